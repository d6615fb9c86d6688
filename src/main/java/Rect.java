/**
 * Stores an integer rectangle's position and size.
 */
public class Rect {
   int x;
   int y;
   int width;
   int height;

   /**
    * Copies all four fields from other.
    */
   Rect(Rect other) {
      this.y = other.y;
      this.x = other.x;
      this.width = other.width;
      this.height = other.height;
   }

   Rect() {
   }
}
