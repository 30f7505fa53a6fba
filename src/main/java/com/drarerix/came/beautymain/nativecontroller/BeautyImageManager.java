/*
 * Holds the picture being edited as a process-wide singleton: a full-size working image, a scaled
 * preview, an original copy, and an undo/redo ImageStack of real and preview pairs. Loading pushes
 * the first state; tool controllers hand finished bitmaps to addImage or addImageDetect, which
 * push a new state, and undo and redo move the stack and then reload the matching face data. Face
 * data is saved to a cache file named by stack position after each push and read back on every
 * stack move, so file and position stay in step. When no face is found, a background skin check
 * may set hasFace instead, and any registered views are refreshed after each change.
 */
package com.drarerix.came.beautymain.nativecontroller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.SparseArray;

import com.elrovio.camera.beauty.BeautyParams;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.imageloader.MteImageLoader;
import com.renvozo.core.photosegment.MTPhotoSegment;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.core.util.CacheUtil;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.utils.bitmap.BitmapUtils;
import com.renvozo.library.device.DeviceUtils;
import com.renvozo.library.log.FileUtils;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.beautymain.data.FaceDataSource;
import com.drarerix.came.beautymain.widget.gesturewidget.FaceHotAreaView;
import com.drarerix.came.makeup.widget.MakeupFaceData;
import com.drarerix.came.materialmanager.MaterialManager;
import com.drarerix.came.mypage.record.EffectItem;
import com.drarerix.came.mypage.record.RecordSerializer;
import com.drarerix.came.util.BitmapSaver;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.cameraselfie.sweetface.beauty.plus.face.FaceDataManager;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths;
import app.beauty.effect.FaceHotAreaController;
import app.beauty.pref.ActivityTracker;
import app.beauty.pref.BeautyPreferences;
import app.beauty.pref.PictureSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 管理编辑器中的图片
 */
public class BeautyImageManager {
    private static final String TAG = "com.drarerix.came.beautymain.nativecontroller.l";
    /**
     * Undo/redo history of real and preview images; null until loadImage, setImage or
     * restoreFromStack supplies one, and several methods return early while it is null.
     */
    protected ImageStack imageStack = null;
    /**
     * Set true by undo, redo, setImage and addImageDetect; saveImage, finishSave and clearCache
     * set it back to false.
     */
    protected boolean operating = false;
    protected String stackTag;
    protected NativeBitmap showBitmap = null;
    /**
     * Set true by detectFace when faces are found, or by SkinCheckTask from the skin check;
     * package-private so that task can write it.
     */
    boolean hasFace;
    /**
     * Raised when a multi-face processor is created or fails to take new face data; other code
     * reads and clears it through the accessors.
     */
    private boolean multiFaceDirty = false;
    private Context context;
    /**
     * Built lazily by getSkinMask from the original image, then reused.
     */
    private BeautyParams skinMask;
    private String imagePath;
    /**
     * Preview size over real size, set by loadImage or setImage; getScaledWidth and
     * getScaledHeight multiply by it.
     */
    private float scale;
    /**
     * Buffer that setProjectionMatrix copies into; the getter hands out this same array, so later
     * copies show through to callers.
     */
    private float[] projectionMatrix = new float[16];
    private float[] tempProjectionMatrix = new float[16];
    /**
     * True while detectSkin runs its segmentation.
     */
    private boolean detecting;
    /**
     * 当前编辑图片，随编辑步骤替换
     */
    protected NativeBitmap realBitmap = null;
    /**
     * A copy of the first preview taken at load; getOriginalBitmap falls back to the stack when it
     * is missing or recycled.
     */
    private NativeBitmap originalBitmap = null;
    /**
     * Computed from realBitmap and faceData; reset whenever face data is reloaded so getInterPoint
     * rebuilds it.
     */
    private InterPoint interPoint;
    private FaceData faceData;
    private static BeautyImageManager instance;
    /**
     * Only built when more than one face is present; it keeps the selected face index.
     */
    private FaceDataSource multiFaceProcessor = null;

