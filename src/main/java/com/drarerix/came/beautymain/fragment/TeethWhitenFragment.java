/*
 * Runs the teeth-whitening edit screen on top of the shared OpenGL multi-face fragment. It wires a
 * whiten/eraser radio group and seek bars to the TeethWhitenController in whitenModel, and
 * switches between auto and hand (scrawl) modes. Setup is asynchronous: onResumed calls
 * clearPendingState, which shows a waiting dialog and runs TeethWhitenInitTask on TaskRunner. That
 * task's Runnables reach back through package-visible fields and the static bridges showProgress,
 * reportWhitenStat and superPrepareCancel. When the hot area and a feature flag are both on, a
 * simplified auto-whiten bar replaces the usual bottom bar, and a Lottie finger guide can be
 * placed over the hot area's billing point.
 */
package com.drarerix.came.beautymain.fragment;

import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.device.DeviceUtils;
import com.drarerix.came.beautymain.data.BeautyModuleConfig;
import com.drarerix.came.beautymain.nativecontroller.BeautyImageManager;
import com.drarerix.came.beautymain.nativecontroller.ImageStackModel;
import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.tune.AbsBaseScrawlGroup;
import com.drarerix.came.beautymain.utils.BeautyViewUtils;
import com.drarerix.came.beautymain.widget.BeautyAutoSeekBar;
import com.drarerix.came.beautymain.widget.MirrorSeekBar;
import com.drarerix.came.util.LayoutUtil;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest.ABTestDataEnum;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;

import app.beauty.effect.MixScrawlBase;
import app.beauty.effect.TeethWhitenController;
import app.beauty.pref.BeautyPreferences;

import java.util.HashMap;
import java.util.Map;

public class TeethWhitenFragment extends BaseOpenGLMultiFaceFragment implements RadioGroup.OnCheckedChangeListener {
   private RadioGroup whitenRadioGroup;
   private RadioButton whitenEraserButton;
   TeethWhitenController whitenModel;
   LottieAnimationView fingerAnimation;
   boolean guidePending = false;
   private View bottomBarNew;
   private View bottomBar;
   BeautyAutoSeekBar autoWhitenBar;
   /**
    * Built once when the fragment is created, but attached to autoWhitenBar in onViewCreated only
    * when the real bitmap is usable.
    */
   private MirrorSeekBar.OnMirrorSeekBarTouchListener progressListener = new TeethWhitenSeekListener(this);

   /**
    * Needs both the hot-area flag and the feature flag. The result picks the simplified bar in
    * onViewCreated, and in TeethWhitenRefreshTask it decides between showWhitenUi and applying
    * handValue as the auto level.
    */
   boolean isAutoWhitenAvailable() {
      return BeautyImageManager.getInstance().isHotAreaEnabled() && AbTestUtils.isFeatureEnabled();
   }

   // Places the finger guide a little above and to the left of the hot area's billing point.
   private void positionFingerView() {
      PointF point = BeautyImageManager.getInstance().getHotAreaView().getBillingPointF();
      if (point != null) {
         // The same offset is subtracted on both axes. For example, a point at (300, 500) px with
         // 20 dp = 60 px on a 3x screen gives leftMargin 240 and topMargin 440.
         int offset = DeviceUtils.dpToPxInt(20.0F);
         float x = point.x;
         int top = (int)(point.y - (float)offset);
         RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.fingerAnimation.getLayoutParams();
         params.leftMargin = (int)(x - (float)offset);
         params.topMargin = top;
         this.fingerAnimation.setLayoutParams(params);
      }

   }

