/**
 * Sleep helpers that swallow interruption, a redraw-or-draw step for an interface, and a script
 * handler that sends one int as a packet.
 */
public class SleepUtils {
  static int[] intBuffer;
  /** Pooled buffer count per size in RenderUtil.bufferSizes. */
  static int[] bufferCounts;
  
  static final void sleep(long l) {
    try {
      // An interrupt ends the sleep early and is swallowed, and Thread.sleep clears the thread's
      // interrupt status when it throws.
      Thread.sleep(l);
    } catch (InterruptedException interruptedexception) {
    }
  }
  
  // Durations that are a multiple of ten are slept in two parts.
  public static final void sleepLong(long l) {
    if (l <= 0L)
      return;
    // A zero or negative duration has already returned; 20 becomes sleep(19) then sleep(1), while
    // 15 is one sleep(15).
    if (0L == l % 10L) {
      sleep(l - 1L);
      sleep(1L);
    } else
      sleep(l);
  }
  
  SleepUtils() throws Throwable {
    throw new Error();
  }
  
  public static final void sleepShort(long l) {
    if (l <= 0L)
      return;
    if (0L == l % 10L) {
      sleep(l - 1L);
      sleep(1L);
    } else
      sleep(l);
  }
  
  static final void setVisibleFlags(int interfaceId, int x, int y, int width, int height, int offsetX, int offsetY,
				  int rectIndex, int extra) {
    // Until the interface type loads, only redraw flags are set: rectIndex alone, or all 114 when
    // it is -1.
    if (!LocEntity.loadTypeIfAbsent(interfaceId, null, -2073833200)) {
      // not loaded yet: flag the rectangle, or all of them, for redraw
      if (-1 != rectIndex)
	client.redrawFlags[rectIndex] = true;
      else {
	for (int index = 0; index < 114; index++)
	  client.redrawFlags[index] = true;
      }
      return;
    }
    // Draws from the panel's current view, which is the copy once one exists; a negative rectIndex
    // sets the boolean argument.
    WidgetFactory.drawComponents((ComponentRef.panels[interfaceId].getDefsView
				  ((byte) -63)),
				 -1, x, y, width, height, offsetX, offsetY,
				 rectIndex, rectIndex < 0, -2091097034);
  }
  
  static final void sendIntFromStack(ScriptContext scriptcontext, int i) {
    int value = (scriptcontext.intStack[(scriptcontext.intStackSize -= 1577301031) * 2028895127]);
    ClientOutputQueue clientpacketqueue
      = SceneEffect.getCurrentViewport(-16711936);
    PooledBuffer packet
      = (ClientBootstrap.createProgressiveStream
	 (ValueKind.SEND_INT, clientpacketqueue.cipher,
	  2042697197));
    packet.buffer.writeInt
      (value, 1302373931);
    clientpacketqueue.queuePacketFlagged(packet, 1973209881);
  }
}
