/*
 * Runnable that starts MosaicActivity for a result with request code 44 and passes selectedId,
 * which may be null, as the DEFAULT_SELECT_ID extra.
 */
package com.drarerix.came.beautymain.activity;

import android.content.Intent;

class MosaicLaunchTask implements Runnable {
    final MainActivityBeauty activity;
    final String selectedId;
    MosaicLaunchTask(MainActivityBeauty activity, String selectedId) {
        this.activity = activity;
        this.selectedId = selectedId;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, MosaicActivity.class);
        intent.putExtra("DEFAULT_SELECT_ID", selectedId);
        activity.startActivityForResult(intent, 44);
    }
}
