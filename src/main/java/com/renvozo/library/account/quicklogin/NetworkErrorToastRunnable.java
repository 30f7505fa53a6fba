/*
 * Shows the short network-error toast for a NetworkCheckClickListener, taking the activity from
 * that listener. Its caller runs it through runOnUiThread.
 */
package com.renvozo.library.account.quicklogin;

import android.widget.Toast;

import com.renvozo.library.account.R;

class NetworkErrorToastRunnable implements Runnable {
    final NetworkCheckClickListener clickListener;

    NetworkErrorToastRunnable(NetworkCheckClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        Toast.makeText(this.clickListener.activity, this.clickListener.activity.getResources().getString(R.string.accountsdk_error_network), Toast.LENGTH_SHORT).show();
    }
}
