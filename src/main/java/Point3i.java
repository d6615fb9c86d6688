/**
 * Holds three integer coordinates, x, y and z, all zero after construction.
 */
public class Point3i  {
	int x;
	int y;
	int z;

    Point3i() {
    }
}
