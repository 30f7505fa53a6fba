/*
 * Base class for the image-editing pages, tying each page's start-up work, its enter and exit
 * animations and its apply and cancel buttons to the hosting activity's FragmentCallback. onAttach
 * stores the activity and callback; onCreate then sizes a CyclicBarrier from getModuleType() plus
 * one party for a step controller, shows the waiting dialog, starts the init task and loads the
 * two animations. onViewCreated disables the page and plays the secondary animation, whose end
 * enables it and posts MSG_ANIMATE_IN; applyEdit and cancelEdit play the primary animation, whose
 * start posts MSG_ANIMATE_OUT and whose end reports to the callback. Start-up tasks end through
 * refreshView, which meets the barrier until it trips, and onDetach resets the barrier and drops
 * the activity, the callback and the dialogs.
 */
package com.drarerix.came.beautymain.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.intuit.sdp.R;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.beautymain.fragment.elimination.EliminationPenFragment;
import com.drarerix.came.beautymain.fragment.makeup.BeautyMakeupFragment;
import com.drarerix.came.beautymain.frame.FrameFragment;
import com.drarerix.came.beautymain.nativecontroller.BeautyStepController;
import com.drarerix.came.beautymain.nativecontroller.ImageStackModel;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.task.NamedTask;
import com.drarerix.came.widget.LoadingDialog;
import com.drarerix.came.widget.dialog.RewardDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.stats.EditStats;

import app.beauty.pref.BeautyPreferences;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Subclasses override the empty hooks and the getModuleType and createController factories; the
 * class handles its own button clicks and consumes every touch on its root view.
 */
