/**
 * Static boolean predicates that test two int bit sets, flags and state, with bitwise masks.
 * Simple testers check one mask against flags. Compound checks build on them: isDirtyFlagged is
 * the shared core that the needs*, shouldRecalc* and layout checks fall back on, while isFlagCombo
 * and isTransitionPending feed the update and layout checks. Many methods repeat another method's
 * exact expression under a different name. A few tests read state & 0x37, so the same flags can
 * give different answers for different state. The constructor throws an Error, so the class is
 * used through its static methods.
 */
public class ModelFlags {
	
	static final boolean isDirtyFlagged(int flags, int state) {
		// Requires bit 0x800; then any of the listed flag groups, or (with no 0x37 state bits) group J / bit 0x10000.
		if (!hasFlag800A(flags, state)) return false;
		// The non-short-circuit | runs every helper; e.g. flags 0x1800 returns true here because
		// 0x1000 falls inside 0xb000 (0x8000, 0x2000, 0x1000), as do masks 0x84080 and 0x100100
		// for their bits.
		if ((flags & 0xb000) != 0 | ModelFlags.hasFlagMaskX(flags, state) | hasExtraFlagBits(flags, state)) return true;
		// Reached when none of the groups above matched; e.g. flags 0x10800 with state 0 returns
		// true, while the same flags with state 0x1 return false because a state base bit is set.
		return (state & 0x37) == 0 & (ModelFlags.isFlagGroupJ(flags, state) | hasFlag10000(flags, state));
	}

	/**
	 * True when bit 0x20 or 0x1 is set; groups A, B and C (0x21, 0x22, 0x34) together cover
	 * exactly the base bits 0x37.
	 */
	static final boolean isFlagGroupA(int flags, int state) {
		return (flags & 0x21) != 0;
	}

	static final boolean isFlagGroupB(int flags, int state) {
		return (flags & 0x22) != 0;
	}

	static final boolean isFlagGroupC(int flags, int state) {
		return (flags & 0x34) != 0;
	}

	/**
	 * Needs both bit 0x10 and bit 0x800; & evaluates both calls.
	 */
	static final boolean isEnabledAndActive(int flags, int state) {
		return ModelFlags.isFlagSet10(flags, state) & ModelFlags.hasFlag800F(flags, state);
	}

	static final boolean hasAnyBaseFlag(int flags, int state) {
		return (flags & 0x37) != 0;
	}

	/**
	 * Any call throws an Error, so no instance is created.
	 */
	ModelFlags() throws Throwable {
		throw new Error();
	}

	/**
	 * True for bit 0x100 or bit 0x100000.
	 */
	static final boolean hasExtraFlagBits(int flags, int state) {
		return (flags & 0x100100) != 0;
	}

	/**
	 * (flags & 0x220) == 544 needs both 0x200 and 0x20, since 544 is 0x220; otherwise 0x8 or 0x10
	 * suffices. E.g. 0x200 gives false, while 0x220 and 0x8 give true.
	 */
	static final boolean isFlagGroupD(int flags, int state) {
		return (flags & 0x220) == 544 | (flags & 0x18) != 0;
	}

	static final boolean isFlagGroupE(int flags, int state) {
		return (flags & 0x34) != 0;
	}

	static final boolean hasHighFlag(int flags, int state) {
		return (flags & 0x8000) != 0;
	}

	/**
	 * True for any of bits 0x80, 0x100, 0x400, 0x4000 or 0x8000.
	 */
	static final boolean hasCompositeFlag(int flags, int state) {
		return (flags & 0xc580) != 0;
	}

	static final boolean isFlagSet10(int flags, int state) {
		return (flags & 0x10) != 0;
	}

	static final boolean hasFlag800(int flags, int state) {
		return (flags & 0x800) != 0;
	}

	/**
	 * True at once when flags hold 0x10000, match group J, or a transition is pending. Otherwise
	 * the state base bits must be clear and isDirtyFlagged must pass, which here can succeed only
	 * through its 0xb000, 0x84080 or 0x100100 tests, since 0x10000 and group J are known absent.
	 * E.g. flags 0x2800 with state 0x1 returns true via isTransitionPending.
	 */
	static final boolean needsRelayout(int flags, int state) {
		if (!((flags & 0x10000) != 0 | ModelFlags.isFlagGroupJ(flags, state)) && !ModelFlags.isTransitionPending(flags, state)) {
			return (state & 0x37) == 0 && ModelFlags.isDirtyFlagged(flags, state);
		}
		return true;
	}

