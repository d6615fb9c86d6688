/**
 * The type of LoadState.handler. No file reads a member of it, so the class declares none.
 */
public class Handler {
}
