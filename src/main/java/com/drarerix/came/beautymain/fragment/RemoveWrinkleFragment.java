/*
 * The user's mask goes to RemoveWrinkleApplyTask on TaskRunner, undo goes to
 * RemoveWrinkleResetTask, and the compare button posts RemoveWrinkleBitmapRunnable. The tasks
 * report back through the static refresh methods and the post-based updates on mainHandler. The
 * changed flag and isFirmUnlocked decide what applyEdit does. The purchase, restore and account
 * listeners all end in unlockAndDismiss or onInAppPurchasesQueried, and onDestroyView clears the
 * pending posts and the purchase listener.
 */
package com.drarerix.came.beautymain.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renvozo.library.account.open.AccountSdk;
import com.drarerix.came.beautymain.nativecontroller.BeautyStepController;
import com.drarerix.came.beautymain.nativecontroller.WrinkleRemover;
import com.drarerix.came.beautymain.widget.gesturewidget.DrawMaskImageView;
import com.drarerix.came.billing.IabManager;
import com.drarerix.came.billing.model.PurchasedItems;
import com.drarerix.came.billing.task.BillingManager;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.came.widget.VideoPlayView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import app.beauty.pref.ActivityTracker;
import app.beauty.pref.CameraPreferences;
import app.beauty.pref.SubscribePrefs;

import java.util.Collections;

/**
 * Wrinkle removal: the user paints over the wrinkles and WrinkleRemover smooths the painted area.
 * Applying the result ("firm") is the in-app product sku_firm: without it (or a subscription) the
 * purchase dialog opens instead, and the result is committed once the product is owned.
 */
public class RemoveWrinkleFragment extends BaseBeautyModuleFragment implements DrawMaskImageView.OnDrawMaskListener {

    static final String TAG = "RemoveWrinkleFragment";
    /**
     * The single product id, used for the price query, the purchase launch, the account check and
     * the stored purchase flag.
     */
    private static final String SKU_FIRM = "sku_firm";

    /**
     * Created lazily and reused. Most methods check it for null before use.
     */
    WrinkleRemover nativeController;
    DrawMaskImageView resultView;
    private ImageButton undoButton;
    /**
     * Bound to the main looper, so posts made from task threads run on the UI thread.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Built on first use and reused afterwards. onPurchaseCancelled sets it to null, so the next
     * showPurchase builds it again.
     */
    Dialog purchaseDialog;
    View dialogView;
    private TextView priceView;
    boolean isPurchaseAction;
    boolean purchased;
    /**
     * Set when a mask is confirmed and cleared by refreshFirmState and refreshProgress. applyEdit
     * uses it to choose between a plain apply and the paid firm path.
     */
    private boolean changed;