	/**
	 * | binds tighter than ||, so this reads (0x40000 | extra bits) || isDirtyFlagged; the dirty
	 * check runs only when both bit tests fail.
	 */
	static final boolean needsRefresh(int flags, int state) {
		final int FLAG_UPDATE_MASK = 0x40000;
		return (flags & FLAG_UPDATE_MASK) != 0 | hasExtraFlagBits(flags, state) || ModelFlags.isDirtyFlagged(flags, state);
	}

	static final boolean needsRedraw(int flags, int state) {
		final int FLAG_SYNC_MASK = 0x70000;
		// True for bits 0x10000, 0x20000 or 0x40000 (together 0x70000), for group A, or for
		// isFlagCombo; e.g. flags 0x1 returns true through group A alone.
		return (flags & FLAG_SYNC_MASK) != 0 | isFlagGroupA(flags, state) || isFlagCombo(flags, state);
	}

	/**
	 * True for any of bits 0x80, 0x4000 or 0x80000; hasFlagMaskY, Z, W, V and U use the same mask.
	 */
	static final boolean hasFlagMaskX(int flags, int state) {
		return (flags & 0x84080) != 0;
	}

	/**
	 * Groups A, B and C together span 0x37, so this is true when any base bit and bit 0x800 are
	 * both set in flags; e.g. 0x804 gives true and 0x4 gives false.
	 */
	static final boolean isFlagCombo(int flags, int state) {
		return (isFlagGroupA(flags, state) | isFlagGroupB(flags, state) | isFlagGroupC(flags, state)) & hasFlag800J(flags, state);
	}

	/**
	 * Needs bit 0x2000, group J or bit 0x10000 in flags, and also isLinkedFlag, which needs 0x800
	 * in flags plus a base bit in state; e.g. flags 0x2800 is true with state 0x2 and false with
	 * state 0.
	 */
	static final boolean isTransitionPending(int flags, int state) {
		return ((flags & 0x2000) != 0 | ModelFlags.isFlagGroupJ(flags, state) | ModelFlags.hasFlag10000(flags, state)) & isLinkedFlag(flags, state);
	}

	/**
	 * Same expression as isTransitionPending, with the 0x2000 mask held in a local.
	 */
	static final boolean isTransitionPendingAlt(int flags, int state) {
		final int FLAG_2000 = 0x2000;
		return ((flags & FLAG_2000) != 0 | ModelFlags.isFlagGroupJ(flags, state) | ModelFlags.hasFlag10000(flags, state)) & isLinkedFlag(flags, state);
	}

	static final boolean isBlockedAndFlagged(int flags, int state) {
		return neverSet(flags, state) & hasFlag800(flags, state);
	}

	/**
	 * Tests bit 0x800 in flags but the base bits 0x37 in state, not flags; e.g. flags 0x800 with
	 * state 0x4 gives true, and with state 0x8 gives false.
	 */
	static final boolean isFlag800WithBase(int flags, int state) {
		return (flags & 0x800) != 0 && (state & 0x37) != 0;
	}

	/**
	 * needsUpdateA, B and C differ only in which group (A, B or C) joins the 0x70000 bits before
	 * the isFlagCombo fallback.
	 */
	static final boolean needsUpdateA(int flags, int state) {
		return (flags & 0x70000) != 0 | isFlagGroupA(flags, state) || isFlagCombo(flags, state);
	}

	static final boolean needsUpdateB(int flags, int state) {
		return (flags & 0x70000) != 0 | isFlagGroupB(flags, state) || isFlagCombo(flags, state);
	}

	static final boolean needsUpdateC(int flags, int state) {
		final int FLAG_70000 = 0x70000;
		return (flags & FLAG_70000) != 0 | isFlagGroupC(flags, state) || isFlagCombo(flags, state);
	}

	/**
	 * Same logic as needsRelayout; needsLayoutCheckB and C repeat it as well.
	 */
	static final boolean needsLayoutCheck(int flags, int state) {
		if (!((flags & 0x10000) != 0 | ModelFlags.isFlagGroupJ(flags, state)) && !ModelFlags.isTransitionPending(flags, state)) {
			return (state & 0x37) == 0 && ModelFlags.isDirtyFlagged(flags, state);
		}
		return true;
	}

	/**
	 * True for any of bits 0x80, 0x4000 or 0x80000; otherwise the result comes from
	 * isDirtyFlagged.
	 */
	static final boolean shouldRecalc(int flags, int state) {
		return ModelFlags.hasFlagMaskX(flags, state) || ModelFlags.isDirtyFlagged(flags, state);
	}

