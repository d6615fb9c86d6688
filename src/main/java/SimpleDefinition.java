/**
 * Holds one decoded value, label, read from an archive file by an opcode loop that stores only
 * opcode 1, and tests that label against a game event. The static helpers read and write a
 * ScriptContext's stacks, rank two ids, draw a marker on a minimap component, send a packet for a
 * selected list entry and compare two name pairs.
 */
public class SimpleDefinition {

	public DecodedValue label;
	public static ConfigTarget defaultCallback;

	/**
	 * Opcodes other than 0 and 1 consume only their own byte; a repeated opcode 1 keeps the last
	 * value. The int parameter is not read.
	 */
	void decodeFromStream(PacketBuffer sub, int ignored) {
		for (;;) {
			int opcode = sub.readUnsignedByte(-1130636365);
			if (0 == opcode) {
				return;
			}
			if (1 == opcode) {
				label = BaseComponent.decodeByType(sub, (byte) 1);
			}
		}
	}

	/**
	 * Whether the event the game tick took matches this binding (label), with the keys received
	 * this tick: only a condition (RequirementCheck) on a pointer event can match; a point, a
	 * missing binding or an event of another kind never does. ModelRecordStore.runGameTick logs out
	 * on a match.
	 */
	boolean handle(QueuedEvent event, KeyInput[] keys, int keyCount, ScriptOpcodes4 keyboard, int unused) {
		return label instanceof Requirement && event instanceof SoundEvent
				&& ((Requirement) label).meetsRequirementsAt((SoundEvent) event, keys, keyCount, keyboard, unused);
	}

	/**
	 * Decodes at construction from the file id held by ThreadUtil.simpleConfigFile.
	 */
	public SimpleDefinition(ArchiveStore archive) {
		byte[] bs = archive.readSingleFile(ThreadUtil.simpleConfigFile.id * -168396725, 2028895127);
		decodeFromStream(new PacketBuffer(bs), 446488449);
	}

	/**
	 * Returns false only when first is 1000 or more and second is under 1000, or when both are
	 * under 1000, first is not special and second is. Example: (5, 1200) gives true, and (1200, 5)
	 * gives false.
	 */
	static boolean isPreferredOrder(int first, int second, byte ignored) {
		if (second >= 1000 && first < 1000) {
			return true;
		}
		if (second < 1000 && first < 1000) {
			if (AnimationFrame.isSpecialType(first, (byte) 13)) {
				return true;
			}
			if (AnimationFrame.isSpecialType(second, (byte) 123)) {
				return false;
			}
			return true;
		}
		if (second >= 1000 && first >= 1000) {
			return true;
		}
		return false;
	}

	static final void openInterfaceFromStack(ScriptContext context, byte ignored) {
		int packed = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		// The high 16 bits of packed index ComponentRef.panels, so 0x00050003 selects panel 5.
		ModelFace.setOptionFromStack(ComponentRef.getComponentById(packed), ComponentRef.panels[packed >> 16], context, (byte) -43);
	}

	static final void getValueFromStack(ScriptContext context, int i) {
		int id = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = SettingsHolder.settings.indexedOption.getValueAt(id,
				(byte) 44);
	}

	static final void isReadyFromStack(ScriptContext context, int i) {
		// Pushes 1 only when the option's value is exactly 1; any other value pushes 0.
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = SettingsHolder.settings.readyOption.getValue(-520047787)
				== 1 ? 1 : 0;
	}

	/**
	 * Skips a null sprite and any marker outside a circle of half the component's larger side plus
	 * 10. Example: width 100 and height 80 give radius 60, and dx 50, dy 40 give 4100 > 3600, so
	 * nothing is drawn. The angle source depends on SpawnData.cacheLimit.
	 */
	static void drawMinimapMarker(ComponentRef component, SpriteMask texture, int x, int y, int dx, int dy, Sprite sprite, int ignored) {
		if (sprite == null) {
			return;
		}
		int angle;
		if (SpawnData.cacheLimit * 488900011 == 1) {
			// radians to the 14-bit angle unit
			angle = (int) (CameraSystem.camera.getYaw(693659943) * 2607.5945876176133)
					+ client.cameraYaw * 649719791 & 0x3fff;
		} else if (488900011 * SpawnData.cacheLimit == 4) {
			angle = (int) client.cameraAngleF & 0x3fff;
		} else {
			angle = (int) client.cameraAngleF + 649719791 * client.cameraYaw & 0x3fff;
		}
		int radius = Math.max(566760625 * component.width / 2, 334998921 * component.height / 2) + 10;
		if (dy * dy + dx * dx > radius * radius) {
			return;
		}
		int sin = SineTable.sine[angle];
		int cos = SineTable.cosine[angle];
		// Outside mode 4, sine and cosine shrink by 256 / (256 + zoom), which pulls markers toward
		// the centre as zoom grows.
		if (4 != 488900011 * SpawnData.cacheLimit) {
			sin = 256 * sin / (256 + client.cameraZoom * -543745525);
			cos = 256 * cos / (256 + client.cameraZoom * -543745525);
		}
		// Rotates the offset by the angle; the products are shifted right by 14.
		int rx = cos * dx + sin * dy >> 14;
		int ry = dy * cos - dx * sin >> 14;
		// Centres the sprite on the rotated point measured from the component's middle. ry is
		// subtracted because screen y grows downward. The masked draw is used when a texture is
		// given.
		if (null != texture) {
			sprite.drawMasked(566760625 * component.width / 2 + x + rx - sprite.getWidth() / 2,
					y + 334998921 * component.height / 2 - ry - sprite.getHeight() / 2, texture, x, y);
		} else {
			sprite.draw(rx + (x + 566760625 * component.width / 2) - sprite.getWidth() / 2,
					334998921 * component.height / 2 + y - ry - sprite.getHeight() / 2);
		}
	}

	/**
	 * Returns quietly when there is no target, when the index is out of range, or when the entry's
	 * state is not -1.
	 */
	public static final void sendSelectedEntry(int index, int unused) {
		if (FriendList.selectedTarget == null) {
			return;
		}
		if (index >= 0 && index < -70160689 * FriendList.selectedTarget.count) {
			ScriptOperand operand = FriendList.selectedTarget.entries[index];
			if (-1 != operand.state) {
				return;
			}
			ClientOutputQueue queue = SceneEffect.getCurrentViewport(-16711936);
			PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.selectEntry, queue.cipher, 2042697197);
			// The length byte counts the 2-byte index plus ScriptOpcodes4.stringLengthPlusOne of
			// the name, matching the writeShort and writeString that follow.
			packet.buffer.writeByte(2 + ScriptOpcodes4.stringLengthPlusOne(operand.name, (byte) -82), 1302373931);
			packet.buffer.writeShort(index, 674349435);
			packet.buffer.writeString(operand.name, 49836561);
			queue.queuePacketFlagged(packet, 1808945610);
			return;
		}
	}

	/**
	 * Both first and second must be non-null. When neither starts with "#", the alternate forms
	 * are compared. When either starts with "#", the primary strings must match exactly.
	 */
	public static final boolean matchesAddress(String first, String firstAlt, String second, String secondAlt, int i) {
		if (first != null && null != second) {
			if (!first.startsWith("#") && !second.startsWith("#")) {
				return firstAlt.equals(secondAlt);
			}
			return first.equals(second);
		}
		return false;
	}
}
