/**
 * A text the client shows, with one entry a language (indexed by the language id). A language
 * without its own entry shows the English one.
 */
public class TextLookup {
	/**
	 * The texts, one slot a language: slot 0 is the fallback lookup returns whenever the wanted
	 * slot is missing or null, and the other slots may be null. The array passed to the
	 * constructor is kept as it is, not copied.
	 */
	String[] texts;

	static ArchiveStore textArchive;
	static ArchiveStore store5953;

	/**
	 * Each instance here is built from one string, so its texts array has length 1 and lookup
	 * returns that string for every language. For example, a language whose id decodes to 2 fails
	 * the bound check and gets "Cancel". Instances that hold the same text are still separate
	 * objects.
	 */
	static TextLookup cancelText = new TextLookup("Cancel");
	static TextLookup defaultOption = new TextLookup("Cancel");
	static TextLookup singleActionText = new TextLookup("Cancel");
	static TextLookup menuTitle = new TextLookup("Choose Option");
	static TextLookup chooseOptionText = new TextLookup("Choose Option");
	static TextLookup headerText = new TextLookup("Choose Option");
	static TextLookup titleText = new TextLookup("Choose Option");
	static TextLookup menuHeader = new TextLookup("Choose Option");
	static TextLookup attackOption = new TextLookup("Attack");
	static TextLookup attackText = new TextLookup("Attack");
	static TextLookup targetVerb = new TextLookup("Attack");
	static TextLookup levelLabel = new TextLookup("level: ");
	static TextLookup altLevelLabel = new TextLookup("level: ");
	static TextLookup worldText = new TextLookup("level: ");
	static TextLookup playerText = new TextLookup("level: ");
	static TextLookup modeTextA = new TextLookup("level: ");
	static TextLookup modeTextB = new TextLookup("level: ");
	static TextLookup levelText = new TextLookup("level: ");
	static TextLookup skillLabel = new TextLookup("skill: ");
	static TextLookup clanText = new TextLookup("skill: ");
	static TextLookup selfLabel = new TextLookup("(self)");
	static TextLookup friendText = new TextLookup("(self)");
	static TextLookup thousandSuffix = new TextLookup("K");
	static TextLookup millionSuffix = new TextLookup("M");
	static TextLookup thousandsSuffix = new TextLookup("K");
	static TextLookup millionsSuffix = new TextLookup("M");
	static TextLookup millionLookup = new TextLookup("K");
	static TextLookup billionLookup = new TextLookup("M");
	static TextLookup loadingText = new TextLookup("Loading - please wait.");
	static TextLookup loadingBarText = new TextLookup("Loading - please wait.");
	static TextLookup defaultLookup = new TextLookup("Loading - please wait.");
	static TextLookup notFoundText = new TextLookup("Unable to find ");
	static TextLookup playerNotFoundText = new TextLookup("Unable to find ");
	static TextLookup consoleIntroText = new TextLookup("Type help for a list of commands.");
	static TextLookup DEFAULT = new TextLookup("Loading...");
	static TextLookup templateA = new TextLookup(" timed out.");
	static TextLookup templateB = new TextLookup(" timed out.");
	static TextLookup useText = new TextLookup("Use");
	static TextLookup textSeparator = new TextLookup("(self)");
	static TextLookup keywordLookupA = new TextLookup("Attack");
	static TextLookup keywordLookupB = new TextLookup("Examine");
	static TextLookup textC = new TextLookup("Attack");
	static TextLookup textD = new TextLookup("Examine");
	static TextLookup textLookupPlayer = new TextLookup("Attack");
	static TextLookup textLookupNpc = new TextLookup("Examine");
	static TextLookup tagLookupA = new TextLookup("level: ");
	static TextLookup tagLookupB = new TextLookup("level: ");
	static TextLookup textA = new TextLookup("skill: ");
	static TextLookup textB = new TextLookup("skill: ");
	static TextLookup textLookupMain = new TextLookup("skill: ");
	static TextLookup textLookupAlt = new TextLookup("skill: ");
	static TextLookup textLookupNone = new TextLookup("Walk here");
	static TextLookup textLookup = new TextLookup("Walk here");
	static TextLookup examineText = new TextLookup("Examine");
	static TextLookup nameLookupA = new TextLookup("Take");
	static TextLookup nameLookupB = new TextLookup("Examine");
	static TextLookup nameLookupC = new TextLookup("Drop");
	static TextLookup primaryExtraOption = new TextLookup("Lend");
	static TextLookup secondaryExtraOption = new TextLookup("Discard");
	static TextLookup TARGET_SEPARATOR = new TextLookup(" -> ");
	static TextLookup MORE_OPTIONS = new TextLookup(" more options");
	static TextLookup listFullText = new TextLookup("Your friend list is full.");
	static TextLookup alreadyOnListSuffix = new TextLookup(" is already on your friend list.");
	static TextLookup ignorePrefixText = new TextLookup("Please remove ");
	static TextLookup ignoreSuffixText = new TextLookup(" from your ignore list first.");
	static TextLookup selfText = new TextLookup("You can't add yourself to your own friend list.");
	static TextLookup buttonDefault = new TextLookup("Ok");
	static TextLookup connectingText = new TextLookup("Connecting...");

	/**
	 * At least one text must be passed, because lookup reads texts[0] without a check and would
	 * throw on an empty array.
	 */
	TextLookup(String... texts) {
		this.texts = texts;
	}

	/**
	 * The text in the given language, or the English text when that language has none.
	 */
	String lookup(Language language, int dummy) {
		// A null language skips the per-language slot and goes straight to the fallback.
		if (language != null) {
			// The language id is stored encoded, and multiplying by this constant gives the real
			// index.
			int id = 1449331361 * language.id;
			// Three cases fall through to slot 0: a negative id, an id at or past the array's end,
			// and a null slot. With texts {"Ok", null}, id 1 returns "Ok", and so does id 5.
			if (id >= 0 && id < this.texts.length && this.texts[id] != null)
				return this.texts[id];
		}
		// This is the English text, the one every lookup can fall back to.
		return this.texts[0];
	}

	/**
	 * Gives the screen back in its original mode and closes the full-screen frame.
	 */
	static void exitFullScreen(ByteBufferReader device, java.awt.Frame frame, int dummy) {
		// The device is reset before the frame is touched, so the screen gets its mode back while
		// the frame still exists.
		device.reset(dummy);
		// Hiding the frame takes it off the screen, and dispose then releases its native window
		// resources.
		frame.setVisible(false);
		frame.dispose();
	}

	/**
	 * Whether a world map element's label goes into this frame (SceneState.updateEntityVisibility):
	 * its screen point, moved by (x, y), lies in the view rectangle WorldMap.setBounds set.
	 */
	static boolean isLabelInBounds(RenderSettings settings, MapElement element, ObjectDefinition5 definition, int x, int y, byte unused) {
		// The element's stored screen coordinates are decoded by the multipliers, then moved by
		// the caller's offset.
		int screenX = element.screenX * -1055311043 + x;
		int screenY = element.screenY * 564121729 + y;
		// The view rectangle is half-open: the minimum edges are inside, the maximum edges are
		// not. With viewMinX 0 and viewMaxX 100, screenX 99 is drawn but 100 is not.
		return screenX >= WorldMap.viewMinX && screenX < WorldMap.viewMaxX && screenY >= WorldMap.viewMinY && screenY < WorldMap.viewMaxY;
	}
}