	/**
	 * Same expression as needsRefresh.
	 */
	static final boolean shouldRecalcAlt(int flags, int state) {
		return (flags & 0x40000) != 0 | ModelFlags.hasExtraFlagBits(flags, state) || ModelFlags.isDirtyFlagged(flags, state);
	}

	static final boolean isBlockedOrFlagged(int flags, int state) {
		return neverSet(flags, state) || isBlockedAndFlagged(flags, state);
	}

	static final boolean hasFlag180(int flags, int state) {
		return (flags & 0x180) != 0;
	}

	static final boolean hasFlag20(int flags, int state) {
		return (flags & 0x20) != 0;
	}

	static final boolean hasFlag400(int flags, int state) {
		return (flags & 0x400) != 0;
	}

	static final boolean hasFlagMaskY(int flags, int state) {
		return (flags & 0x84080) != 0;
	}

	static final boolean needsSync(int flags, int state) {
		final int _flag_800 = 0x800;
		// E.g. flags 0x8000 returns true through hasHighFlag, and || then skips isDirtyFlagged.
		return (flags & _flag_800) != 0 | ModelFlags.hasHighFlag(flags, state) || ModelFlags.isDirtyFlagged(flags, state);
	}

	/**
	 * isFlagGroupF and isFlagGroupG use the same masks as groups A and B.
	 */
	static final boolean isFlagGroupF(int flags, int state) {
		return (flags & 0x21) != 0;
	}

	static final boolean isFlagGroupG(int flags, int state) {
		return (flags & 0x22) != 0;
	}

	static final boolean alwaysFalseA(int flags, int state) {
		return false;
	}

	static final boolean neverSet(int flags, int state) {
		return false;
	}

	static final boolean isFlagGroupH(int flags, int state) {
		return (flags & 0x220) == 544 | (flags & 0x18) != 0;
	}

	/**
	 * Same test as isFlag800WithBase: bit 0x800 in flags plus a base bit in state.
	 */
	static final boolean isLinkedFlag(int flags, int state) {
		return (flags & 0x800) != 0 && (state & 0x37) != 0;
	}

	static final boolean hasFlag10000(int flags, int state) {
		return (flags & 0x10000) != 0;
	}

	static final boolean needsFullRebuild(int flags, int state) {
		// Bits 0x20000 or 0x40000, or bit 0x10, decide the result before isDirtyFlagged and
		// isEnabledAndActive run; e.g. flags 0x20000 returns true at once.
		return (flags & 0x60000) != 0 | ModelFlags.isFlagSet10(flags, state) || ModelFlags.isDirtyFlagged(flags, state) || ModelFlags.isEnabledAndActive(flags, state);
	}

	static final boolean hasFlagMaskZ(int flags, int state) {
		return (flags & 0x84080) != 0;
	}

	static final boolean isFlagGroupI(int flags, int state) {
		return (flags & 0x220) == 544 | (flags & 0x18) != 0;
	}

	/**
	 * Same expression as needsRedraw and needsUpdateA.
	 */
	static final boolean needsRebuildB(int flags, int state) {
		return (flags & 0x70000) != 0 | isFlagGroupA(flags, state) || isFlagCombo(flags, state);
	}

	static final boolean hasFlagMaskW(int flags, int state) {
		return (flags & 0x84080) != 0;
	}

	/**
	 * isDirtyFlagged checks this bit first; the other hasFlag800 letters test the same bit.
	 */
	static final boolean hasFlag800A(int flags, int state) {
		return (flags & 0x800) != 0;
	}

	static final boolean hasExtraFlagsB(int flags, int state) {
		return (flags & 0x100100) != 0;
	}

	static final boolean hasExtraFlagsC(int flags, int state) {
		return (flags & 0x100100) != 0;
	}

	static final boolean hasFlag800B(int flags, int state) {
		return (flags & 0x800) != 0;
	}

	static final boolean alwaysFalseC(int flags, int state) {
		return false;
	}

	static final boolean hasFlagMaskV(int flags, int state) {
		return (flags & 0x84080) != 0;
	}

	static final boolean hasHighFlagB(int flags, int state) {
		return (flags & 0x8000) != 0;
	}

	static final boolean hasCompositeFlagB(int flags, int state) {
		return (flags & 0xc580) != 0;
	}

	static final boolean hasAnyBaseFlagB(int flags, int state) {
		return (flags & 0x37) != 0;
	}

