/*
 * Runs one HTTP fetch for a TileFetcher and holds static helpers for script ops, grid rotation and
 * component layout. TileFetcher builds a task with a URL and a FetchRequest and submits it to its
 * executor. call() connects and hands the stream, or null after a failed connect, to a
 * ResponseReader, whose constructor reads the body and frees the fetcher's pending slot. A failed
 * connect also records lastFailureTime, which TileFetcher checks to hold back new requests for ten
 * seconds.
 */
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Callable;

public class FetchTask implements Callable
{
	URL url;
	FetchRequest target;
	TileFetcher fetcher;
	public static long timestamp;
	static int activeCount;
	FetchTask(TileFetcher fetcher, URL url, FetchRequest target)
	{
		this.fetcher = fetcher;
		this.url = url;
		this.target = target;
	}
	@Override
	public Object call() throws Exception
	{
		// Timeouts are set before connect(): 10 s to connect and 60 s per read. A read that stalls
		// longer ends as an IOException inside ResponseReader, which treats it as end of stream.
		URLConnection connection = this.url.openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(60000);
		boolean connected = true;

		try
		{
			connection.connect();
		}
		catch(IOException e)
		{
			// The failure time is stored through a multiplier, and TileFetcher reads it back
			// through its own multiplier before adding the ten-second wait.
			this.fetcher.lastFailureTime = 5658591076269343371L * Clock.getMonotonicTimeAdjusted(-882728064);
			connected = false;
		}

		// The download happens here on the executor thread, inside the ResponseReader constructor,
		// so this object is what the request's Future yields. A null stream still builds one, with
		// null data, and still marks the request done.
		return new ResponseReader(this.fetcher, connected ? connection.getInputStream() : null, this.target, this.url);
	}
	/**
	 * Repeats call() step for step; only the clock argument differs, as in the two methods below.
	 */
	public Object openAndReadRetry() throws Exception
	{
		URLConnection connection = this.url.openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(60000);
		boolean connected = true;

		try
		{
			connection.connect();
		}
		catch(IOException e)
		{
			this.fetcher.lastFailureTime = 5658591076269343371L * Clock.getMonotonicTimeAdjusted(-242066315);
			connected = false;
		}

		return new ResponseReader(this.fetcher, connected ? connection.getInputStream() : null, this.target, this.url);
	}
	public Object openAndReadFallback() throws Exception
	{
		URLConnection connection = this.url.openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(60000);
		boolean connected = true;

		try
		{
			connection.connect();
		}
		catch(IOException e)
		{
			this.fetcher.lastFailureTime = 5658591076269343371L * Clock.getMonotonicTimeAdjusted(-108106639);
			connected = false;
		}

		return new ResponseReader(this.fetcher, connected ? connection.getInputStream() : null, this.target, this.url);
	}
	public Object openAndReadAlt() throws Exception
	{
		URLConnection connection = this.url.openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(60000);
		boolean connected = true;

		try
		{
			connection.connect();
		}
		catch(IOException e)
		{
			this.fetcher.lastFailureTime = 5658591076269343371L * Clock.getMonotonicTimeAdjusted(-1231269862);
			connected = false;
		}

		return new ResponseReader(this.fetcher, connected ? connection.getInputStream() : null, this.target, this.url);
	}

	/**
	 * Masks rotation to 0..3, then returns gridIndex, depth, 4095 - gridIndex or 4095 - depth. For
	 * example, gridIndex 100, depth 200 and rotation 6 give 6 & 3 = 2 and return 3995.
	 */
	public static int rotateGridIndex(int gridIndex, int depth, int rotation, int level)
	{
		rotation &= 0x3;
		if(0 == rotation)
		{
			return gridIndex;
		}
		else if(1 == rotation)
		{
			return depth;
		}
		else if(rotation == 2)
		{
			return 4095 - gridIndex;
		}
		else
		{
			return 4095 - depth;
		}
	}

	static final void dispatchSceneOp(ScriptContext context, int parameterWidth)
	{
		// Uses the secondary frame when useSecondaryFrame is set, otherwise the primary one, and
		// NodeFactory reads the position from the context's stack.
		Frame script = context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame;
		NodeFactory.setPositionFromStack(script.component, script.panel, context, -1149844884);
	}

	static final void pushSystemValue(ScriptContext context, int parameterWidth)
	{
		// Pushes the current Area's id: the stored size is advanced first, and the value goes just
		// below the new size.
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = Area.getCurrent(1349814858).getIdFor(-2081970439);
	}

