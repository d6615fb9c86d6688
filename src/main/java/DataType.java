/**
 * Defines a fixed set of shared DataType instances, each bound at class initialisation to one
 * CacheHolderK kind and carrying an int value, kept in a scaled stored form, plus an optional
 * ProgressSource provider. The provider setters accept a source only when its getKind result is
 * the same object as the instance's holder. The class also hosts unrelated static helpers: two
 * script operations that pop operands from a ScriptContext's stacks and push a result, and a
 * routine that records login settings into LoginState and reports whether they were accepted.
 */
public class DataType {

   // stored multiplied by a constant; getters multiply by its inverse
   int value;
   /**
    * TYPE_1 and TYPE_2 are built by field initialisers, which run in textual order before the
    * static block below, so both exist before TYPE_3 onward are assigned.
    */
   public static DataType TYPE_1 = new DataType(CacheHolderK.KIND_A);
   public static DataType TYPE_2 = new DataType(CacheHolderK.KIND_B);
   /**
    * Assigned only in the static block, so these read as null until DataType has finished
    * initialising.
    */
   public static DataType TYPE_3;
   public static DataType TYPE_4;
   public static DataType TYPE_5;
   public static DataType TYPE_6;
   public static DataType TYPE_7;
   public static DataType TYPE_8;
   public static DataType TYPE_9;
   public static DataType TYPE_10;
   public static DataType TYPE_11;
   public static DataType TYPE_12;
   public static DataType TYPE_13;
   public static DataType TYPE_14;
   public static DataType TYPE_15;
   public static DataType TYPE_16;
   public static DataType TYPE_17;
   public static DataType TYPE_18;
   public static DataType TYPE_19;
   public static DataType TYPE_20;
   public static DataType TYPE_21;
   public static DataType TYPE_22;
   public static DataType TYPE_23;
   public static DataType TYPE_24;
   public static DataType TYPE_25;
   public static DataType TYPE_26;
   /**
    * Fixed at construction; every provider setter compares a source's kind against it by
    * reference.
    */
   CacheHolderK cacheHolder;
   /**
    * Null until a setter accepts a source, so the provider getters can return null.
    */
   ProgressSource provider;


   /**
    * When source.getKind returns a different object from cacheHolder, this throws
    * IllegalArgumentException and the current provider is kept; a null source throws
    * NullPointerException before the check.
    */
   public void setProvider(ProgressSource source, int ignored) {
      if(source.getKind(-1018188590) != this.cacheHolder) {
         throw new IllegalArgumentException();
      } else {
         this.provider = source;
      }
   }

   static {
      // Kinds: TYPE_2 to TYPE_7 use KIND_B, TYPE_22 uses KIND_C, TYPE_26 uses KIND_D, and every
      // other constant uses KIND_A.
      TYPE_3 = new DataType(CacheHolderK.KIND_B);
      TYPE_4 = new DataType(CacheHolderK.KIND_B);
      TYPE_5 = new DataType(CacheHolderK.KIND_B);
      TYPE_6 = new DataType(CacheHolderK.KIND_B);
      TYPE_7 = new DataType(CacheHolderK.KIND_B);
      TYPE_8 = new DataType(CacheHolderK.KIND_A);
      TYPE_9 = new DataType(CacheHolderK.KIND_A);
      TYPE_10 = new DataType(CacheHolderK.KIND_A);
      TYPE_11 = new DataType(CacheHolderK.KIND_A);
      TYPE_12 = new DataType(CacheHolderK.KIND_A);
      TYPE_13 = new DataType(CacheHolderK.KIND_A);
      TYPE_14 = new DataType(CacheHolderK.KIND_A);
      TYPE_15 = new DataType(CacheHolderK.KIND_A);
      TYPE_16 = new DataType(CacheHolderK.KIND_A);
      TYPE_17 = new DataType(CacheHolderK.KIND_A);
      TYPE_18 = new DataType(CacheHolderK.KIND_A);
      TYPE_19 = new DataType(CacheHolderK.KIND_A);
      TYPE_20 = new DataType(CacheHolderK.KIND_A);
      TYPE_21 = new DataType(CacheHolderK.KIND_A);
      TYPE_22 = new DataType(CacheHolderK.KIND_C);
      TYPE_23 = new DataType(CacheHolderK.KIND_A);
      TYPE_24 = new DataType(CacheHolderK.KIND_A);
      TYPE_25 = new DataType(CacheHolderK.KIND_A);
      TYPE_26 = new DataType(CacheHolderK.KIND_D);
   }

   /**
    * Starts value in the stored form that setValue(1, …) would write, since 1 * -764017829 is
    * -764017829; the provider starts null.
    */
   DataType(CacheHolderK holder) {
      this.cacheHolder = holder;
      this.value = -764017829;
   }

   /**
    * Every getter variant in this class performs this same multiplication and so returns the same
    * number.
    */
   public int getValue(int ignored) {
      return 25326803 * this.value;
   }

