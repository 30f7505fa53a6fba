/*
 * Carries four clip-box settings for the crop screen across an Intent as a Parcelable.
 * CropExtraCreator rebuilds an instance through the protected parcel constructor.
 */
package com.renvozo.library.account.photocrop;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 裁剪扩展信息
 */
public class AccountSdkCropExtra implements Parcelable {

    public int clipBoxPadding = 0;
    public float clipBoxRadius = 0;
    public float clipBoxRatio = 1;
    public int clipBoxWidth = 2;

    public AccountSdkCropExtra() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.clipBoxPadding);
        dest.writeFloat(this.clipBoxRadius);
        dest.writeFloat(this.clipBoxRatio);
        dest.writeInt(this.clipBoxWidth);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AccountSdkCropExtra> CREATOR = new CropExtraCreator();

    /**
     * Reads must follow the exact int, float, float, int order that writeToParcel writes, or
     * values land in the wrong fields.
     */
    protected AccountSdkCropExtra(Parcel in) {
        this.clipBoxPadding = in.readInt();
        this.clipBoxRadius = in.readFloat();
        this.clipBoxRatio = in.readFloat();
        this.clipBoxWidth = in.readInt();
    }
}
