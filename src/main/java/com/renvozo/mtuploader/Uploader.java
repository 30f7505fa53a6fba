/*
 * Contract for an upload backend: start a bean's upload and expose its configuration.
 */
package com.renvozo.mtuploader;

import com.renvozo.mtuploader.bean.MtUploadBean;

public interface Uploader {

    public void startUpload(MtUploadBean bean, String data, String token);

    com.qiniu.android.storage.Configuration getUploadClient();
}
