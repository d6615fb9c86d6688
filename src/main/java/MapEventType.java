/**
 * The kinds of pointer event posted for a world map element, each with the script trigger it
 * runs. Chosen: the first three trigger codes no caller uses (10, 11 and 13).
 */
public enum MapEventType {
	HOVER_START(OptionType.OPTION_10), HOVER(OptionType.OPTION_11), HOVER_END(OptionType.OPTION_13),
	/**
	 * The five options of an element's menu (actions 1008 to 1012, LoginState.handleExtraAction).
	 * Chosen: the next five trigger codes no caller uses (14 to 18).
	 */
	OPTION_1(OptionType.OPTION_14), OPTION_2(OptionType.OPTION_15), OPTION_3(OptionType.OPTION_16),
	OPTION_4(OptionType.OPTION_17), OPTION_5(OptionType.OPTION_18);

	/**
	 * MapEvents.post looks up the script by this trigger, so two constants sharing one trigger
	 * would run the same script.
	 */
	final OptionType trigger;

	MapEventType(OptionType trigger) {
		this.trigger = trigger;
	}
}
