/**
 * Abstract base whose subclasses implement the operations declared here, which push values either
 * into a UniformDefinition context or into a numbered slot: matrices, one to four floats, float
 * arrays with an int, and textures bound to a unit, alongside ready, active and enabled checks.
 * The release hooks do nothing unless a subclass overrides them. The static methods are script
 * handlers that read ints from a ScriptContext's intStack and sometimes write a result back, plus
 * a pass that refreshes tracked players, NPCs and active registry entries.
 */
public abstract class ModelRenderer implements Marker {
	static String[] cacheDirNames;
  protected String		groupName;
  protected String		name = null;
  protected String		debugName;
  static String names[];
  
  abstract void applyMaterial(UniformDefinition context, Matrix4 matrix);
  
  /**
   * Returns the name field for any i; it stays null until something assigns it.
   */
  String getName(int i) {
    return name;
  }
  
  public abstract boolean isEnabled();
  
  abstract void setAlpha(UniformDefinition context, float f);
  
  abstract void fillFloats(UniformDefinition context, float[] fs, int i);
  
  ModelRenderer() {
  }
  
  abstract void setViewport(UniformDefinition context, float f, float f1, float f2, float f3);
  
  abstract void fillNormals(UniformDefinition context, float[] fs, int i);
  
  abstract void setOffset(UniformDefinition context, float f, float f1);
  
  abstract void setPaint(UniformDefinition context, Matrix4 matrix);
  
  abstract void setPaintSlot(int slot, Matrix4 material);
  
  abstract void setColour(int slot, float f, float f1, float f2);
  
  abstract void setScale(UniformDefinition context, float f);
  
  abstract void setColourRgba(int slot, float f, float f1, float f2, float f3);
  
  abstract void setPaintIndexed(int slot, Matrix4 material);
  
  abstract void setTextureSlot(int slot, int unit, Texture texture);
  
  abstract void setPaintIndexedAlt(int slot, Matrix4 material);
  
  abstract void setColour3(UniformDefinition context, float f, float f1, float f2);
  
  public abstract boolean isReady();
  
  public abstract boolean isActive();
  
  abstract void setWidth(UniformDefinition context, float f);
  
  abstract void setHeight(UniformDefinition context, float f);
  
  abstract void setTextureSlotModel(UniformDefinition context, int unit, Texture texture);
  
  abstract void setOffsetXY(UniformDefinition context, float f, float f1);
  
  abstract void setSlotTexture(int slot, int unit, Texture texture);
  
  abstract void setColourRgbaModel(UniformDefinition context, float f, float f1, float f2, float f3);
  
  abstract void tint(UniformDefinition context, float f, float f1, float f2);
  
  abstract void setColourRgbaAlt(UniformDefinition context, float f, float f1, float f2, float f3);
  
  abstract void setPaintModel(UniformDefinition context, Matrix4 matrix);
  
  abstract void setPaintIndexedTwo(int slot, Matrix4 material);
  
  abstract void fillArray(int slot, float[] fs, int i);
  
  abstract void fillFloatsModel(UniformDefinition context, float[] fs, int i);
  
  abstract void fillFloatsModelAlt(UniformDefinition context, float[] fs, int i);
  
  abstract void setMaterial(UniformDefinition context, Matrix4 matrix);
  
  abstract void setMaterialIndexed(int slot, Matrix4 material);
  
  abstract void setColourRgbaFour(UniformDefinition context, float f, float f1, float f2, float f3);
  
  abstract void fillArrayIndexed(int slot, float[] fs, int i);
  
  abstract void setMaterialTwo(UniformDefinition context, Matrix4 matrix);
  
  abstract void setMaterialThree(UniformDefinition context, Matrix4 matrix);
  
  abstract void setMaterialFour(UniformDefinition context, Matrix4 matrix);
  
  abstract void setMaterialFive(UniformDefinition context, Matrix4 matrix);
  
  abstract void setTexture(UniformDefinition context, int unit, Texture texture);
  
  abstract void setColourThree(int slot, float f, float f1, float f2);
  
  abstract void setColourFour(int slot, float f, float f1, float f2, float f3);
  
