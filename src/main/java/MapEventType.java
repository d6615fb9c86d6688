/**
 * The kinds of pointer event posted for a world map element, each with the script trigger it
 * runs. Chosen: the first three trigger codes no caller uses (10, 11 and 13).
 */
public enum MapEventType {
	HOVER_START(OptionType.OPTION_10), HOVER(OptionType.OPTION_11), HOVER_END(OptionType.OPTION_13);

	final OptionType trigger;

	MapEventType(OptionType trigger) {
		this.trigger = trigger;
	}
}
