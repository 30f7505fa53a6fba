/*
 * Runs uploads for bound clients. A Messenger whose handler sits on the main looper receives
 * commands, and handleMessage dispatches them by msg.what. Reply messengers are kept per client
 * id. Beans without a token queue a GetTokenTask on a small executor, and beans with a token go
 * straight to a provider uploader picked from the token's order and the bean's fail count.
 * Uploaders report through the deal* methods, which look up the bean's client and send it a
 * REPLY_* message. The settings live in a static, volatile GlobalConfig, and two of its values are
 * mirrored into instance fields whenever a config is applied.
 */
package com.renvozo.mtuploader;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.renvozo.mtuploader.bean.MtTokenBean;
import com.renvozo.mtuploader.bean.MtTokenItem;
import com.renvozo.mtuploader.bean.MtUploadBean;
import com.renvozo.mtuploader.log.UploadLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Upload service that MtUploader binds. Clients register with their reply messenger; each bean
 * gets a token, goes to the provider its token names first (the next one on a retry when backup
 * upload is on), and its events are sent back to the client that sent it.
 */
public class MtUploadService extends Service {

    private static final String TAG = "MtUploadService";

    /**
     * Request codes carried in msg.what. handleMessage switches on them, and any other value falls
     * to default and is ignored.
     */
    static final int MSG_REGISTER = 1;
    static final int MSG_UNREGISTER = 2;
    static final int MSG_THREAD_COUNT = 3;
    static final int MSG_UPLOAD = 4;
    static final int MSG_STOP = 5;
    static final int MSG_CLEAR_RECORD = 6;
    static final int MSG_REFRESH = 8;
    static final int MSG_GLOBAL_CONFIG = 9;
    static final int MSG_LOGGER = 10;

    /**
     * Reply codes placed in the what of each message that reply() sends back to a client.
     */
    static final int REPLY_ERROR = 101;
    static final int REPLY_START = 102;
    static final int REPLY_PROGRESS = 103;
    static final int REPLY_SUCCESS = 104;
    static final int REPLY_FAILURE = 105;
    static final int REPLY_FINISH = 106;

    /**
     * Set in onCreate. onDestroy clears it only while it still points at that same service, so a
     * late destroy of an old instance cannot wipe out a newer one.
     */
    private static volatile MtUploadService instance;
    /**
     * Static, so it is shared by every instance and outlives any one of them. applyGlobalConfig
     * swaps in a whole new object rather than editing this one.
     */
    private static volatile GlobalConfig globalConfig = new GlobalConfig.Builder().build();

    /**
     * Copied from the static config when the service is constructed, so a config applied to an
     * earlier instance carries over.
     */
    volatile boolean enableBackupUpload = globalConfig.isBackupUploadEnabled();
    volatile int retryCount = globalConfig.getRetryCount();

