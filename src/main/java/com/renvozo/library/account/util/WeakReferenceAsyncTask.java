/*
 * AsyncTask base that holds its target only through a WeakReference. It hands the result to
 * onTargetResult only while the target still exists and, for an Activity, is not finishing, or for
 * a support Fragment, is added and not detached. onTargetAttached runs before the background work
 * and may receive null.
 */
package com.renvozo.library.account.util;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * 持有弱引用的AsyncTask，避免Activity的Context上下文导致的内存泄露问题
 *
 */

public abstract class WeakReferenceAsyncTask<Target, Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    /**
     * Stays null when constructed with a null target, and then no result is delivered.
     */
    private WeakReference<Target> targetRef;

    public WeakReferenceAsyncTask(Target target) {
        if (target != null) {
            targetRef = new WeakReference<>(target);
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        if (targetRef == null) {
            return;
        }
        Target target = targetRef.get();
        if (target == null) {
            return;
        } else if (target instanceof Activity) {
            if (((Activity) target).isFinishing()) {
                return;
            }
        } else if (target instanceof Fragment) {
            if (((Fragment) target).isDetached() || !((Fragment) target).isAdded()) {
                return;
            }
        }
        onTargetResult(target, result);
    }

    @Override
    protected void onPreExecute() {
        onTargetAttached(targetRef == null ? null : targetRef.get());
    }

    /**
     * 回调
     *
     * @param target
     * @param result
     */
    protected abstract void onTargetResult(@NonNull Target target, Result result);

    /**
     * 开始执行异步任务回调
     *
     * @param target
     */
    protected void onTargetAttached(Target target) {
    }
}
