/*
 * Wraps one GLSL program built from a vertex stage and a fragment stage, and sends uniform values
 * to it through the jaggl OpenGL binding. The constructor builds each stage's source by putting
 * #define lines in front of text loaded through the toolkit. The first call to isEnabled, isReady
 * or isActive compiles and links both stages and makes the program current. That call also finds
 * this program's index among the terrain's parts and sizes per-location caches from the largest
 * uniform location the terrain's definitions report. Definition-based setters skip absent or
 * unchanged uniforms and check the declared type, while raw-location setters upload directly; the
 * release methods delete the program and shaders and zero the handles.
 */
import jaggl.OpenGL;

/**
 * GL handles stay 0 until a link succeeds and return to 0 after release. The value and texture
 * caches exist only after a successful link, so the setters that index them must run after
 * isEnabled, isReady or isActive has returned true.
 */
public class OpenGLShaderProgram extends ModelRenderer {

    /**
     * GL_VERTEX_SHADER and GL_FRAGMENT_SHADER, the stage types the compile calls pass.
     */
    static final int VERTEX_SHADER = 35633;
    static final int FRAGMENT_SHADER = 35632;

    /**
     * Provides the part list searched for this program's index and the two lists of uniform
     * definitions scanned after linking.
     */
    Terrain terrain;
    /**
     * Toolkit used to load sources, bind textures, select units and delete GL objects. Only the
     * three-argument constructor assigns it.
     */
    GlToolkit context;
    /**
     * 0 means no linked program; it is nonzero only between a successful glCreateProgram and a
     * release or a failed link.
     */
    int programId;
    int vertexShaderId;
    int fragmentShaderId;
    /**
     * Last value sent for each uniform location, indexed directly by location. Scalars use only
     * this array; vectors use X to W in order.
     */
    float[] valuesX;
    float[] valuesY;
    float[] valuesZ;
    float[] valuesW;
    /**
     * Texture unit last sent to each sampler location; -1 means none has been sent yet.
     */
    int[] textureUnits;
    /**
     * Full vertex text with defines prepended; it is set to null once a link succeeds.
     */
    String vertexSource;
    String vertexPath;
    String fragmentPath;
    String fragmentSource;
    /**
     * Set only after a successful link; it makes the three linking methods return true at once.
     */
    boolean ready;
    /**
     * Receives compile and link status; only index 0 is read, and all instances share the array.
     */
    static int[] statusBuffer;
    /**
     * Scratch space handed to every matrix conversion and shared by all instances, so each upload
     * must finish before the next conversion reuses it.
     */
    static float[] matrixBuffer;
    int[] slotLocations;
    /**
     * Size of slotLocations; the constructor fills all 13 entries with -1.
     */
    static final int SLOT_COUNT = 13;

    @Override
    void setOffset(UniformDefinition sub, float x, float y) {
        // Location of the uniform in the current program. -1 marks a uniform the shader does not
        // use; nothing is sent and the cache is left as it is.
        int location = ((UniformDefinitionGl)sub).getCurrentUniformLocationAlt();
        if (location == -1) {
            return;
        }

        // Returns early when both components equal the cached pair. The caches start at zero, so a
        // first call with (0, 0) sends nothing, which matches the zero GL gives uniforms when a
        // program links.
        if ((valuesX[location] == x) && (valuesY[location] == y)) {
            return;
        }

        // The cache is written before the type check, so on a mismatch the new pair is stored even
        // though the exception is thrown and nothing reaches GL.
        valuesX[location] = x;
        valuesY[location] = y;

        // Only a VECTOR2 definition may take a vec2; any other declared type raises
        // ParameterTypeException with an empty message.
        if (sub.getValueType(-1800569663) == ParameterType.VECTOR2) {
            OpenGL.glUniform2f(location, x, y);
        } else {
            throw new ParameterTypeException(sub, "");
        }
    }

    @Override
    void fillArrayIndexed(int location, float[] values, int count) {
        // Uploads count vec4 values starting at index 0, so values must hold at least 4 * count
        // floats; for example, count 3 reads 12 floats. No cache or type check applies.
        OpenGL.glUniform4fv(location, count, values, 0);
    }

    @Override
    void fillFloatsModel(UniformDefinition sub, float[] values, int count) {
        // Same -1 check as the cached setters, but the array is sent on every call with no cache
        // comparison or type check.
        int location = ((UniformDefinitionGl)sub).getCurrentUniformLocationAlt();
        if (location == -1) {
            return;
        }

        OpenGL.glUniform4fv(location, count, values, 0);
    }

    @Override
    void setColour3(UniformDefinition sub, float x, float y, float z) {
        int location = ((UniformDefinitionGl)sub).getCurrentUniformLocationAlt();
        if (location == -1) {
            return;
        }

        // All three components must match for the call to be skipped. For example, cached (1, 0.5,
        // 0) and a new (1, 0.5, 0.25) differ in z, so all three entries are rewritten and the vec3
        // is sent.
        if ((valuesX[location] == x) && (valuesY[location] == y) && (valuesZ[location] == z)) {
            return;
        }

        valuesX[location] = x;
        valuesY[location] = y;
        valuesZ[location] = z;

        // A vec3 goes only to a VECTOR3 definition; other types throw after the cache has been
        // updated.
        if (sub.getValueType(-1953210028) == ParameterType.VECTOR3) {
            OpenGL.glUniform3f(location, x, y, z);
        } else {
            throw new ParameterTypeException(sub, "");
        }
    }

    @Override
    void fillArray(int location, float[] values, int count) {
        // Raw-location form: the caller passes a location valid in this program, and count is
        // measured in vec4 units.
        OpenGL.glUniform4fv(location, count, values, 0);
    }

    @Override
    void fillArrayB(int location, float[] values, int count) {
        // Same upload as fillArray, also measured in vec4 units.
        OpenGL.glUniform4fv(location, count, values, 0);
    }

