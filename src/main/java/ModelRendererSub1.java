/*
 * Keeps two tables of shader constant registers, one for a Direct3D vertex shader and one for a
 * pixel shader, and sends them to the device. The constructor loads each stage's bytecode from the
 * shader definition and registers the renderer with the device. The first call to isActive,
 * isReady or isEnabled creates the native shaders and sizes both tables from the terrain's
 * parameter definitions. Setters write four-float registers into constants[0] (vertex) or
 * constants[1] (pixel) and mark that stage dirty, and an upload method then copies each dirty
 * table through the device's native scratch memory. Both tables are null until initialisation, so
 * setters and uploads need it first.
 */
import jagdx.IDirect3DDevice;
import jagdx.IUnknown;

public final class ModelRendererSub1 extends ModelRenderer {
    /**
     * One flag per stage, indexed like constants (0 vertex, 1 pixel). Each constant setter raises
     * the flag of every stage it writes, and the upload methods lower it after sending that stage,
     * so an untouched stage is not re-sent.
     */
    boolean[] dirty;
    /**
     * Takes the device as a parameter for the delegated constructor and then stores device and
     * terrain in fields, which the lazy initialisers and uploads read later.
     */
    ModelRendererSub1(D3DToolkit renderDevice, DirectTerrain terrain,
                ShaderDefinition def) {
        this(renderDevice, def);
        // These assignments run after the delegated constructor has already called
        // registerRenderer, so the renderer is registered while renderDevice and terrain are still
        // unassigned.
        this.renderDevice = renderDevice;
        this.terrain = terrain;
    }

    /**
     * Works from its parameters alone and does not store renderDevice or terrain. Code reaching
     * isActive, the uploads or the release methods needs the three-argument constructor or another
     * assignment of those fields.
     */
    ModelRendererSub1(D3DToolkit renderDevice, ShaderDefinition def) {
        // Both stages start clean, so an upload before any setter sends nothing.
        this.dirty = new boolean[] { false, false };
        this.name = def.name;
        // A stage with no source keeps null bytecode and name, and the lazy initialisers then give
        // it a native handle of 0 without calling the device.
        if (def.vertexSource != null) {
            this.vertexShaderName = def.vertexSource;
            this.vertexBytecode = renderDevice.loadShaderBytes(this.vertexShaderName);
        }
        if (def.pixelSource != null) {
            this.pixelShaderName = def.pixelSource;
            this.pixelBytecode = renderDevice.loadShaderBytes(this.pixelShaderName);
        }
        // Paired with unregisterRenderer in each releaseResources variant.
        renderDevice.registerRenderer(this);
    }

    /**
     * Goes through releaseShaders, which frees the handles via the device's releaseShader rather
     * than IUnknown.Release and does not unregister the renderer.
     */
    @Override public void finalize() {
        this.releaseShaders();
    }

    /**
     * Row indices into constants and dirty used by the named writeVertexFloats and
     * writePixelFloats helpers; the indexed setters take the same 0 or 1 from the high half of the
     * index.
     */
    static final int VERTEX_STAGE = 0;
    static final int PIXEL_STAGE = 1;

    // The index holds the stage (vertex or pixel) in its high 16 bits and the register in its low 16 bits.
    @Override
    void setMaterialIndexed(final int index, final Matrix4 mat) {
        // For index 0x10003 the stage is 1 (pixel) and the register is 3, so the copy starts at
        // float offset 3 * 4 = 12.
        final int stage = index >> 16;
        // toFloatsFull fills the shared static scratch buffer, and 12 of its floats are copied,
        // filling three consecutive registers; from register 3 that is floats 12 to 23.
        // System.arraycopy checks bounds before copying, so a write past the table end throws and
        // leaves the table and dirty flag unchanged.
        System.arraycopy(mat.toFloatsFull(ModelRendererSub1.scratch), 0, this.constants[stage], (index & 0xFFFF) * 4, 12);
        this.dirty[stage] = true;
    }

    @Override
    void setMaterialNine(final int index, final Matrix4 mat) {
        final int stage = index >> 16;
        // toFloatsShort output is copied as 8 floats, which fill two registers starting at the
        // addressed one.
        System.arraycopy(mat.toFloatsShort(ModelRendererSub1.scratch), 0, this.constants[stage], (index & 0xFFFF) * 4, 8);
        this.dirty[stage] = true;
    }

    @Override
    void setMaterialTen(final int index, final Matrix4 mat) {
        final int stage = index >> 16;
        // All 16 floats of the full conversion are copied, filling four registers; from register 2
        // that is floats 8 to 23.
        System.arraycopy(mat.toFloatsFull(ModelRendererSub1.scratch), 0, this.constants[stage], (index & 0xFFFF) * 4, 16);
        this.dirty[stage] = true;
    }

    @Override
    void setColour(final int index, final float r, final float g, final float b) {
        final int stage = index >> 16;
        // Register number times four gives the float offset; the x, y and z lanes are written and
        // the w lane keeps its previous value.
        final int slot = (index & 0xFFFF) * 4;
        this.constants[stage][slot] = r;
        this.constants[stage][slot+1] = g;
        this.constants[stage][slot+2] = b;
        this.dirty[stage] = true;
    }

    @Override
    void setColourFour(final int index, final float a, final float b, final float c, final float d) {
        final int stage = index >> 16;
        // Writes all four lanes of one register, replacing any earlier w value.
        final int slot = (index & 0xFFFF) * 4;
        this.constants[stage][slot] = a;
        this.constants[stage][slot+1] = b;
        this.constants[stage][slot+2] = c;
        this.constants[stage][slot+3] = d;
        this.dirty[stage] = true;
    }

    @Override
    void setColourThree(final int index, final float r, final float g, final float b) {
        final int stage = index >> 16;
        // Same layout as setColour: lanes x, y, z written, w left alone.
        final int slot = (index & 0xFFFF) * 4;
        this.constants[stage][slot] = r;
        this.constants[stage][slot+1] = g;
        this.constants[stage][slot+2] = b;
        this.dirty[stage] = true;
    }

    @Override
    void fillFloatsModelAlt(final UniformDefinition buf, final float[] vals, final int count) {
        // The primary location is the vertex register and the secondary location the pixel
        // register. A negative value means the parameter is absent from that stage. The cast fails
        // unless buf is a UniformDefinitionIndexed.
        final int vertexSlot = ((UniformDefinitionIndexed) buf).getPrimaryLocation();
        // Both locations are read before the type check; a definition that is not
        // UniformDefinitionIndexed fails here with ClassCastException.
        final int pixelSlot = ((UniformDefinitionIndexed) buf).getSecondaryLocation();
        // The type check runs before any write, so a mismatched parameter throws
        // BufferArgumentException with an empty message and leaves both tables and flags
        // untouched.
        if (buf.getValueType(-1531774920) != ParameterType.INDIRECT) throw new BufferArgumentException(buf, "");
        // count is in floats, not registers: with slot 2 and count 6 the copy covers floats 8 to
        // 13, ending in the middle of register 3. A parameter present in both stages gets the same
        // values in each table.
        if (vertexSlot >= 0) this.writeVertexFloats(vertexSlot, vals, count);
        if (pixelSlot >= 0) this.writePixelFloats(pixelSlot, vals, count);
    }

