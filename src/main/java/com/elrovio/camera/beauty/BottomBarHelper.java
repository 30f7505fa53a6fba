package com.elrovio.camera.beauty;

import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;

import com.drarerix.came.widget.IconFrontLayout;
import com.drarerix.came.widget.PressImageView;
import com.drarerix.came.widget.wheelview.CheckStrokeTextView;

/**
 * The bottom bar of a video confirm screen: back, save-and-share, save-and-back, the sound switch
 * and the save progress. On a narrow screen the bar lies over the video, so it has no background
 * of its own there.
 */
public class BottomBarHelper {

    private final BeautyController controller;

    public BottomBarHelper(BeautyController controller) {
        this.controller = controller;
    }

    public void setup(boolean narrowScreen, View bottomBar, IconFrontLayout backButton, IconFrontLayout saveAndShareButton,
                      PressImageView saveAndBackButton, CheckStrokeTextView soundSwitch, ProgressBar loadingProgress) {
        if (narrowScreen) {
            bottomBar.setBackgroundColor(Color.TRANSPARENT);
        }
        // The progress shows only while a save or export runs.
        loadingProgress.setVisibility(View.GONE);
    }
}
