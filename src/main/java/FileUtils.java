/*
 * Reads files into byte arrays, processes the pending packet queue, builds a private-message
 * packet, updates a scheduled task, and reports native-library and archive loading progress. The
 * four readFile helpers allocate a buffer of the requested length, fill it through
 * EffectManager.readFileFully and return null on IOException, while fillBufferFromFile and
 * loadFileIntoBuffer fill a caller's buffer and tolerate short files. processPendingPacket turns
 * I/O failures into disconnect or connection-lost handling, and turns any other exception into an
 * error report followed by a logout request. getNativeLoadProgress is polled repeatedly and keeps
 * its state in ColorTable.counter, ColorTable.pendingTasks and ColorTable.baseProgress.
 */
import belrebex.ping.Ping;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class FileUtils {
    static ArchiveStore fileArchive;

    public static ArchiveStore archiveStore;
    static int counter;

    /**
     * Allocates length bytes and lets EffectManager.readFileFully fill them, so the caller must
     * check for null because any IOException yields null; a negative length throws
     * NegativeArraySizeException, which is not caught.
     */
    static byte[] readFileHead(File file, int length) {
        byte[] data;
        try {
            data = new byte[length];
            EffectManager.readFileFully(file, data, length, -1810286148);
        } catch (IOException e) {
            data = null;
        }
        return data;
    }

    /**
     * Same contract as readFileHead: null on IOException; only the int argument passed to
     * readFileFully differs.
     */
    static byte[] readFileSlice(File file, int length) {
        byte[] data;
        try {
            data = new byte[length];
            EffectManager.readFileFully(file, data, length, -1553693937);
        } catch (IOException e) {
            data = null;
        }
        return data;
    }

    /**
     * Throws on construction, so FileUtils is used only through its static members.
     */
    FileUtils() throws Throwable {
        throw new Error();
    }

    /**
     * Same contract as readFileHead: null on IOException; only the int argument passed to
     * readFileFully differs.
     */
    static byte[] readFileRange(File file, int length) {
        byte[] data;
        try {
            data = new byte[length];
            EffectManager.readFileFully(file, data, length, -1838656467);
        } catch (IOException e) {
            data = null;
        }
        return data;
    }

    /**
     * Same contract as readFileHead: null on IOException; only the int argument passed to
     * readFileFully differs.
     */
    static byte[] readFileWindow(File file, int length) {
        byte[] data;
        try {
            data = new byte[length];
            EffectManager.readFileFully(file, data, length, -1560737768);
        } catch (IOException e) {
            data = null;
        }
        return data;
    }

    /**
     * Reads up to maxSize bytes into buffer starting at index 0; a maxSize larger than
     * buffer.length makes readFully throw IndexOutOfBoundsException, and IOExceptions other than
     * EOF propagate to the caller.
     */
    static void fillBufferFromFile(File file, byte[] buffer, int maxSize) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
        try {
            in.readFully(buffer, 0, maxSize);
        } catch (EOFException e1) {
            // a shorter file leaves the rest of the buffer untouched
        }
        in.close();
    }

    /**
     * Behaves the same as fillBufferFromFile: EOF is swallowed and other IOExceptions propagate.
     */
    static void loadFileIntoBuffer(File file, byte[] buffer, int length) throws IOException {
        DataInputStream stream = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
        try {
            stream.readFully(buffer, 0, length);
        } catch (EOFException eof) {
            // a shorter file leaves the rest of the buffer untouched
        }
        stream.close();
    }

    public static byte[] readWholeFile(File file) {
        // File.length() is cast to int, so a file over Integer.MAX_VALUE bytes wraps to a wrong
        // size, and a missing file reports length 0.
        return FileBytes.readFileBytes(file, (int) file.length(), 1102668310);
    }

    /**
     * Returns whatever NativeLibrary.processQueue returns when it succeeds; both failure paths
     * that don't detach the channel return true.
     */
    static final boolean processPendingPacket(ClientOutputQueue outputQueue, int i) {
        try {
            return NativeLibrary.processQueue(outputQueue, -1410354902);
        } catch (IOException ioexception) {
            // In game state 18, as compared here, an I/O failure only detaches the queue's channel
            // and returns false instead of running the connection-lost handling.
            if (906940163 * client.gameState == 18) {
                outputQueue.detachChannel(Short.MAX_VALUE);
                return false;
            }
            ConnectionMonitor.onConnectionLost(-2009186843);
            return true;
        } catch (Exception exception) {
            Location location = client.sceneManager.getBase((byte) -55);
            // The report holds the ids of the last three packets (-1 where a slot is null), the
            // scaled packet size, then the local player's tile position, computed as the scene
            // base plus pathX[0] and pathY[0].
            String string = new StringBuilder().append(outputQueue.lastPacketType != null ? 321320577 * outputQueue.lastPacketType.id : -1).append(TextConstants.separator).append(null != outputQueue.secondLastPacketType ? 321320577 * outputQueue.secondLastPacketType.id : -1).append(TextConstants.separator).append(outputQueue.thirdLastPacketType != null ? 321320577 * outputQueue.thirdLastPacketType.id : -1).append(" ").append(outputQueue.packetSize * 406592487).append(TextConstants.separator).append((1532636785 * location.tileX) + PixelSpriteHolder.localPlayer.pathX[0])
                    .append(TextConstants.separator).append((PixelSpriteHolder.localPlayer.pathY[0]) + location.tileY * -438699449).append(" ").toString();
            // append up to the first 50 bytes of the incoming buffer to the report
            for (int index = 0; index < (outputQueue.packetSize * 406592487) && index < 50; index++) {
                // With a scaled packet size of 10, ten bytes are appended; with 120, the loop
                // stops after 50.
                string = (string + outputQueue.inBuffer.data[index] + TextConstants.separator);
            }
            // After the report, a logout is requested, so any unexpected exception while
            // processing ends the session.
            LoaderUtils.reportError(string, exception, 1111921662);
            Hud.requestLogout(false, -1072893812);
            return true;
        }
    }

    public static final void sendPrivateMessage(String string, String message, byte b) {
        ClientOutputQueue outputQueue = SceneEffect.getCurrentViewport(-16711936);
        PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.PRIVATE_MESSAGE, outputQueue.cipher, 2042697197);
        // A 45-character message keeps its first 30 characters; the truncation has to come before
        // the size byte so the size matches what is written.
        if (message.length() > 30) {
            message = message.substring(0, 30);
        }
        // The size byte is the sum of stringLengthPlusOne for both strings, written before the
        // strings themselves.
        packet.buffer.writeByte((ScriptOpcodes4.stringLengthPlusOne(string, (byte) -73)
                + ScriptOpcodes4.stringLengthPlusOne(message, (byte) -113)), 1302373931);
        packet.buffer.writeString(string, -1128604120);
        packet.buffer.writeString(message, 1363411096);
        outputQueue.queuePacketFlagged(packet, 1927390196);
    }

    static void sendLocationUpdate(int level, int coordinates, int coordinates1) {
        // Fetches the task for kind 14 and key 0, cancels it, then stores the scaled level and
        // first coordinate in its two value fields.
        ScheduledTask pendingMove = ScheduledTask.lookupA(14, 0L);
        pendingMove.cancel((byte) 60);
        pendingMove.value = 889228231 * level;
        pendingMove.secondValue = coordinates * 849630399;
    }

    /**
     * Registers the native libraries and archives to load and returns the overall loading progress in percent.
     */
    public static int getNativeLoadProgress(short dummy) {
        // Each stage block below ends by storing a new value in ColorTable.counter, so a stage
        // repeats on every call until it finishes; in this stage a fresh belrebex NativeLibrary
        // provider is set on each call.
        if (0 == ColorTable.counter * 777880445) {
            LoadingTask.BELREBEX.setProvider((new NativeLibrary("belrebex")), -1816303454);
            // Reports 1% until the belrebex provider itself reaches 100.
            if ((LoadingTask.BELREBEX.getProvider((byte) 1).getProgress((byte) -80)) != 100) {
                return 1;
            }
            // Skipped when belrebex is already loaded or the environment is restricted. Any failure
            // other than LibraryLoadException is dropped, and the stage still advances.
            if (!((NativeLibrary) LoadingTask.BELREBEX.getProvider((byte) 1)).isLoaded(-1869367710) && !(Environment.isRestricted(-643594085))) {
                try {
                    ClientInstance.client.loadBelrebex(-1606199813);
                    ClientRenderUtil.showSplashIfReady(-924149034);
                    Ping.init();
                } catch (LibraryLoadException e) {
                    ErrorDialog.show(ErrorType.LIBRARY, e.reason, e.code * -1306172765, e.getCause(), -802247017);
                } catch (Throwable e1) {
                }
            }
            ColorTable.counter = -1857466923;
        }
        if (1 == 777880445 * ColorTable.counter) {
            // pendingTasks comes from LoadingTask.allValues, and the registrations below must give
            // every entry a provider.
            ColorTable.pendingTasks = LoadingTask.allValues(331062417);
            LoadingTask.DEFAULTS.setProvider(new ArchiveProgress(ArchiveHolder.indexArchive), -352302526);
            LoadingTask.JAGGL.setProvider(new NativeLibrary("jaggl"), -1322882216);
            NativeLibrary jagdx = new NativeLibrary("jagdx");
            // jagdx is optional when the OS name doesn't start with "win"; jagtheora below is
            // optional on every OS.
            if (!Config.osName.startsWith("win")) {
                jagdx.setOptional(-1589799407);
            }
            LoadingTask.JAGDX.setProvider(jagdx, 1616070308);
            LoadingTask.SW3D.setProvider(new NativeLibrary("sw3d"), -1258271407);
            LoadingTask.HW3D.setProvider(new NativeLibrary("hw3d"), -1530673392);
            NativeLibrary jagtheora = new NativeLibrary("jagtheora");
            jagtheora.setOptional(-298515006);
            LoadingTask.JAGTHEORA.setProvider(jagtheora, -240767505);
            LoadingTask.CONFIG.setProvider(new ArchiveProgress(ScriptOps4.definitionArchive), -513501106);
            LoadingTask.SPRITES.setProvider(new ArchiveProgress(CameraController.dataArchive), -651449582);
            LoadingTask.FONTS.setProvider(new ArchiveProgress(LoginState.mapArchive), -823724451);
            LoadingTask.INTERFACES.setProvider(new ArchiveProgress(SceneNode.soundArchive), -488319833);
            LoadingTask.SCRIPTS.setProvider(new ArchiveProgress(LightingFlags.scriptArchive), -1780599050);
            LoadingTask.MODELS.setProvider(new ArchiveProgress(CommandSenderImpl.auxArchive), -714410379);
            LoadingTask.TEXTURES.setProvider(new ArchiveProgress(ScriptAnalysis.texArchive), 414024501);
            LoadingTask.MATERIALS.setProvider(new ArchiveProgress(ScriptCalls.animArchive), 1440440232);
            LoadingTask.COLOR_TABLE.setProvider(new ArchiveProgress(ColorTable.colorArchive), -1116490791);
            LoadingTask.PARTICLES.setProvider(new ArchiveProgress(MarkupEscaper.modelArchive), 603195459);
            LoadingTask.BILLBOARDS.setProvider(new ArchiveProgress(CachePoller.skinArchive), -1298254431);
            LoadingTask.QUICK_CHAT.setProvider(new ArchiveProgress(LinkedNodeList.pathArchive), 1148284006);
            LoadingTask.SHADERS.setProvider(new ArchiveProgress(Pose.poseArchive), -723218966);
            LoadingTask.WORLD_MAP.setProvider(new ArchiveProgress(CameraPitch.cameraArchive), 1937993050);
            // HUFFMAN and DETAILS track one named entry of configArchive2 through ProgressValue
            // instead of a whole archive.
            LoadingTask.HUFFMAN.setProvider(new ProgressValue(ConfigArchiveHolder.configArchive2, "huffman"), -1919080207);
            LoadingTask.ANIMATIONS.setProvider(new ArchiveProgress(AnimationController.animationArchive), 1318470150);
            LoadingTask.SOUNDS.setProvider(new ArchiveProgress(SceneNode.soundArchive), -1004012509);
            LoadingTask.MUSIC.setProvider(new ArchiveProgress(ClientSetupUtil.setupArchive), -210482488);
            LoadingTask.DETAILS.setProvider(new ProgressValue(ConfigArchiveHolder.configArchive2, "details"), 47496228);
            // A task that has no provider, such as a value added to LoadingTask but not registered
            // above, throws RuntimeException here.
            for (int i = 0; i < ColorTable.pendingTasks.length; i++) {
                if (null == ColorTable.pendingTasks[i].getProvider((byte) 1)) {
                    throw new RuntimeException();
                }
            }
            // progress already made before loading starts, subtracted from the reported value
            int temp = 0;
            LoadingTask tasks[] = ColorTable.pendingTasks;
            for (int index = 0; index < tasks.length; index++) {
                LoadingTask task = tasks[index];
                // Each task adds weight times progress / 100, with integer truncation; weight 10
                // at progress 55 adds 5.
                temp += task.getValue(2050833418) * task.getProvider((byte) 1).getProgress((byte) -121) / 100;
            }
            ColorTable.baseProgress = 261708609 * temp;
            ColorTable.counter = 580033450;
        }
        // Once loading completes, pendingTasks is cleared, so every later call returns 100 right
        // away.
        if (null == ColorTable.pendingTasks) {
            return 100;
        }
        // Stays true only if every task reports at least 100.
        boolean loadediffertheora = true;
        int temp = 0;
        int loaded = 0;
        LoadingTask[] tasks = ColorTable.pendingTasks;
        for (int index = 0; index < tasks.length; index++) {
            LoadingTask task = tasks[index];
            int values = task.getValue(2025555793);
            int progress = task.getProvider((byte) 1).getProgress((byte) -5);
            if (progress < 100) {
                loadediffertheora = false;
            }
            temp += values;
            loaded += (values * progress) / 100;
        }
        if (loadediffertheora) {
            // After all tasks finish, theora is loaded if it isn't yet; a LibraryLoadException
            // here is ignored and loading still counts as done.
            if (!((NativeLibrary) LoadingTask.JAGTHEORA.getProvider((byte) 1)).isLoaded(-268339353)) {
                try {
                    ClientInstance.client.loadTheora((byte) 1);
                } catch (LibraryLoadException e) {
                }
            }
            ColorTable.pendingTasks = null;
        }
        // Removing the baseline from both sums measures progress from what was still pending at
        // registration: total weight 200, baseline 50 and loaded 125 give (125-50)*100/(200-50) =
        // 50.
        loaded -= ColorTable.baseProgress * 1301886145;
        temp -= 1301886145 * ColorTable.baseProgress;
        // A remaining weight of zero or less, as when everything was already done at registration,
        // reports 100 and avoids a division by zero.
        int progress = temp > 0 ? loaded * 100 / temp : 100;
        // Capped at 99 while any task is below 100, so 100 is returned only on the call where all
        // tasks have finished.
        if (!loadediffertheora && progress > 99) {
            progress = 99;
        }
        return progress;
    }
}
