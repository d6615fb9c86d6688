/**
 * Reports the kind of a loading-screen element; the four accessors give the same kind. These are
 * the names LocationSpawn implements; each of ElementKindProvider's queries is passed on to one of
 * them.
 */
public interface ElementKindSource extends ElementKindProvider {

	ElementKind kind();

	/**
	 * Stays abstract here; the implementer answers it directly.
	 */
	ElementKind getKind(byte unused);

	ElementKind elementKind();

	ElementKind getElementKind();

	@Override
	default ElementKind getPrimaryKind() {
		// The three defaults each pass on to one accessor, so all four give the same kind only if
		// the implementer's do.
		return kind();
	}

	@Override
	default ElementKind getSecondaryKind() {
		return elementKind();
	}

	@Override
	default ElementKind getTertiaryKind() {
		return getElementKind();
	}
}