public abstract class BaseBeautyModuleFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    private static final int MSG_START = 0x1;
    protected static final int MSG_ANIMATE_IN = 0x2;
    protected static final int MSG_ANIMATE_OUT = 0x3;
    /**
     * Argument key read in onCreate; when true, onViewCreated binds the seekbar tip views, which
     * start hidden.
     */
    public static final String EXTRA_SUPPORT_SEEKBAR_TIPS_VIEW = "EXTRA_SUPPORT_SEEKBAR_TIPS_VIEW";
    /**
     * Argument key read in onCreate; when true, onViewCreated binds the contrast button, which
     * starts disabled and hidden.
     */
    public static final String EXTRA_SUPPORT_CONTRAST_VIEW = "EXTRA_SUPPORT_CONTRAST_VIEW";
    /**
     * Time of the last click checked by isWithinClickInterval; it is static, so clicks on every
     * page built from this class share one throttle window.
     */
    private static long sLastClickTime = 0;

    public Activity activity;
    protected ViewStub helpStub;
    protected ObjectAnimator translationAnimator;
    protected View tipView;
    protected ImageButton cancelButton;
    protected ImageButton applyButton;
    protected ImageButton helpButton;
    protected ImageButton cancelButtonNew;
    protected ImageButton applyButtonNew;
    protected ImageButton contrastButton;
    private View viewArea;
    protected TextView titleView;
    LinearLayout seekbarTipContainer;
    TextView adjustNameView;
    TextView adjustValueView;
    private TextView sizeText;
    protected BeautyStepController stepController;
    protected FragmentCallback callback;
    private Dialog loadingDialog;
    /**
     * Lets the start-up tasks meet; it is null when no party is needed, after awaitBarrier has
     * failed, and after onDetach.
     */
    CyclicBarrier barrier;
    /**
     * Set to false by applyEdit and to true by cancelEdit before the primary animation runs, so
     * the animation's end knows whether to call onUndoState or updateButtons.
     */
    private boolean pendingCancel;
    private boolean seekbarTipsEnabled = false;
    private boolean contrastEnabled = false;
    /**
     * Read from the IMAGE_STATISTICS_UUID argument; it stays empty when there are no arguments or
     * no such key.
     */
    protected String statsUuid = "";
    /**
     * Bound to the looper of the thread that constructs the fragment; the animate-in and
     * animate-out messages and the delayed seekbar runnable are all posted to it.
     */
    Handler handler = new BaseBeautyHandler(this, Looper.myLooper());

    private Animation primaryAnimation;
    protected Animation secondaryAnimation;
    /**
     * When true, onClick skips the 300 ms check entirely, and the click time is not recorded
     * either, because the check is never called.
     */
    protected boolean clickThrottle;
    public View bottomMenu;
    private RewardDialog rewardDialog;

    /**
     * Run by the barrier when the last party arrives, or directly by refreshView once the barrier
     * is idle.
     */
    private Runnable barrierAction = new BaseBeautyResetRunnable(this);

    /**
     * Given to the reward dialog when it is built; dismissPurchaseDialog detaches it before
     * dropping the dialog.
     */
    private RewardDialog.RewardCallback rewardCallback = new BaseBeautyDialogListener(this);

    /**
     * Adds one party per unit returned by getModuleType, plus one when createController returns a
     * controller. For example, a module type of 1 with a controller gives 2 parties, so the
     * barrier action runs only once two tasks have reached awaitBarrier; the default 0 with no
     * controller builds no barrier at all.
     */
    private void initBarrier() {
        int partyCount = getModuleType();
        if (createController() != null) {
            partyCount++;
        }
        // CyclicBarrier rejects a party count below one, so a zero or negative count leaves
        // barrier null instead.
        if (partyCount > 0) {
            barrier = new CyclicBarrier(partyCount, barrierAction);
        }
    }

    /**
     * Must run after initBarrier, since the waiting dialog is shown only when a barrier with
     * parties exists; that dialog stays up until the barrier action runs or awaitBarrier fails.
     */
    private void initProcessor() {
        stepController = createController();
        if (barrier != null && barrier.getParties() > 0) {
            showWaitingDialog();
        }
        // Without a controller no init task is started here; the task name is the concrete class's
        // simple name followed by InitProcessorTask.
        if (stepController != null) {
            TaskRunner.execute(new BaseBeautyApplyTask(this, getClass().getSimpleName() + "InitProcessorTask"));
        }
    }

    protected void onFirstShow() {
    }

    /**
     * Number of barrier parties a page needs besides its controller; the default 0 adds none.
     */
    protected int getModuleType() {
        return 0;
    }

    /**
     * A non-null result both adds a barrier party and makes initProcessor start the init task;
     * initBarrier and initProcessor each call this method once.
     */
    protected BeautyStepController createController() {
        return null;
    }

    @Override
    public void onDetach() {
        // The waiting dialog is dismissed and its reference dropped, so a later showWaitingDialog
        // builds a fresh one for the new activity.
        if (loadingDialog != null) {
            dismissWaitingDialog();
            loadingDialog = null;
        }
        if (rewardDialog != null) {
            dismissPurchaseDialog();
        }
        // From here on every callback use is skipped by its null check, and canShowDialog returns
        // false.
        callback = null;
        activity = null;
        if (barrier != null) {
            // A page closed before its start-up tasks met lets the waiting ones go.
            barrier.reset();
            barrier = null;
        }
        // Only a tip that is on screen has its endless animation stopped here; a tip that is
        // hidden or was never inflated is left as it is.
        if (tipView != null && tipView.isShown()) {
            tipView = null;
            translationAnimator.cancel();
            helpStub.setVisibility(View.GONE);
        }
        super.onDetach();
    }


    /**
     * The stub is inflated only on the first call; later calls just make tipView visible again.
     * Once the help button has dismissed the tip, it stays away.
     * The tip bobs from 0 to -5 dp and back every 1000 ms, repeating forever until onDetach
     * cancels it.
     */
    protected void showHelpTip() {
        if (helpButton != null && helpButton.getVisibility() != View.VISIBLE) {
            helpButton.setVisibility(View.VISIBLE);
        }
        // An inflated tip is only made visible again; nothing has cancelled its animator, so it is
        // not restarted.
        if (tipView != null) {
            tipView.setVisibility(View.VISIBLE);
            return;
        }
        // A ViewStub removes itself from its parent when inflated, so a null parent means
        // inflation already happened and tipView was cleared; inflating again would throw
        // IllegalStateException.
        if (helpStub.getParent() == null) {
            return;
        }
        tipView = helpStub.inflate();
        float dp5 = com.renvozo.library.device.DeviceUtils.dpToPx(5.0f);
        translationAnimator = ObjectAnimator.ofFloat(this.tipView, "translationY", 0.0f, -dp5, 0.0f);
        translationAnimator.setDuration(1000).setRepeatCount(ValueAnimator.INFINITE);
        translationAnimator.start();
    }

    /**
     * INVISIBLE keeps the layout space of the tip and the button, and showHelpTip makes both
     * visible again.
     */
    protected void hideHelpTip() {
        if (tipView != null) {
            tipView.setVisibility(View.INVISIBLE);
        }
        if (helpButton != null) {
            helpButton.setVisibility(View.INVISIBLE);
        }
    }

    protected void onHelpClick() {
    }

    /**
     * Builds the dialog once, not cancelable by back or by an outside touch, and reuses it;
     * nothing happens while the activity is gone or finishing, or while the dialog is already
     * showing.
     */
    public void showWaitingDialog() {
        if (!canShowDialog()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(activity)
                    .setCancelable(false)
                    .setThemeResId(com.drarerix.cameraselfie.sweetface.beauty.plus.R.style.waitingDialog)
                    .setCanceledOnTouchOutside(false)
                    .create();
        }
        loadingDialog.show();
    }

    /**
     * The dialog is built once while the activity is alive, tagged with getModuleId as its reward
     * type, and is shown only when it is not already showing.
     */
    protected void showPurchaseDialog() {
        if (rewardDialog == null) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                rewardDialog = new RewardDialog(getActivity());
                rewardDialog.setRewardType(getModuleId());
                rewardDialog.setCallback(rewardCallback);
            }
        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (rewardDialog != null && !rewardDialog.isShowing()) {
                rewardDialog.show();
                Log.d("iSDK:", "ShowDialogPurchase");
            }
        }
    }

    /**
     * Maps the concrete class to a reward type number, checking in the order written, so the first
     * matching instanceof wins. Two pages pick by their own mode: EnhanceFragment modes 0, 1 and 2
     * give 8, 9 and 10, and CompensationFragment types 0, 1 and 2 give 11, 12 and 13; any other
     * mode or type, or an unlisted class, gives -1.
     */
    public int getModuleId() {
        if (this instanceof CropFragment) {
            return 0;
        }
        if (this instanceof DispersionFragment) {
            return 39;
        }
        if (this instanceof ParticleFragment) {
            return 41;
        }
        if (this instanceof RotateFragment) {
            return 1;
        }
        if (this instanceof HalationFragment) {
            return 3;
        }
        if (this instanceof EnhanceFragment) {
            if (((EnhanceFragment) this).getMode() == 0) {
                return 8;
            } else if (((EnhanceFragment) this).getMode() == 1) {
                return 9;
            } else if (((EnhanceFragment) this).getMode() == 2) {
                return 10;
            }
            return -1;
        }
        if (this instanceof DefinitionFragment) {
            return 5;
        }
        if (this instanceof FillLightFragment) {
            return 6;
        }
        if (this instanceof HighLightFragment) {
            return 7;
        }
        if (this instanceof CompensationFragment) {
            if (((CompensationFragment) this).getType() == 0) {
                return 11;
            } else if (((CompensationFragment) this).getType() == 1) {
                return 12;
            } else if (((CompensationFragment) this).getType() == 2) {
                return 13;
            }
            return -1;
        }
        if (this instanceof SimpleBeautyFragment) {
            return 19;
        }
        if (this instanceof SmoothFragment) {
            return 20;
        }
        // Both tone pages share one id.
        if (this instanceof TonesFragment || this instanceof NewTonesFragment) {
            return 21;
        }
        if (this instanceof AcneFragment) {
            return 22;
        }
        if (this instanceof SlimFragment) {
            return 23;
        }
        if (this instanceof CountouringFragment) {
            return 24;
        }
        if (this instanceof EyesEnlargeFragment) {
            return 26;
        }
        if (this instanceof EyesBrightenFragment) {
            return 27;
        }
        if (this instanceof DarkCirclesFragment) {
            return 28;
        }
        if (this instanceof TeethWhitenFragment) {
            return 29;
        }
        if (this instanceof NarrowNoseFragment) {
            return 30;
        }
        if (this instanceof RemoveWrinkleFragment) {
            return 31;
        }
        if (this instanceof RemoldFragment) {
            return 32;
        }
        if (this instanceof BeautyFilterEffectsFragment) {
            return 34;
        }
        if (this instanceof RelightFragment) {
            return 35;
        }
        if (this instanceof AIEnhanceFragment) {
            return 37;
        }
        if (this instanceof AiBeautyFragment) {
            return 36;
        }
        if (this instanceof AREffectFragment) {
            return 38;
        }
        if (this instanceof SoftFocusFragment) {
            return 2;
        }
        if (this instanceof BeautyMakeupFragment) {
            return 40;
        }
        if (this instanceof EliminationPenFragment) {
            return 45;
        }
        if (this instanceof FrameFragment) {
            return 46;
        }
        return -1;
    }

    /**
     * Summarizes the controller's step list: opera mode 1 sets hasNative, mode 2 sets hasRender,
     * and null steps and other modes are ignored. Steps with modes [1, 2, null] give 3, [2, 2]
     * gives 2 and [1] gives 1; an empty list or a missing controller keeps the default of 1.
     */
    protected int getOperaType() {
        int type = 1;
        if (stepController != null) {
            boolean hasNative = false;
            boolean hasRender = false;

            List<ImageStackModel> steps = stepController.getSteps();
            for (ImageStackModel step : steps) {
                if (step == null) {
                    continue;
                }
                if (step.getOperaMode() == 2) {
                    hasRender = true;
                    continue;
                }
                if (step.getOperaMode() == 1) {
                    hasNative = true;
                }
            }

            if (hasNative && hasRender) {
                type = 3;
            } else if (hasNative) {
                type = 1;
            } else if (hasRender) {
                type = 2;
            }

        }
        return type;
    }

    /**
     * True when there is no barrier or it has zero parties. It also becomes true once the barrier
     * has tripped, after awaitBarrier has dropped a failed barrier, or once the page is detached.
     */
    protected boolean isBarrierIdle() {
        return barrier == null || barrier.getParties() == 0;
    }

    /**
     * Queues the message on the handler's looper rather than handling it in the caller.
     */
    protected void sendAnimateInMessage() {
        handler.sendEmptyMessage(MSG_ANIMATE_IN);
    }

    protected void onShown() {
    }

    /**
     * Requires both the view area and an attached activity; otherwise nothing changes.
     */
    protected void setAreaBackground() {
        if (viewArea != null && getActivity() != null) {
            int color = getActivity().getResources().getColor(com.drarerix.cameraselfie.sweetface.beauty.plus.R.color.color_66000000);
            viewArea.setBackgroundColor(color);
        }
    }

    protected void onHidden() {
    }

    protected void onResumed() {
    }

    /** Whether the page may close now; a page answers no while its own work still runs. */
    public boolean canLeave() {
        return true;
    }

    /**
     * When canLeave answers no, the back press does nothing here; otherwise it takes the same path
     * as the cancel button.
     */
    public void onBackPressed() {
        if (canLeave()) {
            cancelEdit();
        }
    }

    protected void onPaused() {
    }

    protected void onStopped() {
    }

    protected void onReleased() {
    }

    public void onViewReady() {
    }

    protected void onDestroyed() {
    }

    /** Called by the host before the fragment is added. */
    public void onPrepareShow() {
    }

    /** Runs on the init task's thread before the step controller builds its stack. */
    protected void beforeApply() {
    }

    /** Runs when the barrier trips, after the waiting dialog is closed. */
    protected void refreshOnUiThread() {
    }

    protected void onCompareDown() {
    }

    protected void onCompareUp() {
    }

    protected void onRewardCancelled() {
    }

    protected void onRewardVideoRequested() {
    }

    protected void onRewardCompleted() {
    }

    /** The task queued last and not yet started; it is dropped from the queue when a newer one replaces it. */
    NamedTask pendingTask;

    /**
     * Removal works only when the fast executor is a ThreadPoolExecutor and the task is still
     * queued, and a running task is not stopped; pendingTask is cleared in every case.
     */
    protected void cancelPendingTask() {
        if (pendingTask != null && TaskRunner.getFastExecutor() instanceof ThreadPoolExecutor) {
            ((ThreadPoolExecutor) TaskRunner.getFastExecutor()).remove(pendingTask);
        }
        pendingTask = null;
    }

    /**
     * Runs the prepareApply hook, then plays the primary animation, whose listener calls
     * updateButtons when it ends; with no bottom menu, or once that animation has already started,
     * updateButtons is called at once instead.
     */
    public void applyEdit() {
        prepareApply();
        pendingCancel = false;
        if (bottomMenu != null) {
            if (!primaryAnimation.hasStarted()) {
                bottomMenu.startAnimation(primaryAnimation);
            } else {
                if (callback != null) {
                    callback.updateButtons();
                }
            }
        } else if (callback != null) {
            callback.updateButtons();
        }
    }

    /**
     * Forwards progress to the host; it is dropped while detached.
     */
    protected void notifyProgress(int progress) {
        if (callback != null) {
            callback.onProgressChange(progress);
        }
    }

    protected void prepareApply() {
    }

    /**
     * Mirrors applyEdit with pendingCancel set, so the path ends in onUndoState instead of
     * updateButtons.
     */
    protected void cancelEdit() {
        prepareCancel();
        pendingCancel = true;
        if (bottomMenu != null) {
            if (!primaryAnimation.hasStarted()) {
                bottomMenu.startAnimation(primaryAnimation);
            } else {
                if (callback != null) {
                    callback.onUndoState();
                }
            }
        } else if (callback != null) {
            callback.onUndoState();
        }
    }

    protected void prepareCancel() {
    }

    /**
     * Blocks the calling thread until every party has arrived, and the last thread to arrive runs
     * barrierAction before all are released. A broken barrier is skipped; an await that throws,
     * such as BrokenBarrierException when onDetach resets the barrier during the wait, drops the
     * barrier and closes the waiting dialog, so later refreshView calls run barrierAction
     * directly.
     */
    protected void awaitBarrier() {
        if (barrier != null && !barrier.isBroken()) {
            try {
                barrier.await();
            } catch (Exception e) {
                barrier = null;
                dismissWaitingDialog();
            }
        }

    }

    /**
     * Ends a task: the start-up tasks meet at the barrier, whose action refreshes the page; once it
     * has tripped, each task runs that refresh itself.
     */
    protected void refreshView() {
        // With a barrier of 2 parties, the first task to get here waits and the second trips it,
        // so barrierAction runs once, on the second task's thread.
        if (isBarrierIdle()) {
            barrierAction.run();
        } else {
            awaitBarrier();
        }
    }

    /**
     * Ends a processing task once the page is up: the task has shown its result, so only the
     * waiting dialog closes (the barrier's refresh would reset the page's mode and start it again).
     */
    protected void refreshState() {
        pendingTask = null;
        dismissWaitingDialog();
    }

    public void notifyRefreshStart() {
        if (callback != null) {
            callback.onRefreshStart();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * False while detached, while the activity is finishing, or while the waiting dialog is
     * already showing, so that dialog is never shown twice.
     */
    protected boolean canShowDialog() {
        boolean dialogExist = false;
        if (loadingDialog != null) {
            dialogExist = loadingDialog.isShowing();
        }
        return activity != null && !activity.isFinishing() && !dialogExist;
    }

    /**
     * Writes false under thirteen preference keys through the application context, so it works
     * even while detached.
     */
    protected void clearVideoFlags() {
        BeautyPreferences.saveFlag(BaseApplication.getApplication(), "SP_KEY_SHOW_SMOOTH_VIDEO", false);
        BeautyPreferences.saveFlag(BaseApplication.getApplication(), "SP_KEY_SHOW_ACNE_VIDEO", false);
        BeautyPreferences.saveFlag(BaseApplication.getApplication(), "SP_KEY_SHOW_COUNTOURING_VIDEO", false);
        BeautyPreferences.saveFlag(BaseApplication.getApplication(), "SP_KEY_SHOW_DARK_CIRCLES_VIDEO", false);
        BeautyPreferences.saveFlag(BaseApplication.getApplication(), "SP_KEY_SHOW_EYES_BRIGHTEN_VIDEO", false);
        BeautyPreferences.saveFlag(BaseApplication.getApplication(), "SP_KEY_SHOW_EYES_ENLARGE_VIDEO", false);
        BeautyPreferences.saveFlag(BaseApplication.getApplication(), "SP_KEY_SHOW_NARROW_NOSE_VIDEO", false);
        BeautyPreferences.saveFlag(BaseApplication.getApplication(), "SP_KEY_SHOW_REMOLD_VIDEO", false);
        BeautyPreferences.saveFlag(BaseApplication.getApplication(), "SP_KEY_SHOW_WRINKLE_VIDEO", false);
        BeautyPreferences.saveFlag(BaseApplication.getApplication(), "SP_KEY_SHOW_SLIM_VIDEO", false);
        BeautyPreferences.saveFlag(BaseApplication.getApplication(), "SP_KEY_SHOW_TEETH_WRITEN_VIDEO", false);
        BeautyPreferences.saveFlag(BaseApplication.getApplication(), "SP_KEY_SHOW_TONE_VIDEO", false);
        BeautyPreferences.saveFlag(BaseApplication.getApplication(), "SP_KEY_SHOW_TALLER_VIDEO", false);
    }

    /**
     * Keeps the dialog instance so showWaitingDialog can reuse it.
     */
    public void dismissWaitingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    /**
     * A dialog that is not showing is kept, so the next showPurchaseDialog reuses it; a showing
     * one loses its callback before it is dismissed and dropped.
     */
    protected void dismissPurchaseDialog() {
        if (rewardDialog != null && rewardDialog.isShowing()) {
            rewardDialog.setCallback(null);
            rewardDialog.dismiss();
            rewardDialog = null;
        }
    }

    /**
     * Stores the activity that onCreate needs for the waiting dialog and the animations. The
     * callback is set only when the activity implements FragmentCallback; otherwise it stays null
     * and every use is skipped.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        if (activity instanceof FragmentCallback) {
            try {
                callback = (FragmentCallback) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString() + "must implement IOnSubmoduleGlobalEventListener");
            }
        }
    }

    /**
     * Example: for clicks at 1000 ms and 1200 ms the second comes 200 ms after the first and is
     * ignored, yet its time is still stored, so a third at 1450 ms, 250 ms later, is ignored too.
     * Both apply ids run applyEdit and both cancel ids run cancelEdit.
     */
    @Override
    public void onClick(View v) {
        // Clicks within 300 ms of the previous one are ignored unless clickThrottle is set
        if (clickThrottle || !isWithinClickInterval(300)) {

            int id = v.getId();
            switch (id) {
                case com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.ibtn_beauty_apply:
                case com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.ibtn_beauty_apply_new:
                    applyEdit();
                    break;
                case com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.ibtn_beauty_cancel:
                case com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.ibtn_beauty_cancel_new:
                    cancelEdit();
                    break;
                case com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.ibtn_beauty_help:
                    onHelpClick();
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("iSDK:", "BaseBeautyModuleFragment");
        super.onCreate(savedInstanceState);

        // initBarrier must come first, because initProcessor checks the barrier before showing the
        // waiting dialog; the arguments are read only after the init task has started and shape
        // only onViewCreated.
        initBarrier();
        initProcessor();

        Bundle arguments = this.getArguments();
        if (arguments != null) {
            seekbarTipsEnabled = arguments.getBoolean(EXTRA_SUPPORT_SEEKBAR_TIPS_VIEW, false);
            contrastEnabled = arguments.getBoolean(EXTRA_SUPPORT_CONTRAST_VIEW, false);
            statsUuid = arguments.getString("IMAGE_STATISTICS_UUID", "");
        }

        // Both animations are loaded with the activity stored by onAttach, so this needs the
        // fragment to be attached.
        primaryAnimation = AnimationUtils.loadAnimation(activity, androidx.appcompat.R.anim.btn_radio_to_on_mtrl_dot_group_animation);
        primaryAnimation.setAnimationListener(new PrimaryAnimationListener());
        secondaryAnimation = AnimationUtils.loadAnimation(activity, androidx.appcompat.R.anim.btn_radio_to_on_mtrl_ring_outer_animation);
        secondaryAnimation.setAnimationListener(new SecondaryAnimationListener());
    }

    /**
     * Drives the exit: at its start it reports the refresh end and posts MSG_ANIMATE_OUT; at its
     * end it calls onUndoState after cancelEdit or updateButtons after applyEdit, chosen by
     * pendingCancel.
     */
    private class PrimaryAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationEnd(Animation animation) {
            if (callback != null) {
                if (pendingCancel) {
                    callback.onUndoState();
                } else {
                    callback.updateButtons();
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (callback != null) {
                callback.onRefreshEnd();
            }
            sendAnimateOutMessage();
        }
    }

    /**
     * Drives the entry animation started by onViewCreated; its end reveals the view area, reports
     * the refresh start and posts MSG_ANIMATE_IN, in that order.
     */
    private class SecondaryAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (viewArea != null) {
                viewArea.setVisibility(View.VISIBLE);
            }
            // The page is in: its controls, disabled since onViewCreated, take input.
            if (getView() != null) {
                setViewTreeEnabled(getView(), true);
            }
            notifyRefreshStart();
            sendAnimateInMessage();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumed();
        if (rewardDialog != null && rewardDialog.isShowing()) {
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Input stays off until the entry animation ends, and the root's touch listener returns
        // true, so touches that land on the page are consumed there.
        setViewTreeEnabled(view, false);
        view.setOnTouchListener(this);

        // Each lookup may return null; only buttons present in the layout get this fragment as
        // their click listener.
        cancelButton = (ImageButton) view.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.ibtn_beauty_cancel);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }
        applyButton = (ImageButton) view.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.ibtn_beauty_apply);
        if (applyButton != null) {
            applyButton.setOnClickListener(this);
        }
        helpButton = (ImageButton) view.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.ibtn_beauty_help);
        if (helpButton != null) {
            helpButton.setOnClickListener(this);
        }

        cancelButtonNew = (ImageButton) view.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.ibtn_beauty_cancel_new);
        if (cancelButtonNew != null) {
            cancelButtonNew.setOnClickListener(this);
        }
        applyButtonNew = (ImageButton) view.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.ibtn_beauty_apply_new);
        if (applyButtonNew != null) {
            applyButtonNew.setOnClickListener(this);
        }

        titleView = (TextView) view.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.tv_beauty_title);
        bottomMenu = view.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.beauty_bottom_menu);
        // The view area stays hidden until the secondary (enter) animation ends and
        // SecondaryAnimationListener makes it visible, or is shown at once when no enter
        // animation plays.
        viewArea = view.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.beauty_view_area);
        if (viewArea != null) {
            viewArea.setVisibility(View.GONE);
        }
        // The entry animation plays only if it has not started; with no bottom menu, or once it
        // has started, the area is shown and the controls are enabled at once.
        if (bottomMenu != null && !secondaryAnimation.hasStarted()) {
            bottomMenu.startAnimation(secondaryAnimation);
        } else {
            if (viewArea != null) {
                viewArea.setVisibility(View.VISIBLE);
            }
            setViewTreeEnabled(view, true);
        }

        // The flags come from the arguments read in onCreate; the contrast flag can also come from
        // setContrastEnabled if it is called before this point.
        if (seekbarTipsEnabled) {
            bindSeekbarTipViews(view);
        }
        if (contrastEnabled) {
            bindContrastButton(view);
        }
        // showHelpTip relies on this stub whenever tipView is null.
        helpStub = (ViewStub) view.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.vs_show_help_tips);
        sizeText = (TextView) view.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.tv_size);

        if (sizeText != null) {
            int textColor = getResources().getColor(com.drarerix.cameraselfie.sweetface.beauty.plus.R.color.color333333);
            sizeText.setTextColor(textColor);
        }
    }

    /**
     * Needs the three tip views bound and an attached activity; otherwise it returns without
     * animating. The fade-out's listener receives this fragment.
     */
    protected void hideSeekbarTips() {
        if (seekbarTipContainer == null || adjustNameView == null || adjustValueView == null || activity == null) {
            return;
        }

        Animation disappearAnimation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
        disappearAnimation.setAnimationListener(new BaseBeautyAnimationListener(this));
        seekbarTipContainer.startAnimation(disappearAnimation);
    }

    public void sendAnimateOutMessage() {
        handler.sendEmptyMessage(MSG_ANIMATE_OUT);
    }

    /**
     * The container stays hidden until showSeekbarTip; when seekbar tips are not enabled, all
     * three views stay null, which makes showSeekbarTip and hideSeekbarTips return early.
     */
    private void bindSeekbarTipViews(View view) {
        seekbarTipContainer = (LinearLayout) view.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.ll_beauty_seekbar_adjust_tip_container);
        if (seekbarTipContainer != null) {
            seekbarTipContainer.setVisibility(View.GONE);
        }

        adjustNameView = (TextView) view.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.tv_beauty_adjust_name);
        adjustValueView = (TextView) view.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.tv_beauty_adjust_value);
    }

    /**
     * Disabling also removes the button from the layout (GONE), so the enabled and visible states
     * always change together.
     */
    protected void setContrastButtonEnabled(boolean enabled) {
        if (contrastButton != null) {
            contrastButton.setEnabled(enabled);
            contrastButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Both sets of apply buttons change together; any that are missing are skipped.
     */
    protected void setApplyEnabled(boolean enabled) {
        if (applyButton != null) {
            applyButton.setEnabled(enabled);
        }
        if (applyButtonNew != null) {
            applyButtonNew.setEnabled(enabled);
        }
    }

    protected void setHelpVisible(boolean isVisible) {
        if (helpButton != null) {
            helpButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only onViewCreated reads this flag, so a change after the view exists neither binds nor
     * unbinds the button.
     */
    public void setContrastEnabled(boolean isEnabled) {
        contrastEnabled = isEnabled;
    }

    /**
     * The contrast button starts disabled and hidden, and its touch listener receives this
     * fragment.
     */
    private void bindContrastButton(View view) {
        contrastButton = (ImageButton) view.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.ibtn_beauty_contrast);
        setContrastButtonEnabled(false);
        contrastButton.setOnTouchListener(new ContrastTouchListener(this));
    }

    /**
     * Does nothing unless bindSeekbarTipViews found all three views.
     */
    protected void showSeekbarTip(String adjustName, String adjustValue) {
        if (seekbarTipContainer == null || adjustNameView == null || adjustValueView == null) {
            return;
        }
        adjustNameView.setText(adjustName);
        adjustValueView.setText(String.valueOf(adjustValue));
        seekbarTipContainer.setVisibility(View.VISIBLE);

    }


    /**
     * The tip shows at once; the posted runnable receives this fragment and runs on the handler's
     * looper 100 ms later.
     */
    protected void showSeekbarTipDelayed(String adjustName, String adjustValue) {
        showSeekbarTip(adjustName, adjustValue);
        handler.postDelayed(new BaseBeautyUpdateRunnable(this), 100);
    }

    /**
     * Formats a signed value with a space after the sign: 15 becomes "+ 15", -7 becomes "- 7", and
     * 0 stays "0".
     */
    protected void showAdjustValue(String adjustName, int adjustValue, boolean isDelayed) {

        String adjustValueStr = String.valueOf(adjustValue);
        if (adjustValue > 0) {
            adjustValueStr = "+ " + adjustValue;
        } else if (adjustValue < 0) {
            adjustValueStr = "- " + Math.abs(adjustValue);
        }


        if (isDelayed) {
            showSeekbarTipDelayed(adjustName, adjustValueStr);
        } else {
            showSeekbarTip(adjustName, adjustValueStr);
        }
    }

    // Reports whether the previous call was less than interval ms ago, then records the current time
    public static synchronized boolean isWithinClickInterval(long interval) {
        boolean flag = System.currentTimeMillis() - sLastClickTime < interval;
        sLastClickTime = System.currentTimeMillis();
        return flag;
    }

    /**
     * The root is cast to ViewGroup, so a root that is not a ViewGroup throws ClassCastException
     * before the helper runs; any exception is passed to Debug.b rather than rethrown.
     */
    protected void setViewTreeEnabled(View view, boolean enable) {
        try {
            com.renvozo.library.h.view.ViewUtils.setEnabled((ViewGroup) view, enable);
        } catch (Exception e) {
            Debug.b(e);
        }
    }

    /**
     * Does nothing without a step controller; otherwise the controller's steps are passed to
     * EditStats together with the params and the slider value.
     */
    protected void reportSliderStats(Map<String, String> params, String sliderVal) {
        if (stepController != null) {
            EditStats.putSliderStats(stepController.getSteps(), params, sliderVal);
        }
    }

}