    private FaceHotAreaView hotAreaView;
    private FaceHotAreaController faceHotAreaController;


    private boolean hotAreaEnabled = false;

    private boolean skipFaceDetect = false;

    /**
     * Told the skin check's result by detectSkin; face detection itself does not call it.
     */
    private FaceDetectListener faceDetectListener = null;

    public interface FaceDetectListener {
        public void onFaceDetected(boolean detected);
    }

    private BeautyImageManager(Context ctx) {
        this.context = ctx;

    }

    /**
     * Writes face data for the current stack position; does nothing without a stack, because the
     * file name needs that position.
     */
    private void saveFaceData() {
        if (imageStack == null)
            return;
        CacheUtil.faceData2Cache(faceData, getFaceDataPath());
    }

    private String getRecordsJson() {
        // A record is dropped when it is null, or when its value is 0 or its name empty and it has
        // no extra. If every record is dropped the result is null, so the saved file gets no
        // records.
        List<EffectItem> res = new ArrayList<>();
        List<ImageStackModel> steps = getStepQueue();
        if (steps != null) {
            for (ImageStackModel step : steps) {
                List<EffectItem> records = step.getRecordEntities();
                if (records != null) {
                    for (EffectItem record : records) {
                        if (record == null)
                            continue;
                        if ((record.getValue() == 0.0f || TextUtils.isEmpty(record.getName())) && record.getExtra() == null)
                            continue;
                        res.add(record);
                    }
                }
            }
        }
        if (!res.isEmpty())
            return RecordSerializer.toJson(res);
        return null;
    }

    private String getFaceDataPath() {
        // One file per stack position, so position 3 gives ".face/3_face.data" inside the beauty
        // directory, which is created on first use. It reads imageStack without a null check, so
        // callers need a stack.
        String dirName = AppPaths.getBeautyDirPath() + ".face/";
        if (!FileUtils.exists(dirName))
            FileUtils.createDir(dirName);
        return dirName + imageStack.getCurrentStatePosition() + "_face.data";
    }

    private void reloadFaceData() {
        // The old data is cleared before the cached data for the current position replaces it.
        // interPoint is reset because it was computed from the previous faces.
        if (faceData != null)
            faceData.clear();
        faceData = CacheUtil.cache2FaceData(getFaceDataPath());
        interPoint = null;
    }

    private void refreshViews() {
        // Each registered view gets the current inter points, real size and face data; either view
        // may be absent.
        if (hotAreaView != null)
        {
            hotAreaView.setInterPoint(getInstance().getInterPoint());
            hotAreaView.setImageSize(getInstance().getRealWidth(), getInstance().getRealHeight());
            hotAreaView.setFaceData(getInstance().getFaceData());
        }

        if (faceHotAreaController != null)
            faceHotAreaController.setFaceData(getInstance().getFaceData());
    }

    private void createMultiFaceProcessor() {
        // Single-face images keep no processor; otherwise the first face starts selected.
        if (!isMultiFace())
            return;
        multiFaceProcessor = new FaceDataSource(faceData, getRealBitmap().getWidth(), getRealBitmap().getHeight());
        multiFaceProcessor.selectFace(0);
    }

    private void resetStack() {
        // Replaces the history with a new stack under the ".BeautyMain" tag with size 10; the old
        // stack is dropped, not cleared.
        imageStack = new ImageStack();
        stackTag = ".BeautyMain";
        imageStack.initStackData(stackTag, 10);
    }

    public static void reset() {
        // The next getInstance builds a fresh manager with no image, stack or views.
        instance = null;
    }

    public static BeautyImageManager getInstance() {
        if (instance == null) {
            instance = new BeautyImageManager(BaseApplication.getApplication());
        }
        return instance;
    }