    /**
     * Maps client id to reply Messenger. Registration, upload and unregister messages write it,
     * and reply() reads it.
     */
    private final Map<String, Messenger> clients = new ConcurrentHashMap<>();
    private final Messenger messenger = new Messenger(new IncomingHandler(this));
    /**
     * Starts with one core thread and one maximum thread, a 30 s keep-alive and an unbounded
     * queue. Token tasks therefore run one at a time, in order, until MSG_THREAD_COUNT resizes the
     * pool.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    public static MtUploadService getInstance() {
        return instance;
    }

    public static GlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        // shutdownNow interrupts a running task and drops the queued ones. Tokens not yet fetched
        // produce no reply.
        executor.shutdownNow();
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Applied before the binder is returned, so the first message a client sends already sees
        // the config.
        Serializable config = intent.getSerializableExtra("apply_global_params");
        if (config instanceof GlobalConfig) {
            applyGlobalConfig((GlobalConfig) config);
        }
        // A missing extra reads as false, which turns logging off.
        UploadLogger.setEnabled(intent.getBooleanExtra("logger_enable", false));
        return messenger.getBinder();
    }

    private void applyGlobalConfig(GlobalConfig config) {
        globalConfig = config;
        enableBackupUpload = config.isBackupUploadEnabled();
        retryCount = config.getRetryCount();
    }

    public long getTokenConnectTimeOut() {
        return globalConfig.getTokenConnectTimeout();
    }

    public long getTokenSocketReadTimeOut() {
        return globalConfig.getTokenReadTimeout();
    }

    public long getTokenSocketWriteTimeOut() {
        return globalConfig.getTokenWriteTimeout();
    }

    void handleMessage(Message msg) {
        Bundle data = msg.getData();
        // Without the app class loader, the Bundle could not unparcel MtUploadBean and the beans
        // nested in it.
        data.setClassLoader(MtUploadBean.class.getClassLoader());
        String clientId = data.getString("uploadClientId");
        switch (msg.what) {
            case MSG_REGISTER: {
                // A registration without an id or a reply messenger is not stored, but the
                // strategy and the records below are still applied.
                if (clientId != null && msg.replyTo != null) {
                    clients.put(clientId, msg.replyTo);
                }
                // Only keyCode 1 turns the pre-strategy on. A missing key reads as 0, which turns
                // it off.
                TokenUtil.setUsePreStrategy(data.getInt("keyCode") == 1);
                ArrayList<MtUploadBean> records = data.getParcelableArrayList("clearRecord");
                UploadUtils.recordBeans(records);
                break;
            }
            case MSG_UNREGISTER:
                if (clientId != null) {
                    clients.remove(clientId);
                }
                break;
            case MSG_THREAD_COUNT:
                // Non-positive counts are ignored. The maximum is raised first, so the core size
                // never exceeds it at any step. Example: 1→4 sets max to max(4,1)=4, then core 4,
                // then max 4. 4→2 keeps max at max(2,4)=4, sets core 2, then max 2.
                if (msg.arg1 > 0) {
                    executor.setMaximumPoolSize(Math.max(msg.arg1, executor.getCorePoolSize()));
                    executor.setCorePoolSize(msg.arg1);
                    executor.setMaximumPoolSize(msg.arg1);
                }
                break;
            case MSG_UPLOAD: {
                MtUploadBean bean = data.getParcelable("uploadBean");
                if (bean != null) {
                    // Each upload re-registers its sender under the bean's client id, so replies
                    // go to the messenger that sent the most recent upload.
                    if (msg.replyTo != null && bean.getClientId() != null) {
                        clients.put(bean.getClientId(), msg.replyTo);
                    }
                    // The callback is transient and so arrives null after unparceling. This one
                    // routes the uploader's events back through the service.
                    bean.setCallback(new ServiceUploadCallback(this, bean));
                    // Pairs with addPendingBean under MSG_STOP. The bean here is a new object from
                    // the parcel, so any match with a stopped bean rests on equals, which compares
                    // upload key, id and client id.
                    UploadUtils.discardPendingBean(bean);
                    restartUpload(bean);
                }
                break;
            }
            case MSG_STOP: {
                MtUploadBean bean = data.getParcelable("uploadBean");
                if (bean != null) {
                    UploadUtils.addPendingBean(bean);
                }
                break;
            }
            case MSG_CLEAR_RECORD: {
                MtUploadBean bean = data.getParcelable("uploadBean");
                if (bean != null) {
                    UploadUtils.recordBean(bean);
                }
                break;
            }
            case MSG_REFRESH:
                // Takes the same TokenUtil.class lock that TokenResponseHandler holds while
                // storing tokens, so a refresh does not interleave with a store.
                synchronized (TokenUtil.class) {
                    TokenUtil.getTokenCache().clear();
                }
                break;
            case MSG_GLOBAL_CONFIG: {
                // Uses the same extra name as the bind intent in onBind, so both routes apply a
                // config the same way.
                Serializable config = data.getSerializable("apply_global_params");
                if (config instanceof GlobalConfig) {
                    applyGlobalConfig((GlobalConfig) config);
                }
                break;
            }
            case MSG_LOGGER:
                UploadLogger.setEnabled(data.getBoolean("logger_enable"));
                break;
            default:
                break;
        }
    }

    /**
     * Fetches a token first when the bean has none, else uploads at once.
     */
    void restartUpload(MtUploadBean bean) {
        // tokenBean is transient, so every bean that arrives through MSG_UPLOAD starts here
        // without a token and goes to the executor first.
        if (bean.getTokenBean() == null) {
            executor.execute(new GetTokenTask(this, bean, System.currentTimeMillis()));
        } else {
            uploadWithToken(bean);
        }
    }

