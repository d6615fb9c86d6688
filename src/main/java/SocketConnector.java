/**
 * The outcome of the current login attempt, or null before any reply was read.
 */
public class SocketConnector {
	static PriorityLevel priorityLevel;
}
