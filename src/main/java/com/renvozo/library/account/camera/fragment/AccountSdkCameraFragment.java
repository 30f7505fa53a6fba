/*
 * Camera screen whose ACCOUNT_CARD_ACTION argument picks the lens, title and torch visibility. The
 * take button calls capture, and the picture comes back through processPhoto. processPhoto starts
 * PhotoProcessTask, which decodes, rotates and crops the bitmap to the card frame off the UI
 * thread and stores it in CapturedBitmapHolder. The task then opens AccountCameraConfirmActivity,
 * or finishes the activity if no valid bitmap came out. showCard and hideCover may be called
 * before the view exists; in that case they record a flag that onViewCreated applies.
 */
package com.renvozo.library.account.camera.fragment;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.library.account.R;
import com.renvozo.library.account.camera.activity.AccountCameraConfirmActivity;
import com.renvozo.library.account.camera.library.CameraUtils;
import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.camera.widget.AccountSdkCardView;
import com.renvozo.library.account.common.camera.CapturedBitmapHolder;
import com.renvozo.library.utils.bitmap.BitmapUtils;

public class AccountSdkCameraFragment extends AccountSdkBaseCameraFragment
        implements View.OnClickListener {
    /**
     * Cleared by showCard when it is called before onViewCreated, which then shows the card view.
     */
    private boolean cardShown = true;
    /**
     * Set by hideCover before the view exists, so that onViewCreated hides the cover.
     */
    private boolean coverHidden = false;

    private PhotoProcessTask captureTask;
    private TextView titleView;


    /**
     * The action is read back in onCreate, where a missing value defaults to 1.
     */
    public static AccountSdkCameraFragment newInstance(int action) {
        final AccountSdkCameraFragment fragment = new AccountSdkCameraFragment();
        Bundle extras = new Bundle();
        extras.putInt("ACCOUNT_CARD_ACTION", action);
        fragment.setArguments(extras);
        return fragment;
    }

    public void takePhoto() {
        super.capture(true);
    }

    /**
     * When the view is not yet created, clearing cardShown remembers the request.
     */
    public void showCard() {
        if (cardView != null) {
            cardView.setVisibility(View.VISIBLE);
        } else {
            cardShown = false;
        }
    }

    /**
     * Before the view exists this only records the coverHidden flag, because coverView is still
     * null.
     */
    public void hideCover() {
        if (coverView != null) {
            coverView.setVisibility(View.GONE);
        } else {
            coverHidden = true;
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.account_camera_take_iv) {
            takePhoto();
        } else if (v.getId() == R.id.account_camera_back_iv) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, because the base class builds the camera there from
        // cameraType; action 5 switches cameraType to 0. With no arguments at all, action keeps
        // its field default of 0.
        if (getArguments() != null) {
            action = getArguments().getInt("ACCOUNT_CARD_ACTION", 1);
        }
        if (action == 5) {
            cameraType = 0;
        }
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a running PhotoProcessTask with interruption, so its onPostExecute is not
        // delivered to a destroyed fragment.
        if (captureTask != null) {
            captureTask.cancel(true);
            captureTask = null;
        }
    }

    private View torchButton;
    private ImageView takeButton;
    private ImageView backButton;
    /**
     * Set from the arguments in onCreate. It selects the lens, title, torch visibility and
     * rotation, and is passed on to the card view and the confirm screen.
     */
    protected int action;
    private AccountSdkCardView cardView;
    private View coverView;
    private RelativeLayout torchLayout;

    @Override
    public void onViewCreated(View fragmentRoot, Bundle savedInstanceState) {
        super.onViewCreated(fragmentRoot, savedInstanceState);
        takeButton = ((ImageView) fragmentRoot.findViewById(R.id.account_camera_take_iv));
        takeButton.setOnClickListener(this);
        torchButton = fragmentRoot.findViewById(R.id.account_camera_torch_btn);
        torchButton.setSelected(false);
        torchButton.setOnClickListener(new TorchClickListener(this));
        fragmentRoot.findViewById(R.id.account_camera_torch_tv)
                .setOnClickListener(new TorchTextClickListener(this));

        backButton = ((ImageView) fragmentRoot.findViewById(R.id.account_camera_back_iv));
        backButton.setOnClickListener(this);
        titleView = (TextView) fragmentRoot.findViewById(R.id.account_camera_title);
        // Actions 3 and 5 change the title, and actions 4 and 5 hide the torch controls; other
        // values keep the layout defaults.
        if (action == 3) {
            titleView.setText(R.string.accountsdk_camera_passport);
        }
        cardView = (AccountSdkCardView) fragmentRoot.findViewById(R.id.account_camera_card_v);
        cardView.setAction(action);
        // Applies calls to showCard and hideCover that arrived before the views existed.
        if (!cardShown) {
            cardView.setVisibility(View.VISIBLE);
        }
        coverView = fragmentRoot.findViewById(R.id.account_camera_cover_v);
        if (coverHidden) {
            coverView.setVisibility(View.GONE);
        }

        torchLayout = (RelativeLayout) fragmentRoot.findViewById(R.id.account_camera_torch_rl);
        if (action == 5) {
            torchLayout.setVisibility(View.GONE);
            titleView.setText(R.string.accountsdk_camera_face);
        }
        if (action == 4) {
            torchLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the torch button's selected state in line with the result of toggleTorch.
     */
    final void onTorchClick() {
        boolean torchOpening = toggleTorch();
        if (torchOpening) {
            torchButton.setSelected(true);
        } else {
            torchButton.setSelected(false);
        }
    }

    @Override
    void processPhoto(@NonNull MTCamera.CameraInfo session, @NonNull MTCamera.PictureInfo photoSource) {
        // The task is kept in a field so that onDestroy can cancel it.
        captureTask = new PhotoProcessTask(photoSource, session);
        captureTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class PhotoProcessTask extends AsyncTask<Void, Void, Boolean> {

        private MTCamera.PictureInfo photoSource;
        private MTCamera.CameraInfo session;

        /**
         * Card view bounds in pixels, taken on the UI thread in onPreExecute and then turned into
         * crop fractions in doInBackground.
         */
        private RectF cropRect;

        private PhotoProcessTask(MTCamera.PictureInfo pictureInfo, MTCamera.CameraInfo session) {
            this.photoSource = pictureInfo;
            this.session = session;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Bitmap bmp = null;
            try {
                // Decodes the picture bytes with 720 by 1280 as the target size.
                Bitmap decoded = BitmapUtils.decodeFromBytes(photoSource.data, 720, 1280);
                float rotation;
                // The extra rotation is 270 for action 5 and 90 otherwise, less the session's
                // getBitRate value; for example, a value of 90 gives 180 or 0.
                if (action == 5) {
                    rotation = 270 - getCameraSession().getBitRate();
                } else {
                    rotation = 90 - getCameraSession().getBitRate();
                }
                Bitmap processed = CameraUtils.processBitmap(decoded, photoSource.exifRotation,
                        photoSource.needMirror, photoSource.cropRect, true);
                Bitmap rotated = CameraUtils.rotateBitmap(processed, rotation, true);
                final int bmpWidth = rotated.getWidth();
                final int bmpHeight = rotated.getHeight();
                // Converts the card frame to fractions of the rotated bitmap, with scale mapping
                // view pixels to bitmap pixels by width. Example: a 720x1280 bitmap, a 600x400
                // card and a margin of 40 give a scale of 1.2, a top of 40/1280/2 = 0.015625 and a
                // bottom of 400*1.2/1280 = 0.375. A frame of zero size falls back to the whole
                // image.
                if (cropRect.width() != 0 && cropRect.height() != 0) {
                    float scale = bmpWidth * 1.0f / cropRect.width();
                    float padding = cardView.getCropMarginBottom();
                    cropRect.set(0f, padding / bmpHeight / 2f,
                            1f, cropRect.height() * scale / bmpHeight);
                } else {
                    cropRect.set(0f, 0f, 1f, 1f);
                }
                bmp = CameraUtils.cropBitmap(rotated, cropRect, true);
                CapturedBitmapHolder.getInstance().setBitmap(bmp);

            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError o) {
                o.printStackTrace();
            }
            return BitmapUtils.isValid(bmp);
        }

        @Override
        protected void onPreExecute() {
            cropRect = new RectF();
            cropRect.set(cardView.getLeft(), cardView.getTop(),
                    cardView.getRight(), cardView.getBottom());
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // Success opens the confirm screen and failure closes the activity; both do nothing if
            // the fragment is no longer attached.
            if (success) {
                goToConfirm();
            } else {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * Passes the card view's scaled bitmap size and crop paddings to the confirm screen, or zeros
     * when the card view is gone.
     */
    private void goToConfirm() {
        if (getActivity() != null) {
            float width = 0;
            float height = 0;
            float cropPadding = 0;
            float bottomCropPadding = 0;

            if (cardView != null) {
                width = cardView.getScaledBmpWidth();
                height = cardView.getScaleBmpHeight();
                cropPadding = cardView.getCropPadding();
                bottomCropPadding = cardView.getCropMarginBottom();
            }

            AccountCameraConfirmActivity.start(getActivity(), 0, action, width,
                    height, cropPadding, bottomCropPadding, 1);
        }
    }
}
