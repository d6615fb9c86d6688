/*
 * Static helpers for a client's script interpreter and interface code. They check whether a
 * component has a matching menu entry, and pop or push values on a ScriptContext's int stack to
 * move components or query settings. Others post a request to a web service and read back a long,
 * map the world map zoom to a limit, and reset client state. The static methods work on state held
 * in other classes such as client, Guard and ComponentRef, not in this class. An instance only
 * holds a location origin, a level and a byte payload, all set in the constructor.
 */
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

public class LocationDescriptor
{
	int level;

	int originY;

	int originX;

	byte[] data;

	/**
	 * Each coordinate is stored multiplied by a fixed factor, so any reader must apply the
	 * matching factor. The reserved argument is ignored, and the byte array is stored by
	 * reference.
	 */
	LocationDescriptor(int x, int y, int plane, int reserved, byte[] bytes)
	{
		this.originX = x * -1299278993;
		this.originY = y * 578445887;
		this.level = -1518091659 * plane;
		this.data = bytes;
	}

	public static boolean hasMatchingLocation(int componentId, int actionId, int opaque)
	{
		// When Guard.frozen is false the answer is false at once, before any component lookup.
		if (!Guard.frozen)
			return false;
		// Packed id: panel index in the high 16 bits, child index in the low 16 bits.
		int panelIndex = componentId >> 16;
		int childIndex = componentId & 65535;
		// A missing panel or child gives false rather than failing later on a null component.
		if (null == ComponentRef.panels[panelIndex]
				|| ComponentRef.panels[panelIndex].defs[childIndex] == null)
			return false;
		ComponentRef component = (ComponentRef.panels[panelIndex].defs[childIndex]);
		// With actionId -1 and a type-0 component, an entry of an accepted type matches if the
		// chain of linked widgets from its target reaches this component. Otherwise an entry must
		// match both actionId and this component's id.
		if (-1 == actionId && 636438009 * component.type == 0) {
			for (MenuEntry entry
					= ((MenuEntry)
					   Guard.entries.cursorFromEnd(1878745068));
			     null != entry;
			     entry
					 = ((MenuEntry)
					    Guard.entries.cursorNextForward(-1312309181))) {
				// Both branches accept the same five entry types.
				if (58 == entry.type * -2030053585
				    || (1007 == entry.type * -2030053585)
				    || entry.type * -2030053585 == 25
				    || 57 == -2030053585 * entry.type
				    || 30 == -2030053585 * entry.type) {
					// The walk starts at the entry's target component and follows findLinkedWidget
					// within that component's panel until it returns null, so a match anywhere in
					// the chain counts.
					for (ComponentRef linked
					     = (ComponentRef.getComponentById(entry.argB * 882861799));
					     null != linked;
					     linked = (RasterUtil.findLinkedWidget
						       (ComponentRef.panels
							[-1206620715 * linked.id >> 16],
							linked, 731603388)))
					{
						if ((-1206620715 * component.id
						     == -1206620715 * linked.id))
							return true;
					}
				}
			}
		} else {
			for (MenuEntry entry
					= ((MenuEntry)
					   Guard.entries.cursorFromEnd(1640346921));
			     null != entry;
			     entry
					 = ((MenuEntry)
					    Guard.entries.cursorNextForward(-801416492))) {
				if ((entry.argA * 1466308893 == actionId)
				    && (entry.argB * 882861799
					== component.id * -1206620715)
				    && ((58 == entry.type * -2030053585)
					|| (entry.type * -2030053585
					    == 1007)
					|| (-2030053585 * entry.type
					    == 25)
					|| 57 == (-2030053585
						   * entry.type)
					|| 30 == (entry.type
						   * -2030053585)))
					return true;
			}
		}
		return false;
	}