    public BeautyParams getSkinMask() {
        // Nothing is cached when the original is missing or recycled, so a later call tries again.
        if (skinMask == null) {
            NativeBitmap bitmap = getOriginalBitmap();
            if (bitmap == null || bitmap.isRecycled())
                return null;
            skinMask = BeautyParams.create(bitmap.getImage(), DeviceUtils.dpToPxInt(103.0f));
        }
        return skinMask;
    }

    public int getRealHeight() {
        return getRealBitmap().getHeight();
    }

    public int getRealWidth() {
        return getRealBitmap().getWidth();
    }

    public boolean hasFaceData() {
        return faceData != null && faceData.getFaceCount() > 0;
    }

    public boolean isMultiFaceDirty() {
        return multiFaceDirty;
    }

    public boolean isFaceDetected() {
        return hasFace;
    }

    public boolean isDetecting() {
        return detecting;
    }

    // 大头判定
    public boolean isFaceLargeEnough() {
        // Needs a face box at least 0.2 wide in the units computeFaceRect returns; with no face
        // data or image the answer is false.
        if (hasFaceData() && getRealBitmap() != null) {
            RectF faceRect = computeFaceRect(getFaceData());
            return faceRect.width() >= 0.2f;
        }
        return false;
    }

    public boolean isHotAreaEnabled() {
        return hotAreaEnabled;
    }

    public boolean isSkipFaceDetect() {
        return skipFaceDetect;
    }

    // 多人脸
    public boolean isMultiFace() {
        return faceData != null && faceData.getFaceCount() > 1;
    }

    public boolean isAtOrigin() {
        return imageStack != null && imageStack.getCurrentStatePosition() == 1;
    }

    public boolean isOperating() {
        return operating;
    }

    public boolean redo() {
        if (imageStack != null) {
            if (canRedo()) {
                operating = true;
                boolean res = imageStack.redo(realBitmap, showBitmap);
                // Must follow the stack move, because the face file is chosen by the new current
                // position.
                reloadFaceData();
                if (isMultiFace()) {
                    // A processor is built if the restored image has several faces and none exists
                    // yet. The dirty flag is set then, and also when updateFaceData returns false,
                    // so readers of isMultiFaceDirty see the change.
                    if (multiFaceProcessor == null) {
                        createMultiFaceProcessor();
                        multiFaceDirty = true;
                    }
                    if (!multiFaceProcessor.updateFaceData(faceData, getRealBitmap().getWidth(), getRealBitmap().getHeight())) {
                        multiFaceDirty = true;
                    }
                }
                refreshViews();
                return res;
            }
        }
        return false;
    }

    public void syncCurrentImages() {
        if (imageStack == null) {
            return;
        }
        // The held images are recycled before the stack's current images replace them, so old
        // references must not be used afterwards.
        if(realBitmap!=null){
            realBitmap.recycle();
        }
        if(showBitmap!=null){
            showBitmap.recycle();
        }
        this.realBitmap = imageStack.getCurrentRealCacheImage();
        this.showBitmap = imageStack.getCurrentShowCacheImage();

    }

    public boolean undo() {
        if (imageStack != null) {
            if (canUndo()) {
                operating = true;
                boolean res = imageStack.undo(realBitmap, showBitmap);
                // Same sequence as redo: face data is reloaded only after the stack has moved
                // back, so it matches the restored image.
                reloadFaceData();
                if (isMultiFace()) {
                    if (multiFaceProcessor == null){
                        createMultiFaceProcessor();
                        multiFaceDirty = true;
                    }
                    if (!multiFaceProcessor.updateFaceData(faceData, getRealBitmap().getWidth(), getRealBitmap().getHeight())){
                        multiFaceDirty = true;
                    }
                }
                refreshViews();
                return res;
            }
        }
        return false;
    }

    public void release() {
        clearCache();
    }

