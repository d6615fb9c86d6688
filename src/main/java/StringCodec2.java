/**
 * Writes and reads strings compressed by one shared HuffmanCodec, each prefixed by its
 * uncompressed length as a smart value. Four identical setters store the codec. Writes throw if it
 * is null; reads fall back to a fixed string. readRecord separately decodes a fixed-layout
 * ParamSource record from plain buffer reads.
 */
public class StringCodec2 {
   static HuffmanCodec codec;

   public static void setTextCodecPrimary(HuffmanCodec codec) {
      StringCodec2.codec = codec;
   }

   public static void setTextCodecSecondary(HuffmanCodec codec) {
      StringCodec2.codec = codec;
   }

   public static void setTextCodecTertiary(HuffmanCodec codec) {
      StringCodec2.codec = codec;
   }

   public static int writeString(PacketBuffer buffer, String text) {
      // The start position is kept so the method can return the bytes written: the length prefix
      // plus the compressed payload.
      int start = -1961774223 * buffer.position;
      // The prefix counts these CP-1252 bytes, not the compressed size, because the reader needs
      // it to size its output.
      byte[] encoded = ConfigUpdate.encodeCp1252(text, (byte)8);
      buffer.writeSmart(encoded.length, -1607596547);
      // The codec writes at the current position and returns how many bytes it used, and the
      // position then moves by that amount.
      buffer.position += codec.encodeWithPadding(encoded, 0, encoded.length, buffer.data, buffer.position * -1961774223, (byte) -14) * -384389743;
      return -1961774223 * buffer.position - start;
   }

   public static void setTextCodecQuaternary(HuffmanCodec codec) {
      StringCodec2.codec = codec;
   }

   StringCodec2() throws Throwable {
      throw new Error();
   }

   public static String readString(PacketBuffer buffer) {
      // Caps the decoded length at 32767 characters.
      return readBoundedString(buffer, 32767);
   }

   public static String readStringAlt(PacketBuffer buffer) {
      return readBoundedString(buffer, 32767);
   }

   public static int writeStringCopy(PacketBuffer buffer, String text) {
      int start = -1961774223 * buffer.position;
      byte[] encoded = ConfigUpdate.encodeCp1252(text, (byte) 50);
      buffer.writeSmart(encoded.length, -181059999);
      buffer.position += codec.encodeWithPadding(encoded, 0, encoded.length, buffer.data, buffer.position * -1961774223, (byte) 56) * -384389743;
      return -1961774223 * buffer.position - start;
   }

   static String readBoundedString(PacketBuffer buffer, int maxLength) {
      try {
         int length = buffer.readSmart(2006098907);
         // Example: a prefix of 40000 with maxLength 32767 decompresses only 32767 bytes. The
         // codec's return value still decides how far the position moves.
         if(length > maxLength) {
            length = maxLength;
         }

         byte[] decoded = new byte[length];
         buffer.position += codec.decompressAt(buffer.data, buffer.position * -1961774223, decoded, 0, length, (byte) 95) * -384389743;
         return Cp1252Codec.decodeString(decoded, 0, length);
      } catch (Exception e) {
         // Any exception, including a null codec, yields this fixed text, and callers cannot tell
         // it from a real string with the same content.
         return "Cabbage";
      }
   }

   public static ParamSource readRecord(PacketBuffer buffer, int unused) {
      String name = buffer.readString(1661448233);
      // Fields follow one fixed order with no tags. An ordinal byte beyond SpanMode's or
      // ActionHandler's values throws ArrayIndexOutOfBoundsException.
      SpanMode spanMode = SpanMode.getValues()[buffer.readUnsignedByte(-1130636365)];
      ActionHandler handler = ActionHandler.getValues()[buffer.readUnsignedByte(-1130636365)];
      int byte1 = buffer.readByte((byte) 0);
      int byte2 = buffer.readByte((byte) 0);
      int unsignedByte1 = buffer.readUnsignedByte(-1130636365);
      int unsignedByte2 = buffer.readUnsignedByte(-1130636365);
      int unsignedByte3 = buffer.readUnsignedByte(-1130636365);
      int short1 = buffer.readUnsignedShort((byte) -39);
      int short2 = buffer.readUnsignedShort((byte) -54);
      int smart = buffer.readSmartId(702015027);
      int int1 = buffer.readInt(1097722201);
      int int2 = buffer.readInt(1097722201);
      return new ParamSource(name, spanMode, handler, byte1, byte2, unsignedByte1, unsignedByte2, unsignedByte3, short1, short2, smart, int1, int2);
   }
}
