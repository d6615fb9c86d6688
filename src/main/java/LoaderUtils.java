/*
 * Static helpers for display setup, error reporting and script operations. They decode display
 * modes from an int array in groups of four, choose a bit depth and build a full-screen AWT frame,
 * and close such a frame. They also send error reports to an endpoint relative to the applet code
 * base. The remaining operations read arguments from a script context's int stack and push results
 * back. The descriptor readers and frame builders come in near-identical pairs.
 */
import java.awt.Frame;
import java.io.DataInputStream;
import java.net.URL;

public final class LoaderUtils {
  public static boolean enabled = true;

  
  /**
   * Each descriptor takes four consecutive ints in the order width, height, bit depth, refresh
   * rate. The count is the length shifted right by two, so 10 ints give two descriptors and the
   * last two ints are ignored; an empty array gives an empty result.
   */
  public static DisplayDescriptor[] readDisplayDescriptors(ByteBufferReader br) {
    int[] descriptors = br.readIntArray(-541169979);
    DisplayDescriptor[] result = new DisplayDescriptor[descriptors.length >> 2];
    for (int i = 0; i < result.length; i++) {
      DisplayDescriptor desc = result[i] = new DisplayDescriptor();
      desc.width = descriptors[i << 2] * 857011811;
      desc.height = descriptors[(i << 2) + 1] * 751244993;
      desc.bitDepth = descriptors[(i << 2) + 2] * -807009443;
      desc.refreshRate = descriptors[(i << 2) + 3] * -1686337075;
    } 
    return result;
  }
  
  /**
   * The reader is reset before the frame is hidden and disposed; dispose releases the frame's
   * native window resources.
   */
  public static void hideFrame(ByteBufferReader reader, Frame frame) {
    reader.reset(1490063989);
    frame.setVisible(false);
    frame.dispose();
  }
  
  public static DisplayDescriptor[] readDisplayDescriptorList(ByteBufferReader reader) {
    int[] displayDescriptors = reader.readIntArray(-1428053164);
    DisplayDescriptor[] descriptorList = new DisplayDescriptor[displayDescriptors.length >> 2];
    for (int i = 0; i < descriptorList.length; i++) {
      DisplayDescriptor descriptor = descriptorList[i] = new DisplayDescriptor();
      descriptor.width = displayDescriptors[i << 2] * 857011811;
      descriptor.height = displayDescriptors[(i << 2) + 1] * 751244993;
      descriptor.bitDepth = displayDescriptors[(i << 2) + 2] * -807009443;
      descriptor.refreshRate = displayDescriptors[(i << 2) + 3] * -1686337075;
    } 
    return descriptorList;
  }
  
  /**
   * The constructor always throws, so the class is used only through its static members.
   */
  LoaderUtils() throws Throwable {
    throw new Error();
  }
  
  /**
   * A non-zero bitDepth is used as given. Zero asks the method to pick one from the available
   * display modes, and it returns null when the modes cannot be read or none fits.
   */
  public static Frame createFullScreenFrame(ByteBufferReader reader, int width, int height, int bitDepth, int refreshRate) {
    DisplayDescriptor[] descriptors;
    boolean matched;
    if (0 == bitDepth) {
      descriptors = ColorFilterMatcher.decodeRectRegions(reader, -1633064530);
      if (null == descriptors)
        return null; 
      matched = false;
      for (int i = 0; i < descriptors.length; i++) {
        // A mode fits when width and height match and, unless refreshRate is zero, the refresh
        // rate matches too; among fits the highest bit depth wins. With 800x600 modes at 16 and 32
        // bits, the first sets 16 and the second replaces it with 32.
        if (width == descriptors[i].width * -1567540405 && -1775077055 * descriptors[i].height == height && (refreshRate == 0 || descriptors[i].refreshRate * 1807452933 == refreshRate) && (!matched || 1718970613 * (descriptors[i]).bitDepth > bitDepth)) {
          matched = true;
          bitDepth = 1718970613 * (descriptors[i]).bitDepth;
        } 
      } 
      if (!matched)
        return null; 
    } 
    Frame frame = new Frame("Northwind Full Screen");
    // The frame is made non-resizable before the reader switches the display to the chosen mode
    // with it.
    frame.setResizable(false);
    reader.applyDisplayMode(frame, width, height, bitDepth, refreshRate, -1876987207);
    return frame;
  }
  
