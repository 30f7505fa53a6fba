// Stand-in for the GL tune framework: the color-temperature chain, one effect per entry of its setting; uniforms go to the
// effects whose name matches.
package com.drarerix.came.beautymain.tune;

import android.content.Context;

import com.renvozo.core.parse.MteDict;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one EffectTextureTuneGroup per non-null dict entry of the setting, in index order, and
 * routes uniforms to those effects by name.
 */
public class ColorTempTuneGroup extends BaseArGroup {

    /**
     * Holds the effects in the same order as the filters added to the base group, so the
     * addUniform overloads and refreshColorTemp can find them by name.
     */
    private final List<EffectTextureTuneGroup> groups = new ArrayList<>();

    public ColorTempTuneGroup(Context context, MteDict setting) {
        super(context, 3);
        // A null setting leaves the chain empty; the check sits in the loop condition, so size()
        // is never called on null.
        for (int i = 0; setting != null && i < setting.size(); i++) {
            // An entry that is not an MteDict makes this cast throw a ClassCastException; null
            // entries are skipped below.
            MteDict dict = (MteDict) setting.objectForIndex(i);
            if (dict != null) {
                EffectTextureTuneGroup group = new EffectTextureTuneGroup(context, dict);
                groups.add(group);
                // Each effect is both drawn as a filter of this group and listed in groups for
                // lookup by name.
                addFilter(group);
            }
        }
    }

    /**
     * Every effect whose name equals effectName gets the uniform, so effects sharing a name all
     * receive it and an unknown name changes nothing.
     */
    public void addUniform(UniformParamGroup.FloatUniform uniform, String effectName, int mode) {
        for (EffectTextureTuneGroup group : groups) {
            if (group.getEffectName().equals(effectName)) {
                group.setFloatUniform(uniform, mode);
            }
        }
    }

    public void addUniform(UniformParamGroup.TextureEntry entry, String effectName, int mode) {
        for (EffectTextureTuneGroup group : groups) {
            if (group.getEffectName().equals(effectName)) {
                group.setTextureUniform(entry, mode);
            }
        }
    }

    public void addUniform(int[] units, String effectName, int mode) {
        for (EffectTextureTuneGroup group : groups) {
            if (group.getEffectName().equals(effectName)) {
                group.setIntUniform(units, mode);
            }
        }
    }

    /** Queues the effects' texture refresh for the next draw. */
    public void refreshColorTemp() {
        // Effects sharing a name each get their own task.
        for (EffectTextureTuneGroup group : groups) {
            runOnDraw(new EffectTextureRefreshTask(group));
        }
    }
}
