/*
 * Base class for the photo editing controllers. It binds one tune group to a GL surface view's
 * renderer, reads the current image and face state from the shared BeautyImageManager, and
 * switches the view between the original and the edited image. Saving queues a drawing task on the
 * GL thread and blocks on a semaphore until that task has filled a NativeBitmap. The subclass then
 * appends its effect records, and the image and records go to the image manager. Subclasses report
 * whether their effect is active, and they can hook tune group attachment and record building.
 */
package app.beauty.effect;

import android.content.Context;
import android.os.Looper;

import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.beautymain.nativecontroller.BeautyImageManager;
import com.drarerix.came.beautymain.nativecontroller.ImageStackModel;
import com.drarerix.came.beautymain.opengl.MTGLRenderer;
import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.tune.BaseTuneGroup;
import com.drarerix.came.mypage.record.EffectItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

public abstract class BaseController {
    protected Context context;
    protected boolean enhanced = true;

    protected MTGLSurfaceView surfaceView;
    protected MTGLRenderer renderer;
    protected BaseTuneGroup tuneGroup;
    protected BeautyImageManager nativeController;
    protected NativeBitmap bitmap;

    protected List<EffectItem> records = new ArrayList<>();

    public BaseController(Context context, BaseTuneGroup tuneGroup, MTGLSurfaceView surfaceView) {
        this.context = context;
        this.tuneGroup = tuneGroup;
        this.surfaceView = surfaceView;
        renderer = surfaceView.getMTGLRenderer();

        // onTuneGroupAttached runs before the renderer receives the group and before
        // nativeController and bitmap are assigned, so overrides must not rely on those fields.
        onTuneGroupAttached(tuneGroup);
        renderer.addTuneGroup(tuneGroup);
        nativeController = BeautyImageManager.getInstance();
        // The image is read once here; the width and height getters report 0 if it came back null.
        bitmap = nativeController.getRealBitmap();
    }

    protected void onTuneGroupAttached(BaseTuneGroup tuneGroup) {

    }

    public void setEnhanced(boolean enhanced) {
        this.enhanced = enhanced;
    }

    public void setRenderListener(MTGLSurfaceView.SurfaceReadyListener listener) {
        this.surfaceView.setSurfaceReadyListener(listener);
    }

    public BeautyImageManager getNativeController() {
        return nativeController;
    }

    public int getBitmapHeight() {
        return bitmap != null ? bitmap.getHeight() : 0;
    }

    public int getBitmapWidth() {
        return bitmap != null ? bitmap.getWidth() : 0;
    }

    public List<EffectItem> getRecords() {
        return records;
    }

    public boolean isAvailable() {
        return nativeController.hasFaceData();
    }

    public boolean isLoaded() {
        return nativeController.isFaceDetected();
    }

    public abstract boolean hasActiveEffect();

    public boolean isEnhanced() {
        return enhanced;
    }

    public void showOriginal() {
        tuneGroup.setShowMode(BaseTuneGroup.ShowMode.SHOW_ORI);
        surfaceView.requestRender();
    }

    public void showRedraw() {
        tuneGroup.setShowMode(BaseTuneGroup.ShowMode.SHOW_REDRAW);
        surfaceView.requestRender();
    }

    // Blocks the calling thread until the GL thread has drawn the result into resultBitmap.
    public void processOnRenderThread(NativeBitmap resultBitmap) {
        if (resultBitmap == null || renderer == null || surfaceView == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Do not call this method from the UI thread!");
        }
        // The semaphore starts with zero permits, so the acquire below waits until
        // BitmapProcessTask releases after drawing.
        Semaphore done = new Semaphore(0);
        renderer.runOnGlThread(new BitmapProcessTask(this, resultBitmap, done));
        // Asks for a frame so the GL thread gets to run the queued task.
        surfaceView.requestRender();
        try {
            done.acquire();
        } catch (InterruptedException ie) {
            Debug.b(ie);
            // On interrupt the flag is restored and the method returns, possibly before
            // resultBitmap has been drawn.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The steps must run in this order: draw into imgNow, let the subclass append to records,
     * attach records to stackModel, then hand the image on. records is the same list on every call
     * and is not cleared here, so repeated saves pass on what earlier saves added.
     */
    public void saveResult(boolean isSync, ImageStackModel stackModel) {
        NativeBitmap imgNow = NativeBitmap.createBitmap();

        processOnRenderThread(imgNow);
        buildRecords(records);
        stackModel.setRecordEntities(records);
        nativeController.addImageDetect(imgNow, isSync, stackModel);
    }

    protected void buildRecords(List<EffectItem> result) {

    }

    public void attachListener(MTGLSurfaceView.SurfaceReadyListener listener) {
        // The listener is passed along with the image manager's projection matrix, so it is called
        // in the context of that matrix.
        surfaceView.setProjectionMatrix(getNativeController().getProjectionMatrix(), listener);
    }

    public boolean hasFace() {
        return isAvailable();
    }

    public boolean isReady() {
        return isLoaded();
    }

    public boolean isFaceDetected() {
        return isLoaded();
    }

    public boolean hasEffect() {
        return hasActiveEffect();
    }

    public void showEffect() {
        showRedraw();
    }

    public BeautyImageManager getImageManager() {
        return getNativeController();
    }

    public void requestRender() {
        surfaceView.requestRender();
    }
}
