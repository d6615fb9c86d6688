/**
 * Hands out the random sizes that resized scenery models are clipped to (client.environment and
 * client.sizeSource, one provider under the two names its users give it). Each call draws a
 * fresh size, so every placed instance gets its own.
 */
public class SizeProvider {

	RandomSize nextSize(byte dummy) {
		return new RandomSize();
	}

	RandomSize getDimensions(byte dummy) {
		// The same call under a second name, so each call still draws a fresh size.
		return nextSize(dummy);
	}
}