    public void clearCache() {
        operating = false;
        // Deletes the whole beauty directory recursively, including the face data files, then
        // recycles both bitmaps.
        FileUtils.deleteDirectory(new File(AppPaths.getBeautyDirPath()), true);
        if (showBitmap != null) {
            showBitmap.recycle();
        }
        if (realBitmap != null) {
            realBitmap.recycle();
        }
    }

    public void clear() {
        clearCache();
        // Besides the cache, forgets the hot area view; the overlay controller and the stack are
        // kept.
        hotAreaView = null;
    }

    public void detectFace() {
        // faceData is replaced outright; a null result or zero faces leaves interPoint null.
        this.faceData = FaceDataManager.getInstance().detectFaceDataSafe(realBitmap);
        if (faceData != null && faceData.getFaceCount() > 0) {
            interPoint = new InterPoint();
            try {
                interPoint.run(this.realBitmap, this.faceData);
            } catch (Exception e) {
                Debug.c(e);
            }
        } else {
            interPoint = null;
        }
        if (!hasFaceData()) {
            // With no face, the skin check runs as a background task only when the preference is
            // not -1 or the new-skin test is on; that task later sets hasFace. Nothing in this
            // method sets hasFace to false.
            boolean detect = BeautyPreferences.getUnsetValue() != -1;
            if (detect || AbTestUtils.isNewSkinEnabled()) {
                TaskRunner.execute(new SkinCheckTask(this, "CHECK-SKIN"));
            }
        } else {
            hasFace = true;
        }
    }

    public FaceHotAreaController getFaceOverlay() {
        return faceHotAreaController;
    }

    public FaceData getDisplayFaceData() {
        // With several faces and a processor, the processor's data is shown; otherwise the full
        // face data.
        return multiFaceProcessor != null && isMultiFace() ? multiFaceProcessor.getFaceData() : getFaceData();
    }

    public int getMultiFaceIndex() {
        return multiFaceProcessor != null && isMultiFace() ? multiFaceProcessor.getSelectedIndex() : 0;
    }

    public FaceData getFaceData() {
        return faceData;
    }

    public FaceHotAreaView getHotAreaView() {
        return hotAreaView;
    }

    public FaceDataSource getMultiFaceProcessor() {
        return multiFaceProcessor;
    }

    public String getImagePath() {
        return imagePath;
    }
    public ImageStack getImageStack() {
        return imageStack;
    }
    public InterPoint getInterPoint() {
        // Built on first use; unlike detectFace, failures from run are not caught here.
        if (interPoint == null) {
            if (faceData != null && faceData.getFaceCount() > 0) {
                interPoint = new InterPoint();
                interPoint.run(this.realBitmap, faceData);
            }
        }
        return interPoint;
    }

    public NativeBitmap getOriginalBitmap() {
        // The fallback is the stack's original full-size cache image, or null when there is no
        // stack.
        if (originalBitmap == null || originalBitmap.isRecycled()) {
            return imageStack != null ? imageStack.getOrignalRealCacheImage() : originalBitmap;
        }
        return originalBitmap;
    }

    public float[] getProjectionMatrix() {
        Debug.b("xqw", "getProjectionMatrix: ");
        return projectionMatrix;
    }

    public NativeBitmap getRealBitmap() {
        if (realBitmap == null)
            return imageStack != null ? imageStack.getCurrentRealCacheImage() : realBitmap;
        return realBitmap;
    }

    public float getScale() {
        return scale;
    }

    public int getScaledHeight() {
        NativeBitmap bitmap = getRealBitmap();
        // Height 300 with scale 2.0 gives 600; with no image the result is 0, which
        // BeautyStepController treats as failure.
        return bitmap != null ? (int) (bitmap.getHeight() * scale) : 0;
    }
    public int getScaledWidth() {
        NativeBitmap bitmap = getRealBitmap();
        return bitmap != null ? (int) (bitmap.getWidth() * scale) : 0;
    }
    public NativeBitmap getShowBitmap() {
        if (showBitmap == null) {
            return imageStack != null ? imageStack.getCurrentShowCacheImage() : showBitmap;
        }
        return showBitmap;
    }