	/**
	 * Group J is the form that isDirtyFlagged, needsRelayout and isTransitionPending call; see
	 * isFlagGroupD for a worked case.
	 */
	static final boolean isFlagGroupJ(int flags, int state) {
		return (flags & 0x220) == 544 | (flags & 0x18) != 0;
	}

	static final boolean hasFlag10000B(int flags, int state) {
		return (flags & 0x10000) != 0;
	}

	/**
	 * Same expression as needsFullRebuild.
	 */
	static final boolean needsFullRebuildB(int flags, int state) {
		return (flags & 0x60000) != 0 | ModelFlags.isFlagSet10(flags, state) || ModelFlags.isDirtyFlagged(flags, state) || ModelFlags.isEnabledAndActive(flags, state);
	}

	static final boolean hasFlag800C(int flags, int state) {
		return (flags & 0x800) != 0;
	}

	static final boolean isFlag800WithBaseB(int flags, int state) {
		return (flags & 0x800) != 0 && (state & 0x37) != 0;
	}

	static final boolean isFlag800WithBaseC(int flags, int state) {
		return (flags & 0x800) != 0 && (state & 0x37) != 0;
	}

	static final boolean hasExtraFlagsD(int flags, int state) {
		return (flags & 0x100100) != 0;
	}

	static final boolean hasFlag800D(int flags, int state) {
		return (flags & 0x800) != 0;
	}

	static final boolean hasFlag800E(int flags, int state) {
		return (flags & 0x800) != 0;
	}

	static final boolean hasFlagMaskU(int flags, int state) {
		return (flags & 0x84080) != 0;
	}

	static final boolean hasFlag800F(int flags, int state) {
		return (flags & 0x800) != 0;
	}

	static final boolean hasFlag800G(int flags, int state) {
		return (flags & 0x800) != 0;
	}

	static final boolean isBlockedOrFlaggedB(int flags, int state) {
		return neverSet(flags, state) || isBlockedAndFlagged(flags, state);
	}

	/**
	 * Same expression as needsRedraw.
	 */
	static final boolean needsUpdateD(int flags, int state) {
		return (flags & 0x70000) != 0 | isFlagGroupA(flags, state) || isFlagCombo(flags, state);
	}

	/**
	 * Same expression as isTransitionPending.
	 */
	static final boolean isTransitionPendingB(int flags, int state) {
		return ((flags & 0x2000) != 0 | ModelFlags.isFlagGroupJ(flags, state) | ModelFlags.hasFlag10000(flags, state)) & isLinkedFlag(flags, state);
	}

	static final boolean isBlockedAndFlaggedB(int flags, int state) {
		return neverSet(flags, state) & hasFlag800(flags, state);
	}

	static final boolean isBlockedAndFlaggedC(int flags, int state) {
		return neverSet(flags, state) & hasFlag800(flags, state);
	}

	/**
	 * isEnabledAndActiveB and C repeat isEnabledAndActive.
	 */
	static final boolean isEnabledAndActiveB(int flags, int state) {
		return ModelFlags.isFlagSet10(flags, state) & ModelFlags.hasFlag800F(flags, state);
	}

	static final boolean isEnabledAndActiveC(int flags, int state) {
		return ModelFlags.isFlagSet10(flags, state) & ModelFlags.hasFlag800F(flags, state);
	}

	static final boolean hasFlag10000C(int flags, int state) {
		return (flags & 0x10000) != 0;
	}

	/**
	 * needsUpdateE and needsUpdateF compute the same result as needsUpdateC.
	 */
	static final boolean needsUpdateE(int flags, int state) {
		return (flags & 0x70000) != 0 | isFlagGroupC(flags, state) || isFlagCombo(flags, state);
	}

	static final boolean hasFlag800H(int flags, int state) {
		return (flags & 0x800) != 0;
	}

	static final boolean hasFlag800I(int flags, int state) {
		return (flags & 0x800) != 0;
	}

	static final boolean needsUpdateF(int flags, int state) {
		return (flags & 0x70000) != 0 | isFlagGroupC(flags, state) || isFlagCombo(flags, state);
	}

	static final boolean needsLayoutCheckB(int flags, int state) {
		if (!((flags & 0x10000) != 0 | ModelFlags.isFlagGroupJ(flags, state)) && !ModelFlags.isTransitionPending(flags, state)) {
			return (state & 0x37) == 0 && ModelFlags.isDirtyFlagged(flags, state);
		}
		return true;
	}

	static final boolean alwaysFalseD(int flags, int state) {
		return false;
	}

