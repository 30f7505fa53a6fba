/*
 * Parses a plist asset through the application's AssetManager, then walks the root's entries by
 * index and turns each dictionary into a TonesEntity or SoftFocusEntity. Entries that are not
 * dictionaries are skipped, so a list can be shorter than the root.
 */
package com.drarerix.came.beautymain.utils;

import android.graphics.Color;

import com.renvozo.core.parse.MteDict;
import com.renvozo.core.parse.MtePlistParser;
import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.beautymain.data.SoftFocusEntity;
import com.drarerix.came.beautymain.data.TonesEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the editor's effect lists from the plists in the assets: one dictionary per entry. Returns
 * null when the plist cannot be read.
 */
public class ResourceLoader {

    /**
     * Both loaders share this. It reads through the application object, so callers pass no
     * Context.
     */
    private static MteDict load(String assetPath) {
        return new MtePlistParser().parse(assetPath, BaseApplication.getApplication().getAssets());
    }

    public static List<TonesEntity> loadTonesList(String assetPath) {
        MteDict root = load(assetPath);
        // Null rather than an empty list, so a caller can tell a file it could not read from a
        // file with no entries.
        if (root == null) {
            return null;
        }
        List<TonesEntity> list = new ArrayList<>();
        for (int i = 0; i < root.size(); i++) {
            Object item = root.objectForIndex(i);
            // A stray non-dictionary entry is passed over instead of failing the whole list.
            if (!(item instanceof MteDict)) {
                continue;
            }
            MteDict dict = (MteDict) item;
            TonesEntity entity = new TonesEntity();
            entity.setTonesId(dict.intValueForKey("TonesId"));
            // TonesColor may be a colour string such as "#FF8800", which Color.parseColor turns
            // into an int and which throws IllegalArgumentException on a malformed string.
            // Otherwise the value is read as a plain int.
            Object color = dict.objectForKey("TonesColor");
            entity.setTonesColor(color instanceof String ? Color.parseColor((String) color) : dict.intValueForKey("TonesColor"));
            entity.setTonesAlpha(dict.intValueForKey("TonesAlpha"));
            entity.setTonesStaticsId(dict.stringValueForKey("StaticsId"));
            list.add(entity);
        }
        return list;
    }

    /**
     * Uses the same walk as loadTonesList, but writes the SoftFocusEntity fields directly from the
     * keys of the same names.
     */
    public static List<SoftFocusEntity> loadEffectList(String assetPath) {
        MteDict root = load(assetPath);
        if (root == null) {
            return null;
        }
        List<SoftFocusEntity> list = new ArrayList<>();
        for (int i = 0; i < root.size(); i++) {
            Object item = root.objectForIndex(i);
            if (!(item instanceof MteDict)) {
                continue;
            }
            MteDict dict = (MteDict) item;
            SoftFocusEntity entity = new SoftFocusEntity();
            entity.mEffectId = dict.intValueForKey("EffectId");
            entity.mEffectIntensity = dict.intValueForKey("EffectIntensity");
            entity.mPreviewRes = dict.stringValueForKey("PreviewRes");
            entity.mStaticsId = dict.stringValueForKey("StaticsId");
            entity.mMaxIntensity = dict.intValueForKey("MaxIntensity");
            entity.mMinIntensity = dict.intValueForKey("MinIntensity");
            entity.Kernel = dict.stringValueForKey("Kernel");
            entity.gamma = dict.intValueForKey("gamma");
            list.add(entity);
        }
        return list;
    }
}