    /**
     * 操作步骤的记录
     * @return 操作步骤的记录
     */
    public List<ImageStackModel> getStepQueue() {
        return imageStack == null ? null : imageStack.getAnalyticsStepQueue();
    }

    public float[] getTempProjectionMatrix() {
        Debug.b("xqw", "getTempProjectionMatrix: ");
        return tempProjectionMatrix;
    }

    public boolean saveImageForShare(String path) {
        // Saves the current full-size image without effect records.
        return BitmapSaver.saveBitmap(realBitmap, path);
    }

    public boolean loadImage(String path, CompletionCallback completionCallback) {
        // The path and stack are reset before decoding, so a failed decode still leaves a new
        // empty stack.
        if (TextUtils.isEmpty(path))
            return false;
        this.imagePath = path;
        resetStack();
        realBitmap = MteImageLoader.loadImageFromFileToNativeBitmap(path, PictureSettings.getPictureSize(context), true, false);
        if (realBitmap == null) {
            return false;
        }
        if (completionCallback != null) {
            // The callback fires here, right after decoding, and again once setup ends.
            completionCallback.onComplete();
        }
        int maxSize = Math.max(realBitmap.getWidth(), realBitmap.getHeight());
        int screenMaxSize = PictureSettings.getScreenMaxSize();
        if (maxSize <= screenMaxSize)
            scale = 1.0f;
        else
            scale = (float) screenMaxSize / maxSize;
        // The scale used from here on: a long side of 400 or more keeps 1.0, while a 200-pixel
        // long side gives 400 / 200 = 2.0, a preview twice the real size.
        if (maxSize >= 400)
            scale = 1.0f;
        else
            scale = 400.0f / maxSize;
        showBitmap = realBitmap.scale(getScaledWidth(), getScaledHeight());
        if (showBitmap == null || !BitmapUtils.isValid(showBitmap.getImage()))
            return false;
        // The original is a copy of the preview, so later changes to showBitmap leave it intact.
        originalBitmap = showBitmap.copy();
        // Faces are found before the push and saved after it, so the face file is named for the
        // new position.
        detectFace();
        boolean result = imageStack.pushCacheImage(realBitmap, showBitmap);
        saveFaceData();
        if (isMultiFace()) {
            createMultiFaceProcessor();
            multiFaceDirty = true;
        }

        if (completionCallback != null)
            completionCallback.onComplete();
        refreshViews();
        return result;
    }

    public boolean saveImage(String path) {
        // Writes the full-size image together with the effect records JSON; the save callback does
        // nothing.
        boolean result = BitmapSaver.saveBitmap(realBitmap, path, savedPath -> {}, getRecordsJson());
        operating = false;
        return result;
    }

    /** The save is over: nothing is left to save until the next edit. */
    public void finishSave() {
        operating = false;
    }

    public void setTempProjectionMatrix(float[] matrix) {
        if (tempProjectionMatrix != null) {
            // matrix may hold at most 16 values, or the copy runs past the buffer.
            for (int i = 0; i < matrix.length; i++) {
                this.tempProjectionMatrix[i] = matrix[i];
            }
        }
    }

    public void setHotAreaEnabled(boolean enabled)
    {
        this.hotAreaEnabled = enabled;
    }

    public void setSkipFaceDetect(boolean v) {
        skipFaceDetect = v;
    }

    public boolean canUndo() {
        return imageStack != null && imageStack.canUndo();
    }