    @Override
    void fillFloatsModelAlt(UniformDefinition sub, float[] values, int count) {
        int location = ((UniformDefinitionGl)sub).getCurrentUniformLocationAlt();
        if (location == -1) {
            return;
        }

        OpenGL.glUniform4fv(location, count, values, 0);
    }

    @Override
    void setColour(int location, float x, float y, float z) {
        // Sends to a raw location and bypasses valuesX to valuesZ, so the cached setters never see
        // values sent this way.
        OpenGL.glUniform3f(location, x, y, z);
    }

    @Override
    void setMaterial (UniformDefinition sub, Matrix4 matrix) {
        // The assert runs only when assertions are enabled; without them, any declared type
        // reaches the upload.
        assert sub.getValueType(-880675048) == ParameterType.MATRIX4X2;

        int location = ((UniformDefinitionGl)sub).getCurrentUniformLocationAlt();
        if (location == -1) {
            return;
        }

        // Sends four vec2 values, eight floats, from the array toMatrix4x2 returns for the shared
        // matrixBuffer.
        OpenGL.glUniform2fv(location, 4, matrix.toMatrix4x2(matrixBuffer), 0);
    }

    @Override
    void setPaintIndexed(int location, Matrix4 matrix) {
        // Three vec3 values, nine floats, from the 3x3 conversion, sent with no cache.
        OpenGL.glUniform3fv(location, 3, matrix.toMatrix3x3(matrixBuffer), 0);
    }

    @Override
    void setMaterialFive(UniformDefinition sub, Matrix4 matrix) {
        assert sub.getValueType(1842290273) == ParameterType.MATRIX4X4;

        int location = ((UniformDefinitionGl)sub).getCurrentUniformLocationAlt();
        if (location == -1) {
            return;
        }

        // Four vec4 values, sixteen floats, which fills matrixBuffer's whole capacity.
        OpenGL.glUniform4fv(location, 4, matrix.toMatrix4x4(matrixBuffer), 0);
    }

    @Override
    void setMaterialEight(UniformDefinition sub, Matrix4 matrix) {
        // Same MATRIX4X2 assertion and eight-float upload as setMaterial.
        assert sub.getValueType(1553653607) == ParameterType.MATRIX4X2;

        int location = ((UniformDefinitionGl)sub).getCurrentUniformLocationAlt();
        if (location == -1) {
            return;
        }

        OpenGL.glUniform2fv(location, 4, matrix.toMatrix4x2(matrixBuffer), 0);
    }

    @Override
    void setMaterialSix(UniformDefinition sub, Matrix4 matrix) {
        // Again an eight-float 4x2 upload guarded by the location check.
        assert sub.getValueType(-1353228513) == ParameterType.MATRIX4X2;

        int location = ((UniformDefinitionGl)sub).getCurrentUniformLocationAlt();
        if (location == -1) {
            return;
        }

        OpenGL.glUniform2fv(location, 4, matrix.toMatrix4x2(matrixBuffer), 0);
    }

    @Override
    void setTextureSlot(int location, int slot, Texture texture) {
        // Selects the unit through the toolkit before binding so the texture lands on slot, then
        // points the sampler at that slot. Unlike setTextureSlotModel, this path does not check
        // textureUnitCount, replace a null texture or cache the sampler value.
        context.setActiveTextureUnit(slot);
        context.bindTexture(texture);

        OpenGL.glUniform1i(location, slot);
    }

    @Override
    void setOffsetXY(UniformDefinition sub, float x, float y) {
        // Same cached vec2 logic as setOffset, including writing the cache before the type check.
        int location = ((UniformDefinitionGl)sub).getCurrentUniformLocationAlt();
        if (location == -1) {
            return;
        }

        if ((valuesX[location] == x) && (valuesY[location] == y)) {
            return;
        }

        valuesX[location] = x;
        valuesY[location] = y;

        if (sub.getValueType(-1794676952) == ParameterType.VECTOR2) {
            OpenGL.glUniform2f(location, x, y);
        } else {
            throw new ParameterTypeException(sub, "");
        }
    }

    @Override
    void setTextureSlotModel(UniformDefinition sub, int slot, Texture texture) {
        int location = ((UniformDefinitionGl)sub).getCurrentUniformLocationAlt();
        if (location == -1) {
            return;
        }

        // A null texture is replaced by the toolkit's defaultTexture, so the sampler always has a
        // texture bound.
        if (texture == null) {
            texture = context.defaultTexture;
        }

        // Units below textureUnitCount go through the toolkit's own selection and binding; higher
        // units are selected and bound directly on GL.
        if (slot < context.textureUnitCount) {
            context.setActiveTextureUnit(slot);
            context.bindTexture(texture);
        } else {
            // 33984 = GL_TEXTURE0
            OpenGL.glActiveTexture(33984 + slot);
            // Direct binding uses the texture's own target and id.
            OpenGL.glBindTexture(texture.target, texture.textureId);
        }

        // glUniform1i is sent only when the sampler's unit changes. For example, two calls with
        // slot 2 send once, and a third call with slot 5 sends again; since entries start at -1,
        // the first call for each location always sends.
        if (textureUnits[location] != slot) {
            textureUnits[location] = slot;
            OpenGL.glUniform1i(location, slot);
        }
    }

    @Override
    void setAlpha(UniformDefinition sub, float value) {
        int location = ((UniformDefinitionGl)sub).getCurrentUniformLocationAlt();
        if (location == -1) {
            return;
        }

        // Scalars share one cache slot; the value is written and sent only when it differs from
        // the stored one.
        if (valuesX[location] != value) {
            valuesX[location] = value;

            // FLOAT and SCALAR both upload through glUniform1f; any other declared type throws
            // after the cache has already been written.
            if ((sub.getValueType(-928562244) == ParameterType.FLOAT) || (sub.getValueType(190806350) == ParameterType.SCALAR)) {
                OpenGL.glUniform1f(location, value);
            } else {
                throw new ParameterTypeException(sub, "");
            }
        }
    }

