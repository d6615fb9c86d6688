/*
 * Holds an IPv4 address built from a packed int and resolves its host name by reverse lookup. The
 * name is stored in a volatile field, so run() can fill it on another thread while callers poll
 * the getters, which return null until a lookup finishes. The class also has a static helper that
 * masks the password in directlogin command lines, and two script-stack handlers.
 */
import java.awt.Font;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class HostResolver implements Runnable {
	static java.awt.Font loadingFont;
	static String javaVersion;
	/**
	 * Written by run() and the lookup methods and read by the getters; volatile makes a name
	 * written on one thread visible to another.
	 */
	volatile String hostname;
	InetAddress address;
	static Font font;
	public static String label;

	HostResolver(int i) throws UnknownHostException {
		// The int is unpacked high byte first, so 0x7F000001 becomes 127.0.0.1.
		byte[] address = new byte[] { (byte) (i >> 24 & 0xff), (byte) (i >> 16 & 0xff), (byte) (i >> 8 & 0xff),
				(byte) (i & 0xff) };
		this.address = InetAddress.getByAddress(address);
	}

	public String getHostname(int i) {
		return this.hostname;
	}

	@Override
	public void run() {
		// getHostName blocks during the reverse lookup and returns the textual address if the
		// lookup fails.
		this.hostname = this.address.getHostName();
	}

	public void lookupHostname() {
		this.hostname = this.address.getHostName();
	}

	public void refreshHostname() {
		this.hostname = this.address.getHostName();
	}

	public String getCachedHostname() {
		return this.hostname;
	}

	public String getResolvedHostname() {
		return this.hostname;
	}

	// Replaces everything after the first argument of a "directlogin" command with asterisks
	static String stripPassword(String string, int i) {
		String prefix = null;
		// Only the first "--> " splits off a prefix. Example: "--> directlogin bob secret" keeps
		// "--> directlogin bob " and turns the six characters of "secret" into six asterisks; a
		// line without a space after the name comes back unchanged.
		int arrowIndex = string.indexOf("--> ");
		if (arrowIndex >= 0) {
			prefix = string.substring(0, arrowIndex + 4);
			string = string.substring(arrowIndex + 4);
		}
		if (string.startsWith("directlogin ")) {
			int spaceIndex = string.indexOf(" ", "directlogin ".length());
			if (spaceIndex >= 0) {
				int length = string.length();
				string = string.substring(0, spaceIndex) + " ";
				for (int index = spaceIndex + 1; index < length; index++)
					string += "*";
			}
		}
		if (prefix != null)
			return prefix + string;
		return string;
	}

	/**
	 * Replaces the top int in place with 1 or 0 without popping it: whether the requirement with
	 * that id holds for the client's variables (as ElementKind.testFlagOnStack).
	 */
	static void hasPermission(ScriptContext context, int i) {
		context.intStack[2028895127 * context.intStackSize
				- 1] = (FileGroupHolder.fileGroup.getFile(
						context.intStack[context.intStackSize * 2028895127 - 1], -690257434)
								.meetsAllConditions(ScriptTables.clientVarp, (byte) 0) ? 1 : 0);
	}

	/**
	 * Pops a component id and resolves it through the active entity's panel. It clears both child
	 * lists before passing the component to markComponentFlag.
	 */
	static final void resetWidget(ScriptContext context, int i) {
		ComponentRef component = (context.activeEntity.modelPanel.getDefWithFlag(
				context.intStack[(context.intStackSize -= 1577301031) * 2028895127], (byte) 25));
		component.children = null;
		component.dynamicChildren = null;
		LoaderUtils.markComponentFlag(component, -1435707007);
	}
}
