/**
 * Hands an AudioPlayer the blocks of a dispatcher's streamed source: the filled bytes of each
 * block, or null while the block has not arrived yet.
 */
final class ChannelCallback implements SampleSource {
   BindingDispatcher dispatcher;

   ChannelCallback(BindingDispatcher dispatcher) {
      this.dispatcher = dispatcher;
   }

   public byte[] getBlock(int index, int dummy) {
      PacketBuffer block = this.dispatcher.getStream(645744745).getBlock(index, 1954186196);
      // Null tells the player the block has not arrived yet.
      if(null == block) {
         return null;
      }
      // Copies only the bytes up to the block's write position, not the whole backing array.
      byte[] bytes = new byte[-1961774223 * block.position];
      System.arraycopy(block.data, 0, bytes, 0, bytes.length);
      return bytes;
   }
}