    @Override
    void fillFloats(final UniformDefinition buf, final float[] vals, final int count) {
        final int vertexSlot = ((UniformDefinitionIndexed) buf).getPrimaryLocation();
        final int pixelSlot = ((UniformDefinitionIndexed) buf).getSecondaryLocation();
        // Same steps as fillFloatsModelAlt: INDIRECT parameters only, with the float array copied
        // to every stage whose location is non-negative.
        if (buf.getValueType(1898445032) != ParameterType.INDIRECT) throw new BufferArgumentException(buf, "");
        if (vertexSlot >= 0) this.writeVertexFloats(vertexSlot, vals, count);
        if (pixelSlot >= 0) this.writePixelFloats(pixelSlot, vals, count);
    }

    @Override
    void setMaterialFive(final UniformDefinition buf, final Matrix4 mat) {
        final int vertexSlot = ((UniformDefinitionIndexed) buf).getPrimaryLocation();
        final int pixelSlot = ((UniformDefinitionIndexed) buf).getSecondaryLocation();
        // MATRIX4X4 parameters take 16 floats, four registers per stage.
        if (buf.getValueType(715768332) != ParameterType.MATRIX4X4) throw new BufferArgumentException(buf, "");
        if (vertexSlot >= 0) this.writeVertexFloats(vertexSlot, mat.toFloatsFull(ModelRendererSub1.scratch), 16);
        // The matrix is converted again for the pixel copy, which refills scratch; each copy takes
        // its data straight after its own conversion.
        if (pixelSlot >= 0) this.writePixelFloats(pixelSlot, mat.toFloatsFull(ModelRendererSub1.scratch), 16);
    }

    @Override
    void setColourFourAlt(final int index, final float a, final float b, final float c, final float d) {
        final int stage = index >> 16;
        final int slot = (index & 0xFFFF) * 4;
        this.constants[stage][slot] = a;
        this.constants[stage][slot+1] = b;
        this.constants[stage][slot+2] = c;
        this.constants[stage][slot+3] = d;
        this.dirty[stage] = true;
    }

    @Override
    void setViewport(final UniformDefinition buf, final float x, final float y, final float width, final float height) {
        final int vertexSlot = ((UniformDefinitionIndexed) buf).getPrimaryLocation();
        final int pixelSlot = ((UniformDefinitionIndexed) buf).getSecondaryLocation();
        // FLOAT4 parameters get all four lanes; a stage whose location is negative is neither
        // written nor marked dirty.
        if (buf.getValueType(-1138510820) != ParameterType.FLOAT4) throw new BufferArgumentException(buf, "");
        if (vertexSlot >= 0) {
            final int s = vertexSlot * 4;
            this.constants[0][s+0] = x;
            this.constants[0][s+1] = y;
            this.constants[0][s+2] = width;
            this.constants[0][s+3] = height;
            this.dirty[0] = true;
        }
        if (pixelSlot >= 0) {
            final int s = pixelSlot * 4;
            this.constants[1][s+0] = x;
            this.constants[1][s+1] = y;
            this.constants[1][s+2] = width;
            this.constants[1][s+3] = height;
            this.dirty[1] = true;
        }
    }

    @Override
    void setScale(final UniformDefinition buf, final float val) {
        final int vertexSlot = ((UniformDefinitionIndexed) buf).getPrimaryLocation();
        final int pixelSlot = ((UniformDefinitionIndexed) buf).getSecondaryLocation();
        // Accepted when the first query gives FLOAT1 or the second gives FLOAT1_ALT; the exception
        // needs both comparisons to fail. Only lane x of each register is written.
        if (buf.getValueType(1299993240) != ParameterType.FLOAT1 && buf.getValueType(-1077462775) != ParameterType.FLOAT1_ALT) {
            throw new BufferArgumentException(buf, "");
        }
        if (vertexSlot >= 0) {
            this.constants[0][vertexSlot * 4] = val;
            this.dirty[0] = true;
        }
        if (pixelSlot >= 0) {
            this.constants[1][pixelSlot * 4] = val;
            this.dirty[1] = true;
        }
    }

    @Override
    void tint(final UniformDefinition buf, final float x, final float y, final float z) {
        final int vertexSlot = ((UniformDefinitionIndexed) buf).getPrimaryLocation();
        final int pixelSlot = ((UniformDefinitionIndexed) buf).getSecondaryLocation();
        // FLOAT3 parameters: lanes x, y, z are written and w is kept.
        if (buf.getValueType(-54880332) != ParameterType.FLOAT3) throw new BufferArgumentException(buf, "");
        if (vertexSlot >= 0) {
            final int s = vertexSlot * 4;
            this.constants[0][s+0] = x;
            this.constants[0][s+1] = y;
            this.constants[0][s+2] = z;
            this.dirty[0] = true;
        }
        if (pixelSlot >= 0) {
            final int s = pixelSlot * 4;
            this.constants[1][s+0] = x;
            this.constants[1][s+1] = y;
            this.constants[1][s+2] = z;
            this.dirty[1] = true;
        }
    }

    @Override
    void setOffset(final UniformDefinition buf, final float x, final float y) {
        final int vertexSlot = ((UniformDefinitionIndexed) buf).getPrimaryLocation();
        final int pixelSlot = ((UniformDefinitionIndexed) buf).getSecondaryLocation();
        // FLOAT2 parameters: only lanes x and y change.
        if (buf.getValueType(-199461968) != ParameterType.FLOAT2) throw new BufferArgumentException(buf, "");
        if (vertexSlot >= 0) {
            final int s = vertexSlot * 4;
            this.constants[0][s+0] = x;
            this.constants[0][s+1] = y;
            this.dirty[0] = true;
        }
        if (pixelSlot >= 0) {
            final int s = pixelSlot * 4;
            this.constants[1][s+0] = x;
            this.constants[1][s+1] = y;
            this.dirty[1] = true;
        }
    }

    @Override
    void setHeight(final UniformDefinition buf, final float val) {
        final int vertexSlot = ((UniformDefinitionIndexed) buf).getPrimaryLocation();
        final int pixelSlot = ((UniformDefinitionIndexed) buf).getSecondaryLocation();
        // Same acceptance rule as setScale: either of the two one-float types passes, and only
        // lane x is written.
        if (buf.getValueType(-1130452825) != ParameterType.FLOAT1 && buf.getValueType(-24099969) != ParameterType.FLOAT1_ALT) {
            throw new BufferArgumentException(buf, "");
        }
        if (vertexSlot >= 0) {
            this.constants[0][vertexSlot * 4] = val;
            this.dirty[0] = true;
        }
        if (pixelSlot >= 0) {
            this.constants[1][pixelSlot * 4] = val;
            this.dirty[1] = true;
        }
    }

