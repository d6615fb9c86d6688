/**
 * A SpriteDef subtype adding scaleX and scaleY, with every kind accessor returning KIND_B; the
 * constructor ignores its tenth argument. computeGroupTotal resolves a cached container and walks
 * its parallel slotKeys and slotValues arrays. For each valid key it reads the definition's int
 * param, falling back to the param table default, and adds either that value or the slot value
 * times it.
 */
public class ScaledSpriteDef extends SpriteDef
{

	public int scaleX;

	public int scaleY;

	@Override
	public ElementKind getTertiaryKind() {
		return ElementKind.KIND_B;
	}

	@Override
	public ElementKind getKind(byte unused) {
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

	ScaledSpriteDef(SpanMode spanMode, ActionHandler actionHandler, int originX, int originY, int sizeX, int sizeY, int rotation, int offsetX, int offsetY, int unused, int scaleX, int scaleY) {
		super(spanMode, actionHandler, originX, originY, sizeX, sizeY, rotation, offsetX, offsetY);
		this.scaleX = scaleX * -2045190707;
		this.scaleY = scaleY * 1495658929;
	}

	/**
	 * Sums computeValue over ids in the range 0 to count - 1 and skips others. With weighted, weights
	 * 2 and 3 on values 5 and 4 give 22. Returns 0 when no set is found.
	 */
	public static int computeGroupTotal(int containerId, int paramId, boolean weighted, boolean secondary, int unused) {
		ItemContainer container = ContainerLookup.lookupCachedSub(containerId, secondary, -1811086662);
		if (container == null) {
			return 0;
		}

		int total = 0;

		for (int slot = 0; slot < container.slotKeys.length; ++slot) {
			if (container.slotKeys[slot] >= 0 && container.slotKeys[slot] < ListNodeIterator.definitions.totalSize * 1269465711) {
				int value = ListNodeIterator.definitions.getDefinition(container.slotKeys[slot], (byte) 18).getParamIntOrDefault(paramId, DefinitionRegistry.paramTable.get(paramId, (byte) -67).defaultInt * -162093731, 1009784452);
				if (weighted) {
					total += container.slotValues[slot] * value;
				} else {
					total += value;
				}
			}
		}

		return total;
	}
}