    @Override
    void setColourRgbaFour(UniformDefinition sub, float x, float y, float z, float w) {
        int location = ((UniformDefinitionGl)sub).getCurrentUniformLocationAlt();
        if (location == -1) {
            return;
        }

        // A vec4 is skipped only when all four cached components match the new ones.
        if ((valuesX[location] == x) && (valuesY[location] == y) && (valuesZ[location] == z) && (valuesW[location] == w)) {
            return;
        }

        valuesX[location] = x;
        valuesY[location] = y;
        valuesZ[location] = z;
        valuesW[location] = w;

        // Only VECTOR4 definitions accept a vec4.
        if (sub.getValueType(950348338) == ParameterType.VECTOR4) {
            OpenGL.glUniform4f(location, x, y, z, w);
        } else {
            throw new ParameterTypeException(sub, "");
        }
    }

    @Override
    void setViewport(UniformDefinition sub, float x, float y, float z, float w) {
        // Same cached vec4 logic as setColourRgbaFour.
        int location = ((UniformDefinitionGl)sub).getCurrentUniformLocationAlt();
        if (location == -1) {
            return;
        }

        if ((valuesX[location] == x) && (valuesY[location] == y) && (valuesZ[location] == z) && (valuesW[location] == w)) {
            return;
        }

        valuesX[location] = x;
        valuesY[location] = y;
        valuesZ[location] = z;
        valuesW[location] = w;

        if (sub.getValueType(-372040332) == ParameterType.VECTOR4) {
            OpenGL.glUniform4f(location, x, y, z, w);
        } else {
            throw new ParameterTypeException(sub, "");
        }
    }

    @Override
    void setMaterialFour(UniformDefinition sub, Matrix4 matrix) {
        // Full 4x4 upload after a MATRIX4X4 assertion, identical to setMaterialFive.
        assert sub.getValueType(900525835) == ParameterType.MATRIX4X4;

        int location = ((UniformDefinitionGl) sub).getCurrentUniformLocationAlt();
        if (location == -1) {
            return;
        }

        OpenGL.glUniform4fv(location, 4, matrix.toMatrix4x4(matrixBuffer), 0);
    }

    @Override
    void setColourRgbaModel(UniformDefinition sub, float x, float y, float z, float w) {
        // Cached vec4 setter with the same skip, write-then-check order as the others.
        int location = ((UniformDefinitionGl)sub).getCurrentUniformLocationAlt();
        if (location == -1) {
            return;
        }

        if ((valuesX[location] == x) && (valuesY[location] == y) && (valuesZ[location] == z) && (valuesW[location] == w)) {
            return;
        }

        valuesX[location] = x;
        valuesY[location] = y;
        valuesZ[location] = z;
        valuesW[location] = w;

        if (sub.getValueType(1430924874) == ParameterType.VECTOR4) {
            OpenGL.glUniform4f(location, x, y, z, w);
        } else {
            throw new ParameterTypeException(sub, "");
        }
    }

    @Override
    void setColourThree(int location, float x, float y, float z) {
        // Raw vec3 upload; the caches are not touched.
        OpenGL.glUniform3f(location, x, y, z);
    }

    @Override
    void setMaterialSeven(int location, Matrix4 matrix) {
        // Raw-location 3x3 upload of nine floats.
        OpenGL.glUniform3fv(location, 3, matrix.toMatrix3x3(matrixBuffer), 0);
    }

    @Override
    void setPaintSlot(int location, Matrix4 matrix) {
        // Raw-location 4x2 upload of eight floats.
        OpenGL.glUniform2fv(location, 4, matrix.toMatrix4x2(matrixBuffer), 0);
    }

    @Override
    void setMaterialIndexed(int location, Matrix4 matrix) {
        // Raw-location 4x4 upload of sixteen floats.
        OpenGL.glUniform4fv(location, 4, matrix.toMatrix4x4(matrixBuffer), 0);
    }

    @Override
    void setOffsetAlt(UniformDefinition sub, float x, float y) {
        // Cached vec2 setter with the same rules as setOffset.
        int location = ((UniformDefinitionGl)sub).getCurrentUniformLocationAlt();
        if (location == -1) {
            return;
        }

        if ((valuesX[location] == x) && (valuesY[location] == y)) {
            return;
        }

        valuesX[location] = x;
        valuesY[location] = y;

        if (sub.getValueType(-1847769720) == ParameterType.VECTOR2) {
            OpenGL.glUniform2f(location, x, y);
        } else {
            throw new ParameterTypeException(sub, "");
        }
    }

    @Override
    void tint(UniformDefinition sub, float x, float y, float z) {
        // Cached vec3 setter with the same rules as setColour3.
        int location = ((UniformDefinitionGl)sub).getCurrentUniformLocationAlt();
        if (location == -1) {
            return;
        }

        if ((valuesX[location] == x) && (valuesY[location] == y) && (valuesZ[location] == z)) {
            return;
        }

        valuesX[location] = x;
        valuesY[location] = y;
        valuesZ[location] = z;

        if (sub.getValueType(1671118955) == ParameterType.VECTOR3) {
            OpenGL.glUniform3f(location, x, y, z);
        } else {
            throw new ParameterTypeException(sub, "");
        }
    }

    @Override
    void setScale(UniformDefinition sub, float value) {
        // Cached scalar setter with the same rules as setAlpha.
        int location = ((UniformDefinitionGl)sub).getCurrentUniformLocationAlt();
        if (location == -1) {
            return;
        }

        if (valuesX[location] != value) {
            valuesX[location] = value;

            if ((sub.getValueType(-1383810904) == ParameterType.FLOAT) || (sub.getValueType(-1442897929) == ParameterType.SCALAR)) {
                OpenGL.glUniform1f(location, value);
            } else {
                throw new ParameterTypeException(sub, "");
            }
        }
    }

    @Override
    void setOffsetThree(UniformDefinition sub, float x, float y) {
        // Cached vec2 setter, same as setOffset.
        int location = ((UniformDefinitionGl) sub).getCurrentUniformLocationAlt();
        if (location == -1) {
            return;
        }

        if ((valuesX[location] == x) && (valuesY[location] == y)) {
            return;
        }

        valuesX[location] = x;
        valuesY[location] = y;

        if (sub.getValueType(718385899) == ParameterType.VECTOR2) {
            OpenGL.glUniform2f(location, x, y);
        } else {
            throw new ParameterTypeException(sub, "");
        }
    }

