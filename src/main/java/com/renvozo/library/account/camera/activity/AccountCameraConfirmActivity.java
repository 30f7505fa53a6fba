/*
 * Builds its layout in code around a bitmap taken from the CapturedBitmapHolder singleton, so the
 * picture must be placed there before start() is called. The caller starts this screen for a
 * result. The confirm button writes the bitmap to the app cache directory and returns its absolute
 * path under EXTRA_PATH with RESULT_OK. Every other way out finishes without setting a result.
 */
package com.renvozo.library.account.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvozo.library.account.activity.BaseAccountSdkActivity;
import com.renvozo.library.account.common.camera.CapturedBitmapHolder;
import com.renvozo.library.account.util.AccountSdkLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shows the captured and cropped picture; on confirm it is written to a JPEG file whose path is
 * the result of this screen, while retake goes back to the camera.
 */
public class AccountCameraConfirmActivity extends BaseAccountSdkActivity {

    /**
     * Public so the receiving screen can read the saved file's path from the result Intent.
     */
    public static final String EXTRA_PATH = "ACCOUNT_CAMERA_PICTURE_PATH";
    private static final String EXTRA_FROM = "ACCOUNT_CAMERA_FROM";
    private static final String EXTRA_ACTION = "ACCOUNT_CARD_ACTION";
    private static final String EXTRA_WIDTH = "ACCOUNT_CARD_WIDTH";
    private static final String EXTRA_HEIGHT = "ACCOUNT_CARD_HEIGHT";
    private static final String EXTRA_CROP_PADDING = "ACCOUNT_CROP_PADDING";
    private static final String EXTRA_BOTTOM_CROP_PADDING = "ACCOUNT_BOTTOM_CROP_PADDING";

    /**
     * Packs the source, action, card size and crop paddings into extras and starts this screen for
     * a result, so the caller's onActivityResult gets the path under requestCode.
     */
    public static void start(Activity activity, int from, int action, float width, float height,
                             float cropPadding, float bottomCropPadding, int requestCode) {
        Intent intent = new Intent(activity, AccountCameraConfirmActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_ACTION, action);
        intent.putExtra(EXTRA_WIDTH, width);
        intent.putExtra(EXTRA_HEIGHT, height);
        intent.putExtra(EXTRA_CROP_PADDING, cropPadding);
        intent.putExtra(EXTRA_BOTTOM_CROP_PADDING, bottomCropPadding);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bitmap comes from the holder, not the Intent. If it is missing or recycled, the
        // screen closes at once with no result, which the caller sees as RESULT_CANCELED.
        final Bitmap bitmap = CapturedBitmapHolder.getInstance().getBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        ImageView imageView = new ImageView(this);
        // FIT_CENTER keeps the whole picture visible at its own aspect ratio, leaving empty bands
        // where the shapes differ.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        root.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        LinearLayout buttons = new LinearLayout(this);
        Button retake = new Button(this);
        retake.setText(android.R.string.cancel);
        retake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retake only finishes without setResult, so the caller gets RESULT_CANCELED and
                // no path.
                finish();
            }
        });
        Button confirm = new Button(this);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm(bitmap);
            }
        });
        buttons.addView(retake);
        buttons.addView(confirm);
        root.addView(buttons, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
    }

    private void confirm(Bitmap bitmap) {
        // The timestamp gives each save its own name, for example account_camera_1234.jpg, so an
        // earlier picture is not overwritten.
        File file = new File(getCacheDir(), "account_camera_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 90 on the 0 to 100 JPEG scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // An IOException, such as the file failing to open, ends the screen without setting a
            // result.
            AccountSdkLog.logError("Failed to save the picture: " + e.getMessage());
            finish();
            return;
        } finally {
            if (out != null) {
                try {
                    // Closed in finally so the stream is released on both paths; a failure to
                    // close is ignored and the path is still returned.
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATH, file.getAbsolutePath()));
        finish();
    }
}
