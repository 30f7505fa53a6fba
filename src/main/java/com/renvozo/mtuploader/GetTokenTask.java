/*
 * Runnable that fetches a token for one bean through TokenUtil. Its fields stay package-visible
 * because GetTokenCallback reads the service, bean and start time back when the result arrives.
 */
package com.renvozo.mtuploader;

import android.content.Context;

import com.renvozo.mtuploader.bean.MtUploadBean;

/**
 * 获取 Token 任务
 */

class GetTokenTask implements Runnable {
    final MtUploadService service;
    final MtUploadBean bean;
    final long startTime;

    GetTokenTask(MtUploadService service, MtUploadBean bean, long starTime) {
        this.service = service;
        this.bean = bean;
        this.startTime = starTime;
    }

    @Override
    public void run() {
        Context applicationContext = service.getApplicationContext();
        TokenUtil.fetchToken(applicationContext, bean,
                bean.getRequestTokenBean(), new GetTokenCallback(this));
    }

}
