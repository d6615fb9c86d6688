/**
 * Thrown by ManifestDecoder when a manifest's version is not the one it reads; it carries the
 * decoder, the version found and the version expected.
 */
public class VersionMismatchException extends Exception {
	ManifestDecoder decoder;
	int found;
	int expected;

	VersionMismatchException(ManifestDecoder decoder, int found, int expected) {
		// The message reads, for example, "version 3, expected 2"; the same numbers are also kept
		// as fields.
		super("version " + found + ", expected " + expected);
		this.decoder = decoder;
		this.found = found;
		this.expected = expected;
	}
}
