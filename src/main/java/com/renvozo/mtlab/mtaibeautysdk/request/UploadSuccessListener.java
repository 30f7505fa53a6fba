/*
 * Links a finished base64 image upload to the final upload. The success content becomes the
 * attribute payload, sent with the uploader's token, label, timestamp and session fields as they
 * stand at that moment.
 */
package com.renvozo.mtlab.mtaibeautysdk.request;

import com.renvozo.mtlab.mtaibeautysdk.callback.SuccessListener;

class UploadSuccessListener implements SuccessListener {

    final BatchResultHandler handler;

    UploadSuccessListener(BatchResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(String content) {
        handler.uploader.task.upload(handler.uploader.token,
                handler.uploader.label,
                handler.uploader.timestamp,
                content,
                handler.uploader.sessionId,
                handler.uploader.sessionTag,
                handler.callback);
    }

}
