/**
 * One loading screen the buffer factory lists for a population: the id of its screen buffer
 * (BufferFactory.getBuffer) and the start (width) and size (height) of the percent range it shows.
 * The ints are kept encoded: id is read as id * 1411467253, width as width * 1544408589 and
 * height as height * 513511353.
 */
public class LocRecord {
	int id;
	int width;
	int height;

	LocRecord(int id, int start, int size) {
		// These multipliers pair with the reads named above; start is kept in width and size in
		// height.
		this.id = id * -697832355;
		this.width = start * -1942605627;
		this.height = size * 1339016841;
	}
}
