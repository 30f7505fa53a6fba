/*
 * Handles the token request result for a GetTokenTask: code -1 means success here, and any other
 * code is a failure.
 */
package com.renvozo.mtuploader;

import com.renvozo.mtuploader.bean.MtTokenBean;
import com.renvozo.mtuploader.log.UploadLogger;

/**
 * 获取 Token 请求回调
 */
class GetTokenCallback implements TokenUtil.TokenCallback {

    final GetTokenTask task;

    GetTokenCallback(GetTokenTask task) {
        this.task = task;
    }

    @Override
    public void onTokenResult(int errorCode, String message, MtTokenBean bean) {
        if (errorCode == -1) {
            long now = System.currentTimeMillis();
            // Elapsed time since the task was created, e.g. a start of 1000 and a now of 1350
            // gives 350 ms.
            long time = now - task.startTime;
            task.bean.getStatisticUploadBean().setTokenRequestTime(time);
            // Set before uploadWithToken runs, so the bean already carries the token when the
            // upload resumes.
            task.bean.setTokenBean(bean);
            // 获取到 token 后继续上传
            task.service.uploadWithToken(task.bean);
            UploadLogger.debug("MtUploadService", task.bean.getTokenBean().toString());
        } else {
            // token 获取失败
            task.bean.getStatisticUploadBean().setErrorCode(-1);
            // For example, error code 500 is recorded as "t:500".
            task.bean.getStatisticUploadBean().setFailCode("t:" + errorCode);
            task.bean.getCallback().onError(task.bean.getId(), errorCode, message);
        }
    }
}
