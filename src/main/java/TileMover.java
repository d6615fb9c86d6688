/*
 * Loads a sprite from an archive by the spawn's id and draws it at a position derived from the
 * screen size and the spawn's offsets. The load hooks (activate, deactivate, reset and
 * setPriority) all reload the sprite. The readiness checks ask whether the archive group for that
 * id is loaded. The draw hooks need a loaded sprite first, since they read its width and height.
 * Static helpers handle script-stack comparison and lookup, component relayout with scroll
 * clamping, a request packet and bounded random integers.
 */
import java.util.Random;

public class TileMover implements LoadingElement {
	LocationSpawn spawn;
	ArchiveStore archive;
	Sprite sprite;

	@Override
	public void setVisible(boolean visible, byte state) {
		if (visible) {
			// Draws only when visible and state is exactly 2.
			if (state != 2)
				return;
			// Horizontal placement comes from spanMode given the sprite and screen widths, plus
			// the paramA offset. Vertical placement works the same way with heights and paramB.
			int x = spawn.spanMode.computeSpan(sprite.getWidth(), client.screenWidth * 581607809, -1928684353) + -1893302543 * spawn.paramA;
			int y = spawn.actionHandler.computeOffset(sprite.getHeight(), 2094429935 * client.screenHeight, -1601632914) + spawn.paramB * 1100863159;
			sprite.drawAt(x, y);
		}
	}

	@Override
	public void setPriority(int unused) {
		sprite = ResetPlayers.loadSprite(archive, spawn.spawnId * -341555919, (short) -16725);
	}

	@Override
	public void activate() {
		sprite = ResetPlayers.loadSprite(archive, spawn.spawnId * -341555919, (short) 6366);
	}

	@Override
	public boolean isEnabled(byte unused) {
		return archive.isGroupLoaded(spawn.spawnId * -341555919, (byte) 124);
	}

	@Override
	public void deactivate() {
		sprite = ResetPlayers.loadSprite(archive, spawn.spawnId * -341555919, (short) -8414);
	}

	@Override
	public void setLocked(boolean locked) {
		if (locked) {
			int x = spawn.spanMode.computeSpan(sprite.getWidth(), client.screenWidth * 581607809, -512498416) + -1893302543 * spawn.paramA;
			int y = spawn.actionHandler.computeOffset(sprite.getHeight(), 2094429935 * client.screenHeight, -2074869169) + spawn.paramB * 1100863159;
			sprite.drawAt(x, y);
		}
	}

	@Override
	public void reset() {
		sprite = ResetPlayers.loadSprite(archive, spawn.spawnId * -341555919, (short) -21522);
	}

	TileMover(ArchiveStore archive, LocationSpawn locSpawn) {
		this.archive = archive;
		spawn = locSpawn;
	}

	@Override
	public void setEnabled(boolean enabled) {
		if (enabled) {
			int x = spawn.spanMode.computeSpan(sprite.getWidth(), client.screenWidth * 581607809, -15034622) + -1893302543 * spawn.paramA;
			int y = spawn.actionHandler.computeOffset(sprite.getHeight(), 2094429935 * client.screenHeight, -1525681311) + spawn.paramB * 1100863159;
			sprite.drawAt(x, y);
		}
	}

	@Override
	public boolean isActive() {
		return archive.isGroupLoaded(spawn.spawnId * -341555919, (byte) 7);
	}

	@Override
	public boolean isLocked() {
		return archive.isGroupLoaded(spawn.spawnId * -341555919, (byte) 93);
	}

	static final void jumpIfValuesDiffer(ScriptContext context, byte unused) {
		// Pops two longs at once and compares them; on a mismatch, the program counter jumps by
		// the current instruction's int operand.
		context.longStackSize -= -1523363190;
		if (context.longStack[317358477 * context.longStackSize] != context.longStack[317358477 * context.longStackSize + 1])
			context.programCounter += 66826121 * context.intOperands[context.programCounter * -800229703];
	}

	static final void lookupStringValue(ScriptContext context, int unused) {
		// Pops a string and pushes its index in the script's string table.
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = context.stringTable.indexOf((String) context.objectStack[(context.objectStackSize -= 1803340247) * -443336217], 1509544301);
	}