    @Override
    void setAlpha(final UniformDefinition buf, final float val) {
        final int vertexSlot = ((UniformDefinitionIndexed) buf).getPrimaryLocation();
        final int pixelSlot = ((UniformDefinitionIndexed) buf).getSecondaryLocation();
        // One-float parameter, accepted under the same either-type rule as setScale and setHeight.
        if (buf.getValueType(2051403635) != ParameterType.FLOAT1 && buf.getValueType(481696130) != ParameterType.FLOAT1_ALT) {
            throw new BufferArgumentException(buf, "");
        }
        if (vertexSlot >= 0) {
            this.constants[0][vertexSlot * 4] = val;
            this.dirty[0] = true;
        }
        if (pixelSlot >= 0) {
            this.constants[1][pixelSlot * 4] = val;
            this.dirty[1] = true;
        }
    }

    @Override
    void setOffsetXY(final UniformDefinition buf, final float x, final float y) {
        final int vertexSlot = ((UniformDefinitionIndexed) buf).getPrimaryLocation();
        final int pixelSlot = ((UniformDefinitionIndexed) buf).getSecondaryLocation();
        // Same two-lane write as setOffset for FLOAT2 parameters.
        if (buf.getValueType(-986042680) != ParameterType.FLOAT2) throw new BufferArgumentException(buf, "");
        if (vertexSlot >= 0) {
            final int s = vertexSlot * 4;
            this.constants[0][s+0] = x;
            this.constants[0][s+1] = y;
            this.dirty[0] = true;
        }
        if (pixelSlot >= 0) {
            final int s = pixelSlot * 4;
            this.constants[1][s+0] = x;
            this.constants[1][s+1] = y;
            this.dirty[1] = true;
        }
    }

    @Override
    void setWidth(final UniformDefinition buf, final float val) {
        final int vertexSlot = ((UniformDefinitionIndexed) buf).getPrimaryLocation();
        final int pixelSlot = ((UniformDefinitionIndexed) buf).getSecondaryLocation();
        // Same either-type check and single-lane write as the other one-float setters.
        if (buf.getValueType(1968128774) != ParameterType.FLOAT1 && buf.getValueType(1251989425) != ParameterType.FLOAT1_ALT) {
            throw new BufferArgumentException(buf, "");
        }
        if (vertexSlot >= 0) {
            this.constants[0][vertexSlot * 4] = val;
            this.dirty[0] = true;
        }
        if (pixelSlot >= 0) {
            this.constants[1][pixelSlot * 4] = val;
            this.dirty[1] = true;
        }
    }

    @Override
    void fillNormals(final UniformDefinition buf, final float[] vals, final int count) {
        final int vertexSlot = ((UniformDefinitionIndexed) buf).getPrimaryLocation();
        final int pixelSlot = ((UniformDefinitionIndexed) buf).getSecondaryLocation();
        // Takes an INDIRECT parameter and copies count floats from vals into each stage where the
        // parameter has a location.
        if (buf.getValueType(-1991950712) != ParameterType.INDIRECT) throw new BufferArgumentException(buf, "");
        if (vertexSlot >= 0) this.writeVertexFloats(vertexSlot, vals, count);
        if (pixelSlot >= 0) this.writePixelFloats(pixelSlot, vals, count);
    }

    @Override
    void setMaterialEight(final UniformDefinition buf, final Matrix4 mat) {
        final int vertexSlot = ((UniformDefinitionIndexed) buf).getPrimaryLocation();
        final int pixelSlot = ((UniformDefinitionIndexed) buf).getSecondaryLocation();
        // MATRIX2X4 parameters receive the 8-float short conversion, two registers per stage.
        if (buf.getValueType(-204463128) != ParameterType.MATRIX2X4) throw new BufferArgumentException(buf, "");
        if (vertexSlot >= 0) this.writeVertexFloats(vertexSlot, mat.toFloatsShort(ModelRendererSub1.scratch), 8);
        if (pixelSlot >= 0) this.writePixelFloats(pixelSlot, mat.toFloatsShort(ModelRendererSub1.scratch), 8);
    }

    @Override
    void setPaintIndexedTwo(final int index, final Matrix4 mat) {
        final int stage = index >> 16;
        // Indexed write of 12 floats from the full conversion, three registers, into the stage
        // named by the index's high half.
        System.arraycopy(mat.toFloatsFull(ModelRendererSub1.scratch), 0, this.constants[stage], (index & 0xFFFF) * 4, 12);
        this.dirty[stage] = true;
    }

    @Override
    void setColourRgba(final int index, final float r, final float g, final float b, final float a) {
        final int stage = index >> 16;
        // Writes all four lanes r, g, b, a of the addressed register.
        final int slot = (index & 0xFFFF) * 4;
        this.constants[stage][slot] = r;
        this.constants[stage][slot+1] = g;
        this.constants[stage][slot+2] = b;
        this.constants[stage][slot+3] = a;
        this.dirty[stage] = true;
    }

    @Override
    void setPaintSlot(final int index, final Matrix4 mat) {
        final int stage = index >> 16;
        // Indexed write of the 8-float short conversion, two registers.
        System.arraycopy(mat.toFloatsShort(ModelRendererSub1.scratch), 0, this.constants[stage], (index & 0xFFFF) * 4, 8);
        this.dirty[stage] = true;
    }

    @Override
    void setColourRgbaModel(final UniformDefinition buf, final float r, final float g, final float b, final float a) {
        final int vertexSlot = ((UniformDefinitionIndexed) buf).getPrimaryLocation();
        final int pixelSlot = ((UniformDefinitionIndexed) buf).getSecondaryLocation();
        // FLOAT4 check, then all four lanes in each stage whose location is non-negative.
        if (buf.getValueType(-582969765) != ParameterType.FLOAT4) throw new BufferArgumentException(buf, "");
        if (vertexSlot >= 0) {
            final int s = vertexSlot * 4;
            this.constants[0][s+0] = r;
            this.constants[0][s+1] = g;
            this.constants[0][s+2] = b;
            this.constants[0][s+3] = a;
            this.dirty[0] = true;
        }
        if (pixelSlot >= 0) {
            final int s = pixelSlot * 4;
            this.constants[1][s+0] = r;
            this.constants[1][s+1] = g;
            this.constants[1][s+2] = b;
            this.constants[1][s+3] = a;
            this.dirty[1] = true;
        }
    }

    @Override
    void fillFloatsModel(final UniformDefinition buf, final float[] vals, final int count) {
        final int vertexSlot = ((UniformDefinitionIndexed) buf).getPrimaryLocation();
        final int pixelSlot = ((UniformDefinitionIndexed) buf).getSecondaryLocation();
        // Same INDIRECT-only array copy as fillFloats, with count in floats.
        if (buf.getValueType(1041396126) != ParameterType.INDIRECT) throw new BufferArgumentException(buf, "");
        if (vertexSlot >= 0) this.writeVertexFloats(vertexSlot, vals, count);
        if (pixelSlot >= 0) this.writePixelFloats(pixelSlot, vals, count);
    }

