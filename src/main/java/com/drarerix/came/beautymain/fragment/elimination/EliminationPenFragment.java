/*
 * Runs the elimination-pen screen, where the user paints masks on EliminateComponent.
 * MaskStateListener hands each mask to ApplyMaskTask, which runs it through the shared
 * EliminationProcessor; undo/redo, compare and the size chooser act on the same processor and
 * component. Applying is gated: applyEdit reports a purchase status and calls checkPurchase, which
 * either spends a free use and calls applyMask or routes the user to a subscription page or a
 * purchase dialog. applyMask commits through ApplyEditTask, whose UI step calls finishConfirm to
 * reach the base applyEdit without running the gate again. View updates requested from tasks go
 * through the main handler.
 */
package com.drarerix.came.beautymain.fragment.elimination;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.library.device.DeviceUtils;
import com.drarerix.came.beautymain.data.BeautyModuleConfig;
import com.drarerix.came.beautymain.data.FeatureFlags;
import com.drarerix.came.beautymain.fragment.BaseBeautyModuleFragment;
import com.drarerix.came.beautymain.nativecontroller.BeautyStepController;
import com.drarerix.came.beautymain.utils.BeautyViewUtils;
import com.drarerix.came.util.GoFunctionUtils;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.widget.IconFrontCheckBox;
import com.drarerix.came.widget.dialog.PurchaseDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import app.beauty.pref.BeautyPreferences;
import app.beauty.pref.CameraPreferences;
import app.beauty.pref.SubscribePrefs;

import java.util.HashMap;
import java.util.Map;

public class EliminationPenFragment extends BaseBeautyModuleFragment {

  public static final String UNLOCK_PRODUCT_ID =
      "com.drarerix.cameraselfie.sweetface.beauty.plus.unlock_remover";

  private ImageView undoButton; // 撤销按钮
  private ImageView redoButton; // 重做按钮
  EliminateComponent eliminateComponent; // 消除笔图层
  private TextView freeTimeText;
  /**
   * Holds the user's radius while delete mode is on, and is restored when delete mode is left.
   */
  private float paintRadius;
  private SizeChooseView sizeChooser;
  /**
   * Checked means delete mode. The component is set to mode -1, the value EliminationProcessor
   * handles by blending the original back in through the mask.
   */
  IconFrontCheckBox deleteCheckBox;
  /**
   * Shown while a stroke is drawn or processed, and hidden again when the undo/redo buttons
   * return.
   */
  private View clickBarrier;
  EliminationProcessor processor; // 底层逻辑处理类

  @Override
  protected BeautyStepController createController() {
    // Created on the first call and reused afterwards, so every caller gets the same processor
    // that the view code and the tasks share.
    if (processor == null) {
      processor = new EliminationProcessor();
    }
    return processor;
  }

  @Override
  public void applyEdit() {
    // These branches only choose the status passed to reportPurchaseStatus. It is 0 for a purchase
    // or a live subscription, and 1 while fewer than three free uses are spent or when the
    // subscribe switch, the spend test and the unlock flag are all on. Otherwise it is 2. The
    // actual gate is checkPurchase.
    if (CameraPreferences.isPurchased(UNLOCK_PRODUCT_ID)
        || SubscribePrefs.isNotExpired()) {
      // 应用内支付或者订阅
      reportPurchaseStatus(0);
    } else if (BeautyPreferences.getIntValue("ELIMINATIONPEN_FREE_TIME") < 3){
      reportPurchaseStatus(1);
    } else if (SubscribePrefs.isSubscribeSwitchOn(activity)
        && BeautyPreferences.isPredictSpendTest()
        && FeatureFlags.getInstance().isUnlocked()) {
      reportPurchaseStatus(1);
    } else {
      reportPurchaseStatus(2);
    }
    checkPurchase();
  }

  @Override
  protected void cancelEdit() {
    // The painted mask is cleared before the base class cancels.
    eliminateComponent.clearMask();
    super.cancelEdit();
  }

