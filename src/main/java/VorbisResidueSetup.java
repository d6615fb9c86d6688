/**
 * Parses a setup header from a bit reader into per-subclass low and high values and per-pair book
 * numbers. readHeader and parseSetup read the same fields in the same order. First come a skipped
 * 16-bit field, an optional pair count and an optional subclass table whose entries are
 * bitLength(parts - 1) bits wide. Then come two skipped bits, a 4-bit class per part when there is
 * more than one pair, and for each pair a skipped byte followed by two 8-bit books. An array is
 * zeroed and reused when its length still matches and reallocated otherwise, so one instance can
 * parse repeatedly. All the bit-count helpers return the number of significant bits of a positive
 * value.
 */
public class VorbisResidueSetup {
    int[] highBits;
    int[] classBooks;
    int[] partitionClasses = null;
    int subclassCount;
    int[] secondStageBooks;
    BitReader reader;
    int[] lowBits;
    int pairCount;

    void readHeader(BitReader reader) {
         this.reader = reader;

         int numOfPartsAcross = this.reader.getChannelCount2();
         this.reader.readBits(16);


         // A set flag is followed by a 4-bit field plus one, giving 1 to 16 pairs; a clear flag
         // means one pair.
         pairCount = this.reader.readFlag() != 0 ? this.reader.readBits(4) + 1 : 1;

         if (this.reader.readFlag() != 0) {
            // Eight bits plus one allow 1 to 256 subclasses.
            subclassCount = this.reader.readBits(8) + 1;

            if(lowBits == null || lowBits.length != subclassCount) {
                lowBits = new int[subclassCount];
            } else {
                clearArray(lowBits);
            }

            if(highBits == null || highBits.length != subclassCount) {
                highBits = new int[subclassCount];
            } else {
                clearArray(highBits);
            }


            for (int i = 0; i < subclassCount; i++) {
               // Width example: 5 parts give bitLength(4) = 3 bits per value; 1 part gives width
               // 0.
               lowBits[i] = this.reader.readBits(bitLength(numOfPartsAcross - 1));
               highBits[i] = this.reader.readBits(bitLength(numOfPartsAcross - 1));
            }
         } else {
            subclassCount = 0;
         }

         // These bits carry no stored value but must be consumed to keep the later fields aligned.
         this.reader.readBits(2);


         // With a single pair no table is read, and partitionClasses is dropped so that no table
         // of an earlier parse stays; a null table maps every part to pair 0.
         if (pairCount > 1) {
            // Each 4-bit class can name up to 16 values, which the reader does not check against
            // pairCount.
            partitionClasses = new int[numOfPartsAcross];

            for (int i = 0; i < numOfPartsAcross; i++) {
               partitionClasses[i] = this.reader.readBits(4);
            }
         } else {
            partitionClasses = null;
         }


         // Reused arrays are zeroed before being refilled, so no value from an earlier parse
         // survives.
         if(classBooks == null || classBooks.length != pairCount) {
             classBooks = new int[pairCount];
         } else {
             clearArray(classBooks);
         }
         if(secondStageBooks == null || secondStageBooks.length != pairCount) {
             secondStageBooks = new int[pairCount];
         } else {
             clearArray(secondStageBooks);
         }

         for (int i = 0; i < pairCount; i++) {
            // One byte per pair is read and discarded before its two book numbers.
            this.reader.readBits(8);


            classBooks[i] = this.reader.readBits(8);
            secondStageBooks[i] = this.reader.readBits(8);
         }
      }

    /**
     * A null array is ignored; resetArray, zeroInts, fillZero and clearInts do the same.
     */
    void clearArray(int[] arr) {
        if(arr == null) return;

        for(int i = 0; i < arr.length; i++) {
            arr[i] = 0;
        }
    }

    /**
     * Reads exactly the same sequence as readHeader, so both leave identical fields for the same
     * input.
     */
    void parseSetup(BitReader reader) {

        this.reader = reader;

        int partsAcross = this.reader.getChannelCount2();
        this.reader.readBits(16);
        pairCount = this.reader.readFlag() != 0 ? this.reader.readBits(4) + 1 : 1;


        if (this.reader.readFlag() != 0) {
            subclassCount = this.reader.readBits(8) + 1;

            if(lowBits == null || lowBits.length != subclassCount) {
                lowBits = new int[subclassCount];
            } else {
                clearArray(lowBits);
            }

            if(highBits == null || highBits.length != subclassCount) {
                highBits = new int[subclassCount];
            } else {
                clearArray(highBits);
            }


            for (int i = 0; i < subclassCount; i++) {
                lowBits[i] = this.reader.readBits(bitLength(partsAcross - 1));
                highBits[i] = this.reader.readBits(bitLength(partsAcross - 1));
            }
        } else {
            subclassCount = 0;
        }

        this.reader.readBits(2);

        if (pairCount > 1) {
            partitionClasses = new int[partsAcross];

            for (int i = 0; i < partsAcross; i++) {
                partitionClasses[i] = this.reader.readBits(4);
            }
        } else {
            partitionClasses = null;
        }

        if(classBooks == null || classBooks.length != pairCount) {
            classBooks = new int[pairCount];
        } else {
            clearArray(classBooks);
        }

        if(secondStageBooks == null || secondStageBooks.length != pairCount) {
            secondStageBooks = new int[pairCount];
        } else {
            clearArray(secondStageBooks);
        }

        for (int i = 0; i < pairCount; i++) {
            this.reader.readBits(8);

            classBooks[i] = this.reader.readBits(8);
            secondStageBooks[i] = this.reader.readBits(8);
        }
    }

    /**
     * Counts right shifts until the value reaches zero: 4 (binary 100) gives 3, and 0 or a
     * negative value gives 0.
     */
    int bitLength(int value) {
        int bits = 0;


        while (value > 0) {
            bits++;
            value >>= 1;
        }


        return bits;
    }

    void resetArray(int[] arr) {
        if(arr == null) return;

        for(int i = 0; i < arr.length; i++) {
            arr[i] = 0;
        }
    }

    void zeroInts(int[] arr) {
        if(arr == null) return;

        for(int i = 0; i < arr.length; i++) {
            arr[i] = 0;
        }
    }

    void fillZero(int[] arr) {
        if(arr == null) return;

        for(int i = 0; i < arr.length; i++) {
            arr[i] = 0;
        }
    }

    void clearInts(int[] arr) {
        if(arr == null) return;

        for(int i = 0; i < arr.length; i++) {
            arr[i] = 0;
        }
    }

    VorbisResidueSetup() {
    }

    /**
     * Same count as bitLength.
     */
    int bitCount(int value) {
      int bits = 0;


      while (value > 0) {
         bits++;
         value >>= 1;
      }


      return bits;
   }

   /**
    * Same count as bitLength, so 8 gives 4.
    */
   int log2Ceil(int value) {
      int bits = 0;


      while (value > 0) {
         bits++;
         value >>= 1;
      }


      return bits;
   }
}
