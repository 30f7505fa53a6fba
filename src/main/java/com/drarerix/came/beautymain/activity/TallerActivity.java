/*
 * Lets the user mark a horizontal band of the photo with two draggable indicator lines and stretch
 * that band vertically with a seek bar, drawing the result live through an EffectLinearStretch
 * added to the preview. applyBitmap creates the effect on its first call and hands it the bitmap.
 * layoutIndicateLines then spaces the lines evenly, and updateSeekBarRange passes their positions
 * through applyStretchRange to setRange. Seek bar progress maps to a stretch value along a cubic
 * curve, and onStretchChanged turns a reported limit back into a progress cap held in maxProgress.
 * Releasing a dragged line commits the current stretch and rewinds the seek bar to zero. Apply
 * commits and runs TallerApplyTask behind a loading dialog, while cancel, back and an unchanged
 * apply leave through the exit animation.
 */
package com.drarerix.came.beautymain.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.beautymain.nativecontroller.TallerProcessor;
import com.drarerix.came.beautymain.taller.CompoundEffectActivityBase;
import com.drarerix.came.beautymain.taller.CompoundEffectPreview;
import com.drarerix.came.beautymain.taller.EffectLinearStretch;
import com.drarerix.came.beautymain.taller.RectBoundIndicateLine;
import com.drarerix.came.beautymain.taller.RectIndicateBlock;
import com.drarerix.came.beautymain.taller.ThumbSeekBar;
import com.drarerix.came.beautymain.utils.BeautyViewUtils;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.common.ClickFilter;
import com.drarerix.came.widget.LoadingDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import app.beauty.pref.BeautyPreferences;

import java.util.ArrayList;
import java.util.Arrays;