    @Override
    void fillArrayIndexed(final int index, final float[] vals, final int count) {
        final int stage = index >> 16;
        // Raw indexed copy of count floats; System.arraycopy throws IndexOutOfBoundsException
        // before copying anything if the target range runs past the table, so dirty is not raised
        // then.
        System.arraycopy(vals, 0, this.constants[stage], (index & 0xFFFF) * 4, count);
        this.dirty[stage] = true;
    }

    @Override
    void fillArrayB(final int index, final float[] vals, final int count) {
        final int stage = index >> 16;
        // Same raw indexed copy as fillArrayIndexed.
        System.arraycopy(vals, 0, this.constants[stage], (index & 0xFFFF) * 4, count);
        this.dirty[stage] = true;
    }

    @Override
    void setMaterialFour(final UniformDefinition buf, final Matrix4 mat) {
        final int vertexSlot = ((UniformDefinitionIndexed) buf).getPrimaryLocation();
        final int pixelSlot = ((UniformDefinitionIndexed) buf).getSecondaryLocation();
        // Same 16-float, four-register write as setMaterialFive.
        if (buf.getValueType(608862613) != ParameterType.MATRIX4X4) throw new BufferArgumentException(buf, "");
        if (vertexSlot >= 0) this.writeVertexFloats(vertexSlot, mat.toFloatsFull(ModelRendererSub1.scratch), 16);
        if (pixelSlot >= 0) this.writePixelFloats(pixelSlot, mat.toFloatsFull(ModelRendererSub1.scratch), 16);
    }

    @Override
    void setColourRgbaAlt(final UniformDefinition buf, final float r, final float g, final float b, final float a) {
        final int vertexSlot = ((UniformDefinitionIndexed) buf).getPrimaryLocation();
        final int pixelSlot = ((UniformDefinitionIndexed) buf).getSecondaryLocation();
        // FLOAT4 check, then all four lanes in each stage with a location.
        if (buf.getValueType(496984558) != ParameterType.FLOAT4) throw new BufferArgumentException(buf, "");
        if (vertexSlot >= 0) {
            final int s = vertexSlot * 4;
            this.constants[0][s+0] = r;
            this.constants[0][s+1] = g;
            this.constants[0][s+2] = b;
            this.constants[0][s+3] = a;
            this.dirty[0] = true;
        }
        if (pixelSlot >= 0) {
            final int s = pixelSlot * 4;
            this.constants[1][s+0] = r;
            this.constants[1][s+1] = g;
            this.constants[1][s+2] = b;
            this.constants[1][s+3] = a;
            this.dirty[1] = true;
        }
    }

    @Override
    void setPaintIndexedAlt(final int index, final Matrix4 mat) {
        final int stage = index >> 16;
        // Indexed write of all 16 floats, four registers.
        System.arraycopy(mat.toFloatsFull(ModelRendererSub1.scratch), 0, this.constants[stage], (index & 0xFFFF) * 4, 16);
        this.dirty[stage] = true;
    }

    @Override
    void setMaterialSeven(final int index, final Matrix4 mat) {
        final int stage = index >> 16;
        // Indexed write of 12 floats, three registers, like setMaterialIndexed.
        System.arraycopy(mat.toFloatsFull(ModelRendererSub1.scratch), 0, this.constants[stage], (index & 0xFFFF) * 4, 12);
        this.dirty[stage] = true;
    }

    @Override
    void setPaint(final UniformDefinition buf, final Matrix4 mat) {
        final int vertexSlot = ((UniformDefinitionIndexed) buf).getPrimaryLocation();
        final int pixelSlot = ((UniformDefinitionIndexed) buf).getSecondaryLocation();
        // MATRIX4X4 check, then four registers of the full conversion per stage.
        if (buf.getValueType(-154087335) != ParameterType.MATRIX4X4) throw new BufferArgumentException(buf, "");
        if (vertexSlot >= 0) this.writeVertexFloats(vertexSlot, mat.toFloatsFull(ModelRendererSub1.scratch), 16);
        if (pixelSlot >= 0) this.writePixelFloats(pixelSlot, mat.toFloatsFull(ModelRendererSub1.scratch), 16);
    }

    @Override
    void setMaterial(final UniformDefinition buf, final Matrix4 mat) {
        final int vertexSlot = ((UniformDefinitionIndexed) buf).getPrimaryLocation();
        final int pixelSlot = ((UniformDefinitionIndexed) buf).getSecondaryLocation();
        // MATRIX2X4 check, then two registers of the short conversion per stage.
        if (buf.getValueType(1941302495) != ParameterType.MATRIX2X4) throw new BufferArgumentException(buf, "");
        if (vertexSlot >= 0) this.writeVertexFloats(vertexSlot, mat.toFloatsShort(ModelRendererSub1.scratch), 8);
        if (pixelSlot >= 0) this.writePixelFloats(pixelSlot, mat.toFloatsShort(ModelRendererSub1.scratch), 8);
    }

    /**
     * slot is a register number, converted to a float offset by multiplying by four, and count is
     * a float count; the copy goes through ArrayCopy.copyFloats rather than System.arraycopy.
     */
    final void writeVertexFloats(int slot, final float[] vals, final int count) {
        ArrayCopy.copyFloats(vals, 0, this.constants[ModelRendererSub1.VERTEX_STAGE], slot * 4, count);
        this.dirty[ModelRendererSub1.VERTEX_STAGE] = true;
    }

    @Override
    void fillArrayC(final int index, final float[] vals, final int count) {
        final int stage = index >> 16;
        System.arraycopy(vals, 0, this.constants[stage], (index & 0xFFFF) * 4, count);
        this.dirty[stage] = true;
    }

    /**
     * Same body as writeVertexFloats: copy into the vertex table at slot * 4 and mark it dirty.
     */
    final void writeVertexFloatsAlt(int slot, final float[] vals, final int count) {
        ArrayCopy.copyFloats(vals, 0, this.constants[ModelRendererSub1.VERTEX_STAGE], slot * 4, count);
        this.dirty[ModelRendererSub1.VERTEX_STAGE] = true;
    }

    /**
     * Same body as writeVertexFloats.
     */
    final void writeVertexFloatsAlt2(int slot, final float[] vals, final int count) {
        ArrayCopy.copyFloats(vals, 0, this.constants[ModelRendererSub1.VERTEX_STAGE], slot * 4, count);
        this.dirty[ModelRendererSub1.VERTEX_STAGE] = true;
    }

    @Override
    void setColourRgbaFour(final UniformDefinition buf, final float r, final float g, final float b, final float a) {
        final int vertexSlot = ((UniformDefinitionIndexed) buf).getPrimaryLocation();
        final int pixelSlot = ((UniformDefinitionIndexed) buf).getSecondaryLocation();
        // FLOAT4 check, then all four lanes in each stage with a location.
        if (buf.getValueType(-516407364) != ParameterType.FLOAT4) throw new BufferArgumentException(buf, "");
        if (vertexSlot >= 0) {
            final int s = vertexSlot * 4;
            this.constants[0][s+0] = r;
            this.constants[0][s+1] = g;
            this.constants[0][s+2] = b;
            this.constants[0][s+3] = a;
            this.dirty[0] = true;
        }
        if (pixelSlot >= 0) {
            final int s = pixelSlot * 4;
            this.constants[1][s+0] = r;
            this.constants[1][s+1] = g;
            this.constants[1][s+2] = b;
            this.constants[1][s+3] = a;
            this.dirty[1] = true;
        }
    }