  public static DisplayDescriptor[] readDisplayDescriptorArray(ByteBufferReader reader) {
    int[] descriptors = reader.readIntArray(375953981);
    DisplayDescriptor[] array = new DisplayDescriptor[descriptors.length >> 2];
    for (int i = 0; i < array.length; i++) {
      DisplayDescriptor entry = array[i] = new DisplayDescriptor();
      entry.width = descriptors[i << 2] * 857011811;
      entry.height = descriptors[(i << 2) + 1] * 751244993;
      entry.bitDepth = descriptors[(i << 2) + 2] * -807009443;
      entry.refreshRate = descriptors[(i << 2) + 3] * -1686337075;
    } 
    return array;
  }
  
  public static Frame createFullScreenFrameAlt(ByteBufferReader reader, int width, int height, int bitDepth, int refreshRate) {
    DisplayDescriptor[] descriptors;
    boolean matched;
    if (0 == bitDepth) {
      descriptors = ColorFilterMatcher.decodeRectRegions(reader, -1633064530);
      if (null == descriptors)
        return null; 
      matched = false;
      for (int i = 0; i < descriptors.length; i++) {
        if (width == descriptors[i].width * -1567540405 && -1775077055 * descriptors[i].height == height && (refreshRate == 0 || descriptors[i].refreshRate * 1807452933 == refreshRate) && (!matched || 1718970613 * (descriptors[i]).bitDepth > bitDepth)) {
          matched = true;
          bitDepth = 1718970613 * (descriptors[i]).bitDepth;
        } 
      } 
      if (!matched)
        return null; 
    } 
    Frame frame = new Frame("Northwind Full Screen");
    frame.setResizable(false);
    reader.applyDisplayMode(frame, width, height, bitDepth, refreshRate, -816562645);
    return frame;
  }
  
  public static void hideFrameAlt(ByteBufferReader br, Frame container) {
    br.reset(1490063989);
    container.setVisible(false);
    container.dispose();
  }
  
  /**
   * Returns null when the store has no data for that index; otherwise the raw bytes are wrapped in
   * a new request.
   */
  public static SpriteLoadRequest loadSpriteRequest(ArchiveStore store, int spriteIndex, int sim) {
    byte[] data = store.readSingleFile(spriteIndex, 2028895127);
    if (data == null)
      return null; 
    return new SpriteLoadRequest(data);
  }
  
  /**
   * Returns 0 unless building matches the active enum value. Otherwise the low bit of driverId
   * decides: even ids such as 6 give 1 and odd ids such as 7 give 2.
   */
  static byte resolveTargetKind(int building, int driverId, int driver) {
    if (-1642219389 * ScriptEnumC.active.value != building)
      return 0; 
    if (0 == (driverId & 0x1))
      return 1; 
    return 2;
  }
  
  public static ChannelEntry getDebugTrace(int traceId, int entryId, byte unused) {
    DebugTrace trace = (DebugTrace)ScriptOps4.entries.get(traceId);
    return trace.getEntry(entryId, (byte) -123);
  }
  
  /**
   * The stack size is adjusted first, and the int at the new top index and the one in the slot
   * after it are read as first and second; a single int result is written back.
   */
  static final void executeFrameCheck(ScriptContext context, int unused) {
    context.intStackSize -= -1140365234;
    int first = context.intStack[2028895127 * context.intStackSize];
    int second = context.intStack[1 + 2028895127 * context.intStackSize];
    var target = context.primaryFrame;
    if (context.useSecondaryFrame) {
      target = context.secondaryFrame;
    } else {
      target = context.primaryFrame;
    } 
    // Short-circuiting means tryLoadNode is never called when second is -1, and the pushed value
    // is 1 only when it is called and succeeds.
    context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = -1 != second && target.tryLoadNode(first, second, (byte) 5) ? 1 : 0;
  }
  
