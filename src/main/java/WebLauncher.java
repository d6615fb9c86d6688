/*
 * Static helpers inherited by every subclass: opening a URL, forwarding script actions to the
 * primary or secondary frame, storing per-slot byte data on a ComponentRef, and pushing a
 * definition value onto a script's int stack.
 */
import java.awt.Desktop;
import java.net.URI;

public abstract class WebLauncher {
	static LauncherEntry launcher;
	static MenuEntry nextEntry;

	WebLauncher() { /* empty */
	}

	/**
	 * Only with isSpecialWorld set does it try the platform. A non-full request first tries the
	 * Desktop browse action, and an exception there falls through to the OS checks. Windows with a
	 * non-full request passes 0 to PendingRequest, macOS uses Environment.openUrl, and anything
	 * else passes 2. Without isSpecialWorld it passes 3 straight away.
	 */
	public static void openUrl(String url, boolean isSpecialWorld, String windowName, boolean isFull, byte dummy) {
		if (isSpecialWorld) {
			if (!isFull && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				try {
					Desktop.getDesktop().browse(new URI(url));
					return;
				} catch (Exception e) {
					/* empty */
				}
			}
			if (Config.osName.startsWith("win") && !isFull) {
				PendingRequest.startsWithOpenJs(url, 0, (short) 9217);
				return;
			}
			if (Config.osName.startsWith("mac")) {
				Environment.openUrl(url, 1, windowName, 2028895127);
				return;
			}
			PendingRequest.startsWithOpenJs(url, 2, (short) 9217);
		} else {
			PendingRequest.startsWithOpenJs(url, 3, (short) 9217);
		}

	}

	public static TableB getSpriteLoader(int id, byte dummy) {
		return SpriteLoaderRegistry.getSpriteLoader(id, 0);
	}

	static final void runMoveAction(ScriptContext context, int dummy) {
		Frame frame = context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame;
		DefinitionLoader3.runScriptSetSlot(frame.component, frame.panel, context, (byte) -41);
	}

	static final void runUseAction(ScriptContext context, int dummy) {
		Frame frame = context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame;
		MathUtil.setTargetName(frame.component, frame.panel, context, -1371788391);
	}

	/**
	 * The 11-slot arrays are created only for non-null data, so clearing a slot on a ref that
	 * never held any returns early and also skips auxData. Storing null rescans every slot and
	 * leaves hasShortcutModifiers true while any slot has data or a positive timer.
	 */
	static final void setCacheData(ComponentRef ref, int slot, byte[] data, byte[] auxData, ScriptContext context, byte dummy) {
		if (null == ref.shortcutModifiers) {
			if (null == data) {
				return;
			}

			ref.shortcutModifiers = new byte[11][];
			ref.shortcutFlags = new byte[11][];
			ref.shortcutKeys = new int[11];
			ref.shortcutTimers = new int[11];
		}

		ref.shortcutModifiers[slot] = data;
		int i;
		if (data == null) {
			ref.hasShortcutModifiers = false;

			for (i = 0; i < ref.shortcutModifiers.length; ++i) {
				if (ref.shortcutModifiers[i] != null || ref.shortcutTimers[i] > 0) {
					ref.hasShortcutModifiers = true;
					break;
				}
			}
		} else {
			ref.hasShortcutModifiers = true;
		}

		ref.shortcutFlags[slot] = auxData;
	}

	/**
	 * The stack size moves down by a fixed step to read the id, then back by the same step before
	 * the write, so the net size is unchanged; the written value is derived from the loaded
	 * definition's primaryId.
	 */
	static final void pushCacheSize(ScriptContext context, byte dummy) {
		int id = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		ObjectDefinition5 definition = ScriptHelper.locLoader.getLocFromCache(id, -1700885390);
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = -335540843 * definition.primaryId;
	}
}
