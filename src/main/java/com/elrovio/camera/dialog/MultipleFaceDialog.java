/*
 * Shows a full-screen image with a selectable rectangle over each detected face, and reports the
 * chosen face index or a cancel to a Listener. setImage and setImageSize must be called before
 * show, because setupFaces reads their fields. setupFaces runs from onCreate and again on each
 * show, and each show resets the choice to the first face. FaceSelectListener writes selectedIndex
 * as the user taps, and the OK button passes that index to onConfirm after dismissing.
 */
package com.elrovio.camera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renvozo.core.types.FaceData;
import com.renvozo.library.device.DeviceUtils;
import com.drarerix.came.beautymain.data.FaceState;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.MontageMultipleFaceDialogBinding;

import app.beauty.pref.PictureSettings;

public class MultipleFaceDialog extends Dialog {
    private MontageMultipleFaceDialogBinding binding;
    private Listener listener;
    /**
     * Package-private so FaceSelectListener can write it; it is reset to 0 on every show.
     */
    int selectedIndex;
    private String imagePath;
    private FaceData faceData;
    private FaceState faceDataSource;
    private int width;
    private int height;

    /**
     * Placeholder, error and fallback all use the same loading drawable, and the decoded size is
     * capped at PictureSettings.getScreenMaxSize().
     */
    private RequestOptions requestOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .skipMemoryCache(false)
            .fallback(R.drawable.ic_showpic_loading)
            .placeholder(R.drawable.ic_showpic_loading)
            .error(R.drawable.ic_showpic_loading)
            .dontAnimate()
            .override(PictureSettings.getScreenMaxSize());


    public MultipleFaceDialog(Context context) {
        super(context, R.style.fullScreenDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_montage_multiple_face, null, false);
        setContentView(binding.getRoot());
        setupFaces();
    }

    @Override
    public void show() {
        // Reset first, so a reopened dialog starts on face 0 whatever was picked last time.
        selectedIndex = 0;
        // On the first show, binding is still null because Dialog.show triggers onCreate inside
        // super.show(). This call then returns early and onCreate's call does the work. Later
        // shows rebuild here.
        setupFaces();
        super.show();
    }

    private void setupFaces() {
        // Returns without doing anything when the layout is not inflated or no image path was set;
        // faceData is not checked.
        if (binding == null || TextUtils.isEmpty(imagePath)) {
            return;
        }
        ImageLoader.getInstance()
          .loadContextImageOptions(getContext(), binding.image, imagePath, requestOptions);
        // Face rectangles are mapped into an area as wide as the screen's short side and 167dp
        // shorter than its long side.
        faceDataSource = new FaceState(faceData, width, height);
        binding.faceSelectView.setNeedShowBlingAnimation(true);
        binding.faceSelectView.setIsSelectSingleFace(true);
        binding.faceSelectView.setNormalRectColor(Color.WHITE);
        binding.faceSelectView.setSelectedRectColor(0xFFFB5986);
        binding.faceSelectView.setShowOkOnlySelected(true);
        binding.faceSelectView.setFaceDataSource(faceDataSource.getMakeupFaces(DeviceUtils.getScreenShortSide(),
          DeviceUtils.getScreenLongSide() - DeviceUtils.dpToPxInt(167f)));
        binding.faceSelectView.invalidate();
        // Each setup replaces the previous selection and button listeners, so repeated shows do
        // not stack callbacks.
        binding.faceSelectView.setOnMultipleFaceSelectListener(new FaceSelectListener(this));
        // Both buttons dismiss before calling the listener, and a missing listener just closes the
        // dialog.
        binding.cancelButton.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        binding.okText.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm(selectedIndex);
            }
        });
    }

    public void setImage(String imagePath, FaceData faceData) {
        this.imagePath = imagePath;
        this.faceData = faceData;
    }

    public void setImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onCancel();

        void onConfirm(int index);
    }

}
