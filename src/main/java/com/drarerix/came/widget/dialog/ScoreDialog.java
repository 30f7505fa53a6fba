/*
 * Score dialog built through its nested builder, which copies title, subtitle, image source and
 * callback into private fields. onCreate then applies those fields to the inflated layout. The
 * press-value view starts disabled and turns on, with a pink background and white text, the first
 * time the user moves the seek bar. Clicks are routed by view ID: the cancel ID reports onCancel,
 * the submit ID reports the seek-bar score, and both then dismiss.
 */
package com.drarerix.came.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.renvozo.library.device.DeviceUtils;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.FeatureScoreDialogBinding;

public class ScoreDialog extends Dialog implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    public interface ScoreCallback {
        void onScoreSubmitted(Context context, int progress);

        void onCancel();

        void onDismissed();
    }

    private FeatureScoreDialogBinding binding;
    /**
     * Set by the first user drag and never cleared, so the enabled styling is applied a single
     * time.
     */
    private boolean seekEnabled = false;

    private String title;
    private String subtitle;
    private int imageResId;
    /**
     * Chooses the image source: when true only imageUrl is used, otherwise only imageResId.
     */
    private boolean useImageUrl = false;
    private String imageUrl;
    private ScoreCallback callback;

    public ScoreDialog(@NonNull Context context) {
        super(context, R.style.arDialog);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.feature_dialog_scrore, null, false);
        // The content is sized to 310 by 440 dp, converted to pixels for the device.
        setContentView(binding.getRoot(), new RelativeLayout.LayoutParams(DeviceUtils.dpToPxInt
                (310), DeviceUtils.dpToPxInt(440)));

        binding.pressValueView.setEnabled(false);
        binding.seekBar.setOnSeekBarChangeListener(this);

        binding.pressValueView.setOnClickListener(this);
        binding.pressTitleView.setOnClickListener(this);
        setCanceledOnTouchOutside(false);

        // The fields are read only here, so values must be set before the dialog is first shown;
        // changing them later does not update the views. Empty values leave the layout's own text.
        if (!TextUtils.isEmpty(title)) {
            binding.valueView.setText(title);
        }

        if (!TextUtils.isEmpty(subtitle)) {
            binding.titleView.setText(subtitle);
        }

        // With useImageUrl true and an empty URL, no image is set at all; the resource ID is
        // ignored in that case.
        if (useImageUrl) {
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoader.getInstance().loadContextImageSimple(getContext(), binding.imageView, imageUrl);
            }
        } else {
            binding.imageView.setImageResource(imageResId);
        }


    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags count; progress changes made in code leave the press-value state alone.
        if (fromUser) {
            if (!seekEnabled) {
                binding.pressValueView.setEnabled(true);
                binding.pressValueView.setBackgroundResource(R.drawable.pink_bg_radius_42);
                binding.pressValueView.setTextColor(Color.WHITE);
                seekEnabled = true;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                if (callback != null) callback.onCancel();
                dismiss();
                break;
            case R.id.tv_submit:
                if (callback != null) {
                    // The score is the seek bar's progress at the moment of the click.
                    callback.onScoreSubmitted(getContext(), binding.seekBar.getProgress());
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    private void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Null or empty titles are ignored, keeping any earlier value; the subtitle and image-resource
     * setters follow the same rule, with 0 as the ignored ID.
     */
    private void setTitle(String title) {
        if (title == null || title.isEmpty()) {
            return;
        }
        this.title = title;
    }

    private void setSubtitle(String subtitle) {
        if (subtitle == null || subtitle.isEmpty()) {
            return;
        }

        this.subtitle = subtitle;
    }

    private void setImageResId(int imageResId) {
        if (imageResId == 0) {
            return;
        }

        this.imageResId = imageResId;
    }

    private void setUseImageUrl(boolean useImageUrl) {
        this.useImageUrl = useImageUrl;
    }

    private void setCallback(ScoreCallback callback) {
        this.callback = callback;
    }

    /**
     * Collects options and copies them into a new dialog in build. Unset strings stay null and are
     * then ignored by the dialog's setters, and an unset resource ID of 0 is skipped too.
     */
    public static class ScoreDialogBuilder {
        private ScoreCallback callback;
        private String title;
        private String subtitle;
        private boolean useImageUrl;
        private String imageUrl;
        private int imageResId;

        public ScoreDialogBuilder withSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public ScoreDialogBuilder withImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ScoreDialogBuilder withTitle(String title) {
            this.title = title;
            return this;
        }

        public ScoreDialogBuilder withImageResId(int imageResId) {
            this.imageResId = imageResId;
            return this;
        }

        public ScoreDialogBuilder withCallback(ScoreCallback callback) {
            this.callback = callback;
            return this;
        }

        public ScoreDialogBuilder withUseImageUrl(boolean useImageUrl) {
            this.useImageUrl = useImageUrl;
            return this;
        }

        /**
         * Each call creates a fresh dialog, so one builder can produce several dialogs with the
         * same settings.
         */
        public ScoreDialog build(Context context) {
            ScoreDialog scoreDialog = new ScoreDialog(context);
            scoreDialog.setSubtitle(subtitle);
            scoreDialog.setImageResId(imageResId);
            scoreDialog.setTitle(title);
            scoreDialog.setCallback(callback);
            scoreDialog.setImageUrl(imageUrl);
            scoreDialog.setUseImageUrl(useImageUrl);
            return scoreDialog;
        }
    }
}