    /**
     * A single buffer shared by every instance: each matrix setter converts into it and copies out
     * at once, so no other matrix setter, of this or any instance, may run between one conversion
     * and its copy.
     */
    static float[] scratch = new float[16];

    @Override
    void setMaterialSix(final UniformDefinition buf, final Matrix4 mat) {
        final int vertexSlot = ((UniformDefinitionIndexed) buf).getPrimaryLocation();
        final int pixelSlot = ((UniformDefinitionIndexed) buf).getSecondaryLocation();
        // MATRIX2X4 check, then two registers per stage from the short conversion.
        if (buf.getValueType(-1491221005) != ParameterType.MATRIX2X4) throw new BufferArgumentException(buf, "");
        if (vertexSlot >= 0) this.writeVertexFloats(vertexSlot, mat.toFloatsShort(ModelRendererSub1.scratch), 8);
        if (pixelSlot >= 0) this.writePixelFloats(pixelSlot, mat.toFloatsShort(ModelRendererSub1.scratch), 8);
    }

    @Override
    void setPaintModel(final UniformDefinition buf, final Matrix4 mat) {
        final int vertexSlot = ((UniformDefinitionIndexed) buf).getPrimaryLocation();
        final int pixelSlot = ((UniformDefinitionIndexed) buf).getSecondaryLocation();
        // MATRIX2X4 check, then two registers per stage from the short conversion.
        if (buf.getValueType(-113414807) != ParameterType.MATRIX2X4) throw new BufferArgumentException(buf, "");
        if (vertexSlot >= 0) this.writeVertexFloats(vertexSlot, mat.toFloatsShort(ModelRendererSub1.scratch), 8);
        if (pixelSlot >= 0) this.writePixelFloats(pixelSlot, mat.toFloatsShort(ModelRendererSub1.scratch), 8);
    }

    /**
     * Same body as writePixelFloats: copy into the pixel table at slot * 4 and mark it dirty.
     */
    final void writePixelFloatsAlt(int slot, final float[] vals, final int count) {
        ArrayCopy.copyFloats(vals, 0, this.constants[ModelRendererSub1.PIXEL_STAGE], slot * 4, count);
        this.dirty[ModelRendererSub1.PIXEL_STAGE] = true;
    }

    @Override
    void setColour3(final UniformDefinition buf, final float x, final float y, final float z) {
        final int vertexSlot = ((UniformDefinitionIndexed) buf).getPrimaryLocation();
        final int pixelSlot = ((UniformDefinitionIndexed) buf).getSecondaryLocation();
        // FLOAT3 check, then lanes x, y, z per stage; w is kept.
        if (buf.getValueType(495408762) != ParameterType.FLOAT3) throw new BufferArgumentException(buf, "");
        if (vertexSlot >= 0) {
            final int s = vertexSlot * 4;
            this.constants[0][s+0] = x;
            this.constants[0][s+1] = y;
            this.constants[0][s+2] = z;
            this.dirty[0] = true;
        }
        if (pixelSlot >= 0) {
            final int s = pixelSlot * 4;
            this.constants[1][s+0] = x;
            this.constants[1][s+1] = y;
            this.constants[1][s+2] = z;
            this.dirty[1] = true;
        }
    }

    /**
     * Index 0 holds vertex registers and index 1 pixel registers, four floats each, so register r
     * lives at floats 4r to 4r+3. Both rows stay null until a lazy initialiser allocates them, and
     * any setter called before that throws NullPointerException.
     */
    float[][] constants = new float[2][];
    /**
     * Set by the constructor from renderDevice.loadShaderBytes and handed to the device when the
     * first lazy initialiser creates the shader.
     */
    byte[] vertexBytecode;
    byte[] pixelBytecode;
    /** The shader names the bytecode was loaded under; null for a stage without a shader. */
    String vertexShaderName;
    String pixelShaderName;
    /**
     * Native shader handle, with 0 meaning none. The lazy initialiser sets it, and each release
     * path resets it to 0 so that a second release skips it.
     */
    long vertexShader;
    long pixelShader;
    /**
     * Provides the native device, the memory writer and the constantsAddress scratch area used by
     * uploads.
     */
    D3DToolkit renderDevice;
    /**
     * Source of the part list and the parameter definitions the lazy initialisers use to size the
     * tables.
     */
    DirectTerrain terrain;
    /**
     * Becomes true only at the end of a successful initialisation, after both tables exist; from
     * then on the three initialisers return true at once.
     */
    boolean initialised = false;

    /**
     * Same body as writePixelFloats.
     */
    final void writePixelFloatsAlt2(int slot, final float[] vals, final int count) {
        ArrayCopy.copyFloats(vals, 0, this.constants[ModelRendererSub1.PIXEL_STAGE], slot * 4, count);
        this.dirty[ModelRendererSub1.PIXEL_STAGE] = true;
    }

    @Override
    void fillArray(final int index, final float[] vals, final int count) {
        final int stage = index >> 16;
        System.arraycopy(vals, 0, this.constants[stage], (index & 0xFFFF) * 4, count);
        this.dirty[stage] = true;
    }

    // Copies the dirty constant stages into native memory and hands them to the device.
    void uploadConstants() {
        // Sends the whole table, not just the changed registers: every float goes to
        // constantsAddress + i * 4, four bytes per float. A 24-float vertex table gives 24 writes
        // and a count of 6 registers.
        if (this.dirty[0]) {
            for (int i = 0; i < this.constants[0].length; i++) {
                this.renderDevice.memory.putFloat(this.renderDevice.constantsAddress + i * 4, this.constants[0][i]);
            }
            // Registers are loaded from register 0 upward, matching the zero-based offsets the
            // setters used.
            IDirect3DDevice.SetVertexShaderConstantF(this.renderDevice.device, 0, this.renderDevice.constantsAddress,
                            this.constants[0].length / 4);
            this.dirty[0] = false;
        }
        // The pixel stage reuses the same native area the vertex stage just filled; Direct3D
        // copies the constants during SetVertexShaderConstantF, so the vertex call must come first
        // and finish before this loop overwrites the area.
        if (this.dirty[1]) {
            for (int i = 0; i < this.constants[1].length; i++) {
                this.renderDevice.memory.putFloat(this.renderDevice.constantsAddress + i * 4, this.constants[1][i]);
            }
            IDirect3DDevice.SetPixelShaderConstantF(this.renderDevice.device, 0, this.renderDevice.constantsAddress,
                            this.constants[1].length / 4);
            // The flag drops only after the device call, so a table is not marked clean before it
            // is sent.
            this.dirty[1] = false;
        }
    }

