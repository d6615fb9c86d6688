public class LevelType implements IndexedEnum {
   public int id;
   public byte level;
   /**
    * Every constant has level = id - 1, from LEVEL_NONE (id 0, level -1) up to LEVEL_4 (id 4,
    * level 3).
    */
   public static LevelType LEVEL_2 = new LevelType(2, (byte)1);
   public static int lastSetting = 0;
   public static LevelType LEVEL_4;
   public static final int MAX_LEVEL = 4;
   public static LevelType LEVEL_1 = new LevelType(1, (byte)0);
   public static LevelType LEVEL_NONE;
   public static LevelType LEVEL_3 = new LevelType(3, (byte)2);

   public static LevelType[] getAll() {
      // The array is ordered by level, so a constant sits at index level + 1.
      return new LevelType[]{LEVEL_NONE, LEVEL_1, LEVEL_2, LEVEL_3, LEVEL_4};
   }

   public int getNextLevel(byte dummy) {
      // Because level = id - 1, this returns the constant's id, which is also its position in
      // getAll().
      return this.level + 1;
   }

   @Override
   public int getKey() {
      return this.level;
   }

   @Override
   public int getIndex() {
      return this.level;
   }

   @Override
   public int getOrdinal(int dummy) {
      return this.level;
   }

   public static LevelType[] getAllCopy() {
      return new LevelType[]{LEVEL_NONE, LEVEL_1, LEVEL_2, LEVEL_3, LEVEL_4};
   }

   LevelType(int id, byte level) {
      this.id = id * 2140819031;
      this.level = level;
      this.byteId = this.code = level;
   }

   public static LevelType[] getAllValues() {
      return new LevelType[]{LEVEL_NONE, LEVEL_1, LEVEL_2, LEVEL_3, LEVEL_4};
   }

   public int nextLevelIndex() {
      return this.level + 1;
   }

   public int successorLevel() {
      return this.level + 1;
   }

   public int followingLevel() {
      return this.level + 1;
   }

   // Weighted average: centre 1/4, edge neighbours 1/8 of their sum, corners 1/16 of their sum.
   static final int getSmoothedHeight(int x, int y, byte dummy) {
      int height = 0 + GameConstants.getTileHeight(x - 1, y - 1, 1679652322) + GameConstants.getTileHeight(1 + x, y - 1, -1109364020) + GameConstants.getTileHeight(x - 1, y + 1, 514826733) + GameConstants.getTileHeight(1 + x, y + 1, 1400395715);
      // Each group is divided separately with truncation, so the result can drop below a flat
      // surface. For example, all heights of 10 give 40/16 + 40/8 + 10/4 = 2 + 5 + 2 = 9.
      height = height / 16 + (GameConstants.getTileHeight(x - 1, y, -1133052284) + GameConstants.getTileHeight(1 + x, y, -1353254328) + GameConstants.getTileHeight(x, y - 1, 950079775) + GameConstants.getTileHeight(x, 1 + y, -888876124)) / 8 + GameConstants.getTileHeight(x, y, 217736121) / 4;
      return height;
   }

   static final void opcodePushTargetFlag(ScriptContext context, int dummy) {
      if(FriendList.selectedTarget != null) {
         // When there is a target, it pushes 1 and records the target. When there is none, it
         // pushes 0 and leaves state unchanged.
         context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 1;
         context.state = FriendList.selectedTarget;
      } else {
         context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 0;
      }
   }

   static {
      // These two are assigned here, after the field initialisers have run. Until then they read
      // as null.
      LEVEL_4 = new LevelType(4, (byte)3);
      LEVEL_NONE = new LevelType(0, (byte)-1);
      teleport = LEVEL_4;
   }

   /**
    * As movement types the codes run by speed: LEVEL_NONE (-1) is standing still, LEVEL_1 to
    * LEVEL_3 (0..2) crawl, walk and run (the 2-bit update field sends ids 1..3), and LEVEL_4 (3)
    * is the teleport the 3-bit field sends as id 4, which is never queued as a step.
    */
   public static LevelType teleport;
   /** The walking type, given to steps queued without a type and to cleared player slots. */
   public static LevelType standard = LEVEL_2;
   public static LevelType DEFAULT = LEVEL_2;
   /** The movement code (level) under the names other files use. */
   public byte byteId;
   public byte code;

   static final void applyStackValue(ComponentRef component, Panel panel, ScriptContext context, int dummy) {
      // Pops one int and stores it scaled by a constant before the component is updated.
      component.shadowColor = context.intStack[(context.intStackSize -= 1577301031) * 2028895127] * 1824231049;
      LoaderUtils.markComponentFlag(component, -1359532687);
   }
}
