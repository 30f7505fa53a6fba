package com.drarerix.cameraselfie.sweetface.beauty.plus.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments: keeps the context and the activity it is attached to.
 */
public class BaseFragment extends Fragment {
    public Context context;
    public Activity activity;
    public Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachContext(context);
    }

    public void onAttachContext(Context context) {
        this.context = context;
        if (context instanceof Activity) {
            activity = (Activity) context;
            mActivity = activity;
        }
    }
}