    public boolean setImage(Bitmap bitmap) {
        resetStack();
        // Unlike loadImage, this starts with operating set.
        operating = true;
        this.realBitmap = NativeBitmap.createBitmap();
        this.realBitmap.setImage(bitmap);
        int maxSize = Math.max(realBitmap.getWidth(), realBitmap.getHeight());
        int screenMaxSize = PictureSettings.getScreenMaxSize();
        // Above the screen limit, the scale is the screen maximum over the configured picture
        // size.
        if (maxSize <= screenMaxSize)
            scale = 1.0f;
        else
            scale = (float) screenMaxSize / PictureSettings.getPictureSize(context);
        showBitmap = realBitmap.scale(getScaledWidth(), getScaledHeight());
        originalBitmap = showBitmap.copy();
        detectFace();
        boolean result = imageStack.pushCacheImage(realBitmap, showBitmap);
        saveFaceData();
        if (isMultiFace()) {
            createMultiFaceProcessor();
            multiFaceDirty = true;
        }

        return result;
    }


    public void restoreFromStack(String path, ImageStack imageStack) {
        // Without a stack the image is loaded fresh from the path. Otherwise only fields that are
        // still null get filled, so an existing stack and images are kept over the ones passed in,
        // and face data is read for the stack's current position.
        if (imageStack == null) {
            clearCache();
            loadImage(path, null);
        } else {
            stackTag = ".BeautyMain";
            if (this.imageStack == null)
                this.imageStack = imageStack;
            if (realBitmap == null)
                realBitmap = this.imageStack.getCurrentRealCacheImage();
            if (showBitmap == null)
                showBitmap = this.imageStack.getCurrentShowCacheImage();
            if (originalBitmap == null)
                originalBitmap = this.imageStack.getOrignalShowCacheImage();
            reloadFaceData();
            if (isMultiFace()) {
                if (multiFaceProcessor == null) {
                    createMultiFaceProcessor();
                    multiFaceDirty = true;
                }
                if (!multiFaceProcessor.updateFaceData(faceData, getRealBitmap().getWidth(), getRealBitmap().getHeight()))
                    multiFaceDirty = true;
            }
            refreshViews();
        }
    }

    public void addImage(NativeBitmap bm, ImageStackModel stackModel) {
        addImageDetect(bm, false, stackModel);
    }

    public void addImageDetect(NativeBitmap newBitmap, boolean detect, ImageStackModel stackModel) {
        // Nothing happens without a stack or a bitmap. The old real image is recycled unless it is
        // the same object, as with CropController, which edits the manager's own bitmap and passes
        // it back.
        if (imageStack == null || newBitmap == null)
            return;
        operating = true;
        ActivityTracker.markOperation(context, 2);
        if (realBitmap != null && realBitmap != newBitmap)
            realBitmap.recycle();
        realBitmap = newBitmap;
        if (showBitmap != null)
            showBitmap.recycle();
        // The preview is rebuilt from the new image at the current scale.
        showBitmap = realBitmap.scale(getScaledWidth(), getScaledHeight());
        // Without detect, the previous face data stays and is saved under the new position.
        if (detect)
            detectFace();
        imageStack.pushCacheImage(realBitmap, showBitmap, stackModel);
        // Runs after the push so the file name uses the new position.
        saveFaceData();
        if (detect && isMultiFace()) {
            if (multiFaceProcessor == null) {
                createMultiFaceProcessor();
                multiFaceDirty = true;
            }
            if (!multiFaceProcessor.updateFaceData(faceData, getRealBitmap().getWidth(), getRealBitmap().getHeight()))
                multiFaceDirty = true;
        }
        refreshViews();
    }

    public boolean canRedo() {
        return imageStack != null && imageStack.canRedo();
    }

    public void setImageStack(ImageStack imageStack) {
        this.imageStack = imageStack;
    }

    public void setMultiFaceIndex(int idx) {
        // Ignored when no processor exists.
        if (multiFaceProcessor != null)
            multiFaceProcessor.selectFace(idx);
    }

    public void setMultiFaceDirty(boolean dirty) {
        multiFaceDirty = dirty;
    }

    public SparseArray<MakeupFaceData> getMakeupFaceData(int textures, int filter) {
        // Null unless there are several faces and a processor.
        return multiFaceProcessor != null && isMultiFace() ? multiFaceProcessor.getMakeupFaceData(textures, filter) : null;
    }