	static final boolean needsLayoutCheckC(int flags, int state) {
		if (!((flags & 0x10000) != 0 | ModelFlags.isFlagGroupJ(flags, state)) && !ModelFlags.isTransitionPending(flags, state)) {
			return (state & 0x37) == 0 && ModelFlags.isDirtyFlagged(flags, state);
		}
		return true;
	}

	/**
	 * shouldRecalcB, C, D and G repeat shouldRecalc.
	 */
	static final boolean shouldRecalcB(int flags, int state) {
		return ModelFlags.hasFlagMaskX(flags, state) || ModelFlags.isDirtyFlagged(flags, state);
	}

	static final boolean shouldRecalcC(int flags, int state) {
		return hasFlagMaskX(flags, state) || ModelFlags.isDirtyFlagged(flags, state);
	}

	static final boolean hasFlag800J(int flags, int state) {
		return (flags & 0x800) != 0;
	}

	static final boolean shouldRecalcD(int flags, int state) {
		return hasFlagMaskX(flags, state) || ModelFlags.isDirtyFlagged(flags, state);
	}

	/**
	 * shouldRecalcE, F and H repeat shouldRecalcAlt.
	 */
	static final boolean shouldRecalcE(int flags, int state) {
		return (flags & 0x40000) != 0 | ModelFlags.hasExtraFlagBits(flags, state) || ModelFlags.isDirtyFlagged(flags, state);
	}

	/**
	 * needsSyncB through needsSyncE repeat needsSync.
	 */
	static final boolean needsSyncB(int flags, int state) {
		return (flags & 0x800) != 0 | ModelFlags.hasHighFlag(flags, state) || ModelFlags.isDirtyFlagged(flags, state);
	}

	static final boolean shouldRecalcF(int flags, int state) {
		return (flags & 0x40000) != 0 | ModelFlags.hasExtraFlagBits(flags, state) || ModelFlags.isDirtyFlagged(flags, state);
	}

	static final boolean shouldRecalcG(int flags, int state) {
		return hasFlagMaskX(flags, state) || ModelFlags.isDirtyFlagged(flags, state);
	}

	static final boolean hasFlag10000D(int flags, int state) {
		return (flags & 0x10000) != 0;
	}

	static final boolean isBlockedOrFlaggedC(int flags, int state) {
		return neverSet(flags, state) || isBlockedAndFlagged(flags, state);
	}

	static final boolean isBlockedOrFlaggedD(int flags, int state) {
		return neverSet(flags, state) || isBlockedAndFlagged(flags, state);
	}

	static final boolean hasFlag180B(int flags, int state) {
		return (flags & 0x180) != 0;
	}

	static final boolean hasFlag180C(int flags, int state) {
		return (flags & 0x180) != 0;
	}

	static final boolean hasFlag20B(int flags, int state) {
		return (flags & 0x20) != 0;
	}

	static final boolean hasFlag400B(int flags, int state) {
		return (flags & 0x400) != 0;
	}

	static final boolean hasFlag400C(int flags, int state) {
		return (flags & 0x400) != 0;
	}

	static final boolean hasFlag400D(int flags, int state) {
		return (flags & 0x400) != 0;
	}

	static final boolean hasFlag400E(int flags, int state) {
		return (flags & 0x400) != 0;
	}

	/**
	 * Same expression as needsFullRebuild.
	 */
	static final boolean needsFullRebuildC(int flags, int state) {
		return (flags & 0x60000) != 0 | ModelFlags.isFlagSet10(flags, state) || ModelFlags.isDirtyFlagged(flags, state) || ModelFlags.isEnabledAndActive(flags, state);
	}

	static final boolean shouldRecalcH(int flags, int state) {
		return (flags & 0x40000) != 0 | ModelFlags.hasExtraFlagBits(flags, state) || ModelFlags.isDirtyFlagged(flags, state);
	}

	static final boolean needsSyncC(int flags, int state) {
		return (flags & 0x800) != 0 | ModelFlags.hasHighFlag(flags, state) || ModelFlags.isDirtyFlagged(flags, state);
	}

	static final boolean needsSyncD(int flags, int state) {
		return (flags & 0x800) != 0 | ModelFlags.hasHighFlag(flags, state) || ModelFlags.isDirtyFlagged(flags, state);
	}

	static final boolean hasFlag800K(int flags, int state) {
		return (flags & 0x800) != 0;
	}

	static final boolean needsSyncE(int flags, int state) {
		// Calls the helpers without the class prefix, but the result matches needsSync.
		return (flags & 0x800) != 0 | hasHighFlag(flags, state) || isDirtyFlagged(flags, state);
	}
}
