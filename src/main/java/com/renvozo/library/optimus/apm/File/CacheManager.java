/*
 * Keeps at most 20 upload results in memory, keyed by file path; removeEldestEntry drops the
 * oldest inserted entry when a 21st is added. Lookups do not refresh an entry. The methods are
 * synchronized because LinkedHashMap is not thread-safe.
 */
package com.renvozo.library.optimus.apm.File;

import java.util.LinkedHashMap;
import java.util.Map;

public class CacheManager {
    private LinkedHashMap<String,String> map;
    private static final int MAX_SIZE = 20;

    public CacheManager() {
        map = new LinkedHashMap<String, String>(MAX_SIZE){
            @Override
            protected boolean removeEldestEntry(Map.Entry eldest) {
                return size()>MAX_SIZE;
            }
        };
    }

    public synchronized void put(String key, String result){
        map.put(key,result);
    }

    public synchronized String get(String key){
        return map.get(key);
    }

    public synchronized void clear(){
        map.clear();
    }


}
