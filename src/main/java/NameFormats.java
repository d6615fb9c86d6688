/**
 * The name format player names are checked and normalised against; left null, names follow the
 * default rules (up to 12 characters).
 */
public class NameFormats {
	public static OptionKind nameNormalizer;

	NameFormats() throws Throwable {
		throw new Error();
	}
}
