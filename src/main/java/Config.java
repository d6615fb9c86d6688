import belrebex.nanotime.QueryPerformanceCounter;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;

/**
 * Abstract client shell. Sets up the cache files, the canvas and the optional
 * standalone frame, and runs the main loop on its own thread.
 */
public abstract class Config implements AppletShell, Runnable, FocusListener, WindowListener {
	final static int STATE_IDLE = 0;
	/** Target frame interval in nanoseconds. */
	static long frameIntervalNanos = 7881292650877365504L;
	/** Frames per second estimate computed from rolling frame-time history. */
	public static int fpsEstimate = 0;
	/** Number of logic ticks due in the current loop iteration. */
	static int pendingTicks;
	/** Ring buffer size for frame timing history (power of 2 for fast modulo). */
	final static int HISTORY_SIZE = 32;
	/** Rolling buffer of frame times for FPS estimation. */
	static long[] frameTimes;
	/** Circular index into frameTimes buffer. */
	static int frameTimeIndex;
	/** Lowercased operating system name detected at startup. */
	public static String osName;
	/** Flag to throttle duplicate error reporting. */
	boolean errorReported = false;
	/** X offset of the game canvas within the frame or applet. */
	public static int canvasX;
	/** Y offset of the game canvas within the frame or applet. */
	public static int canvasY;
	/** Filename for the random seed data file. */
	final static String RANDOM_DATA_NAME = "random.dat";
	/** Set when the canvas needs a full redraw. */
	protected static volatile boolean repaintRequested;
	/** Frame counter; every 50 frames the canvas bounds are reapplied. */
	static int idleCounter;
	/** Set when a paint event covered the whole canvas. */
	protected static volatile boolean paintRequested;
	/** Time the canvas was last attached. Paint events shortly after it are ignored. */
	static volatile long lastPaintTime;
	/** Flag set to true when user requests window close. */
	protected static boolean closeRequested;
	/** Cache data file main_file_cache.dat2. */
	protected static FileCacheStream mainDataFile;
	/** Maximum size for main data file: 3 GiB. */
	final static long MAIN_DATA_MAX_SIZE = 3221225472L;
	/** Time between the last two frames. */
	public static int lastFrameDelta = 0;
	/** File open mode: read/write. */
	final static String MODE_READ_WRITE = "rw";
	/** Cache filename: Main data file. */
	final static String MAIN_DATA_NAME = "main_file_cache.dat2";
	/** Cache filename: Main index file prefix. */
	final static String MAIN_INDEX_NAME = "main_file_cache.idx";
	/** Cache filename: Index 255 file. */
	final static String MAIN_INDEX255_NAME = "main_file_cache.idx255";
	/** Rolling buffer of tick times. */
	static long[] tickTimes;
	/** Random seed data file handle. */
	static FileCacheStream randomFile;
	/** Whether belrebex (native library) has been successfully loaded. */
	boolean belrebexLoaded = false;
	/** Index 255 file handle (master index). */
	protected static FileCacheStream index255File;
	/** Extra message drawn above the loading bar, if set. */
	protected static String loadingMessage;
	final static int LOADING_STATE = 1;
	/** Current launch mode. */
	static ScriptOpcodeHandler state;
	/** Whether the canvas currently has focus. */
	static volatile boolean focused;
	/** Flag indicating shutdown has been initiated. */
	static boolean shutdownStarted;
	/** Deadline after which the main loop exits; 0 means no deadline. */
	static long shutdownDeadline;
	/** Maximum allowed heap memory in megabytes, queried from JVM at startup. */
	public static int maxMemoryMb;
	/** Number of available CPU cores, queried from JVM at startup. */
	public static int processorCount;
	/** Bytes in one megabyte. */
	final static int BYTES_PER_MB = 1048576;
	/** Whether the Theora video library (jagtheora) has been loaded. */
	public boolean theoraLoaded = false;
	/** Circular index into tickTimes buffer. */
	static int frameHistoryIndex;

	static {
		frameTimes = new long[32];
		tickTimes = new long[32];
		canvasX = 0;
		canvasY = 0;
		loadingMessage = null;
		// Starting true makes the first frame a full redraw.
		repaintRequested = true;
		idleCounter = 1193587596;
		paintRequested = false;
		lastPaintTime = 0L;
		closeRequested = false;
		// Starting true matches the focus request made when the canvas is attached.
		focused = true;
		randomFile = null;
		mainDataFile = null;
		index255File = null;
		state = null;
		shutdownDeadline = 0L;
		shutdownStarted = false;
		maxMemoryMb = -1815753647;
		processorCount = -1589552059;
	}

	/**
	 * Read the initial 24 bytes of random.dat into the provided buffer.
	 * If the file can't be read or is all zeros, write 24 bytes of 0xFF instead.
	 */
	public static void readRandomHeader(PacketBuffer buffer) {
		byte[] header = new byte[24];
		try {
			randomFile.seek(0L);
			randomFile.readFully(header, -443336217);
			int index;
			// A header of all zero bytes counts as unreadable, the same as a failed read.
			for (index = 0; index < 24 && 0 == header[index]; index++) {
			}
			if (index >= 24) {
				throw new IOException();
			}
		} catch (Exception e) {
			// Any failure, including randomFile being null, fills the header with 0xFF. The buffer
			// therefore always receives exactly 24 bytes.
			for (int index = 0; index < 24; index++) {
				header[index] = (byte) -1;
			}
		}
		buffer.writeBytes(header, 0, header.length, 993307069);
	}

	/**
	 * Supply the Applet instance to the game.
	 */
	@Override()
	public void supplyApplet(Applet applet) {
		EntryTable2.applet = applet;
	}
	
	/**
	 * Launch the game with the specified parameters.
	 *
	 * @param info Launch configuration
	 * @param gameName Game name for cache naming
	 * @param environment Environment identifier
	 * @param pendingValue Value stored in BuildInfo.pendingCount
	 * @param connectionValue Number of cache index files
	 * @param extraValue Extra initialization parameter
	 * @param loadValue Load counter for resource loading
	 * @param flag Whether to run in a standalone frame
	 */
	final void launchGame(WidgetInfo info, String gameName, String environment, int pendingValue, int connectionValue, int extraValue, int loadValue, boolean flag, byte tag) {
		try {
			setStateWithFlag(ScriptOpcodeHandler.APPLET, flag, (byte) 92);
			GridCellBuilder.instanceCount = (ScriptHelper.counter = info.getLevel((byte) -19) * 332700933) * -1277281033;
			LinkedNodeFix.instanceCount = (PlayerRank.counter = info.getIndexFor(2028895127) * -1422901463) * -233767485;
			canvasX = 0;
			canvasY = 0;
			// Only standalone mode gets its own frame, and then the size grows by values from
			// info.
			if (Config.getCurrentState() == ScriptOpcodeHandler.STANDALONE) {
				GridCellBuilder.instanceCount += 1083004838 * info.getHeight(1894171837);
				LinkedNodeFix.instanceCount += -1854455178 * info.getWidthValue(1960486918);
				// The frame must exist before configureRuntime starts the loop thread, which puts
				// the canvas into the root container.
				createFrame(info.getLabel((byte) -4), (byte) 1);
			}
			AppletNode.applet = EntryTable2.applet;
			configureRuntime(gameName, environment, pendingValue, connectionValue, extraValue, loadValue, (byte) -76);
		} catch (Throwable e) {
			LoaderUtils.reportError(null, e, 1740099408);
			reportError("crash", (byte) -94);
		}
	}
	
	/**
	 * Shutdown the game. Closes the cache files, belrebex, the default data source
	 * and the AWT components (canvas, frame).
	 */
	final void shutdown(boolean flag) {
		// The check and set under the lock make this run once, even when the loop thread and a
		// browser callback arrive together. shutdownStarted is shared by every shutdown variant,
		// so only the first one to run does the work.
		synchronized (this) {
			if (shutdownStarted)
				return;
			shutdownStarted = true;
		}
		try {
			// cleanupGame runs before the flushes, so anything it writes to the cache files is
			// flushed below. Its exceptions don't stop the shutdown.
			cleanupGame(-884449400);
		} catch (Exception e) {
		}
		try {
			// All flushes share one try, so a failure on one file skips the files after it.
			mainDataFile.flush(1688635481);
			for (int index = 0; index < ConnectionType.counter * 6652587; index++)
				ScriptCommands2.indexFiles[index].flush(-585015065);
			index255File.flush(984197630);
			randomFile.flush(1841267271);
		} catch (Exception e) {
		}
		// belrebexLoaded is also true when the counter failed to start outside Windows, so quit() is
		// guarded.
		if (belrebexLoaded)
			try {
				QueryPerformanceCounter.quit();
			} catch (Throwable e) {
			}
		if (ChatChannel.hasCallback(-2131786747))
			MaskedGlyphFont.getDefaultDataSource(6838043).close((byte) -43);
		if (FloatKeyComparator.canvas != null)
			try {
				FloatKeyComparator.canvas.removeFocusListener(this);
				FloatKeyComparator.canvas.getParent().remove(FloatKeyComparator.canvas);
			} catch (Exception e) {
			}
		// Clearing the field makes getActiveContainer fall back to the applet.
		if (null != TimeConverter.frame) {
			TimeConverter.frame.setVisible(false);
			TimeConverter.frame.dispose();
			TimeConverter.frame = null;
		}
	}
	
