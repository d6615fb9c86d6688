/**
 * Final checked exception created with an empty message.
 */
public final class StorageException extends Exception {

	StorageException(String reason, int a, int b) {
		super("");
	}
}
