/**
 * Something that reports the element kind it stands for, under the four queries its
 * implementations answer.
 */
public interface ElementKindProvider extends ElementDefinition {

	/**
	 * ElementKindSource answers this one with kind().
	 */
	ElementKind getPrimaryKind();

	ElementKind getKind(byte unused);

	ElementKind getSecondaryKind();

	ElementKind getTertiaryKind();
}
