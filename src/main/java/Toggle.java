/**
 * Two shared instances, OFF and ON, carry modes 0 and 1, and each of the three ModeSource getters
 * returns that mode. Also holds a script operation that queues a pending packet.
 */
public class Toggle implements ModeSource {
   public static Toggle OFF = new Toggle(0);
   public static Toggle ON = new Toggle(1);
   int mode;

   Toggle(int mode) {
      this.mode = mode * -271076639;
   }

   @Override
   public int getMode(int unused) {
      return 1836126497 * this.mode;
   }

   @Override
   public int getModeValue() {
      return 1836126497 * this.mode;
   }

   @Override
   public int getModeCode() {
      return 1836126497 * this.mode;
   }

   static final void sendPendingPacket(ScriptContext context, byte unused) {
      // Does nothing unless the game state is 3. In that state it builds a pendingKind packet with
      // the connection's cipher and queues it.
      if(3 != 906940163 * client.gameState) {
         return;
      }

      PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.pendingKind, client.serverConnection.cipher, 2042697197);
      client.serverConnection.queuePacketFlagged(packet, 1980494432);
   }
}
