/*
 * Subclassing Gson's TypeToken keeps the generic type HashMap<String, BeautyHelpInfo>, which
 * erasure would otherwise lose, so help JSON can be parsed into a keyed map.
 */
package com.drarerix.came.beautymain.activity;

import com.google.gson.reflect.TypeToken;
import com.drarerix.came.beautymain.data.BeautyHelpInfo;

import java.util.HashMap;

class BeautyHelpTypeToken extends TypeToken<HashMap<String, BeautyHelpInfo>> {

    private final BeautyHelpActivity activity;

    BeautyHelpTypeToken(BeautyHelpActivity activity) {
        this.activity = activity;
    }
}