    public void setMultiFaceProcessor(FaceDataSource processor) {
        this.multiFaceProcessor = processor;
    }

    public RectF computeFaceRect(FaceData faceData) {
        // Bounds the first 118 landmark points of face 0, fetched by getFaceLandmarkRatio(0, 2).
        // The min seeds start at 1 and the max seeds at 0, so the points are assumed to lie within
        // 0 to 1. With no faces the box is all zero.
        RectF boundingRect = new RectF();

        boundingRect.set(0, 0, 0, 0);
        if (faceData != null && faceData.getFaceCount() > 0) {
            ArrayList<PointF> facePoints = faceData.getFaceLandmarkRatio(0, 2);
            float minx = 1.0f, miny = 1.0f, maxx = 0, maxy = 0;
            for (int i = 0; i < 118; i++) {
                PointF pt = facePoints.get(i);
                minx = Math.min(minx, pt.x);
                maxx = Math.max(maxx, pt.x);
                miny = Math.min(miny, pt.y);
                maxy = Math.max(maxy, pt.y);
            }
            boundingRect.set(minx, miny, maxx, maxy);
        }
        return boundingRect;
    }

    /**
     * 投影矩阵
     */
    public void setProjectionMatrix(float[] matrix) {
        // matrix may hold at most 16 values, or the copy runs past the buffer.
        for (int i = 0; i < matrix.length; i++) {
            this.projectionMatrix[i] = matrix[i];
        }
        Debug.b("xqw", "setProjectionMatrix: " + matrix);
    }

    public void setHotAreaView(FaceHotAreaView view) {
        hotAreaView = view;
    }

    public void setFaceOverlay(FaceHotAreaController overlay) {
        faceHotAreaController = overlay;
    }

    public void setFaceDetectListener(FaceDetectListener l) {
        this.faceDetectListener = l;
    }

    public interface CompletionCallback {
        void onComplete();
    }

    /**
     * Runs on the SkinCheckTask thread. The segmentation result is shrunk to 100 pixels wide.
     * Pixels whose low byte, the blue channel of an Android colour int, is at least 200 are then
     * counted until their share reaches the threshold: 0.2, or 0.05 with the new-skin test. For a
     * 100 × 150 mask, total is 15000, so 3000 bright pixels pass at 0.2.
     */
    boolean detectSkin(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled())
            return false;
        float skinThreshold = 0.2f;
        if (AbTestUtils.isNewSkinEnabled())
            skinThreshold = 0.05f;
        boolean result = false;
        detecting = true;
        MTPhotoSegment photoSegment = MaterialManager.getPhotoSegment();
        Bitmap bmp = photoSegment.Run(bitmap, MTPhotoSegment.ResultType.CommonResult, true);
        // Scales the width to 100, so an 800-wide result gives 0.125.
        float ratio = 100.0f / (float)bmp.getWidth();
        Bitmap scale = BitmapUtils.scaleBitmap(bmp, ratio, true);
        if (scale != null && !scale.isRecycled()) {
            int h = scale.getHeight();
            int w = scale.getWidth();
            int total = w * h;
            int count = 0;
            // 统计分割结果中皮肤像素的占比，达到阈值即认为有皮肤
            for (int i = 0; i < w; i++) {
                for (int j = 0; j < h; j++) {
                    int p = scale.getPixel(i, j) & 0xff;
                    if (p >= 200) {
                        count++;
                        if ((count * 1.0f) / total >= skinThreshold) {
                            result = true;
                            break;
                        }
                    }
                }
            }
            // The listener hears the result only on this path; when scaling fails, detecting is
            // cleared and false is returned with no callback.
            photoSegment.release();
            scale.recycle();
            detecting = false;
            if (faceDetectListener != null) {
                faceDetectListener.onFaceDetected(result);
            }
            return result;
        }
        detecting = false;
        return false;
    }
}
