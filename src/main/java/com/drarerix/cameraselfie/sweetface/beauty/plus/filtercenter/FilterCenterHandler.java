/*
 * Applies the results of the filter center loading tasks on the looper it was built with. Message
 * 1 fills the adapter and shows the list, 2 swaps the list for the no-network page, and 3 shows
 * the list and hides loading.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

class FilterCenterHandler extends Handler {
    final FilterCenterActivity activity;

    FilterCenterHandler(FilterCenterActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // errorCode is passed as the adapter's themeType, which bindPrice compares with
                // 17, 18 and 32 to pick the paid label.
                activity.adapter.setGroups(activity.filterGroups, activity.errorCode);
                activity.recyclerView.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.ll_no_network).setVisibility(View.GONE);
                break;
            case 2:
                activity.recyclerView.setVisibility(View.GONE);
                activity.findViewById(R.id.ll_no_network).setVisibility(View.VISIBLE);
                break;
            case 3:
                activity.recyclerView.setVisibility(View.VISIBLE);
                activity.hideLoading();
                break;
            default:
                break;
        }
    }
}
