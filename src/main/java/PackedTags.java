/**
 * Holds fixed int codes and two four-character tags packed into ints, with no instances allowed.
 */
public class PackedTags {
   public static final int codeA = 0;
   public static final int codeB = 21;
   public static final int codeC = 22;
   public static final int codeD = 23;
   public static final int codeE = 28;
   public static final int codeF = 50;
   public static final int codeG = 51;
   public static final int codeH = 77;
   public static final int codeI = 80;
   public static final int codeJ = 101;
   public static final int codeK = 102;
   public static final int codeL = 113;
   public static final int codeM = 116;
   /**
    * 'D','X','T','1' packs to 0x31545844, with 'D' (0x44) in the low byte and '1' (0x31) in the
    * top byte, and is then scaled by -805320283; packedSecond differs only in its top byte, 0x35
    * for '5'.
    */
   public static int packedFirst = packFourChars('D', 'X', 'T', '1') * -805320283;
   public static int packedSecond = packFourChars('D', 'X', 'T', '5') * -846573631;

   /**
    * Throws if ever run, so the class has no instances.
    */
   private PackedTags() throws Throwable {
      throw new Error();
   }

   // Packs four characters into an int, first character in the lowest byte
   private static int packFourChars(char ch0, char ch1, char ch2, char ch3) {
      // Keeps only the low 8 bits of each char, so a char above 255 loses its high bits, and a
      // last char of 128 or more makes the result negative.
      return (ch0 & 255) << 0 | (ch1 & 255) << 8 | (ch2 & 255) << 16 | (ch3 & 255) << 24;
   }

   /**
    * Same packing as packFourChars, as are packFourChars3 to 6.
    */
   private static int packFourChars2(char ch0, char ch1, char ch2, char ch3) {
      return (ch0 & 255) << 0 | (ch1 & 255) << 8 | (ch2 & 255) << 16 | (ch3 & 255) << 24;
   }

   private static int packFourChars3(char ch0, char ch1, char ch2, char ch3) {
      return (ch0 & 255) << 0 | (ch1 & 255) << 8 | (ch2 & 255) << 16 | (ch3 & 255) << 24;
   }

   private static int packFourChars4(char ch0, char ch1, char ch2, char ch3) {
      return (ch0 & 255) << 0 | (ch1 & 255) << 8 | (ch2 & 255) << 16 | (ch3 & 255) << 24;
   }

   private static int packFourChars5(char ch0, char ch1, char ch2, char ch3) {
      return (ch0 & 255) << 0 | (ch1 & 255) << 8 | (ch2 & 255) << 16 | (ch3 & 255) << 24;
   }

   private static int packFourChars6(char ch0, char ch1, char ch2, char ch3) {
      return (ch0 & 255) << 0 | (ch1 & 255) << 8 | (ch2 & 255) << 16 | (ch3 & 255) << 24;
   }
}
