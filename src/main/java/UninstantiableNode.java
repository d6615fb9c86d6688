/**
 * Abstract node whose only constructor throws Error, so no subclass can ever be instantiated.
 */
public abstract class UninstantiableNode extends ModelBuffer {
    UninstantiableNode() throws Throwable {
        throw new Error();
    }
}
