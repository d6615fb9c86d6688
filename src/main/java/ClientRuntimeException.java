/**
 * Holds the extra launch value handed to Config.configureRuntime.
 *
 * extraValue is written through -1702749457.
 */
public class ClientRuntimeException {
	static int extraValue;
}
