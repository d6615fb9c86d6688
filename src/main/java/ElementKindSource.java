/**
 * Reports the kind of a loading-screen element; the four accessors give the same kind.
 */
public interface ElementKindSource extends ElementDefinition {

	ElementKind kind();

	ElementKind getKind(byte unused);

	ElementKind elementKind();

	ElementKind getElementKind();
}
