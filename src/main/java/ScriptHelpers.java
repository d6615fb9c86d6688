/**
 * Instances pair an index with a value. The static helpers cover a record lookup through
 * QueryContext, script handlers that read components and contacts through a ScriptContext, a
 * session reset, a config block decoder and a setter for the shared dispatcher address.
 */
public final class ScriptHelpers {

   int index;
   Object value;

   public static TickNode findNearestTarget(int unused) {
		// Needs both a key and a record cache; the key is added before next() is read, and a
		// record whose loc definition is missing, lacks flagA or fails isVisibleA yields
		// InputReset.reset instead.
		if(QueryContext.key != null && QueryContext.recordCache != null) {
			QueryContext.recordCache.add(QueryContext.key, 1540710357);
			TickNode record = (TickNode) QueryContext.recordCache.next(1864985505);
			if(null == record) {
				return null;
			} else {
				ObjectDefinition5 definition = ScriptHelper.locLoader.getLocFromCache(-243305725 * record.index, -1700885390);
				return null != definition && definition.flagA && definition.isVisibleA(ScriptTables.clientVarp, ScriptTables.clientVarp, 1983143506)
						? record
						: InputReset.reset((byte) 0);
			}
		} else {
			return null;
		}
	}
   static final void pushInterfaceTarget(ScriptContext context, byte unused) {
      int componentId = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
      ComponentRef component = ComponentRef.getComponentById(componentId);
      // As in the other handlers, the upper 16 bits of the popped id pick the panel.
      Panel panel = ComponentRef.panels[componentId >> 16];
      TileRotation.clearStringArray(component, panel, context, (byte)49);
   }

   static final void pushActorField(ScriptContext context, byte unused) {
      ComponentRef component = ComponentRef.getComponentById(context.intStack[(context.intStackSize -= 1577301031) * 2028895127]);
      context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = component.spriteAngle * -1951315757;
   }

   static final void resetClientSession(ScriptContext context, byte unused) {
      LocationSpawn.resetClientState(1100550476);
      client.sessionStore.reset((byte)53);
      ClientSetupUtil.saveRemoteConfig();
      client.sessionActive = false;
   }

   ScriptHelpers(Object value, int index) {
       this.value = value;
       this.index = index * 1495233383;
   }

   public static boolean decodeConfigBlock(byte[] data, byte unused) {
       PacketBuffer reader = new PacketBuffer(data);
       // Only version 2 is accepted; any other first byte returns false after reading just that
       // byte, and a next byte of 1 means height data comes before the chat state.
       int version = reader.readUnsignedByte(-1130636365);
       if (version != 2) {
           return false;
       }
       boolean hasHeights = reader.readUnsignedByte(-1130636365) == 1;
       if (hasHeights) {
           CameraHeight.readHeights(reader, -1828850015);
       }
       ChatState.readState(reader, -8730518);
       return true;
   }

   public static void setTooltipText(String tooltip, int position, short unused) {
      // The dispatcher is created on first use and overwritten after that; worldId is based on
      // 1099 plus position, and both ports are derived from worldId.
      if(null == ItemManager.dispatcher) {
         ItemManager.dispatcher = new ServerAddress();
      }

      ItemManager.dispatcher.host = tooltip;
      ItemManager.dispatcher.worldId = (1099 + position) * -1896654811;
      ItemManager.dispatcher.port = ItemManager.dispatcher.worldId * -1588408227 - 1462355904;
      ItemManager.dispatcher.securePort = ItemManager.dispatcher.worldId * 1439948589 + 1129807584;
   }

   static final void pushPlayerName(ScriptContext context, byte unused) {
      int index = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
      // A contact name is pushed only when listMode is non-zero and the index is below
      // contactCount; otherwise an empty string is pushed, so the object stack grows by one either
      // way.
      if(0 != -619401357 * client.listMode && index < 1288363451 * client.contactCount) {
         context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = client.contacts[index].name;
      } else {
         context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = "";
      }

   }
}
