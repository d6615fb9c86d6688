public class ActorScriptOps {

	public static ActorScriptOps primary;
	public static ActorScriptOps secondary;

   /**
    * Resets the state code, saved tick and saved index. The spawn is released only when the
    * component has no target index and its panel is unlocked.
    */
   static final void resetActorState(ComponentRef component, Panel panel, ScriptContext context, int unused) {
      component.modelType = 915224201;
      component.savedTick = client.gameTick * 2072071089;
      component.savedIndex = 0;
      if(559557539 * component.slot == -1 && !panel.flag) {
         ObjectSpawner.releaseSpawn(component.id * -1206620715, -850923854);
      }

   }

   static final void runLookupOpcode(ScriptContext context, byte unused) {
      // Pushes whether the fog setting may take the popped value (PlainSetting.evaluate, 3 = not
      // allowed), as SelectionState.opLookupName does for its setting. The key is always popped,
      // so the stack stays balanced even when fog is off and 3 is pushed instead of the lookup.
      int key = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
      if(!RenderContext.renderer.isFogEnabled()) {
         context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 3;
      } else {
         context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = SettingsHolder.settings.fogSetting.evaluate(key, (byte)-8);
      }

   }

   ActorScriptOps() {
   }

   static {
      secondary = new ActorScriptOps();
      primary = new ActorScriptOps();
   }
}
