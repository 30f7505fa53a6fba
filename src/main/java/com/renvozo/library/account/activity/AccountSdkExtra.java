/*
 * Carries the web page launch options between activities as a Parcelable. The constructor fixes
 * the client id, and the other fields are set before launch. writeToParcel and the Parcel
 * constructor must handle the fields in exactly the same order.
 */
package com.renvozo.library.account.activity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the account web page is opened with: the client, the page's url, the web module
 * (clientKey and its zip in channel) and how the page is shown.
 */
public class AccountSdkExtra implements Parcelable {

    public final String clientId;
    public String url;
    public String clientKey;
    public String channel;
    public boolean needCookie;
    public boolean showToolbar;
    /**
     * Only a freshly built extra starts with true here; a copy read back from a parcel takes
     * whatever value was written.
     */
    public boolean showBackButton = true;
    public boolean useTransActivity;

    public AccountSdkExtra(String clientId) {
        this.clientId = clientId;
    }

    protected AccountSdkExtra(Parcel in) {
        clientId = in.readString();
        url = in.readString();
        clientKey = in.readString();
        channel = in.readString();
        // Each boolean is stored as one byte, 1 for true and 0 for false, and any nonzero byte
        // reads back as true.
        needCookie = in.readByte() != 0;
        showToolbar = in.readByte() != 0;
        showBackButton = in.readByte() != 0;
        useTransActivity = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor. A field added at a different position
        // in one of them shifts every later value into the wrong field, for example url into
        // clientKey.
        dest.writeString(clientId);
        dest.writeString(url);
        dest.writeString(clientKey);
        dest.writeString(channel);
        dest.writeByte((byte) (needCookie ? 1 : 0));
        dest.writeByte((byte) (showToolbar ? 1 : 0));
        dest.writeByte((byte) (showBackButton ? 1 : 0));
        dest.writeByte((byte) (useTransActivity ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild the extra when it is read from the intent with
     * getParcelableExtra.
     */
    public static final Creator<AccountSdkExtra> CREATOR = new Creator<AccountSdkExtra>() {
        @Override
        public AccountSdkExtra createFromParcel(Parcel in) {
            return new AccountSdkExtra(in);
        }

        @Override
        public AccountSdkExtra[] newArray(int size) {
            return new AccountSdkExtra[size];
        }
    };
}
