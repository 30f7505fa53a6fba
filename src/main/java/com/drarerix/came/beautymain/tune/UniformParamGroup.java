/*
 * Drives a shader program whose textures and uniforms are supplied at run time by name. Texture
 * entries are loaded later by a queued TextureEntryLoadTask. Float, float-array, ratio and int
 * uniforms are kept in per-kind lists. Before each draw, onBeforeDraw calls bindUniforms, which
 * binds the textures from unit 1 upward and sends every stored value. Nothing is bound until
 * onInit has built the ShaderProgram wrapper, and release recycles every listed texture.
 */
package com.drarerix.came.beautymain.tune;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.renvozo.core.parse.MteDict;
import com.renvozo.core.types.NativeBitmap;
import com.drarerix.came.beautymain.utils.TextureUtils;

import java.nio.FloatBuffer;
import java.util.ArrayList;

public class UniformParamGroup extends BaseShaderGroup {
    /**
     * Null until onInit. bindUniforms does nothing while it is null or while its program id is 0.
     */
    private ShaderProgram program = null;
    /**
     * Package-visible so TextureEntryLoadTask can add and update entries. When textureUnits is
     * null, list order decides the texture unit order.
     */
    ArrayList<TextureEntry> textureEntries = new ArrayList<>();
    private ArrayList<FloatArrayUniform> floatArrayUniforms = new ArrayList<>();
    private ArrayList<FloatUniform> floatUniforms = new ArrayList<>();
    private ArrayList<RatioUniform> ratioUniforms = new ArrayList<>();
    private ArrayList<IntUniform> intUniforms = new ArrayList<>();
    /**
     * Optional list of indexes into textureEntries; when it is null, entries are bound in list
     * order instead.
     */
    private int[] textureUnits = null;

    public static class TextureEntry {
        /**
         * Set by the int constructor. For other sources it stays 0 until a load task assigns it.
         */
        int textureId;
        String uniformName;
        String path = null;
        NativeBitmap nativeBitmap = null;
        Bitmap bitmap = null;

        public TextureEntry(String path, String uniformName) {
            this.path = path;
            this.uniformName = uniformName;
        }

        public TextureEntry(NativeBitmap bitmap, String uniformName) {
            nativeBitmap = bitmap;
            this.uniformName = uniformName;
        }

        public TextureEntry(Bitmap bitmap, String uniformName) {
            this.bitmap = bitmap;
            this.uniformName = uniformName;
        }

        public TextureEntry(int textureId, String uniformName) {
            this.textureId = textureId;
            this.uniformName = uniformName;
        }
    }

    public static class ShaderProgram {
        String vertexName;
        String fragmentName;
        int programId;

        public ShaderProgram(String vertexName, String fragmentName, int programId) {
            this.vertexName = vertexName;
            this.fragmentName = fragmentName;
            this.programId = programId;
        }

        public int getAttribLocation(String name) {
            return GLES20.glGetAttribLocation(programId, name);
        }

        public int getUniformLocation(String name) {
            return GLES20.glGetUniformLocation(programId, name);
        }

    }

    public UniformParamGroup(Context context) {
        super(context);
    }

    public UniformParamGroup(Context context, String vertexName, String fragmentName) {
        super(context, vertexName, fragmentName);
    }


    @Override
    public void release() {
        super.release();
        if (textureEntries != null) {
            for (TextureEntry e : textureEntries) {
                e.textureId = TextureUtils.recycleTexture(e.textureId);
            }
        }
    }

    @Override
    protected void onInit() {
        super.onInit();
        // Built after the base init, from the names and program id that the base leaves in place.
        program = new ShaderProgram(vertexName, fragmentName, programId);
    }

    @Override
    public void drawFrame(int inputTextureId, FloatBuffer mtvPositionBuffer, FloatBuffer mtvTextureBuffer,
                          boolean isRBGATexture) {
        super.drawFrame(inputTextureId, mtvPositionBuffer, mtvTextureBuffer, isRBGATexture);
    }


    public void setTextureUnits(int[] units) {
        // Stored by reference, so later edits to the array change which entries are bound.
        textureUnits = units;
    }

    public void addFloatArrayUniform(FloatArrayUniform u, boolean first) {
        // With first true the uniform is appended without checking names. With false, every entry
        // with the same name is updated and the uniform is appended only if none matched. Example:
        // two calls for one name with first false leave one entry holding the second value. Two
        // calls with first true keep both entries, and the later one is sent last.
        if (!first) {
            first = true;
            for (FloatArrayUniform t : floatArrayUniforms) {
                if (t.name.equals(u.name)) {
                    first = false;
                    t.values = u.values;
                }
            }
        }
        if (first) {
            floatArrayUniforms.add(u);
        }
    }

    public void addFloatUniform(FloatUniform u, boolean first) {
        // Same name-matching rule as addFloatArrayUniform, copying only the value.
        if (!first) {
            first = true;
            for (FloatUniform t : floatUniforms) {
                if (t.name.equals(u.name)) {
                    first = false;
                    t.value = u.value;
                }
            }
        }
        if (first) {
            floatUniforms.add(u);
        }
    }