    /**
     * Same steps as uploadConstants: each dirty table is written to the shared native area, handed
     * to the device from register 0, and its flag is cleared.
     */
    void uploadConstantsAlt() {
        if (this.dirty[0]) {
            for (int i = 0; i < this.constants[0].length; i++) {
                this.renderDevice.memory.putFloat(this.renderDevice.constantsAddress + i * 4, this.constants[0][i]);
            }
            IDirect3DDevice.SetVertexShaderConstantF(this.renderDevice.device, 0, this.renderDevice.constantsAddress,
                            this.constants[0].length / 4);
            this.dirty[0] = false;
        }
        if (this.dirty[1]) {
            for (int i = 0; i < this.constants[1].length; i++) {
                this.renderDevice.memory.putFloat(this.renderDevice.constantsAddress + i * 4, this.constants[1][i]);
            }
            IDirect3DDevice.SetPixelShaderConstantF(this.renderDevice.device, 0, this.renderDevice.constantsAddress,
                            this.constants[1].length / 4);
            this.dirty[1] = false;
        }
    }

    /**
     * Same steps as uploadConstants, vertex stage first, then pixel.
     */
    void uploadConstantsAlt2() {
        if (this.dirty[0]) {
            for (int i = 0; i < this.constants[0].length; i++) {
                this.renderDevice.memory.putFloat(this.renderDevice.constantsAddress + i * 4, this.constants[0][i]);
            }
            IDirect3DDevice.SetVertexShaderConstantF(this.renderDevice.device, 0, this.renderDevice.constantsAddress,
                            this.constants[0].length / 4);
            this.dirty[0] = false;
        }
        if (this.dirty[1]) {
            for (int i = 0; i < this.constants[1].length; i++) {
                this.renderDevice.memory.putFloat(this.renderDevice.constantsAddress + i * 4, this.constants[1][i]);
            }
            IDirect3DDevice.SetPixelShaderConstantF(this.renderDevice.device, 0, this.renderDevice.constantsAddress,
                            this.constants[1].length / 4);
            this.dirty[1] = false;
        }
    }

    @Override
    public boolean isActive() {
        if (this.initialised) return true;
        // A stage without bytecode gets handle 0 and no device call is made for it.
        this.vertexShader = this.vertexBytecode == null
                        ? 0
                        : IDirect3DDevice.CreateVertexShader(this.renderDevice.device, this.vertexBytecode);
        this.pixelShader = this.pixelBytecode == null ? 0
                        : IDirect3DDevice.CreatePixelShader(this.renderDevice.device, this.pixelBytecode);
        // With neither shader created it returns false and leaves initialised false, so the next
        // call tries to create both again.
        if (this.vertexShader == 0 && this.pixelShader == 0) return false;
        // Stays -1 if this renderer is not among the terrain's parts; the loop compares by
        // identity, not equals.
        int partIndex = -1;
        for (int i = 0; i < this.terrain.getPartCount(-2039489632); i++) {
            final Object part = this.terrain.getPartAt(i, 16711935);
            if (part == this) { partIndex = i; break; }
        }
        int primaryCount = this.terrain.getPrimaryCount(1745726675);
        int secondaryCount = this.terrain.getSecondaryCountOf(-989810107);
        for (int i = 0; i < primaryCount; i++) {
            this.terrain.getSubByIndex(i, 411701405).hasLocation(partIndex);
        }
        for (int i = 0; i < secondaryCount; i++) {
            this.terrain.getSubAt(i, -891872525).hasLocation(partIndex);
        }
        int vertexFloats = 0;
        int pixelFloats = 0;
        // Selects which entry of each definition's primaryLocations and secondaryLocations belongs
        // to this renderer.
        int bufferIndex = this.terrain.findPartIndex(this, (byte) 15);
        // Definitions are walked as one sequence, primaries first and then secondaries at i -
        // primaryCount, so both kinds feed the same maxima.
        for (int i = 0; i < primaryCount + secondaryCount; i++) {
            final UniformDefinitionIndexed node = (UniformDefinitionIndexed) (i < primaryCount ? this.terrain.getSubByIndex(i, 411701405) : this.terrain.getSubAt(i - primaryCount, 309666016));
            ParameterType type = node.getValueType(2044619671);
            int size = 1;
            // For an INDIRECT parameter the expected element type decides the per-element size and
            // getIntValue supplies the element count. Five elements of a type in the times-four
            // group take 20 registers.
            if (type == ParameterType.INDIRECT) {
                type = node.getExpectedType(1641457177);
                size = node.getIntValue(-1448439784);
            }
            // number of registers taken by one value of this type
            switch (type.id * 629921771) {
            case 4:
            case 20:
            case 50:
            case 112: break;
            case 6:
            case 30:
            case 38:
            case 49: size *= 3; break;
            case 27:
            case 70:
            case 74:
            case 83: size *= 2; break;
            case 35:
            case 75:
            case 99:
            case 122: size *= 4; break;
            default: size = 0; break;
            }
            // Despite the name, vertexFloats counts registers: it holds the largest location +
            // size over all parameters. A 4-register parameter at register 4 gives end 8, and a
            // 1-register one at register 10 gives end 11, so the result is 11.
            if (node.primaryLocations[bufferIndex] >= 0) {
                final int end = node.primaryLocations[bufferIndex] + size;
                if (vertexFloats < end) vertexFloats = end;
            }
            if (node.secondaryLocations[bufferIndex] >= 0) {
                final int end = node.secondaryLocations[bufferIndex] + size;
                if (pixelFloats < end) pixelFloats = end;
            }
        }
        // Registers times four floats: 11 vertex registers give a 44-float table. New arrays start
        // zero-filled, so registers no setter has written are uploaded as zeros.
        this.constants[0] = new float[vertexFloats * 4];
        this.constants[1] = new float[pixelFloats * 4];
        // Set only after both tables exist, so no setter can see a half-initialised renderer once
        // this returns true.
        this.initialised = true;
        return true;
    }

    @Override
    void setSlotTexture(final int slot, final int samplerSlot, final Texture texture) {
        // The sampler slot is selected on the device before the texture is bound. This path never
        // touches the constant tables or dirty flags.
        this.renderDevice.bindSlot(samplerSlot);
        this.renderDevice.bindTexture(texture);
    }

    @Override
    void setTextureSlot(final int slot, final int samplerSlot, final Texture texture) {
        // Same two device calls: select samplerSlot, then bind the texture.
        this.renderDevice.bindSlot(samplerSlot);
        this.renderDevice.bindTexture(texture);
    }

    @Override
    void setTextureSlotModel(final UniformDefinition buf, final int samplerSlot, final Texture texture) {
        // Binds through the device like setSlotTexture; the constant tables are not involved.
        this.renderDevice.bindSlot(samplerSlot);
        this.renderDevice.bindTexture(texture);
    }

    @Override
    void setTexture(final UniformDefinition buf, final int samplerSlot, final Texture texture) {
        // Same two device calls: select samplerSlot, then bind the texture.
        this.renderDevice.bindSlot(samplerSlot);
        this.renderDevice.bindTexture(texture);
    }

