/*
 * Links compiled shaders into an OpenGL program and owns the resulting program id. The static link
 * methods check the shaders, then create and link a program. On failure they print the info log,
 * detach the shaders, delete the program and return null; on success they wrap the id. Releasing
 * deletes the program through the toolkit and zeros the id.
 */
import jaggl.OpenGL;

public class ShaderProgram {
	GlToolkit context;
	/**
	 * Shared scratch: slot 0 receives the link status and slot 1 the info log length, and
	 * glGetProgramInfoLog writes the copied length back into slot 1.
	 */
	static int[] statusBuffer = new int[2];
	int programId;

	ShaderProgram(GlToolkit context, int programId, Shader[] shaders) {
		this.context = context;
		this.programId = programId;
	}

	void releaseProgram() throws Throwable {
		// Zeroing programId here is what stops finalize, which deletes only when the id is
		// nonzero, from deleting the same program a second time.
		if (this.programId != 0) {
			this.context.deleteProgram(this.programId);
			this.programId = 0;
		}
		super.finalize();
	}

	void disposeProgram() throws Throwable {
		if (this.programId != 0) {
			this.context.deleteProgram(this.programId);
			this.programId = 0;
		}
		super.finalize();
	}

	@Override
	public void finalize() throws Throwable {
		if (this.programId != 0) {
			this.context.deleteProgram(this.programId);
		}
		super.finalize();
	}

	/**
	 * Returns null before any GL call if a shader is null or has a nonpositive shaderId, so a
	 * failed check leaves nothing to clean up. Example: shaders {A with id 5, null} returns null
	 * without creating a program.
	 */
	static ShaderProgram linkProgram(GlToolkit context, Shader shaders[]) {
		for (int i = 0; i < shaders.length; i++) {
			if (shaders[i] == null || shaders[i].shaderId <= 0) {
				return null;
			}
		}

		int programId = OpenGL.glCreateProgram();
		for (int i = 0; i < shaders.length; i++) {
			OpenGL.glAttachShader(programId, shaders[i].shaderId);
		}

		OpenGL.glLinkProgram(programId);
		// 35714 = GL_LINK_STATUS, 35716 = GL_INFO_LOG_LENGTH
		OpenGL.glGetProgramiv(programId, 35714, statusBuffer, 0);
		if (statusBuffer[0] == 0) {
			OpenGL.glGetProgramiv(programId, 35716, statusBuffer, 1);
			// The GL log length counts the terminating null, so a length of 0 or 1 means there is
			// no text to print.
			if (statusBuffer[1] > 1) {
				byte[] infoLogBuffer = new byte[statusBuffer[1]];

				OpenGL.glGetProgramInfoLog(programId, statusBuffer[1], statusBuffer, 1, infoLogBuffer, 0);
				System.out.println(new String(infoLogBuffer));
			}

			if (statusBuffer[0] == 0) {
				for (int i = 0; i < shaders.length; i++) {
					OpenGL.glDetachShader(programId, shaders[i].shaderId);
				}

				OpenGL.glDeleteProgram(programId);
				return null;
			}
		}

		return new ShaderProgram(context, programId, shaders);
	}

	/**
	 * Same steps and results as linkProgram.
	 */
	static ShaderProgram linkProgramAlt(GlToolkit context, Shader[] shaders) {
		for (int i = 0; i < shaders.length; i++) {
			if (shaders[i] == null || shaders[i].shaderId <= 0) {
				return null;
			}
		}

		int programId = OpenGL.glCreateProgram();
		for (int i = 0; i < shaders.length; i++) {
			OpenGL.glAttachShader(programId, shaders[i].shaderId);
		}

		OpenGL.glLinkProgram(programId);
		OpenGL.glGetProgramiv(programId, 35714, statusBuffer, 0);
		if (statusBuffer[0] == 0) {
			OpenGL.glGetProgramiv(programId, 35716, statusBuffer, 1);
			if (statusBuffer[1] > 1) {
				byte[] infoLogBuffer = new byte[statusBuffer[1]];

				OpenGL.glGetProgramInfoLog(programId, statusBuffer[1], statusBuffer, 1, infoLogBuffer, 0);
				System.out.println(new String(infoLogBuffer));
			}

			if (statusBuffer[0] == 0) {
				for (int i = 0; i < shaders.length; i++) {
					OpenGL.glDetachShader(programId, shaders[i].shaderId);
				}

				OpenGL.glDeleteProgram(programId);
				return null;
			}
		}

		return new ShaderProgram(context, programId, shaders);
	}

	/**
	 * Same steps and results as linkProgram.
	 */
	static ShaderProgram linkProgramStrict(GlToolkit context, Shader shaders[]) {
		for (int i = 0; i < shaders.length; i++) {
			if (shaders[i] == null || shaders[i].shaderId <= 0) {
				return null;
			}
		}

		int programId = OpenGL.glCreateProgram();
		for (int i = 0; i < shaders.length; i++) {
			OpenGL.glAttachShader(programId, shaders[i].shaderId);
		}

		OpenGL.glLinkProgram(programId);
		// 35714 = GL_LINK_STATUS, 35716 = GL_INFO_LOG_LENGTH
		OpenGL.glGetProgramiv(programId, 35714, statusBuffer, 0);
		if (statusBuffer[0] == 0) {
			OpenGL.glGetProgramiv(programId, 35716, statusBuffer, 1);
			if (statusBuffer[1] > 1) {
				byte[] infoLogBuffer = new byte[statusBuffer[1]];

				OpenGL.glGetProgramInfoLog(programId, statusBuffer[1], statusBuffer, 1, infoLogBuffer, 0);
				System.out.println(new String(infoLogBuffer));
			}

			if (statusBuffer[0] == 0) {
				for (int i = 0; i < shaders.length; i++) {
					OpenGL.glDetachShader(programId, shaders[i].shaderId);
				}

				OpenGL.glDeleteProgram(programId);
				return null;
			}
		}

		return new ShaderProgram(context, programId, shaders);
	}
}
