/*
 * A GLSurfaceView that creates an OpenGL ES 2.0 renderer and a touch listener when it is
 * constructed, then hands image loading, background colour, display toggles and result capture to
 * that renderer. Because rendering only happens on demand, almost every renderer change is
 * followed by requestRender. Touch gestures go to the listener, which keeps the transform matrix,
 * and requestChange copies that matrix into the renderer. setViewType creates an effect processor
 * and attaches it to the same renderer.
 */
package com.renvozo.core.openglView;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.renvozo.core.openglEffect.MTDeformationEffect;
import com.renvozo.core.openglEffect.MTTuneEffect;
import com.renvozo.core.types.NativeBitmap;

public class MTSurfaceView extends GLSurfaceView {
	public enum ViewType {
		MT_TUNE_VIEW,
		MT_DEFORMATION_VIEW;
	}

	private MTRenderer mRenderer = null;
	private MTListener mListener = null;
	/**
	 * Public and null until setViewType assigns an effect; the effect is given this view and then
	 * the shared renderer.
	 */
	public MTEffectBase mProcessor = null;

	public MTSurfaceView(Context context) {
		super(context);
		initGL();
	}

	public MTSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initGL();
	}

	private void initGL() {
		// GLSurfaceView needs the client version set before setRenderer, because setRenderer
		// starts the GL thread with that configuration.
		setEGLContextClientVersion(2);
		mRenderer = new MTRenderer();
		setRenderer(mRenderer);
		// setRenderMode must come after setRenderer. In when-dirty mode a frame is drawn only when
		// requested, which is why the setters below call requestRender.
		setRenderMode(RENDERMODE_WHEN_DIRTY);

		mListener = new MTListener(this);
		// The listener gets the same renderer that the view draws with, so gesture handling and
		// drawing share one target.
		mListener.setMTuneRender(mRenderer);
	}

	/**
	 * 获取变幻矩阵
	 *
	 * @return 变幻矩阵
	 */
	public float[] getHandleChangeMatrix() {
		// Both constructors run initGL, so the listener is set, and the null return is only a
		// guard.
		if (mListener != null) {
			return mListener.getHandleChangeMatrix();
		}

		return null;
	}

	/**
	 * 获取截图
	 */
	public void getResultBitmap(MTRenderer.SaveComplete runnable) {
		// A null callback ignores the request. Otherwise the callback is registered first, and
		// then a frame is requested so that it can be drawn.
		if (mRenderer != null && runnable != null) {
			mRenderer.getResultBitmap(runnable);
			requestRender();
		}
	}

	/**
	 * 触点按下,并初始化中心点
	 */
	public void pointerDownInit(MotionEvent event) {
		if (mListener != null) {
			mListener.initMid(event);
		}

	}

	/**
	 * 缩放和移动
	 */
	public void pointerMoveTranslateZoom(MotionEvent event) {
		if (mListener != null) {
			mListener.translateZoom(event);
		}

	}

	/**
	 * 触点弹起,执行回到可视矩形的过渡动画
	 */
	public void pointerUpAnim() {
		if (mListener != null) {
			mListener.touchUpAnim();
		}
	}

	/**
	 * 释放GL
	 */
	public void releaseGL() {
		if (mRenderer != null) {
			mRenderer.release();
			requestRender();
		}
	}

	/**
	 * 将当前变幻矩阵应用到渲染器并刷新
	 */
	public void requestChange() {
		// Pulls the listener's current matrix and pushes it to the renderer, so a matrix set
		// through setHandleChangeMatrix is only drawn after this call.
		if (mRenderer != null && mListener != null) {
			mRenderer.handleChangeMatrix(mListener.getHandleChangeMatrix());
			requestRender();
		}
	}

	/**
	 * 设置背景色
	 *
	 * @param red
	 * 		R
	 * @param green
	 * 		G
	 * @param blue
	 * 		B
	 * @param alpha
	 * 		A
	 */
	public void setBackgroundColor(int red, int green, int blue, int alpha) {
		if (mRenderer != null) {
			mRenderer.setBackgroundColor(red, green, blue, alpha);
			requestRender();
		}
	}

	public void setBitmap(Bitmap bitmap, MTRenderer.RenderComplete runnable) {
		// A null bitmap is ignored, and the callback is never passed on, so it does not run.
		if (mRenderer != null && bitmap != null) {
			mRenderer.loadTexture(bitmap, false, runnable);
			requestRender();
		}
	}

	/**
	 * 设置变幻矩阵
	 *
	 * @param matrix
	 * 		变幻矩阵
	 */
	public void setHandleChangeMatrix(float[] matrix) {
		// Only updates the listener's copy and requests no frame, so call requestChange to show
		// it.
		if (mListener != null && matrix != null) {
			mListener.setHandleChangeMatrix(matrix);
		}
	}

	/**
	 * 渲染完成callback
	 *
	 * @param runnable
	 * 		callback
	 */
	public void setRenderComplete(MTRenderer.RenderComplete runnable) {
		if (mRenderer != null && runnable != null) {
			// Only registers the callback and requests no frame.
			mRenderer.setRenderComplete(runnable);
		}
	}

	/**
	 * 设置视图类型
	 *
	 * @param viewType
	 * 		ViewType
	 */
	public void setViewType(ViewType viewType) {
		if (mRenderer == null) {
			return;
		}

		// A null viewType keeps the current processor, which is then reattached to the renderer
		// below.
		if (viewType != null) {
			if (viewType == ViewType.MT_TUNE_VIEW) {
				mProcessor = new MTTuneEffect(this);
			}
			else if (viewType == ViewType.MT_DEFORMATION_VIEW) {
				mProcessor = new MTDeformationEffect(this);
			}
		}

		mProcessor.setRenderer(mRenderer);
	}

	/**
	 * @param isShow
	 * 		是否只显示原始图片([true:原始图  flase:效果图])
	 */
	public void showOrgTexture(boolean isShow) {
		if (mRenderer != null) {
			mRenderer.showOrgTexture(isShow);
			requestRender();
		}
	}

	public void showSrcTexture() {
		if (mRenderer != null) {
			// Calls resetTexture on the renderer and redraws, unlike showOrgTexture, which passes
			// a flag.
			mRenderer.resetTexture();
			requestRender();
		}
	}

	/**
	 * The NativeBitmap overload calls a two-argument loadTexture with no boolean flag, and
	 * likewise ignores a null bitmap.
	 */
	public void setBitmap(NativeBitmap bitmap, MTRenderer.RenderComplete runnable) {
		if (mRenderer != null && bitmap != null) {
			mRenderer.loadTexture(bitmap, runnable);
			requestRender();
		}
	}
}