	/**
	 * Places a component inside a widgetWidth by widgetHeight parent. Mode 0 uses the base offset
	 * as is, 1 centres and then adds it, 2 measures it from the far edge, and 3 to 5 do the same
	 * with the offset as a fraction of the parent in 1/16384 units. For example, with baseX
	 * reading as 8192 and widgetWidth 512, mode 3 gives 512 * 8192 >> 14 = 256. Fields are stored
	 * through multipliers, so each read and write applies its own constant.
	 */
	static void layoutWidgetBounds(ComponentRef component, int widgetWidth, int widgetHeight, int parameterWidth)
	{
		if(0 == component.xMode)
		{
			component.x = component.baseX * -1017884749;
		}
		else if(component.xMode == 1)
		{
			component.x = (-511399061 * component.baseX + (widgetWidth - component.width * 566760625) / 2) * 1856997081;
		}
		else if(2 == component.xMode)
		{
			component.x = 1856997081 * (widgetWidth - 566760625 * component.width - -511399061 * component.baseX);
		}
		else if(component.xMode == 3)
		{
			component.x = 1856997081 * (widgetWidth * (component.baseX * -511399061) >> 14);
		}
		else if(component.xMode == 4)
		{
			component.x = ((widgetWidth - component.width * 566760625) / 2 + (widgetWidth * (-511399061 * component.baseX) >> 14)) * 1856997081;
		}
		else
		{
			component.x = (widgetWidth - 566760625 * component.width - (-511399061 * component.baseX * widgetWidth >> 14)) * 1856997081;
		}

		if(component.yMode == 0)
		{
			component.y = -87746495 * component.baseY;
		}
		else if(component.yMode == 1)
		{
			component.y = ((widgetHeight - 334998921 * component.height) / 2 + component.baseY * 1419896751) * -169080049;
		}
		else if(2 == component.yMode)
		{
			component.y = -169080049 * (widgetHeight - 334998921 * component.height - component.baseY * 1419896751);
		}
		else if(3 == component.yMode)
		{
			component.y = -169080049 * (widgetHeight * (component.baseY * 1419896751) >> 14);
		}
		else if(4 == component.yMode)
		{
			component.y = ((widgetHeight * (1419896751 * component.baseY) >> 14) + (widgetHeight - 334998921 * component.height) / 2) * -169080049;
		}
		else
		{
			component.y = (widgetHeight - component.height * 334998921 - (component.baseY * 1419896751 * widgetHeight >> 14)) * -169080049;
		}

		// keep the component inside the parent bounds
		if(client.clampComponents && (client.getComponentSettings(component).flags * 804763751 != 0 || component.type * 636438009 == 0))
		{
			// This check runs only when clamping is on and the component has nonzero settings
			// flags or type 0. The low edge is tested first, so a component wider than its parent
			// that starts at or right of zero ends at widgetWidth minus its width, which is a
			// negative x.
			if(component.x * -2022008471 < 0)
			{
				component.x = 0;
			}
			else if(-2022008471 * component.x + 566760625 * component.width > widgetWidth)
			{
				component.x = (widgetWidth - component.width * 566760625) * 1856997081;
			}

			if(component.y * -713587729 < 0)
			{
				component.y = 0;
			}
			else if(component.y * -713587729 + 334998921 * component.height > widgetHeight)
			{
				component.y = -169080049 * (widgetHeight - 334998921 * component.height);
			}
		}
	}

	public static final void resetClientCounters(int parameterWidth)
	{
		// Clears the five reset flags and zeroes activeCount and Pose.frameIndex. It sets several
		// statics to fixed constants, then copies the current cycle, camera and zoom values into
		// other statics, each through its own multiplier.
		for(int i = 0; i < 5; ++i)
		{
			client.resetFlags[i] = false;
		}

		client.currentPathIndex = -773181809;
		client.targetPathIndex = -1907330419;
		Pose.frameIndex = 0;
		activeCount = 0;
		SpawnData.cacheLimit = 1448896265;
		LocType.cachedValue = -968757659;
		DefinitionCache.loadCount = -1659872419;
		client.transitionStartTick = client.cycle * 2047859769;
		CameraOrigin.instanceCount = 302721749 * CameraX.x;
		ScriptEnumC.cachedCount = Transform.counter * -974342173;
		SceneNode.cachedIndex = CameraDepth.position * -41974337;
		Base64Encoder.basePitch = 1841100537 * CameraPitch.pitch;
		YawState.pendingCount = RegionFlagHelper.counter * -117878525;
		ArchiveLoader.defaultZoom = 880419557 * client.viewportZoom;
	}

	static final boolean isAllowedChar(char value, byte parameterWidth)
	{
		int i;
		// Control characters are refused first, even if a table lists them. A char that fails
		// isBasicChar is then searched linearly in the symbol and punctuation tables, and is
		// refused if neither table holds it.
		if(Character.isISOControl(value))
		{
			return false;
		}
		else if(ShaderDefinition.isBasicChar(value, 1089702148))
		{
			return true;
		}
		else
		{
			char[] allowed = CharTables.allowedSymbols;
			for(i = 0; i < allowed.length; ++i)
			{
				char candidate = allowed[i];
				if(value == candidate)
				{
					return true;
				}
			}

			allowed = CharTables.allowedPunctuation;
			for(i = 0; i < allowed.length; ++i)
			{
				char candidate = allowed[i];
				if(candidate == value)
				{
					return true;
				}
			}

			return false;
		}
	}

	static final void executeStringOp(ScriptContext context, byte parameterWidth)
	{
		// Pops one int as a component hash and uses its bits above 16 to index
		// ComponentRef.panels; a hash of 0x00050003 picks panels[5].
		int componentHash = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		OverlayDefinition.setStringArray(ComponentRef.getComponentById(componentHash), ComponentRef.panels[componentHash >> 16], context, 761991136);
	}
}
