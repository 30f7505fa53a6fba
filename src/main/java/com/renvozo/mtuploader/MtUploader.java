/*
 * Client side of a bound upload service: static calls check an MtUploadBean, track it in
 * uploadQueue and, once messenger is set, send it to the service as a Message. Replies arrive
 * through replyMessenger on the main looper and become UploadCallback calls. Until messenger is
 * set, uploads wait in the pending set and a single bind is started, guarded by startingServer;
 * lock guards messenger and queue changes. closeRemoteService unbinds, clears the queue and fails
 * the collected unfinished uploads with code -2.
 */
package com.renvozo.mtuploader;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.mtuploader.bean.MtUploadBean;
import com.renvozo.mtuploader.log.UploadLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MtUploader {
    private static final String TAG = "MtUpload";
    /**
     * Set by init and read by dispatchStatistics; while null, statistics are dropped.
     */
    private static UploadFactory factory;
    static final Object lock = new Object();
    /**
     * Tracks each bean by a state number (0 to 3 in the switches below) plus a canceling set;
     * every lookup here goes through a probe bean built from uploadKey and id.
     */
    static final BeanStateManager uploadQueue = new BeanStateManager();
    /**
     * Null until the service is connected and again after closeRemoteService; every send below is
     * skipped while it is null.
     */
    static Messenger messenger = null;
    /**
     * Holds probe beans from queueUploadBean made while no service is connected.
     */
    static final ArrayList<MtUploadBean> pendingBeans = new ArrayList<>();
    static volatile boolean startPending = false;
    static volatile String defaultUploadKey = null;
    static volatile boolean testServer = false;
    private static GlobalConfig globalConfig = new GlobalConfig.Builder().build();
    /**
     * The channel of this config is used as the client id on every bean and in unregister
     * messages.
     */
    private static ChannelConfig tokenConfig = new ChannelConfig.ChannelConfigBuilder("main").build();
    /**
     * Bound to the main looper, so every UploadCallback call from a service reply runs on the main
     * thread.
     */
    static final Messenger replyMessenger = new Messenger(new MessageHandler(Looper.getMainLooper()));
    /**
     * 0 until setThreadCount gets a positive count.
     */
    static volatile int threadCount = 0;
    /**
     * Set before bindService so repeated startUpload calls while the bind is in progress start
     * only one bind.
     */
    static volatile boolean startingServer = false;
    private static ServiceConnection serviceConnection = new UploadServiceConnection();

    /**
     * Neither wrapper takes lock; both are no-ops while messenger is null.
     */
    static void syncThreadCount() {
        sendThreadCount();
    }

    static void flushToService() {
        sendFlushMessage();
    }

    static void resetCache() {
        clearCache();
    }

    /**
     * 关闭服务
     * 注意：此时尚未上传完成的文件回调失败
     */
    public static void closeRemoteService() {
        // Does nothing while not connected, so beans still pending from an unfinished bind are
        // neither failed nor cleared. Unfinished beans are collected under lock, but their
        // callbacks run after the lock is released.
        List<MtUploadBean> needNotifyFailed = null;
        synchronized (lock) {
            if (messenger != null) {
                try {
                    Message message = Message.obtain(null, MtUploadService.MSG_UNREGISTER);
                    message.replyTo = replyMessenger;
                    Bundle clientIdData = new Bundle();
                    addClientId(clientIdData);
                    message.setData(clientIdData);
                    messenger.send(message);
                } catch (RemoteException e) {
                    UploadLogger.debug(TAG, e);
                }
                // The unregister message is sent before unbinding; a RemoteException there is only
                // logged, so the unbind and the queue clear still happen.
                BaseApplication.getApplication().unbindService(serviceConnection);
                messenger = null;
                startingServer = false;
                needNotifyFailed = collectUnfinished();
                clearCache();
                if (needNotifyFailed.isEmpty()) {
                    UploadLogger.debug(TAG, "needNotifyFailed is empty");
                    return;
                }
            }
        }
        if (needNotifyFailed != null && !needNotifyFailed.isEmpty()) {
            for (MtUploadBean bean : needNotifyFailed) {
                if (bean != null) {
                    UploadCallback callback = bean.getCallback();
                    if (callback != null) {
                        callback.onFailure(bean.getId(), -2, "close remote service cancelled by user!");
                    }
                }
            }
        }
    }

    /**
     * 服务已连接时立即发送刷新消息，否则标记为待发送
     */
    public static void flushIfConnected() {
        synchronized (lock) {
            if (messenger == null) {
                // Records the request in startPending instead of sending it.
                startPending = true;
            } else {
                sendFlushMessage();
            }
        }

    }

    /**
     * 获取策略url
     */
    public static String getStrategyUrl() {
        return testServer ? "http://prestrategy.uploader.example/" : "https://strategy.uploader.example/";
    }

    /**
     * 获取默认uploadkey
     */
    @Nullable
    public static String getDefaultUploadKey() {
        return defaultUploadKey;
    }

    @Deprecated
    public static void enableTestServer() {
        testServer = true;
    }

    /**
     * 清空上传队列缓存
     */
    private static void clearCache() {
        uploadQueue.clearAll();
    }

    /**
     * 获取clientId
     */
    private static String getClientId() {
        return tokenConfig.getChannel();
    }

    /**
     * 收集未处理回调的MtUploadBean
     */
    static List<MtUploadBean> collectUnfinished() {
        // Every pending bean is returned, but uploading beans in the canceling set are skipped,
        // since stopUpload has already failed them with -2.
        List<MtUploadBean> needNotifyFailed = new LinkedList<>();
        HashMap<MtUploadBean, MtUploadBean> pendingMap = uploadQueue.getPendingBeans();
        if (!pendingMap.isEmpty()) {
            Iterator<Map.Entry<MtUploadBean, MtUploadBean>> iterator = pendingMap.entrySet().iterator();
            while (iterator.hasNext()) {
                UploadLogger.debug(TAG, "mPendingUpload is not empty");
                needNotifyFailed.add(iterator.next().getValue());
            }
        }
        HashMap<MtUploadBean, MtUploadBean> uploadingMap = uploadQueue.getUploadingBeans();
        if (!uploadingMap.isEmpty()) {
            UploadLogger.debug(TAG, "mUploadingList is not empty");
            Iterator<Map.Entry<MtUploadBean, MtUploadBean>> iterator = uploadingMap.entrySet().iterator();
            while (iterator.hasNext()) {
                MtUploadBean mtUploadBean = iterator.next().getValue();
                if (!uploadQueue.isCanceling(mtUploadBean)) {
                    needNotifyFailed.add(mtUploadBean);
                }
            }
        }
        return needNotifyFailed;
    }

    /**
     * 向服务发送刷新消息
     */
    private static void sendFlushMessage() {
        if (messenger != null) {
            try {
                Message message = Message.obtain(null, MtUploadService.MSG_REFRESH);
                message.replyTo = replyMessenger;
                messenger.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private static void sendThreadCount() {
        if (messenger != null) {
            try {
                // The count goes in both arg1 and arg2.
                Message message = Message.obtain(null, MtUploadService.MSG_THREAD_COUNT, threadCount, threadCount);
                message.replyTo = replyMessenger;
                messenger.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    static void reportStatistics(String apmUploadInfo, String uploadId, String uploadKey) {
        dispatchStatistics(apmUploadInfo, uploadId, uploadKey);
    }

    public static void startUpload(@NonNull MtUploadBean bean) {
        UploadLogger.debug(TAG, "startUpload");
        // A bean without a callback is dropped silently, as there is no way to report the error.
        final UploadCallback callback = bean.getCallback();
        if (callback == null) {
            UploadLogger.debug(TAG, "MtUploadCallback is null");
            return;
        }
        if (TextUtils.isEmpty(bean.getFile())) {
            // These failures use a null id, because the bean's id has not been defaulted yet.
            callback.onFailure(null, -20002, "file path is null");
            return;
        }
        if (TextUtils.isEmpty(bean.getUploadKey())) {
            UploadLogger.debug(TAG, "Use the global default upload key");
            if (TextUtils.isEmpty(defaultUploadKey)) {
                callback.onFailure(null, -20002, "default uploadKey is null");
                return;
            }
            bean.setUploadKey(defaultUploadKey);
        }
        // After this the id is never empty, so with no id given, two uploads of the same path
        // under the same key count as the same upload.
        fillDefaults(bean);
        synchronized (lock) {
            if (messenger == null) {
                UploadLogger.debug(TAG, "mMessenger is null mStartingServer:" + startingServer);
                // A bean already pending fails with -101, but the bind below is still started if
                // none is in progress.
                if (!uploadQueue.isPending(bean)) {
                    UploadLogger.debug(TAG, "add pending upload");
                    uploadQueue.addPendingBean(bean);
                } else {
                    UploadLogger.debug(TAG, "upload is in cache");
                    if (callback != null) {
                        callback.onFailure(bean.getId(), -101, "file " + bean.getId() + " is already uploading");
                    }
                }
                if (!startingServer) {
                    startingServer = true;
                    Intent intent = new Intent(BaseApplication.getApplication(), MtUploadService.class);
                    // The global config and logger flag travel in the bind intent, so settings
                    // stored while disconnected reach the service this way.
                    intent.putExtra("apply_global_params", globalConfig);
                    intent.putExtra("logger_enable", UploadLogger.isEnabled());
                    BaseApplication.getApplication().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                }
            } else {
                UploadLogger.debug(TAG, "do upload");
                // Callers shown hold lock when calling doUpload.
                doUpload(bean);
            }
        }
    }

    private static void fillDefaults(MtUploadBean bean) {
        if (TextUtils.isEmpty(bean.getUploadKey())) {
            UploadLogger.debug(TAG, "Use the global default upload key");
            bean.setUploadKey(defaultUploadKey);
        }
        bean.setClientId(getClientId());
        if (TextUtils.isEmpty(bean.getId())) {
            String path = bean.getFile();
            UploadLogger.debug(TAG, "id is empty, set file id:" + path);
            bean.setId(path);
        }
    }

    static void doUpload(MtUploadBean bean) {
        // State 0 records the bean as uploading and sends it; states 1 and 2 fail with -101
        // without sending; state 3 puts the bean back in the pending set and returns.
        int state = uploadQueue.getBeanState(bean);
        UploadLogger.debug(TAG, "doUpload state " + state);
        boolean updated = false;
        switch (state) {
            case 0:
                uploadQueue.addUploadingBean(bean);
                break;
            case 1:
            case 2:
                updated = true;
                break;
            case 3:
                uploadQueue.addPendingBean(bean);
                return;
        }
        if (updated) {
            // getCallback() is used without a null check here.
            bean.getCallback().onFailure(bean.getId(), -101, "file " + bean.getId() + " is already uploading");
        } else {
            sendDoUploadMessage(bean);
        }
    }

    /**
     * Builds a probe bean with only uploadKey, id and client id, used to find the tracked bean; an
     * empty uploadKey becomes defaultUploadKey.
     */
    private static MtUploadBean buildBean(String uploadKey, String id) {
        MtUploadBean bean = new MtUploadBean();
        if (TextUtils.isEmpty(uploadKey)) {
            bean.setUploadKey(defaultUploadKey);
        } else {
            bean.setUploadKey(uploadKey);
        }
        bean.setId(id);
        fillDefaults(bean);
        return bean;
    }

    private static MtUploadBean takeUploadingBean(String uploadKey, String id) {
        MtUploadBean requestBean = buildBean(uploadKey, id);
        synchronized (lock) {
            // A bean being canceled gives null, so its start, progress and finish replies reach no
            // callback; otherwise the tracked bean is returned without being removed.
            if (uploadQueue.isCanceling(requestBean)) {
                return null;
            }
            return uploadQueue.getUploadingBean(requestBean);
        }
    }

    private static MtUploadBean finishUploadFromFile(String uploadKey, String id) {
        UploadLogger.debug(TAG, "onUploadEndThroughFile");
        MtUploadBean requestBean = buildBean(uploadKey, id);
        synchronized (lock) {
            // For state 1 or 3 the tracked bean is removed and returned so the reply reaches its
            // callback. For state 2 the bean is removed and started again through doUpload, and
            // null is returned, so that reply fires no callback; state 0 also gives null.
            int state = uploadQueue.getBeanState(requestBean);
            UploadLogger.debug(TAG, "upload state " + state);
            switch (state) {
                case 0:
                    break;
                case 1:
                case 3:
                    return uploadQueue.removeBeanByState(requestBean, state);
                case 2:
                    MtUploadBean uploadingBean = uploadQueue.removeBeanByState(requestBean, state);
                    if (uploadingBean != null) {
                        doUpload(uploadingBean);
                    } else {
                        UploadLogger.error(TAG, "get state but update error!");
                    }
                    break;
            }
            return null;
        }
    }

    private static void queueUploadBean(String uploadKey, String id) {
        MtUploadBean requestBean = buildBean(uploadKey, id);
        synchronized (lock) {
            // When connected this sends MSG_CLEAR_RECORD for the probe bean; otherwise the bean is
            // stored in pendingBeans.
            if (messenger != null) {
                try {
                    Message message = Message.obtain(null, MtUploadService.MSG_CLEAR_RECORD);
                    message.replyTo = replyMessenger;
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("uploadBean", requestBean);
                    message.setData(bundle);
                    messenger.send(message);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                pendingBeans.add(requestBean);
            }
        }
    }

    private static void stopUploadBean(String uploadKey, String id) {
        MtUploadBean requestBean = buildBean(uploadKey, id);
        // The stop message is sent only when connected; no local state changes here.
        sendStopUploadMessage(requestBean);
    }

    private static void dispatchStatistics(String apmUploadInfo, String uploadId, String uploadKey) {
        UploadFactory uploadFactory = factory;
        // No report is made until init has set a factory and the factory has a reporter.
        if (uploadFactory != null && uploadFactory.getStatisticsReporter() != null) {
            factory.getStatisticsReporter().report(apmUploadInfo, uploadId, uploadKey);
        }
    }

    private static class MessageHandler extends Handler {

        public MessageHandler() {
        }

        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            UploadLogger.debug(TAG, "msg:" + msg.what);
            // Start, progress and finish replies look the bean up without removing it; success,
            // failure and error replies remove it through finishUploadFromFile and also report the
            // apmuploadinfo statistics.
            switch (msg.what) {
                /**
                 * 通知开始上传
                 */
                case MtUploadService.REPLY_START: {
                    Bundle bundle = msg.getData();
                    String uploadKey = bundle.getString("uploadKey");
                    final String id = bundle.getString("uploadId");
                    MtUploadBean bean = takeUploadingBean(uploadKey, id);
                    if (bean != null) {
                        bean.getCallback().onStart(id);
                    }
                    break;
                }
                /**
                 * 接收上传进度
                 */
                case MtUploadService.REPLY_PROGRESS:
                    Bundle bundle = msg.getData();
                    String id = bundle.getString("uploadId");
                    int progress = bundle.getInt("progress");
                    // bundle, id and bean declared in this case share the switch scope and are
                    // assigned again in later cases, so putting braces around this case would
                    // break those cases.
                    MtUploadBean bean = takeUploadingBean(bundle.getString("uploadKey"), id);
                    if (bean != null) {
                        final UploadCallback callback = bean.getCallback();
                        callback.onProgress(id, progress);
                    }
                    break;
                /**
                 * 接收上传成功
                 */
                case MtUploadService.REPLY_SUCCESS:
                    Bundle dataSuccess = msg.getData();
                    String uploadSuccessId = dataSuccess.getString("uploadId");
                    // The message key holds the hash passed to onSuccess.
                    String hash = dataSuccess.getString("message");
                    String uploadKey = dataSuccess.getString("uploadKey");
                    bean = finishUploadFromFile(uploadKey, uploadSuccessId);
                    if (bean != null) {
                        bean.getCallback().onSuccess(uploadSuccessId, hash);
                        reportStatistics(dataSuccess.getString("apmuploadinfo"), uploadSuccessId, uploadKey);
                    }
                    break;
                /**
                 * 失败
                 */
                case MtUploadService.REPLY_FAILURE:
                    Bundle dataFailure = msg.getData();
                    String uploadFailureId = dataFailure.getString("uploadId");
                    int code = dataFailure.getInt("keyCode");
                    String error = dataFailure.getString("message");
                    String failureUploadKey = dataFailure.getString("uploadKey");
                    bean = finishUploadFromFile(failureUploadKey, uploadFailureId);
                    if (bean != null) {
                        bean.getCallback().onFailure(uploadFailureId, code, error);
                        reportStatistics(dataFailure.getString("apmuploadinfo"), uploadFailureId, failureUploadKey);
                    }
                    break;
                case MtUploadService.REPLY_FINISH:
                    Bundle dataFinish = msg.getData();
                    id = dataFinish.getString("uploadId");
                    int finishCode = dataFinish.getInt("keyCode");
                    MtUploadBean uploadBean = takeUploadingBean(dataFinish.getString("uploadKey"), id);
                    if (uploadBean != null) {
                        uploadBean.getCallback().onFinish(id, finishCode);
                    }
                    break;
                case MtUploadService.REPLY_ERROR: {
                    Bundle dataError = msg.getData();
                    String uploadErrorId = dataError.getString("uploadId");
                    int errorCode = dataError.getInt("keyCode");
                    String errorMessage = dataError.getString("message");
                    String errorUploadKey = dataError.getString("uploadKey");
                    bean = finishUploadFromFile(errorUploadKey, uploadErrorId);
                    if (bean != null) {
                        bean.getCallback().onError(uploadErrorId, errorCode, errorMessage);
                        reportStatistics(dataError.getString("apmuploadinfo"), uploadErrorId, errorUploadKey);
                    }
                    break;
                }
                default:
                    super.handleMessage(msg);
            }
        }
    }

    static void addClientId(Bundle data) {
        data.putString("uploadClientId", getClientId());
    }

    public static boolean isUploading(@NonNull MtUploadBean bean) {
        if (TextUtils.isEmpty(bean.getUploadKey())) {
            // Fills an empty uploadKey on the caller's bean itself.
            bean.setUploadKey(getDefaultUploadKey());
        }
        int state = uploadQueue.getBeanState(bean);
        // Only states 1 and 2 count as uploading; a bean in state 3 gives false.
        switch (state) {
            case 0:
                return false;
            case 1:
            case 2:
                return true;
        }
        return false;
    }

    public static boolean isUploadingById(String uploadKey, String id) {
        return isUploading(buildBean(uploadKey, id));
    }

    public static void startUploadById(String id) {
        // Goes through enqueueUpload, so it sends MSG_CLEAR_RECORD when connected and otherwise
        // adds to pendingBeans; an empty id is ignored.
        enqueueUpload(defaultUploadKey, id);
    }

    private static void sendDoUploadMessage(MtUploadBean bean) {
        // No-op while disconnected; doUpload has already recorded the bean as uploading by then.
        if (messenger != null) {
            try {
                UploadLogger.debug(TAG, "send doUpload Message " + bean.getFile());
                Message message = Message.obtain(null, MtUploadService.MSG_UPLOAD);
                message.replyTo = replyMessenger;
                Bundle bundle = new Bundle();
                bundle.putParcelable("uploadBean", bean);
                message.setData(bundle);
                messenger.send(message);
            } catch (RemoteException e) {
                UploadLogger.debug(TAG, e);
            }
        }
    }

    private static void sendStopUploadMessage(MtUploadBean bean) {
        UploadLogger.debug(TAG, "sendStopUpload:" + bean.getId());
        if (messenger != null) {
            try {
                Message message = Message.obtain(null, MtUploadService.MSG_STOP);
                message.replyTo = replyMessenger;
                Bundle bundle = new Bundle();
                bundle.putParcelable("uploadBean", bean);
                message.setData(bundle);
                messenger.send(message);
            } catch (RemoteException e) {
                UploadLogger.debug(TAG, e);
            }
        }
    }

    /**
     * 设置线程数
     *
     * @param count 线程数量
     */
    public static void setThreadCount(int count) {
        synchronized (lock) {
            // Counts of zero or less and unchanged counts are ignored: calling setThreadCount(3)
            // twice sends one message. While disconnected the count is stored, and syncThreadCount
            // can send it later.
            if (count > 0) {
                if (threadCount != count) {
                    threadCount = count;
                    sendThreadCount();
                }
            }
        }
    }

    @Deprecated
    public static void setLoggerEnabled(boolean isDebug) {
        synchronized (lock) {
            // The local logger flag changes at once; the service gets it now only when connected,
            // otherwise through the bind intent.
            UploadLogger.setEnabled(isDebug);
            if (messenger != null) {
                try {
                    Message message = Message.obtain(null, MtUploadService.MSG_LOGGER);
                    message.replyTo = replyMessenger;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("logger_enable", isDebug);
                    message.setData(bundle);
                    messenger.send(message);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void stopUpload(String uploadKey, String id) {
        UploadLogger.debug(TAG, "stopUpload");
        synchronized (lock) {
            MtUploadBean requestBean = buildBean(uploadKey, id);
            int state = uploadQueue.getBeanState(requestBean);
            UploadLogger.debug(TAG, "state: " + state);
            switch (state) {
                case 0:
                    break;
                case 1: {
                    // State 1: the callback gets -2 first, then the bean joins the canceling set,
                    // so later start, progress and finish replies for it are dropped.
                    MtUploadBean uploadingBean = uploadQueue.getUploadingBean(requestBean);
                    if (uploadingBean != null) {
                        UploadCallback callback = uploadingBean.getCallback();
                        if (callback != null) {
                            callback.onFailure(uploadingBean.getId(), -2, "user cancel upload");
                        }
                    }
                    uploadQueue.addCancelingBean(uploadingBean);
                    break;
                }
                case 2: {
                    // State 2: the pending entry is removed and its callback gets -2.
                    MtUploadBean uploadingBean = uploadQueue.removePendingBeanIgnoreState(requestBean);
                    if (uploadingBean != null) {
                        UploadCallback callback = uploadingBean.getCallback();
                        if (callback != null) {
                            callback.onFailure(uploadingBean.getId(), -2, "user cancel upload");
                        }
                    }
                }
            }
            // The check uses the raw arguments, so a call with an empty uploadKey changes local
            // state but sends no stop message, even though the probe bean used defaultUploadKey.
            if (messenger != null && !TextUtils.isEmpty(id) && !TextUtils.isEmpty(uploadKey)) {
                stopUploadBean(uploadKey, id);
            }
        }
    }

    @Deprecated
    public static void setGlobalConfig(@NonNull GlobalConfig globalConfig) {
        synchronized (lock) {
            // Stored for the next bind intent and sent to the service only when already connected.
            MtUploader.globalConfig = globalConfig;
            if (messenger != null) {
                try {
                    Message message = Message.obtain(null, MtUploadService.MSG_GLOBAL_CONFIG);
                    message.replyTo = replyMessenger;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("apply_global_params", MtUploader.globalConfig);
                    message.setData(bundle);
                    messenger.send(message);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Deprecated
    public static void setTokenConfig(@NonNull ChannelConfig tokenConfig) {
        // Changes the client id given to later beans and unregister messages; nothing is sent to
        // the service.
        MtUploader.tokenConfig = tokenConfig;
    }

    public static void init(UploadFactory u) {
        // Call before any upload, so the default key, client id, logger flag and global config are
        // set before the first bind. Settings applied while disconnected are only stored, and the
        // bind intent carries the global config and logger flag.
        if (u == null) {
            throw new IllegalArgumentException("factory is null, init error!");
        }
        factory = u;
        MtUploader.setDefaultUploadKey(factory.getDefaultUploadKey());
        if (factory.isTestEnvironment()) {
            MtUploader.enableTestServer();
        }
        MtUploader.setLoggerEnabled(factory.isLoggerEnabled());
        MtUploader.setTokenConfig(factory.getTokenConfig());
        MtUploader.setGlobalConfig(factory.getGlobalConfig());
    }

    public static void enqueueUpload(String uploadKey, String id) {
        if (!TextUtils.isEmpty(id)) {
            queueUploadBean(uploadKey, id);
        }
    }

    @Deprecated
    public static void setDefaultUploadKey(String defaultUploadKey) {
        // Used wherever a bean or request has an empty uploadKey; startUpload fails with -20002
        // when both are empty.
        MtUploader.defaultUploadKey = defaultUploadKey;
    }
}