    public void addRatioUniform(RatioUniform u, boolean first) {
        // A matching entry takes both the numerator and the denominator.
        if (!first) {
            first = true;
            for (RatioUniform t : ratioUniforms) {
                if (t.name.equals(u.name)) {
                    first = false;
                    t.denominator = u.denominator;
                    t.numerator = u.numerator;
                }
            }
        }
        if (first) {
            ratioUniforms.add(u);
        }
    }

    public void addIntUniform(IntUniform u, boolean first) {
        if (!first) {
            first = true;
            for (IntUniform t : intUniforms) {
                if (t.name.equals(u.name)) {
                    first = false;
                    t.unit = u.unit;
                }
            }
        }
        if (first) {
            intUniforms.add(u);
        }
    }

    public void addTexture(TextureEntry entry, boolean replace) {
        // The texture is loaded only when the queued task runs; see TextureEntryLoadTask for how
        // replace is handled.
        runOnDraw(new TextureEntryLoadTask(this, replace, entry));
    }

    /**
     * Binds the loaded textures from the given texture unit on and sets all uniform values.
     */
    protected void bindUniforms(final int startingUnit) {
        if (program == null) return;
        if (program.programId == 0) return;
        int unit = startingUnit;
        // Example with startingUnit 1 and three entries whose second id is -1: the first binds on
        // unit 1 and the third on unit 3. Unit 2 is left unbound because the counter still
        // advances.
        if (textureUnits == null) {
            for (TextureEntry t : textureEntries) {
                if (t.textureId != -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, t.textureId);
                    GLES20.glUniform1i(program.getUniformLocation(t.uniformName), unit + 0);
                }
                unit++;
            }
        } else {
            // Example: units {2, 0} binds entry 2 on unit 1 and entry 0 on unit 2. An index past
            // the end of the list is skipped but still uses up a unit.
            for (int id : textureUnits) {
                if (id < textureEntries.size()) {
                    TextureEntry t = textureEntries.get(id);
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, t.textureId);
                    GLES20.glUniform1i(program.getUniformLocation(t.uniformName), unit + 0);
                }
                unit++;
            }
        }

        for (FloatArrayUniform f : floatArrayUniforms) {
            // Lengths 1 to 4 are sent as float, vec2, vec3 or vec4. Any other length, including 0,
            // is sent as a float array of that count.
            switch (f.values.length) {
                case 1:
                    GLES20.glUniform1f(program.getUniformLocation(f.name), f.values[0]);
                    break;
                case 2:
                    GLES20.glUniform2f(program.getUniformLocation(f.name), f.values[0], f.values[1]);
                    break;
                case 3:
                    GLES20.glUniform3f(program.getUniformLocation(f.name), f.values[0], f.values[1], f.values[2]);
                    break;
                case 4:
                    GLES20.glUniform4f(program.getUniformLocation(f.name), f.values[0], f.values[1], f.values[2], f.values[3]);
                    break;
                default:
                    GLES20.glUniform1fv(program.getUniformLocation(f.name), f.values.length, f.values, 0);
                    break;
            }
        }
        for (FloatUniform f : floatUniforms) {
            GLES20.glUniform1f(program.getUniformLocation(f.name), f.value);
        }
        // Example: a numerator of imageWidth and a denominator of imageHeight on a 720x1280 image
        // send 0.5625.
        for (RatioUniform f : ratioUniforms) {
            GLES20.glUniform1f(program.getUniformLocation(f.name),
                    resolveUniformValue(f.numerator) / resolveUniformValue(f.denominator));
        }
        for (IntUniform f : intUniforms) {
            GLES20.glUniform1i(program.getUniformLocation(f.name), f.unit);
        }
    }

    /**
     * Number entries give their value, and string entries naming imageWidth or imageHeight give
     * the group's current size. Anything else yields 1.
     */
    private float resolveUniformValue(MteDict mteDict) {
        String type = mteDict.stringValueForKey("DataType");
        if ("number".equals(type)) {
            return mteDict.floatValueForKey("value");
        } else if ("string".equals(type)) {
            String value = mteDict.stringValueForKey("value");
            if ("imageWidth".equals(value)) {
                return width;
            } else if ("imageHeight".equals(value)) {
                return height;
            }
        }
        return 1f;
    }


    @Override
    protected void onBeforeDraw() {
        super.onBeforeDraw();
        // Textures start at unit 1, so these loops never bind unit 0.
        bindUniforms(1);
    }

    public static class FloatArrayUniform {
        float[] values;
        String name;

        public FloatArrayUniform(float[] values, String name) {
            this.values = values;
            this.name = name;
        }
    }

    public static class FloatUniform {
        float value;
        String name;

        public FloatUniform(float value, String name) {
            this.value = value;
            this.name = name;
        }
    }

    /**
     * Both parts are resolved on every draw, so ratios based on width or height follow size
     * changes.
     */
    public static class RatioUniform {
        MteDict numerator;
        MteDict denominator;
        String name;

        public RatioUniform(MteDict numerator, MteDict denominator, String name) {
            this.numerator = numerator;
            this.denominator = denominator;
            this.name = name;
        }
    }

    public static class IntUniform {
        int unit;
        String name;

        public IntUniform(int unit, String name) {
            this.unit = unit;
            this.name = name;
        }
    }
}
