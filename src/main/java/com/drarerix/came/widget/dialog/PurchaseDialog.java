/*
 * Builds its layout in code: a media area with a video view under a cover image, then the title,
 * the description, a buy button and a close button. The Builder writes straight into the dialog's
 * fields, which onCreate and onCreateView then read. Price, purchase and restore answers arrive
 * from PurchaseViewModel as LiveData observed for this fragment's lifecycle, and a restore counts
 * as a purchase. The purchased flag links the true path to onDestroyView, so a dismissal after a
 * purchase is not also reported as false.
 */
package com.drarerix.came.widget.dialog;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.came.widget.VideoPlayView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.renvozo.library.device.DeviceUtils;

import java.io.File;

/**
 * Offers one product for sale: a picture (a clip of the feature when there is one), a title, a
 * description and a buy button with the store's price. The result listener hears true only when
 * the store reports the product bought, and false when the dialog is left without it.
 */
public class PurchaseDialog extends DialogFragment {

    /**
     * Receives true when the store reports the product bought, and false when the dialog is
     * removed without that.
     */
    public interface OnResultListener {
        void onResult(boolean purchased);
    }

    String productId;
    int titleRes;
    String description;
    int imageRes;
    String videoName;
    String buttonText;
    /**
     * Defaults to true; onCreate passes it to setCancelable, so false stops back presses and
     * outside touches from closing the dialog.
     */
    boolean cancelable = true;
    int theme;
    OnResultListener resultListener;

    ImageView coverView;
    private PurchaseViewModel viewModel;
    /**
     * Set before the dismissal that follows a purchase, so onDestroyView does not also report
     * false.
     */
    private boolean purchased;

    /**
     * Every setter writes into the one dialog created with the Builder, and build returns that
     * same instance.
     */
    public static class Builder {
        private final PurchaseDialog dialog = new PurchaseDialog();

        public Builder setProductId(String productId) {
            dialog.productId = productId;
            return this;
        }

        public Builder setTitle(int titleRes) {
            dialog.titleRes = titleRes;
            return this;
        }

        public Builder setDescription(String description) {
            dialog.description = description;
            return this;
        }

        public Builder setImageRes(int imageRes) {
            dialog.imageRes = imageRes;
            return this;
        }

        /** A clip of the feature, played over the picture once the dialog shows. */
        public Builder setVideoName(String videoName) {
            dialog.videoName = videoName;
            return this;
        }

        public Builder setButtonText(String buttonText) {
            dialog.buttonText = buttonText;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.cancelable = cancelable;
            return this;
        }

        public Builder setTheme(int theme) {
            dialog.theme = theme;
            return this;
        }

        public Builder setOnResultListener(OnResultListener listener) {
            dialog.resultListener = listener;
            return this;
        }

        public PurchaseDialog build() {
            return dialog;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set here, before the fragment creates its Dialog; a theme of 0 lets
        // setStyle pick its default.
        setStyle(STYLE_NO_TITLE, theme);
        setCancelable(cancelable);
        // The view model is scoped to this fragment and outlives view recreation; init points the
        // store listener at productId and asks for the product's price.
        viewModel = ViewModelProviders.of(this).get(PurchaseViewModel.class);
        viewModel.init(productId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);

        FrameLayout media = new FrameLayout(inflater.getContext());
        VideoPlayView videoView = new VideoPlayView(inflater.getContext());
        // It starts invisible and is added before the cover, so the cover is drawn above it.
        videoView.setVisibility(View.INVISIBLE);
        videoView.setPlayListener(new VideoPlayListener(this));
        media.addView(videoView);
        coverView = new ImageView(inflater.getContext());
        // A resource id of 0 means no picture, and the image view stays empty; the title is
        // handled the same way.
        if (imageRes != 0) {
            coverView.setImageResource(imageRes);
        }
        media.addView(coverView);
        root.addView(media, ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPxInt(160));

        TextView titleView = new TextView(inflater.getContext());
        if (titleRes != 0) {
            titleView.setText(titleRes);
        }
        root.addView(titleView);
        TextView descriptionView = new TextView(inflater.getContext());
        descriptionView.setText(description);
        root.addView(descriptionView);

        Button buyButton = new Button(inflater.getContext());
        buyButton.setText(R.string.editor_purchase);
        // Starts the store purchase of productId from the host activity; the outcome is observed
        // below through purchasedLiveData.
        buyButton.setOnClickListener(v -> viewModel.purchase(getActivity()));
        root.addView(buyButton, ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPxInt(48));
        // Leaving without buying reports not granted (onDestroyView), as a cancel would.
        Button closeButton = new Button(inflater.getContext());
        closeButton.setText(android.R.string.cancel);
        closeButton.setOnClickListener(v -> dismissAllowingStateLoss());
        root.addView(closeButton, ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPxInt(48));

        viewModel.priceLiveData.observe(this, price -> {
            // A null or empty price keeps the generic purchase label.
            if (!TextUtils.isEmpty(price)) {
                // the button text is the priced word's format: a count of one product, then its price
                buyButton.setText(TextUtils.isEmpty(buttonText) ? price : String.format(buttonText, 1, price));
            }
        });
        viewModel.purchasedLiveData.observe(this, bought -> {
            // Only true acts here; false or null leaves the dialog open.
            if (Boolean.TRUE.equals(bought)) {
                purchased = true;
                if (resultListener != null) {
                    resultListener.onResult(true);
                }
                dismissAllowingStateLoss();
            }
        });
        viewModel.restoreLiveData.observe(this, restored -> {
            // A successful restore goes through notifyPurchaseState(true), which posts to
            // purchasedLiveData, so the observer above reports it and dismisses as it would for a
            // purchase.
            if (Boolean.TRUE.equals(restored)) {
                viewModel.notifyPurchaseState(true);
            }
        });

        if (!TextUtils.isEmpty(videoName)) {
            // Clips are looked up under the app's files directory; e.g. the name "a.mp4" gives
            // files/video/a.mp4. A missing file leaves only the cover showing.
            File video = new File(inflater.getContext().getFilesDir(), "video" + File.separator + videoName);
            if (video.exists()) {
                // Posted, so playback starts only after the root is attached to the window.
                root.post(new PlayVideoTask(this, videoView, video.getPath()));
            }
        }
        return root;
    }

    /** Hands the store's answer to a purchase flow that this dialog started. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Calls that come before onCreate, while there is no view model, are dropped.
        if (viewModel != null) {
            viewModel.iabManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // isRemoving is true only when the fragment itself is being removed, so tearing down the
        // view for a configuration change reports nothing.
        if (!purchased && resultListener != null && isRemoving()) {
            resultListener.onResult(false);
        }
    }
}
