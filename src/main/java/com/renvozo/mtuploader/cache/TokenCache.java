/*
 * Holds spare tokens per cache name and upload business in per-key FIFO lists. putTokens appends
 * tokens and stamps each with the current time. getCachedToken removes tokens from the front until
 * it finds one not expired. All three methods synchronize on the cache.
 */
package com.renvozo.mtuploader.cache;

import android.content.Context;

import com.renvozo.mtuploader.bean.MtBusinessBean;
import com.renvozo.mtuploader.bean.MtTokenBean;
import com.renvozo.mtuploader.bean.MtUploadBean;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Tokens received but not used yet, by name and business; each is handed out once, and expired
 * ones are dropped.
 */
public class TokenCache {

    /**
     * The key is name + "|" + uploadKey|fileType|suffix. A HashMap is enough because every access
     * goes through the synchronized methods.
     */
    private final Map<String, LinkedList<MtTokenBean>> tokens = new HashMap<>();

    /**
     * Example: tokens with ttl 60 s received 70 s ago are polled and dropped, and the first fresh
     * one is returned. Tokens taken off the list are never put back, so each token is handed out
     * at most once. With no list, or only expired tokens, the result is null.
     */
    public synchronized MtTokenBean getCachedToken(Context context, String name, MtUploadBean bean) {
        LinkedList<MtTokenBean> list = tokens.get(name + "|" + new MtBusinessBean().getBusinessBeanFromUploadBean(bean).getCacheKey());
        long now = System.currentTimeMillis();
        while (list != null && !list.isEmpty()) {
            MtTokenBean token = list.poll();
            if (!token.isExpired(now)) {
                return token;
            }
        }
        return null;
    }

    public synchronized void putTokens(String name, MtBusinessBean business, List<MtTokenBean> list) {
        String key = name + "|" + business.getCacheKey();
        LinkedList<MtTokenBean> cached = tokens.get(key);
        if (cached == null) {
            cached = new LinkedList<>();
            tokens.put(key, cached);
        }
        long now = System.currentTimeMillis();
        for (MtTokenBean token : list) {
            // Overwrites any earlier receivedAt, so expiry counts from the moment of caching.
            token.setReceivedAt(now);
            cached.add(token);
        }
    }

    public synchronized void clear() {
        // Drops every list. Later uploads then miss the cache.
        tokens.clear();
    }
}