  private PurchaseDialog purchaseDialog;

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // purchaseDialog only exists after checkPurchase has taken the purchase branch; activity
    // results are forwarded to it.
    if (purchaseDialog != null) {
      purchaseDialog.handleActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public View onCreateView(@NonNull final LayoutInflater inflater,
      final ViewGroup container, final Bundle savedInstanceState) {
    View view = inflater
        .inflate(R.layout.fragment_beauty_main_elimination, container, false);

    View menuView = view.findViewById(R.id.beauty_bottom_menu);
    BeautyViewUtils.adjustBottomMenu(activity, menuView);
    return view;
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    clickBarrier = view.findViewById(R.id.clickBarrier);
    freeTimeText = view.findViewById(R.id.tv_free_time);
    // Shows the free uses left: three minus the used count, floored at zero. A stored count of 1
    // shows 2; a count of 5 shows 0.
    int count = 3 - BeautyPreferences.getIntValue("ELIMINATIONPEN_FREE_TIME");
    if (count < 0) {
      count = 0;
    }
    freeTimeText.setVisibility(View.VISIBLE);
    freeTimeText.setText(
        getString(R.string.free_time_left) + count);
    // Users who bought the unlock or have an active subscription see no counter.
    if (SubscribePrefs.isNotExpired()
        || CameraPreferences.isPurchased(UNLOCK_PRODUCT_ID)) {
      freeTimeText.setVisibility(View.GONE);
    }
    eliminateComponent = view.findViewById(R.id.mask_image_view);
    // eliminateComponent is assigned just above because cancelEdit clears its mask. Returning here
    // also skips super.onViewCreated.
    if (processor.getOriginalBitmap() == null) {
      cancelEdit();
      return;
    }
    eliminateComponent.setImageSource(processor.getOriginalBitmap().getImage());
    // 默认绘图大小
    eliminateComponent.setPaintRadius(DeviceUtils.getScreenShortSide() * 0.03F, false);
    eliminateComponent.setMaskStateChangeListener(new MaskStateListener(this));

    TextView title = view.findViewById(R.id.tv_beauty_title);
    title.setText(R.string.beauty_main_elimination_pen);
    deleteCheckBox = view.findViewById(R.id.elimination_delete_container);
    // Checking saves the user's radius, swaps in the default radius and disables the size chooser.
    // Unchecking returns to mode 1 and restores the saved radius. sizeChooser is assigned below,
    // but it is only used once this listener fires.
    deleteCheckBox.setOnCheckedChangeListener((buttonView, b) -> {
      if (b) {
        eliminateComponent.setMode(-1);
        sizeChooser.setViewEnable(false);
        paintRadius = eliminateComponent.getPaintRadius();
        eliminateComponent.setPaintRadius(DeviceUtils.getScreenShortSide() * 0.03F, false);
      } else {
        eliminateComponent.setMode(1);
        eliminateComponent.setPaintRadius(paintRadius, false);
        sizeChooser.setViewEnable(true);
      }
    });
    sizeChooser = view.findViewById(R.id.size_chooseView);
    sizeChooser.setSizeChooseListener(new SizeChangeHandler(this));
    // undo redo 按钮
    undoButton = view.findViewById(R.id.ibtn_beauty_undo);
    redoButton = view.findViewById(R.id.ibtn_beauty_redo);
    // Processor state moves first; then the preview is redrawn from it and the component steps its
    // own history, so the two stay in step.
    undoButton.setOnClickListener(v -> {
      if (processor.canUndo()) {
        processor.undo();
        updatePreview(false);
        eliminateComponent.onUndo();
        refreshUndoRedo();
      }
    });
    redoButton.setOnClickListener(v -> {
      if (processor.canRedo()) {
        processor.redo();
        updatePreview(false);
        eliminateComponent.onRedo();
        refreshUndoRedo();
      }
    });
    // Sets the initial button state from the processor before the base class finishes view setup.
    refreshUndoRedo();
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  protected void onCompareDown() {
    // While the original is shown for comparison, the component is put in mode 1. onCompareUp puts
    // it back to -1 if delete mode is still checked.
    if (deleteCheckBox.isChecked()) {
      eliminateComponent.setMode(1);
    }
    updatePreview(true);
  }

  @Override
  protected void onRewardCancelled() {
    super.onRewardCancelled();
    GoFunctionUtils.openSubscribeWithSource(activity, "消除笔");
  }

  @Override
  protected void onRewardVideoRequested() {
    super.onRewardVideoRequested();
    GoFunctionUtils.openSubscribeWithSource(activity, "消除笔");
  }

  @Override
  protected void onRewardCompleted() {
    super.onRewardCompleted();
    checkPurchase();
  }

  private void reportPurchaseStatus(@BeautyModuleConfig.BeautyModeType int type) {
    Map<String, String> buyHashMap = new HashMap<>(2);
    String bought = "是否购买";
    buyHashMap.put(bought, type == 0 ? "已购买"
        : type == 1 ? "未购买可试用" : "未购买不可试用");
  }

  @Override
  protected void onCompareUp() {
    if (deleteCheckBox.isChecked()) {
      eliminateComponent.setMode(-1);
    }
    updatePreview(false);
  }

  /**
   * 检查是否购买消除笔
   */
  private void checkPurchase() {
    // Any one of these lets the edit through: a live subscription, fewer than three free uses
    // spent, a purchase or purchase record, or this module's feature flag. On every such pass the
    // flag is cleared and the free-use counter raised, buyers included, so the count shown at the
    // next onViewCreated drops by one.
    if (SubscribePrefs.isNotExpired()
        || BeautyPreferences.getIntValue("ELIMINATIONPEN_FREE_TIME") < 3
        || CameraPreferences.isPurchased(UNLOCK_PRODUCT_ID)
        || CameraPreferences.hasPurchaseRecord(UNLOCK_PRODUCT_ID)
        || FeatureFlags.getInstance().isFlagSet(getModuleId())) {
      FeatureFlags.getInstance().setFlag(getModuleId(), false);
      BeautyPreferences.increaseIntValue("ELIMINATIONPEN_FREE_TIME");
      applyMask();
    } else {
      // Otherwise, the user is sent to the subscription flow when the subscribe switch is on, or
      // to the one-off purchase dialog when it is off.
      if (SubscribePrefs.isSubscribeSwitchOn(activity)) {
        // 订阅
        if (BeautyPreferences.isPredictSpendTest() && FeatureFlags.getInstance().isUnlocked()) {
          showPurchaseDialog();
        } else {
          GoFunctionUtils
              .openSubscribeWithSource(activity, "消除笔");
        }
      } else {
        // 购买
        if (getActivity() == null) {
          return;
        }
        // Looks up a dialog already added under the same tag, so a second apply reuses it instead
        // of building another.
        purchaseDialog = (PurchaseDialog) getActivity().getSupportFragmentManager()
            .findFragmentByTag("EliminationPen");

        if (purchaseDialog == null) {
          purchaseDialog = new PurchaseDialog.Builder()
              .setProductId(UNLOCK_PRODUCT_ID)
              .setTheme(androidx.appcompat.R.style.RtlOverlay_DialogWindowTitle_AppCompat)
              .setImageRes(R.drawable.elimination_pen_model)
              .setDescription(getString(R.string.eliminationpen_description))
              .setOnResultListener(purchased -> {
                // A successful purchase goes straight to applyMask without checking again.
                if (purchased) {
                  applyMask();
                }
              })
              .build();
        }

        // A dialog found by tag that is already attached or visible is not shown again.
        if (!purchaseDialog.isAdded() && !purchaseDialog.isVisible()) {
          purchaseDialog.show(getActivity().getSupportFragmentManager(), "EliminationPen");
        }
      }
    }
  }

  /**
   * 刷新撤销重做按钮的状态
   */
  final void refreshUndoRedo() {
    // Posted to the main handler because ApplyMaskTask calls this from a task. The apply button is
    // enabled exactly when the processor reports an applied change.
    ThreadUtils.getMainHandler().post(() -> {
      setUndoEnabled(processor.canUndo());
      setRedoEnabled(processor.canRedo());
      if (processor.isApplied()) {
        setApplyEnabled(true);
      } else {
        setApplyEnabled(false);
      }
    });
  }

  /**
   * 更新预览图
   *
   * @param showOriginal 是否显示原图
   */
  final void updatePreview(boolean showOriginal) {
    // The bitmap is read when the post runs, not when this method is called, so it reflects any
    // processor change made before then.
    ThreadUtils.getMainHandler().post(() -> {
      if (showOriginal) {
        eliminateComponent.setImageSource(processor.getOriginalBitmap().getImage());
      } else {
        eliminateComponent.setImageSource(processor.getShowBitmap().getImage());
      }
    });
  }

  private void setUndoEnabled(boolean optEnabled) {
    if (undoButton != null) {
      undoButton.setEnabled(optEnabled);
      if (optEnabled) {
        undoButton.setImageResource(R.drawable.beauty_undo_btn_new_ic_normal);
      } else {
        undoButton.setImageResource(R.drawable.beauty_undo_btn_new_ic_pressed);
      }
    }
  }

  private void setRedoEnabled(boolean optEnabled) {
    if (redoButton != null) {
      redoButton.setEnabled(optEnabled);
      if (optEnabled) {
        redoButton.setImageResource(R.drawable.beauty_redo_btn_new_ic_normal);
      } else {
        redoButton.setImageResource(R.drawable.beauty_redo_btn_new_ic_pressed);
      }
    }
  }

  /**
   * Hides undo/redo and raises the click barrier while a stroke is drawn or processed.
   * MaskStateListener passes false at draw start and true at draw end, and ApplyMaskTask passes
   * true when it finishes.
   */
  final void setOperationButtonsVisible(boolean isVisible) {
    ThreadUtils.getMainHandler().post(() -> {
      if (isVisible) {
        undoButton.setVisibility(View.VISIBLE);
        redoButton.setVisibility(View.VISIBLE);
        clickBarrier.setVisibility(View.GONE);
        setApplyEnabled(true);
      } else {
        undoButton.setVisibility(View.GONE);
        redoButton.setVisibility(View.GONE);
        clickBarrier.setVisibility(View.VISIBLE);
        setApplyEnabled(false);
      }
    });
  }

  private void applyMask() {
    // The mask is cleared first in both branches.
    eliminateComponent.clearMask();
    // With no live activity, no processor or no applied change there is nothing to commit, so the
    // base confirm runs directly.
    if (activity == null || activity.isFinishing()
        || processor == null || !processor.isApplied()) {
      super.applyEdit();
      return;
    }
    showWaitingDialog();
    // The commit runs as a task; ApplyEditTask dismisses the dialog and calls finishConfirm when
    // it is done.
    TaskRunner.execute(new ApplyEditTask(this, "EliminationApply"));
  }

  // 跳过购买检查，直接执行父类的确认逻辑
  void finishConfirm() {
    super.applyEdit();
  }
}
