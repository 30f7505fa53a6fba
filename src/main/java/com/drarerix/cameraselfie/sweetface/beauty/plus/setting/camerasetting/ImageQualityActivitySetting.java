/*
 * Lets the user pick one of four picture quality levels, 0 to 3, stored through PictureSettings.
 * onCreate hides the lowest or the highest row by device level, wires the rows and marks the
 * stored level. Each click saves the new level, then redraws the marks with selectQuality.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.camerasetting;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.ImageQualityActivityBinding;

import app.beauty.pref.PictureSettings;

public class ImageQualityActivitySetting extends BaseActivity implements View.OnClickListener {
    private ImageQualityActivityBinding binding = null;

    /**
     * Gives the check mark and accent colour only to the row whose level matches; every other row
     * gets no mark and black text, so a level outside 0 to 3 leaves all rows unmarked.
     */
    private void selectQuality(int quality) {
        binding.lowerCheck.setVisibility(quality == 0 ? View.VISIBLE : View.GONE);
        binding.lowerText.setTextColor(quality == 0 ? getResources().getColor(R.color.color_fb5986) : getResources().getColor(R.color.black));

        binding.normalCheck.setVisibility(quality == 1 ? View.VISIBLE : View.GONE);
        binding.normalText.setTextColor(quality == 1 ? getResources().getColor(R.color.color_fb5986) : getResources().getColor(R.color.black));

        binding.higherCheck.setVisibility(quality == 2 ? View.VISIBLE : View.GONE);
        binding.higherText.setTextColor(quality == 2 ? getResources().getColor(R.color.color_fb5986) : getResources().getColor(R.color.black));

        binding.ultraCheck.setVisibility(quality == 3 ? View.VISIBLE : View.GONE);
        binding.ultraText.setTextColor(quality == 3 ? getResources().getColor(R.color.color_fb5986) : getResources().getColor(R.color.black));

    }

    /**
     * Each level is written to PictureSettings before the marks are redrawn, so the stored value
     * and the screen agree.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_camera_setting_go_back:
                onBackPressed();
                break;
            case R.id.rl_quality_lower:
                PictureSettings.setPictureQuality(this, 0);
                selectQuality(0);
                break;
            case R.id.rl_quality_normal:
                PictureSettings.setPictureQuality(this, 1);
                selectQuality(1);
                break;
            case R.id.rl_quality_higher:
                PictureSettings.setPictureQuality(this, 2);
                selectQuality(2);
                break;
            case R.id.rl_quality_ultra:
                PictureSettings.setPictureQuality(this, 3);
                selectQuality(3);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_image_quality);
        // Device level 2 or 3 hides the lower row, and any other level hides the ultra row, so
        // three choices remain; for example, level 1 offers lower, normal and higher.
        int deviceLevel = PictureSettings.getDeviceLevel();
        if (deviceLevel == 3 || deviceLevel == 2) {
            binding.lowerItem.setVisibility(View.GONE);
            binding.lowerDivider.setVisibility(View.GONE);
        } else {
            binding.ultraItem.setVisibility(View.GONE);
            binding.ultraDivider.setVisibility(View.GONE);
        }
        // All four rows get a listener, but a row set to GONE receives no taps, so it never saves
        // its level.
        binding.lowerItem.setOnClickListener(this);
        binding.normalItem.setOnClickListener(this);
        binding.higherItem.setOnClickListener(this);
        binding.ultraItem.setOnClickListener(this);
        binding.goBackButton.setOnClickListener(this);
        // Marks start from the stored level, so reopening the screen shows the last choice.
        selectQuality(PictureSettings.getPictureQuality(this));
    }
}
