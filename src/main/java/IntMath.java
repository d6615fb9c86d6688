/*
 * Static integer helpers: floor modulo for a positive bound, power-of-two tests, isolating the
 * highest set bit, Euclid's gcd, counting significant bits, bit reversal and uniform random ints
 * below a bound. When the caller passes a null Random, the random helpers use one shared Random
 * that is created on first need under lock. They then either scale a 32-bit draw or retry draws
 * from the uneven top of the int range before reducing. Several methods have identical bodies
 * under different names, and one pushes a value onto a ScriptContext int stack.
 */
import java.util.Random;

public class IntMath {
   /**
    * Shared generator used whenever a caller passes a null Random; created on the first such call.
    */
   static Random random;
   /**
    * Monitor held while creating random, so racing first calls create one instance.
    */
   static Object lock = new Object();
   static int pendingCount;

   /**
    * Floor modulo for bound > 0: for negative val, adding 1 before % and bound - 1 after moves the
    * remainder into [0, bound), e.g. val = -7, bound = 3 gives (-6 % 3) + 2 = 2; for val >= 0 it
    * is plain val % bound.
    */
   static int modPositive(int val, int bound) {
      return ((val >>> 31) + val) % bound + (val >> 31 & bound - 1);
   }

   /**
    * Same computation as modPositive.
    */
   static int floorMod(int val, int bound) {
      return ((val >>> 31) + val) % bound + (val >> 31 & bound - 1);
   }

   /**
    * x & -x keeps only the lowest set bit, so equality means at most one bit is set: 12 & -12 = 4
    * fails, 8 passes, and 0 and Integer.MIN_VALUE also pass.
    */
   public static boolean isPowerOfTwo(int x) {
      return (x & -x) == x;
   }

   public static int highestOneBit(int x) {
      // Smearing x >>> 1 rightward sets every bit below the top bit of x, so x & ~i keeps only
      // that top bit: x = 12 (1100) gives i = 0111 and returns 8; 0 returns 0 and any negative x
      // returns Integer.MIN_VALUE.
      int i = x >>> 1;
      i |= i >>> 1;
      i |= i >>> 2;
      i |= i >>> 4;
      i |= i >>> 8;
      i |= i >>> 16;
      return x & ~i;
   }

   /**
    * Same test as isPowerOfTwo, including true for 0.
    */
   public static boolean isSingleBit(int value) {
      return (value & -value) == value;
   }

   public static boolean isOnlyBit(int value) {
      return (value & -value) == value;
   }

   /**
    * Euclid's algorithm after ordering a >= b: (12, 18) swaps to (18, 12), then 18 % 12 = 6 and 12
    * % 6 = 0, returning 6; (x, 0) and (0, x) return x.
    */
   public static int gcd(int a, int b) {
      int temp;
      if (b > a) {
         temp = a;
         a = b;
         b = temp;
      }

      while (b != 0) {
         temp = a % b;
         a = b;
         b = temp;
      }

      return a;
   }

   public static boolean hasSingleBit(int n) {
      return (n & -n) == n;
   }

   /**
    * Returns the number of significant bits, one more than floor(log2 x) for positive x: 1 gives
    * 1, 4 gives 3, 0 gives 0 and any negative x gives 32.
    */
   public static int log2Floor(int x) {
      int shift = 0;
      // Binary search for the top bit: each step shifts x down by half the remaining width and
      // adds that width to shift; the sign test sends negative values into the upper half.
      if (x < 0 || x >= 65536) {
         x >>>= 16;
         shift += 16;
      }

      if (x >= 256) {
         x >>>= 8;
         shift += 8;
      }

      if (x >= 16) {
         x >>>= 4;
         shift += 4;
      }

      if (x >= 4) {
         x >>>= 2;
         shift += 2;
      }

      // x is now 0 to 3; this step plus the final shift + x count its last bits, e.g. 3 becomes 1
      // with shift 1, returning 2.
      if (x >= 1) {
         x >>>= 1;
         ++shift;
      }

      return shift + x;
   }

   /**
    * Same algorithm as gcd.
    */
   public static int gcdSwap(int a, int b) {
      if (b > a) {
         int tmp = a;
         a = b;
         b = tmp;
      }

      int tmp;
      while (b != 0) {
         tmp = a % b;
         a = b;
         b = tmp;
      }

      return a;
   }

   /**
    * Uniform int in [0, bound) drawn from r, or from the shared generator when r is null; bound <=
    * 0 throws IllegalArgumentException.
    */
   public static int nextRandomInt(Random r, int bound) {
      if (null == r) {
         r = random;
         // Checked again under lock so two threads that both saw null here create only one
         // generator.
         if (null == r) {
            synchronized (lock) {
               if (random == null) {
                  random = new Random();
               }

               r = random;
            }
         }
      }

      if (bound <= 0) {
         throw new IllegalArgumentException();
      } else if (EnumLookup.isPowerOfTwo(bound, -1728351528)) {
         // Multiplies bound by the draw read as unsigned 32 bits and keeps the high half, giving
         // [0, bound): bound 8 with draw 0xF0000000 returns 7.
         return (int)((long)bound * ((long)r.nextInt() & 4294967295L) >> 32);
      } else {
         // reject the top values that would bias the modulo
         int limit = Integer.MIN_VALUE - (int)(4294967296L % (long)bound);

         // For bound 3, 2^32 % 3 = 1 so limit wraps to Integer.MAX_VALUE; only that single draw is
         // retried, leaving 2^32 - 1 values, a multiple of 3.
         int next;
         do {
            next = r.nextInt();
         } while (next >= limit);

         // The accepted draw may be negative; EnumKind.floorMod reduces it against bound.
         return EnumKind.floorMod(next, bound, (byte)124);
      }
   }