    @Override
    void setPaintIndexedAlt(int location, Matrix4 matrix) {
        // Raw 4x4 upload, same as setMaterialIndexed.
        OpenGL.glUniform4fv(location, 4, matrix.toMatrix4x4(matrixBuffer), 0);
    }

    @Override
    void fillFloats(UniformDefinition sub, float[] values, int count) {
        // Uncached vec4-array upload through a definition's location.
        int location = ((UniformDefinitionGl)sub).getCurrentUniformLocationAlt();
        if (location == -1) {
            return;
        }

        OpenGL.glUniform4fv(location, count, values, 0);
    }

    @Override
    void fillNormals(UniformDefinition sub, float[] values, int count) {
        // Same uncached vec4-array path as fillFloats.
        int location = ((UniformDefinitionGl)sub).getCurrentUniformLocationAlt();
        if (location == -1) {
            return;
        }

        OpenGL.glUniform4fv(location, count, values, 0);
    }

    /**
     * Does anything only when a program exists. Each shader is released only if its handle is
     * nonzero, then all three handles are zeroed, so a second call does nothing. The ready flag is
     * not changed here.
     */
    public void free() {
        if (programId != 0) {
            context.deleteProgram(programId);

            if (vertexShaderId != 0) {
                context.releaseShader(vertexShaderId);
            }

            if (fragmentShaderId != 0) {
                context.releaseShader(fragmentShaderId);
            }

            // After zeroing, this and the other release methods all skip their body.
            programId = 0;
            vertexShaderId = 0;
            fragmentShaderId = 0;
        }
    }

    @Override
    void setPaint(UniformDefinition sub, Matrix4 matrix) {
        // 4x4 upload after a MATRIX4X4 assertion.
        assert sub.getValueType(1908683386) == ParameterType.MATRIX4X4;

        int location = ((UniformDefinitionGl)sub).getCurrentUniformLocationAlt();
        if (location == -1) {
            return;
        }

        OpenGL.glUniform4fv(location, 4, matrix.toMatrix4x4(matrixBuffer), 0);
    }

    @Override
    void setWidth(UniformDefinition sub, float width) {
        // Cached scalar setter; the width goes into valuesX like any other scalar.
        int location = ((UniformDefinitionGl)sub).getCurrentUniformLocationAlt();
        if (location == -1) {
            return;
        }

        if (valuesX[location] != width) {
            valuesX[location] = width;

            if ((sub.getValueType(1019774612) == ParameterType.FLOAT) || (sub.getValueType(-1203341911) == ParameterType.SCALAR)) {
                OpenGL.glUniform1f(location, width);
            } else {
                throw new ParameterTypeException(sub, "");
            }
        }
    }

    @Override
    void setPaintIndexedTwo(int location, Matrix4 matrix) {
        // Raw 4x2 upload of eight floats.
        OpenGL.glUniform2fv(location, 4, matrix.toMatrix4x2(matrixBuffer), 0);
    }

    @Override
    void setMaterialNine(int location, Matrix4 matrix) {
        // Raw 3x3 upload of nine floats.
        OpenGL.glUniform3fv(location, 3, matrix.toMatrix3x3(matrixBuffer), 0);
    }

    @Override
    void setMaterialTen(int location, Matrix4 matrix) {
        // Raw 3x3 upload, same as setMaterialNine.
        OpenGL.glUniform3fv(location, 3, matrix.toMatrix3x3(matrixBuffer), 0);
    }

    @Override
    void setHeight(UniformDefinition sub, float height) {
        // Cached scalar setter; the height shares valuesX with every other scalar uniform.
        int location = ((UniformDefinitionGl)sub).getCurrentUniformLocationAlt();
        if (location == -1) {
            return;
        }

        if (valuesX[location] != height) {
            valuesX[location] = height;

            if ((sub.getValueType(1478607473) == ParameterType.FLOAT) || (sub.getValueType(-1087230708) == ParameterType.SCALAR)) {
                OpenGL.glUniform1f(location, height);
            } else {
                throw new ParameterTypeException(sub, "");
            }
        }
    }

    @Override
    void fillArrayC(int location, float[] values, int count) {
        // Raw vec4-array upload measured in vec4 units.
        OpenGL.glUniform4fv(location, count, values, 0);
    }

    /**
     * Same release steps as free.
     */
    public void release() {
        if (programId != 0) {
            context.deleteProgram(programId);

            if (vertexShaderId != 0) {
                context.releaseShader(vertexShaderId);
            }

            if (fragmentShaderId != 0) {
                context.releaseShader(fragmentShaderId);
            }

            programId = 0;
            vertexShaderId = 0;
            fragmentShaderId = 0;
        }
    }

    /**
     * Release path that close, destroy and finalize all call.
     */
    public void dispose() {
        if (programId != 0) {
            context.deleteProgram(programId);

            if (vertexShaderId != 0) {
                context.releaseShader(vertexShaderId);
            }

            if (fragmentShaderId != 0) {
                context.releaseShader(fragmentShaderId);
            }

            programId = 0;
            vertexShaderId = 0;
            fragmentShaderId = 0;
        }
    }

    /**
     * Calls dispose.
     */
    void close() {
        dispose();
    }

    /**
     * Calls dispose.
     */
    void destroy() {
        dispose();
    }

    @Override
    void applyMaterial(UniformDefinition sub, Matrix4 matrix) {
        // 4x2 upload after a MATRIX4X2 assertion.
        assert sub.getValueType(775760386) == ParameterType.MATRIX4X2;

        int location = ((UniformDefinitionGl)sub).getCurrentUniformLocationAlt();
        if (location == -1) {
            return;
        }

        OpenGL.glUniform2fv(location, 4, matrix.toMatrix4x2(matrixBuffer), 0);
    }

