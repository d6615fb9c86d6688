public class ScaledSpriteDef extends SpriteDef
{

	public int scaleX;

	public int scaleY;

	@Override
	public ElementKind getTertiaryKind() {
		return ElementKind.KIND_B;
	}

	@Override
	public ElementKind getKind(byte var1) {
		return ElementKind.KIND_B;
	}

	@Override
	public ElementKind getPrimaryKind() {
		return ElementKind.KIND_B;
	}

	@Override
	public ElementKind getSecondaryKind() {
		return ElementKind.KIND_B;
	}

	ScaledSpriteDef(SpanMode var1, ActionHandler var2, int var3, int var4, int var5, int var6, int var7, int var8, int var9, int var10, int var11, int var12) {
		super(var1, var2, var3, var4, var5, var6, var7, var8, var9);
		this.scaleX = var11 * -2045190707;
		this.scaleY = var12 * 1495658929;
	}

	/**
	 * Sums computeValue over ids in the range 0 to count - 1 and skips others. With var2, weights
	 * 2 and 3 on values 5 and 4 give 22. Returns 0 when no set is found.
	 */
	public static int computeGroupTotal(int var0, int var1, boolean var2, boolean var3, int var4) {
		ItemContainer var5 = ContainerLookup.lookupCachedSub(var0, var3, -1811086662);
		if (var5 == null) {
			return 0;
		}

		int var6 = 0;

		for (int var7 = 0; var7 < var5.slotKeys.length; ++var7) {
			if (var5.slotKeys[var7] >= 0 && var5.slotKeys[var7] < ListNodeIterator.definitions.totalSize * 1269465711) {
				int var10 = ListNodeIterator.definitions.getDefinition(var5.slotKeys[var7], (byte) 18).getParamIntOrDefault(var1, DefinitionRegistry.paramTable.get(var1, (byte) -67).defaultInt * -162093731, 1009784452);
				if (var2) {
					var6 += var5.slotValues[var7] * var10;
				} else {
					var6 += var10;
				}
			}
		}

		return var6;
	}
}
