/*
 * Gson type token for a list of FilterGroup.SamplePicture, capturing the generic type that is
 * erased at runtime; it also keeps a FilterGroup reference.
 */
package com.renvozo.template.bean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SamplePictureListToken extends TypeToken<List<FilterGroup.SamplePicture>> {
    final FilterGroup filterGroup;

    SamplePictureListToken(FilterGroup filterGroup) {
        this.filterGroup = filterGroup;
    }
}
