/**
 * Checked exception holding a message and an error code stored multiplied by a constant; it also
 * hosts a script helper that replaces the top int-stack value, a file id, with that file's weight.
 */
public class ErrorCodeException extends Exception {

    public String message;

    public int errorCode;

    ErrorCodeException(int errorCode, String message) {
        this(errorCode, message, null);
    }

    ErrorCodeException(int errorCode, String message, Throwable cause) {
        super(cause);
        this.message = message;
        this.errorCode = errorCode * 1942171197;
    }

    static void pushRecordSize(ScriptContext ctx, int unused) {
        ctx.intStack[ctx.intStackSize * 2028895127 - 1] = FileGroupHolder.fileGroup
                .getFile(ctx.intStack[ctx.intStackSize * 2028895127 - 1], 1049405168).weight * -1085808287;
    }
}
