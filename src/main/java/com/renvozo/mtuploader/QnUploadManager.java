/*
 * Wraps a Qiniu UploadManager for one upload address and shares instances per address. getInstance
 * serializes the token item to JSON and caches the manager behind a weak reference under that
 * string, so identical addresses reuse one client until it is collected. startUpload records the
 * bean, wires completion, progress and cancel handlers, signals onStart, then hands the file to
 * the client.
 */
package com.renvozo.mtuploader;

import com.renvozo.mtuploader.bean.MtTokenItem;
import com.renvozo.mtuploader.bean.MtUploadBean;
import com.renvozo.mtuploader.log.UploadLogger;



import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class QnUploadManager implements Uploader {

    private static final String TAG = "QnUploadManager";

    protected static final String QINIU_PROVIDER = "qiniu";

    private static final Map<String, WeakReference<QnUploadManager>> instances =
            new HashMap<>();
    UploadOptions recorder = new UploadOptions(QINIU_PROVIDER);
    protected volatile com.qiniu.android.storage.UploadManager client;
    protected com.qiniu.android.storage.Configuration uploadClient;

    protected QnUploadManager() {
    }

    protected UploadOptions getRecorder() {
        return recorder;
    }

    /**
     * 获取与该上传地址配置对应的共享实例 <br>
     * 如果没有或已被回收、会构造个新返回。 <br>
     */
    public static QnUploadManager getInstance(MtUploadBean bean, MtTokenItem item) {
        UploadLogger.debug("QnUploadManager", "host:" + item.getUrl());

        // Locking on the class stops two threads from both building a manager for the same key.
        synchronized (QnUploadManager.class) {
            String key = MtUploadConfigManager.toJsonString(item);
            WeakReference<QnUploadManager> weakReference = instances.get(key);
            QnUploadManager uploadManager =
                    weakReference == null ? null : weakReference.get();

            if (uploadManager == null) {
                // Only the first bean for a key shapes the configuration; later beans with the
                // same item get the cached manager as it was built.
                uploadManager = new QnUploadManager(bean, item);
                instances.put(key, new WeakReference<>(uploadManager));
            }
            return uploadManager;
        }
    }

    /**
     * 根据上传 bean 和上传地址构造上传配置
     */
    private QnUploadManager(MtUploadBean bean, MtTokenItem item) {
        com.qiniu.android.storage.Configuration request =
                MtUploadConfigManager.buildRequest(bean, item,
                        recorder);
        client = new com.qiniu.android.storage.UploadManager(request);
        uploadClient = request;
    }

    @Override
    public com.qiniu.android.storage.Configuration getUploadClient() {
        return uploadClient;
    }

    protected void setRecorder(UploadOptions recorder) {
        this.recorder = recorder;
    }

    @Override
    public void startUpload(MtUploadBean bean, String data, String token) {
        UploadLogger.debug(TAG, "startUpload");
        // Keyed by data, which is the object key passed to put, so QnCompleteCallback can remove
        // the entry when the upload finishes.
        recorder.putBean(data, bean);
        UploadCallback callback = bean.getCallback();
        String fileId = bean.getId();
        QnCompleteCallback completeCallback =
                new QnCompleteCallback(this, callback, fileId);
        // Following the Qiniu UploadOptions constructor, this passes no extra params, no MIME type
        // and CRC checking off, then the progress handler and the cancel signal.
        com.qiniu.android.storage.UploadOptions options = new com.qiniu.android.storage.UploadOptions(
                null,
                null,
                false,
                new QnProgressCallback(this, callback, fileId),
                new CancelChecker(bean));
        String file = bean.getFile();
        callback.onStart(fileId);
        client.put(file, data, token,
                completeCallback, options);
    }

    class CancelChecker implements com.qiniu.android.storage.UpCancellationSignal {

        private MtUploadBean bean;

        public CancelChecker(MtUploadBean bean) {
            this.bean = bean;
        }

        @Override
        public boolean isCancelled() {
            // Cancellation is polled. It reports true only while the bean is in UploadUtils'
            // pending list, and because the check removes it from that list, one poll consumes the
            // request.
            return UploadUtils.removePendingBean(bean);
        }

    }

}
