import java.text.Collator;

/**
 * Orders text the way readers of the given language expect: accents and case count only when the
 * letters are otherwise equal.
 */
public class TextComparator {

	static int compareText(String first, String second, Language language, int dummy) {
		// A null language falls back to the default locale. A new collator is fetched on every
		// call.
		Collator collator = Collator.getInstance(language == null ? Language.DEFAULT.locale : language.locale);
		collator.setStrength(Collator.TERTIARY);
		return collator.compare(first, second);
	}
}
