public class CacheResourceRequest extends FileRequest {
   static final int STATE_TWO = 2;
   static final int STATE_THREE = 3;
   static final int STATE_ONE = 1;
   int length;
    CacheIndex cacheIndex;
    byte[] bytes;

   @Override
   int getProgress() {
      // Progress is all or nothing: 0 while incomplete and 100 once filled. The other two progress
      // methods report the same.
      return incomplete ? 0 : 100;
   }

   @Override
   int getProgressAt(int index) {
      return incomplete ? 0 : 100;
   }

   @Override
   int getSizeHint() {
      return incomplete ? 0 : 100;
   }

    @Override
    byte[] getData(byte stage) {
      if(incomplete) {
         throw new RuntimeException();
      } else {
          return bytes;
      }
   }

   @Override
   byte[] getBytes() {
      // Reading before the request is filled throws, so callers must check progress or incomplete
      // first.
      if (incomplete) {
         throw new RuntimeException();
      } else {
         return bytes;
      }
   }

   CacheResourceRequest() {
   }
}
