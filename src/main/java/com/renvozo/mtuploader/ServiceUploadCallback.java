/*
 * Adapts uploader callbacks for one bean into calls on MtUploadService, updating the bean's
 * statistics along the way. Failures are sorted three ways: a token rejection gets one restart
 * with a fresh token, a network error is retried up to a limit that scales with the backup address
 * count, and anything else ends the task.
 */
package com.renvozo.mtuploader;

import com.renvozo.mtuploader.error.ErrorCodeMapper;
import com.renvozo.mtuploader.bean.MtTokenBean;
import com.renvozo.mtuploader.bean.MtUploadBean;
import com.renvozo.mtuploader.log.UploadLogger;

import java.util.List;

class ServiceUploadCallback implements UploadCallback {
    private static final String TAG = "MtUploadService";

    final MtUploadBean bean;

    final MtUploadService service;

    ServiceUploadCallback(MtUploadService service, MtUploadBean bean) {
        this.service = service;
        this.bean = bean;
    }

    @Override
    public void onStart(String fileId) {
        service.dealUploadStart(bean);
    }

    @Override
    public void onError(String fileId, int com, String message) {
        service.dealUploadError(bean, com, message);
    }

    @Override
    public void onProgress(String fileId, int progress) {
        service.dealProgress(bean, progress);
        bean.getStatisticUploadBean().setProgress(progress);
    }

    @Override
    public void onSuccess(String fileId, String response) {
        // The statistics are complete before dealUploadSuccess runs.
        bean.getStatisticUploadBean().setErrorCode(0);
        bean.getStatisticUploadBean().setFinishTime(System.currentTimeMillis());
        bean.getStatisticUploadBean().setProgress(100);
        service.dealUploadSuccess(bean, response);
    }

    @Override
    public void onFailure(String fileId, int failCode, String message) {
        UploadLogger.debug(TAG, "onFail:" + fileId + " failCode:" + failCode + " message:" + message);
        int errorCode = ErrorCodeMapper.map(failCode);
        bean.getStatisticUploadBean().setErrorCode(errorCode);
        // For example, -20001 is recorded as "c:-20001", while -1001 or 500 become "qn:-1001" or
        // "qn:500".
        if (failCode < -20000) {
            bean.getStatisticUploadBean().setFailCode("c:" + failCode);
        } else {
            bean.getStatisticUploadBean().setFailCode("qn:" + failCode);
        }
        MtTokenBean tokenBean = bean.getTokenBean();
        List<String> order = null;
        if (tokenBean != null) {
            order = tokenBean.getOrder();
        }
        int orderCount = order == null ? 0 : order.size();
        UploadLogger.debug(TAG, "mEnableBackupUpload:" + service.enableBackupUpload + " backupUploadCount:" + orderCount);

        // A 401 replaces the prefix recorded above with "t:" and clears the stored token before
        // any restart.
        if (UploadUtils.isTokenInvalid(failCode)) {
            bean.getStatisticUploadBean().setFailCode("t:" + failCode);
            UploadLogger.debug(TAG, "isTokenInvalidate auto restart");
            bean.setTokenBean(null);
            int getTokenFailCount = bean.getGetTokenFailCount();

            UploadLogger.debug(TAG, "getTokenFailCount " + getTokenFailCount);
            // Allows one re-fetch per bean: the first 401 moves the count from 0 to 1 and
            // restarts, and a second 401 fails the task.
            if (getTokenFailCount < 1) {
                // token 失效次数少于 1 次时，允许重新获取
                bean.setGetTokenFailCount(getTokenFailCount + 1);
                // 重新开始上传
                service.restartUpload(bean);
            } else {
                // 否则上传失败
                service.dealTaskFail(bean, failCode, message);
            }
        } else if (UploadUtils.isNetworkError(failCode) && bean.getFailCount() <
                (service.enableBackupUpload ? Math.max(1, service.retryCount * orderCount) :
                        service.retryCount)) {
            // Reached only while failCount is below the limit. With backup enabled the limit is
            // retryCount times the order size, floored at 1: retryCount 2 with 3 entries allows 6
            // retries, and an empty order allows 1. Otherwise the limit is retryCount alone.
            UploadLogger.debug(TAG, "retry upload");
            int failcount = bean.getFailCount() + 1;
            bean.setFailCount(failcount);
            service.dealRetry(bean, failcount);
            service.restartUpload(bean);
        } else {
            // For 701, the bean's saved resume records are deleted before the task fails.
            if (failCode == 701) {
                UploadLogger.debug(TAG, "failed code 701, clearUploadRecord, retry upload");
                UploadUtils.recordBean(bean);
            }
            service.dealTaskFail(bean, failCode, message);
        }
    }

    @Override
    public void onFinish(String fileId, int failCode) {

    }
}