    @Override
    public boolean isReady() {
        // Same lazy initialisation as isActive. Whichever of the three initialisers runs first
        // does the work, and the others then return true from this check.
        if (this.initialised) return true;
        this.vertexShader = this.vertexBytecode == null
                        ? 0
                        : IDirect3DDevice.CreateVertexShader(this.renderDevice.device, this.vertexBytecode);
        this.pixelShader = this.pixelBytecode == null ? 0
                        : IDirect3DDevice.CreatePixelShader(this.renderDevice.device, this.pixelBytecode);
        // Returns false without marking the renderer initialised when neither shader could be
        // created, so a later call can retry.
        if (this.vertexShader == 0 && this.pixelShader == 0) return false;
        int partIndex = -1;
        for (int i = 0; i < this.terrain.getPartCount(-1867312899); i++) {
            final Object part = this.terrain.getPartAt(i, 16711935);
            if (part == this) { partIndex = i; break; }
        }
        int primaryCount = this.terrain.getPrimaryCount(548231891);
        int secondaryCount = this.terrain.getSecondaryCountOf(-1231312494);
        for (int i = 0; i < primaryCount; i++) {
            this.terrain.getSubByIndex(i, 411701405).hasLocation(partIndex);
        }
        for (int i = 0; i < secondaryCount; i++) {
            this.terrain.getSubAt(i, 211588156).hasLocation(partIndex);
        }
        int vertexFloats = 0;
        int pixelFloats = 0;
        int bufferIndex = this.terrain.findPartIndex(this, (byte) 15);
        for (int i = 0; i < primaryCount + secondaryCount; i++) {
            final UniformDefinitionIndexed node = (UniformDefinitionIndexed) (i < primaryCount ? this.terrain.getSubByIndex(i, 411701405) : this.terrain.getSubAt(i - primaryCount, 203060938));
            ParameterType type = node.getValueType(1079809681);
            int size = 1;
            if (type == ParameterType.INDIRECT) {
                type = node.getExpectedType(165792509);
                size = node.getIntValue(1032781475);
            }
            // number of registers taken by one value of this type
            switch (type.id * 629921771) {
            case 4:
            case 20:
            case 50:
            case 112: break;
            case 6:
            case 30:
            case 38:
            case 49: size *= 3; break;
            case 27:
            case 70:
            case 74:
            case 83: size *= 2; break;
            case 35:
            case 75:
            case 99:
            case 122: size *= 4; break;
            default: size = 0; break;
            }
            if (node.primaryLocations[bufferIndex] >= 0) {
                final int end = node.primaryLocations[bufferIndex] + size;
                if (vertexFloats < end) vertexFloats = end;
            }
            if (node.secondaryLocations[bufferIndex] >= 0) {
                final int end = node.secondaryLocations[bufferIndex] + size;
                if (pixelFloats < end) pixelFloats = end;
            }
        }
        // Each table gets the highest register end times four floats, so a stage no parameter uses
        // gets a zero-length array.
        this.constants[0] = new float[vertexFloats * 4];
        this.constants[1] = new float[pixelFloats * 4];
        this.initialised = true;
        return true;
    }

    @Override
    public boolean isEnabled() {
        // Same lazy initialisation as isActive and isReady; only one of them does the work,
        // because initialised short-circuits the rest.
        if (this.initialised) return true;
        this.vertexShader = this.vertexBytecode == null
                        ? 0
                        : IDirect3DDevice.CreateVertexShader(this.renderDevice.device, this.vertexBytecode);
        this.pixelShader = this.pixelBytecode == null ? 0
                        : IDirect3DDevice.CreatePixelShader(this.renderDevice.device, this.pixelBytecode);
        // No shader for either stage means failure with the state left uninitialised.
        if (this.vertexShader == 0 && this.pixelShader == 0) return false;
        int partIndex = -1;
        for (int i = 0; i < this.terrain.getPartCount(-1782932010); i++) {
            final Object part = this.terrain.getPartAt(i, 16711935);
            if (part == this) { partIndex = i; break; }
        }
        int primaryCount = this.terrain.getPrimaryCount(42910279);
        int secondaryCount = this.terrain.getSecondaryCountOf(1638509569);
        for (int i = 0; i < primaryCount; i++) {
            this.terrain.getSubByIndex(i, 411701405).hasLocation(partIndex);
        }
        for (int i = 0; i < secondaryCount; i++) {
            this.terrain.getSubAt(i, 1045327648).hasLocation(partIndex);
        }
        int vertexFloats = 0;
        int pixelFloats = 0;
        int bufferIndex = this.terrain.findPartIndex(this, (byte) 15);
        for (int i = 0; i < primaryCount + secondaryCount; i++) {
            final UniformDefinitionIndexed node = (UniformDefinitionIndexed) (i < primaryCount ? this.terrain.getSubByIndex(i, 411701405) : this.terrain.getSubAt(i - primaryCount, -1217670156));
            ParameterType type = node.getValueType(727823491);
            int size = 1;
            if (type == ParameterType.INDIRECT) {
                type = node.getExpectedType(223418995);
                size = node.getIntValue(-569291184);
            }
            // number of registers taken by one value of this type
            switch (type.id * 629921771) {
            case 4:
            case 20:
            case 50:
            case 112: break;
            case 6:
            case 30:
            case 38:
            case 49: size *= 3; break;
            case 27:
            case 70:
            case 74:
            case 83: size *= 2; break;
            case 35:
            case 75:
            case 99:
            case 122: size *= 4; break;
            default: size = 0; break;
            }
            if (node.primaryLocations[bufferIndex] >= 0) {
                final int end = node.primaryLocations[bufferIndex] + size;
                if (vertexFloats < end) vertexFloats = end;
            }
            if (node.secondaryLocations[bufferIndex] >= 0) {
                final int end = node.secondaryLocations[bufferIndex] + size;
                if (pixelFloats < end) pixelFloats = end;
            }
        }
        // Sizes both tables from the collected register maxima, and only then sets the initialised
        // flag.
        this.constants[0] = new float[vertexFloats * 4];
        this.constants[1] = new float[pixelFloats * 4];
        this.initialised = true;
        return true;
    }

    /**
     * Releases through the device's releaseShader and zeroes each handle. The renderer stays
     * registered and initialised stays true, so the lazy initialisers will not create the handles
     * again.
     */
    void releaseShaders() {
        if (this.vertexShader != 0) {
            this.renderDevice.releaseShader(this.vertexShader);
            this.vertexShader = 0;
        }
        if (this.pixelShader != 0) {
            this.renderDevice.releaseShader(this.pixelShader);
            this.pixelShader = 0;
        }
    }

    /**
     * Delegates to releaseShaders.
     */
    void releaseShadersAlt() {
        this.releaseShaders();
    }

    /**
     * Delegates to releaseShaders.
     */
    void releaseShadersAlt2() {
        this.releaseShaders();
    }