	static final void updateLocationState(ComponentRef component, Panel panel,
					      ScriptContext context, int opaque)
	{
		// Pops four ints: x, y, horizontal alignment, vertical alignment.
		context.intStackSize -= 2014236828;
		// The first two popped values become baseWidth and baseHeight, and both offsets are zeroed
		// so layout works from the new base alone.
		component.baseWidth
			= ((context.intStack[2028895127 * context.intStackSize])
			   * -1285094765);
		component.baseHeight = ((context.intStack[1 + 2028895127
						 * context.intStackSize])
			       * 1297768705);
		component.offsetX = 0;
		component.offsetY = 0;
		int xAlign = context.intStack[context.intStackSize * 2028895127 + 2];
		// Each alignment is clamped to 0..4 before the byte cast, so 7 becomes 4 and -2 becomes 0.
		if (xAlign < 0)
			xAlign = 0;
		else if (xAlign > 4)
			xAlign = 4;
		int yAlign = context.intStack[context.intStackSize * 2028895127 + 3];
		if (yAlign < 0)
			yAlign = 0;
		else if (yAlign > 4)
			yAlign = 4;
		component.widthMode = (byte) xAlign;
		component.heightMode = (byte) yAlign;
		// The flag is marked before layout runs, and playLoop runs only for type-0 components
		// after the layout.
		LoaderUtils.markComponentFlag(component, -1813909016);
		RandomSize.layoutAndShow(panel, component, (byte) 86);
		if (636438009 * component.type == 0)
			LoopSlotAction.playLoop(panel, component, false, 1019793897);
	}

	static final void runLocationLookupScript(ScriptContext context, byte opaque)
	{
		// Pops one packed component id and hands the component it resolves to, together with the
		// context, to pushWidgetPoint.
		TypeSlot.pushWidgetPoint((ComponentRef.getComponentById(context.intStack
					   [(context.intStackSize -= 1577301031)
					    * 2028895127])),
					 context, -484657781);
	}

	static final void clearSelectedLocs(ScriptContext context, int opaque)
	{
		client.selectedComponent = null;
		client.pendingComponent = null;
	}

	static final void pushFlagState(ScriptContext context, int opaque)
	{
		// Pushes 1 when the settings flag is set and 0 otherwise, so the stack grows by one.
		context.intStack[(context.intStackSize += 1577301031) * 2028895127
				 - 1]
			= (SettingsHolder.settings.flagHolder.isFlagSet(-236128720)
			   ? 1 : 0);
	}

	static final void pushLookupResult(ScriptContext context, int opaque)
	{
		// The key is popped and the lookup result is pushed into the same slot, so the stack depth
		// is unchanged.
		int key
			= context.intStack[(context.intStackSize -= 1577301031)
					       * 2028895127];
		context
				.intStack
				[(context.intStackSize += 1577301031) * 2028895127 - 1]
			= (SettingsHolder.settings.lookupHolder.lookup(key, (byte) -27));
	}

	public static long postAccountAppealRequest(int opaque)
	{
		try
		{
			URL url = new URL((OpenWindowHandler.buildUrl("services", false,
						      (byte) -1)
					   + "m=accountappeal/login.ws"));
			URLConnection urlconnection = url.openConnection();
			urlconnection.setRequestProperty("connection", "close");
			urlconnection.setDoInput(true);
			urlconnection.setDoOutput(true);
			// The connect timeout is 5000 ms, and the body is posted before the reply is read.
			urlconnection.setConnectTimeout(5000);
			OutputStreamWriter outputstreamwriter
				= new OutputStreamWriter(urlconnection
							     .getOutputStream());
			outputstreamwriter.write("data1=req");
			outputstreamwriter.flush();
			InputStream inputstream = urlconnection.getInputStream();
			PacketBuffer buffer
				= new PacketBuffer(new byte[1000]);
			// Reads into a 1000-byte buffer until end of stream. If the buffer fills before the
			// stream ends, the method returns 0.
			do
			{
				int read
					= inputstream.read(buffer.data,
							   (buffer.position
							    * -1961774223),
							   (1000
							    - (-1961774223
							       * buffer
								     .position)));
				if (read == -1)
				{
					// End of stream: rewind and decode the reply from the start.
					buffer.position = 0;
					return buffer.readLong(-632719445);
				}
				buffer.position += -384389743 * read;
			}
			while (buffer.position * -1961774223 < 1000);
			return 0L;
		}
		catch (Exception exception)
		{
			// Any exception also yields 0, so a caller cannot tell a failure from a reply of 0.
			return 0L;
		}
	}

