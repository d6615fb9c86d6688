/**
 * Multi-method accessor adapter implementing {@link ObjectStore}.
 * Adapts the storage of an {@link PathingEntity} to the property interface.
 */
public class ObjectPropertyAdapter implements ObjectStore {
  /**
   * The entity whose valueStore backs every accessor here; the constructor sets it, and no method
   * in this class changes it.
   */
  PathingEntity engine;
  static int counter;

  @Override
  public int getCount(ModelRef2 entry) {
    // Every slot is addressed as entry.id times -8444757, never by the raw key. New methods must
    // use the same product or they reach a different slot. getCount, getLength, getSize and
    // getType all read this same int slot.
    return engine.valueStore.getInt(-8444757 * entry.id, (byte) -76);
  }

  /**
   * Writes through setLong on the same long slot that addLong and setLong also write, so the last
   * of these calls wins.
   */
  @Override
  public void putLong(ModelRef2 entry, long value) {
    engine.valueStore.setLong(-8444757 * entry.id, value);
  }

  /**
   * The second parameter is not read, and the result matches getLongAlt, getLongValue and
   * getLongValue2 for the same entry.
   */
  @Override
  public long getLongAt(ModelRef2 entry, int unused) {
    return engine.valueStore.getLong(entry.id * -8444757, (byte) 2);
  }

  @Override
  public Object getObjectAt(ModelRef2 entry, int unused) {
    return engine.valueStore.getObject(-8444757 * entry.id, -1417761773);
  }

  @Override
  public void addLong(ModelRef2 entry, long value) {
    engine.valueStore.setLong(-8444757 * entry.id, value);
  }

  /**
   * The third parameter is not read; putIntAt and clearInt make the same setInt call on the same
   * slot, so the stored int is whatever value was passed last.
   */
  @Override
  public void putPair(ModelRef2 entry, int value, int unused) {
    engine.valueStore.setInt(entry.id * -8444757, value, 867651301);
  }

  @Override
  public void putIntAt(ModelRef2 entry, int value) {
    engine.valueStore.setInt(entry.id * -8444757, value, 218836253);
  }

  @Override
  public long getLongAlt(ModelRef2 entry) {
    return engine.valueStore.getLong(entry.id * -8444757, (byte) 2);
  }

  @Override
  public void putObjectAlt(ModelRef2 entry, Object value) {
    engine.valueStore.setObject(-8444757 * entry.id, value, (short) 29485);
  }

  @Override
  public int getLength(ModelRef2 entry) {
    return engine.valueStore.getInt(-8444757 * entry.id, (byte) -84);
  }

  @Override
  public void clearInt(ModelRef2 entry, int value) {
    engine.valueStore.setInt(entry.id * -8444757, value, -892522008);
  }

  @Override
  public int getSize(ModelRef2 entry) {
    return engine.valueStore.getInt(-8444757 * entry.id, (byte) 93);
  }

  /**
   * Reads the entry's whole int slot through getType, then lets the model take its own bits out of
   * that int; getKind does the same.
   */
  @Override
  public int getSizeOf(ModelRef model) {
    return model.getBits(getType(model.ref, (byte) 104), -2007665913);
  }

  @Override
  public void putObjectAt(ModelRef2 entry, Object value, int unused) {
    engine.valueStore.setObject(-8444757 * entry.id, value, (short) -21185);
  }

  @Override
  public void setObject(ModelRef2 entry, Object value) {
    engine.valueStore.setObject(-8444757 * entry.id, value, (short) -6197);
  }

  @Override
  public long getLongValue(ModelRef2 entry) {
    return engine.valueStore.getLong(entry.id * -8444757, (byte) 2);
  }

  @Override
  public Object getObjectAlt(ModelRef2 entry) {
    return engine.valueStore.getObject(-8444757 * entry.id, -1379029609);
  }

