/**
 * The machine description the login block sends (NodeList): the settings' MachineInfo built from
 * the memory, processor count, architecture and OS the startup read (Config, SystemArch).
 */
public class SystemInfo {
	/**
	 * Built once when the class loads, so Config and SystemArch must already be filled. A null
	 * arch or OS name counts as false.
	 */
	static MachineInfo machineInfo = new MachineInfo(Config.maxMemoryMb * -197065905,
			1217222285 * Config.processorCount,
			SystemArch.arch != null && SystemArch.arch.toLowerCase().indexOf("arm") != -1,
			Config.osName != null && Config.osName.startsWith("win"));
}
