/**
 * Implements FlagMatcher by asking an entity that is a FlagHolder to check one of three fixed flag
 * bytes, and returns false for any other entity. The class also carries static script helpers.
 * decodeRectRegions reads an int array and turns each group of four ints into one
 * DisplayDescriptor. applyIntPairOp pops two ints and pushes ItemContainer.sumValuesByKey of them.
 */
final class ColorFilterMatcher implements FlagMatcher {
  @Override
  public boolean matchesFlagEightOrBust(Entity e, byte dummy) {
    return e instanceof FlagHolder && ((FlagHolder) e).checkFlag((byte) -8);
  }

  @Override
  public boolean matchesFlagForty(Entity e) {
    return e instanceof FlagHolder && ((FlagHolder) e).checkFlag((byte) 40);
  }

  @Override
  public boolean matchesFlagNegForty(Entity e) {
    return e instanceof FlagHolder && ((FlagHolder) e).checkFlag((byte) -40);
  }

   static final void applyIntPairOp(ScriptContext context, int dummy) {
      context.intStackSize -= -1140365234;
      int first = context.intStack[context.intStackSize * 2028895127];
      int second = context.intStack[2028895127 * context.intStackSize + 1];
      context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = ItemContainer.sumValuesByKey(first, second, true);
   }

   static final void pushPoolValue(ScriptContext context, int dummy) {
      // Pushes the current value of settingsA without popping anything.
      context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = SettingsHolder.settings.settingsA.getValue(288504258);
   }

  static public LevelType[] getScriptModes(byte dummy) {
    // Each call returns a new array, so a caller may change it without affecting other callers.
    return new LevelType[] {LevelType.LEVEL_NONE, LevelType.LEVEL_1, LevelType.LEVEL_2, LevelType.LEVEL_3, LevelType.LEVEL_4};
  }

  static public DisplayDescriptor[] decodeRectRegions(ByteBufferReader buffer, int dummy) {
    int[] encoded = buffer.readInts(-937417164);
    // Ints that do not fill a whole group of four are dropped: 10 ints give 2 regions, and the
    // last 2 ints are ignored.
    DisplayDescriptor[] regions = new DisplayDescriptor[encoded.length >> 2];
    for (int k = 0; k < regions.length; k++) {
      DisplayDescriptor region = regions[k] = new DisplayDescriptor();
      region.width = 857011811 * encoded[k << 2];
      region.height = 751244993 * encoded[(k << 2) + 1];
      region.bitDepth = encoded[2 + (k << 2)] * -807009443;
      region.refreshRate = -1686337075 * encoded[3 + (k << 2)];
    }
    return regions;
  }

  static public ScriptTarget2[] getScriptTargets(int dummy) {
    return new ScriptTarget2[] {ScriptTarget2.first, ScriptTarget2.second, ScriptTarget2.third};
  }
}
