/*
 * Gives Gson the FilterGroup type as a TypeToken subclass, so the type is still known at runtime.
 */
package com.drarerix.came.materialmanager;

import com.google.gson.reflect.TypeToken;
import com.renvozo.template.bean.FilterGroup;

class FilterGroupTypeToken extends TypeToken<FilterGroup> {
    final EffectManager effectManager;

    FilterGroupTypeToken(EffectManager effectManager) {
        this.effectManager = effectManager;
    }
}
