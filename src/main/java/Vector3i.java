/**
 * Stores three integer coordinates.
 */
public class Vector3i {
   int y;
   int x;
   int z;

   /**
    * Copies x, y and z from other.
    */
   Vector3i(Vector3i other) {
      this.x = other.x;
      this.y = other.y;
      this.z = other.z;
   }

   Vector3i() {
   }
}
