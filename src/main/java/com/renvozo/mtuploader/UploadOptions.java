package com.renvozo.mtuploader;

import com.qiniu.android.storage.KeyGenerator;
import com.renvozo.mtuploader.bean.MtUploadBean;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Names the resume records of one provider's uploads: each upload key in progress maps to its
 * bean, whose record key joins provider, upload key and id.
 */
public class UploadOptions implements KeyGenerator {

    private final String provider;
    private final ConcurrentHashMap<String, MtUploadBean> beans = new ConcurrentHashMap<>();

    public UploadOptions(String provider) {
        this.provider = provider;
    }

    public static String generateKey(String provider, MtUploadBean bean) {
        return provider + "_" + bean.getUploadKey() + "_" + bean.getId();
    }

    public void putBean(String key, MtUploadBean bean) {
        beans.put(key, bean);
    }

    public void removeBean(String key) {
        beans.remove(key);
    }

    @Override
    public String gen(String key, File file) {
        MtUploadBean bean = key == null ? null : beans.get(key);
        return bean != null ? generateKey(provider, bean) : provider + "_" + key + "_" + file.getAbsolutePath();
    }
}
