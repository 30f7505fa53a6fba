/*
 * A dispersion editing screen. A seek bar sets the effect strength and a draggable gesture view
 * picks the effect center, and both feed a DispersionController that is created on resume and
 * registered as the GL controller. The center is sent as fractions of a container that is sized to
 * the renderer's display rectangle. Applying is gated by purchase, subscription, a free-trial
 * count and a one-shot module flag. A blocked apply opens a purchase dialog or the subscribe page,
 * and the dialog or a finished reward runs the same check again. A first-run guide overlay closes
 * on tap, on back, or after three seconds.
 */
package com.drarerix.came.beautymain.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drarerix.came.beautymain.data.BeautyModuleConfig;
import com.drarerix.came.beautymain.data.FeatureFlags;
import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.utils.BeautyViewUtils;
import com.drarerix.came.util.GoFunctionUtils;
import com.drarerix.came.widget.DispersionGestureView;
import com.drarerix.came.widget.IconFrontCheckBox;
import com.drarerix.came.widget.dialog.PurchaseDialog;

import app.beauty.effect.DispersionController;
import app.beauty.pref.BeautyPreferences;
import app.beauty.pref.CameraPreferences;
import app.beauty.pref.SubscribePrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DispersionFragment extends BaseOpenGLFragment implements SeekBar.OnSeekBarChangeListener {

    /**
     * Preference key for this effect's purchase, trial count and free-unlock state. It is also the
     * product id given to the purchase dialog.
     */
    public static final String UNLOCK_KEY = "com.drarerix.cameraselfie.sweetface.beauty.plus.unlock_disperse";
    /**
     * Static scratch array holding the center as {x, y} fractions of the container size. Every
     * instance writes the same array, and it is refilled right before each controller call.
     */
    private static final float[] CENTER_RATIO = new float[2];
    /**
     * Applies allowed without a purchase or subscription. Counts 0, 1 and 2 pass the check, and
     * after the third pass the count reaches 3 and later applies are blocked.
     */
    private static final int FREE_TRIAL_LIMIT = 3;
    private PurchaseDialog purchaseDialog;
    private DispersionController presenter;
    private DispersionGestureView realGestureView;
    private DispersionGestureView showGestureView;
    private FrameLayout gestureContainer;
    private PointF lastCenter;
    private SeekBar intensitySeekBar;
    /**
     * Set only in onResumed, after the presenter exists. Center drags reported before that are
     * ignored.
     */
    private boolean ready;
    /**
     * Mirrors the move-focus check box. When false, the gesture view stays hidden even after a
     * seek-bar drag ends.
     */
    private boolean gestureEnabled = true;
    private IconFrontCheckBox moveFocusCheckBox;
    private View maskView;

    public static DispersionFragment newInstance(MTGLSurfaceView surfaceView) {
        DispersionFragment fragment = new DispersionFragment();
        fragment.setSurfaceView(surfaceView);
        return fragment;
    }

    /**
     * Converts the gesture view's center from pixels to container fractions; for example, center
     * (300, 400) in a 600 x 800 container gives {0.5, 0.5}. The container must be laid out,
     * because a zero width or height would give infinite or NaN ratios.
     */
    private void updateCenterRatio() {
        PointF center = realGestureView.getCenterPoint();
        CENTER_RATIO[0] = center.x / gestureContainer.getWidth();
        CENTER_RATIO[1] = center.y / gestureContainer.getHeight();
    }

    /**
     * Pushes the strength and the current center to the controller, and does nothing until the
     * presenter exists. Apply is enabled only for a non-zero strength.
     */
    private void applyProgress(int progress) {
        if (presenter != null) {
            updateCenterRatio();
            presenter.setModeWithParams(progress, CENTER_RATIO);
            if (progress != 0) {
                setApplyEnabled(true);
            } else {
                setApplyEnabled(false);
            }
        }
    }

    private void createPresenter() {
        presenter = new DispersionController(getActivity(),
                surfaceView,
                upShowView);
        super.setGlController(presenter);
    }

    @Override
    protected ArrayList<Float> getParameters() {
        ArrayList<Float> params = new ArrayList<>();
        // Reports the strength as a fraction; for example, progress 60 becomes 0.6.
        params.add(intensitySeekBar.getProgress() / 100f);
        return params;
    }

    @Override
    protected String getEditType() {
        return "dispersion";
    }

    @Override
    public void onResumed() {
        super.onResumed();
        createPresenter();
        // Raised only after the presenter exists. Center changes reported during layout, before
        // resume, therefore neither move lastCenter nor re-render.
        ready = true;
    }

    @Override
    public void onBackPressed() {
        // While the first-run guide is pending, back only closes the overlay and clears the guide
        // flag. The next back press leaves the screen.
        if (CameraPreferences.shouldShowDispersionGuide()) {
            hideOverlay();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void applyEdit() {
        // Classifies the user as purchased (0), trial available (1) or blocked (2).
        // handleUnlockCheck then runs in every branch and decides whether the edit is applied.
        if (CameraPreferences.isPurchased(UNLOCK_KEY) || SubscribePrefs.isNotExpired()) {
            // 已经购买
            reportPurchaseState(0);
        } else if (CameraPreferences.getTrialCount(UNLOCK_KEY) < FREE_TRIAL_LIMIT) {
            // 试用版
            reportPurchaseState(1);
        } else if (SubscribePrefs.isSubscribeSwitchOn(activity)) {
            boolean predictSpendTest = BeautyPreferences.isPredictSpendTest();
            if (predictSpendTest && FeatureFlags.getInstance().isUnlocked()) {
                reportPurchaseState(1);
            } else {
                reportPurchaseState(2);
            }
        } else {
            reportPurchaseState(2);
        }
        handleUnlockCheck();
    }

    private void reportPurchaseState(@BeautyModuleConfig.BeautyModeType int beautyModeType) {
        Map<String, String> params = new HashMap<>(4);
        String isPurchase;
        if (beautyModeType == 0) {
            isPurchase = "已购买";
        } else if (beautyModeType == 1) {
            isPurchase = "未购买可试用";
        } else {
            isPurchase = "未购买不可试用";
        }
        params.put("是否购买", isPurchase);
        params.put("效果滑竿值", String.valueOf(intensitySeekBar.getProgress()));
    }

    private void handleUnlockCheck() {
        // Blocks only when all five conditions hold: no active subscription, trials used up, not
        // purchased, not free-unlocked, and the module flag unset. Failing any one of them lets
        // the apply through.
        if (!SubscribePrefs.isNotExpired() && CameraPreferences.getTrialCount(UNLOCK_KEY) >= FREE_TRIAL_LIMIT
                && !CameraPreferences.isPurchased(UNLOCK_KEY)
                && !CameraPreferences.isFreeUnlocked(UNLOCK_KEY)
                && !FeatureFlags.getInstance().isFlagSet(getModuleId())) {
            // When blocked with the subscribe switch on, users in the predict-spend test with
            // FeatureFlags unlocked get the purchase dialog and everyone else goes to the
            // subscribe page. With the switch off, the dialog is shown.
            if (SubscribePrefs.isSubscribeSwitchOn(activity)) {
                boolean predictSpendTest = BeautyPreferences.isPredictSpendTest();
                if (predictSpendTest && FeatureFlags.getInstance().isUnlocked()) {
                    showPurchaseDialog();
                } else {
                    GoFunctionUtils.openSubscribeWithSource(activity, "色散");
                }
            } else {
                showPurchaseDialog();
            }
        } else {
            // The module flag acts as a one-shot pass and is cleared on every successful check.
            // The trial count is also raised on every pass, whether or not the user has purchased.
            FeatureFlags.getInstance().setFlag(getModuleId(), false);
            CameraPreferences.incrementTrialCount(UNLOCK_KEY);
            Activity activity = this.activity;
            // Stops without applying when the activity is gone or finishing. The trial was already
            // counted above.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            super.applyEdit();
        }
    }

    protected void showPurchaseDialog() {
        // Before building a new dialog, reuses one already attached under the DISPERSION-PURCHASE
        // tag (for example, after the activity is recreated), so two dialogs are not stacked.
        if (purchaseDialog == null) {
            if (getActivity() != null) {
                purchaseDialog = (PurchaseDialog) getActivity().getSupportFragmentManager().findFragmentByTag("DISPERSION-PURCHASE");
            }
            if (purchaseDialog == null) {
                purchaseDialog = new PurchaseDialog.Builder()
                        .setProductId(UNLOCK_KEY)
                        .setTitle(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.dispersion_purchase_title)
                        .setCancelable(false)
                        .setImageRes(com.drarerix.cameraselfie.sweetface.beauty.plus.R.drawable.dispersion_model)
                        .setOnResultListener(granted -> {
                            if (granted) {
                                // A granted result runs the unlock check again. If the grant
                                // changed the stored state, the check passes and the edit is
                                // applied.
                                handleUnlockCheck();
                            }
                        })
                        .build();
            }
        }
        // The isVisible guard keeps a repeated apply from showing the same dialog twice.
        if (getActivity() != null && !purchaseDialog.isVisible()) {
            purchaseDialog.show(getActivity().getSupportFragmentManager(), "DISPERSION-PURCHASE");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results so a flow started by the dialog can finish. Results are
        // ignored when no dialog was ever created.
        if (purchaseDialog != null) {
            purchaseDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.fragment_beauty_main_dispersion,
                container, false);
        final View seekBar = contentView.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.beauty_bottom_menu);
        BeautyViewUtils.fitBottomMenu(activity, seekBar);
        return contentView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Tip text appears only for user drags, but every change, including programmatic ones, is
        // applied to the effect.
        if (fromUser) {
            String text = getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_dispersion);
            showAdjustValue(text,
                    progress,
                    false);
        }
        applyProgress(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Hides the center handle while the strength is dragged, so it does not cover the preview.
        // Skipped when the handle has been switched off.
        if (gestureEnabled) {
            realGestureView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        hideSeekbarTips();
        // Releasing the bar at 0 disables apply again.
        if (seekBar.getProgress() == 0) {
            setApplyEnabled(false);
        }
        if (gestureEnabled) {
            realGestureView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        realGestureView = (DispersionGestureView) view.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.dispersionGestureView_real);
        showGestureView = (DispersionGestureView) view.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.dispersionGestureView_show);
        gestureContainer = (FrameLayout) view.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.dispersion_container);
        // lastCenter starts at (0, 0), so the first center report after ready is likely to count
        // as a move.
        lastCenter = new PointF();
        realGestureView.setIsNeedPromptText(false);
        realGestureView.setCanDrag(true);
        intensitySeekBar = (SeekBar) view.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.dispersion_seek_bar);
        moveFocusCheckBox = (IconFrontCheckBox) view.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.move_focus);
        TextView textView = (TextView) view.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.tv_beauty_title);
        textView.setText(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_dispersion);
        maskView = view.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.bgView);

        moveFocusCheckBox.setChecked(true);
        intensitySeekBar.setOnSeekBarChangeListener(this);
        // The check box controls whether the center can be dragged. Checked shows the handle and
        // sets gestureEnabled; unchecked hides the handle and clears gestureEnabled.
        moveFocusCheckBox.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                gestureEnabled = true;
                moveFocusCheckBox.setTextColor(getResources().getColor(com.drarerix.cameraselfie.sweetface.beauty.plus.R.color.color_fb5986));
                realGestureView.setVisibility(View.VISIBLE);
            } else {
                gestureEnabled = false;
                moveFocusCheckBox.setTextColor(getResources().getColor(com.drarerix.cameraselfie.sweetface.beauty.plus.R.color.color333333));
                realGestureView.setVisibility(View.GONE);
            }
        });
        // Must run after the views above are found. It places the container and guide view over
        // the image and puts the handles at its middle.
        layoutGestureViews();
        // Only a move that passes isCenterMoved re-renders, so a drag does not re-run the effect
        // for every pixel.
        realGestureView.setCenterPointChangeListener(point -> {
            if (!ready) {
                return;
            }
            if (isCenterMoved(point)) {
                lastCenter.x = point.x;
                lastCenter.y = point.y;
                applyProgress(intensitySeekBar.getProgress());
            }
        });
        // First-run guide: dims the screen with a half-transparent black mask. The mask closes on
        // tap or automatically after 3000 ms.
        if (CameraPreferences.shouldShowDispersionGuide()) {
            maskView.setBackgroundColor(0x80000000);
            maskView.setOnClickListener(view1 -> hideOverlay());
            new Handler()
                    .postDelayed(this::hideOverlay, 3000);
        }
        // Tapping the image area turns the center handle back on if it was switched off.
        gestureContainer.setOnClickListener(view1 -> {
            if (!moveFocusCheckBox.isChecked()) {
                moveFocusCheckBox.setChecked(true);
            }
        });
        TextView mFreeTime = (TextView) view.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.dispersion_free_time);
        // Remaining free uses, clamped at 0. For example, a count of 1 shows 2 and a count of 5
        // shows 0. The label is hidden for subscribers and buyers.
        int freeTime = FREE_TRIAL_LIMIT - CameraPreferences.getTrialCount(UNLOCK_KEY);
        freeTime = (freeTime < 0 ? 0 : freeTime);
        mFreeTime.setText(getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.free_time_left) + freeTime);
        if (SubscribePrefs.isNotExpired() || CameraPreferences.isPurchased(UNLOCK_KEY)) {
            mFreeTime.setVisibility(View.GONE);
        }
        // Base setup runs last, after the seek bar, gesture views and listeners exist.
        super.onViewCreated(view, savedInstanceState);
    }

    private boolean isCenterMoved(PointF point) {
        // Counts as moved when either axis differs from lastCenter by at least 0.01 of the
        // container width. With a width of 1000, a 10 px move qualifies, but a 9 px move on both
        // axes does not.
        if (Math.abs(lastCenter.x - point.x) / gestureContainer.getWidth() < 0.01f
                && Math.abs(lastCenter.y - point.y) / gestureContainer.getWidth() < 0.01f) {
            return false;
        }
        return true;
    }

    private void layoutGestureViews() {
        // Sizes and offsets the views to the renderer's display rectangle, so gesture coordinates
        // are relative to the image rather than to the whole surface.
        RectF imageRect = surfaceView.getMTGLRenderer().getDisplayRect();
        if (CameraPreferences.shouldShowDispersionGuide()) {
            RelativeLayout.LayoutParams showParams = (RelativeLayout.LayoutParams) showGestureView.getLayoutParams();
            showParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            showParams.width = (int) imageRect.width();
            showParams.height = (int) imageRect.height();
            showParams.leftMargin = (int) imageRect.left;
            showParams.topMargin = (int) imageRect.top;
            showGestureView.setCenterPoint(showParams.width / 2F, showParams.height / 2F);
        } else {
            // With no pending guide, the mask is hidden right away.
            hideOverlay();
        }
        FrameLayout.LayoutParams realParams = (FrameLayout.LayoutParams) gestureContainer.getLayoutParams();
        realParams.width = (int) imageRect.width();
        realParams.height = (int) imageRect.height();
        realParams.leftMargin = (int) imageRect.left;
        realParams.topMargin = (int) imageRect.top;
        realGestureView.setCenterPoint(realParams.width / 2F, realParams.height / 2F);
    }

    private void hideOverlay() {
        maskView.setVisibility(View.GONE);
        // The guide flag is cleared on the first dismissal, so the overlay shows only until it is
        // closed once. Later calls just keep the mask hidden.
        if (CameraPreferences.shouldShowDispersionGuide()) {
            CameraPreferences.setShowDispersionGuide(false);
            showGestureView.setIsNeedPromptText(false);
        }
    }

    @Override
    protected void onCompareDown() {
        if (presenter != null) {
            // The original image is shown while compare is held, and onCompareUp redraws the
            // effect.
            presenter.showOriginal();
        }
    }

    @Override
    protected void onRewardVideoRequested() {
        super.onRewardVideoRequested();
        // Both a requested and a cancelled reward video lead to the subscribe page.
        GoFunctionUtils.openSubscribeWithSource(activity, "色散");
    }

    @Override
    protected void onRewardCancelled() {
        super.onRewardCancelled();
        GoFunctionUtils.openSubscribeWithSource(activity, "色散");
    }

    @Override
    protected void onRewardCompleted() {
        super.onRewardCompleted();
        // A finished reward runs the unlock check again, which passes if the module flag is now
        // set.
        handleUnlockCheck();

    }

    @Override
    protected void onCompareUp() {
        if (presenter != null) {
            presenter.showRedraw();
        }
    }

}
