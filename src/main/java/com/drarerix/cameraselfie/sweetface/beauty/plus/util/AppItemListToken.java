/*
 * Gson type token for List<ArAndInApp.Item>, so that a JSON array parses into typed items.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.util;

import com.google.gson.reflect.TypeToken;
import com.renvozo.template.bean.ArAndInApp;

import java.util.List;

final class AppItemListToken extends TypeToken<List<ArAndInApp.Item>> {

}