   void showFingerGuide() {
      // The guide appears only when the INTUITIVE_UI_20_TEST variant is off. The matrix-change
      // listener moves the finger whenever the hot area's matrix changes, and onDestroyView
      // removes it again.
      if (!AbTestUtils.isAbTestEnabled(this.activity, ABTestDataEnum.INTUITIVE_UI_20_TEST.getCode())) {
         this.positionFingerView();
         this.fingerAnimation.setVisibility(View.VISIBLE);
         BeautyImageManager.getInstance().getHotAreaView().setOnMatrixChangeListener(() -> this.positionFingerView());
         // The composition loads asynchronously from assets. FingerAnimationListener is attached
         // before playback starts, and once loaded the composition is set, played and given repeat
         // count 0, so it runs a single time.
         LottieTask task = LottieCompositionFactory.fromAsset(BaseApplication.getApplication(), "lottie/dntn_biling/data.json");
         this.fingerAnimation.addAnimatorListener(new FingerAnimationListener(this));
         task.addListener((LottieListener<LottieComposition>) composition -> {
            this.fingerAnimation.setComposition(composition);
            this.fingerAnimation.playAnimation();
            this.fingerAnimation.setRepeatCount(0);
         });
      }

   }

   /**
    * Switches to the simplified layout. It hides both operate bars and the old bottom bar, shows
    * the new bottom bar and autoWhitenBar preset to the default teeth level (a default of 50 shows
    * "+50"), and sets the bottom menu's top margin to 15 dp.
    */
   void showWhitenUi() {
      this.titleView.setText(R.string.mouth_area);
      this.refreshUndoButton();
      this.autoWhitenBar.setFuncProgress("+" + BeautyModuleConfig.getDefaultTeethLevel());
      this.autoWhitenBar.setProgress(BeautyModuleConfig.getDefaultTeethLevel());
      this.autoOperateBar.setVisibility(View.GONE);
      this.handOperateBar.setVisibility(View.GONE);
      this.bottomBarNew.setVisibility(View.VISIBLE);
      this.bottomBar.setVisibility(View.GONE);
      this.autoWhitenBar.setVisibility(View.VISIBLE);
      LayoutUtil.setTopMargin(this.bottomMenu, DeviceUtils.dpToPxInt(15.0F));
   }

   // Lets the tasks of this package reach the private members below.
   static void superPrepareCancel(TeethWhitenFragment fragment) {
      fragment.superPrepareCancel();
   }

   @Override
   protected void refreshUndoButton() {
      // The eraser is enabled only after the OpenGL stack has changed. When the stack is back to
      // unchanged while the hand bar is visible, whiten is checked again, so a disabled eraser is
      // never left selected.
      super.refreshUndoButton();
      MixScrawlBase controller = this.whitenModel;
      if (controller != null) {
         if (controller.isOpenGlStackChanged()) {
            this.whitenEraserButton.setEnabled(true);
         } else {
            this.whitenEraserButton.setEnabled(false);
            if (this.handOperateBar.getVisibility() == View.VISIBLE) {
               this.whitenRadioGroup.check(R.id.rbtn_whiten);
            }
         }

      }
   }

   @Override
   protected void onAutoModeSelected() {
      // Does nothing until the controller exists and is ready. If the stack was hand-edited or no
      // auto effect exists yet, handValue is reset to 0 before it is applied and rendered. With no
      // face, the auto mode is unchecked and a no-face toast is shown.
      if (this.whitenModel != null && this.whitenModel.isReady()) {
         if (this.whitenModel.hasFace()) {
            if (this.whitenModel.isOpenGlStackChanged() || !this.whitenModel.hasAutoEffect()) {
               this.handValue = 0;
            }

            this.setAutoLevel(this.handValue);
            this.whitenModel.requestRender();
         } else {
            this.setModeChecked(false);
            this.showNoFaceToast();
         }

      }
   }

   @Override
   protected void onHandModeSelected() {
      if (this.whitenModel != null) {
         if (this.whitenModel.isReady()) {
            // Uses the same preference flag that TeethWhitenShowTask checks before showing the
            // help tip.
            if (BeautyPreferences.getBoolean(BaseApplication.getApplication(), "SP_KEY_SHOW_TEETH_WRITEN_VIDEO")) {
               this.showHelpTip();
            }

            this.handOperateBar.setVisibility(View.VISIBLE);
            this.showHandModeBar();
         }
      }
   }

