/*
 * Starts the editor screen for one album image, passing it the image path and the calling
 * activity's EXTRA_FROM_HOME flag.
 */
package com.drarerix.came.mypage;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.drarerix.came.beautymain.activity.MainActivityBeauty;
import com.drarerix.came.cloudalbum.bean.CAImageInfo;

/**
 * Opens a photo of the album in the editor.
 */
class MyPageDetailHelper {

    void openPhoto(@NonNull Activity activity, @NonNull CAImageInfo info) {
        Intent intent = new Intent(activity, MainActivityBeauty.class);
        intent.putExtra("EXTRA_IMAGE_PATH", info.getImagePath());
        // The flag is copied from the intent that opened the calling activity, and it is false
        // when that intent lacks it.
        intent.putExtra("EXTRA_FROM_HOME", activity.getIntent().getBooleanExtra("EXTRA_FROM_HOME", false));
        activity.startActivity(intent);
    }
}
