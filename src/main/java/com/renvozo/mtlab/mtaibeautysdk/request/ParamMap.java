/*
 * Wraps a string-to-string map of event parameters. The builder's add overwrites any earlier value
 * for the same key, and build hands over the same map without copying it.
 */
package com.renvozo.mtlab.mtaibeautysdk.request;

import java.util.HashMap;
import java.util.Map;

public class ParamMap {
    private Map<String,String> params;

    public ParamMap(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public static class Builder{
        Map<String,String> params = new HashMap<>();

        public Builder add(String key,String valua){
            params.put(key,valua);
            return this;
        }

        public ParamMap build(){
            return new ParamMap(params);
        }
    }
}
