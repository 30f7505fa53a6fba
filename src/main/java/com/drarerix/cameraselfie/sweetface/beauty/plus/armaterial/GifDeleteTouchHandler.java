/*
 * Watches touches over the GIF delete target. A touch inside the target grows the delete rect over
 * ten 20 ms steps, and leaving the target shrinks it back. Lifting the finger inside deletes a GIF
 * and updates the GIF count and pinch-zoom flags. Each animation runs on a single-thread
 * ScheduledThreadPoolExecutor that is created when it starts and shut down when it ends. The flags
 * expanded, reset, shrunk and isAnimating enforce an order in which an expand must finish and be
 * followed by a shrink before the next expand. forwardTouch keeps touches from reaching the camera
 * while either animation runs.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.gesture.CameraContract;
import com.elrovio.camera.mvp.gesture.FilterContract;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class GifDeleteTouchHandler {

	/**
	 * Shared by both tasks. It counts the steps of the current animation and is zeroed when that
	 * animation finishes.
	 */
	private int stepCount = 0;

	private CameraContract.CameraPresenter cameraView;
	private CameraParamsModel cameraParams;
	private ScheduledThreadPoolExecutor executor;
	private ExpandRectTask expandTask;
	private ShrinkRectTask shrinkTask;
	private boolean expanded = false;
	private boolean reset = false;
	private boolean shrunk = false;
	private boolean isAnimating;
	private Rect originalRect;
	/**
	 * Per-step offsets, each one tenth of the gap between the delete rect and the target rect, in
	 * integer division. Example: a 30 px gap on the left gives deltaLeft 3, so ten steps move 30
	 * px.
	 */
	private int deltaLeft, deltaTop, deltaRight, deltaBottom;
	private boolean forwardTouch = true;

	public GifDeleteTouchHandler(CameraContract.CameraPresenter cameraView,
	                             CameraParamsModel params) {
		this.cameraView = cameraView;
		this.cameraParams = params;
	}

	public void startExpand() {
		if (!isAnimating && !reset && !expanded) {
			prepareAnimation(true);
			expanded = true;
			isAnimating = true;
			cameraView.setGifDeleteVisible(true);
			forwardTouch = false;
			executor.scheduleAtFixedRate(expandTask, 0, 20, TimeUnit.MILLISECONDS);
		}
	}

	public void startShrink() {
		if (!isAnimating && !shrunk && expanded) {
			prepareAnimation(false);
			isAnimating = true;
			forwardTouch = false;
			executor.scheduleAtFixedRate(shrinkTask, 0, 20, TimeUnit.MILLISECONDS);
		}
	}

	/**
	 * Bounds are strict, so a touch exactly on an edge counts as outside. The callback's second
	 * flag is true only inside the target, and the first flag stays true while the gesture
	 * continues.
	 */
	private void handleGifDeleteTouch(MotionEvent event, FilterContract.FilterViewCallback callback) {
		Rect rect = cameraParams.getGifDeleteRect();
		if (rect == null) {
			callback.updateDeleteState(false, false);
			return;
		}
		if (event.getRawX() > rect.left && event.getRawX() < rect.right &&
		event.getRawY() > rect.top && event.getRawY() < rect.bottom &&
		cameraView.isGifDeleteTouching()
		) {
			startExpand();
			if (event.getAction() == MotionEvent.ACTION_UP) {
				cameraView.onGifDeleted();
				// Example: with one GIF, cnt becomes 0. showArGiphy and lastIsGiphy then turn
				// false, and on camera id 0 pinch zoom is turned back on.
				int cnt = cameraParams.getGifNumberInCamera() - 1;
				cameraParams.setGifNumberInCamera(cnt);
				cameraParams.setShowArGiphy(cnt >= 1);
				cameraParams.setLastIsGiphy(cnt >= 1);
				if (cnt == 0) {
					if (cameraParams.getCameraId() == 0) {
						cameraParams.setPinchZoomEnabled(true);
						cameraView.setPinchZoom(true);
					}
				}
				callback.updateDeleteState(false, true);
			} else {
				callback.updateDeleteState(true, true);
			}
		} else {
			boolean down = cameraView.isGifDeleteTouching() && event.getAction() != MotionEvent.ACTION_UP;
			callback.updateDeleteState(down, false);
			startShrink();
		}
	}

	/**
	 * Deltas are computed only when a new expand task is made. finishExpand clears that task, so
	 * each expand measures the rects afresh, and the shrink reuses those deltas.
	 */
	private void prepareAnimation(boolean expand) {
		if (executor == null) {
			executor = new ScheduledThreadPoolExecutor(1);
		}
		if (expand) {
			if (expandTask == null) {
				expandTask = new ExpandRectTask();
				originalRect = cameraView.getDeleteRect();
				Rect startRect = cameraParams.getGifDeleteRect();
				deltaLeft = (startRect.left - originalRect.left) / 10;
				deltaTop = (startRect.top - originalRect.top) / 10;
				deltaRight = (startRect.right - originalRect.right) / 10;
				deltaBottom = (startRect.bottom - originalRect.bottom) / 10;
			}
		} else {
			if (shrinkTask == null) {
				shrinkTask = new ShrinkRectTask();
			}
		}
	}

	/**
	 * The delete check runs first, so an animation it starts already stops this event from being
	 * forwarded. Any non-UP event on camera id 0 turns pinch zoom off if it was on.
	 */
	public void onTouch(MotionEvent event, FilterContract.FilterViewCallback callback) {
		handleGifDeleteTouch(event, callback);
		if (forwardTouch) {
			cameraView.onTouchEvent(event);
		}
		if (cameraParams.isPinchZoomEnabled() &&
				cameraParams.getCameraId() == 0 &&
				event.getAction() != MotionEvent.ACTION_UP) {
			cameraParams.setPinchZoomEnabled(false);
			cameraView.setPinchZoom(false);
		}
	}

	/**
	 * Returns early if the executor is already gone. Setting reset blocks another expand until a
	 * shrink has run.
	 */
	private void finishExpand(Rect rect) {
		if (executor == null) {
			return;
		}
		executor.remove(expandTask);
		executor.shutdown();
		executor = null;
		expandTask = null;
		shrunk = false;
		isAnimating = false;
		reset = true;
		forwardTouch = true;
		stepCount = 0;
	}

	private void finishShrink(Rect rect) {
		if (executor == null) {
			return;
		}
		cameraView.setGifDeleteVisible(false);
		executor.remove(shrinkTask);
		executor.shutdown();
		executor = null;
		shrinkTask = null;
		expanded = false;
		reset = false;
		isAnimating = false;
		shrunk = true;
		forwardTouch = true;
		stepCount = 0;
	}

	/**
	 * The run after the tenth step ends the animation, so the rect moves ten times. It starts from
	 * the delete rect and is created once per task instance.
	 */
	class ExpandRectTask implements Runnable {

		private Rect rect;

		@Override
		public void run() {
			if (stepCount >= 10) {
				finishExpand(rect);
				return;
			}
			stepCount++;
			if (rect == null) {
				rect = new Rect(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
			}
			rect.set(
					rect.left + deltaLeft,
					rect.top + deltaTop,
					rect.right + deltaRight,
					rect.bottom + deltaBottom
			);
			cameraView.updateDeleteRect(rect);
		}
	}

	/**
	 * Starts from the target rect and steps back by the deltas that the last expand computed.
	 */
	class ShrinkRectTask implements Runnable {
		private Rect rect;

		@Override
		public void run() {
			if (stepCount >= 10) {
				finishShrink(rect);
				return;
			}
			stepCount++;
			if (rect == null) {
				rect = new Rect(cameraParams.getGifDeleteRect());
			}
			rect.set(
					rect.left - deltaLeft,
					rect.top - deltaTop,
					rect.right - deltaRight,
					rect.bottom - deltaBottom
			);
			cameraView.updateDeleteRect(rect);
		}
	}
}
