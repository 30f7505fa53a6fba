package com.elrovio.camera.dialog;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.library.device.DeviceUtils;
import com.drarerix.came.util.LayoutUtil;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.DialogMontageMaterialLoadingBinding;

/**
 * Full-screen loading dialog without dim, shown while a montage material loads. It plays a looping
 * Lottie animation and shows the material icon from a URL or from a placeholder bitmap. A tap on
 * the message text cancels it. setImageSource and setCancelListener must be called before the view
 * is created, because onCreateView reads the image fields once.
 */
public class MontageDialog extends DialogFragment {

    private DialogMontageMaterialLoadingBinding binding;
    private DialogInterface.OnCancelListener cancelListener;
    private String imageUrl;
    private Bitmap placeholderBitmap;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.fullScreenDialogNoDim);
        // Back presses and outside touches don't close it, so the message-text tap is the way out
        // from inside the dialog.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_montage_material_loading, null, false);
        // The animation loads from assets asynchronously. When it arrives, the listener attaches
        // it, starts it, and sets a repeat count of -1 so it repeats without end.
        com.airbnb.lottie.LottieCompositionFactory.fromAsset(getContext().getApplicationContext(), "lottie/montage_loading.json").addListener(composition -> {
            binding.loadingView.setComposition(composition);
            binding.loadingView.playAnimation();
            binding.loadingView.setRepeatCount(-1);
        });
        binding.messageText.setOnClickListener(v -> {
            if(cancelListener != null) {
                // onCancel is given null rather than a DialogInterface, so listeners must not use
                // their argument.
                cancelListener.onCancel(null);
            }
            // Dismissing with state loss allowed still works after the host has saved its state.
            dismissAllowingStateLoss();
        });
        // Gives a 3:4 box on the screen's short side, and the division comes first: 1080 / 3 * 4 =
        // 1440, and 1081 gives 1440 as well.
        int height = DeviceUtils.getScreenShortSide() / 3 * 4;
        LayoutUtil.setViewHeight(binding.secondLayout, height);
        if (TextUtils.isEmpty(imageUrl)) {
            // With no URL the placeholder is set without touching visibility. With a URL the icon
            // is made visible and loaded with this fragment passed to the loader.
            binding.iconView.setImageBitmap(placeholderBitmap);
        } else {
            binding.iconView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadFragmentImageSimple(this, binding.iconView, imageUrl);
        }
        return binding.getRoot();
    }

    public void setImageSource(String url, Bitmap placeholderBitmap) {
        this.imageUrl = url;
        this.placeholderBitmap = placeholderBitmap;
    }

    public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }
}