	public static void updateComponentsOfType(ComponentRef[] componentRefArray, int componentType, int width, int height, boolean boundsOnly, int unused) {
		for (int k = 0; k < componentRefArray.length; k++) {
			ComponentRef componentRef = componentRefArray[k];
			if (componentRef != null) {
				// Only components whose parent id equals the given value are resized and laid out.
				if (componentRef.parentId * 601844989 == componentType) {
					ColourTint.resizeComponent(componentRef, width, height, boundsOnly, 569172041);
					FetchTask.layoutWidgetBounds(componentRef, width, height, -863766817);
					// Clamps scrollX into 0..scrollWidth-width; the upper bound is applied first.
					// Example: with scrollWidth 100 and width 150, scrollX first becomes -50, then
					// 0 below.
					if (-485888473 * componentRef.scrollX > componentRef.scrollWidth * -1746749335 - 566760625 * componentRef.width)
						componentRef.scrollX = -227094801 * componentRef.scrollWidth - componentRef.width * -673610393;
					if (-485888473 * componentRef.scrollX < 0)
						componentRef.scrollX = 0;
					if (659768513 * componentRef.scrollY > 1256183633 * componentRef.scrollHeight - 334998921 * componentRef.height)
						componentRef.scrollY = 1720805009 * componentRef.scrollHeight - -43437367 * componentRef.height;
					if (componentRef.scrollY * 659768513 < 0)
						componentRef.scrollY = 0;
					// Type 0 components also get their children laid out from the same array.
					if (0 == 636438009 * componentRef.type)
						ChatRenderer.layoutChildren(componentRefArray, componentRef, boundsOnly, 799222048);
				}
			}
		}
	}

	static final void applyTileActionFromStack(ScriptContext context, int unused) {
		int integer = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		SpriteBuffer archiveLoader = ArchiveLoader.getDefaultEntry((short) -4253);
		// Unpacks the value as bits 28-29 for the level and two 14-bit coordinates (0..16383). For
		// example, (1<<28)|(3200<<14)|3200 gives 1, 3200, 3200. The map origin is set only when
		// the fill succeeds.
		if (null != archiveLoader && archiveLoader.fillPixelsInRange(integer >> 28 & 3, integer >> 14 & 0x3fff, integer & 0x3fff, ScriptCounters.results, 972324674))
			ScriptVarType.setMapOrigin(ScriptCounters.results[1], ScriptCounters.results[2], 2015377358);
	}

	static final void sendMoveRequest(ScriptContext context, int unused) {
		ClientOutputQueue clientOutputQueue = SceneEffect.getCurrentViewport(-16711936);
		PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.scriptRequestPacket, clientOutputQueue.cipher, 2042697197);
		packet.buffer.putByte(0, 1302373931);
		// Records the position just after the first byte, so the length written at the end counts
		// the marker byte, the entry id and the encoded data.
		int i = -1961774223 * packet.buffer.position;
		packet.buffer.putByte(3, 1302373931);
		packet.buffer.putInt(1852058099 * context.request.entryId, -35553372);
		context.request.entryData.encode(packet.buffer, context.request.intArray, -1065234209);
		packet.buffer.putLengthByte(-1961774223 * packet.buffer.position - i, -2065512315);
		clientOutputQueue.queuePacketFlagged(packet, 2015420779);
	}

	public static int nextBoundedInt(Random random, int bound, byte unused) {
		// A null Random falls back to one shared instance, created once under the lock. The second
		// null check stops two threads from both creating it.
		if (null == random) {
			random = IntMath.random;
			if (null == random) {
				synchronized (IntMath.lock) {
					if (IntMath.random == null)
						IntMath.random = new Random();
					random = IntMath.random;
				}
			}
		}
		if (bound <= 0)
			throw new IllegalArgumentException();
		// For a power-of-two bound, the top bits of the unsigned 32-bit value are used. Example:
		// bound 8 keeps the top three bits, giving 0..7.
		if (EnumLookup.isPowerOfTwo(bound, -2074119338))
			return (int) ((long) bound * ((long) random.nextInt() & 0xffffffffL) >> 32);
		// reject values from the incomplete last range to avoid modulo bias
		int threshold = Integer.MIN_VALUE - (int) (4294967296L % (long) bound);
		int randomInt;
		do
			randomInt = random.nextInt();
		while (randomInt >= threshold);
		// floorMod keeps the result in 0..bound-1 even for negative draws.
		return EnumKind.floorMod(randomInt, bound, (byte) 121);
	}
}
