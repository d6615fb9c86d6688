import java.util.Locale;

/**
 * A language the client can show its texts in. The id indexes each text's table (see
 * TextLookup); the locale formats dates.
 */
public class Language {
	int id;
	String code;
	Locale locale;

	static Language ENGLISH = new Language(0, "en", Locale.ENGLISH);
	static Language GERMAN = new Language(1, "de", Locale.GERMAN);
	static Language FRENCH = new Language(2, "fr", Locale.FRENCH);
	static Language PORTUGUESE = new Language(3, "pt", new Locale("pt", "BR"));
	static Language DUTCH = new Language(4, "nl", new Locale("nl"));
	static Language SPANISH = new Language(5, "es", new Locale("es"));
	static Language SPANISH_MX = new Language(6, "es-mx", new Locale("es", "MX"));
	static Language DEFAULT = ENGLISH;

	Language(int id, String code, Locale locale) {
		// Kept encoded: stored as id * 795302241, and forId multiplies by 1449331361 to read it
		// back.
		this.id = id * 795302241;
		this.code = code;
		this.locale = locale;
	}

	/**
	 * A new array on each call, so changing it does not change the list.
	 */
	static Language[] list(int dummy) {
		return new Language[] { ENGLISH, GERMAN, FRENCH, PORTUGUESE, DUTCH, SPANISH, SPANISH_MX };
	}

	/**
	 * The language with this id, or null.
	 */
	static Language forId(int id) {
		Language[] languages = list(0);
		for (int i = 0; i < languages.length; i++) {
			// The stored id is read back before comparing; ids 0 to 6 match, any other id gives
			// null.
			if (1449331361 * languages[i].id == id)
				return languages[i];
		}
		return null;
	}

	Locale getLocale(int dummy) {
		return this.locale;
	}
}
