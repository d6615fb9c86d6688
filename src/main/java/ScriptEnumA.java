/*
 * Defines six ScriptEnum constants whose ids are stored multiplied by one constant and multiplied
 * back by another on every read. Alongside them is a synchronized lookup from id to constant, kept
 * per class in EnumLookup.cache. The remaining static helpers are independent of the constants:
 * script operations that read from and write to a ScriptContext int stack, a login-state
 * dispatcher, and a resolver that checks files under FileCache.baseDirectory for write access and
 * caches them.
 */
import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

public class ScriptEnumA implements ScriptEnum {

	static ScriptEnumA TWO;

	static ScriptEnumA ONE;

	static ScriptEnumA THREE;

	static ScriptEnumA FOUR;

	static ScriptEnumA ZERO = new ScriptEnumA(0);

	static ScriptEnumA FIVE;

	// stored scrambled by a multiplier, decoded on every read
	int value;

	static int counter;

	@Override
	public int getValue() {
		return value * 1875200761;
	}

	@Override
	public int getIdFor(int dummy) {
		return value * 1875200761;
	}

	@Override
	public int getId() {
		return value * 1875200761;
	}

	public static ScriptEnumA[] valuesInOrder() {
		// The order is fixed and is not by id; each call builds a new array.
		return new ScriptEnumA[] { FIVE, ZERO, TWO, ONE, FOUR, THREE };
	}

	static {
		ONE = new ScriptEnumA(1);
		TWO = new ScriptEnumA(2);
		THREE = new ScriptEnumA(3);
		FOUR = new ScriptEnumA(4);
		FIVE = new ScriptEnumA(5);
	}

	ScriptEnumA(int id) {
		this.value = id * -1944365239;
	}

	static final void runScriptAction(ScriptContext context, byte dummy) {
		int id = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];

		// The high 16 bits of id select the panel, so id 0x00030005 uses panels[3], while the
		// component comes from the full id.
		ScriptRunner.execute(ComponentRef.getComponentById(id), ComponentRef.panels[id >> 16], context, -1847572139);
	}

	static void handleLoginState(int dummy) {
		// Status 1 posts a task to the dispatcher; any other status resets the camera and clears
		// the component caches instead.
		if (SettingsHolder.settings.account.getLoginStatus((byte) -26) == 1) {
			LoginManager.dispatcher.post(new ClientScriptHelper2(TextureFlags.defaultFlags, null), -1641833171);
		} else {
			client.cameraController.reset((byte) 50);
			ComponentRef.clearCaches();
		}
	}

	public static ScriptEnum getEnumByValue(Class enumClass, int id, int dummy) {
		synchronized (EnumLookup.cache) {
			Map byId = (Map) EnumLookup.cache.get(enumClass);
			// A class's map is built once, on its first request, keyed by getIdFor. A later
			// constant with a duplicate id replaces the earlier one, and holding the lock means no
			// two threads build the map at once.
			if (byId == null) {
				byId = new HashMap();
				ScriptEnum[] constants = (ScriptEnum[]) enumClass.getEnumConstants();

				for (int i = 0; i < constants.length; ++i) {
					ScriptEnum constant = constants[i];
					byId.put(constant.getIdFor(-318448327), constant);
				}

				EnumLookup.cache.put(enumClass, byId);
			}

			// An id with no matching constant yields null.
			return (ScriptEnum) byId.get(id);
		}
	}

	static final void pushWidgetBounds(ScriptContext context, int dummy) {
		SpriteBuffer box = WorldMap.getSubObject(context.intStack[(context.intStackSize -= 1577301031) * 2028895127]);
		if (box == null) {
			// A missing box still pushes two zeros, so both branches leave the same number of
			// results.
			context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 0;
			context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 0;
		} else {
			// Pushes the width and then the height, each as max minus min on its axis.
			context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = box.maxX * -2024490155 - box.minX * 472254095;
			context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = box.maxY * -2075994769 - box.minY * -856839229;
		}
	}

	public static File getCacheFile(String name, byte dummy) {
		if (!FileCache.initialised) {
			throw new RuntimeException("");
		} else {
			File cached = (File) FileCache.fileCache.get(name);
			// A name that has already passed the check returns its cached File without touching
			// the disk.
			if (cached != null) {
				return cached;
			} else {
				File file = new File(FileCache.baseDirectory, name);
				RandomAccessFile raf = null;

				try {
					File parentDir = new File(file.getParent());
					if (!parentDir.exists()) {
						throw new RuntimeException("");
					}

					// rewrite the first byte to check that the file is writable
					raf = new RandomAccessFile(file, "rw");
					int firstByte = raf.read();
					raf.seek(0L);
					raf.write(firstByte);
					raf.seek(0L);
					raf.close();
					FileCache.fileCache.put(name, file);
					return file;
				} catch (Exception e) {
					// Any failure, including a missing parent directory, closes the handle if it
					// is open and ends in a RuntimeException, so the file is never cached.
					try {
						if (null != raf) {
							raf.close();
							Object released = null;
						}
					} catch (Exception ignored) {
					}

					throw new RuntimeException();
				}
			}
		}
	}

	static final void findSelectedIndex(ScriptContext context, int dummy) {
		int depth = DisplayMode.defaultDepth * -415408091;
		int count = CameraState.globalCount * 1842447885;
		int index = -1;
		// Pushes -1 when LoaderUtils.enabled is false or no descriptor's width and height equal
		// depth and count; otherwise it pushes the first matching index.
		if (LoaderUtils.enabled) {
			DisplayDescriptor[] resolutions = TypeSlot.getAvailableResolutions(-1882120222);

			for (int i = 0; i < resolutions.length; ++i) {
				DisplayDescriptor descriptor = resolutions[i];
				if (depth == descriptor.width * -1567540405 && count == descriptor.height * -1775077055) {
					index = i;
					break;
				}
			}
		}

		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = index;
	}
}
