/*
 * Supplies the generic type List<Integer> to Gson.toJson in TimedIntegerCache.serialize.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.adcache;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class IntegerListJsonToken extends TypeToken<List<Integer>> {

    final TimedIntegerCache owner;

    IntegerListJsonToken(TimedIntegerCache cache) {
        owner = cache;
    }
}
