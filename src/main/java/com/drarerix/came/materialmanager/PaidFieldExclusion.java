/*
 * Gson exclusion rule that skips any field whose name contains paid_info or sample_picture; no
 * whole class is ever skipped.
 */
package com.drarerix.came.materialmanager;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

class PaidFieldExclusion implements ExclusionStrategy {
    final EffectManager effectManager;

    PaidFieldExclusion(EffectManager effectManager) {
        this.effectManager = effectManager;
    }

    @Override
    public boolean shouldSkipField(FieldAttributes fieldAttributes) {
        return fieldAttributes.getName().contains("paid_info") || fieldAttributes.getName().contains("sample_picture");
    }

    @Override
    public boolean shouldSkipClass(Class<?> cls) {
        return false;
    }
}