   public void clearPendingState() {
      if (this.activity != null) {
         // Skipped when the fragment has no activity. TeethWhitenRefreshTask and
         // TeethWhitenShowTask each dismiss the waiting dialog when they finish.
         this.showWaitingDialog();
         TaskRunner.execute(new TeethWhitenInitTask(this, "TeethWhite GL"));
      }
   }

   @Override
   public void onResumed() {
      super.onResumed();
      // Initialization runs again on every resume, not only the first one.
      this.clearPendingState();
   }

   @Override
   protected void prepareApply() {
      // The hot area's state is handed to the native controller as a temporary projection matrix,
      // and this happens before super.prepareApply runs; prepareCancel does the same.
      if (this.whitenModel != null && this.whitenModel.getNativeController().isHotAreaEnabled() && !AbTestUtils.isUnsupported()) {
         this.whitenModel.getNativeController().setTempProjectionMatrix(this.whitenModel.getHotAreaState());
      }

      if (this.fingerAnimation != null) {
         this.fingerAnimation.clearAnimation();
      }

      super.prepareApply();
      if (this.whitenModel != null) {
         HashMap<String, String> statParams = new HashMap<>(4);
         this.whitenModel.collectStats(statParams, this.handValue, "\u7f8e\u7259");
         if (this.whitenModel.getNativeController() != null && this.whitenModel.getNativeController().isHotAreaEnabled()) {
         }
      }

   }

   @Override
   protected void prepareCancel() {
      if (this.whitenModel != null && this.whitenModel.getNativeController().isHotAreaEnabled() && !AbTestUtils.isUnsupported()) {
         this.whitenModel.getNativeController().setTempProjectionMatrix(this.whitenModel.getHotAreaState());
      }

      this.reportWhitenStat("\u70b9\u6253\u53c9");
      if (this.fingerAnimation != null) {
         this.fingerAnimation.clearAnimation();
      }

      super.prepareCancel();
   }

   @Override
   protected void onHelpClick() {
      // A visible help tip is torn down first: its reference is dropped, its translation animator
      // cancelled and its stub hidden. The parent is then notified with code 14 whether or not a
      // tip was shown.
      if (this.tipView != null && this.tipView.isShown()) {
         this.tipView = null;
         this.translationAnimator.cancel();
         this.helpStub.setVisibility(View.GONE);
         this.hideHelpTip();
      }

      this.notifyProgress(14);
   }

