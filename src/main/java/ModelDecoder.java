/**
 * Implements ResourceDecoder with four entry points that all do the same thing. Each decodes the
 * bytes with SpriteLoader and passes the result, the request and the flag to the current
 * renderer's createFont. Also holds one script operation that pushes a settings state.
 */
final class ModelDecoder implements ResourceDecoder {

   @Override
   public Object decodeModels(byte[] data, SpriteLoadRequest request, boolean flag) {
      return RenderContext.renderer.createFont(request, SpriteLoader.decode(data), flag);
   }

   @Override
   public Object decodeModelsWithFlag(byte[] data, SpriteLoadRequest request, boolean flag, byte unused) {
      return RenderContext.renderer.createFont(request, SpriteLoader.decode(data), flag);
   }

   @Override
   public Object decodeModelsSecondary(byte[] data, SpriteLoadRequest request, boolean flag) {
      return RenderContext.renderer.createFont(request, SpriteLoader.decode(data), flag);
   }

   @Override
   public Object decodeModelsTertiary(byte[] data, SpriteLoadRequest request, boolean flag) {
      return RenderContext.renderer.createFont(request, SpriteLoader.decode(data), flag);
   }

   static final void pushLoginState(ScriptContext context, byte unused) {
      // Pushes one int, the state of version18Setting, onto the script int stack.
      context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = SettingsHolder.settings.version18Setting.getState();
   }
}
