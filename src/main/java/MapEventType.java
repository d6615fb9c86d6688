/**
 * The kinds of pointer event posted for a world map element.
 */
public enum MapEventType {
	HOVER_START, HOVER, HOVER_END
}
