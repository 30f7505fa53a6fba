/*
 * Hands out one upload manager per distinct token-item key, built with a Configuration from
 * MtUploadConfigManager. The map holds weak references, so a manager no longer used elsewhere can
 * be collected and is rebuilt on the next request for that key.
 */
package com.renvozo.mtuploader;

import com.renvozo.mtuploader.bean.MtTokenItem;
import com.renvozo.mtuploader.bean.MtUploadBean;
import com.renvozo.mtuploader.log.UploadLogger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.Configuration;

public class MtUploadManager extends QnUploadManager {

    private static final String TAG = "MtUploadManager";
    protected static final String DEFAULT_HOST = "uploader";
    private static final Map<String,WeakReference<MtUploadManager>> instances = new HashMap<>();


    public MtUploadManager(MtUploadBean bean, MtTokenItem item){
        // Must come before buildRequest, which reads the recorder through getRecorder().
        setRecorder(new UploadOptions(DEFAULT_HOST));
        Configuration request = MtUploadConfigManager.buildRequest(bean, item, getRecorder());
        client = new UploadManager(request);
        uploadClient = request;
    }

    public static MtUploadManager getInstance(MtUploadBean bean, MtTokenItem item) {
        UploadLogger.debug(TAG,"host:"+item.getUrl());
        synchronized (MtUploadManager.class) {
            String key = MtUploadConfigManager.toJsonString(item);
            WeakReference<MtUploadManager> wr = instances.get(key);
            // A missing entry and a cleared reference both build a new manager that overwrites the
            // entry; the bean's statistics are filled only on that build.
            MtUploadManager um = (wr == null ? null : wr.get());
            if (um == null) {
                um = new MtUploadManager(bean, item);
                instances.put(key, new WeakReference<>(um));
            }
            return um;
        }
    }

}
