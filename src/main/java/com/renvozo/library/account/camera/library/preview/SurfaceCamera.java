/*
 * Hosts the camera preview in a full-size SurfaceView that is added to the layout when the view is
 * attached, with this component registered as the surface holder's callback. Surface creation and
 * every change pass the holder to the camera, and destruction releases it. Each preview frame
 * ticks an FPS counter whose value is shown on the layout.
 */
package com.renvozo.library.account.camera.library.preview;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.renvozo.library.account.camera.library.CameraComponent;
import com.renvozo.library.account.camera.library.CameraContainer;
import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.camera.library.MTCameraLayout;
import com.renvozo.library.account.camera.library.util.FpsCounter;

/**
 * 基于Surface渲染相机预览图像的组件。
 */
public class SurfaceCamera extends CameraComponent implements SurfaceHolder.Callback {

    /**
     * One counter for the component's lifetime, ticked once per preview frame.
     */
    private final FpsCounter fpsCounter = new FpsCounter(null, null);

    @Override
    protected void onViewAttached(@NonNull CameraContainer container, @NonNull MTCameraLayout layout, Bundle args) {
        super.onViewAttached(container, layout, args);
        SurfaceView view = new SurfaceView(getContext());
        view.getHolder().addCallback(this);
        layout.addPreviewView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        MTCamera camera = getCamera();
        camera.setPreviewDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        MTCamera camera = getCamera();
        // The holder is handed over again on every format or size change, not only at creation.
        camera.setPreviewDisplay(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        MTCamera camera = getCamera();
        camera.releaseSurfaceHolder(holder);
    }

    @Override
    protected void onPreviewFrame(byte[] data) {
        super.onPreviewFrame(data);
        MTCameraLayout layout = getLayout();
        long fps = fpsCounter.tick();
        // Without a layout the counter still ticks, but the value is not shown.
        if (layout != null) {
            layout.setInputFps(fps);
        }
    }
}
