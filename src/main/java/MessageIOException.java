/*
 * IOException subtype carrying only a reason message.
 */
import java.io.IOException;

public class MessageIOException extends IOException {

	MessageIOException(String reason) {
                super(reason);
	}
}