   @Override
   public void onCheckedChanged(RadioGroup group, int checkedId) {
      // The eraser and whiten buttons set the scrawl mode, whiten meaning SCRAWL_SEVERE. Any other
      // checked id is handled by the superclass.
      switch(checkedId) {
      case R.id.rbtn_eraser:
         this.setScrawlMode(AbsBaseScrawlGroup.ScrawlMode.ERASER);
         break;
      case R.id.rbtn_whiten:
         this.setScrawlMode(AbsBaseScrawlGroup.ScrawlMode.SCRAWL_SEVERE);
         break;
      default:
         super.onCheckedChanged(group, checkedId);
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      return inflater.inflate(R.layout.beauty_teeth_whiten_new_fragment, container, false);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // The hot-area view comes from the BeautyImageManager singleton, so the listener set by
      // showFingerGuide is cleared here to stop callbacks into this fragment after its views are
      // gone.
      if (BeautyImageManager.getInstance().getHotAreaView() != null) {
         BeautyImageManager.getInstance().getHotAreaView().setOnMatrixChangeListener(null);
      }

   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      super.onProgressChanged(seekBar, progress, fromUser);
      // Only drags by the user update the value tip right away; changes made from code show no tip
      // here.
      if (fromUser) {
         this.showProgress(progress, false);
      }

   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
      super.onStartTrackingTouch(seekBar);
      // Shows the current value as soon as a touch starts, before the thumb moves.
      this.showProgress(seekBar.getProgress(), false);
   }

   @Override
   public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.whitenRadioGroup = (RadioGroup)view.findViewById(R.id.rg_whiten);
      // Whiten is checked before the listener is attached, so this first check does not call
      // setScrawlMode.
      this.whitenRadioGroup.check(R.id.rbtn_whiten);
      this.whitenRadioGroup.setOnCheckedChangeListener(this);
      this.whitenEraserButton = (RadioButton)view.findViewById(R.id.rbtn_eraser);
      // Starts disabled; refreshUndoButton enables it once the stack changes.
      this.whitenEraserButton.setEnabled(false);
      this.fingerAnimation = (LottieAnimationView)view.findViewById(R.id.lav_finger);
      // With no bitmap, or a recycled one, there is nothing to edit, so the fragment goes straight
      // to prepareCancel.
      if (BeautyImageManager.getInstance().getRealBitmap() != null && !BeautyImageManager.getInstance().getRealBitmap().isRecycled()) {
         this.autoSeekBar.setProgress(BeautyModuleConfig.getDefaultTeethLevel());
         // INVISIBLE rather than GONE keeps the hand bar's space reserved in the layout.
         this.handOperateBar.setVisibility(View.INVISIBLE);
         this.autoWhitenBar = (BeautyAutoSeekBar)view.findViewById(R.id.sb_auto_bar);
         this.autoWhitenBar.setProgressListener(this.progressListener);
         this.bottomBarNew = view.findViewById(R.id.rl_beauty_bottom_bar_new);
         this.bottomBar = view.findViewById(R.id.rl_beauty_bottom_bar);
         if (this.isAutoWhitenAvailable()) {
            // The simplified layout has its own title view, and it replaces titleView before
            // showWhitenUi writes the mouth-area title into it.
            this.titleView = (TextView)view.findViewById(R.id.tv_beauty_title_new);
            BeautyViewUtils.adaptSeekBar(this.activity, this.autoWhitenBar);
            this.showWhitenUi();
         }

      } else {
         this.prepareCancel();
      }
   }

   public static BaseOpenGLFragment newInstance(MTGLSurfaceView surfaceView) {
      // The surface view is set right after construction, before the fragment is attached
      // anywhere.
      BaseOpenGLFragment fragment = new TeethWhitenFragment();
      fragment.setSurfaceView(surfaceView);
      return fragment;
   }

   private void reportWhitenStat(String way) {
      if (this.whitenModel != null && this.whitenModel.getNativeController().isHotAreaEnabled()) {
         Map<String, String> statParams = new HashMap<>(4);
         statParams.put("\u65b9\u5f0f", way);
         statParams.put("\u4f4d\u7f6e", "\u7259\u9f7f");
      }

   }

   static void showProgress(TeethWhitenFragment fragment, int progress, boolean isRealTime) {
      fragment.showProgress(progress, isRealTime);
   }

   /**
    * A positive value gets a "+ " prefix, so 30 shows as "+ 30" while 0 shows as "0". Real-time
    * updates use the delayed tip, and the others show it at once.
    */
   private void showProgress(int progress, boolean isRealTime) {
      String title = this.getString(R.string.beauty_main_beauty_teeth);
      String progressStr = String.valueOf(progress);
      if (progress > 0) {
         progressStr = "+ " + progressStr;
      }

      if (isRealTime) {
         showSeekbarTipDelayed(title, progressStr);
      } else {
         showSeekbarTip(title, progressStr);
      }

   }

   static void reportWhitenStat(TeethWhitenFragment fragment, String way) {
      fragment.reportWhitenStat(way);
   }

   @Override
   public void applyTo(ImageStackModel stackModel) {
      super.applyTo(stackModel);
      // After the parent fills the stack entry, handValue and, when a controller exists, its step
      // mode are stored on it.
      stackModel.setProgress(this.handValue);
      if (this.whitenModel != null) {
         stackModel.setOperaMode(this.whitenModel.getStepMode());
      }
   }

   @Override
   protected String getEditType() {
      return "Whiten";
   }

   private void superPrepareCancel() {
      // Calls the parent's prepareCancel directly, skipping this class's override with its
      // projection, stat and animation steps.
      super.prepareCancel();
   }
}
