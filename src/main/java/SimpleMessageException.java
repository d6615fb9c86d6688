/**
 * MessageException subtype that only passes its reason to the parent.
 */
public class SimpleMessageException extends MessageException {

	SimpleMessageException(String reason) {
                super(reason);
	}
}
