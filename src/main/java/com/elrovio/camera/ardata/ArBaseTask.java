/*
 * Base for one-shot HTTP loads whose JSON body is parsed into the subclass's type argument T.
 * execute() marks the subclass's task key in a shared map and hands an ArLoadTask to TaskRunner.
 * That task builds the request from buildUrl, getMethod and getHeaders and drives the hook
 * methods, so a subclass supplies buildUrl, getTaskKey and only the hooks it needs.
 */
package com.elrovio.camera.ardata;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvozo.grace.http.HttpRequest;
import com.drarerix.came.util.CommonParams;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.cameraselfie.sweetface.beauty.plus.frame.model.AbTestItem;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 封装AR 数据Task
 */

public abstract class ArBaseTask<T> {

    public static final String METHOD_GET = "GET";

    public static final String METHOD_POST = "POST";

    /**
     * 正在执行的任务列表。
     * KEY: taskKey;
     *
     * @see #getTaskKey()
     */
    static ConcurrentHashMap<String, Boolean> runningTasks = new ConcurrentHashMap<>(16);
    /**
     * Held weakly so a queued task does not keep the Context alive; ArLoadTask drops the run when
     * it has been cleared.
     */
    WeakReference<Context> contextRef = null;
    Class dataClass;
    public List<AbTestItem> interceptors;

    public ArBaseTask(Context context) {
        this.contextRef = new WeakReference<>(context);
        // Reads T from the generic superclass, so the subclass must extend ArBaseTask directly
        // with a concrete type, e.g. ArBaseTask<WeatherBean> gives WeatherBean.class; a raw
        // subclass fails the ParameterizedType cast.
        this.dataClass = ((Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
    }

    protected abstract String buildUrl(Context context);

    protected String getMethod() {
        return METHOD_GET;
    }

    protected void onPreExecute(Context context) {
    }

    protected void onFinish(Context context) {
    }

    protected void onResult(Context context, String result) {
    }

    protected void onSuccess(Context context, @Nullable T data) {

    }

    protected void onError(HttpRequest request, Exception e) {

    }

    @NonNull
    protected abstract String getTaskKey();

    protected Map<String, String> getHeaders() {
        return CommonParams.getHeaders();
    }

    public void execute() {
        Boolean running = runningTasks.get(getTaskKey());
        if (Boolean.TRUE.equals(running)) {
            return;
        }
        // ArLoadTask clears the key after the request, or when the Context is gone; until then
        // repeat calls with the same key return at once.
        runningTasks.put(getTaskKey(), Boolean.TRUE);
        TaskRunner.execute(new ArLoadTask(this, getTaskKey()));
    }

}