	public static boolean isAsciiLetter(char c, int opaque)
	{
		// Only ASCII A-Z and a-z count, so an accented letter such as 'é' returns false.
		return c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
	}

	public static int getCameraZoomLimit(int opaque)
	{
		// Exact double comparisons, so a zoom of 5.0 matches none of them and falls through to
		// 200.
		if (WorldMap.targetZoom == 3.0)
			return 37;
		if (4.0 == WorldMap.targetZoom)
			return 50;
		if (6.0 == WorldMap.targetZoom)
			return 75;
		if (8.0 == WorldMap.targetZoom)
			return 100;
		return 200;
	}

	public static void resetClientState(boolean reset, byte opaque)
	{
		if (reset)
		{
			if (client.rootInterface * -659987771 != -1)
				SceneUtils.clearSlot(client.rootInterface * -659987771,
						     -1864870693);
			for (OptionTarget node
				     = ((OptionTarget)
					client.openInterfaces.resetAndFirst(-1827799219));
			     null != node;
			     node
				     = ((OptionTarget)
					client.openInterfaces.nextNode(51624359))) {
				// If a node was unlinked during removal, iteration restarts from the table's first
				// node and stops when the table is empty.
				if (!node.isLinked((byte) -22)) {
					node
						= ((OptionTarget)
						   client.openInterfaces
						       .resetAndFirst
						       (-2064973857));
					if (null == node)
						break;
				}
				DisplayMode.removeEntity(node, true,
							 false, (byte) 41);
			}
			client.rootInterface = -1224592397;
			client.openInterfaces = new NodeHashTable(8);
			ScriptOps3.initArrays(-979355477);
			// The root is reloaded after the arrays are reinitialised. Only a valid root triggers
			// the refresh request, slot enabling and transform.
			client.rootInterface
				= (TransparencySource.lighting.lightPitch
				   * -1327705553);
			if (-1 != client.rootInterface * -659987771) {
				ScrollMode.sendRefreshRequest(false, (byte) -76);
				ScreenLayout.enableAllSlots((byte) -53);
				MapLocCache
					.applyTransform(-659987771 * (client
								      .rootInterface),
							null, (byte) -67);
			}
		}
		// The steps from here run whether or not reset is true.
		TextureTarget.clearTexts(-2009167697);
		LoginState.loginFlag = false;
		TextLookupProvider.initLoginState((short) -1668);
		client.defaultId = -154998323;
		SpriteDef.setCursor(client.cursorId * -675070155, -1885185856);
		PixelSpriteHolder.localPlayer
			= new Player(null);
		// The player starts at the centre of the camera area, with world coordinates scaled by
		// 512. For a width of 104 that gives x 26624 and pathX[0] 52.
		PixelSpriteHolder.localPlayer.setPosition
		 (512 * client.camera.getWidth(-1599084307) / 2, 0.0F,
		  512 * client.camera.getHeight((byte) -55) / 2);
		PixelSpriteHolder.localPlayer.pathX[0]
		 = client.camera.getWidth(912832092) / 2;
		PixelSpriteHolder.localPlayer.pathY[0]
		 = client.camera.getHeight((byte) -68) / 2;
		CameraDepth.position = 0;
		CameraX.x = 0;
		// In mode 6 the camera position comes from stored values shifted left by 9, that is times
		// 512. Otherwise smoothing recomputes it.
		if (6 == SpawnData.cacheLimit * 488900011) {
			CameraX.x
				= 1382689505 * (-2091828775 * ChecksumUtil.value
						<< 9);
			CameraDepth.position
				= 266608239 * (513470359 * ObjectLookup.pendingCount
					       << 9);
		} else
			PathModeController.updateCameraSmoothing(1929593578);
		client.camera.getTarget(-745588254).flush(1450313929);
	}

	public static void refreshPanel(int packed, short opaque)
	{
		// The task is looked up by kind 3 and the packed id, then scheduled.
		ScheduledTask widget = ScheduledTask.lookupA(3, packed);
		widget.schedule(1476866392);
	}
}
