import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The player's settings go to the preferences file as encodeState writes them and come back. */
class SettingsFileTest {
	@BeforeAll
	static void machine() {
		// What Config.configureRuntime reads off the machine before settings are built.
		Config.osName = "linux";
		SystemArch.arch = "amd64";
	}

	@Test
	void aChangedLevelSurvivesTheFile() {
		ModelBufferSettings settings = new ModelBufferSettings(ClientMode.MAIN, 0);
		// A new settings object starts this level at 127.
		assertEquals(127, settings.firstGroupSetting.getCurrentValue(0));
		settings.applyToBuffer(settings.firstGroupSetting, 40, 0);
		PacketBuffer file = settings.encodeState(0);
		// A new PacketBuffer over the written bytes reads them back as the file would be read.
		ModelBufferSettings loaded = new ModelBufferSettings(new PacketBuffer(file.data), ClientMode.MAIN, 0);
		assertEquals(40, loaded.firstGroupSetting.getCurrentValue(0));
	}

	@Test
	void aLevelOutsideItsRangeIsRefused() {
		ModelBufferSettings settings = new ModelBufferSettings(ClientMode.MAIN, 0);
		// 300 lies outside the setting's range, so the value stays at its starting 127.
		settings.applyToBuffer(settings.firstGroupSetting, 300, 0);
		assertEquals(127, settings.firstGroupSetting.getCurrentValue(0));
	}
}