  @Override
  public long getLongValue2(ModelRef2 entry) {
    return engine.valueStore.getLong(entry.id * -8444757, (byte) 2);
  }

  @Override
  public int getKind(ModelRef model, byte unused) {
    return model.getBits(getType(model.ref, (byte) 117), 521876756);
  }

  /**
   * Any accessor call before this assignment would fail on a null engine, so the entity must be
   * given at construction.
   */
  ObjectPropertyAdapter(PathingEntity context) {
    engine = context;
  }

  @Override
  public Object getObjectValue(ModelRef2 entry) {
    return engine.valueStore.getObject(-8444757 * entry.id, -463065779);
  }

  /**
   * This is a read-modify-write step. It reads the current int slot of model.ref, lets
   * model.setBits merge value into it, and writes the merged int back through putPair. deleteEntry
   * and removeEntry make the same three steps, so all three change only the bits the model covers.
   */
  @Override
  public void writeBlock(ModelRef model, int value, int unused) throws StorageException {
    putPair(model.ref, model.setBits(getType(model.ref, (byte) 47), value, (byte) 0), 931865244);
  }

  @Override
  public void setLong(ModelRef2 entry, long value) {
    engine.valueStore.setLong(-8444757 * entry.id, value);
  }

  @Override
  public void setObjectAlt(ModelRef2 entry, Object value) {
    engine.valueStore.setObject(-8444757 * entry.id, value, (short) 11602);
  }

  @Override
  public void putValue(ModelRef2 entry, Object value) {
    engine.valueStore.setObject(-8444757 * entry.id, value, (short) 23238);
  }

  @Override
  public int getType(ModelRef2 entry, byte unused) {
    return engine.valueStore.getInt(-8444757 * entry.id, (byte) 74);
  }

  @Override
  public void deleteEntry(ModelRef model, int value) throws StorageException {
    putPair(model.ref, model.setBits(getType(model.ref, (byte) 88), value, (byte) 0), -1122071728);
  }

  @Override
  public void removeEntry(ModelRef model, int value) throws StorageException {
    putPair(model.ref, model.setBits(getType(model.ref, (byte) 113), value, (byte) 0), 278546465);
  }

  /**
   * The int stack size is kept scaled. A pop subtracts 1577301031 from it, and each index read
   * multiplies it by 2028895127, so these two constants must stay paired. The value taken from the
   * new top is stored in the local whose index is the current instruction's operand.
   */
  static final void storeIntResult(ScriptContext ctx, int unused) {
    ctx.intLocals[ctx.intOperands[-800229703 * ctx.programCounter]] = ctx.intStack[(ctx.intStackSize -= 1577301031) * 2028895127];
  }

  static final void checkComponentValue(ScriptContext ctx, int unused) {
    // The size is lowered first, and three consecutive entries from the new top index are then
    // read as type, component id and value.
    ctx.intStackSize -= 436935797;
    int type = ctx.intStack[2028895127 * ctx.intStackSize];
    int componentId = ctx.intStack[1 + 2028895127 * ctx.intStackSize];
    int value = ctx.intStack[2028895127 * ctx.intStackSize + 2];
    // An id of -1 stops the script before any definition lookup.
    if (componentId == -1) throw new RuntimeException();
    ValueDefinition valueDef = client.definitionLoader.getDefinitionSecondary(componentId, (byte) -2);
    // The type taken from the stack must equal the definition's secondChar, or the script fails.
    if (type != valueDef.secondChar) throw new RuntimeException();
    // Pushes the result back at the top as 1 when containsValue finds the value and 0 otherwise.
    ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = valueDef.containsValue(value, 323056137) ? 1 : 0;
  }

  /**
   * The byte parameter is ignored, and the result is true on every call. The method adds a
   * constant to worldFlags and raises stateDirty.
   */
  static boolean markDirty(byte b) {
    client.worldFlags += 493407847;
    client.stateDirty = true;
    return true;
  }
}
