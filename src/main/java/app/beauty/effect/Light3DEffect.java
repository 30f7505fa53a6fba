/*
 * Face-relative 3D lighting on the GL preview. The constructor wires a Light3DTuner into the
 * GlTuneController base and routes overlay touches through a TouchForwarder to a
 * GLViewTouchHandler that reports back here. updateLight reaches the tuner only when the native
 * controller reports a large enough face; that check plus the stored intensity decide
 * hasActiveEffect. The face helpers normalize the first face rectangle by the image size.
 */
package app.beauty.effect;

import android.content.Context;
import android.graphics.Rect;
import android.os.Environment;
import android.view.MotionEvent;

import com.renvozo.core.types.FaceData;
import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.beautymain.opengl.GLViewTouchHandler;
import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.tune.Light3DTuner;
import com.drarerix.came.beautymain.widget.UpShowView;

import java.io.File;

public class Light3DEffect extends GlTuneController {
    private float lightStrength = 0;
    private Light3DTuner lightTuner = null;

    public Light3DEffect(Context context, MTGLSurfaceView surfaceView, UpShowView showView, final TouchCallback touchCallback) {
        super(context, new Light3DTuner(context), surfaceView, showView);
        lightTuner = (Light3DTuner) tuneGroup;
        final GLViewTouchHandler glTouchHandler = new GLViewTouchHandler(context, surfaceView);
        glTouchHandler.setListener(this);
        // The surface takes the handler as its GL view listener, and the overlay's touches reach
        // the same handler through the forwarder.
        surfaceView.setGLViewListener(glTouchHandler);
        showView.setOnTouchListener(new TouchForwarder(this, touchCallback, glTouchHandler));
    }

    /**
     * Prefers the app-specific external files folder MTLight3D. When that is null, for example
     * when storage is unavailable, it builds the same folder name under a fixed app data path on
     * the external storage root.
     */
    public static String getLightDataPath() {
        File file = BaseApplication.getApplication().getExternalFilesDir("MTLight3D");
        if (file == null) {
            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/Android/data/com.drarerix.cameraselfie.sweetface.beauty.plus/" + "MTLight3D");
        }

        return file.getAbsolutePath();
    }

    public void updateLight(float rotationX, float rotationY, float intensity) {
        // Without a usable face the call is ignored, so lightStrength keeps its last value.
        if (!isFaceReady()) {
            return;
        }

        lightStrength = intensity;
        lightTuner.applyLight(bitmap, rotationX, rotationY, intensity, nativeController.getFaceData());
        surfaceView.requestRender();
    }

    @Override
    public boolean hasActiveEffect() {
        isActive = isFaceReady() && lightStrength > 0;
        return super.hasActiveEffect();
    }

    public float[] getFaceCenter() {
        FaceData data = nativeController.getFaceData();
        float faceCenterX = 0.5f;
        float faceCenterY = 0.5f;
        if (data != null && data.getFaceCount() > 0 && bitmap != null) {
            Rect faceRect = data.getFaceRectList().get(0);
            // The midpoint is divided by the image width: a face spanning x 100..300 on a
            // 1000-wide image gives 0.2.
            faceCenterX = (faceRect.right + faceRect.left) / 2f / bitmap.getWidth();
            faceCenterY = (faceRect.top + faceRect.bottom) / 2f / bitmap.getHeight();

        }
        return new float[]{faceCenterX, faceCenterY};
    }

    public float getFaceWidthRatio() {
        FaceData data = nativeController.getFaceData();
        float faceWidthRatio = 0.5f;
        if (data != null && data.getFaceCount() > 0) {
            Rect faceRect = data.getFaceRectList().get(0);
            faceWidthRatio = (faceRect.right - faceRect.left) * 1f / bitmap.getWidth();
        }
        return faceWidthRatio;
    }

    public boolean isFaceReady() {
        return nativeController != null && nativeController.isFaceLargeEnough();
    }

    /**
     * 触摸事件回调
     */
    public interface TouchCallback {

        /**
         * @param event 触摸事件
         */
        boolean onTouchEvent(MotionEvent event);
    }

}