  abstract void setColourFourAlt(int slot, float f, float f1, float f2, float f3);
  
  abstract void fillArrayB(int slot, float[] fs, int i);
  
  abstract void fillArrayC(int slot, float[] fs, int i);
  
  abstract void setOffsetAlt(UniformDefinition context, float f, float f1);
  
  abstract void setMaterialSix(UniformDefinition context, Matrix4 matrix);
  
  abstract void setMaterialSeven(int slot, Matrix4 material);
  
  abstract void setMaterialEight(UniformDefinition context, Matrix4 matrix);
  
  abstract void setMaterialNine(int slot, Matrix4 material);
  
  abstract void setMaterialTen(int slot, Matrix4 material);
  
  abstract void setOffsetThree(UniformDefinition context, float f, float f1);
  
  /**
   * Hooks that free the device objects a program holds: the Direct3D program releases its shaders
   * here and leaves the toolkit's resource list. A program that holds nothing on the device has
   * nothing to free.
   */
  public void releaseResources() {
  }

  /**
   * Empty like releaseResources; a subclass that needs this variant overrides it.
   */
  public void releaseResourcesAlt() {
  }

  public void releaseResourcesAlt2() {
  }

  public void releaseResourcesAlt3() {
  }

  static final void pushWidgetFlags(ScriptContext scriptcontext, int i) {
    // Reads a component id from the int stack and looks up its ComponentRef; the size is lowered
    // here and raised below by the same amount, so the stack size ends where it began, with the
    // flags written at the slot just below it.
    ComponentRef widget = (ComponentRef.getComponentById((scriptcontext.intStack[(scriptcontext.intStackSize -= 1577301031) * 2028895127])));
    scriptcontext.intStack[(scriptcontext.intStackSize += 1577301031) * 2028895127 - 1]
      = (client.getComponentSettings(widget).getFlags(1840411095));
  }
  
  static final void popMapOrigin(ScriptContext scriptcontext, byte b) {
    // The stack size is lowered and not raised again, so the packed value is consumed.
    int packed = (scriptcontext.intStack[(scriptcontext.intStackSize -= 1577301031) * 2028895127]);
    // packed coordinate: x in bits 14-27, y in bits 0-13
    ScriptVarType.setMapOrigin(packed >> 14 & 16383, packed & 16383, -22331223);
  }
  
  static final void popCacheRequest(ScriptContext scriptcontext, int i) {
    // Passes the value read from the int stack to ScriptOpcodes4.cacheEntry; as in popMapOrigin,
    // the size is only lowered.
    ScriptOpcodes4.cacheEntry((scriptcontext.intStack[(scriptcontext.intStackSize -= 1577301031) * 2028895127]),
		       (short) -11639);
  }
  
  // Refreshes every tracked player, NPC and active registry entity.
  static final void refreshEntities(byte b) {
    // playerIndices maps each position below the player count expression to a slot in
    // client.players, and an empty slot is skipped.
    int[] indices = PlayerSync.playerIndices;
    for (int i = 0; i < (-448750597 * PlayerSync.playerCount); i++) {
      Player player
	= (client.players
	   [indices[i]]);
      if (null != player)
	player.refresh(269686705);
    }
    for (int i = 0; i < 454145475 * client.entityIndexCount; i++) {
      // npcIndices holds keys into npcTable; a key with no entry is skipped, and a found node's
      // value must be a PathingEntity or the cast throws.
      long l = client.npcIndices[i];
      ObjectNode node = ((ObjectNode)
			 client.npcTable.get(l));
      if (node != null)
	((PathingEntity) node.value)
	  .refresh(1923963969);
    }
    // The registry pass runs only when the display mode expression equals 1; each active
    // StringUtil entry then refreshes the player it returns.
    if (306660591 * client.displayMode == 1) {
      for (int i = 0; i < DefinitionLoader.stringUtils.length; i++) {
	StringUtil entry = DefinitionLoader.stringUtils[i];
	if (entry.active)
	  entry.getPlayer(-1533005000).refresh(190745944);
      }
    }
  }
}
