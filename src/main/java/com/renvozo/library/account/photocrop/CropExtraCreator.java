/*
 * Parcelable creator installed as AccountSdkCropExtra.CREATOR; it rebuilds instances from a parcel
 * and allocates typed arrays.
 */
package com.renvozo.library.account.photocrop;

import android.os.Parcel;
import android.os.Parcelable;

final class CropExtraCreator implements Parcelable.Creator<AccountSdkCropExtra> {

	@Override
	public AccountSdkCropExtra createFromParcel(Parcel in) {
		return new AccountSdkCropExtra(in);
	}

	@Override
	public AccountSdkCropExtra[] newArray(int size) {
		return new AccountSdkCropExtra[size];
	}

}
