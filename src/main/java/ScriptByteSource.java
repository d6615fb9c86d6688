/**
 * A byte array a script has open (ScriptContext.byteSource); the byte ops push its bytes by index
 * (PathSender.pushByteArrayValue).
 */
public class ScriptByteSource {
	byte[] bytes;

	ScriptByteSource(byte[] bytes) {
		// Stored as passed, so writes to the caller's array show through.
		this.bytes = bytes;
	}
}
