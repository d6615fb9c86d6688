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

	/**
	 * Reads one shader of a manifest. Layout chosen (the tree does not show it): name, vertex
	 * path, define count and defines (ShaderDefine.decode), fragment path, define count and
	 * defines, Direct3D vertex shader name, pixel shader name; a count is a short.
	 */
	void decode(ByteReader reader, byte unused) {
		// Fields are read in manifest order; moving any read shifts every later field.
		this.name = reader.readPrefixedString((byte) 0);
		this.vertexPath = reader.readPrefixedString((byte) 0);
		this.vertexDefines = readDefines(reader);
		this.fragmentPath = reader.readPrefixedString((byte) 0);
		this.fragmentDefines = readDefines(reader);
		this.vertexSource = reader.readPrefixedString((byte) 0);
		this.pixelSource = reader.readPrefixedString((byte) 0);
	}

	static ShaderDefine[] readDefines(ByteReader reader) {
		// A count of zero gives an empty array, never null.
		ShaderDefine[] defines = new ShaderDefine[reader.readReversedShort(0)];
		for (int i = 0; i < defines.length; i++) {
			// Each define is made fresh before decode fills it.
			defines[i] = new ShaderDefine();
			defines[i].decode(reader, 0);
		}
		return defines;
	}

	/**
	 * The archive the shader manifests are read from by name (the toolkits' shaderArchive); the
	 * loader sets it in its caches stage.
	 */
	static ArchiveStore archive;

	static void loadDefs(ArchiveStore shaderArchive, int unused) {
		// Only keeps the archive; no manifest is read here.
		archive = shaderArchive;
	}

	/** As loadDefs. */
	static void init(ArchiveStore shaderArchive, int unused) {
		loadDefs(shaderArchive, unused);
	}

	/**
	 * The characters a name always accepts (FetchTask.isAllowedChar): ASCII letters and digits.
	 * Anything else must be listed in CharTables.
	 */
	static boolean isBasicChar(char c, int dummy) {
		// Anything other than an ASCII letter or digit gives false here.
		return LocationDescriptor.isAsciiLetter(c, dummy) || SessionState.isDigit(c, dummy);
	}
}
