/*
 * Describes one upload and crosses process boundaries as a Parcelable. Only the identifying and
 * request fields are written to the parcel. The callback, token, fail counters and statistics are
 * transient, and the service rebuilds or refills them after unparceling. Equality and hash use
 * upload key, id and client id, so two copies of the same upload match across processes.
 */
package com.renvozo.mtuploader.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.renvozo.mtuploader.UploadCallback;

/**
 * One file to upload. Beans are equal when upload key, id and client id are; the callback, token
 * and statistics stay in the process that set them.
 */
public class MtUploadBean implements Parcelable {

    /**
     * The eight fields from here down to requestTokenBean are written to the parcel, in this
     * order.
     */
    private String id;
    private String file;
    private String uploadKey;
    private String clientId;
    private String fileType;
    private String suffix;
    private String accessToken;
    private MtUploadRequestTokenBean requestTokenBean;

    /**
     * None of these are parceled. A bean built from a parcel has a null callback and token, both
     * counts at 0, and a new StatisticUploadBean, because field initializers run in every
     * constructor.
     */
    private transient UploadCallback callback;
    private transient MtTokenBean tokenBean;
    private transient int failCount;
    private transient int getTokenFailCount;
    private transient StatisticUploadBean statisticUploadBean = new StatisticUploadBean();

    public MtUploadBean() {
    }

    public MtUploadBean(String id, String file, UploadCallback callback) {
        this.id = id;
        this.file = file;
        this.callback = callback;
    }

    /**
     * Must read in exactly the order writeToParcel writes. Swapping two reads would quietly put
     * values into the wrong fields.
     */
    protected MtUploadBean(Parcel in) {
        id = in.readString();
        file = in.readString();
        uploadKey = in.readString();
        clientId = in.readString();
        fileType = in.readString();
        suffix = in.readString();
        accessToken = in.readString();
        // A null requestTokenBean written by writeParcelable reads back as null here.
        requestTokenBean = in.readParcelable(MtUploadRequestTokenBean.class.getClassLoader());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFile() {
        return file;
    }

    public String getUploadKey() {
        return uploadKey;
    }

    public void setUploadKey(String uploadKey) {
        this.uploadKey = uploadKey;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    /**
     * The suffix set, or else the file's extension.
     */
    public String getSuffix() {
        // Example: "/a/b.jpg" has its dot at 4 and its slash at 2, giving ".jpg". "/a.dir/file"
        // has its dot at 2 and its slash at 6, so the stored suffix is returned. With no dot and
        // no slash, -1 > -1 is false. A non-empty stored suffix always wins.
        if (TextUtils.isEmpty(suffix) && file != null && file.lastIndexOf('.') > file.lastIndexOf('/')) {
            return file.substring(file.lastIndexOf('.'));
        }
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public MtUploadRequestTokenBean getRequestTokenBean() {
        return requestTokenBean;
    }

    public void setRequestTokenBean(MtUploadRequestTokenBean requestTokenBean) {
        this.requestTokenBean = requestTokenBean;
    }

    public UploadCallback getCallback() {
        return callback;
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    public MtTokenBean getTokenBean() {
        return tokenBean;
    }

    public void setTokenBean(MtTokenBean tokenBean) {
        this.tokenBean = tokenBean;
    }

    public int getFailCount() {
        return failCount;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public int getGetTokenFailCount() {
        return getTokenFailCount;
    }

    public void setGetTokenFailCount(int getTokenFailCount) {
        this.getTokenFailCount = getTokenFailCount;
    }

    public StatisticUploadBean getStatisticUploadBean() {
        return statisticUploadBean;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MtUploadBean)) {
            return false;
        }
        MtUploadBean that = (MtUploadBean) o;
        // TextUtils.equals treats two nulls as equal. File, type, suffix and access token play no
        // part in equality.
        return TextUtils.equals(uploadKey, that.uploadKey) && TextUtils.equals(id, that.id)
                && TextUtils.equals(clientId, that.clientId);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields as equals, so equal beans land in the same hash bucket.
        int result = uploadKey != null ? uploadKey.hashCode() : 0;
        result = 31 * result + (id != null ? id.hashCode() : 0);
        return 31 * result + (clientId != null ? clientId.hashCode() : 0);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is mirrored by the Parcel constructor above.
        dest.writeString(id);
        dest.writeString(file);
        dest.writeString(uploadKey);
        dest.writeString(clientId);
        dest.writeString(fileType);
        dest.writeString(suffix);
        dest.writeString(accessToken);
        dest.writeParcelable(requestTokenBean, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this CREATOR to rebuild beans from a parcel, including inside the Bundle lists
     * the service reads.
     */
    public static final Creator<MtUploadBean> CREATOR = new Creator<MtUploadBean>() {
        @Override
        public MtUploadBean createFromParcel(Parcel in) {
            return new MtUploadBean(in);
        }

        @Override
        public MtUploadBean[] newArray(int size) {
            return new MtUploadBean[size];
        }
    };
}
