/*
 * Gson deserializer for OauthBean that accepts only JSON objects or arrays. It throws
 * JsonParseException for a null, primitive or JSON-null element, and also when parsing yields
 * null. Parsing uses a fresh Gson with no adapters registered, so it does not recurse back into
 * this deserializer.
 */
package com.renvozo.template.api.oauth;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.renvozo.template.oauth.OauthBean;

import java.lang.reflect.Type;

/**
 * 获取oauth2.0的信息，并进行解析。
 */
public class OauthBeanDeserializer implements JsonDeserializer<OauthBean> {


    @Override
    public  OauthBean deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
        OauthBean oauthBean = null;
        if(element == null || TextUtils.isEmpty(element.toString())  || !(element.isJsonArray() || element.isJsonObject())){
            throw new JsonParseException("can not parse a OauthBean object");
        }
        oauthBean = new Gson().fromJson(element,type);
        if(oauthBean == null){
            throw new JsonParseException("can not parse a OauthBean object");
        }
        return oauthBean;
    }
}
