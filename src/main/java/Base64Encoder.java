/**
 * Holds the fifth component loader and the camera pitch saved when a camera transition starts;
 * the transition blends from that pitch to the current one. basePitch is stored encoded.
 */
public class Base64Encoder {
	static ComponentLoaderA loaderE;
	/**
	 * Not the plain pitch; read it through its factor before blending.
	 */
	static int basePitch;
}
