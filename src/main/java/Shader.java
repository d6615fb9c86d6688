/*
 * Wraps an OpenGL shader object id for a GlToolkit owner and builds it from GLSL source. The three
 * compile methods run the same steps: create, set source, compile, then read the result into the
 * shared shaderStatus array. On failure they print the info log, delete the object and return
 * null. release and releaseResource hand the id to the owner and zero it, so finalize then skips
 * it.
 */
import jaggl.OpenGL;

public class Shader {

    static final int VERTEX_SHADER_TYPE = 0x8b31;
    static final int FRAGMENT_SHADER_TYPE = 0x8b30;

    /**
     * Nonzero while this object still holds the GL shader id; zero after release.
     */
    int shaderId;
    GlToolkit owner;

    /**
     * Scratch output for the GL queries: slot 0 receives the compile result and slot 1 the log
     * length. All compile methods share it.
     */
    static int[] shaderStatus = new int[2];

    Shader(GlToolkit owner, int shaderId, int type) {
        this.owner = owner;
        this.shaderId = shaderId;
    }

    @Override
    public void finalize() throws Throwable {
        // Returns the id through owner rather than deleting it directly, unless released before.
        if (shaderId != 0) {
            owner.releaseShader(shaderId);
        }
        super.finalize();
    }

    /**
     * Compiles a GLSL shader of the given type from a source string.
     * Prints the info log and returns null if compilation fails.
     */
    static Shader compileShader(GlToolkit owner, int type, String source) {
        int shaderId = OpenGL.glCreateShader(type);
        OpenGL.glShaderSource(shaderId, source);
        OpenGL.glCompileShader(shaderId);
        // The value written to slot 0 is tested below, where zero marks a failed compile.
        OpenGL.glGetShaderiv(shaderId, 0x8b81, shaderStatus, 0x0);
        if(shaderStatus[0] == 0) {
            if(shaderStatus[0] == 0) {
                System.out.println("");
            }

            OpenGL.glGetShaderiv(shaderId, 0x8b84, shaderStatus, 0x1);
            // Values of 0 or 1 in slot 1 skip the log print.
            if(shaderStatus[1] > 1) {
                byte[] outBuffer = new byte[shaderStatus[1]];
                // Slot 1 is also passed as the length output, so the count written back replaces
                // the buffer size.
                OpenGL.glGetShaderInfoLog(shaderId, shaderStatus[1], shaderStatus, 0x1,
                        outBuffer, 0x0);
                System.out.println(new String(outBuffer));
            }

            // Deletes the failed object before returning null, so the caller gets no id to
            // release.
            if(shaderStatus[0] == 0) {
                OpenGL.glDeleteShader(shaderId);
                return null;
            }
        }

        return new Shader(owner, shaderId, type);
    }

    /**
     * Zeroing shaderId after handing it to the owner keeps finalize from handing it over again.
     */
    void release() throws Throwable {
        owner.releaseShader(this.shaderId);
        this.shaderId = 0;
        super.finalize();
    }

    void releaseResource() throws Throwable {
        owner.releaseShader(this.shaderId);
        this.shaderId = 0;
        super.finalize();
    }

    /**
     * Same steps and result as compileShader.
     */
    static Shader compileShaderChecked(GlToolkit owner, int type, String source) {
        int shaderId = OpenGL.glCreateShader(type);
        OpenGL.glShaderSource(shaderId, source);
        OpenGL.glCompileShader(shaderId);
        OpenGL.glGetShaderiv(shaderId, 0x8b81, shaderStatus, 0x0);
        if(shaderStatus[0] == 0) {
            if(shaderStatus[0] == 0) {
                System.out.println("");
            }

            OpenGL.glGetShaderiv(shaderId, 0x8b84, shaderStatus, 0x1);
            if(shaderStatus[1] > 1) {
                byte[] outBuffer = new byte[shaderStatus[1]];
                OpenGL.glGetShaderInfoLog(shaderId, shaderStatus[1], shaderStatus, 0x1,
                        outBuffer, 0x0);
                System.out.println(new String(outBuffer));
            }

            if(shaderStatus[0] == 0) {
                OpenGL.glDeleteShader(shaderId);
                return null;
            }
        }

        return new Shader(owner, shaderId, type);
    }

    /**
     * Same steps and result as compileShader.
     */
    static Shader compileShaderLogged(GlToolkit owner, int type, String source) {
        int shaderId = OpenGL.glCreateShader(type);
        OpenGL.glShaderSource(shaderId, source);
        OpenGL.glCompileShader(shaderId);
        OpenGL.glGetShaderiv(shaderId, 0x8b81, shaderStatus, 0x0);
        if(shaderStatus[0] == 0) {
            if(shaderStatus[0] == 0) {
                System.out.println("");
            }

            OpenGL.glGetShaderiv(shaderId, 0x8b84, shaderStatus, 0x1);
            if(shaderStatus[1] > 1) {
                byte[] outBuffer = new byte[shaderStatus[1]];
                OpenGL.glGetShaderInfoLog(shaderId, shaderStatus[1], shaderStatus, 0x1,
                        outBuffer, 0x0);
                System.out.println(new String(outBuffer));
            }

            if(shaderStatus[0] == 0) {
                OpenGL.glDeleteShader(shaderId);
                return null;
            }
        }

        return new Shader(owner, shaderId, type);
    }
}
