/**
 * The scene a script has open (ScriptContext.scene), whose index SteeringMode.pushSceneIndex
 * pushes. The index is kept encoded: read times 1431177511, written times -1856055657.
 */
public class ScriptScene {
	int index;

	ScriptScene(int index) {
		// Encoded on write; reading it back needs the read multiplier, never the raw field.
		this.index = index * -1856055657;
	}
}
