/**
 * MessageException built from a reason string, with a boolean overload that delegates to the same
 * reason.
 */
public class FlaggedMessageException extends MessageException {

	FlaggedMessageException(String reason) {
		this(reason, false);
	}

	FlaggedMessageException(String reason, boolean unused) {
                super(reason);
	}
}