   /**
    * Same as nextRandomInt apart from the constants passed to the helpers.
    */
   public static int nextBoundedInt(Random r, int bound) {
      if (null == r) {
         r = random;
         if (null == r) {
            synchronized (lock) {
               if (random == null) {
                  random = new Random();
               }

               r = random;
            }
         }
      }

      if (bound <= 0) {
         throw new IllegalArgumentException();
      } else if (EnumLookup.isPowerOfTwo(bound, 102048347)) {
         return (int)((long)bound * ((long)r.nextInt() & 4294967295L) >> 32);
      } else {
         // reject the top values that would bias the modulo
         int limit = Integer.MIN_VALUE - (int)(4294967296L % (long)bound);

         int next;
         do {
            next = r.nextInt();
         } while (next >= limit);

         return EnumKind.floorMod(next, bound, (byte)117);
      }
   }

   /**
    * Same bit count as log2Floor.
    */
   public static int floorLog2(int x) {
      int shift = 0;
      if (x < 0 || x >= 65536) {
         x >>>= 16;
         shift += 16;
      }

      if (x >= 256) {
         x >>>= 8;
         shift += 8;
      }

      if (x >= 16) {
         x >>>= 4;
         shift += 4;
      }

      if (x >= 4) {
         x >>>= 2;
         shift += 2;
      }

      if (x >= 1) {
         x >>>= 1;
         ++shift;
      }

      return shift + x;
   }

   /**
    * Same as nextRandomInt; the parameter shadows the static field, so the shared generator is
    * reached as IntMath.random.
    */
   public static int nextIntBelow(Random random, int bound) {
      if (null == random) {
         random = IntMath.random;
         if (null == random) {
            synchronized (lock) {
               if (IntMath.random == null) {
                  IntMath.random = new Random();
               }

               random = IntMath.random;
            }
         }
      }

      if (bound <= 0) {
         throw new IllegalArgumentException();
      } else if (EnumLookup.isPowerOfTwo(bound, 1498264264)) {
         return (int)((long)bound * ((long)random.nextInt() & 4294967295L) >> 32);
      } else {
         // reject the top values that would bias the modulo
         int limit = Integer.MIN_VALUE - (int)(4294967296L % (long)bound);

         int next;
         do {
            next = random.nextInt();
         } while (next >= limit);

         return EnumKind.floorMod(next, bound, (byte)77);
      }
   }

   public static int intLog2(int x) {
      int shift = 0;
      if (x < 0 || x >= 65536) {
         x >>>= 16;
         shift += 16;
      }

      if (x >= 256) {
         x >>>= 8;
         shift += 8;
      }

      if (x >= 16) {
         x >>>= 4;
         shift += 4;
      }

      if (x >= 4) {
         x >>>= 2;
         shift += 2;
      }

      if (x >= 1) {
         x >>>= 1;
         ++shift;
      }

      return shift + x;
   }

   /**
    * Same algorithm as gcd.
    */
   public static int gcdEuclid(int a, int b) {
      if (b > a) {
         int tmp = a;
         a = b;
         b = tmp;
      }

      while (b != 0) {
         int tmp = a % b;
         a = b;
         b = tmp;
      }

      return a;
   }

   /**
    * Reverses the low l bits of i and ignores higher bits; l <= 0 returns 0. With i = 6 (110) and
    * l = 3 the result builds 0, 1, 3, returning 011 = 3.
    */
   public static int reverseBits(int i, int l) {
      int reverseBits;
      for (reverseBits = 0; l > 0; --l) {
         reverseBits = i & 1 | reverseBits << 1;
         i >>>= 1;
      }

      return reverseBits;
   }

   public static int gcdLoop(int a, int b) {
      int temp;
      if (b > a) {
         temp = a;
         a = b;
         b = temp;
      }

      while (b != 0) {
         temp = a % b;
         a = b;
         b = temp;
      }

      return a;
   }

   /**
    * Raises the encoded intStackSize first, then decodes it and writes one below the decoded size,
    * so the scaled world id lands on the new top.
    */
   static final void pushConstant(ScriptContext lc, byte b) {
      lc.intStack[(lc.intStackSize += 1577301031) * 2028895127 - 1] = WorldData.currentWorld.worldId
            * -673119315;
   }

   /**
    * Same bit count as log2Floor.
    */
   public static int bitLength(int x) {
      int shift = 0;
      if (x < 0 || x >= 65536) {
         x >>>= 16;
         shift += 16;
      }

      if (x >= 256) {
         x >>>= 8;
         shift += 8;
      }

      if (x >= 16) {
         x >>>= 4;
         shift += 4;
      }

      if (x >= 4) {
         x >>>= 2;
         shift += 2;
      }

      if (x >= 1) {
         x >>>= 1;
         ++shift;
      }

      return shift + x;
   }

   /**
    * Always throws, so IntMath is only used through its static members.
    */
   IntMath() throws Throwable {
      throw new Error();
   }
}