public class TallerActivity extends CompoundEffectActivityBase implements
 View.OnTouchListener,
 View.OnClickListener,
 SeekBar.OnSeekBarChangeListener,
 EffectLinearStretch.StretchListener,
 RectBoundIndicateLine.SizeChangeListener {
	private static final String TAG = TallerActivity.class.getSimpleName();

	/**
	 * Not read anywhere in this class.
	 */
	private static final long ANIM_DELAY = 150l;

	/**
	 * Passed to RectBoundIndicateLine.setType, which updateIndicateBlock reassigns after every
	 * layout or drag so the upper line is always TYPE_TOP.
	 */
	private static final int TYPE_TOP = 1;
	private static final int TYPE_BOTTOM = 2;

	private static final int ZERO = 0;
	private static final int NO_VALUE = -1;
	private static final int STRETCH_MODE = 3;
	/**
	 * Sentinel for maxProgress meaning that no cap is known yet; onStretchChanged only computes a
	 * cap while this value is held.
	 */
	private static final int UNSET_PROGRESS = 101;
	/**
	 * Shared by the forward curve in onProgressChanged and the inverse in onStretchChanged, so the
	 * two stay consistent only if both keep this scale.
	 */
	private static final float STRETCH_SCALE = 1500f;
	private int basePadding = ZERO;
	/**
	 * Starts as a raw 60, but onCreate replaces it with 30dp in pixels before any padding is
	 * computed from it.
	 */
	private int minVerticalPadding = 60;
	/**
	 * Stays NO_VALUE until onSizeChanged stores an indicator line's old top; from then on the
	 * preview padding, the base height and the range clamp all use it.
	 */
	private int customPadding = NO_VALUE;

	EffectLinearStretch stretchEffect;

	private View bottomMenu;
	private Button resetButton;
	private ImageButton contrastButton;

	private ViewStub helpTipsStub;
	private View helpTipsView;
	private ObjectAnimator tipsAnimator;

	Handler tallerHandler = new TallerHandler(this);

	private Animation exitAnimation, tipsAnimation;
	private boolean advertStarted;

	private boolean actionDone;
	ThumbSeekBar heightenSeekBar;
	private SeekBar.OnSeekBarChangeListener idleSeekListener;

	private RectIndicateBlock indicateBlock;

	private int bitmapHeight;
	/**
	 * Raw pixel distance a finger must travel from ACTION_DOWN before a drag starts to move a
	 * line, so small jitter on a tap does not shift the band.
	 */
	private static final int MOVE_THRESHOLD = 8;
	/**
	 * Holds exactly the two lines added in addIndicateViews; index 0 and 1 are read directly
	 * throughout, so the list must not shrink.
	 */
	private ArrayList<RectBoundIndicateLine> indicateLines =
	 new ArrayList<RectBoundIndicateLine>(2);

	private int touchStartY = 0, touchStartOffset = 0;
	private boolean lineMoved = false;
	private RectBoundIndicateLine draggingLine;
	private boolean unchanged = true;

	/**
	 * Last stretch value sent to the effect; onStretchReady reapplies it, and onProgressChanged
	 * compares against it to allow shrinking.
	 */
	private int lastStretchValue = 0;
	/**
	 * needsRange and needsRefresh both gate updateSeekBarRange, which recomputes the band whenever
	 * either flag is set.
	 */
	boolean needsRange = true;
	private boolean needsRefresh = false;
	private boolean hasMoved = false;
	private boolean isIdle = true;
	boolean isApplying = false;
	/**
	 * Set only at the end of layoutIndicateLines, once lines and range have been derived from a
	 * valid bitmap.
	 */
	volatile boolean ready = false;
	/** Set while the compare button is held down. */
	boolean pressing;

	private boolean firstResume = true;
	public static final long TOAST_INTERVAL = 3500l;
	/**
	 * With TOAST_INTERVAL, limits the limit toast to one per 3.5 seconds across both places that
	 * show it.
	 */
	long lastToastTime = 0l;
	int maxProgress = UNSET_PROGRESS;

	/**
	 * Ends the entrance animation that initViews starts on the bottom menu, and only then lets the
	 * tutorial hint appear.
	 */
	private class TipsAnimationListener implements Animation.AnimationListener {
		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			initProcessor();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}
	}

	/**
	 * Finishes the activity with a fade once the exit animation has played, so every exit path
	 * goes through startExitAnimation.
	 */
	private class FinishAnimationListener implements
	 Animation.AnimationListener {
		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			finish();
			overridePendingTransition(android.R.anim.fade_in,
			 android.R.anim.fade_out);
			bottomMenu.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}
	}

	final void startExitAnimation() {
		// The hasStarted check keeps a second cancel, back or apply from restarting an exit that
		// is already running.
		if (exitAnimation != null && !exitAnimation.hasStarted()) {
			bottomMenu.startAnimation(exitAnimation);
		}
	}

	/**
	 * Places both lines at even fractions of the displayed bitmap height, offset by the letterbox
	 * padding. Example: a 900 px tall bitmap in a 1200 px preview gives padding 150 and block 3,
	 * so the lines land at 300+150=450 and 600+150=750. An invalid bitmap returns early and leaves
	 * ready false.
	 */
	private void layoutIndicateLines() {
		Bitmap map = stretchEffect.getBitmap();
		if (!com.renvozo.library.utils.bitmap.BitmapUtils.isValid(map)) {
			return;
		}

		final int width = map.getWidth();
		final int height = map.getHeight();

		// depends on the bitmap bounds
		final int count = indicateLines.size();
		final int block = count + 1;

		for (int i = 0; i < count; i++) {
			// Centering assumes the preview shows the bitmap unscaled and centred in both axes.
			final int padding = (preview.getHeight() - height) / 2;
			final int center = (preview.getWidth() - width) / 2;
			final int defaultOffsetTop = ((height / block) * (i + 1)) + padding;

			RectBoundIndicateLine line = indicateLines.get(i);
			line.setBounds(center, padding, center + width, padding + height);
			line.setOffsetTop(defaultOffsetTop);
			// The default offset is stored so resetEffect can put each line back where it started.
			line.setDefaultTopOffset(defaultOffsetTop);
			line.setOnTouchListener(this);
		}

		updateIndicateBlock();
		setIndicateLinesVisible(true);
		needsRefresh = true;
		// Installs the idle listener before updateSeekBarRange rewinds the progress, so the rewind
		// does not feed a stretch value back into the effect.
		setSeekListenerActive(false);
		updateSeekBarRange();

		ready = true;
	}

	private void initViews() {
		// resetButton
		resetButton =
		 (Button) findViewById(R.id.button_reset);
		resetButton.setOnClickListener(this);
		// cancel
		findViewById(R.id.ibtn_beauty_cancel).setOnClickListener(this);
		// apply
		findViewById(R.id.ibtn_beauty_apply).setOnClickListener(this);
		// help
		findViewById(R.id.ibtn_beauty_help).setOnClickListener(this);
		final TextView title =
		 (TextView) findViewById(R.id.tv_beauty_title);
		title.setText(R.string.beauty_main_taller);
		// original image
		contrastButton = (ImageButton) findViewById(R.id.ibtn_beauty_contrast);
		contrastButton.setEnabled(false);
		contrastButton.setVisibility(View.GONE);
		// Holding the compare button is handled by TouchPressListener rather than by onClick.
		contrastButton.setOnTouchListener(new TouchPressListener(this));

		// indicate views
		ViewGroup stretch = (ViewGroup) findViewById(R.id.stretch_view_container);

		addIndicateViews(stretch);
		// seek bar
		heightenSeekBar = (ThumbSeekBar) findViewById(R.id.heighten_seekbar);
		heightenSeekBar.setOnTouchListener(new SeekBarTouchListener(this));
		idleSeekListener = new SeekBarProgressListener(this);
		LinearLayout bottomMenuList =
		 (LinearLayout) findViewById(R.id.heighten_bottom_menu_bar);
		BeautyViewUtils.bindBottomMenu(this, bottomMenuList);
		bottomMenu = findViewById(R.id.beauty_bottom_menu);
		// Relies on onCreate loading tipsAnimation before calling initViews; otherwise the
		// entrance animation, and the tutorial hint chained to its end, would never run.
		if (tipsAnimation != null && !tipsAnimation.hasStarted()) {
			bottomMenu.startAnimation(tipsAnimation);
		}
	}

	private void openHelpPage() {
		// A visible tutorial hint is torn down first, and every tutorial flag is cleared so the
		// hints stay hidden once the help page has been opened.
		if (helpTipsView != null && helpTipsView.isShown()) {
			helpTipsView = null;
			tipsAnimator.cancel();
			helpTipsStub.setVisibility(View.GONE);
			clearVideoTipFlags();
		}
		Intent intent = new Intent(this, BeautyHelpActivity.class);
		intent.putExtra("EXTRA_KEY_HELP_TYPE", 9);
		startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in, 0);
	}

	/**
	 * 重绘特效
	 */
	private void resetEffect() {
		// Restores the same vertical padding rule that markActivityCalled and onSizeChanged use,
		// before the bitmap is swapped back.
		if (customPadding != NO_VALUE) {
			preview.setMinimalVerticalPadding(customPadding / 2 + minVerticalPadding / 2);
		} else {
			preview.setMinimalVerticalPaddingInDip(15);
		}
		// Replaces the stretched image with processedBitmap and drops any pending stretch, then
		// returns the lines to their defaults and hides them.
		stretchEffect.setBitmap(processedBitmap);
		stretchEffect.reset();
		stretchEffect.commit();
		for (RectBoundIndicateLine indicateLine : indicateLines) {
			indicateLine.setOffsetTop(indicateLine.getDefaultTopOffset());
		}
		setIndicateLinesVisible(false);
		Message message = Message.obtain();
		message.what = 1;
		// Delayed by 100 ms so the queued message reaches tallerHandler after the reset has been
		// laid out; onDestroy removes it if the activity goes first.
		tallerHandler.sendMessageDelayed(message, 100);

		// The idle listener must be in place before the progress drops to zero, so that change is
		// not treated as a user stretch.
		heightenSeekBar.setOnSeekBarChangeListener(idleSeekListener);
		heightenSeekBar.setProgress(ZERO);
		lastStretchValue = ZERO;
		maxProgress = UNSET_PROGRESS;
		needsRefresh = true;
		needsRange = true;
		setSeekListenerActive(false);
		// The processor is reset too, so a later apply starts without the steps from before the
		// reset.
		if (processor != null) {
			processor.reset();
		}

		resetButton.setEnabled(false);
		contrastButton.setVisibility(View.GONE);
		contrastButton.setEnabled(false);
		unchanged = true;
	}

	/**
	 * 拉伸
	 */
	final void commitEffect() {
		// Only a positive seek bar value with a dirty effect is committed and sent to the
		// processor as one start/end/value step; unchanged is cleared for any positive value even
		// when nothing was dirty.
		if (heightenSeekBar.getProgress() > ZERO) {
			if (stretchEffect != null && stretchEffect.isDirty()) {
				stretchEffect.commit();
				contrastButton.setEnabled(true);
				contrastButton.setVisibility(View.VISIBLE);
				resetButton.setEnabled(true);
				if (processor != null) {
					processor
					 .process(new TallerProcessor.TallerProcessorData[]{new TallerProcessor.TallerProcessorData(
					  stretchEffect.getStart(), stretchEffect.getEnd(),
					  stretchEffect.getStretchValue())});
				}
			}
			unchanged = false;
		}
		// Always set, so the next updateSeekBarRange recomputes the band from the current line
		// positions.
		needsRefresh = true;

	}

	/**
	 * Runs when either flag is set: it pushes the line positions into the effect, caches the
	 * bitmap height for the progress curve, and rewinds the seek bar quietly through the idle
	 * listener. maxProgress becomes ZERO if the effect reports stretching enabled, and
	 * UNSET_PROGRESS otherwise, so that the next onStretchChanged can derive a new cap.
	 */
	final void updateSeekBarRange() {
		if (needsRefresh || needsRange) {
			applyStretchRange(indicateLines.get(0), indicateLines.get(1));
			bitmapHeight = stretchEffect.getBitmap().getHeight();
			heightenSeekBar.setOnSeekBarChangeListener(idleSeekListener);
			heightenSeekBar.setProgress(0);
			lastStretchValue = ZERO;

			if (stretchEffect.isStretchEnabled()) {
				maxProgress = ZERO;
			} else {
				maxProgress = UNSET_PROGRESS;
			}

			needsRefresh = false;
		}
	}

	/**
	 * Sorts the two line offsets to find which is on top, then stretches the shaded block from the
	 * top line down to the bottom line. The SparseArray is keyed by offset, so the lookup relies
	 * on the two lines never sharing an offset, which layout and the drag handler both ensure.
	 */
	final void updateIndicateBlock() {
		final int size = indicateLines.size();
		SparseArray<RectBoundIndicateLine> map = new SparseArray<RectBoundIndicateLine>();
		int[] YLocs = new int[size];

		for (int i = 0; i < size; i++) {
			RectBoundIndicateLine line = indicateLines.get(i);
			YLocs[i] = line.getOffsetTop();
			map.append(YLocs[i], line);
		}
		Arrays.sort(YLocs);

		final RectBoundIndicateLine indicateLine = map.get(YLocs[ZERO]);
		final RectBoundIndicateLine anotherLine = map.get(YLocs[1]);
		indicateLine.setType(TallerActivity.TYPE_TOP);
		anotherLine.setType(TallerActivity.TYPE_BOTTOM);

		// The block's fourth argument is the band height, computed as bottom offset minus top
		// offset, not an absolute bottom.
		indicateBlock.setBounds(indicateLine.getRect().left, indicateLine.getOffsetTop(),
		 stretchEffect.getBitmap().getWidth(),
		 anotherLine.getOffsetTop() - indicateLine.getOffsetTop());
	}

	/**
	 * Toggles drawing of the stretch so the preview shows the unstretched image while the effect
	 * is disabled.
	 */
	private void setEffectEnabled(boolean isPressed) {
		stretchEffect.setEnabled(isPressed);
		preview.invalidate();
	}

	private void setResetEnabled(boolean enabled) {

		resetButton.setEnabled(enabled);
	}

	/**
	 * The activity receives progress changes only while this is true; every call in this class
	 * passes false, which installs idleSeekListener.
	 */
	final void setSeekListenerActive(boolean enabled) {
		heightenSeekBar.setOnSeekBarChangeListener(enabled ? this :
		 idleSeekListener);
	}

	final void setIndicateBlockVisible(boolean visible) {
		indicateBlock.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	final void setIndicateLinesVisible(final boolean visible) {
		for (RectBoundIndicateLine indicateLine : indicateLines) {
			indicateLine.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/**
	 * Supplies the preview to the base class with the current vertical padding rule, and turns off
	 * its touch edit helper so that drags go to the indicator lines.
	 */
	@Override
	@NonNull
	public CompoundEffectPreview
	 markActivityCalled() {
		final CompoundEffectPreview preview =
		 (CompoundEffectPreview) findViewById(R.id.view_heighten);
		// Example: old top 100 px and minVerticalPadding 60 px give 50+30=80 px of minimum
		// padding; without a custom padding a fixed 15dp is used.
		if (customPadding != NO_VALUE) {
			preview.setMinimalVerticalPadding(customPadding / 2 + minVerticalPadding / 2);
		} else {
			preview.setMinimalVerticalPaddingInDip(15);
		}
		preview.setNeedTouchEditHelper(false);
		return preview;
	}

	public void initProcessor() {
		// Called from the end of the entrance animation; the taller tutorial hint appears only
		// while its preference flag is still set.
		if (BeautyPreferences.isFlagEnabledByDefault(this, "SP_KEY_SHOW_TALLER_VIDEO")) {
			showTipAnimation();
		}
	}

	/**
	 * 清除所有视频提示标志位
	 */
	protected void clearVideoTipFlags() {
		// Writes false for all thirteen tutorial keys, including those of other beauty tools, so
		// opening help once silences every video hint.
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

	protected void showTipAnimation() {
		// 显示美化教程动画
		helpTipsView = helpTipsStub.inflate();
		tipsAnimator = ObjectAnimator.ofFloat(helpTipsView,
		 "translationY", 0f, -com.renvozo.library.device.DeviceUtils.dpToPx(5.0F), 0f);
		tipsAnimator.setDuration(1000).setRepeatCount(
		 ValueAnimator.INFINITE);
		tipsAnimator.start();
	}

	@Override
	public void onClick(final View v) {
		// Clicks within 300 ms of the previous one are dropped, which keeps a double tap from
		// applying or exiting twice.
		if (ClickFilter.isFastClick(300l)) {
			return;
		}
		switch (v.getId()) {
		case R.id.ibtn_beauty_apply:
			// isApplying guards against a second apply while the task runs; an apply that changed
			// nothing clears the flag and simply exits.
			if (!isApplying) {
				isApplying = true;
				commitEffect();
				setSeekListenerActive(false);
				if (!unchanged) {
					applyWithWaitingDialog();
				} else {
					isApplying = false;
					startExitAnimation();
				}
			}
			actionDone = true;
			break;

		case R.id.ibtn_beauty_cancel:
			// Cancelling the processor before the exit animation discards any queued processing
			// steps.
			if (processor != null) {
				processor.cancel();
			}
			setSeekListenerActive(false);
			startExitAnimation();
			actionDone = true;
			break;

		case R.id.button_reset:
			setSeekListenerActive(false);
			resetEffect();
			break;
		case R.id.ibtn_beauty_help:
			openHelpPage();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_beauty_heighten2_new);
		// The animations are loaded before initViews, because initViews starts tipsAnimation only
		// if it already exists.
		exitAnimation = AnimationUtils.loadAnimation(this, androidx.appcompat.R.anim.btn_radio_to_on_mtrl_dot_group_animation);
		exitAnimation.setAnimationListener(new FinishAnimationListener());
		tipsAnimation = AnimationUtils.loadAnimation(this, androidx.appcompat.R.anim.btn_radio_to_on_mtrl_ring_outer_animation);
		tipsAnimation.setAnimationListener(new TipsAnimationListener());
		initViews();
		final float densityScale = getResources().getDisplayMetrics().density;
		// Both paddings are scaled by screen density; basePadding is zero times density and so
		// stays 0.
		basePadding = (int) (ZERO * densityScale);
		minVerticalPadding = (int) (30 * densityScale);
		helpTipsStub = (ViewStub) findViewById(R.id.vs_show_help_tips);
	}

	@Override
	public void onDestroy() {
		if (stretchEffect != null) {
			// The effect is released and pending handler messages are removed before teardown, so
			// no delayed reset runs on a destroyed activity.
			stretchEffect.release();
		}
		if (tallerHandler != null) {
			tallerHandler.removeCallbacksAndMessages(null);
		}
		if (helpTipsView != null && helpTipsView.isShown()) {
			helpTipsView = null;
			tipsAnimator.cancel();
			helpTipsStub.setVisibility(View.GONE);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and routed through the same cancel-and-animate path as the cancel
		// button, instead of finishing at once.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (processor != null) {
				processor.cancel();
			}

			setSeekListenerActive(false);
			startExitAnimation();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (actionDone) {
			actionDone = false;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
	 boolean fromUser) {
		// Lines are hidden while stretching and shown again after a drag or a preview press.
		setIndicateLinesVisible(false);

		if (progress > ZERO) {
			setResetEnabled(true);
			contrastButton.setEnabled(true);
			contrastButton.setVisibility(View.VISIBLE);
			unchanged = false;
		} else {
			// At zero progress the reset and compare buttons follow whether a stretch was already
			// committed.
			setResetEnabled(stretchEffect.hasEffect());
			contrastButton.setEnabled(stretchEffect.hasEffect());
			contrastButton.setVisibility(stretchEffect.hasEffect() ?
			 View.VISIBLE : View.GONE);
			unchanged = !stretchEffect.hasEffect();
		}

		// progress is capped at maxProgress
		if (progress < maxProgress) {
			if (fromUser) {
				// cubic curve: finer control at small progress
				final int stretchValue = (int) (bitmapHeight / STRETCH_SCALE
				 * (int) (progress * progress * progress / 15000f));

				// Stretching is applied only while the bitmap is still shorter than the preview or
				// when the value shrinks, so an image that already fills the height can only be
				// pulled back.
				if (stretchEffect.getBitmap().getHeight() < preview.getHeight()
				 || lastStretchValue > stretchValue) {
					lastStretchValue = stretchValue;
					stretchEffect.setStretchValue((float) stretchValue);
				}
			}
		} else {
			seekBar.setProgress(maxProgress);
			if (fromUser) {
				long time = System.currentTimeMillis();
				if ((time - lastToastTime) > TOAST_INTERVAL) {
					showToastOnUi(getString(R.string.taller_limit_tip));
					lastToastTime = time;
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (firstResume) {
			firstResume = false;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// checkAdvert runs at most once per activity instance, even when onStart repeats after
		// returning from help.
		if (!advertStarted) {
			advertStarted = true;

			checkAdvert();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		Log.d(TAG, "onStartTrackingTouch");
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		Log.d(TAG, "onStopTrackingTouch");
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches on anything but an indicator line are consumed without effect; while one line is
		// being dragged, touches on the other line are refused.
		if (!(v instanceof RectBoundIndicateLine)) {
			return true;
		}

		final RectBoundIndicateLine target = (RectBoundIndicateLine) v;
		if (draggingLine != null && draggingLine != target) {
			return false;
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			// Handles the first finger lifting while another stays down, ending the drag the same
			// way as ACTION_UP; here a moved line also marks the result as changed when stretching
			// is enabled.
			case MotionEvent.ACTION_POINTER_UP:
				if (event.getActionIndex() == 0) {
					touchStartOffset = 0;
					target.setPressed(false);
					draggingLine = null;
					setIndicateBlockVisible(false);
					isIdle = true;
					if (lineMoved) {
						if (stretchEffect.isStretchEnabled()) {
							maxProgress = ZERO;
							unchanged = false;
						} else {
							maxProgress = UNSET_PROGRESS;
						}
						commitEffect();
						heightenSeekBar.setOnSeekBarChangeListener(idleSeekListener);
						heightenSeekBar.setProgress(ZERO);
						lastStretchValue = ZERO;

						needsRefresh = true;
						needsRange = false;
						setSeekListenerActive(false);
						setIndicateLinesVisible(true);

						lineMoved = false;
					}
				}
				break;

			case MotionEvent.ACTION_DOWN:
				isIdle = false;
				hasMoved = false;
				target.setPressed(true);
				target.bringToFront();
				updateIndicateBlock();// 先更新
				// The start offset and the raw Y are captured together, because ACTION_MOVE
				// positions the line by the finger's delta from this point.
				touchStartOffset = target.getOffsetTop();
				touchStartY = (int) event.getRawY();
				draggingLine = target;
				lineMoved = false;
				setIndicateBlockVisible(true);
				break;

			case MotionEvent.ACTION_UP:
				if (!isIdle) {
					touchStartOffset = 0;
					target.setPressed(false);
					draggingLine = null;
					setIndicateBlockVisible(false);
					// A released line that moved commits the pending stretch, rewinds the seek bar
					// to zero and sets needsRange false, leaving the range for updateSeekBarRange
					// to recompute on its next call.
					if (lineMoved) {
						if (stretchEffect.isStretchEnabled()) {
							maxProgress = ZERO;
						} else {
							maxProgress = UNSET_PROGRESS;
						}
						commitEffect();
						heightenSeekBar.setOnSeekBarChangeListener(idleSeekListener);
						heightenSeekBar.setProgress(ZERO);
						lastStretchValue = ZERO;

						needsRefresh = true;
						needsRange = false;
						setSeekListenerActive(false);
						setIndicateLinesVisible(true);

						lineMoved = false;
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				final int offset = (int) (event.getRawY() - touchStartY);
				if (Math.abs(offset) >= MOVE_THRESHOLD) {
					hasMoved = true;
				}
				if (!isIdle && hasMoved) {
					int top = touchStartOffset + offset;
					// Clamps the top into the bitmap area plus spacing. Example: preview 1200,
					// bitmap 900, spacing 0 gives padding 150, so top stays within 151..1049.
					final int listItemPadding =
					 (preview.getHeight() -
					 (stretchEffect.getBitmap().getHeight() +
					 stretchEffect.getSpacing())) / 2;
					if (top <= listItemPadding) {
						top = listItemPadding + 1;
					}

					final int bottom =
					 listItemPadding +
					 stretchEffect.getBitmap().getHeight() +
					 stretchEffect.getSpacing() - 1;

					if (top >= bottom) {
						top = bottom;
					}

					RectBoundIndicateLine ano = getOtherLine(target);
					// Landing on the other line's offset shifts this line by one pixel, upward
					// unless already at the lowest allowed value, so the two offsets never match.
					if (ano != null && ano.getOffsetTop() == top) {
						if (top > listItemPadding + 1) {
							target.setOffsetTop(top - 1);
						} else {
							target.setOffsetTop(top + 1);
						}
					} else {
						target.setOffsetTop(top);
					}
					updateIndicateBlock();
					lineMoved = true;
				}
				break;
			default:
				break;
		}
		return true;
	}

	/**
	 * The dialog cannot be dismissed, so the user waits until TallerApplyTask finishes on the
	 * TaskRunner.
	 */
	private void applyWithWaitingDialog() {
		LoadingDialog dialog = new LoadingDialog.LoadingDialogBuilder(this).setCancelable(false)
		 .setThemeResId(R.style.waitingDialog).setCanceledOnTouchOutside(false).create();
		dialog.show();
		TaskRunner.execute(new TallerApplyTask(this, "TallerApplyTask", dialog));
	}

	/**
	 * Posts through runOnUiThread so the toast can be requested from any thread.
	 */
	final void showToastOnUi(final String message) {
		runOnUiThread(new ToastRunnable(this, message));
	}

	/**
	 * Pressing the preview shows the image without the stretch and with the lines visible;
	 * releasing restores the stretch and hides the lines.
	 */
	@Override
	public void onPreviewReleased(CompoundEffectPreview preview) {
		setEffectEnabled(true);
		setIndicateLinesVisible(false);
	}

	@Override
	protected void applyBitmap(Bitmap bitmap) {
		if (stretchEffect == null) {
			// Created once on the first bitmap; later bitmaps reuse it. Base height is the preview
			// height minus customPadding, or minus 2*basePadding+1 (height-1 with the zero base
			// padding).
			stretchEffect =
			 new EffectLinearStretch(preview, 2, STRETCH_MODE, 1);
			stretchEffect.setListener(this);
			if (customPadding != NO_VALUE) {
				stretchEffect.setBaseHeight(preview.getHeight() - customPadding);
			} else {
				stretchEffect.setBaseHeight(preview.getHeight() - basePadding * 2 - 1);
			}
			preview.addEffect(stretchEffect);
		}
		stretchEffect.setBitmap(bitmap);

		// try to layout lines when bitmap ready
		layoutIndicateLines();
	}

	@Override
	public void onPreviewPressed(CompoundEffectPreview preview) {
		setEffectEnabled(false);
		setIndicateLinesVisible(true);
	}

	private void addIndicateViews(final ViewGroup panel) {
		final RectBoundIndicateLine line1 =
		 (RectBoundIndicateLine) View.inflate(this.getApplicationContext(),
		  R.layout.beauty_heighten_indicate_line2_new,
		  null);
		final RectBoundIndicateLine line2 =
		 (RectBoundIndicateLine) View.inflate(this.getApplicationContext(),
		  R.layout.beauty_heighten_indicate_line2_new,
		  null);

		line1.setType(TallerActivity.TYPE_TOP);
		line1.setSizeChangeListener(this);
		indicateLines.add(line1);
		panel.addView(line1);

		line2.setType(TallerActivity.TYPE_BOTTOM);
		line2.setSizeChangeListener(this);
		indicateLines.add(line2);
		panel.addView(line2);

		setIndicateLinesVisible(false);

		indicateBlock =
		 (RectIndicateBlock) View.inflate(this.getApplicationContext(),
		  R.layout.beauty_heighten_indicate_block2,
		  null);
		indicateBlock.setIndicateText("");
		panel.addView(indicateBlock);
		setIndicateBlockVisible(false);
	}

	// returns the other indicate line, for preventing overlapping
	private RectBoundIndicateLine getOtherLine(RectBoundIndicateLine line) {
		if (indicateLines != null) {
			if (line == indicateLines.get(0)) {
				return indicateLines.get(1);
			} else if (line == indicateLines.get(1)) {
				return indicateLines.get(0);
			}
		}
		return null;
	}

	/**
	 * Converts both line offsets from view to bitmap coordinates and orders them. Example: lines
	 * at 450 and 750 with 150 padding give the range 300..600. Both ends are clamped below the
	 * preview bottom minus padding, and equal ends are split by one pixel, because setRange throws
	 * on an invalid range.
	 */
	private void applyStretchRange(RectBoundIndicateLine line1,
	 RectBoundIndicateLine line2) {
		if (line1 == null || line2 == null) {
			return;
		}
		final float padding = (preview.getHeight() -
		 stretchEffect.getBitmap().getHeight()) * 0.5f;
		int[] locs = new int[2];
		locs[0] = (int) (line1.getOffsetTop() - padding);
		locs[1] = (int) (line2.getOffsetTop() - padding);
		Arrays.sort(locs);

		int leftAndTop = locs[0];
		int rightAndBottom = locs[1];

		final int padding2 = preview.getBottom() -
		 (customPadding != NO_VALUE ? customPadding / 2 : basePadding);
		if (leftAndTop >= padding2) {
			leftAndTop = padding2 - 1;
		}
		if (rightAndBottom >= padding2) {
			rightAndBottom = padding2;
		}
		try {
			// elastic restriction, disallow getOffsetTop() == another left top
			// point!
			// rect's invariant relation follows left <= right and top <=
			// bottom!
			if (leftAndTop == rightAndBottom) {
				rightAndBottom = leftAndTop + 1;
			}
			stretchEffect.setRange(leftAndTop, rightAndBottom);
		} catch (EffectLinearStretch.InvalidStretchParameterException e) {
			// A rejected range is only logged, and the effect keeps its previous range.
			Debug.c(e);
		}
	}

	@Override
	public void onStretchReady(EffectLinearStretch stretch) {
		// Reapplies the last value the seek bar produced once the effect can stretch.
		stretch.setStretchValue((float) lastStretchValue);
	}

	@Override
	public void onStretchBoundChanged(EffectLinearStretch stretch, Rect bound,
	 int lineType) {
		// lineType is used directly as an index into indicateLines, and the line is moved to the
		// bound's bottom, capped at the effect's limit.
		if (indicateLines != null && indicateLines.size() > lineType) {
			indicateLines.get(lineType)
			 .setOffsetTop(bound.bottom < stretchEffect.getLimit() ?
			  bound.bottom : stretchEffect.getLimit());
		}
	}

	@Override
	public void onStretchChanged(EffectLinearStretch stretch, float value) {
		// Inverts the cubic curve once to find the highest allowed progress. Example: value 132
		// with a 3000 px bitmap gives 132*1500/3000 = 66, then the cube root of 66*10000*1.5 =
		// 990,000 is about 99.7, so the cap is 99; a zero result becomes 1.
		if (maxProgress == UNSET_PROGRESS) {
			int progress = (int) (value * STRETCH_SCALE / bitmapHeight);
			progress =
			 (int) Math.pow((double) (progress * 100 * 100) * 1.5d, 1 / 3d);
			maxProgress = progress > 0 ? progress : 1;
			heightenSeekBar.setProgress(maxProgress);
			long time = System.currentTimeMillis();
			if ((time - lastToastTime) > TOAST_INTERVAL) {
				showToastOnUi(getString(R.string.taller_limit_tip));
				lastToastTime = time;
			}
		}
	}

	@Override
	public void onSizeChanged(RectBoundIndicateLine caller, int old_l,
	 int old_t, int old_r, int old_b) {
		// Only the two indicator lines may set customPadding; their old top becomes the new
		// padding basis for the preview.
		if (caller == null || caller != indicateLines.get(0) &&
		 caller != indicateLines.get(1)) {
			return;
		}
		customPadding = old_t;
		if (preview != null) {
			if (customPadding != NO_VALUE) {
				preview.setMinimalVerticalPadding(customPadding / 2 + minVerticalPadding / 2);
			} else {
				preview.setMinimalVerticalPaddingInDip(15);
			}
		}
	}

}
