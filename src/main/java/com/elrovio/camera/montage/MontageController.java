package com.elrovio.camera.montage;

import android.app.Activity;
import android.content.Intent;

import com.drarerix.came.util.DebugSwitch;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.elrovio.camera.ActivityCamera;
import com.renvozo.library.application.BaseApplication;

/**
 * The first step of making an avatar: a prompt to pick a photo of the face from the album. The
 * prompt keeps coming until a photo was picked once.
 */
public class MontageController {

    /** Request code of the album pick, the one the camera screen uploads the photo from. */
    private static final int REQUEST_PICK_FACE = 2;

    /** Told when the prompt closes; an interrupt means the user turned it down. */
    public interface GuideCallback {
        void onGuideClosed(boolean mainInterrupt);
    }

    public static boolean needsGuide() {
        return MontageConfig.shouldShowGuide(BaseApplication.getApplication());
    }

    public void showGuide(ActivityCamera activity, GuideCallback callback) {
        DebugSwitch.showDialog(activity, null, activity.getString(R.string.montage_choose_face_photo),
                activity.getString(R.string.ok), (dialog, which) -> {
                    activity.openAlbum();
                    callback.onGuideClosed(false);
                },
                activity.getString(R.string.cancel), (dialog, which) -> callback.onGuideClosed(true),
                dialog -> callback.onGuideClosed(true));
    }

    /** A face photo picked from the album ends the prompt for good. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK_FACE && resultCode == Activity.RESULT_OK && data != null) {
            MontageConfig.setGuideShown(BaseApplication.getApplication(), true);
        }
    }
}
