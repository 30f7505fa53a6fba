package com.renvozo.mtuploader.bean;

/**
 * What a token is asked for: upload key, file type and suffix. Tokens are cached under it.
 */
public class MtBusinessBean {

    private String uploadKey;
    private String fileType;
    private String suffix;

    /**
     * Fills this bean from the upload and returns it.
     */
    public MtBusinessBean getBusinessBeanFromUploadBean(MtUploadBean bean) {
        uploadKey = bean.getUploadKey();
        fileType = bean.getFileType();
        suffix = bean.getSuffix();
        return this;
    }

    public String getCacheKey() {
        return uploadKey + "|" + fileType + "|" + suffix;
    }
}
