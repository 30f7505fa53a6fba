/*
 * Gson type token that captures List<ArAndInApp.Item> for parsing JSON into item lists, and keeps
 * a dialog reference.
 */
package com.elrovio.camera.dialog;

import com.google.gson.reflect.TypeToken;
import com.renvozo.template.bean.ArAndInApp;

import java.util.List;

class ArItemListToken extends TypeToken<List<ArAndInApp.Item>> {

    final BaseArInAppDialog dialog;

    ArItemListToken(BaseArInAppDialog dialog) {
        this.dialog = dialog;
    }

}
