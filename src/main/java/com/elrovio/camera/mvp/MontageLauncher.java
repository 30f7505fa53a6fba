package com.elrovio.camera.mvp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.drarerix.came.beautymain.activity.MainActivityBeauty;

/**
 * Opens the picked montage photo in the beauty editor, which saves its result to {@code saveUri}.
 */
public final class MontageLauncher {

    private MontageLauncher() {
    }

    public static void launch(Activity activity, Uri saveUri, String statisticsUuid, String imagePath) {
        Intent intent = new Intent(activity, MainActivityBeauty.class);
        intent.putExtra("EXTRA_SAVE_PIC_PATH_URI", saveUri);
        intent.putExtra("IMAGE_STATISTICS_UUID", statisticsUuid);
        intent.putExtra(MainActivityBeauty.IMAGE_PATH_EXTRA, imagePath);
        activity.startActivity(intent);
    }
}
