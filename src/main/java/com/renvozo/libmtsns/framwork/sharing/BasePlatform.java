package com.renvozo.libmtsns.framwork.sharing;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvozo.libmtsns.share.ShareManager;
import com.renvozo.libmtsns.share.common.ShareError;
import com.renvozo.libmtsns.framwork.util.SNSLog;

import java.lang.ref.WeakReference;

/**
 * 第三方分享平台基类
 */
public abstract class BasePlatform {

    public static final int TYPE_SSO = 0x0010000;
    public static final int TYPE_WEB = 0x0010001;
    public static final int TYPE_NATIVE = 0x0010002;

    // 不带 requestCode 启动 Activity 时使用的标记值
    private static final int CODE_DEFAULT_REQUEST = 0xFFFFFF9B;

    /**
     * Held weakly so the platform does not keep the activity alive; it is null only before
     * attachActivity has run.
     */
    private WeakReference<Activity> activityRef;
    PlatformListener listener = null;
    private PlatformConfig platformConfig;

    protected BasePlatform(Activity activity) {
        attachActivity(activity);
    }

    /**
     * 获取分享有效的Activity
     *
     * @return Activity
     */
    @Nullable
    public Activity getValidActivity() {
        if (activityRef == null) {
            return null;
        }
        Activity activity = activityRef.get();
        // A finishing activity counts as unavailable, as well as a collected one.
        return activity == null || activity.isFinishing() ? null : activity;
    }

    /**
     * 获取Context
     */
    public Activity getActivity() {
        if (activityRef == null) {
            return null;
        }

        return activityRef.get();
    }

    public abstract boolean isSupported();

    public abstract void release();

    public abstract void onRequestResult(int requestCode);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    protected abstract void runOnCompletion(OnCompleteListener listener);

    protected abstract void executeShare(@NonNull RequestParams params);

    protected abstract ShareError buildError(int type);

    /**
     * 各平台需要的动态权限，默认为空
     */
    public int[] getRequiredPermissions() {
        return null;
    }

    /**
     * 获取授权配置
     */
    protected PlatformConfig getPlatformConfig() {
        if (platformConfig != null) {
            return platformConfig;
        }
        Activity activity = getActivity();
        platformConfig = ShareManager.getPlatformConfig(activity, getClass());
        return platformConfig;
    }

    /**
     * 是否为可用的上下文
     */
    public boolean isActivityAvailable() {
        if (getValidActivity() != null) {
            return true;
        } else {
            SNSLog.error("Platform context error.Please check context availability");
            return false;
        }
    }

    /**
     * Same cache as getPlatformConfig: once either method has filled it, the clazz argument is
     * ignored.
     */
    protected PlatformConfig loadPlatformConfig(Class clazz) {
        if (platformConfig != null) {
            return platformConfig;
        }
        Activity activity = getActivity();
        platformConfig = ShareManager.getPlatformConfig(activity, clazz);
        return platformConfig;
    }

    /**
     * 启动Intent
     */
    private void startIntent(Intent intent, int requestCode) {
        Activity activity = getValidActivity();
        if (activity == null) {
            return;
        }

        // When unsupported the start waits for runOnCompletion, and ActivityStartCallback checks
        // the activity again at that time.
        if (isSupported()) {
            if (requestCode != CODE_DEFAULT_REQUEST) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        } else {
            runOnCompletion(new ActivityStartCallback(this, requestCode, activity, intent));
        }
    }

    /**
     * Passes a null listener, so runOnCompletion must accept null.
     */
    public void share() {
        runOnCompletion(null);
    }

    public void share(ShareType shareType) {
        performShare(shareType, null);
    }

    public void startActivity(Intent intent) {
        startIntent(intent, CODE_DEFAULT_REQUEST);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        startIntent(intent, requestCode);
    }

    /**
     * Real share or auth
     *
     * @param params Params
     */
    public void share(RequestParams params) {
        // A null params and an unavailable activity both stop here with the same log message and
        // no callback.
        if (params == null || !isActivityAvailable()) {
            SNSLog.error("Input params is null,Please check params availability!");
            return;
        }

        if (params.checkSupport && !isSupported()) {
            if (params.waitForComplete) {
                runOnCompletion(new RetryCallback(this, params));
            } else {
                PlatformListener listener = params.listener != null ? params.listener : this.listener;
                Activity activity = getValidActivity();
                if (listener != null && activity != null) {
                    // Called directly, not posted to the UI thread, with the request type as the code and
                    // an empty extras array.
                    listener.onError(this, params.getType(), ShareError.fromCode(activity, -1003), new Object[0]);
                }
            }
        } else {
            executeShare(params);
        }
    }

    /**
     * attach对应的Activity
     *
     * @param activity activity
     */
    public void attachActivity(Activity activity) {
        // Replaces any earlier activity; passing null makes every later post and start a no-op.
        this.activityRef = new WeakReference<>(activity);
    }

    public void setListener(PlatformListener listener) {
        this.listener = listener;
    }

    /**
     * 错误回调
     *
     * @param code  请求码
     * @param error 错误信息
     * @param extra 扩展
     */
    public void postError(int code, ShareError error, Object... extra) {
        // Every post method drops the event when the activity is missing or finishing, since
        // runOnUiThread needs a live activity.
        Activity activity = getValidActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new ErrorNotifier(this, code, error, extra));
    }

    /**
     * 通知状态码
     *
     * @param code 请求码
     */
    public void postCode(int code) {
        Activity activity = getValidActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new CodeNotifier(this, code));
    }

    /**
     * 通知进度
     *
     * @param code     请求码
     * @param progress 进度
     */
    protected void postProgress(int code, int progress) {
        Activity activity = getValidActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new ProgressNotifier(this, code, progress));
    }

    /**
     * The given listener takes priority over the platform listener; pass null to use the platform
     * one.
     */
    public void postErrorWithListener(int code, ShareError error, PlatformListener listener, Object... extra) {
        Activity activity = getValidActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new ListenerErrorNotifier(this, listener, code, error, extra));
    }

    /**
     * 通知状态码
     *
     * @param code     请求码
     * @param listener 监听器
     */
    protected void postCodeWithListener(int code, PlatformListener listener) {
        Activity activity = getValidActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new ListenerCodeNotifier(this, listener, code));
    }

    /**
     * 通知进度
     *
     * @param progress 进度
     * @param listener 监听器
     */
    protected void postProgressWithListener(int code, int progress, PlatformListener listener) {
        Activity activity = getValidActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new ListenerProgressNotifier(this, listener, code, progress));
    }

    public abstract void onActivityResultDummy();

    /**
     * A new intent reached the activity; platforms that receive results by intent override this.
     */
    public void onNewIntent(Intent intent) {
    }

    /**
     * Sends the params, with the given listener in place of their own when it is not null.
     */
    protected void performShare(RequestParams params, PlatformListener listener) {
        if (params != null && listener != null) {
            params.listener = listener;
        }
        share(params);
    }

    /**
     * Called once the platform is ready, for work that runOnCompletion deferred.
     */
    public interface OnCompleteListener {
        void onComplete();
    }

    /**
     * One request to a platform; its type is the code under which results are posted.
     */
    public static abstract class RequestParams {
        /**
         * Checked by share: when set, an unsupported platform waits or fails with -1003.
         */
        public boolean checkSupport = true;
        /**
         * When set, share waits for runOnCompletion instead of failing on an unsupported platform.
         */
        public boolean waitForComplete = true;
        /**
         * Listener of this request; results go to the platform listener when it is null.
         */
        public PlatformListener listener;

        public abstract int getType();
    }
}
