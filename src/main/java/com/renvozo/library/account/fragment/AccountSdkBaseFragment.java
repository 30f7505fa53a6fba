package com.renvozo.library.account.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * Base of the account SDK's fragments: shows short tips as toasts on the UI thread.
 */
public class AccountSdkBaseFragment extends Fragment {

    protected void showTip(int resId) {
        if (isAdded()) {
            showTip(getString(resId));
        }
    }

    protected void showTip(String message) {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new ToastRunnable(this, activity, message, Toast.LENGTH_SHORT));
        }
    }
}
