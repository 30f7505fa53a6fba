// Stand-in for the GL tune framework's AR makeup renderer (the AR engine is a host): it keeps the picture, face, masks,
// makeup and effect parameters it is given, loads the mask textures on the GL thread and reports busy while a change waits.
package com.drarerix.came.beautymain.tune;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.drarerix.came.util.TaskRunner;
import com.elrovio.camera.mvp.FilterMakeupMapper;
import com.elrovio.camera.mvp.gesture.CameraContract;
import com.elrovio.camera.param.MakeupParam;
import com.elrovio.camera.render.ArRenderManager;
import com.renvozo.core.MTFilterGLRender;
import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.mtobjdetect.MTAnimalData;

import app.beauty.detect.ObjectDetector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BeautyTuneGroup extends BaseArGroup {

    FaceData faceData;
    byte[] yuvBytes;
    int bodyTexture;
    int hairTexture;
    boolean bodyMaskEnabled;
    boolean hairMaskEnabled;
    /** Animal landmarks that maskProcessor found in the picture (MaskTextureTask); the AR render hands them on. */
    volatile MTAnimalData animalData;
    final ObjectDetector maskProcessor = new ObjectDetector();
    /** AR effect frame (ArEffectRenderTask): the AR engine, not initialized here, so it skips frames until a host readies it;
     *  the filter render that takes the masks and face (set by that host); a texture drawn in place of the input when above 0. */
    final ArRenderManager renderManager;
    MTFilterGLRender effectController;
    int overrideTexture;
    final ArrayList<MTFaceFeature> featureList = new ArrayList<>();
    CameraContract.CameraController.ModeListener modeListener;
    private volatile boolean busy;
    private boolean enabled = true;
    private float strength = 1f;
    float blendLevel;
    private boolean newMode;
    private Rect rect;
    private Bitmap bitmap;
    private NativeBitmap sourceBitmap;
    private NativeBitmap baseBitmap;
    private NativeBitmap originalBitmap;
    String arEffectPath;
    String arParams;
    String effectPath;
    private final Map<String, String> effectParams = new HashMap<>();
    private final HashMap<Integer, MakeupParam> makeupParams = new HashMap<>();
    private final HashMap<Integer, Float> makeupStrengths = new HashMap<>();
    private FilterMakeupMapper.MakeupConfig makeupConfig;
    private int maxFaceCount;
    private boolean flipHorizontal;
    private float samplePointX;
    private float samplePointY;

    public BeautyTuneGroup(Context context) {
        super(context, 3);
        renderManager = new ArRenderManager(context);
    }

    /** The AR engine draws over the stage-1 picture; its result texture (the picture itself when it draws nothing). */
    int getOutputTexture() {
        return renderManager.drawFrame(textures[1], textures[2], width, height, frameBuffers[1], frameBuffers[2]);
    }

    /** The input is shown, then the AR engine draws its effect frame over it. */
    @Override
    protected void onDraw() {
        super.onDraw();
        new ArEffectRenderTask(this).run();
    }

    public boolean isBusy() {
        return busy;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }

    public void setIntensityWithMode(float strength, boolean newMode) {
        this.strength = strength;
        this.newMode = newMode;
    }

    public void setBlendLevel(float blendLevel) {
        this.blendLevel = blendLevel;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    /** The picture to draw, turned by rotate degrees; the pipeline that renders it overrides this. */
    public void setInputBitmap(Bitmap bitmap, int rotate) {
        this.bitmap = bitmap;
        runOnDraw(new MaskTextureTask(this, bitmap));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setSourceBitmap(NativeBitmap bitmap) {
        this.sourceBitmap = bitmap;
    }

    public void setOriginalBitmap(NativeBitmap bitmap) {
        this.originalBitmap = bitmap;
    }

    /** The picture the makeup is put on; the face on it is detected off the GL thread. */
    public void setBaseBitmap(NativeBitmap bitmap) {
        this.baseBitmap = bitmap;
        if (bitmap != null) {
            TaskRunner.execute(new FaceDataDetectTask(this, "BeautyTuneGroup-face", bitmap));
            runOnDraw(new BitmapApplyTask(this, bitmap));
        }
    }

    void applyBitmap(NativeBitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            onOutputSizeChanged(bitmap.getWidth(), bitmap.getHeight());
        }
    }

    public void setFaceData(FaceData faceData, byte[] yuvBytes) {
        this.faceData = faceData;
        this.yuvBytes = yuvBytes;
    }

    public void setBodyMask(boolean enabled) {
        this.bodyMaskEnabled = enabled;
    }

    public void setBodyMask(NativeBitmap bitmap) {
        bodyMaskEnabled = true;
        runOnDraw(new BodyTextureLoadTask(this, bitmap));
    }

    public void setHairMask(boolean enabled) {
        this.hairMaskEnabled = enabled;
    }

    public void setHairMask(NativeBitmap bitmap) {
        hairMaskEnabled = true;
        runOnDraw(new HairTextureLoadTask(this, bitmap));
    }

    public void setArEffect(String path, String params) {
        this.arEffectPath = path;
        this.arParams = params;
    }

    public void setEffectPath(String path) {
        this.effectPath = path;
    }

    public void setEffectParams(String key, String value) {
        effectParams.put(key, value);
    }

    public void applyMakeup(HashMap<Integer, MakeupParam> makeupMap, FilterMakeupMapper.MakeupConfig config,
                            int maxFaceCount, String arPath, boolean flipHorizontal, float samplePointX,
                            float samplePointY, CameraContract.CameraController.ModeListener listener) {
        applyMakeupConfig(makeupMap, config, maxFaceCount, arPath, flipHorizontal, samplePointX, samplePointY, listener);
    }

    public void applyMakeupConfig(HashMap<Integer, MakeupParam> makeupMap, FilterMakeupMapper.MakeupConfig config,
                                  int maxFaceCount, String arPath, boolean flipHorizontal, float samplePointX,
                                  float samplePointY, CameraContract.CameraController.ModeListener listener) {
        busy = true;
        makeupParams.clear();
        if (makeupMap != null) {
            makeupParams.putAll(makeupMap);
        }
        this.makeupConfig = config;
        this.maxFaceCount = maxFaceCount;
        if (arPath != null) {
            this.arEffectPath = arPath;
        }
        this.flipHorizontal = flipHorizontal;
        this.samplePointX = samplePointX;
        this.samplePointY = samplePointY;
        this.modeListener = listener;
        runOnDraw(() -> busy = false);
    }

    public void applyMakeupStrength(int makeupType, float ratio) {
        makeupStrengths.put(makeupType, ratio);
    }

    public HashMap<Integer, MakeupParam> getMakeupParams() {
        return makeupParams;
    }

    /** Touches on the picture are the AR engine's; this renderer keeps none. */
    public boolean onTouch(MotionEvent event) {
        return false;
    }

    public void refreshEffect() {
        runPendingOnDrawTasks();
    }

    public void prepareFrame() {
        init();
    }

    public void commitChanges() {
        runPendingOnDrawTasks();
    }
}