    @Override
    protected BeautyStepController createController() {
        if (nativeController == null) {
            nativeController = new WrinkleRemover();
        }
        return nativeController;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.beauty_remove_wrinkle_fragment, container, false);
        resultView = (DrawMaskImageView) view.findViewById(R.id.iv_beauty_acne_view);
        resultView.setOnDrawMaskListener(this);
        undoButton = (ImageButton) view.findViewById(R.id.ibtn_beauty_undo);
        undoButton.setOnClickListener(new RemoveWrinkleRetryListener(this));
        // When the view is recreated, the controller may already hold an image, so that image is
        // shown right away.
        if (nativeController != null && nativeController.getShowBitmap() != null) {
            resultView.setImageBitmap(nativeController.getShowBitmap().getImage());
        }
        // No step exists yet at this point, so undo starts hidden and compare starts disabled.
        updateImage(false);
        return view;
    }

    @Override
    protected void refreshOnUiThread() {
        updateButtons();
    }

    @Override
    public void onMaskConfirmed(@Nullable Bitmap maskBitmap) {
        // If any of these is null, the mask is dropped without setting changed or showing the
        // dialog.
        if (nativeController == null || maskBitmap == null || activity == null) {
            return;
        }
        changed = true;
        showWaitingDialog();
        TaskRunner.execute(new RemoveWrinkleApplyTask(this, "RemoveWrinkle Mask", maskBitmap));
    }

    @Override
    public void onMaskStart() {
    }

    @Override
    public void onMaskEnd() {
    }

    void onUndo() {
        if (nativeController == null || activity == null) {
            return;
        }
        showWaitingDialog();
        TaskRunner.execute(new RemoveWrinkleResetTask(this, "RemoveWrinkle Undo"));
    }

    @Override
    protected void onCompareDown() {
        runOnUi(true);
    }

    @Override
    protected void onCompareUp() {
        runOnUi(false);
    }

    private void runOnUi(boolean original) {
        if (activity != null) {
            activity.runOnUiThread(new RemoveWrinkleBitmapRunnable(this, original));
        }
    }

    /**
     * Applying a change needs the product: otherwise the purchase dialog opens and the page stays.
     * The result is committed as the firm step, then the page leaves.
     */
    @Override
    public void applyEdit() {
        // With no change, leaving needs no purchase.
        if (!changed || nativeController == null) {
            super.applyEdit();
        } else if (!isFirmUnlocked()) {
            // Returns without committing. unlockAndDismiss calls applyEdit again once the product
            // is owned.
            showPurchase();
        } else {
            showWaitingDialog();
            // When the firm task finishes, refreshFirmState clears changed and calls applyEdit
            // again. That second call takes the super.applyEdit branch, so the page leaves exactly
            // once.
            TaskRunner.execute(new RemoveWrinkleFirmTask(this, "RemoveWrinkle Firm"));
        }
    }

    /** Leaving without applying closes the tool's current step; nothing is handed on. */
    @Override
    protected void prepareCancel() {
        if (nativeController != null) {
            TaskRunner.execute(new RemoveWrinkleTask(this, "RemoveWrinkle Cancel"));
        }
    }

    private boolean isFirmUnlocked() {
        // Any one of the three sources is enough.
        return purchased || CameraPreferences.isPurchased(SKU_FIRM) || SubscribePrefs.isSubscribed();
    }

    int getEditType() {
        return getModuleId();
    }

    // ---- UI refresh, called by the tasks ----

    static void refreshState(RemoveWrinkleFragment fragment, boolean original) {
        fragment.runOnUi(original);
    }

    static void refreshFirmState(RemoveWrinkleFragment fragment) {
        // changed must be cleared before applyEdit. Otherwise the call would start another firm
        // task instead of leaving.
        fragment.changed = false;
        fragment.updateImage(fragment.nativeController.canUndo());
        fragment.applyEdit();
    }

    static void refreshProgress(RemoveWrinkleFragment fragment) {
        fragment.changed = false;
    }

    void refreshUi() {
        mainHandler.post(new RemoveWrinkleRunnable(this));
    }

    void updateButtons() {
        // Posted so that worker threads can call it. The dialog is dismissed before the buttons
        // update.
        mainHandler.post(() -> {
            dismissWaitingDialog();
            if (nativeController != null) {
                setApplyEnabled(true);
                updateImage(nativeController.canUndo());
            }
        });
    }

    /**
     * undoable drives the undo button's visibility and enabled state, and also the contrast
     * button.
     */
    void updateImage(boolean undoable) {
        if (undoButton != null) {
            undoButton.setEnabled(undoable);
            undoButton.setVisibility(undoable ? View.VISIBLE : View.GONE);
        }
        setContrastButtonEnabled(undoable);
    }

    void updateMask(boolean undoable) {
        if (resultView != null && nativeController != null && nativeController.getShowBitmap() != null) {
            resultView.setImageBitmap(nativeController.getShowBitmap().getImage());
            resultView.invalidateMask();
        }
        updateImage(undoable);
    }

    // ---- purchase of the firm result ----

    private void showPurchase() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (purchaseDialog == null) {
            // Inflating with a throwaway FrameLayout parent, not attached, gives dialogView layout
            // params. setContentView then passes those params on.
            dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_remove_wrinkle_purchase, new FrameLayout(activity), false);
            View.OnClickListener clickListener = new RemoveWrinkleClickListener(this);
            dialogView.findViewById(R.id.btn_purchase).setOnClickListener(clickListener);
            dialogView.findViewById(R.id.btn_restore).setOnClickListener(clickListener);
            dialogView.findViewById(R.id.iv_cancel).setOnClickListener(clickListener);
            // The price label is the purchase button itself, so the queried price replaces its
            // text.
            priceView = (TextView) dialogView.findViewById(R.id.btn_purchase);
            purchaseDialog = new Dialog(activity, R.style.waitingDialog);
            purchaseDialog.setContentView(dialogView, dialogView.getLayoutParams());
            purchaseDialog.setOnShowListener(new RemoveWrinkleShowListener(this));
        }
        purchaseDialog.show();
        VideoPlayView videoView = (VideoPlayView) dialogView.findViewById(R.id.vpv_help_video);
        if (videoView != null) {
            videoView.setPlayListener(new RemoveWrinkleHelpListener(this));
            String path = "android.resource://" + activity.getPackageName() + "/raw/remove_wrinkle_help";
            // Playback is posted to mainHandler, so it starts after showPurchase returns.
            // onDestroyView removes it if it is still pending.
            mainHandler.post(new RemoveWrinkleHelpRunnable(this, videoView, path));
        }
    }

    void initBilling() {
        IabManager.getInstance().setPurchaseListener(new RemoveWrinkleBillingListener(this));
        // The listener is set before the query, so the result of this one-product query is not
        // missed.
        IabManager.getInstance().queryInAppDetailsAsync(Collections.singletonList(SKU_FIRM));
    }

    static void access$23300(RemoveWrinkleFragment fragment, String price) {
        // A null price, or a dialog that was never built, leaves the button text as it is.
        if (fragment.priceView != null && price != null) {
            fragment.priceView.setText(price);
        }
    }

    void onPurchaseClicked() {
    }

    void onPurchaseCancelled() {
        // Dropping the reference makes the next showPurchase build a fresh dialog and view.
        purchaseDialog = null;
    }

    void requestPurchase() {
        if (activity != null) {
            IabManager.getInstance().launchInAppPurchase(activity, SKU_FIRM, 0);
        }
    }

    /** Logged in: the account's purchase state is asked first. */
    void purchaseWithAccount() {
        showWaitingDialog();
        BillingManager.checkPurchaseStatus(SKU_FIRM, new RemoveWrinkleBillingListener2(this));
    }

    void requestLogin() {
        if (activity != null) {
            AccountSdk.openLoginPage(activity, null);
        }
    }

    void restorePurchases() {
        showWaitingDialog();
        // The account path and the Play purchase history path are exclusive, chosen by the account
        // purchase setting.
        if (ActivityTracker.isAccountPurchaseEnabled(getContext())) {
            BillingManager.restore(new RemoveWrinkleQueryListener(this));
        } else {
            // The history query is deferred until the billing client is connected and covers only
            // in-app purchases.
            IabManager.getInstance().runWhenConnected(() -> IabManager.getInstance().getBillingClient()
                    .queryPurchaseHistoryAsync("inapp", new RemoveWrinkleBillingResponse(this)));
        }
    }

    void onInAppPurchasesQueried(PurchasedItems items) {
        dismissLoading();
        // The success toast shows only when entitlements were granted and the firm product is now
        // unlocked. Every other case shows the nothing-to-restore tip.
        if (activity != null && IabManager.getInstance().grantEntitlements(activity, items) && isFirmUnlocked()) {
            ToastUtils.show(activity, R.string.purchases_restored);
            unlockAndDismiss();
        } else if (activity != null) {
            ToastUtils.showMessage(activity, R.string.restore_purchases_null_tip);
        }
    }

    void showQueryFailed() {
        if (activity != null) {
            ToastUtils.show(activity, R.string.purchasing_failure);
        }
    }

    void dismissLoading() {
        mainHandler.post(this::dismissWaitingDialog);
    }

    /** The product is owned: the dialog closes and the result is applied. */
    void unlockAndDismiss() {
        // Set before applyEdit, so isFirmUnlocked passes even if the stored purchase flag has not
        // been written yet.
        purchased = true;
        if (purchaseDialog != null && purchaseDialog.isShowing()) {
            purchaseDialog.dismiss();
        }
        applyEdit();
    }

    @Override
    public void onDestroyView() {
        // Removes every pending post, such as button updates and video start, so none runs after
        // the view is gone. The purchase listener is cleared as well.
        mainHandler.removeCallbacksAndMessages(null);
        IabManager.getInstance().setPurchaseListener(null);
        super.onDestroyView();
    }
}