    @Override
    void setPaintModel(UniformDefinition sub, Matrix4 matrix) {
        // 4x2 upload after a MATRIX4X2 assertion.
        assert sub.getValueType(-1823935274) == ParameterType.MATRIX4X2;

        int location = ((UniformDefinitionGl)sub).getCurrentUniformLocationAlt();
        if (location == -1) {
            return;
        }

        OpenGL.glUniform2fv(location, 4, matrix.toMatrix4x2(matrixBuffer), 0);
    }

    /**
     * Creates, sources and compiles one stage, then reads its compile status into statusBuffer[0].
     * Returns 0 for a null source or a failed compile, and the shader handle otherwise.
     */
    int compileShader(int shaderType, String source, String path) {
        if (source == null) {
            return 0;
        }

        int shader = OpenGL.glCreateShader(shaderType);
        OpenGL.glShaderSource(shader, source);
        OpenGL.glCompileShader(shader);
        OpenGL.glGetShaderiv(shader, 35713, statusBuffer, 0);

        if (statusBuffer[0] == 0) {
            OpenGL.glDeleteShader(shader);
            shader = 0;
        }

        return shader;
    }

    /**
     * Compile helper the three linking methods call, with VERTEX_SHADER or FRAGMENT_SHADER as
     * type.
     */
    int compileStage(int type, String source, String path) {
        if (source == null) {
            return 0;
        }

        int stage = OpenGL.glCreateShader(type);
        OpenGL.glShaderSource(stage, source);
        OpenGL.glCompileShader(stage);
        // 35713 = GL_COMPILE_STATUS; a failed stage is deleted and reported as 0
        OpenGL.glGetShaderiv(stage, 35713, statusBuffer, 0);

        if (statusBuffer[0] == 0) {
            OpenGL.glDeleteShader(stage);
            stage = 0;
        }

        return stage;
    }

    /**
     * Performs the same steps as compileStage.
     */
    int createShader(int shaderType, String source, String path) {
        if (source == null) {
            return 0;
        }

        int shader = OpenGL.glCreateShader(shaderType);
        OpenGL.glShaderSource(shader, source);
        OpenGL.glCompileShader(shader);
        OpenGL.glGetShaderiv(shader, 35713, statusBuffer, 0);

        if (statusBuffer[0] == 0) {
            OpenGL.glDeleteShader(shader);
            shader = 0;
        }

        return shader;
    }

    /**
     * Performs the same steps as compileStage.
     */
    int buildShader(int shaderType, String source, String path) {
        if (source == null) {
            return 0;
        }

        int shader = OpenGL.glCreateShader(shaderType);
        OpenGL.glShaderSource(shader, source);
        OpenGL.glCompileShader(shader);
        OpenGL.glGetShaderiv(shader, 35713, statusBuffer, 0);

        if (statusBuffer[0] == 0) {
            OpenGL.glDeleteShader(shader);
            shader = 0;
        }

        return shader;
    }

    @Override
    void setTexture(UniformDefinition sub, int slot, Texture texture) {
        // Same binding and sampler-caching logic as setTextureSlotModel.
        int location = ((UniformDefinitionGl)sub).getCurrentUniformLocationAlt();
        if (location == -1) {
            return;
        }

        if (texture == null) {
            texture = context.defaultTexture;
        }

        if (slot < context.textureUnitCount) {
            context.setActiveTextureUnit(slot);
            context.bindTexture(texture);
        } else {
            // Unit offset from the base texture unit; for example, slot 20 selects base + 20.
            OpenGL.glActiveTexture(33984 + slot);
            OpenGL.glBindTexture(texture.target, texture.textureId);
        }

        if (textureUnits[location] != slot) {
            textureUnits[location] = slot;
            OpenGL.glUniform1i(location, slot);
        }
    }

    @Override
    void setColourFourAlt(int location, float x, float y, float z, float w) {
        // Raw vec4 upload with no cache.
        OpenGL.glUniform4f(location, x, y, z, w);
    }

    @Override
    void setColourRgba(int location, float x, float y, float z, float w) {
        // Raw vec4 upload with no cache.
        OpenGL.glUniform4f(location, x, y, z, w);
    }

