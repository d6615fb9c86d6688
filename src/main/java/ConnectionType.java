public class ConnectionType {
	public static ConnectionType first = new ConnectionType();
	public static ConnectionType second;
	static int counter;

	/**
	 * Writes a zero long, the password, the id and the session key, then RSA-encrypts the
	 * buffer. Every field must be written before encryptRsa.
	 */
	static PacketBuffer buildLoginPacket(int i) {
		PacketBuffer packet = LoaderContext.createHandshakePacket(-1821517819);
		packet.writeLong(0L);
		packet.writeString(LoginState.password, -1260479493);
		packet.writeLong(-6038604690178198473L * LoginState.secondaryToken);
		packet.writeLong(client.sessionKey * 727143870229268433L);
		packet.rsaEncrypt(AccountAppealClient.rsaExponent, AccountAppealClient.rsaModulus, -4640);
		return packet;
	}

	static {
		second = new ConnectionType();
	}

	ConnectionType() {
	}

	static final void arrayLookup(ScriptContext context, int i) {
		// Replaces the top int with the request's int argument at that index. The stack size
		// does not change.
		context.intStack[context.intStackSize * 2028895127 - 1] = context.request
				.getValues(-224518987)[context.intStack[2028895127 * context.intStackSize - 1]];
	}

	/**
	 * Pops one int. A value of 1 sets both options to 2, and anything else sets them to 1. The
	 * settings are then saved and settingsChanged is cleared.
	 */
	static final void resetClientFlags(ScriptContext context, int i) {
		boolean bool = (context.intStack[(context.intStackSize -= 1577301031) * 2028895127] == 1);
		SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.offsetSetting,
				bool ? 2 : 1, -102946332);
		SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.offsetSettingCopy,
				bool ? 2 : 1, -124262132);
		ScaleSext.updateMenuState(-2007930361);
		ClientSetupUtil.saveRemoteConfig();
		client.settingsChanged = false;
	}
}
