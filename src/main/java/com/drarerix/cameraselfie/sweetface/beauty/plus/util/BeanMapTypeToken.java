/*
 * Subclasses Gson's TypeToken to keep the HashMap<String, FlowConfig> type at runtime, for
 * ABTestConfig's JSON parsing.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.util;

import com.google.gson.reflect.TypeToken;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.bean.FlowConfig;

import java.util.HashMap;

final class BeanMapTypeToken extends TypeToken<HashMap<String, FlowConfig>> {
}
