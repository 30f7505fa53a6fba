package com.elrovio.camera.beauty;

/**
 * Lays the movie screen out again when the shown image turns between portrait and landscape.
 */
class RotationChangeListener implements WaterMarkImageView.OnChangeListener {

    final MovieActivity activity;

    RotationChangeListener(MovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(boolean isFullScreen) {
        activity.setupRotation();
    }
}