	/**
	 * Get or create the cache directory for the game session.
	 *
	 * Multi-strategy approach:
	 *   1. Read cache path from the cache location file
	 *   2. Try the known cache folders under the root paths
	 *   3. Fall back to a jagexcache folder in the home directory
	 *   4. Move files over from an old cache path if one is recorded
	 *
	 * @param gameName Game/service name
	 * @param environment Environment identifier
	 * @param index Sub-cache index (for multiple caches)
	 * @return File handle to cache directory
	 */
	File resolveCacheDir(String gameName, String environment, int index, int tag) {
		// Index 0 adds nothing to the names. Any other index is appended as digits.
		String suffix = 0 == index ? "" : "" + index;
		CacheLocation.locatorFile = new File(RenderBenchmark.homeDirectory, "jagex_cl_" + gameName + "_" + environment + suffix + ".dat");
		String cachePath = null;
		String oldPath = null;
		int usedDefault = 0;
		if (CacheLocation.locatorFile.exists()) {
			try {
				RandomFileStream stream = new RandomFileStream(CacheLocation.locatorFile, "rw", 10000L);
				PacketBuffer buffer = new PacketBuffer((int) stream.fileLength(-1641758527));
				// The whole locator file is read. Hitting end of file (-1) before the buffer is
				// full counts as a corrupt file.
				while (buffer.position * -1961774223 < buffer.data.length) {
					int readCount = stream.readChunk(buffer.data, -1961774223 * buffer.position, buffer.data.length - -1961774223 * buffer.position, 973858543);
					if (readCount == -1)
						throw new IOException();
					buffer.position += readCount * -384389743;
				}
				buffer.position = 0;
				// Locator format: a version byte from 1 to 3. From version 2 on, a kind byte
				// follows, and kind 1 means an old path comes after the cache path. Versions 1 and
				// 2 hold legacy strings; version 3 holds the current string form. Any other
				// version is rejected.
				int version = buffer.readUnsignedByte(-1130636365);
				if (version < 1 || version > 3)
					throw new IOException("" + version);
				int kind = 0;
				if (version > 1)
					kind = buffer.readUnsignedByte(-1130636365);
				if (version <= 2) {
					cachePath = buffer.readLegacyString(-2119563883);
					if (1 == kind)
						oldPath = buffer.readLegacyString(-1330760778);
				} else {
					cachePath = buffer.readString(-2072781035);
					if (kind == 1)
						oldPath = buffer.readString(-2072781035);
				}
				stream.closeIfOpen((byte) -96);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// A recorded path is dropped when it no longer exists or is not writable. The
			// writability test creates test.dat and then deletes it.
			if (cachePath != null && !new File(cachePath).exists())
				cachePath = null;
			if (cachePath != null && !testFileWritableB(new File(cachePath, "test.dat"), true, (byte) 0))
				cachePath = null;
		}
		// The default roots are searched only for index 0. Other indexes go straight to the
		// home-folder fallback.
		if (null == cachePath && 0 == index)
			search:
			for (int dirIndex = 0; dirIndex < ModelRenderer.cacheDirNames.length; dirIndex++) {
				for (int rootIndex = 0; rootIndex < RootDirectories.rootPaths.length; rootIndex++) {
					// An example candidate is "c:/rscache/" + ".jagex_cache_<n>" + "/" + game +
					// "/". Roots are tried inside each folder name, so the first name wins across
					// all roots.
					File candidate = new File(RootDirectories.rootPaths[rootIndex] + ModelRenderer.cacheDirNames[dirIndex] + File.separatorChar + gameName + File.separatorChar);
					if (candidate.exists() && testFileWritableB(new File(candidate, "test.dat"), true, (byte) 0)) {
						cachePath = candidate.toString();
						usedDefault = 1;
						break search;
					}
				}
			}
		if (cachePath == null) {
			// The fallback is <home>/jagexcache<suffix>/<game>/<environment>/. configureRuntime
			// creates it with mkdirs if it is missing.
			cachePath = RenderBenchmark.homeDirectory + File.separatorChar + "jagexcache" + suffix + File.separatorChar + gameName + File.separatorChar + environment + File.separatorChar;
			usedDefault = 1;
		}
		// Every entry of the old folder is renamed into the new one. The first failed rename stops
		// the move, and a null listing also ends up in the catch.
		if (null != oldPath) {
			File oldDir = new File(oldPath);
			File newDir = new File(cachePath);
			try {
				File[] files = oldDir.listFiles();
				for (int fileIndex = 0; fileIndex < files.length; fileIndex++) {
					File file = files[fileIndex];
					if (!file.renameTo(new File(newDir, file.getName())))
						throw new IOException();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The record is rewritten without the old path even when the move failed, so a move is
			// attempted only once.
			usedDefault = 1;
		}
		// The locator is rewritten in version 3 form whenever the path came from the search, the
		// fallback or a move.
		if (usedDefault != 0)
			saveCacheIndexD(new File(cachePath), null, 2122415381);
		return new File(cachePath);
	}

	/**
	 * Check if a cache directory is fresh (empty and writable). If so, records it
	 * with the current cache directory as old path.
	 *
	 * @param file Cache directory to check
	 * @return true if directory is valid, writable, and empty
	 */
	public boolean isFreshCacheDir(File file, int flag) {
		if (file == null)
			return false;
		if (!file.exists())
			return false;
		if (!file.isDirectory())
			return false;
		if (file.listFiles().length != 0)
			return false;
		// The test creates and deletes test.dat, so a directory that passes is still empty
		// afterwards.
		if (!testFileWritableB(new File(file, "test.dat"), true, (byte) 0))
			return false;
		// Recording the current cache directory as the old path makes the next resolveCacheDir
		// move its files into this directory.
		saveCacheIndexD(file, KeyedObject.cacheDirectory, 1909671763);
		return true;
	}
	
	/**
	 * Report an error to the browser by loading an error_game_*.ws URL.
	 * Also calls the page's "loggedout" script.
	 *
	 * @param message Error code to append to URL (e.g. "crash", "invalidhost")
	 */
	void reportError(String message, byte tag) {
		// Only the first error of this instance is reported. Later calls do nothing, whatever
		// message they carry.
		if (errorReported)
			return;
		errorReported = true;
		System.out.println("error_game_" + message);
		try {
			// Each step has its own catch, so a failing script call doesn't stop the page change.
			JsBridge.callJsFunctionFlagged(EntryTable2.applet, "loggedout", -2115367130);
		} catch (Throwable e) {
		}
		try {
			// The URL is relative to the applet's code base and opens in the top frame. "crash"
			// gives "error_game_crash.ws".
			EntryTable2.applet.getAppletContext().showDocument(new URL(EntryTable2.applet.getCodeBase(), "error_game_" + message + ".ws"), "_top");
		} catch (Exception e) {
		}
	}
	
	abstract void loadResources();
	
	/**
	 * Create the AWT frame for the standalone game window.
	 * Sets up window properties, listeners, and dimensions.
	 *
	 * @param title Window title string
	 */
	synchronized void createFrame(String title, byte tag) {
		TimeConverter.frame = new Frame();
		TimeConverter.frame.setTitle(title);
		TimeConverter.frame.setResizable(true);
		TimeConverter.frame.addWindowListener(this);
		TimeConverter.frame.setBackground(Color.black);
		// The frame is shown first because AWT reports real insets only once the frame is
		// displayable.
		TimeConverter.frame.setVisible(true);
		TimeConverter.frame.toFront();
		Insets insets = TimeConverter.frame.getInsets();
		// The outer size is the content size plus the insets on each side.
		TimeConverter.frame.setSize(insets.left + 136569947 * GridCellBuilder.instanceCount + insets.right, LinkedNodeFix.instanceCount * -417165325 + insets.top + insets.bottom);
	}
	
	/**
	 * Create and attach the AWT canvas to the root container.
	 * Detaches any existing canvas first.
	 */
	synchronized void createCanvas(int flag) {
		// Any old canvas and its listener are removed first, so only one canvas is attached and
		// listened to.
		detachCanvas(-1230802674);
		Container container = getActiveContainer();
		FloatKeyComparator.canvas = new GameCanvas(container);
		attachCanvas(container, (byte) -20);
	}
	
	/**
	 * Attach canvas to container and set up event handlers.
	 * Configures canvas position, size, and focus listener.
	 *
	 * @param container Root container (Frame or Applet)
	 */
	void attachCanvas(Container container, byte tag) {
		container.setBackground(Color.black);
		// The null layout keeps the explicit size and location below from being overridden by a
		// layout manager.
		container.setLayout(null);
		container.add(FloatKeyComparator.canvas);
		FloatKeyComparator.canvas.setSize(ScriptHelper.counter * -334452787, PlayerRank.counter * -322515687);
		FloatKeyComparator.canvas.setVisible(true);
		// Inside the frame, the insets move the canvas off the title bar and borders.
		if (container == TimeConverter.frame) {
			Insets insets = TimeConverter.frame.getInsets();
			FloatKeyComparator.canvas.setLocation(insets.left + canvasX * -1215519249, -1338383441 * canvasY + insets.top);
		} else
			FloatKeyComparator.canvas.setLocation(-1215519249 * canvasX, canvasY * -1338383441);
		FloatKeyComparator.canvas.addFocusListener(this);
		FloatKeyComparator.canvas.requestFocus();
		ChatSender.hasFocus = true;
		focused = true;
		// With traversal keys disabled, Tab and Shift-Tab reach the canvas as key events instead
		// of moving focus.
		FloatKeyComparator.canvas.setFocusTraversalKeysEnabled(false);
		repaintRequested = true;
		paintRequested = false;
		// This starts the period in which paint ignores full-area events.
		lastPaintTime = Clock.getMonotonicTimeAdjusted(-334653472) * 8342133184742108819L;
	}
	
	/**
	 * Detach the canvas from its parent container.
	 * Removes the focus listener and sets the container background to black.
	 */
	void detachCanvas(int flag) {
		if (FloatKeyComparator.canvas != null) {
			FloatKeyComparator.canvas.removeFocusListener(this);
			// The canvas must still be inside a container here, since getParent is used twice.
			FloatKeyComparator.canvas.getParent().setBackground(Color.black);
			FloatKeyComparator.canvas.getParent().remove(FloatKeyComparator.canvas);
		}
	}
	
	public final void onWindowEventA(WindowEvent event) {
	}
	
	public final void onWindowEventB(WindowEvent event) {
	}
	
	/**
	 * Reject old Sun/Apple Java versions, then create the canvas, initialise the
	 * game and run the main loop until the shutdown deadline passes.
	 */
	void verifyJavaAndRun(int flag) {
		if (null != JavaVendor.vendor) {
			String vendor = JavaVendor.vendor.toLowerCase();
			// Only Sun and Apple runtimes are version-checked. Other vendors start whatever their
			// version.
			if (vendor.indexOf("sun") != -1 || vendor.indexOf("apple") != -1) {
				String version = HostResolver.javaVersion;
				// The bare "1.6.0" is rejected here; "1.6.0_NN" versions are judged by their
				// update number below.
				if (version.equals("1.1") || version.startsWith("1.1.") || version.equals("1.2") || version.startsWith("1.2.") || version.equals("1.3") || version.startsWith("1.3.") || version.equals("1.4") || version.startsWith("1.4.") || version.equals("1.5") || version.startsWith("1.5.") || version.equals("1.6.0")) {
					reportError("wrongjava", (byte) -94);
					return;
				}
				if (version.startsWith("1.6.0_")) {
					int index;
					for (index = 6; index < version.length() && SessionState.isDigit(version.charAt(index), -159793386); index++) {
					}
					// The digits after "1.6.0_" start at index 6 and stop at the first non-digit.
					// "1.6.0_07" gives 7 and is rejected. "1.6.0_10-b33" gives 10 and passes.
					String digits = version.substring(6, index);
					if (SceneUtils.isNumeric(digits, 19463209) && MathUtil.parseDecimal(digits, 659680443) < 10) {
						reportError("wrongjava", (byte) -34);
						return;
					}
				}
			}
		}
		getActiveContainer().setFocusCycleRoot(true);
		maxMemoryMb = ((int) (Runtime.getRuntime().maxMemory() / 1048576L) + 1) * 1815753647;
		processorCount = Runtime.getRuntime().availableProcessors() * -1589552059;
		createCanvas(-650826503);
		initGame(2087560072);
		ScriptOps.timer = PoolState.createTimer((byte) 2);
		// The loop runs until a deadline is set and has passed. start() clears the deadline to 0,
		// stop() puts it 4000 units ahead, and destroy() sets it to now. A deadline of 0 never
		// ends the loop.
		while (0L == shutdownDeadline * 1367630521317304979L || Clock.getMonotonicTimeAdjusted(1443461093) < shutdownDeadline * 1367630521317304979L) {
			// waitForTicks returns the number of logic ticks due. It can be 0, and then only the
			// frame stats and sync run. Several ticks can be due after a stall.
			pendingTicks = ScriptOps.timer.waitForTicks(-2868268662402727935L * frameIntervalNanos) * 1725311457;
			for (int tick = 0; tick < pendingTicks * 1947982369; tick++) {
				tickFrame((byte) 55);
			}
			updateFrameStats((byte) 51);
			CanvasSync.sync(FloatKeyComparator.canvas, (short) 2731);
		}
	}
	
	/**
	 * Perform one logic tick.
	 * Records the tick time, copies the focus state and calls renderFrame.
	 */
	void tickFrame(byte tag) {
		long now = Clock.getMonotonicTimeAdjusted(1513353473);
		long previous = tickTimes[frameHistoryIndex * -1239457875];
		tickTimes[-1239457875 * frameHistoryIndex] = now;
		frameHistoryIndex = 1913216037 * (frameHistoryIndex * -1239457875 + 1 & 0x1f);
		// The focus flag set by AWT listeners is copied once per tick, so the whole tick sees one
		// value.
		synchronized (this) {
			ChatSender.hasFocus = focused;
		}
		renderFrame(-192655288);
	}
	
	/**
	 * Update frame statistics and FPS calculation, reapply the canvas bounds
	 * every 50 frames, then call tickGame.
	 */
	void updateFrameStats(byte tag) {
		long now = Clock.getMonotonicTimeAdjusted(841023626);
		// The ring keeps the last 32 frame times. The slot about to be overwritten holds the time
		// from 32 frames ago, and the slot before the index holds the previous frame. The 0x1f
		// mask wraps index 0 minus 1 to 31, so both arrays must keep a power-of-two length that
		// matches the mask.
		long older = frameTimes[frameTimeIndex * 921737535 - 1 & 0x1f];
		long oldest = frameTimes[921737535 * frameTimeIndex];
		frameTimes[frameTimeIndex * 921737535] = now;
		frameTimeIndex = (1 + frameTimeIndex * 921737535 & 0x1f) * -1445079361;
		// A zero in the oldest slot means fewer than 32 frames have been recorded, so no estimate
		// is made yet. The now > oldest test also keeps span from being zero or negative.
		if (oldest != 0L && now > oldest) {
			int span = (int) (now - oldest);
			lastFrameDelta = (int) (now - older) * 300978575;
			// This is 32 frames per span, scaled to 1000 clock units and rounded to nearest. For
			// example, span 533 gives (32000 + 266) / 533 = 60.
			fpsEstimate = -634760675 * ((32000 + (span >> 1)) / span);
		}
		// Every 50 frames the canvas is resized, shown and placed again from the stored size and
		// offset, and a full redraw is requested.
		if ((idleCounter += 1711784159) * -1968440545 - 1 > 50) {
			idleCounter -= -310137970;
			repaintRequested = true;
			FloatKeyComparator.canvas.setSize(-334452787 * ScriptHelper.counter, PlayerRank.counter * -322515687);
			FloatKeyComparator.canvas.setVisible(true);
			// Frame insets are added only in the windowed frame, not in the fullscreen frame or
			// the applet.
			if (TimeConverter.frame != null && ModelSettings.fullScreenFrame == null) {
				Insets insets = TimeConverter.frame.getInsets();
				FloatKeyComparator.canvas.setLocation(canvasX * -1215519249 + insets.left, insets.top + -1338383441 * canvasY);
			} else
				FloatKeyComparator.canvas.setLocation(canvasX * -1215519249, -1338383441 * canvasY);
		}
		// tickGame runs once per loop pass, after all logic ticks of that pass.
		tickGame(805611972);
	}
	
	/**
	 * Get error context information for crash reports.
	 *
	 * @return Additional error context string; null here
	 */
	String getErrorContext(byte tag) {
		return null;
	}
	
	/**
	 * Shut down all game subsystems.
	 */
	final void shutdownWithFlag(boolean flag, int tag) {
		// Same once-only guard and order as shutdown: cleanup, flushes, belrebex, data source,
		// canvas, frame.
		synchronized (this) {
			if (shutdownStarted)
				return;
			shutdownStarted = true;
		}
		try {
			cleanupGame(-1681021385);
		} catch (Exception e) {
		}
		try {
			mainDataFile.flush(1017314998);
			for (int index = 0; index < ConnectionType.counter * 6652587; index++)
				ScriptCommands2.indexFiles[index].flush(1301881884);
			index255File.flush(2089155826);
			randomFile.flush(2040214545);
		} catch (Exception e) {
		}
		if (belrebexLoaded)
			try {
				QueryPerformanceCounter.quit();
			} catch (Throwable e) {
			}
		if (ChatChannel.hasCallback(-2127979036))
			MaskedGlyphFont.getDefaultDataSource(6838043).close((byte) -46);
		if (FloatKeyComparator.canvas != null)
			try {
				FloatKeyComparator.canvas.removeFocusListener(this);
				FloatKeyComparator.canvas.getParent().remove(FloatKeyComparator.canvas);
			} catch (Exception e) {
			}
		if (null != TimeConverter.frame) {
			TimeConverter.frame.setVisible(false);
			TimeConverter.frame.dispose();
			TimeConverter.frame = null;
		}
	}

	/**
	 * Report error with additional message parameter.
	 * Same as reportError but appends extra as query string to URL.
	 *
	 * @param message Error code (e.g. "crash", "invalidhost")
	 * @param extra Query string appended after "?"
	 */
	void reportErrorWithUrl(String message, String extra) {
		if (errorReported)
			return;
		errorReported = true;
		System.out.println("error_game_" + message);
		try {
			JsBridge.callJsFunctionFlagged(EntryTable2.applet, "loggedout", -1744233488);
		} catch (Throwable e) {
		}
		try {
			// extra is appended after "?" as given, with no encoding. "crash" with "a=1" gives
			// "error_game_crash.ws?a=1".
			EntryTable2.applet.getAppletContext().showDocument(new URL(EntryTable2.applet.getCodeBase(), "error_game_" + message + ".ws?" + extra), "_top");
		} catch (Exception e) {
		}
	}

	/**
	 * Write the cache location file (format version 3) with the cache path
	 * and an optional old path.
	 *
	 * @param file Cache directory
	 * @param file1 Old cache directory, or null
	 */
	void saveCacheIndex(File file, File file1) {
		try {
			RandomFileStream stream = new RandomFileStream(CacheLocation.locatorFile, "rw", 10000L);
			PacketBuffer buffer = new PacketBuffer(500);
			// Same version 3 record as saveCacheIndexD. Both paths must fit in 500 bytes.
			buffer.writeByte(3, 1302373931);
			buffer.writeByte(file1 != null ? 1 : 0, 1302373931);
			buffer.writeString(file.getPath(), (byte) -82);
			if (file1 != null)
				buffer.writeString(file1.getPath(), (byte) 67);
			stream.writeBounded(buffer.data, 0, -1961774223 * buffer.position, -1701401756);
			stream.closeIfOpen((byte) -115);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	abstract void initGame(int flag);
	
	/** Called when the canvas loses focus. */
	public final void onFocusLostA(FocusEvent event) {
		focused = false;
	}
	
	/**
	 * Paint the canvas.
	 * Requests a redraw, and sets paintRequested when the clip covers the whole
	 * canvas and more than 1000 time units passed since the canvas was attached.
	 *
	 * @param graphics Graphics context for painting
	 */
	@Override()
	public final synchronized void paint(Graphics graphics) {
		// Paint events are ignored once shutdown has started.
		if (shutdownStarted)
			return;
		repaintRequested = true;
		// Paint events within 1000 units of attachCanvas only set repaintRequested.
		if (Clock.getMonotonicTimeAdjusted(-27947083) - lastPaintTime * 237833928390156187L > 1000L) {
			Rectangle clipBounds = graphics.getClipBounds();
			// A null clip means the whole area is being painted. Otherwise the clip must cover the
			// full canvas size.
			if (clipBounds == null || clipBounds.width >= GridCellBuilder.instanceCount * 136569947 && clipBounds.height >= -417165325 * LinkedNodeFix.instanceCount)
				paintRequested = true;
		}
	}
	
	/** FocusListener: Called when the canvas gains focus. */
	@Override()
	public final void focusGained(FocusEvent event) {
		focused = true;
		repaintRequested = true;
	}
	
	/** FocusListener: Called when the canvas loses focus. */
	@Override()
	public final void focusLost(FocusEvent event) {
		focused = false;
	}
	
	abstract void updateGame();
	
	/** WindowListener: Called when window is closed. */
	@Override()
	public final void windowClosed(WindowEvent event) {
	}
	
	/** WindowListener: Called when window close button is clicked. */
	@Override()
	public final void windowClosing(WindowEvent event) {
		closeRequested = true;
		// destroy runs on the AWT event thread here, so that thread is blocked for the 5-second
		// wait.
		destroy();
	}
	
	/** WindowListener: Called when window is deactivated. */
	@Override()
	public final void windowDeactivated(WindowEvent event) {
	}
	
	/** WindowListener: Called when window is de-iconified. */
	@Override()
	public final void windowDeiconified(WindowEvent event) {
	}
	
	/**
	 * Sets the shutdown deadline to now, waits 5 seconds and shuts down.
	 */
	@Override()
	public void destroy() {
		if (shutdownStarted)
			return;
		shutdownDeadline = Clock.getMonotonicTimeAdjusted(2044449010) * 1826348248088052635L;
		// Sleeps 5 seconds on the calling thread so the main loop, whose deadline is now, can
		// leave before the shutdown.
		ThreadUtil.sleep(5000L);
		shutdownWithFlag(false, 1778746970);
	}
	
	/** WindowListener: Called when window is opened. */
	@Override()
	public final void windowOpened(WindowEvent event) {
	}
	
	@Override()
	public abstract void onInitGame();
	
	/**
	 * Check if the applet's document host is allowed (known hosts, localhost or
	 * the 192.168.1.x network). Reports "invalidhost" otherwise.
	 *
	 * @return true if host is allowed, false otherwise
	 */
	final boolean checkHost(byte tag) {
		String host = EntryTable2.applet.getDocumentBase().getHost().toLowerCase();
		if (!host.equals("studio.example") && !host.endsWith(".studio.example")) {
			if (!host.equals("game.example") && !host.endsWith(".game.example")) {
				if (!host.equals("portal.example") && !host.endsWith(".portal.example")) {
					if (host.endsWith("127.0.0.1"))
						return true;
					for (; host.length() > 0 && host.charAt(host.length() - 1) >= '0' && host.charAt(host.length() - 1) <= '9'; host = host.substring(0, host.length() - 1)) {
					}
					if (host.endsWith("192.168.1."))
						return true;
					reportError("invalidhost", (byte) -2);
					return false;
				}
				return true;
			}
			return true;
		}
		return true;
	}

	/**
	 * Open the random seed data file (random.dat), creating it in the home
	 * directory if it isn't found anywhere.
	 */
	static void openRandomFile() {
		// Any IO error leaves randomFile null. readRandomHeader then supplies 0xFF bytes and
		// writeRandomHeader writes nothing.
		try {
			File file = new File(RenderBenchmark.homeDirectory, RANDOM_DATA_NAME);
			// Search order: first the home folder, then each cache folder name under each root. If
			// it is found nowhere, it is created in the home folder.
			if (!file.exists())
				search:
				for (int dirIndex = 0; dirIndex < ModelRenderer.cacheDirNames.length; dirIndex++) {
					for (int rootIndex = 0; rootIndex < RootDirectories.rootPaths.length; rootIndex++) {
						File file1 = new File(RootDirectories.rootPaths[rootIndex] + ModelRenderer.cacheDirNames[dirIndex] + File.separatorChar + "random.dat");
						if (file1.exists()) {
							randomFile = new FileCacheStream(new RandomFileStream(file1, "rw", 25L), 24, 0);
							break search;
						}
					}
				}
			else
				randomFile = new FileCacheStream(new RandomFileStream(file, "rw", 25L), 24, 0);
			// Opening with "rw" creates the file. Reading -1 and writing it back leaves one 0xFF
			// byte before the file is reopened as a stream.
			if (null == randomFile) {
				RandomAccessFile file1 = new RandomAccessFile(file, "rw");
				int read = file1.read();
				file1.seek(0L);
				file1.write(read);
				file1.seek(0L);
				file1.close();
				randomFile = new FileCacheStream(new RandomFileStream(file, "rw", 25L), 24, 0);
			}
		} catch (IOException e) {
		}
	}
	
	abstract void tickGame(int flag);
	
	abstract void cleanupGame(int flag);
	
	abstract void prepareNetwork();
	
	/**
	 * Report error with additional context parameter.
	 * Same as reportError but with extra error info appended to URL.
	 *
	 * @param message Error code (e.g. "crash", "wrongjava")
	 * @param extra Additional error context passed as query string
	 */
	void reportErrorWithArgs(String message, String extra, byte tag) {
		// errorReported is shared with reportError, so only one report is ever sent by this
		// instance.
		if (errorReported) {
			if (tag >= 24)
				return;
		} else {
			errorReported = true;
			System.out.println("error_game_" + message);
			try {
				JsBridge.callJsFunctionFlagged(EntryTable2.applet, "loggedout", -1744457233);
			} catch (Throwable e) {
			}
			try {
				EntryTable2.applet.getAppletContext().showDocument(new URL(EntryTable2.applet.getCodeBase(), "error_game_" + message + ".ws?" + extra), "_top");
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Load the belrebex library and initialise its performance counter.
	 *
	 * @throws LibraryLoadException if the counter fails to initialise on Windows
	 */
	public void loadBelrebex(int flag) throws LibraryLoadException {
		if (belrebexLoaded)
			return;
		MaskedGlyphFont.getDefaultDataSource(6838043).loadLibrary("belrebex", -408148386);
		// A failed counter start is fatal only on Windows. Elsewhere the library still counts as
		// loaded.
		try {
			QueryPerformanceCounter.init();
		} catch (Throwable e) {
			if (osName.startsWith("win"))
				throw new LibraryLoadException(128, "belrebex");
		}
		belrebexLoaded = true;
	}
	
	/**
	 * Load the jagtheora library once.
	 */
	public void loadTheora(byte flag) throws LibraryLoadException {
		// Once loaded, later calls do nothing.
		if (theoraLoaded) {
			if (flag != 1)
				return;
		} else {
			MaskedGlyphFont.getDefaultDataSource(6838043).loadLibrary("jagtheora", -1285992845);
			theoraLoaded = true;
		}
	}
	
	/**
	 * Set the launch mode. Only APPLET and EMBEDDED are accepted; APPLET
	 * becomes STANDALONE when the flag is set.
	 *
	 * @param newState New mode
	 * @param flag Whether to switch an applet launch to standalone
	 * @throws NullPointerException if newState is null
	 * @throws IllegalStateException if newState is not an accepted mode
	 */
	void setStateWithFlag(ScriptOpcodeHandler newState, boolean flag, byte tag) {
		if (null == newState)
			throw new NullPointerException();
		// Only APPLET and EMBEDDED may be requested. STANDALONE comes only from APPLET with the
		// flag set, and EMBEDDED ignores the flag.
		if (ScriptOpcodeHandler.APPLET != newState && newState != ScriptOpcodeHandler.EMBEDDED)
			throw new IllegalStateException();
		state = newState;
		if (state == ScriptOpcodeHandler.EMBEDDED)
			return;
		if (flag)
			state = ScriptOpcodeHandler.STANDALONE;
	}
	
	/**
	 * Called when window is activated.
	 * WindowListener interface method.
	 */
	@Override()
	public final void windowActivated(WindowEvent event) {
	}
	
	public void runGame() {
		try {
			try {
				verifyJavaAndRun(1030143156);
			} catch (ThreadDeath death) {
				throw death;
			} catch (Throwable e) {
				LoaderUtils.reportError(getErrorContext((byte) 3), e, -438380280);
				reportError("crash", (byte) -32);
				shutdownWithFlag(true, 2117624029);
				return;
			}
			shutdownWithFlag(true, 1994695460);
		} catch (Throwable e) {
			shutdownWithFlag(true, 1783872553);
			throw e;
		}
	}

	/**
	 * Create and attach the AWT canvas to the root container.
	 * Detaches any existing canvas first.
	 */
	synchronized void createCanvasB() {
		// Same as createCanvas: the old canvas is detached before the new one is attached.
		detachCanvas(-349242197);
		Container container = getActiveContainer();
		FloatKeyComparator.canvas = new GameCanvas(container);
		attachCanvas(container, (byte) -28);
	}
	
	abstract void onStartGame();
	
	/**
	 * Open or create the preferences file.
	 * Uses the one in the cache directory if it exists, else the legacy one in
	 * the home directory unless flag is set, else creates it in the cache directory.
	 *
	 * @param name Preference file identifier
	 * @param environment Environment identifier
	 * @param flag Whether to skip the legacy file
	 * @return Preference file handle
	 */
	public static RandomFileStream openPreferences(String name, String environment, boolean flag) {
		File file = new File(KeyedObject.cacheDirectory, "preferences" + name + ".dat");
		// The file in the cache directory wins. If opening it fails, the legacy file is tried
		// next.
		if (file.exists())
			try {
				return new RandomFileStream(file, "rw", 10000L);
			} catch (IOException e) {
			}
		String suffix = "";
		// The legacy name gets "_rc" or "_wip" for these two build values, and no suffix
		// otherwise.
		if (33 == 1828790157 * BuildInfo.pendingCount)
			suffix = "_rc";
		else if (34 == 1828790157 * BuildInfo.pendingCount)
			suffix = "_wip";
		File file1 = new File(RenderBenchmark.homeDirectory, "jagex_" + environment + "_preferences" + name + suffix + ".dat");
		// The flag skips the legacy file, so a new file is made in the cache directory.
		if (!flag && file1.exists())
			try {
				return new RandomFileStream(file1, "rw", 10000L);
			} catch (IOException e) {
			}
		try {
			return new RandomFileStream(file, "rw", 10000L);
		} catch (IOException e) {
			// Failure to create the file is rethrown unchecked, without the cause.
			throw new RuntimeException();
		}
	}
	
	abstract void unloadGame();
	
	Config() {
	}
	
	/** Called when the canvas gains focus. */
	public final void onFocusGainedA(FocusEvent event) {
		focused = true;
		repaintRequested = true;
	}
	
	abstract void postInit();
	
	/** Returns null in base class. */
	String getUserAgent() {
		return null;
	}
	
	/** Returns null in base class. */
	String getServerName() {
		return null;
	}
	
	/** Get the active parent container to use for UI components. */
	public static Container getActiveContainer() {
		// Priority is the fullscreen frame, then the standalone frame, then the applet.
		if (ModelSettings.fullScreenFrame != null)
			return ModelSettings.fullScreenFrame;
		if (TimeConverter.frame != null)
			return TimeConverter.frame;
		return EntryTable2.applet;
	}
	
	/**
	 * Set the launch mode. Only APPLET and EMBEDDED are accepted; APPLET
	 * becomes STANDALONE when the flag is set.
	 *
	 * @param newState New mode
	 * @param flag Whether to switch an applet launch to standalone
	 * @throws NullPointerException if newState is null
	 * @throws IllegalStateException if newState is not an accepted mode
	 */
	void setStateB(ScriptOpcodeHandler newState, boolean flag) {
		if (null == newState)
			throw new NullPointerException();
		// Same rules as setStateWithFlag.
		if (ScriptOpcodeHandler.APPLET != newState && newState != ScriptOpcodeHandler.EMBEDDED)
			throw new IllegalStateException();
		state = newState;
		if (state == ScriptOpcodeHandler.EMBEDDED)
			return;
		if (flag)
			state = ScriptOpcodeHandler.STANDALONE;
	}
	
	/** Supply the Applet instance to the game. */
	@Override()
	public void setApplet(Applet applet) {
		EntryTable2.applet = applet;
	}
	
	/**
	 * Launch the game (variant).
	 *
	 * @param info Launch configuration
	 * @param gameName Game name for cache naming
	 * @param environment Environment identifier
	 * @param pendingValue Value stored in BuildInfo.pendingCount
	 * @param connectionValue Number of cache index files
	 * @param extraValue Extra initialization parameter
	 * @param loadValue Load counter for resource loading
	 * @param flag Whether to run in a standalone frame
	 */
	final void launchGameNoFlag(WidgetInfo info, String gameName, String environment, int pendingValue, int connectionValue, int extraValue, int loadValue, boolean flag) {
		try {
			// Same steps as launchGame, and failures are reported as "crash".
			setStateWithFlag(ScriptOpcodeHandler.APPLET, flag, (byte) 88);
			GridCellBuilder.instanceCount = (ScriptHelper.counter = info.getLevel((byte) -40) * 332700933) * -1277281033;
			LinkedNodeFix.instanceCount = (PlayerRank.counter = info.getIndexFor(2028895127) * -1422901463) * -233767485;
			canvasX = 0;
			canvasY = 0;
			if (Config.getCurrentState() == ScriptOpcodeHandler.STANDALONE) {
				GridCellBuilder.instanceCount += 1083004838 * info.getHeight(-1646200468);
				LinkedNodeFix.instanceCount += -1854455178 * info.getWidthValue(314413222);
				createFrame(info.getLabel((byte) -35), (byte) 1);
			}
			AppletNode.applet = EntryTable2.applet;
			configureRuntime(gameName, environment, pendingValue, connectionValue, extraValue, loadValue, (byte) -24);
		} catch (Throwable e) {
			LoaderUtils.reportError(null, e, 1569346643);
			reportError("crash", (byte) -6);
		}
	}
	
	/**
	 * Launch the game (variant).
	 *
	 * @param info Launch configuration
	 * @param gameName Game name for cache naming
	 * @param environment Environment identifier
	 * @param pendingValue Value stored in BuildInfo.pendingCount
	 * @param connectionValue Number of cache index files
	 * @param extraValue Extra initialization parameter
	 * @param loadValue Load counter for resource loading
	 * @param flag Whether to run in a standalone frame
	 */
	final void launchGameAlt(WidgetInfo info, String gameName, String environment, int pendingValue, int connectionValue, int extraValue, int loadValue, boolean flag) {
		try {
			// Same steps as launchGame, and failures are reported as "crash".
			setStateWithFlag(ScriptOpcodeHandler.APPLET, flag, (byte) 81);
			GridCellBuilder.instanceCount = (ScriptHelper.counter = info.getLevel((byte) -51) * 332700933) * -1277281033;
			LinkedNodeFix.instanceCount = (PlayerRank.counter = info.getIndexFor(2028895127) * -1422901463) * -233767485;
			canvasX = 0;
			canvasY = 0;
			if (Config.getCurrentState() == ScriptOpcodeHandler.STANDALONE) {
				GridCellBuilder.instanceCount += 1083004838 * info.getHeight(-137837379);
				LinkedNodeFix.instanceCount += -1854455178 * info.getWidthValue(472972258);
				createFrame(info.getLabel((byte) 4), (byte) 1);
			}
			AppletNode.applet = EntryTable2.applet;
			configureRuntime(gameName, environment, pendingValue, connectionValue, extraValue, loadValue, (byte) -85);
		} catch (Throwable e) {
			LoaderUtils.reportError(null, e, -1609413784);
			reportError("crash", (byte) -111);
		}
	}
	
	/**
	 * Launch the game (variant).
	 *
	 * @param info Launch configuration
	 * @param gameName Game name for cache naming
	 * @param environment Environment identifier
	 * @param pendingValue Value stored in BuildInfo.pendingCount
	 * @param connectionValue Number of cache index files
	 * @param extraValue Extra initialization parameter
	 * @param loadValue Load counter for resource loading
	 * @param flag Whether to run in a standalone frame
	 */
	final void launchGameAltB(WidgetInfo info, String gameName, String environment, int pendingValue, int connectionValue, int extraValue, int loadValue, boolean flag) {
		try {
			// Same steps as launchGame, and failures are reported as "crash".
			setStateWithFlag(ScriptOpcodeHandler.APPLET, flag, (byte) 55);
			GridCellBuilder.instanceCount = (ScriptHelper.counter = info.getLevel((byte) -79) * 332700933) * -1277281033;
			LinkedNodeFix.instanceCount = (PlayerRank.counter = info.getIndexFor(2028895127) * -1422901463) * -233767485;
			canvasX = 0;
			canvasY = 0;
			if (Config.getCurrentState() == ScriptOpcodeHandler.STANDALONE) {
				GridCellBuilder.instanceCount += 1083004838 * info.getHeight(1667479674);
				LinkedNodeFix.instanceCount += -1854455178 * info.getWidthValue(1456397731);
				createFrame(info.getLabel((byte) 29), (byte) 1);
			}
			AppletNode.applet = EntryTable2.applet;
			configureRuntime(gameName, environment, pendingValue, connectionValue, extraValue, loadValue, (byte) -104);
		} catch (Throwable e) {
			LoaderUtils.reportError(null, e, 1642779410);
			reportError("crash", (byte) -11);
		}
	}
	
	/**
	 * Get or create the cache directory for the game session.
	 *
	 * Multi-strategy approach:
	 *   1. Read cache path from the cache location file
	 *   2. Try the known cache folders under the root paths
	 *   3. Fall back to a jagexcache folder in the home directory
	 *   4. Move files over from an old cache path if one is recorded
	 *
	 * @param gameName Game/service name
	 * @param environment Environment identifier
	 * @param index Sub-cache index (for multiple caches)
	 * @return File handle to cache directory
	 */
	File resolveCacheDirB(String gameName, String environment, int index) {
		// Same steps and locator format as resolveCacheDir. Only index 0 searches the default
		// roots.
		String suffix = 0 == index ? "" : "" + index;
		CacheLocation.locatorFile = new File(RenderBenchmark.homeDirectory, "jagex_cl_" + gameName + "_" + environment + suffix + ".dat");
		String cachePath = null;
		String oldPath = null;
		int usedDefault = 0;
		if (CacheLocation.locatorFile.exists()) {
			try {
				RandomFileStream stream = new RandomFileStream(CacheLocation.locatorFile, "rw", 10000L);
				PacketBuffer buffer = new PacketBuffer((int) stream.fileLength(-485620790));
				while (buffer.position * -1961774223 < buffer.data.length) {
					int readCount = stream.readChunk(buffer.data, -1961774223 * buffer.position, buffer.data.length - -1961774223 * buffer.position, 1568215459);
					if (readCount == -1)
						throw new IOException();
					buffer.position += readCount * -384389743;
				}
				buffer.position = 0;
				int version = buffer.readUnsignedByte(-1130636365);
				if (version < 1 || version > 3)
					throw new IOException("" + version);
				int kind = 0;
				if (version > 1)
					kind = buffer.readUnsignedByte(-1130636365);
				if (version <= 2) {
					cachePath = buffer.readLegacyString(-1922722685);
					if (1 == kind)
						oldPath = buffer.readLegacyString(-1669239969);
				} else {
					cachePath = buffer.readString(-2072781035);
					if (kind == 1)
						oldPath = buffer.readString(-2072781035);
				}
				stream.closeIfOpen((byte) -35);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (cachePath != null && !new File(cachePath).exists())
				cachePath = null;
			if (cachePath != null && !testFileWritableB(new File(cachePath, "test.dat"), true, (byte) 0))
				cachePath = null;
		}
		if (null == cachePath && 0 == index)
			search:
			for (int dirIndex = 0; dirIndex < ModelRenderer.cacheDirNames.length; dirIndex++) {
				for (int rootIndex = 0; rootIndex < RootDirectories.rootPaths.length; rootIndex++) {
					File candidate = new File(RootDirectories.rootPaths[rootIndex] + ModelRenderer.cacheDirNames[dirIndex] + File.separatorChar + gameName + File.separatorChar);
					if (candidate.exists() && testFileWritableB(new File(candidate, "test.dat"), true, (byte) 0)) {
						cachePath = candidate.toString();
						usedDefault = 1;
						break search;
					}
				}
			}
		if (cachePath == null) {
			cachePath = RenderBenchmark.homeDirectory + File.separatorChar + "jagexcache" + suffix + File.separatorChar + gameName + File.separatorChar + environment + File.separatorChar;
			usedDefault = 1;
		}
		if (null != oldPath) {
			File oldDir = new File(oldPath);
			File newDir = new File(cachePath);
			try {
				File[] files = oldDir.listFiles();
				for (int fileIndex = 0; fileIndex < files.length; fileIndex++) {
					File file = files[fileIndex];
					if (!file.renameTo(new File(newDir, file.getName())))
						throw new IOException();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			usedDefault = 1;
		}
		if (usedDefault != 0)
			saveCacheIndexD(new File(cachePath), null, 1743063876);
		return new File(cachePath);
	}

	/**
	 * Configure runtime environment and initialize cache systems.
	 *
	 * Performs the following:
	 *   1. Read system properties (java vendor/version, OS name/arch/version, home)
	 *   2. Find and prepare a writable cache directory
	 *   3. Open the cache data and index files
	 *   4. Lower the priority of AWT threads
	 *   5. Start the main loop thread
	 */
	final void configureRuntime(String gameName, String environment, int pendingValue, int connectionValue, int extraValue, int loadValue, byte tag) throws Exception {
		// The game this client runs (the main one), known by the name it was started with.
		client.clientMode = ClientMode.MAIN;
		ClientMode.MAIN.hostAddress = gameName;
		ConnectionType.counter = -718379005 * connectionValue;
		BuildInfo.pendingCount = 140589893 * pendingValue;
		ReportedException.errorId = extraValue * -1702749457;
		MapLocCache.loadCounter = -2038944795 * loadValue;
		JavaVendor.vendor = "Unknown";
		HostResolver.javaVersion = "1.1";
		// The defaults stay in place if reading a property throws, as it can under a security
		// manager.
		try {
			JavaVendor.vendor = System.getProperty("java.vendor");
			HostResolver.javaVersion = System.getProperty("java.version");
		} catch (Exception e) {
		}
		try {
			SystemOs.name = System.getProperty("os.name");
		} catch (Exception e) {
			SystemOs.name = "Unknown";
		}
		osName = SystemOs.name.toLowerCase();
		try {
			SystemArch.arch = System.getProperty("os.arch").toLowerCase();
		} catch (Exception e) {
			SystemArch.arch = "";
		}
		try {
			SystemOsVersion.version = System.getProperty("os.version").toLowerCase();
		} catch (Exception e) {
			SystemOsVersion.version = "";
		}
		try {
			RenderBenchmark.homeDirectory = System.getProperty("user.home");
			if (RenderBenchmark.homeDirectory != null)
				RenderBenchmark.homeDirectory = RenderBenchmark.homeDirectory + "/";
		} catch (Exception e) {
		}
		try {
			if (osName.startsWith("win")) {
				if (null == RenderBenchmark.homeDirectory)
					RenderBenchmark.homeDirectory = System.getenv("USERPROFILE");
			} else if (null == RenderBenchmark.homeDirectory)
				RenderBenchmark.homeDirectory = System.getenv("HOME");
			if (null != RenderBenchmark.homeDirectory)
				RenderBenchmark.homeDirectory = RenderBenchmark.homeDirectory + "/";
		} catch (Exception e) {
		}
		// java.io.File does not expand "~", so this fallback names a folder called "~" in the
		// working directory.
		if (null == RenderBenchmark.homeDirectory)
			RenderBenchmark.homeDirectory = "~/";
		try {
			ConfigDecoder.eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
		} catch (Throwable e) {
		}
		// The empty last root makes candidate paths relative to the working directory.
		RootDirectories.rootPaths = new String[] { "c:/rscache/", "/rscache/", "c:/windows/", "c:/winnt/", "c:/", RenderBenchmark.homeDirectory, "/tmp/", "" };
		ModelRenderer.cacheDirNames = new String[] { ".jagex_cache_" + BuildInfo.pendingCount * 1828790157, ".file_store_" + BuildInfo.pendingCount * 1828790157 };
		int cacheAttempt = 0;
		retry:
		while (cacheAttempt < 4) {
			// Each retry uses the next cache index, and the index is added to the locator file and
			// folder names. Index 2 gives "jagex_cl_<game>_<env>2.dat" and "jagexcache2". After 4
			// failed attempts, the last resolved directory is kept anyway.
			KeyedObject.cacheDirectory = resolveCacheDir(gameName, environment, cacheAttempt, 30512466);
			if (!KeyedObject.cacheDirectory.exists())
				KeyedObject.cacheDirectory.mkdirs();
			File[] files = KeyedObject.cacheDirectory.listFiles();
			// listFiles gives null when the path is not a readable directory. The search then
			// stops and keeps that directory.
			if (null == files)
				break;
			File[] files1 = files;
			for (int k = 0; k < files1.length; k++) {
				// Existing files are tested without deleting them. Any file that can't be opened
				// for read and write moves the search to the next cache index.
				if (!testFileWritableB(files1[k], false, (byte) 0)) {
					cacheAttempt++;
					continue retry;
				}
			}
			break;
		}
		PendingRequest.setCacheFile(KeyedObject.cacheDirectory, (byte) 0);
		openRandomFile();
		mainDataFile = new FileCacheStream(new RandomFileStream(ScriptEnumA.getCacheFile(MAIN_DATA_NAME, (byte) 36), MODE_READ_WRITE, MAIN_DATA_MAX_SIZE), 5200, 0);
		index255File = new FileCacheStream(new RandomFileStream(ScriptEnumA.getCacheFile(MAIN_INDEX255_NAME, (byte) 46), MODE_READ_WRITE, 1048576L), 6000, 0);
		// There is one index file per connectionValue, named main_file_cache.idx0 up to idx(n-1).
		// The shutdown methods flush the same count.
		ScriptCommands2.indexFiles = new FileCacheStream[6652587 * ConnectionType.counter];
		for (int k = 0; k < ConnectionType.counter * 6652587; k++)
			ScriptCommands2.indexFiles[k] = new FileCacheStream(new RandomFileStream(ScriptEnumA.getCacheFile("main_file_cache.idx" + k, (byte) 97), MODE_READ_WRITE, 1048576L), 6000, 0);
		// The master index shares the data file; the disk worker reads and writes both for the
		// archive loaders, and the request queue fetches what the store lacks.
		TableC.masterIndex = new CacheIndex(255, mainDataFile, index255File, 2000000);
		ScriptCommands2.keyC = new CacheWorker();
		Clock.keyA = new SocketRequestQueue();
		try {
			ItemManager.reader = new ByteBufferReader();
		} catch (Exception e) {
			LoaderUtils.enabled = false;
		}
		TypeSlot.service = new ClientService();
		ThreadGroup threadGroup = Thread.currentThread().getThreadGroup();
		// This climbs to the root thread group so the enumeration covers every thread. Threads
		// beyond the 1000 slots are not enumerated and keep their priority.
		for (ThreadGroup parent = threadGroup.getParent(); null != parent; parent = threadGroup.getParent())
			threadGroup = parent;
		Thread[] threads = new Thread[1000];
		threadGroup.enumerate(threads);
		// Every thread whose name starts with "AWT" is set to priority 1, the lowest Java
		// priority.
		for (int k = 0; k < threads.length; k++)
			if (null != threads[k] && threads[k].getName().startsWith("AWT"))
				threads[k].setPriority(1);
		Thread thread = new Thread(this);
		// As a daemon, this loop thread does not keep the JVM alive on its own. Its priority is
		// lowered only after it starts.
		thread.setDaemon(true);
		thread.start();
		thread.setPriority(1);
	}

	/**
	 * Write the cache location file (format version 3) with the cache path
	 * and an optional old path.
	 *
	 * @param file Cache directory
	 * @param file1 Old cache directory, or null
	 */
	void saveCacheIndexB(File file, File file1) {
		try {
			RandomFileStream stream = new RandomFileStream(CacheLocation.locatorFile, "rw", 10000L);
			PacketBuffer buffer = new PacketBuffer(500);
			// Same version 3 record as saveCacheIndexD.
			buffer.writeByte(3, 1302373931);
			buffer.writeByte(file1 != null ? 1 : 0, 1302373931);
			buffer.writeString(file.getPath(), (byte) 40);
			if (file1 != null)
				buffer.writeString(file1.getPath(), (byte) -52);
			stream.writeBounded(buffer.data, 0, -1961774223 * buffer.position, -1210824642);
			stream.closeIfOpen((byte) -92);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Write the cache location file (format version 3) with the cache path
	 * and an optional old path.
	 *
	 * @param file Cache directory
	 * @param file1 Old cache directory, or null
	 */
	void saveCacheIndexC(File file, File file1) {
		try {
			RandomFileStream stream = new RandomFileStream(CacheLocation.locatorFile, "rw", 10000L);
			PacketBuffer buffer = new PacketBuffer(500);
			// Same version 3 record as saveCacheIndexD.
			buffer.writeByte(3, 1302373931);
			buffer.writeByte(file1 != null ? 1 : 0, 1302373931);
			buffer.writeString(file.getPath(), (byte) 9);
			if (file1 != null)
				buffer.writeString(file1.getPath(), (byte) -61);
			stream.writeBounded(buffer.data, 0, -1961774223 * buffer.position, -1340775654);
			stream.closeIfOpen((byte) -11);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Wait briefly for the AWT event queue to drain, then post a dummy
	 * action event.
	 *
	 * @param source Source for the dummy event; nothing is posted if null
	 */
	static void pumpEventQueue(Object source) {
		if (null == ConfigDecoder.eventQueue)
			return;
		// Waits at most about 50 ms for the queue to empty, then posts anyway.
		for (int i = 0; i < 50 && ConfigDecoder.eventQueue.peekEvent() != null; i++)
			ThreadUtil.sleep(1L);
		try {
			// 1001 is ActionEvent.ACTION_PERFORMED.
			if (null != source)
				ConfigDecoder.eventQueue.postEvent(new ActionEvent(source, 1001, "dummy"));
		} catch (Exception e) {
		}
	}
	
	/**
	 * Test if a file is writable.
	 * Reads a byte and writes it back in place.
	 *
	 * @param file File to test
	 * @param delete Whether to delete the file after testing
	 * @return true if writable, false otherwise
	 */
	boolean testFileWritable(File file, boolean delete) {
		try {
			RandomAccessFile file1 = new RandomAccessFile(file, "rw");
			// Same test as testFileWritableB. An empty or new file is left one byte long unless
			// deleted.
			int read = file1.read();
			file1.seek(0L);
			file1.write(read);
			file1.seek(0L);
			file1.close();
			if (delete)
				file.delete();
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/** Get the cache directory. */
	public static File getCacheDirectory() {
		return KeyedObject.cacheDirectory;
	}

	@Override()
	public abstract void init();
	
	/**
	 * Sets the shutdown deadline to 4000 time units from now.
	 */
	@Override()
	public void stop() {
		if (shutdownStarted)
			return;
		// Only sets a deadline 4000 units ahead. A start() before then clears it, and the loop
		// keeps running.
		shutdownDeadline = (Clock.getMonotonicTimeAdjusted(-695351761) + 4000L) * 1826348248088052635L;
	}
	
	/**
	 * Open the random seed data file (random.dat), creating it in the home
	 * directory if it isn't found anywhere.
	 */
	static void openRandomFileB() {
		try {
			// Same search and creation order as openRandomFile. randomFile stays null on any IO
			// error.
			File file = new File(RenderBenchmark.homeDirectory, RANDOM_DATA_NAME);
			if (!file.exists())
				search:
				for (int dirIndex = 0; dirIndex < ModelRenderer.cacheDirNames.length; dirIndex++) {
					for (int rootIndex = 0; rootIndex < RootDirectories.rootPaths.length; rootIndex++) {
						File file1 = new File(RootDirectories.rootPaths[rootIndex] + ModelRenderer.cacheDirNames[dirIndex] + File.separatorChar + "random.dat");
						if (file1.exists()) {
							randomFile = new FileCacheStream(new RandomFileStream(file1, "rw", 25L), 24, 0);
							break search;
						}
					}
				}
			else
				randomFile = new FileCacheStream(new RandomFileStream(file, "rw", 25L), 24, 0);
			if (null == randomFile) {
				RandomAccessFile file1 = new RandomAccessFile(file, "rw");
				int read = file1.read();
				file1.seek(0L);
				file1.write(read);
				file1.seek(0L);
				file1.close();
				randomFile = new FileCacheStream(new RandomFileStream(file, "rw", 25L), 24, 0);
			}
		} catch (IOException e) {
		}
	}
	
	/**
	 * Shut down all game subsystems.
	 */
	final void shutdownB(boolean flag) {
		// Same once-only guard and order as shutdown.
		synchronized (this) {
			if (shutdownStarted)
				return;
			shutdownStarted = true;
		}
		try {
			cleanupGame(-147325510);
		} catch (Exception e) {
		}
		try {
			mainDataFile.flush(-491593516);
			for (int index = 0; index < ConnectionType.counter * 6652587; index++)
				ScriptCommands2.indexFiles[index].flush(1001015917);
			index255File.flush(1749225717);
			randomFile.flush(1391442036);
		} catch (Exception e) {
		}
		if (belrebexLoaded)
			try {
				QueryPerformanceCounter.quit();
			} catch (Throwable e) {
			}
		if (ChatChannel.hasCallback(-2142929278))
			MaskedGlyphFont.getDefaultDataSource(6838043).close((byte) 0);
		if (FloatKeyComparator.canvas != null)
			try {
				FloatKeyComparator.canvas.removeFocusListener(this);
				FloatKeyComparator.canvas.getParent().remove(FloatKeyComparator.canvas);
			} catch (Exception e) {
			}
		if (null != TimeConverter.frame) {
			TimeConverter.frame.setVisible(false);
			TimeConverter.frame.dispose();
			TimeConverter.frame = null;
		}
	}
	
	/** AWT update handler. Delegates to paint(). */
	@Override()
	public final void update(Graphics graphics) {
		paint(graphics);
	}
	
	/**
	 * Write 24 bytes from the buffer back to random.dat.
	 */
	static void writeRandomHeader(PacketBuffer buffer, int offset) {
		// The offset must leave 24 bytes in buffer.data. Write errors are ignored, and nothing is
		// written before openRandomFile has succeeded.
		if (randomFile != null)
			try {
				randomFile.seek(0L);
				randomFile.writeBlock(buffer.data, offset, 24, 1134893498);
			} catch (Exception e) {
			}
	}
	
	/**
	 * Create and attach the AWT canvas to the root container.
	 * Detaches any existing canvas first.
	 */
	synchronized void createCanvasC() {
		detachCanvas(-965860980);
		Container container = getActiveContainer();
		FloatKeyComparator.canvas = new GameCanvas(container);
		attachCanvas(container, (byte) -102);
	}
	
	/**
	 * Create and attach the AWT canvas to the root container.
	 * Detaches any existing canvas first.
	 */
	synchronized void createCanvasD() {
		detachCanvas(1526178390);
		Container container = getActiveContainer();
		FloatKeyComparator.canvas = new GameCanvas(container);
		attachCanvas(container, (byte) -62);
	}
	
	/**
	 * Create and attach the AWT canvas to the root container.
	 * Detaches any existing canvas first.
	 */
	synchronized void createCanvasE() {
		detachCanvas(1489651410);
		Container container = getActiveContainer();
		FloatKeyComparator.canvas = new GameCanvas(container);
		attachCanvas(container, (byte) -20);
	}
	
	abstract void onDestroy();
	
	/**
	 * Write the cache location file (format version 3) with the cache path
	 * and an optional old path.
	 *
	 * @param file Cache directory
	 * @param file1 Old cache directory, or null
	 */
	void saveCacheIndexD(File file, File file1, int flag) {
		try {
			RandomFileStream stream = new RandomFileStream(CacheLocation.locatorFile, "rw", 10000L);
			PacketBuffer buffer = new PacketBuffer(500);
			// Writes version 3: the version byte, then kind 1 if an old path follows and 0 if not,
			// then the path strings that resolveCacheDir reads back. Both paths must fit the
			// 500-byte buffer.
			buffer.writeByte(3, 1302373931);
			buffer.writeByte(file1 != null ? 1 : 0, 1302373931);
			buffer.writeString(file.getPath(), (byte) 0);
			if (file1 != null)
				buffer.writeString(file1.getPath(), (byte) 103);
			// Only the written part of the buffer is stored.
			stream.writeBounded(buffer.data, 0, -1961774223 * buffer.position, -223710449);
			stream.closeIfOpen((byte) -30);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Clears the shutdown deadline so the main loop keeps running.
	 */
	@Override()
	public void start() {
		if (shutdownStarted)
			return;
		// Has no effect once shutdown has started, so the loop cannot be revived.
		shutdownDeadline = 0L;
	}
	
	public final void onWindowCloseRequest(WindowEvent event) {
		closeRequested = true;
		destroy();
	}
	
	public void runGameSafe() {
		try {
			try {
				verifyJavaAndRun(1551303817);
			} catch (ThreadDeath death) {
				throw death;
			} catch (Throwable e) {
				LoaderUtils.reportError(getErrorContext((byte) 3), e, 1486215434);
				reportError("crash", (byte) -77);
				shutdownWithFlag(true, 1914941763);
				return;
			}
			shutdownWithFlag(true, 2010131778);
		} catch (Throwable e) {
			shutdownWithFlag(true, 2099638313);
			throw e;
		}
	}

	/**
	 * Detach the canvas from its parent container.
	 * Removes the focus listener and sets the container background to black.
	 */
	void detachCanvasB() {
		if (FloatKeyComparator.canvas != null) {
			FloatKeyComparator.canvas.removeFocusListener(this);
			FloatKeyComparator.canvas.getParent().setBackground(Color.black);
			FloatKeyComparator.canvas.getParent().remove(FloatKeyComparator.canvas);
		}
	}
	
	/**
	 * Write 24 bytes from the buffer back to random.dat.
	 */
	static void writeRandomHeaderB(PacketBuffer buffer, int offset) {
		// Same as writeRandomHeader: 24 bytes from offset, and errors are ignored.
		if (randomFile != null)
			try {
				randomFile.seek(0L);
				randomFile.writeBlock(buffer.data, offset, 24, 1134893498);
			} catch (Exception e) {
			}
	}

	/**
	 * Check if the applet's document host is allowed (known hosts, localhost or
	 * the 192.168.1.x network). Reports "invalidhost" otherwise.
	 *
	 * @return true if host is allowed, false otherwise
	 */
	final boolean checkHostB() {
		String host = EntryTable2.applet.getDocumentBase().getHost().toLowerCase();
		if (!host.equals("studio.example") && !host.endsWith(".studio.example")) {
			if (!host.equals("game.example") && !host.endsWith(".game.example")) {
				if (!host.equals("portal.example") && !host.endsWith(".portal.example")) {
					if (host.endsWith("127.0.0.1"))
						return true;
					for (; host.length() > 0 && host.charAt(host.length() - 1) >= '0' && host.charAt(host.length() - 1) <= '9'; host = host.substring(0, host.length() - 1)) {
					}
					if (host.endsWith("192.168.1."))
						return true;
					reportError("invalidhost", (byte) -119);
					return false;
				}
				return true;
			}
			return true;
		}
		return true;
	}
	
	/**
	 * Reject old Sun/Apple Java versions, then create the canvas, initialise the
	 * game and run the main loop until the shutdown deadline passes.
	 */
	void verifyJavaB() {
		if (null != JavaVendor.vendor) {
			String vendor = JavaVendor.vendor.toLowerCase();
			if (vendor.indexOf("sun") != -1 || vendor.indexOf("apple") != -1) {
				String version = HostResolver.javaVersion;
				if (version.equals("1.1") || version.startsWith("1.1.") || version.equals("1.2") || version.startsWith("1.2.") || version.equals("1.3") || version.startsWith("1.3.") || version.equals("1.4") || version.startsWith("1.4.") || version.equals("1.5") || version.startsWith("1.5.") || version.equals("1.6.0")) {
					reportError("wrongjava", (byte) -73);
					return;
				}
				if (version.startsWith("1.6.0_")) {
					int index;
					for (index = 6; index < version.length() && SessionState.isDigit(version.charAt(index), -159793386); index++) {
					}
					// Same rule as verifyJavaAndRun: update numbers below 10 are rejected.
					String digits = version.substring(6, index);
					if (SceneUtils.isNumeric(digits, 19463209) && MathUtil.parseDecimal(digits, -426831636) < 10) {
						reportError("wrongjava", (byte) -59);
						return;
					}
				}
			}
		}
		getActiveContainer().setFocusCycleRoot(true);
		maxMemoryMb = ((int) (Runtime.getRuntime().maxMemory() / 1048576L) + 1) * 1815753647;
		processorCount = Runtime.getRuntime().availableProcessors() * -1589552059;
		createCanvas(-650826503);
		initGame(2124424542);
		ScriptOps.timer = PoolState.createTimer((byte) 2);
		// Same loop as verifyJavaAndRun: a deadline of 0 means keep running.
		while (0L == shutdownDeadline * 1367630521317304979L || Clock.getMonotonicTimeAdjusted(-512725335) < shutdownDeadline * 1367630521317304979L) {
			pendingTicks = ScriptOps.timer.waitForTicks(-2868268662402727935L * frameIntervalNanos) * 1725311457;
			for (int tick = 0; tick < pendingTicks * 1947982369; tick++) {
				tickFrame((byte) -27);
			}
			updateFrameStats((byte) 112);
			CanvasSync.sync(FloatKeyComparator.canvas, (short) -15930);
		}
	}
		
	/**
	 * Reject old Sun/Apple Java versions, then create the canvas, initialise the
	 * game and run the main loop until the shutdown deadline passes.
	 */
	void verifyJavaC() {
		if (null != JavaVendor.vendor) {
			String vendor = JavaVendor.vendor.toLowerCase();
			if (vendor.indexOf("sun") != -1 || vendor.indexOf("apple") != -1) {
				String version = HostResolver.javaVersion;
				if (version.equals("1.1") || version.startsWith("1.1.") || version.equals("1.2") || version.startsWith("1.2.") || version.equals("1.3") || version.startsWith("1.3.") || version.equals("1.4") || version.startsWith("1.4.") || version.equals("1.5") || version.startsWith("1.5.") || version.equals("1.6.0")) {
					reportError("wrongjava", (byte) -51);
					return;
				}
				if (version.startsWith("1.6.0_")) {
					int index;
					for (index = 6; index < version.length() && SessionState.isDigit(version.charAt(index), -159793386); index++) {
					}
					String digits = version.substring(6, index);
					if (SceneUtils.isNumeric(digits, 19463209) && MathUtil.parseDecimal(digits, 117047993) < 10) {
						reportError("wrongjava", (byte) -107);
						return;
					}
				}
			}
		}
		getActiveContainer().setFocusCycleRoot(true);
		maxMemoryMb = ((int) (Runtime.getRuntime().maxMemory() / 1048576L) + 1) * 1815753647;
		processorCount = Runtime.getRuntime().availableProcessors() * -1589552059;
		createCanvas(-650826503);
		initGame(2060208408);
		ScriptOps.timer = PoolState.createTimer((byte) 2);
		// Same loop as verifyJavaAndRun: a deadline of 0 means keep running.
		while (0L == shutdownDeadline * 1367630521317304979L || Clock.getMonotonicTimeAdjusted(-1910282052) < shutdownDeadline * 1367630521317304979L) {
			pendingTicks = ScriptOps.timer.waitForTicks(-2868268662402727935L * frameIntervalNanos) * 1725311457;
			for (int tick = 0; tick < pendingTicks * 1947982369; tick++) {
				tickFrame((byte) -65);
			}
			updateFrameStats((byte) 96);
			CanvasSync.sync(FloatKeyComparator.canvas, (short) 7946);
		}
	}
	
	/**
	 * Reject old Sun/Apple Java versions, then create the canvas, initialise the
	 * game and run the main loop until the shutdown deadline passes.
	 */
	void verifyJavaD() {
		if (null != JavaVendor.vendor) {
			String vendor = JavaVendor.vendor.toLowerCase();
			if (vendor.indexOf("sun") != -1 || vendor.indexOf("apple") != -1) {
				String version = HostResolver.javaVersion;
				if (version.equals("1.1") || version.startsWith("1.1.") || version.equals("1.2") || version.startsWith("1.2.") || version.equals("1.3") || version.startsWith("1.3.") || version.equals("1.4") || version.startsWith("1.4.") || version.equals("1.5") || version.startsWith("1.5.") || version.equals("1.6.0")) {
					reportError("wrongjava", (byte) -47);
					return;
				}
				if (version.startsWith("1.6.0_")) {
					int index;
					for (index = 6; index < version.length() && SessionState.isDigit(version.charAt(index), -159793386); index++) {
					}
					String digits = version.substring(6, index);
					if (SceneUtils.isNumeric(digits, 19463209) && MathUtil.parseDecimal(digits, -826305169) < 10) {
						reportError("wrongjava", (byte) -77);
						return;
					}
				}
			}
		}
		getActiveContainer().setFocusCycleRoot(true);
		maxMemoryMb = ((int) (Runtime.getRuntime().maxMemory() / 1048576L) + 1) * 1815753647;
		processorCount = Runtime.getRuntime().availableProcessors() * -1589552059;
		createCanvas(-650826503);
		initGame(2118559389);
		ScriptOps.timer = PoolState.createTimer((byte) 2);
		// Same loop as verifyJavaAndRun: a deadline of 0 means keep running.
		while (0L == shutdownDeadline * 1367630521317304979L || Clock.getMonotonicTimeAdjusted(-805778241) < shutdownDeadline * 1367630521317304979L) {
			pendingTicks = ScriptOps.timer.waitForTicks(-2868268662402727935L * frameIntervalNanos) * 1725311457;
			for (int tick = 0; tick < pendingTicks * 1947982369; tick++) {
				tickFrame((byte) -88);
			}
			updateFrameStats((byte) 119);
			CanvasSync.sync(FloatKeyComparator.canvas, (short) -20095);
		}
	}
	
	/**
	 * Attach canvas to container and set up event handlers.
	 * Configures canvas position, size, and focus listener.
	 *
	 * @param container Root container (Frame or Applet)
	 */
	void attachCanvasB(Container container) {
		// Same steps as attachCanvas. The null layout and the inset offset are needed for the
		// explicit bounds to hold.
		container.setBackground(Color.black);
		container.setLayout(null);
		container.add(FloatKeyComparator.canvas);
		FloatKeyComparator.canvas.setSize(ScriptHelper.counter * -334452787, PlayerRank.counter * -322515687);
		FloatKeyComparator.canvas.setVisible(true);
		if (container == TimeConverter.frame) {
			Insets insets = TimeConverter.frame.getInsets();
			FloatKeyComparator.canvas.setLocation(insets.left + canvasX * -1215519249, -1338383441 * canvasY + insets.top);
		} else
			FloatKeyComparator.canvas.setLocation(-1215519249 * canvasX, canvasY * -1338383441);
		FloatKeyComparator.canvas.addFocusListener(this);
		FloatKeyComparator.canvas.requestFocus();
		ChatSender.hasFocus = true;
		focused = true;
		FloatKeyComparator.canvas.setFocusTraversalKeysEnabled(false);
		repaintRequested = true;
		paintRequested = false;
		lastPaintTime = Clock.getMonotonicTimeAdjusted(-187293308) * 8342133184742108819L;
	}
	
	/**
	 * Update frame statistics and FPS calculation, reapply the canvas bounds
	 * every 50 frames, then call tickGame.
	 */
	void tickFrameB() {
		long now = Clock.getMonotonicTimeAdjusted(979896185);
		// Same ring as updateFrameStats. The slot at the index is 32 frames old and the slot
		// before it is the previous frame. Both arrays must match the 0x1f mask.
		long older = frameTimes[frameTimeIndex * 921737535 - 1 & 0x1f];
		long oldest = frameTimes[921737535 * frameTimeIndex];
		frameTimes[frameTimeIndex * 921737535] = now;
		frameTimeIndex = (1 + frameTimeIndex * 921737535 & 0x1f) * -1445079361;
		// No estimate is made until all 32 slots hold a time, and span is always positive here.
		if (oldest != 0L && now > oldest) {
			int span = (int) (now - oldest);
			lastFrameDelta = (int) (now - older) * 300978575;
			// Rounded 32000 / span. For example, span 533 gives (32000 + 266) / 533 = 60.
			fpsEstimate = -634760675 * ((32000 + (span >> 1)) / span);
		}
		if ((idleCounter += 1711784159) * -1968440545 - 1 > 50) {
			idleCounter -= -310137970;
			repaintRequested = true;
			FloatKeyComparator.canvas.setSize(-334452787 * ScriptHelper.counter, PlayerRank.counter * -322515687);
			FloatKeyComparator.canvas.setVisible(true);
			if (TimeConverter.frame != null && ModelSettings.fullScreenFrame == null) {
				Insets insets = TimeConverter.frame.getInsets();
				FloatKeyComparator.canvas.setLocation(canvasX * -1215519249 + insets.left, insets.top + -1338383441 * canvasY);
			} else
				FloatKeyComparator.canvas.setLocation(canvasX * -1215519249, -1338383441 * canvasY);
		}
		tickGame(2008074894);
	}
	
	/** Called when the canvas loses focus. */
	public final void onFocusLostB(FocusEvent event) {
		focused = false;
	}
	
	/**
	 * Shut down all game subsystems.
	 */
	final void shutdownC(boolean flag) {
		// Same once-only guard and order as shutdown.
		synchronized (this) {
			if (shutdownStarted)
				return;
			shutdownStarted = true;
		}
		try {
			cleanupGame(1350125438);
		} catch (Exception e) {
		}
		try {
			mainDataFile.flush(1305299115);
			for (int index = 0; index < ConnectionType.counter * 6652587; index++)
				ScriptCommands2.indexFiles[index].flush(636844307);
			index255File.flush(1291002478);
			randomFile.flush(-1298101209);
		} catch (Exception e) {
		}
		if (belrebexLoaded)
			try {
				QueryPerformanceCounter.quit();
			} catch (Throwable e) {
			}
		if (ChatChannel.hasCallback(-2118395614))
			MaskedGlyphFont.getDefaultDataSource(6838043).close((byte) -4);
		if (FloatKeyComparator.canvas != null)
			try {
				FloatKeyComparator.canvas.removeFocusListener(this);
				FloatKeyComparator.canvas.getParent().remove(FloatKeyComparator.canvas);
			} catch (Exception e) {
			}
		if (null != TimeConverter.frame) {
			TimeConverter.frame.setVisible(false);
			TimeConverter.frame.dispose();
			TimeConverter.frame = null;
		}
	}
	
	/**
	 * Get current time from the frame timer.
	 */
	static long getCurrentTimeNanos() {
		return ScriptOps.timer.getTime(-446469019);
	}

	/**
	 * Get the target frame rate.
	 *
	 * @return Frames per second for the current frame interval
	 */
	public static final int getFrameIntervalMs() {
		// Returns a rate, not a time: 1,000,000,000 divided by a 20,000,000 ns interval gives 50.
		// A zero interval throws ArithmeticException.
		return (int) (1000000000L / (-2868268662402727935L * frameIntervalNanos));
	}
	
	/**
	 * Get the target frame rate.
	 *
	 * @return Frames per second for the current frame interval
	 */
	public static final int getFrameIntervalMsB() {
		return (int) (1000000000L / (-2868268662402727935L * frameIntervalNanos));
	}
	
	/**
	 * Paint the canvas.
	 * Requests a redraw, and sets paintRequested when the clip covers the whole
	 * canvas and more than 1000 time units passed since the canvas was attached.
	 *
	 * @param graphics Graphics context for painting
	 */
	@Override()
	public final synchronized void paintFrame(Graphics graphics) {
		// Same rules as paint: ignored after shutdown, and only full-area paints more than 1000
		// units after attach count.
		if (shutdownStarted)
			return;
		repaintRequested = true;
		if (Clock.getMonotonicTimeAdjusted(1309264916) - lastPaintTime * 237833928390156187L > 1000L) {
			Rectangle clipBounds = graphics.getClipBounds();
			if (clipBounds == null || clipBounds.width >= GridCellBuilder.instanceCount * 136569947 && clipBounds.height >= -417165325 * LinkedNodeFix.instanceCount)
				paintRequested = true;
		}
	}
	
	/** Returns null in base class. */
	String getPlatformName() {
		return null;
	}
	
	/**
	 * Clears the shutdown deadline so the main loop keeps running.
	 */
	@Override()
	public void onStartRequest() {
		if (shutdownStarted)
			return;
		shutdownDeadline = 0L;
	}
	
	/**
	 * Clears the shutdown deadline so the main loop keeps running.
	 */
	@Override()
	public void onResume() {
		if (shutdownStarted)
			return;
		shutdownDeadline = 0L;
	}
	
	/**
	 * Detach the canvas from its parent container.
	 * Removes the focus listener and sets the container background to black.
	 */
	void detachCanvasC() {
		if (FloatKeyComparator.canvas != null) {
			FloatKeyComparator.canvas.removeFocusListener(this);
			FloatKeyComparator.canvas.getParent().setBackground(Color.black);
			FloatKeyComparator.canvas.getParent().remove(FloatKeyComparator.canvas);
		}
	}
	
	/**
	 * Sets the shutdown deadline to now, waits 5 seconds and shuts down.
	 */
	@Override()
	public void onStopRequest() {
		if (shutdownStarted)
			return;
		shutdownDeadline = Clock.getMonotonicTimeAdjusted(-1807783343) * 1826348248088052635L;
		ThreadUtil.sleep(5000L);
		shutdownWithFlag(false, 1976834719);
	}
	
	/**
	 * Sets the shutdown deadline to now, waits 5 seconds and shuts down.
	 */
	@Override()
	public void onDestroyRequestB() {
		if (shutdownStarted)
			return;
		shutdownDeadline = Clock.getMonotonicTimeAdjusted(1850008080) * 1826348248088052635L;
		ThreadUtil.sleep(5000L);
		shutdownWithFlag(false, 1984603825);
	}
	
	/**
	 * Paint the canvas.
	 * Requests a redraw, and sets paintRequested when the clip covers the whole
	 * canvas and more than 1000 time units passed since the canvas was attached.
	 *
	 * @param graphics Graphics context for painting
	 */
	@Override()
	public final synchronized void paintB(Graphics graphics) {
		// Same rules as paint: ignored after shutdown, and only full-area paints more than 1000
		// units after attach count.
		if (shutdownStarted)
			return;
		repaintRequested = true;
		if (Clock.getMonotonicTimeAdjusted(253816798) - lastPaintTime * 237833928390156187L > 1000L) {
			Rectangle clipBounds = graphics.getClipBounds();
			if (clipBounds == null || clipBounds.width >= GridCellBuilder.instanceCount * 136569947 && clipBounds.height >= -417165325 * LinkedNodeFix.instanceCount)
				paintRequested = true;
		}
	}
	
	/** WindowListener: Called when window is iconified (minimized). */
	@Override()
	public final void windowIconified(WindowEvent event) {
	}

	/**
	 * Draw loading progress bar on the canvas.
	 * Draws into an off-screen image when possible, else directly on the canvas.
	 *
	 * @param progress Loading percentage (0-100)
	 * @param message Loading message to display
	 * @param color Color of progress bar fill
	 * @param color1 Color of progress bar border
	 * @param color2 Color of text
	 */
	public static final void drawProgressBar(int progress, String message, Color color, Color color1, Color color2) {
		try {
			Graphics graphics = FloatKeyComparator.canvas.getGraphics();
			if (null == HostResolver.loadingFont)
				HostResolver.loadingFont = new Font("Helvetica", 1, 13);
			if (color == null)
				color = new Color(140, 17, 17);
			if (null == color1)
				color1 = new Color(140, 17, 17);
			if (color2 == null)
				color2 = new Color(255, 255, 255);
			try {
				// The off-screen image is created once at the current canvas size and reused until
				// clearLoadingScreen drops it.
				if (null == LoadingScreen.image)
					LoadingScreen.image = FloatKeyComparator.canvas.createImage(ScriptHelper.counter * -334452787, PlayerRank.counter * -322515687);
				Graphics graphics1 = LoadingScreen.image.getGraphics();
				graphics1.setColor(Color.black);
				graphics1.fillRect(0, 0, ScriptHelper.counter * -334452787, -322515687 * PlayerRank.counter);
				// The bar is centred: its outer box starts 152 px left of the middle and 18 px
				// above it.
				int barX = -334452787 * ScriptHelper.counter / 2 - 152;
				int barY = PlayerRank.counter * -322515687 / 2 - 18;
				graphics1.setColor(color1);
				// drawRect covers width + 1 pixels, so 303 × 33 draws a 304 × 34 outline.
				graphics1.drawRect(barX, barY, 303, 33);
				graphics1.setColor(color);
				// The fill is 3 px per percent inside a 2 px border, 300 px at 100. At 40 it fills
				// 120 px and blacks out the other 180. progress must stay within 0 to 100 to keep
				// the widths inside the bar.
				graphics1.fillRect(2 + barX, barY + 2, 3 * progress, 30);
				graphics1.setColor(Color.black);
				graphics1.drawRect(barX + 1, 1 + barY, 301, 31);
				graphics1.fillRect(2 + barX + 3 * progress, barY + 2, 300 - 3 * progress, 30);
				graphics1.setFont(HostResolver.loadingFont);
				graphics1.setColor(color2);
				// Centring assumes about 6 px per character, so a 10-character message starts at
				// barX + 122.
				graphics1.drawString(message, barX + (304 - message.length() * 6) / 2, 22 + barY);
				if (null != loadingMessage) {
					graphics1.setFont(HostResolver.loadingFont);
					graphics1.setColor(color2);
					// loadingMessage is centred the same way, 26 px above the middle.
					graphics1.drawString(loadingMessage, -334452787 * ScriptHelper.counter / 2 - (loadingMessage.length() * 6 / 2), -322515687 * PlayerRank.counter / 2 - 26);
				}
				graphics.drawImage(LoadingScreen.image, 0, 0, null);
			} catch (Exception e) {
				// If the off-screen image fails, the same bar is drawn straight onto the canvas.
				graphics.setColor(Color.black);
				graphics.fillRect(0, 0, ScriptHelper.counter * -334452787, -322515687 * PlayerRank.counter);
				int barX = ScriptHelper.counter * -334452787 / 2 - 152;
				int barY = -322515687 * PlayerRank.counter / 2 - 18;
				graphics.setColor(color1);
				graphics.drawRect(barX, barY, 303, 33);
				graphics.setColor(color);
				graphics.fillRect(2 + barX, barY + 2, progress * 3, 30);
				graphics.setColor(Color.black);
				graphics.drawRect(barX + 1, 1 + barY, 301, 31);
				graphics.fillRect(2 + barX + progress * 3, barY + 2, 300 - 3 * progress, 30);
				graphics.setFont(HostResolver.loadingFont);
				graphics.setColor(color2);
				if (loadingMessage != null) {
					graphics.setFont(HostResolver.loadingFont);
					graphics.setColor(color2);
					graphics.drawString(loadingMessage, -334452787 * ScriptHelper.counter / 2 - (loadingMessage.length() * 6 / 2), -322515687 * PlayerRank.counter / 2 - 26);
				}
				graphics.drawString(message, barX + (304 - message.length() * 6) / 2, barY + 22);
			}
		} catch (Exception e) {
			// If even direct drawing fails, for example with no graphics yet, a repaint is
			// requested instead.
			FloatKeyComparator.canvas.repaint();
		}
	}

	/** Called when the canvas gains focus. */
	public final void onFocusGainedB(FocusEvent event) {
		focused = true;
		repaintRequested = true;
	}
	
	/**
	 * Test if a file is writable.
	 * Reads a byte and writes it back in place.
	 *
	 * @param file File to test
	 * @param delete Whether to delete the file after testing
	 * @return true if writable, false otherwise
	 */
	boolean testFileWritableB(File file, boolean delete, byte tag) {
		try {
			RandomAccessFile file1 = new RandomAccessFile(file, "rw");
			// Opening with "rw" creates a missing file. On an empty file, read gives -1 and
			// write(-1) stores one 0xFF byte, so such a file is left one byte long unless delete
			// is set.
			int read = file1.read();
			file1.seek(0L);
			file1.write(read);
			file1.seek(0L);
			file1.close();
			if (delete)
				file.delete();
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/** Returns null in base class. */
	String getLocale() {
		return null;
	}

	/** Called when the canvas loses focus. */
	public final void onFocusLostC(FocusEvent event) {
		focused = false;
	}
	
	/**
	 * Detach the canvas from its parent container.
	 * Removes the focus listener and sets the container background to black.
	 */
	void detachCanvasD() {
		if (FloatKeyComparator.canvas != null) {
			FloatKeyComparator.canvas.removeFocusListener(this);
			FloatKeyComparator.canvas.getParent().setBackground(Color.black);
			FloatKeyComparator.canvas.getParent().remove(FloatKeyComparator.canvas);
		}
	}
	
	public final void onWindowEventC(WindowEvent event) {
	}
	
	public final void onWindowEventD(WindowEvent event) {
	}
	
	public final void onWindowEventE(WindowEvent event) {
	}
	
	abstract void renderFrame(int flag);
	
	public final void onWindowClosingC(WindowEvent event) {
		closeRequested = true;
		destroy();
	}
	
	public final void onWindowEventF(WindowEvent event) {
	}
	
	public final void onWindowEventG(WindowEvent event) {
	}
	
	public final void onWindowEventH(WindowEvent event) {
	}
	
	/** Called when the canvas gains focus. */
	public final void onFocusGainedC(FocusEvent event) {
		focused = true;
		repaintRequested = true;
	}
	
	/**
	 * Check if the applet's document host is allowed (known hosts, localhost or
	 * the 192.168.1.x network). Reports "invalidhost" otherwise.
	 *
	 * @return true if host is allowed, false otherwise
	 */
	final boolean checkHostC() {
		String host = EntryTable2.applet.getDocumentBase().getHost().toLowerCase();
		if (!host.equals("studio.example") && !host.endsWith(".studio.example")) {
			if (!host.equals("game.example") && !host.endsWith(".game.example")) {
				if (!host.equals("portal.example") && !host.endsWith(".portal.example")) {
					if (host.endsWith("127.0.0.1"))
						return true;
					for (; host.length() > 0 && host.charAt(host.length() - 1) >= '0' && host.charAt(host.length() - 1) <= '9'; host = host.substring(0, host.length() - 1)) {
					}
					if (host.endsWith("192.168.1."))
						return true;
					reportError("invalidhost", (byte) -13);
					return false;
				}
				return true;
			}
			return true;
		}
		return true;
	}
	
	public final void onWindowEventI(WindowEvent event) {
	}
	
	public final void onWindowEventJ(WindowEvent event) {
	}
	
	public final void onWindowEventK(WindowEvent event) {
	}
	
	public final void onWindowEventL(WindowEvent event) {
	}

	public final void onWindowEventM(WindowEvent event) {
	}

	/**
	 * Main loop thread body. Reports a crash if the loop throws, and always
	 * shuts down afterwards.
	 */
	@Override()
	public void run() {
		try {
			try {
				verifyJavaAndRun(1850278647);
			} catch (ThreadDeath death) {
				throw death;
			} catch (Throwable e) {
				// Other errors are reported as "crash" before shutdown. reportError sends only the
				// first report.
				LoaderUtils.reportError(getErrorContext((byte) 3), e, 1789859437);
				reportError("crash", (byte) -127);
				shutdownWithFlag(true, 2100914646);
				return;
			}
			// This is the normal end, reached when the shutdown deadline passes.
			shutdownWithFlag(true, 1922002328);
		} catch (Throwable e) {
			// This ensures shutdown is still tried if reporting or the first shutdown throws.
			// Repeat calls return at once.
			shutdownWithFlag(true, 1932197497);
			throw e;
		}
	}

	abstract void onSuspend();

	/**
	 * Get current time from the frame timer.
	 */
	static long getCurrentTimeNanosB() {
		return ScriptOps.timer.getTime(883289384);
	}

	abstract void onIdle();

	/** Called when the canvas loses focus. */
	public final void onFocusLostD(FocusEvent event) {
		focused = false;
	}

	/**
	 * Draw loading progress bar on the canvas.
	 * Draws into an off-screen image when possible, else directly on the canvas.
	 *
	 * @param progress Loading percentage (0-100)
	 * @param message Loading message to display
	 * @param color Color of progress bar fill
	 * @param color1 Color of progress bar border
	 * @param color2 Color of text
	 */
	public static final void drawProgressBarB(int progress, String message, Color color, Color color1, Color color2) {
		try {
			Graphics graphics = FloatKeyComparator.canvas.getGraphics();
			if (null == HostResolver.loadingFont)
				HostResolver.loadingFont = new Font("Helvetica", 1, 13);
			if (color == null)
				color = new Color(140, 17, 17);
			if (null == color1)
				color1 = new Color(140, 17, 17);
			if (color2 == null)
				color2 = new Color(255, 255, 255);
			try {
				// Same layout as drawProgressBar. The image is reused until clearLoadingScreenB or
				// clearLoadingScreen drops it.
				if (null == LoadingScreen.image)
					LoadingScreen.image = FloatKeyComparator.canvas.createImage(ScriptHelper.counter * -334452787, PlayerRank.counter * -322515687);
				Graphics graphics1 = LoadingScreen.image.getGraphics();
				graphics1.setColor(Color.black);
				graphics1.fillRect(0, 0, ScriptHelper.counter * -334452787, -322515687 * PlayerRank.counter);
				int barX = -334452787 * ScriptHelper.counter / 2 - 152;
				int barY = PlayerRank.counter * -322515687 / 2 - 18;
				graphics1.setColor(color1);
				graphics1.drawRect(barX, barY, 303, 33);
				graphics1.setColor(color);
				graphics1.fillRect(2 + barX, barY + 2, 3 * progress, 30);
				graphics1.setColor(Color.black);
				graphics1.drawRect(barX + 1, 1 + barY, 301, 31);
				graphics1.fillRect(2 + barX + 3 * progress, barY + 2, 300 - 3 * progress, 30);
				graphics1.setFont(HostResolver.loadingFont);
				graphics1.setColor(color2);
				graphics1.drawString(message, barX + (304 - message.length() * 6) / 2, 22 + barY);
				if (null != loadingMessage) {
					graphics1.setFont(HostResolver.loadingFont);
					graphics1.setColor(color2);
					graphics1.drawString(loadingMessage, -334452787 * ScriptHelper.counter / 2 - (loadingMessage.length() * 6 / 2), -322515687 * PlayerRank.counter / 2 - 26);
				}
				graphics.drawImage(LoadingScreen.image, 0, 0, null);
			} catch (Exception e) {
				graphics.setColor(Color.black);
				graphics.fillRect(0, 0, ScriptHelper.counter * -334452787, -322515687 * PlayerRank.counter);
				int barX = ScriptHelper.counter * -334452787 / 2 - 152;
				int barY = -322515687 * PlayerRank.counter / 2 - 18;
				graphics.setColor(color1);
				graphics.drawRect(barX, barY, 303, 33);
				graphics.setColor(color);
				graphics.fillRect(2 + barX, barY + 2, progress * 3, 30);
				graphics.setColor(Color.black);
				graphics.drawRect(barX + 1, 1 + barY, 301, 31);
				graphics.fillRect(2 + barX + progress * 3, barY + 2, 300 - 3 * progress, 30);
				graphics.setFont(HostResolver.loadingFont);
				graphics.setColor(color2);
				if (loadingMessage != null) {
					graphics.setFont(HostResolver.loadingFont);
					graphics.setColor(color2);
					graphics.drawString(loadingMessage, -334452787 * ScriptHelper.counter / 2 - (loadingMessage.length() * 6 / 2), -322515687 * PlayerRank.counter / 2 - 26);
				}
				graphics.drawString(message, barX + (304 - message.length() * 6) / 2, barY + 22);
			}
		} catch (Exception e) {
			FloatKeyComparator.canvas.repaint();
		}
	}

	/**
	 * Sets the shutdown deadline to now, waits 5 seconds and shuts down.
	 */
	@Override()
	public void onStopGame() {
		if (shutdownStarted)
			return;
		shutdownDeadline = Clock.getMonotonicTimeAdjusted(-1719588585) * 1826348248088052635L;
		ThreadUtil.sleep(5000L);
		shutdownWithFlag(false, 1689579581);
	}

	/** Drops the loading screen image and font. */
	public static final void clearLoadingScreen() {
		// The next progress bar draw recreates both.
		LoadingScreen.image = null;
		HostResolver.loadingFont = null;
	}

	/** Drops the loading screen image and font. */
	public static final void clearLoadingScreenB() {
		LoadingScreen.image = null;
		HostResolver.loadingFont = null;
	}

	/**
	 * Report an error to the browser by loading an error_game_*.ws URL.
	 * Also calls the page's "loggedout" script.
	 *
	 * @param message Error code to append to URL
	 */
	void reportErrorB(String message) {
		// Same once-only rule as reportError.
		if (errorReported)
			return;
		errorReported = true;
		System.out.println("error_game_" + message);
		try {
			JsBridge.callJsFunctionFlagged(EntryTable2.applet, "loggedout", -2092074441);
		} catch (Throwable e) {
		}
		try {
			EntryTable2.applet.getAppletContext().showDocument(new URL(EntryTable2.applet.getCodeBase(), "error_game_" + message + ".ws"), "_top");
		} catch (Exception e) {
		}
	}

	/**
	 * Test if a file is writable.
	 * Reads a byte and writes it back in place.
	 *
	 * @param file File to test
	 * @param delete Whether to delete the file after testing
	 * @return true if writable, false otherwise
	 */
	boolean testFileWritableC(File file, boolean delete) {
		try {
			RandomAccessFile file1 = new RandomAccessFile(file, "rw");
			// Same test as testFileWritableB. An empty or new file is left one byte long unless
			// deleted.
			int read = file1.read();
			file1.seek(0L);
			file1.write(read);
			file1.seek(0L);
			file1.close();
			if (delete)
				file.delete();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Load the belrebex library and initialise its performance counter.
	 *
	 * @throws LibraryLoadException if the counter fails to initialise on Windows
	 */
	public void loadBelrebexB() throws LibraryLoadException {
		if (belrebexLoaded)
			return;
		MaskedGlyphFont.getDefaultDataSource(6838043).loadLibrary("belrebex", -122548126);
		// Same rule as loadBelrebex: a failed counter start throws only on Windows.
		try {
			QueryPerformanceCounter.init();
		} catch (Throwable e) {
			if (osName.startsWith("win"))
				throw new LibraryLoadException(128, "belrebex");
		}
		belrebexLoaded = true;
	}

	/**
	 * Load the belrebex library and initialise its performance counter.
	 *
	 * @throws LibraryLoadException if the counter fails to initialise on Windows
	 */
	public void loadBelrebexC() throws LibraryLoadException {
		if (belrebexLoaded)
			return;
		MaskedGlyphFont.getDefaultDataSource(6838043).loadLibrary("belrebex", 960456864);
		// Same rule as loadBelrebex: a failed counter start throws only on Windows.
		try {
			QueryPerformanceCounter.init();
		} catch (Throwable e) {
			if (osName.startsWith("win"))
				throw new LibraryLoadException(128, "belrebex");
		}
		belrebexLoaded = true;
	}
	
	/** Returns null in base class. */
	String getServerHost() {
		return null;
	}
	
	/**
	 * Get current launch mode.
	 */
	public static ScriptOpcodeHandler getCurrentState() {
		return state;
	}
	
	/**
	 * Replaces the top value of the script int stack with the id of the
	 * component it refers to.
	 */
	static final void executeScriptPush(ScriptContext context, int flag) {
		// Pops one int, looks it up, and pushes the component id into the same slot, so the stack
		// depth is unchanged.
		ComponentRef ref = ComponentRef.getComponentById(context.intStack[(context.intStackSize -= 1577301031) * 2028895127]);
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = ref.id * 865083467;
	}

	/**
	 * Return the pooled script context at the current pool index, creating it
	 * if the pool is that short, and move the pool index.
	 */
	static final ScriptContext acquireScriptFrame(byte tag) {
		// When the index reaches the pool size, a new context is added so the get below stays in
		// range. Reused contexts are not cleared here.
		if (523168403 * ScriptCounters.poolIndex == ScriptCounters.pool.size())
			ScriptCounters.pool.add(new ScriptContext());
		ScriptContext context = (ScriptContext) ScriptCounters.pool.get(523168403 * ScriptCounters.poolIndex);
		ScriptCounters.poolIndex -= 2035367013;
		// The global variable stores as the loader has made them now: the client's own variables
		// (the region stage's adapter over domain A) and the player's (ClientVarp's, domain B).
		context.globalValues.put(VarType.varTypeA, SaveHolder.variableAdapter);
		context.globalValues.put(VarType.HANDLED, ScriptTables.clientVarp == null ? null : ScriptTables.clientVarp.slotCache);
		return context;
	}
}
