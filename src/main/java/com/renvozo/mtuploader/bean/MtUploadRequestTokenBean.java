/*
 * Carries one string, the policy server to ask, and is parceled inside MtUploadBean, including
 * when it is null.
 */
package com.renvozo.mtuploader.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How an upload asks for its token: the policy server to ask instead of the default one.
 */
public class MtUploadRequestTokenBean implements Parcelable {

    private String requestServer;

    public MtUploadRequestTokenBean(String requestServer) {
        this.requestServer = requestServer;
    }

    protected MtUploadRequestTokenBean(Parcel in) {
        // Reads the one string that writeToParcel writes.
        requestServer = in.readString();
    }

    public String getRequestServer() {
        return requestServer;
    }

    public void setRequestServer(String requestServer) {
        this.requestServer = requestServer;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requestServer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets MtUploadBean's constructor rebuild this bean through readParcelable.
     */
    public static final Creator<MtUploadRequestTokenBean> CREATOR = new Creator<MtUploadRequestTokenBean>() {
        @Override
        public MtUploadRequestTokenBean createFromParcel(Parcel in) {
            return new MtUploadRequestTokenBean(in);
        }

        @Override
        public MtUploadRequestTokenBean[] newArray(int size) {
            return new MtUploadRequestTokenBean[size];
        }
    };
}
