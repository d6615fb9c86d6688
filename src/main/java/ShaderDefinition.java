/**
 * One shader of a shader manifest (ManifestDecoder.shaders): its name, the OpenGL vertex and
 * fragment program paths with the defines each is compiled with (OpenGLShaderProgram), and the
 * Direct3D vertex and pixel shader names (ModelRendererSub1). A null path means the stage is
 * absent.
 */
public class ShaderDefinition {
	String name;
	String vertexPath;
	ShaderDefine[] vertexDefines;
	String fragmentPath;
	ShaderDefine[] fragmentDefines;
	String vertexSource;
	String pixelSource;
}
