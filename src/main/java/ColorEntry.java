/**
 * Holds one index, -1 by default, with five shorts and a byte.
 */
public class ColorEntry {
    int indexValue = -1;
    short shortA;
    short shortB;
    short shortC;
    byte byteValue;
    short shortD;
    short shortE;

    ColorEntry() {}
}
