/*
 * Finds OpenGL uniform locations for a parameter across the parts of a GlTerrain. hasLocation and
 * hasLocationAlt ask OpenGL for the uniform named by getDisplayName in the program of part index,
 * cache the result, and report whether it was found. getLocation returns the cached value, and the
 * getCurrent variants index it with the terrain's active part. A location must be looked up before
 * it is read.
 */
import jaggl.OpenGL;

public class UniformDefinitionGl extends UniformDefinition {
	GlTerrain terrain;
	int[] uniformLocations = null;

	final int getCurrentUniformLocation() {
		return uniformLocations[terrain
				.getActiveIndex((byte) 0)];
	}

	final int getCurrentUniformLocationAlt() {
		return uniformLocations[terrain
				.getActiveIndex((byte) 0)];
	}

	@Override
	public boolean hasLocation(int index) {
		if (uniformLocations == null) {
			// Allocated on the first lookup with one slot per terrain part; slots not yet looked
			// up read as 0.
			uniformLocations = new int
					[terrain.getPartCount(-1992786743)];
		}

		OpenGLShaderProgram renderer = (OpenGLShaderProgram)
				terrain.getPartAt(index, 16711935);
		uniformLocations[index] = OpenGL.glGetUniformLocation
				(renderer.programId,
				getDisplayName(1986288832));

		// glGetUniformLocation returns -1 when the program has no active uniform of that name.
		return uniformLocations[index] != -1;
	}

	@Override
	public final int getLocation(int index) {
		return uniformLocations[index];
	}

	@Override
	public final int getLocationAlt(int index) {
		return uniformLocations[index];
	}

	@Override
	public boolean hasLocationAlt(int index) {
		if (uniformLocations == null) {
			uniformLocations = new int
					[terrain.getPartCount(-2092620893)];
		}

		OpenGLShaderProgram renderer = (OpenGLShaderProgram)
				terrain.getPartAt(index, 16711935);
		uniformLocations[index] = OpenGL.glGetUniformLocation
				(renderer.programId,
				getDisplayName(1986288832));

		return uniformLocations[index] != -1;
	}

	UniformDefinitionGl(GlTerrain terrain,
						DataSourceHolder holder) {
		super(holder);
		this.terrain = terrain;
	}

	final int getCurrentUniformLocationSecond() {
		return uniformLocations[terrain
				.getActiveIndex((byte) 0)];
	}

	final int getCurrentUniformLocationThird() {
		return uniformLocations[terrain
				.getActiveIndex((byte) 0)];
	}

}
