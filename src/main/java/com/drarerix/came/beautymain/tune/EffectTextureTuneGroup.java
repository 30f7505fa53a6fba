// Stand-in for the GL tune framework: one effect of a plist-defined chain, named by its dict; it keeps the uniforms and textures
// it is given for the GL host.
package com.drarerix.came.beautymain.tune;

import android.content.Context;

import com.renvozo.core.parse.MteDict;

public class EffectTextureTuneGroup extends UniformParamGroup {

    private final String effectName;

    public EffectTextureTuneGroup(Context context, MteDict dict) {
        super(context);
        Object name = dict.objectForKey("name");
        this.effectName = name == null ? "" : name.toString();
    }

    public String getEffectName() {
        return effectName;
    }

    /** mode 0 updates the uniform of the same name; any other mode appends it. */
    public void setFloatUniform(FloatUniform uniform, int mode) {
        addFloatUniform(uniform, mode != 0);
    }

    public void setTextureUniform(TextureEntry entry, int mode) {
        addTexture(entry, mode != 0);
    }

    public void setIntUniform(int[] units, int mode) {
        setTextureUnits(units);
    }

    public void prepare() {
        init();
    }

    public void refreshTexture() {
        runPendingOnDrawTasks();
    }

    /** The texture this effect's pass draws from: its input until the host gives it targets. */
    public int[] getOutputTextures() {
        return textures != null ? textures : new int[]{inputTexture};
    }
}
