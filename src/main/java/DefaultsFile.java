/**
 * A file of the defaults archive, which holds one file a group and is read whole by its id.
 */
public class DefaultsFile {
	int id;

	DefaultsFile(int id) {
		// The id is stored encoded by this multiplier.
		this.id = id * -2004381341;
	}
}