    /**
     * Hands the bean to the provider its token names; each retry moves to the next one when
     * backup upload is on.
     */
    void uploadWithToken(MtUploadBean bean) {
        MtTokenBean token = bean.getTokenBean();
        List<String> order = token == null ? null : token.getOrder();
        // A null token or an empty order ends the attempt with failure -20003, and no uploader is
        // called.
        if (order == null || order.isEmpty()) {
            dealTaskFail(bean, -20003, "token names no upload provider");
            return;
        }
        // Example: with order [qiniu, meitu] and failCount 3, the index is 3 % 2 = 1, so meitu is
        // used. With backup upload off, index 0 is used on every attempt.
        int index = enableBackupUpload ? bean.getFailCount() % order.size() : 0;
        String provider = order.get(index);
        // getItem returns null for any name other than qiniu or meitu, which leads to the -20003
        // failure below.
        MtTokenItem item = token.getItem(provider);
        if (item == null) {
            dealTaskFail(bean, -20003, "no token item for provider " + provider);
            return;
        }
        UploadLogger.debug(TAG, "upload " + bean.getId() + " via " + provider);
        // Only a provider equal to QINIU_PROVIDER goes to QnUploadManager. Every other name goes
        // to MtUploadManager.
        Uploader uploader = QnUploadManager.QINIU_PROVIDER.equals(provider)
                ? QnUploadManager.getInstance(bean, item) : MtUploadManager.getInstance(bean, item);
        uploader.startUpload(bean, item.getKey(), item.getToken());
    }

    void dealUploadStart(MtUploadBean bean) {
        reply(bean, REPLY_START, replyData(bean));
    }

    void dealProgress(MtUploadBean bean, int progress) {
        Bundle data = replyData(bean);
        data.putInt("progress", progress);
        reply(bean, REPLY_PROGRESS, data);
    }

    void dealUploadSuccess(MtUploadBean bean, String response) {
        Bundle data = replyData(bean);
        data.putString("message", response);
        // Success and failure replies carry the statistics JSON under apmuploadinfo. Start,
        // progress and retry replies do not.
        data.putString("apmuploadinfo", bean.getStatisticUploadBean().toJsonString());
        reply(bean, REPLY_SUCCESS, data);
    }

    void dealTaskFail(MtUploadBean bean, int code, String message) {
        reply(bean, REPLY_FAILURE, resultData(bean, code, message));
    }

    void dealUploadError(MtUploadBean bean, int code, String message) {
        reply(bean, REPLY_ERROR, resultData(bean, code, message));
    }

    /**
     * An attempt ended and the next one starts; the client hears of it as a finish with the
     * attempt number.
     */
    void dealRetry(MtUploadBean bean, int failCount) {
        Bundle data = replyData(bean);
        // Reuses the keyCode key that resultData fills with an error code. A client tells the two
        // apart by the message's what.
        data.putInt("keyCode", failCount);
        reply(bean, REPLY_FINISH, data);
    }

    private Bundle resultData(MtUploadBean bean, int code, String message) {
        Bundle data = replyData(bean);
        data.putInt("keyCode", code);
        data.putString("message", message);
        data.putString("apmuploadinfo", bean.getStatisticUploadBean().toJsonString());
        return data;
    }

    /**
     * Every reply carries uploadKey and uploadId, so the client can find the upload the reply
     * belongs to.
     */
    private static Bundle replyData(MtUploadBean bean) {
        Bundle data = new Bundle();
        data.putString("uploadKey", bean.getUploadKey());
        data.putString("uploadId", bean.getId());
        return data;
    }

    private void reply(MtUploadBean bean, int what, Bundle data) {
        // With a null client id or no registered messenger, the event is logged and dropped.
        Messenger client = bean.getClientId() == null ? null : clients.get(bean.getClientId());
        if (client == null) {
            UploadLogger.debug(TAG, "no client for " + bean.getId());
            return;
        }
        Message message = Message.obtain(null, what);
        message.setData(data);
        try {
            client.send(message);
        } catch (RemoteException e) {
            UploadLogger.error(TAG, e);
        }
    }

    private static class IncomingHandler extends Handler {
        private final MtUploadService service;

        IncomingHandler(MtUploadService service) {
            // Bound to the main looper, so every command runs on the main thread, one after
            // another, in arrival order.
            super(Looper.getMainLooper());
            this.service = service;
        }

        @Override
        public void handleMessage(Message msg) {
            service.handleMessage(msg);
        }
    }
}
