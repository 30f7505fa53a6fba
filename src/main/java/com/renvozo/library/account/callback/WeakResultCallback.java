/*
 * Passes a BindPhoneHelper bind result on to a ResultListener that is held only through a
 * WeakReference, so a pending callback does not keep the listener alive. onSuccess hands over the
 * two strings captured at construction, onFailed hands over no data, and both do nothing once the
 * listener has been collected.
 */
package com.renvozo.library.account.callback;

import android.support.annotation.MainThread;

import com.renvozo.library.account.util.BindPhoneHelper;

import java.lang.ref.WeakReference;

public class WeakResultCallback implements BindPhoneHelper.BindCallback {
    private final String firstString;
    private final String secondString;
    private final WeakReference<ResultListener> listenerRef;

    public WeakResultCallback(ResultListener listener, String s1, String s2) {
        listenerRef = new WeakReference<>(listener);
        firstString = s1;
        secondString = s2;
    }

    @Override
    public void onFailed() {
        ResultListener resultListener = listenerRef.get();
        if (resultListener != null) {
            resultListener.onFailed2();
        }
    }

    @Override
    public void onSuccess() {
        ResultListener resultListener = listenerRef.get();
        if (resultListener != null) {
            resultListener.onSuccess2(firstString, secondString);
        }
    }

    public interface ResultListener {

        @MainThread
        void onSuccess2(String s1, String s2);

        @MainThread
        void onFailed2();
    }
}