   /**
    * Int multiplication wraps on overflow, so any int can be stored; setValueAlt writes the
    * identical stored form.
    */
   public void setValue(int newValue, int ignored) {
      this.value = newValue * -764017829;
   }

   public ProgressSource getProvider(byte ignored) {
      return this.provider;
   }

   public void setValueAlt(int newValue) {
      this.value = newValue * -764017829;
   }

   public int getValueRaw() {
      return 25326803 * this.value;
   }

   public int getValueCopy() {
      return 25326803 * this.value;
   }

   public int getValueSnapshot() {
      return 25326803 * this.value;
   }

   /**
    * Replaces the top int of the script stack with a digit flag, leaving the stack depth
    * unchanged.
    */
   static final void evaluateCharTest(ScriptContext context, byte ignored) {
      // intStackSize is held scaled: the decrement and the 2028895127 factor together give the top
      // slot's index. The cast to char keeps only the low 16 bits of the int.
      int character = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
      // Pushes 1 into the slot just popped when SessionState.isDigit returns true, otherwise 0.
      context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = SessionState.isDigit((char)character, -159793386)?1:0;
   }

   public int getValueCache() {
      return 25326803 * this.value;
   }

   /**
    * Builds a new array on each call in TYPE_1 to TYPE_26 order, so a caller can reorder or
    * overwrite it without touching the static fields; the elements are the shared instances.
    */
   public static DataType[] allValues(int ignored) {
      return new DataType[]{TYPE_1, TYPE_2, TYPE_3, TYPE_4, TYPE_5, TYPE_6, TYPE_7, TYPE_8, TYPE_9, TYPE_10, TYPE_11, TYPE_12, TYPE_13, TYPE_14, TYPE_15, TYPE_16, TYPE_17, TYPE_18, TYPE_19, TYPE_20, TYPE_21, TYPE_22, TYPE_23, TYPE_24, TYPE_25, TYPE_26};
   }

   public void setProviderAlt(ProgressSource source) {
      if(source.getKind(-1008358071) != this.cacheHolder) {
         throw new IllegalArgumentException();
      } else {
         this.provider = source;
      }
   }

   public int getValueAlt() {
      return 25326803 * this.value;
   }

   public void setProviderFromChannel(ProgressSource source) {
      if(source.getKind(1162086298) != this.cacheHolder) {
         throw new IllegalArgumentException();
      } else {
         this.provider = source;
      }
   }

   public void setProviderGuarded(ProgressSource source) {
      if(source.getKind(-38780296) != this.cacheHolder) {
         throw new IllegalArgumentException();
      } else {
         this.provider = source;
      }
   }

   /**
    * Stores every argument into LoginState before validating, so a rejected username and password
    * stay recorded. Returns false for a named login with an empty username or password; otherwise
    * prepares a fresh attempt and returns true.
    */
   static boolean applyLoginSettings(boolean rememberLogin, boolean anonymous, String username, String password, long loginTime) {
      LoginState.rememberLogin = rememberLogin;
      // Only named logins reset reconnectId; an anonymous login keeps its earlier value.
      if(!anonymous) {
         LoginState.reconnectId = 1807219211;
      }

      LoginState.anonymous = anonymous;
      LoginState.username = username;
      LoginState.password = password;
      LoginState.loginToken = loginTime * 8185294113456035577L;
      // Anonymous logins skip this check. For a named login, a null username or password throws
      // NullPointerException from equals.
      if(!LoginState.anonymous && (LoginState.username.equals("") || LoginState.password.equals(""))) {
         ModelBuffer.updateState(3, (short)23152);
         AnimatedSpriteDef.updateLoadingIndicator(1403611293);
         return false;
      } else {
         // The attempt counter and extra fields are reset only when the scaled loginMode differs
         // from 135; in that mode they carry over.
         if(1726522359 * LoginState.loginMode != 135) {
            LoginState.attempts = 0;
            LoginState.extraByte = 229599065;
            LoginState.extraShort = 1917137443;
         }

         // Before reporting success the connection is marked not ready, the stage field is reset,
         // and failureCount and pendingError are cleared.
         LoginState.connection.ready = false;
         ModelBuffer.updateState(-3, (short)32328);
         LoginState.stage = 543831508;
         LoginState.failureCount = 0;
         LoginState.pendingError = 0;
         return true;
      }
   }

   public ProgressSource getProviderAlt() {
      return this.provider;
   }

   static final void substringOp(ScriptContext context, int ignored) {
      // Pops the String operand; any other object there throws ClassCastException.
      String text = (String)context.objectStack[(context.objectStackSize -= 1803340247) * -443336217];
      // One scaled decrement frees both int slots read below, with start at the lower index and
      // end just above it.
      context.intStackSize -= -1140365234;
      int start = context.intStack[context.intStackSize * 2028895127];
      int end = context.intStack[context.intStackSize * 2028895127 + 1];
      // Pushes the result into the freed object slot. Example: "abcdef" with start 1 and end 4
      // pushes "bcd"; a negative start, an end past the length or a start after the end throws
      // StringIndexOutOfBoundsException.
      context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = text.substring(start, end);
   }
}