  /**
   * The flag at the component's rectangle index is set only when the component's owner code
   * matches the last redraw cycle; otherwise nothing changes.
   */
  public static void markComponentFlag(ComponentRef component, int unused) {
    if (client.lastRedrawCycle * 1624134817 == -2069430231 * component.ownerCode)
      client.flags[component.rectangleIndex * 2039741993] = true; 
  }
  
  /**
   * Looks up the task keyed by 1 and nodeId, cancels it, then stores the opponent value on it.
   */
  static void setCachedValue(int nodeId, int opponent, byte unused) {
    ScheduledTask entry = ScheduledTask.lookupA(1, nodeId);
    entry.cancel((byte) -99);
    (entry = entry).value = 889228231 * opponent;
  }
  
  /**
   * Builds a report from the throwable's description and the message, joined by " | " only when
   * both are present; either may be null. The report is always logged locally and is sent over
   * HTTP only when an applet is present. Any exception raised inside is printed and not rethrown.
   */
  public static void reportError(String message, Throwable throwable, int unused) {
    try {
      String report = "";
      if (null != throwable)
        report = ThrowableFormatter.describe(throwable, 1737678342); 
      if (message != null) {
        if (null != throwable)
          report = report + " | "; 
        report = report + message;
      } 
      ErrorLog.log(report, -1410624699);
      // Encoding happens after local logging, so the log receives the readable text and only the
      // query string carries the encoded form.
      report = UrlEncoder.urlEncode(report, 632627067);
      if (EntryTable2.applet == null)
        return; 
      String vendor = "Unknown";
      String version = "1.1";
      // Vendor and version keep their fixed defaults when the system properties cannot be read.
      try {
        vendor = System.getProperty("java.vendor");
        version = System.getProperty("java.version");
      } catch (Exception ignored) {}
      // The user field carries the encoded user name when one is set, and otherwise the numeric
      // user id.
      URL url = new URL(EntryTable2.applet.getCodeBase(), "clienterror.ws?c=" + 521557007 * ReportedException.errorId + "&cs=" + 1094588909 * MapLocCache.loadCounter + "&u=" + ((null != ReportedException.errorUser) ? UrlEncoder.urlEncode(ReportedException.errorUser, 632627067) : ("" + -485527343823823469L * ReportedException.errorUserId)) + "&v1=" + UrlEncoder.urlEncode(vendor, 632627067) + "&v2=" + UrlEncoder.urlEncode(version, 632627067) + "&e=" + report);
      DataInputStream stream = new DataInputStream(url.openStream());
      // Opening the stream and reading one byte sends the request; the response content is
      // discarded.
      stream.read();
      stream.close();
    } catch (Exception e) {
      e.printStackTrace();
    } 
  }
  
  /**
   * Either branch pushes exactly two strings, so a script can always take two values afterwards.
   * These are the drawer's display name and label, or two empty strings when the list mode is zero
   * or the index is not below the contact count.
   */
  static final void executeFrameLookup(ScriptContext scriptContext, int unused) {
    int index = scriptContext.intStack[(scriptContext.intStackSize -= 1577301031) * 2028895127];
    if (-619401357 * client.listMode != 0 && index < 1288363451 * client.contactCount) {
      InterfaceDrawer drawer = client.drawers[index];
      scriptContext.objectStack[(scriptContext.objectStackSize += 1803340247) * -443336217 - 1] = drawer.displayName;
      if (drawer.label != null) {
        scriptContext.objectStack[(scriptContext.objectStackSize += 1803340247) * -443336217 - 1] = drawer.label;
      } else {
        scriptContext.objectStack[(scriptContext.objectStackSize += 1803340247) * -443336217 - 1] = "";
      } 
    } else {
      scriptContext.objectStack[(scriptContext.objectStackSize += 1803340247) * -443336217 - 1] = "";
      scriptContext.objectStack[(scriptContext.objectStackSize += 1803340247) * -443336217 - 1] = "";
    } 
  }
}