    @Override
    void setOffsetThree(final UniformDefinition buf, final float x, final float y) {
        final int vertexSlot = ((UniformDefinitionIndexed) buf).getPrimaryLocation();
        final int pixelSlot = ((UniformDefinitionIndexed) buf).getSecondaryLocation();
        // FLOAT2 check, then lanes x and y in each stage with a location.
        if (buf.getValueType(-142257793) != ParameterType.FLOAT2) throw new BufferArgumentException(buf, "");
        if (vertexSlot >= 0) {
            final int s = vertexSlot * 4;
            this.constants[0][s+0] = x;
            this.constants[0][s+1] = y;
            this.dirty[0] = true;
        }
        if (pixelSlot >= 0) {
            final int s = pixelSlot * 4;
            this.constants[1][s+0] = x;
            this.constants[1][s+1] = y;
            this.dirty[1] = true;
        }
    }

    /**
     * Same body as writePixelFloats.
     */
    final void writePixelFloatsAlt3(int slot, final float[] vals, final int count) {
        ArrayCopy.copyFloats(vals, 0, this.constants[ModelRendererSub1.PIXEL_STAGE], slot * 4, count);
        this.dirty[ModelRendererSub1.PIXEL_STAGE] = true;
    }

    /**
     * slot is a register number and count a float count; the values go to the pixel table at slot
     * * 4 and that stage is marked for the next upload.
     */
    final void writePixelFloats(int slot, final float[] vals, final int count) {
        ArrayCopy.copyFloats(vals, 0, this.constants[ModelRendererSub1.PIXEL_STAGE], slot * 4, count);
        this.dirty[ModelRendererSub1.PIXEL_STAGE] = true;
    }

    /**
     * Same body as writePixelFloats.
     */
    final void writePixelFloatsAlt4(int slot, final float[] vals, final int count) {
        ArrayCopy.copyFloats(vals, 0, this.constants[ModelRendererSub1.PIXEL_STAGE], slot * 4, count);
        this.dirty[ModelRendererSub1.PIXEL_STAGE] = true;
    }

    @Override
    void setOffsetAlt(final UniformDefinition buf, final float x, final float y) {
        final int vertexSlot = ((UniformDefinitionIndexed) buf).getPrimaryLocation();
        final int pixelSlot = ((UniformDefinitionIndexed) buf).getSecondaryLocation();
        // FLOAT2 check, then lanes x and y per stage, like setOffset.
        if (buf.getValueType(1054908615) != ParameterType.FLOAT2) throw new BufferArgumentException(buf, "");
        if (vertexSlot >= 0) {
            final int s = vertexSlot * 4;
            this.constants[0][s+0] = x;
            this.constants[0][s+1] = y;
            this.dirty[0] = true;
        }
        if (pixelSlot >= 0) {
            final int s = pixelSlot * 4;
            this.constants[1][s+0] = x;
            this.constants[1][s+1] = y;
            this.dirty[1] = true;
        }
    }

    @Override
    void setPaintIndexed(final int index, final Matrix4 mat) {
        final int stage = index >> 16;
        // Indexed write of 12 floats, three registers, from the full conversion.
        System.arraycopy(mat.toFloatsFull(ModelRendererSub1.scratch), 0, this.constants[stage], (index & 0xFFFF) * 4, 12);
        this.dirty[stage] = true;
    }

    @Override
    public void releaseResources() {
        // Releases each handle directly through IUnknown.Release and zeroes it. Then it undoes the
        // constructor's registerRenderer; the constant tables and initialised flag are left as
        // they are.
        if (this.vertexShader != 0) {
            IUnknown.Release(this.vertexShader);
            this.vertexShader = 0;
        }
        if (this.pixelShader != 0) {
            IUnknown.Release(this.pixelShader);
            this.pixelShader = 0;
        }
        this.renderDevice.unregisterRenderer(this);
    }

    @Override
    public void releaseResourcesAlt3() {
        // Same steps as releaseResources: release both handles, zero them, unregister.
        if (this.vertexShader != 0) {
            IUnknown.Release(this.vertexShader);
            this.vertexShader = 0;
        }
        if (this.pixelShader != 0) {
            IUnknown.Release(this.pixelShader);
            this.pixelShader = 0;
        }
        this.renderDevice.unregisterRenderer(this);
    }

    @Override
    public void releaseResourcesAlt2() {
        // Same steps as releaseResources.
        if (this.vertexShader != 0) {
            IUnknown.Release(this.vertexShader);
            this.vertexShader = 0;
        }
        if (this.pixelShader != 0) {
            IUnknown.Release(this.pixelShader);
            this.pixelShader = 0;
        }
        this.renderDevice.unregisterRenderer(this);
    }

    @Override
    public void releaseResourcesAlt() {
        // Same steps as releaseResources.
        if (this.vertexShader != 0) {
            IUnknown.Release(this.vertexShader);
            this.vertexShader = 0;
        }
        if (this.pixelShader != 0) {
            IUnknown.Release(this.pixelShader);
            this.pixelShader = 0;
        }
        this.renderDevice.unregisterRenderer(this);
    }

    @Override
    void setMaterialTwo(final UniformDefinition buf, final Matrix4 mat) {
        final int vertexSlot = ((UniformDefinitionIndexed) buf).getPrimaryLocation();
        final int pixelSlot = ((UniformDefinitionIndexed) buf).getSecondaryLocation();
        // MATRIX2X4 check, then two registers of the short conversion per stage.
        if (buf.getValueType(1552308744) != ParameterType.MATRIX2X4) throw new BufferArgumentException(buf, "");
        if (vertexSlot >= 0) this.writeVertexFloats(vertexSlot, mat.toFloatsShort(ModelRendererSub1.scratch), 8);
        if (pixelSlot >= 0) this.writePixelFloats(pixelSlot, mat.toFloatsShort(ModelRendererSub1.scratch), 8);
    }

    @Override
    void applyMaterial(final UniformDefinition buf, final Matrix4 mat) {
        final int vertexSlot = ((UniformDefinitionIndexed) buf).getPrimaryLocation();
        final int pixelSlot = ((UniformDefinitionIndexed) buf).getSecondaryLocation();
        // MATRIX2X4 check, then two registers of the short conversion per stage.
        if (buf.getValueType(1203164170) != ParameterType.MATRIX2X4) throw new BufferArgumentException(buf, "");
        if (vertexSlot >= 0) this.writeVertexFloats(vertexSlot, mat.toFloatsShort(ModelRendererSub1.scratch), 8);
        if (pixelSlot >= 0) this.writePixelFloats(pixelSlot, mat.toFloatsShort(ModelRendererSub1.scratch), 8);
    }

    @Override
    void setMaterialThree(final UniformDefinition buf, final Matrix4 mat) {
        final int vertexSlot = ((UniformDefinitionIndexed) buf).getPrimaryLocation();
        final int pixelSlot = ((UniformDefinitionIndexed) buf).getSecondaryLocation();
        // MATRIX2X4 check, then the 8-float short conversion goes into every stage with a
        // non-negative location.
        if (buf.getValueType(-1744636623) != ParameterType.MATRIX2X4) throw new BufferArgumentException(buf, "");
        if (vertexSlot >= 0) this.writeVertexFloats(vertexSlot, mat.toFloatsShort(ModelRendererSub1.scratch), 8);
        if (pixelSlot >= 0) this.writePixelFloats(pixelSlot, mat.toFloatsShort(ModelRendererSub1.scratch), 8);
    }
}
