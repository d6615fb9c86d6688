/**
 * IllegalArgumentException subtype built from a definition and a reason, whose message is always
 * empty.
 */
public class BufferArgumentException extends IllegalArgumentException {

	public BufferArgumentException(UniformDefinition sub,
			String reason) {
                super("");
	}
}
