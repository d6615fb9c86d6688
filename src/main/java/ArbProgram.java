/*
 * Wraps an ARB assembly program object owned by a GlToolkit. Each static factory generates a
 * program name, binds it, uploads ASCII source and reads the driver's error position. It returns a
 * wrapper only when that position is -1, and leaves the program target unbound on both paths.
 * Disposal goes through context.deleteArbProgram, from the release methods or from finalize, and a
 * programId of 0 marks a handle already released.
 */
import jaggl.OpenGL;

public class ArbProgram {
	/**
	 * One-element buffer for glGetIntegerv, shared by every factory call, so each call overwrites
	 * the previous result.
	 */
	static int[] intResult = new int[1];
	GlToolkit context;
	int programId;
	static final int targetFormat = 34336;

	@Override
	public void finalize() throws Throwable {
		// A zero id means the handle was already released, so the name is not deleted twice.
		if (programId != 0) {
			context.deleteArbProgram(programId);
		}
		super.finalize();
	}

	ArbProgram(GlToolkit context, int programType, int programId) {
		this.context = context;
		this.programId = programId;
	}

	// 34933 = GL_PROGRAM_FORMAT_ASCII_ARB, 34379 = GL_PROGRAM_ERROR_POSITION_ARB
	static ArbProgram createProgram(GlToolkit context, int programType, String source) {
		int programId = OpenGL.glGenProgramARB();
		OpenGL.glBindProgramARB(programType, programId);
		OpenGL.glProgramStringARB(programType, 34933, source);
		// Reads the error position after the upload: -1 means the source was accepted, and any
		// other value is the offset of the error, which makes the factory return null.
		OpenGL.glGetIntegerv(34379, intResult, 0);
		if (intResult[0] != -1) {
			OpenGL.glBindProgramARB(programType, 0);
			return null;
		}
		// Unbinding leaves no program on the target, so callers must bind the returned program
		// themselves before drawing with it.
		OpenGL.glBindProgramARB(programType, 0);
		return new ArbProgram(context, programType, programId);
	}

	void releaseProgram() throws Throwable {
		if (programId != 0) {
			context.deleteArbProgram(programId);
			// Zeroing the id keeps a later finalize from deleting the same name again.
			programId = 0;
		}
		super.finalize();
	}

	void releaseProgramHandle() throws Throwable {
		if (programId != 0) {
			context.deleteArbProgram(programId);
			programId = 0;
		}
		super.finalize();
	}

	static ArbProgram createProgramChecked(GlToolkit context, int programType, String source) {
		// Same steps and result as createProgram.
		int programId = OpenGL.glGenProgramARB();
		OpenGL.glBindProgramARB(programType, programId);
		OpenGL.glProgramStringARB(programType, 34933, source);
		OpenGL.glGetIntegerv(34379, intResult, 0);
		if (intResult[0] != -1) {
			OpenGL.glBindProgramARB(programType, 0);
			return null;
		}
		OpenGL.glBindProgramARB(programType, 0);
		return new ArbProgram(context, programType, programId);
	}

	static ArbProgram createProgramFromSource(GlToolkit context, int programType, String source) {
		int programId = OpenGL.glGenProgramARB();
		OpenGL.glBindProgramARB(programType, programId);
		OpenGL.glProgramStringARB(programType, 34933, source);
		OpenGL.glGetIntegerv(34379, intResult, 0);
		if (intResult[0] != -1) {
			OpenGL.glBindProgramARB(programType, 0);
			return null;
		}
		OpenGL.glBindProgramARB(programType, 0);
		return new ArbProgram(context, programType, programId);
	}

	static ArbProgram createProgramLoaded(GlToolkit context, int programType, String source) {
		int programId = OpenGL.glGenProgramARB();
		OpenGL.glBindProgramARB(programType, programId);
		OpenGL.glProgramStringARB(programType, 34933, source);
		OpenGL.glGetIntegerv(34379, intResult, 0);
		if (intResult[0] != -1) {
			OpenGL.glBindProgramARB(programType, 0);
			return null;
		}
		OpenGL.glBindProgramARB(programType, 0);
		return new ArbProgram(context, programType, programId);
	}
}