    /**
     * Builds and links the program on first use and reports whether it is ready. It returns false
     * while compiling, linking or part lookup fails, and repeats the whole attempt on each later
     * call until one succeeds.
     */
    @Override
    public boolean isEnabled() {
        // Once ready is set, every later call returns here without touching GL.
        if (ready) {
            return true;
        }

        // Clears the toolkit's record of the current program, because glUseProgram below changes
        // the bound program without going through the toolkit.
        context.activeProgram = null;

        // Both stages are compiled before either result is checked, so a failed vertex stage still
        // costs a fragment compile.
        vertexShaderId = compileStage(VERTEX_SHADER, vertexSource, vertexPath);
        fragmentShaderId = compileStage(FRAGMENT_SHADER, fragmentSource, fragmentPath);

        // A program is created only when both stages compiled, so the nonzero checks inside this
        // branch always pass.
        if ((vertexShaderId != 0) && (fragmentShaderId != 0)) {
            programId = OpenGL.glCreateProgram();

            if (vertexShaderId != 0) {
                OpenGL.glAttachShader(programId, vertexShaderId);
            }

            if (fragmentShaderId != 0) {
                OpenGL.glAttachShader(programId, fragmentShaderId);
            }

            OpenGL.glLinkProgram(programId);
            // 35714 = GL_LINK_STATUS
            OpenGL.glGetProgramiv(programId, 35714, statusBuffer, 0);

            // On a failed link, both shaders are detached and deleted and the program is deleted,
            // returning every handle to 0. The sources are kept, so a later call tries the whole
            // build again.
            if (statusBuffer[0] == 0) {
                if (vertexShaderId != 0) {
                    OpenGL.glDetachShader(programId, vertexShaderId);
                    OpenGL.glDeleteShader(vertexShaderId);
                }

                if (fragmentShaderId != 0) {
                    OpenGL.glDetachShader(programId, fragmentShaderId);
                    OpenGL.glDeleteShader(fragmentShaderId);
                }

                OpenGL.glDeleteProgram(programId);
                programId = 0;
                vertexShaderId = 0;
                fragmentShaderId = 0;
            } else {
                // The program is made current before the uniform scan.
                OpenGL.glUseProgram(programId);
                // This program's position in the terrain's part list, found by identity
                // comparison. It selects which entry of each definition's uniformLocations belongs
                // to this program.
                int index = -1;

                for (int i = 0; i < terrain.getPartCount(-1945128196); i++) {
                    if (terrain.getPartAt(i, 16711935) == this) {
                        index = i;
                        break;
                    }
                }

                // If this program is not among the parts, the method returns false with the
                // program linked and current, ready still false and the sources kept, so the next
                // call compiles and links again.
                if (index == -1) {
                    return false;
                }

                // Both variables end as the highest location seen in their group, not a count. The
                // arrays below are one larger so that this location is a valid index.
                int floatCount = 0;
                int textureCount = 0;

                for (int i = 0; i < terrain.getPrimaryCount(1823960155); i++) {
                    UniformDefinition sub = terrain.getSubByIndex(i, 411701405);
                    if (sub != null) {
                        // hasLocation is called with index before uniformLocations[index] is read;
                        // its return value is not used here.
                        sub.hasLocation(index);

                        ParameterType type = sub.getValueType(-870884375);
                        int locationIndex = ((UniformDefinitionGl)sub).uniformLocations[index];

                        // FLOAT, SCALAR and VECTOR2 to VECTOR4 size the four float caches; every
                        // other type, matrices included, sizes textureUnits.
                        if ((type == ParameterType.FLOAT) || (type == ParameterType.SCALAR) || (type == ParameterType.VECTOR2) || (type == ParameterType.VECTOR3) || (type == ParameterType.VECTOR4)) {
                            floatCount = Math.max(locationIndex, floatCount);
                        } else {
                            textureCount = Math.max(locationIndex, textureCount);
                        }
                    }
                }

                // Secondary definitions go through the same scan, so both lists feed one maximum
                // per group.
                for (int i = 0; i < terrain.getSecondaryCountOf(773295543); i++) {
                    UniformDefinition sub = terrain.getSubAt(i, -1427506198);
                    if (sub != null) {
                        sub.hasLocation(index);
                        ParameterType type = sub.getValueType(1885809329);
                        int locationIndex = ((UniformDefinitionGl)sub).uniformLocations[index];

                        if ((type == ParameterType.FLOAT) || (type == ParameterType.SCALAR) || (type == ParameterType.VECTOR2) || (type == ParameterType.VECTOR3) || (type == ParameterType.VECTOR4)) {
                            floatCount = Math.max(locationIndex, floatCount);
                        } else {
                            textureCount = Math.max(locationIndex, textureCount);
                        }
                    }
                }

                // For example, float locations 0, 3 and 7 give floatCount 7 and caches of length
                // 8; if no definition is seen, each array has length 1.
                valuesX = new float[floatCount + 1];
                valuesY = new float[floatCount + 1];
                valuesZ = new float[floatCount + 1];
                valuesW = new float[floatCount + 1];
                textureUnits = new int[textureCount + 1];

                // -1 marks a sampler whose unit has never been sent, which forces the first
                // glUniform1i.
                for (int i = 0; i < textureUnits.length; i++) {
                    textureUnits[i] = -1;
                }

                // The sources are dropped once the link succeeds, since ready prevents any further
                // compile.
                vertexSource = null;
                fragmentSource = null;
                ready = true;
                return true;
            }
        } else {
            // When a stage fails to compile, whichever stage did compile is deleted here, but the
            // id fields keep those handles.
            if (vertexShaderId != 0) {
                OpenGL.glDeleteShader(vertexShaderId);
            }

            if (fragmentShaderId != 0) {
                OpenGL.glDeleteShader(fragmentShaderId);
            }
        }

        // Reached after a compile failure or a link failure.
        return false;
    }

