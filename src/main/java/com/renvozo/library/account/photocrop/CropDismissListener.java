/*
 * Closes the crop activity when the error dialog shown for a failed image load is dismissed.
 */
package com.renvozo.library.account.photocrop;

import android.content.DialogInterface;

class CropDismissListener implements DialogInterface.OnDismissListener {
	final AccountSdkPhotoCropActivity activity;

	CropDismissListener(AccountSdkPhotoCropActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
}
