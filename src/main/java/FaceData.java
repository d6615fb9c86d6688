/**
 * Holds what the constructor is given: a position, a range whose first argument becomes rangeMax
 * and second rangeMin, three values narrowed to short, a flag and a priority.
 */
public class FaceData {

	int rangeMin;

	int rangeMax;

	short shortB;

	int xPos;

	short shortA;

	int yPos;

	short shortC;

	boolean flag;

	int priority;

	FaceData(int posX, int posY, int rangeA, int rangeB, int shortValA, int shortValB, int shortValC, int vertexCountX, int vertexCountY,
			boolean useLeftTriangle, boolean flagSet, int priority) {
		xPos = posX;
		yPos = posY;
		rangeMax = rangeA;
		rangeMin = rangeB;
		shortA = (short) shortValA;
		shortB = (short) shortValB;
		shortC = (short) shortValC;
		flag = flagSet;
		this.priority = priority;
	}
}