    /**
     * Runs the same build, link and cache-sizing sequence as isEnabled, with the same results and
     * side effects.
     */
    @Override
    public boolean isReady() {
        if (ready) {
            return true;
        }

        context.activeProgram = null;

        vertexShaderId = compileStage(VERTEX_SHADER, vertexSource, vertexPath);
        fragmentShaderId = compileStage(FRAGMENT_SHADER, fragmentSource, fragmentPath);

        if ((vertexShaderId != 0) && (fragmentShaderId != 0)) {
            programId = OpenGL.glCreateProgram();

            if (vertexShaderId != 0) {
                OpenGL.glAttachShader(programId, vertexShaderId);
            }

            if (fragmentShaderId != 0) {
                OpenGL.glAttachShader(programId, fragmentShaderId);
            }

            OpenGL.glLinkProgram(programId);
            OpenGL.glGetProgramiv(programId, 35714, statusBuffer, 0);

            if (statusBuffer[0] == 0) {
                if (vertexShaderId != 0) {
                    OpenGL.glDetachShader(programId, vertexShaderId);
                    OpenGL.glDeleteShader(vertexShaderId);
                }

                if (fragmentShaderId != 0) {
                    OpenGL.glDetachShader(programId, fragmentShaderId);
                    OpenGL.glDeleteShader(fragmentShaderId);
                }

                OpenGL.glDeleteProgram(programId);
                programId = 0;
                vertexShaderId = 0;
                fragmentShaderId = 0;
            } else {
                // Same step as in isEnabled: the program becomes current before locations are
                // read.
                OpenGL.glUseProgram(programId);
                int index = -1;

                for (int i = 0; i < terrain.getPartCount(-1923810982); i++) {
                    if (terrain.getPartAt(i, 16711935) == this) {
                        index = i;
                        break;
                    }
                }

                // Not finding this program among the parts leaves ready false, so the build is
                // repeated on the next call.
                if (index == -1) {
                    return false;
                }

                int floatCount = 0;
                int textureCount = 0;

                for (int i = 0; i < terrain.getPrimaryCount(1719949781); i++) {
                    UniformDefinition sub = terrain.getSubByIndex(i, 411701405);
                    if (sub != null) {
                        sub.hasLocation(index);

                        ParameterType type = sub.getValueType(1734261621);
                        int locationIndex = ((UniformDefinitionGl)sub).uniformLocations[index];

                        if ((type == ParameterType.FLOAT) || (type == ParameterType.SCALAR) || (type == ParameterType.VECTOR2) || (type == ParameterType.VECTOR3) || (type == ParameterType.VECTOR4)) {
                            floatCount = Math.max(locationIndex, floatCount);
                        } else {
                            textureCount = Math.max(locationIndex, textureCount);
                        }
                    }
                }

                for (int i = 0; i < terrain.getSecondaryCountOf(768675405); i++) {
                    UniformDefinition sub = terrain.getSubAt(i, -507741698);
                    if (sub != null) {
                        sub.hasLocation(index);
                        ParameterType type = sub.getValueType(-1110240435);
                        int locationIndex = ((UniformDefinitionGl)sub).uniformLocations[index];

                        if ((type == ParameterType.FLOAT) || (type == ParameterType.SCALAR) || (type == ParameterType.VECTOR2) || (type == ParameterType.VECTOR3) || (type == ParameterType.VECTOR4)) {
                            floatCount = Math.max(locationIndex, floatCount);
                        } else {
                            textureCount = Math.max(locationIndex, textureCount);
                        }
                    }
                }

                // Caches are sized from the highest location plus one, as in isEnabled.
                valuesX = new float[floatCount + 1];
                valuesY = new float[floatCount + 1];
                valuesZ = new float[floatCount + 1];
                valuesW = new float[floatCount + 1];
                textureUnits = new int[textureCount + 1];

                for (int i = 0; i < textureUnits.length; i++) {
                    textureUnits[i] = -1;
                }

                vertexSource = null;
                fragmentSource = null;
                ready = true;
                return true;
            }
        } else {
            if (vertexShaderId != 0) {
                OpenGL.glDeleteShader(vertexShaderId);
            }

            if (fragmentShaderId != 0) {
                OpenGL.glDeleteShader(fragmentShaderId);
            }
        }

        return false;
    }

    /**
     * Runs the same build, link and cache-sizing sequence as isEnabled.
     */
    @Override
    public boolean isActive() {
        if (ready) {
            return true;
        }

        context.activeProgram = null;

        vertexShaderId = compileStage(VERTEX_SHADER, vertexSource, vertexPath);
        fragmentShaderId = compileStage(FRAGMENT_SHADER, fragmentSource, fragmentPath);

        if ((vertexShaderId != 0) && (fragmentShaderId != 0)) {
            programId = OpenGL.glCreateProgram();

            if (vertexShaderId != 0) {
                OpenGL.glAttachShader(programId, vertexShaderId);
            }

            if (fragmentShaderId != 0) {
                OpenGL.glAttachShader(programId, fragmentShaderId);
            }

            OpenGL.glLinkProgram(programId);
            OpenGL.glGetProgramiv(programId, 35714, statusBuffer, 0);

            if (statusBuffer[0] == 0) {
                if (vertexShaderId != 0) {
                    OpenGL.glDetachShader(programId, vertexShaderId);
                    OpenGL.glDeleteShader(vertexShaderId);
                }

                if (fragmentShaderId != 0) {
                    OpenGL.glDetachShader(programId, fragmentShaderId);
                    OpenGL.glDeleteShader(fragmentShaderId);
                }

                OpenGL.glDeleteProgram(programId);
                programId = 0;
                vertexShaderId = 0;
                fragmentShaderId = 0;
            } else {
                // The program is made current before the part lookup and uniform scan.
                OpenGL.glUseProgram(programId);
                int index = -1;

                for (int i = 0; i < terrain.getPartCount(-1742890555); i++) {
                    if (terrain.getPartAt(i, 16711935) == this) {
                        index = i;
                        break;
                    }
                }

                if (index == -1) {
                    return false;
                }

                int floatCount = 0;
                int textureCount = 0;

                for (int i = 0; i < terrain.getPrimaryCount(111010325); i++) {
                    UniformDefinition sub = terrain.getSubByIndex(i, 411701405);
                    if (sub != null) {
                        sub.hasLocation(index);

                        ParameterType type = sub.getValueType(1046272940);
                        int locationIndex = ((UniformDefinitionGl)sub).uniformLocations[index];

                        if ((type == ParameterType.FLOAT) || (type == ParameterType.SCALAR) || (type == ParameterType.VECTOR2) || (type == ParameterType.VECTOR3) || (type == ParameterType.VECTOR4)) {
                            floatCount = Math.max(locationIndex, floatCount);
                        } else {
                            textureCount = Math.max(locationIndex, textureCount);
                        }
                    }
                }

                for (int i = 0; i < terrain.getSecondaryCountOf(-2013385810); i++) {
                    UniformDefinition sub = terrain.getSubAt(i, -1884150410);
                    if (sub != null) {
                        sub.hasLocation(index);
                        ParameterType type = sub.getValueType(422698026);
                        int locationIndex = ((UniformDefinitionGl)sub).uniformLocations[index];

                        if ((type == ParameterType.FLOAT) || (type == ParameterType.SCALAR) || (type == ParameterType.VECTOR2) || (type == ParameterType.VECTOR3) || (type == ParameterType.VECTOR4)) {
                            floatCount = Math.max(locationIndex, floatCount);
                        } else {
                            textureCount = Math.max(locationIndex, textureCount);
                        }
                    }
                }

                // Highest location plus one, so every location seen in the scan can index the
                // caches.
                valuesX = new float[floatCount + 1];
                valuesY = new float[floatCount + 1];
                valuesZ = new float[floatCount + 1];
                valuesW = new float[floatCount + 1];
                textureUnits = new int[textureCount + 1];

                for (int i = 0; i < textureUnits.length; i++) {
                    textureUnits[i] = -1;
                }

                vertexSource = null;
                fragmentSource = null;
                ready = true;
                return true;
            }
        } else {
            if (vertexShaderId != 0) {
                OpenGL.glDeleteShader(vertexShaderId);
            }

            if (fragmentShaderId != 0) {
                OpenGL.glDeleteShader(fragmentShaderId);
            }
        }

        return false;
    }

