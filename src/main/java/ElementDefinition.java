/**
 * A loading-screen element definition as the element factory (NodeFactory) sees it: something
 * that reports its kind. ElementKindSource extends it with the other accessors.
 */
public interface ElementDefinition {

	/**
	 * The factory reads only this.
	 */
	ElementKind getKind(byte unused);
}
