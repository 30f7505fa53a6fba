/*
 * Runnable that calls onSuccess on its owner's listener when run, and does nothing if no listener
 * was given.
 */
package com.renvozo.library.account.util;

/**
 * 回调请求成功
 *
 */
class SuccessNotifier implements Runnable {
    final SmsVerifyRequestCallback owner;
    SuccessNotifier(SmsVerifyRequestCallback owner) {this.owner = owner;}

    @Override public void run() {
        if (owner.listener != null) {
            owner.listener.onSuccess();
        }
    }
}
