/*
 * Holds ordered request parameters as two parallel lists, where index i of keys pairs with index i
 * of values, and renders them as a map or a URL-encoded query string. Each add and remove touches
 * both lists together to keep them aligned. Duplicate keys are kept, and lookup by key finds the
 * first one.
 */
package com.renvozo.template.api;

import android.text.TextUtils;
import android.util.Log;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class RequestParams {
    private ArrayList<String> keys = new ArrayList();
    private ArrayList<String> values = new ArrayList();

    /**
     * Duplicate keys collapse with the later value winning, e.g. a=1 then a=2 gives {a=2}.
     * Bounding the loop by both sizes stops it at the shorter list.
     */
    public HashMap<String, Object> toMap() {
        HashMap map = new HashMap(this.keys.size());

        for(int i = 0; i < this.keys.size() && i < this.values.size(); ++i) {
            map.put(this.keys.get(i), this.values.get(i));
        }

        return map;
    }

    public void removeParam(String key) {
        int index = this.keys.indexOf(key);
        if(index >= 0) {
            this.keys.remove(index);
            this.values.remove(index);
        }

    }

    /**
     * Example: a→"1" and b→"x y" give "a=1&b=x+y", since URLEncoder turns a space into '+'. An
     * empty set gives "".
     */
    public String encodeUrl() {
        StringBuilder builder = new StringBuilder();
        boolean first = true;

        for(int i = 0; i < this.size(); ++i) {
            if(first) {
                first = false;
            } else {
                builder.append("&");
            }

            String key = this.getKey(i);
            // The null check looks a value up by key, which finds that key's first occurrence; an
            // entry judged null is logged and left out.
            if(this.getParamValue(key) == null) {
                Log.e("encodeUrl", "key:" + key + " \'s value is null");
            } else {
                builder.append(URLEncoder.encode(this.getKey(i)) + "=" + URLEncoder.encode(this.getValue(i)));
            }
        }

        return builder.toString();
    }

    /**
     * Returns the live lists; changing one from outside without the other breaks the pairing.
     */
    public ArrayList<String> getKeys() {
        return this.keys;
    }

    public ArrayList<String> getValues() {
        return this.values;
    }

    public int size() {
        return this.keys.size();
    }

    /**
     * Drops a null or empty key without notice, but accepts a null value. The typed adders below
     * do not check the key.
     */
    public void addParam(String key, String value) {
        if(!TextUtils.isEmpty(key)) {
            this.keys.add(key);
            this.values.add(value);
        }

    }

    public String getValue(int index) {
        // Out-of-range indexes give null here, while getKey gives "" instead.
        return index >= 0 && index < this.keys.size()?this.values.get(index):null;
    }

    public void clear() {
        this.keys.clear();
        this.values.clear();
    }

    public void addIntParam(String key, int value) {
        this.keys.add(key);
        this.values.add(String.valueOf(value));
    }

    public void addLongParam(String key, long value) {
        this.keys.add(key);
        this.values.add(String.valueOf(value));
    }

    public void removeParamAt(int index) {
        if(index < this.keys.size()) {
            this.keys.remove(index);
            this.values.remove(index);
        }

    }

    public void addDoubleParam(String key, double value) {
        this.keys.add(key);
        this.values.add(String.valueOf(value));
    }

    private int indexOfKey(String key) {
        return this.keys.contains(key) ? this.keys.indexOf(key) : -1;
    }

    public String getKey(int index) {
        return index >= 0 && index < this.keys.size()?this.keys.get(index):"";
    }

    public String getParamValue(String key) {
        int index = this.indexOfKey(key);
        return index >= 0 && index < this.keys.size()?this.values.get(index):null;
    }

    /**
     * Copies through addParam, so any empty-key entries in the source, which only the typed adders
     * can create, are not copied.
     */
    public void addAll(RequestParams params){
        for(int i = 0 ; i < params.size() ; i ++){
            addParam(params.getKey(i) , params.getValue(i));
        }

    }

}
