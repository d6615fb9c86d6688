/**
 * A state of the login screen, and the shared state of the login handshake. Int and long fields
 * are kept encoded like the rest of the client; each comment gives the read multiplier.
 */
public class LoginState {

	/**
	 * The login screen shows a message.
	 */
	public static final LoginState MESSAGE = new LoginState();

	/**
	 * The connection the handshake runs on.
	 */
	public static ClientOutputQueue connection;
	public static ClientOutputQueue inputBuffer;
	/**
	 * Handshake step, read times -1923460969: 3 and 103 idle, 12 opens the socket, up to 201
	 * while the reply is read.
	 */
	public static int stage;
	/**
	 * 277 for a game login, 135 for a lobby login; read times 1726522359.
	 */
	public static int loginMode;
	/**
	 * Read times -1718615621.
	 */
	public static int attempts;
	/**
	 * Handshake ticks since the last step, read times -260516547.
	 */
	public static int elapsed;
	/**
	 * Last login response code, read times 1812799089.
	 */
	public static int lastResponse;
	/**
	 * Read times -1719229705.
	 */
	public static int secondaryStage;
	/**
	 * World of the last login, -1 for none; read times -1417494947.
	 */
	public static int reconnectId;
	public static int state;
	public static int stateValue;
	public static int stateDetail;
	public static int stateExtra;
	public static int delaySeconds;
	public static int queuePosition;
	public static int responseValue;
	/** The byte after login reply 29 or 45; scripts read it (LayoutMode.pushStatusValue) through -1589932265. */
	public static int extraByte;
	public static int extraShort;
	public static int failureCount;
	public static int pendingError;
	/**
	 * Session token, -1 for none; read times 4528758579305794377L.
	 */
	public static long loginToken;
	public static long secondaryToken;
	public static long elapsedTime;
	public static boolean anonymous;
	public static boolean rememberLogin;
	public static boolean reconnecting;
	public static boolean reconnectEnabled;
	public static boolean retryPending;
	public static boolean loginFlag;
	public static boolean refreshRequested;
	public static String username;
	public static String password;
	public static String defaultTitle;
	public static String defaultMessage;
	public static String message;
	public static String target;
	public static String primaryText;
	public static String secondaryText;
	/**
	 * The four ISAAC / XTEA key words of the session.
	 */
	public static int[] seeds;
	public static int[] sessionKeys;
	public static ServerAddress loginSettings;
	/**
	 * archive, stream, fileIndex, loginStore and fontMetricsArchive are all the font-metrics archive
	 * (mapArchive, EnumKind.maps); the first loading stage assigns them where it opens it.
	 */
	public static ArchiveStore archive;
	public static ArchiveStore stream;
	public static ArchiveStore fileIndex;
	public static ArchiveStore mapArchive;
	public static ArchiveStore store130;
	public static ArchiveStore loginStore;
	public static ArchiveStore fontMetricsArchive;

	/**
	 * Runs option 1 to 5 of a world map element's menu (actions 1008 to 1012, ExpiringSlotCache
	 * adds them with the element's id as key and its category as first argument): posts the
	 * option's map event for the element.
	 */
	static void handleExtraAction(int action, int elementId, int category, byte dummy) {
		// The index is action - 1008, so this order must follow the action numbers: 1008 is
		// OPTION_1 and 1012 is OPTION_5.
		MapEventType[] options = { MapEventType.OPTION_1, MapEventType.OPTION_2, MapEventType.OPTION_3,
				MapEventType.OPTION_4, MapEventType.OPTION_5 };
		// action must be 1008 to 1012; any other value throws ArrayIndexOutOfBoundsException. For
		// example, 1010 posts OPTION_3 for the element with its category as the fallback key.
		MapEvents.post(options[action - 1008], elementId, category, (byte) 0);
	}

	/**
	 * In this class the constructor is used only for MESSAGE.
	 */
	LoginState() {
	}

	/** AsyncOutputBuffer.handleStateChange's call on entering game state 1: ScriptEnumA.handleLoginState. */
	static void updateLogin(int dummy) {
		// The argument is passed on unchanged as the callee's argument.
		ScriptEnumA.handleLoginState(dummy);
	}

	/**
	 * unused is ignored; the handlers are what ActionHandler.getValues returns.
	 */
	public static ActionHandler[] getActionHandlers(int unused) {
		return ActionHandler.getValues();
	}
}
