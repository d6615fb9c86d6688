/**
 * Who an error report is about: the session's error id and the user's name, or the user's id when
 * no name is known. Error reports append these to the request they send.
 */
public class ReportedException {
	// read times 521557007, written times -1702749457
	static int errorId;
	/**
	 * When this holds no name, reports use errorUserId.
	 */
	static String errorUser;
	// read times -485527343823823469L, written times -5900409547810518885L
	static long errorUserId;
}
