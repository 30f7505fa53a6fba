/*
 * Supplies the generic type List<Integer> to the parser in TimedIntegerCache.deserialize;
 * subclassing keeps the type argument available at runtime.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.adcache;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class IntegerListCacheToken extends TypeToken<List<Integer>> {

    final TimedIntegerCache owner;

    IntegerListCacheToken(TimedIntegerCache cache) {
        owner = cache;
    }
}