    @Override
    void setMaterialTwo(UniformDefinition sub, Matrix4 matrix) {
        // 4x2 upload after a MATRIX4X2 assertion.
        assert sub.getValueType(-2030120431) == ParameterType.MATRIX4X2;

        int location = ((UniformDefinitionGl)sub).getCurrentUniformLocationAlt();
        if (location == -1) {
            return;
        }

        OpenGL.glUniform2fv(location, 4, matrix.toMatrix4x2(matrixBuffer), 0);
    }

    @Override
    void setColourRgbaAlt(UniformDefinition sub, float x, float y, float z, float w) {
        // Cached vec4 setter with the same rules as setColourRgbaFour.
        int location = ((UniformDefinitionGl)sub).getCurrentUniformLocationAlt();
        if (location == -1) {
            return;
        }

        if ((valuesX[location] == x) && (valuesY[location] == y) && (valuesZ[location] == z) && (valuesW[location] == w)) {
            return;
        }

        valuesX[location] = x;
        valuesY[location] = y;
        valuesZ[location] = z;
        valuesW[location] = w;

        if (sub.getValueType(-1634387538) == ParameterType.VECTOR4) {
            OpenGL.glUniform4f(location, x, y, z, w);
        } else {
            throw new ParameterTypeException(sub, "");
        }
    }

    /**
     * Same steps as setTextureSlot: select the unit, bind, then set the sampler with no caching.
     */
    @Override
    void setSlotTexture(int location, int slot, Texture texture) {
        context.setActiveTextureUnit(slot);
        context.bindTexture(texture);

        OpenGL.glUniform1i(location, slot);
    }

    @Override
    void setColourFour(int location, float x, float y, float z, float w) {
        // Raw vec4 upload with no cache.
        OpenGL.glUniform4f(location, x, y, z, w);
    }

    /**
     * Same release steps as free.
     */
    public void discard() {
        if (programId != 0) {
            context.deleteProgram(programId);

            if (vertexShaderId != 0) {
                context.releaseShader(vertexShaderId);
            }

            if (fragmentShaderId != 0) {
                context.releaseShader(fragmentShaderId);
            }

            programId = 0;
            vertexShaderId = 0;
            fragmentShaderId = 0;
        }
    }

    /**
     * Lets the garbage collector run dispose; nothing happens if programId is already 0.
     */
    @Override
    public void finalize() {
        dispose();
    }

    @Override
    void setMaterialThree(UniformDefinition parentRef, Matrix4 matrix) {
        // Same eight-float 4x2 upload as setMaterial, with the location held in i.
        assert parentRef.getValueType(-1642225815) == ParameterType.MATRIX4X2;
        int i = ((UniformDefinitionGl) parentRef).getCurrentUniformLocationAlt();
        if (i == -1) return;
        float[] m = matrix.toMatrix4x2(OpenGLShaderProgram.matrixBuffer);
        OpenGL.glUniform2fv(i, 4, m, 0);
    }

     /**
      * Hands source assembly to the two-argument constructor, then sets terrain and context. That
      * constructor does not assign either field, and the linking methods and texture setters need
      * both.
      */
     OpenGLShaderProgram(GlToolkit context, Terrain terrain, ShaderDefinition definition) {
        this(context, definition);
        this.terrain = terrain;
        this.context = context;
    }

    /**
     * Starts with no GL handles and ready false. It uses its context argument only to load
     * sources; the sources it builds stay on the object until a link succeeds.
     */
    OpenGLShaderProgram(GlToolkit context, ShaderDefinition definition) {
        programId = 0;
        vertexShaderId = 0;
        fragmentShaderId = 0;
        ready = false;
        slotLocations = new int[SLOT_COUNT];
        // name is inherited from ModelRenderer and comes straight from the definition.
        name = definition.name;

        // One builder serves both stages; it is emptied before the fragment source is built.
        StringBuilder builder = new StringBuilder();

        // A null path leaves that stage's source null, so compileStage returns 0 for it and the
        // program is never linked.
        if (definition.vertexPath != null) {
            vertexPath = definition.vertexPath;

            if (definition.vertexDefines != null) {
                ShaderDefine[] vertexDefines = definition.vertexDefines;

                for (int i = 0; i < vertexDefines.length; i++) {
                    ShaderDefine define = vertexDefines[i];
                    // Each define becomes its own line placed before the loaded text; for example,
                    // key A with value 1 gives the line "#define A 1".
                    builder.append("#define " + define.keyName + " " + define.valueName + '\n');
                }
            }

            // The loaded bytes are decoded with the platform's default charset.
            builder.append(new String(context.loadShaderSource(vertexPath)));
            vertexSource = builder.toString();
        }

        if (definition.fragmentPath != null) {
            fragmentPath = definition.fragmentPath;

            // Emptying the builder drops the vertex text, so the fragment source holds only its
            // own defines and file.
            builder.setLength(0);

            if (definition.fragmentDefines != null) {
                ShaderDefine[] fragmentDefines = definition.fragmentDefines;

                for (int i = 0; i < fragmentDefines.length; i++) {
                    ShaderDefine define = fragmentDefines[i];
                    builder.append("#define " + define.keyName + " " + define.valueName + '\n');
                }
            }

            builder.append(new String(context.loadShaderSource(fragmentPath)));
            fragmentSource = builder.toString();
        }

        // Called over all SLOT_COUNT entries of slotLocations with the value -1.
        ArrayCopy.fillInts(slotLocations, 0, slotLocations.length, -1);
    }

    static {
        // Status reads use only index 0. matrixBuffer holds sixteen floats, enough for a 4x4
        // matrix, and both arrays are shared by every instance.
        statusBuffer = new int[2];
        matrixBuffer = new float[16];
    }
}
