/*
 * Drives a native AR rendering kernel for a camera preview. It creates and initializes the kernel,
 * loads one parsed effect configuration per makeup type, and forwards frames, face and animal
 * detections, touches and device state to it. Configuration requests are first saved in a Bundle,
 * so initialize can replay the latest one once the kernel exists; applyConfiguration then rebuilds
 * plistConfigs, sets part layers and pushes strength, beauty-level and text parameters. Almost
 * every public call is gated by isReady, which needs initialize to have run, setActive(true) and a
 * kernel object; release clears both flags before tearing the kernel down under initLock.
 */
package com.elrovio.camera.render;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;

import com.elrovio.camera.mvp.gesture.CameraContract;
import com.elrovio.camera.param.MakeupParam;
import com.renvozo.core.types.FaceData;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.mtlab.arkernelinterface.callback.ARKernelCallback;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelAnimalInterfaceJNI;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelFace2DReconstructorInterfaceJNI;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelFace3DReconstructorInterfaceJNI;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelFaceInterfaceJNI;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelGlobalInterfaceJNI;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelInterfaceJNI;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelPartControlInterfaceJNI;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelPlistDataInterfaceJNI;
import com.renvozo.mtlab.arkernelinterface.core.ParamControl.ARKernelParamControlJNI;
import com.renvozo.mtlab.arkernelinterface.core.ParamControl.ARKernelParamSliderControlJNI;
import com.renvozo.mtlab.arkernelinterface.core.ParamControl.ARKernelParamStringControlJNI;
import com.renvozo.mtlab.arkernelinterface.core.PartControl.ARKernelStaticPartControlInterfaceJNI;
import com.renvozo.mtobjdetect.MTAnimalData;

import app.beauty.pref.ActivityTracker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * @descrip AR渲染管理类
 */
public class ArRenderManager implements TouchAreaListener {
    /**
     * Bundle keys under which applyConfiguration saves each argument. initialize reads them back
     * with the same keys, so renaming one on only one side loses that setting on the next
     * initialize.
     */
    private static final String AR_CONFIG_KEY = "AR_CONFIG";
    private static final String CANEDIT_AR_TEXT_KEY = "CANEDIT_AR_TEXT";
    private static final String AR_TEXT_KEY = "AR_TEXT";
    private static final String SAVED_MAX_FACE_COUNT_KEY = "SAVED_MAX_FACE_COUNT";
    private static final String SAVED_MAKEUP_LEVEL_KEY = "saved_makeup_level";
    private static final String SAVED_AR_BEAUTY_LEVEL_KEY = "saved_ar_beauty_level";
    /**
     * Used when no face limit has been saved, and by setMakeupParams. updateFaceData caps the
     * faces sent to the kernel at maxFaceCount, so with 5 and seven detected faces only the first
     * five are passed.
     */
    public static final int DEFAULT_MAX_FACE_COUNT = 5;
    /**
     * Fallback text that initialize hands to applyConfiguration when the Bundle has no saved AR
     * text.
     */
    public static final String DEFAULT_AR_TEXT = "Happy";

    /*common*/
    private boolean frontCamera;

    /*基础AR参数相关*/
    private static final String INPUT_TEXT_KEY = "INPUT_TEXT";
    /**
     * Exact string keys matched in the switch of updateTimeParams, each receiving one calendar
     * field as text, whereas INPUT_TEXT keys are matched by prefix.
     */
    private static final String TIME_BASE_1_KEY = "TIME_BASE_1";
    private static final String TIME_BASE_2_KEY = "TIME_BASE_2";
    private static final String TIME_BASE_3_KEY = "TIME_BASE_3";
    private static final String TIME_BASE_5_KEY = "TIME_BASE_5";
    private static final String TIME_BASE_6_KEY = "TIME_BASE_6";
    private static final String TIME_BASE_7_KEY = "TIME_BASE_7";
    private static final String TIME_BASE_13_KEY = "TIME_BASE_13";
    private static final String PLACE_BASE_1_KEY = "PLACE_BASE_1";
    private static final String PLACE_BASE_2_KEY = "PLACE_BASE_2";
    private static final String PLACE_BASE_3_KEY = "PLACE_BASE_3";
    private static final String PLACE_BASE_EN_1_KEY = "PLACE_BASE_EN_1";
    private static final String PLACE_BASE_EN_2_KEY = "PLACE_BASE_EN_2";
    private static final String PLACE_BASE_EN_3_KEY = "PLACE_BASE_EN_3";
    /**
     * Prefixes tested with startsWith in setWeatherParams, so any string key that begins with one
     * of these words receives the matching text.
     */
    private static final String WEATHER_KEY = "Weather";
    private static final String DEGREE_KEY = "Degree";
    /**
     * Last text written to an INPUT_TEXT parameter by updateTimeParams. setArText falls back to it
     * when given empty text, and it stays null until updateTimeParams has matched such a key.
     */
    private String currentText; //AR目前的文字内容

    /**
     * Most recent detection stored by updateAnimalData. filterFaces reads it to drop faces covered
     * by animals, and sets it back to null when there is nothing to compare.
     */
    private MTAnimalData animalData;
    /**
     * Makeup parameters as passed to applyConfiguration; buildPlists replaces the whole content,
     * and setMakeupAlpha stores alpha on these objects so applyMakeupAlpha can apply it again.
     */
    private ConcurrentHashMap<Integer, MakeupParam> makeupParams = new ConcurrentHashMap<>(16);
    /**
     * Parsed effect configurations keyed by MakeupParam.getMakeupType(); keys 144, 145 and 148 get
     * special handling in layer setup and parameter updates. A ConcurrentHashMap lets one thread
     * read entries while another replaces them.
     */
    private ConcurrentHashMap<Integer, ARKernelPlistDataInterfaceJNI> plistConfigs = new ConcurrentHashMap<>(16);
    /**
     * Set by setActive and cleared first in release. isReady needs it, so calls made while
     * inactive are silently dropped.
     */
    private final AtomicBoolean active = new AtomicBoolean();
    /**
     * True between the native initialize and release; initialize checks it so the one-time setup
     * runs only once per kernel lifetime.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Guards native initialize, plist parsing in buildPlists and teardown in release, so parsing
     * cannot overlap with the kernel being released.
     */
    private final Object initLock = new Object();
    private final Object lock = new Object();
    /**
     * True while applyConfiguration rebuilds the plists; setMakeupLevel and setBeautyLevel return
     * early meanwhile, because plistConfigs is being emptied and refilled.
     */
    private AtomicBoolean updatingMakeup = new AtomicBoolean(false); //化妆参数（强度）设置中
    /**
     * View rectangle and the valid content rectangle inside it. setViewRects stores them,
     * updateViewRect derives the kernel's offset from their difference, and onTouchEvent shifts
     * touches by the view's top-left.
     */
    private final AtomicReference<Rect> viewRect = new AtomicReference<>();
    private final AtomicReference<Rect> validRect = new AtomicReference<>();
    /**
     * Holds the last applyConfiguration arguments. Because applyConfiguration writes here before
     * its readiness check, a configuration set before initialize is still applied when initialize
     * runs.
     */
    private final Bundle bundle = new Bundle();//临时保存AR的配置参数，初始化时再应用

    /**
     * 触屏区域的管理
     */
    private TouchAreaManager touchTracker = new TouchAreaManager();
    /**
     * Upper bound on the faces passed per call of updateFaceData; zero or a negative value means
     * no cap.
     */
    private int maxFaceCount = DEFAULT_MAX_FACE_COUNT;

    /**
     * ar渲染的native 对象
     */
    ARKernelInterfaceJNI arKernel;
    /**
     * 2D的人脸渲染引擎
     */
    ARKernelFace2DReconstructorInterfaceJNI face2DReconstructor;
    /**
     * 3D的人脸渲染引擎
     */
    ARKernelFace3DReconstructorInterfaceJNI face3DReconstructor;
    /**
     * 人脸信息传输对象
     */
    ARKernelFaceInterfaceJNI faceData;
    /**
     * 渲染引擎的回调对象
     */
    private ARKernelCallback kernelCallback = new FaceReconstructorCallback(this);

    /**
     * Registers this object as the touch-area listener, so touchTracker reports back through the
     * TouchAreaListener methods below, and records the camera facing used by applyPartVisibility.
     */
    public ArRenderManager(Context context) {
        touchTracker.setListener(this);
        // Read only here; setFrontCamera forwards to the kernel but does not change this field.
        frontCamera = ActivityTracker.isFrontCamera(context);
    }

    /**
     * 根据化妆参数调整化妆强度
     */
    private void applyMakeupAlpha() {

        // Runs after plistConfigs is refilled. Each config is marked to apply, then, if its
        // MakeupParam has an alpha other than the -1 meaning unset, flag 4106 sliders take that
        // alpha: alpha 0.6 on a scaled part with default 0.5 gives 0.3, otherwise 0.6 directly.
        if (plistConfigs.isEmpty()) {
            return;
        }
        for (Map.Entry<Integer, ARKernelPlistDataInterfaceJNI> config : plistConfigs.entrySet()) {
            ARKernelPlistDataInterfaceJNI plistData = config.getValue();
            if (plistData != null) {
                plistData.setApply(true);
                MakeupParam closureParam = makeupParams.get(config.getKey());
                if (closureParam != null && -1 != closureParam.getAlpha()) {
                    setParamAlpha(plistData, 4106, closureParam.getAlpha());
                    if (config.getKey() == 3) {//类型3时将参数4132置为0
                        setParamAlpha(plistData, 4132, 0);
                    }
                }
                // Runs for every non-null config, whether or not an alpha was set.
                applyPartVisibility(plistData);
            }
        }
    }

    /**
     * Used when no 144 or 145 config is loaded. Every part of each config takes the map key as its
     * layer, so all parts of the key-5 config go to layer 5, and then the kernel reloads part
     * control to use the new layers.
     */
    private void reloadPartLayers() {
        if (!plistConfigs.isEmpty()) {
            for (Map.Entry<Integer, ARKernelPlistDataInterfaceJNI> config : plistConfigs.entrySet()) {
                Integer layerId = config.getKey();
                ARKernelPartControlInterfaceJNI[] partArray = config.getValue().getPartControl();
                if (partArray != null && partArray.length > 0) {
                    for (int i = 0; i < partArray.length; i++) {
                        partArray[i].setPartControlLayer(layerId);

                    }
                }
            }
        }
        // Runs even when plistConfigs is empty, so the kernel reloads part control in every case;
        // this needs a non-null arKernel.
        arKernel.reloadPartControl();

    }


    /**
     * 还原PartControl->控制参数-》Param数据变为默认值
     */
    public void reloadPartDefault() {
        // Both reload calls act on the whole kernel rather than on one config, and are skipped
        // until isReady holds.
        if (isReady()) {
            arKernel.reloadPartDefault();
        }
    }

    /**
     * 还原PartControl->通道层级数据变为初始值
     */
    public void reloadPartControl() {
        if (isReady()) {
            arKernel.reloadPartControl();
        }
    }


    /**
     * 是否包含类型144或145的配置
     * @return
     */
    private boolean hasFacePlists() {
        // True when either the 144 or the 145 config is present; applyConfigToKernel then resets
        // defaults and tries setupPartLayers instead of reloadPartLayers.
        boolean hasFacePlists = (plistConfigs.get(144) != null | plistConfigs.get(145) != null);
        return hasFacePlists;
    }

    /**
     * 部件配置文件通道设置
     *
     * @return 当全部配置通道修改成功，返回true，否则为失败状态
     */
    private boolean setupPartLayers() {
        // Succeeds only when both the 144 and 148 configs are loaded. Each of their parts gets a
        // layer from its part type through setPartLayer, and true tells the caller to reload part
        // control; with only 145 present it returns false and the caller resets defaults again.
        if (plistConfigs == null || plistConfigs.get(148) == null || plistConfigs.get(144) == null) {
            return false;
        }
        ARKernelPlistDataInterfaceJNI plist2DConfig = plistConfigs.get(144);
        ARKernelPlistDataInterfaceJNI plist2DHideConfig = plistConfigs.get(148);
        if (plist2DConfig != null && plist2DHideConfig != null) {

            ARKernelPartControlInterfaceJNI[] parts = plist2DConfig.getPartControl();
            if (parts != null && parts.length > 0) {
                for (int i = 0; i < parts.length; i++) {
                    setPartLayer(parts[i]);
                }
            }
            ARKernelPartControlInterfaceJNI[] hideParts = plist2DHideConfig.getPartControl();
            if (hideParts != null && hideParts.length > 0) {
                for (int i = 0; i < hideParts.length; i++) {
                    setPartLayer(hideParts[i]);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 设置SLAM数据源
     */
    public void setSlamDataSource(int source) {
        // Forwarded only when ready; initialize sets source 4 directly after its own setup,
        // without this check.
        if (isReady()) {
            arKernel.setSlamDataSource(source);//赋值特征点数据源
        }
    }

    /**
     * These need-queries report whether the loaded effect wants a detector, and they answer false
     * when not ready, so callers can skip that detection.
     */
    public boolean needsAnimalDetect() {
        return isReady() && arKernel.needAnimalDetect();
    }

    public boolean needsBodySegment() {
        return isReady() && arKernel.needBodySegment();
    }

    /**
     * 更新视图大小和实际内容大小的数据
     */
    private void updateViewRect() {
        // Does nothing until ready, so setViewRects called earlier only stores the rects and
        // initialize calls this again. For example, view (100,50)-(1180,2010) and valid
        // (100,290)-(1180,1730) give offset (0,240) and size 1080x1440 inside 1080x1960.
        if (isReady()) {
            Rect view = viewRect.get();
            // touchTracker receives the current view rect, which is null if setViewRects has not
            // been called yet.
            touchTracker.setBounds(view);
            Rect valid = validRect.get();
            if (view != null) {
                arKernel.setViewSize(view.width(), view.height());
            }

            if (view != null) {
                // The offset is valid minus view, and a null validRect would throw here when a
                // view rect is set.
                arKernel.setValidRect(valid.left - view.left, valid.top - view.top,
                        valid.width(), valid.height(), view.width(), view.height());
            }

        }
    }

    /**
     * Takes effect on the next updateFaceData call.
     */
    public void setMaxFaceCount(int count) {
        maxFaceCount = count;
    }

    public boolean needsGenderDetect() {
        return isReady() && arKernel.needGenderDetect();
    }

    public boolean needsHairSegment() {
        return isReady() && arKernel.needHairSegment();
    }

    /**
     * 销毁渲染器
     */
    public void release() {
        // Clearing both flags before taking initLock makes isReady false at once, so calls from
        // other threads stop reaching the kernel, and a buildPlists loop that holds the lock
        // abandons its work on its next check.
        active.set(false);
        initialized.set(false);
        synchronized (initLock) {
            if (arKernel != null) {
                // Teardown order: detach the callback, free the GPU data of parts, release and
                // delete every config while keeping BGM, then release the kernel. arKernel itself
                // is kept, so a later initialize reuses the same object.
                arKernel.clearCallbackObject();
                arKernel.unloadPart();
                releasePlists(true);
                arKernel.release();
            }
        }
    }

    /**
     * Resets the runtime state of each loaded config without reloading or releasing it; this is
     * not gated by isReady.
     */
    public void resetPlists() {
        if (plistConfigs == null || plistConfigs.isEmpty()) {
            return;
        }

        for (ARKernelPlistDataInterfaceJNI plist : plistConfigs.values()) {
            if (plist != null) {
                plist.resetState();
            }
        }

    }

    /**
     * 重置内部Timer使从0开始
     */
    public void resetInternalTimer() {
        if (isReady()) {
            arKernel.setInternalTimerType(1);
            arKernel.setOutsideDeltaTime(0.0f);
        }
    }

    /**
     * 开启预览
     */
    public void startPreview() {
        if (isReady()) {
            arKernel.startCameraPreview();
        }
    }

    /**
     * 开启录制的接口
     */
    public void startRecord() {
        if (isReady()) {
            arKernel.startRecord();
        }
    }

    /**
     * 暂停预览
     */
    public void stopPreview() {
        if (isReady()) {
            arKernel.stopCameraPreview();
        }
    }

    /**
     * 结束录制的接口
     */
    public void stopRecord() {
        if (isReady()) {
            arKernel.stopRecord();
        }
    }

    /**
     * 卸载GPU数据
     */
    public void unloadParts() {
        if (isReady()) {
            arKernel.unloadPart();
        }
    }

    /**
     * 更新缓存数据
     */
    public void updateCacheData() {
        if (isReady()) {
            arKernel.updateCacheData();
        }
    }

    /**
     * 初始化
     */
    public void initialize() {
        // The kernel object is created once and reused across release and initialize. The callback
        // is attached on every call, since release detaches it.
        if (arKernel == null) {
            arKernel = new ARKernelInterfaceJNI();
        }
        arKernel.setCallbackObject(kernelCallback);
        // The one-time setup runs only when not already initialized; a second call without release
        // only attaches the callback again.
        if (!initialized.get()) {
            synchronized (initLock) {
                this.arKernel.initialize();
                initialized.set(true);
            }
            // initialized is already true here, but isReady also needs active, so with active
            // false updateViewRect does nothing and applyConfiguration only stores the settings
            // back into the Bundle.
            updateViewRect();
            arKernel.setSlamDataSource(4);//赋值特征点数据源
            // Replays the last saved configuration. With an empty Bundle this is a null map, 5
            // faces, no text editing and levels of -1, which applyConfigToKernel treats as leave
            // unchanged.
            HashMap<Integer, MakeupParam> config = (HashMap<Integer, MakeupParam>) bundle.getSerializable(AR_CONFIG_KEY);
            int maxFaceCount = bundle.getInt(SAVED_MAX_FACE_COUNT_KEY, DEFAULT_MAX_FACE_COUNT);
            float makeupLevel = bundle.getFloat(SAVED_MAKEUP_LEVEL_KEY, -1f);
            float arBeautyLevel = bundle.getFloat(SAVED_AR_BEAUTY_LEVEL_KEY, -1f);
            applyConfiguration(config, maxFaceCount, bundle.getString(AR_TEXT_KEY, DEFAULT_AR_TEXT), bundle.getBoolean(CANEDIT_AR_TEXT_KEY, false), makeupLevel, arBeautyLevel, null);
        }
    }

    /**
     * 调节BGM的音量
     */
    public void setMusicVolume(float volume) {
        if (isReady()) {
            arKernel.setMusicVolume(volume);
        }
    }

    /**
     * 设置是否播放BGM音乐
     */
    public void setMusicEnabled(boolean enable) {
        if (isReady()) {
            arKernel.setMusicEnable(enable);
        }
    }

    /**
     * 设置AR文字内容的时间戳
     */
    public void setTimeStamp(int timestamp) {
        // Writes the timestamp as text to every string parameter of the 144 config whose key
        // starts with timeStamp; for example, 1500 becomes "1500".
        if (!isReady()) {
            return;
        }
        ARKernelPlistDataInterfaceJNI plist2DConfig = plistConfigs.get(144);
        if (isReady()) {
            if (plist2DConfig != null) {
                ARKernelPartControlInterfaceJNI[] partArray = plist2DConfig.getPartControl();
                if (partArray != null && partArray.length > 0) {
                    for (ARKernelPartControlInterfaceJNI partControPart : partArray) {
                        ARKernelParamControlJNI[] paramArray = partControPart.getParamControl();
                        if (paramArray != null && paramArray.length > 0) {
                            for (ARKernelParamControlJNI param : paramArray) {
                                ////参数类型：1：浮点值 2：整数值 3：字符串 4：颜色值
                                if (param.getParamType() == 3) {
                                    ARKernelParamStringControlJNI stringControl = (ARKernelParamStringControlJNI) param;
                                    String paramFlag = stringControl.getStringKey();
                                    if (paramFlag.startsWith("timeStamp")) {
                                        setStringParam(stringControl, String.valueOf(timestamp));
                                    }
                                }
                            }
                        }

                    }

                }
            }
        }
    }

    public boolean needsHandDetect() {
        return isReady() && arKernel.needHandDetect();
    }

    /**
     * 卸载plist配置信息
     *
     * @param keepBgm
     */
    private void releasePlists(boolean keepBgm) {
        // The entries are copied and the shared map is cleared before any release, so other
        // methods looking up plistConfigs stop finding configs that are about to be freed. keepBgm
        // true skips stopBGM for configs with background music.
        if (!plistConfigs.isEmpty()) {
            HashMap<Integer, ARKernelPlistDataInterfaceJNI> plists = new HashMap<>(plistConfigs);
            plistConfigs.clear();
            for (ARKernelPlistDataInterfaceJNI plist : plists.values()) {
                if (plist != null) {
                    releasePlist(plist, keepBgm);
                }
            }
            plists.clear();
        }
    }

    /**
     * Stores both rects even before the kernel is ready, and updateViewRect sends them again
     * during initialize; onTouchEvent uses the stored view rect right away.
     */
    public void setViewRects(Rect viewRect, Rect validRect) {
        this.viewRect.set(viewRect);
        this.validRect.set(validRect);
        updateViewRect();
    }

    /**
     * Only toggles the flag. Nothing is replayed when it becomes true, so calls made while
     * inactive are lost, apart from settings kept in the Bundle for initialize.
     */
    public void setActive(boolean active) {
        this.active.set(active);
    }

    public boolean needsFaceDetect() {
        return isReady() && arKernel.needFaceDetect();
    }


    /**
     * All three must hold: initialize has run, a kernel object exists and setActive(true) was
     * called. Nearly every forwarding method checks this on entry.
     */
    public boolean isReady() {
        return initialized.get() && arKernel != null && active.get();
    }

    /**
     * Callback from touchTracker for a pressed pointer; onTouchEvent feeds touchTracker
     * coordinates that are rounded and relative to the view's top-left.
     */
    @Override
    public void onAreaSelected(int x, int y, int pointerId) {
        if (isReady()) {
            arKernel.onTouchBegin(x, y, pointerId);
        }
    }

    /**
     * Float entry point straight to the kernel, separate from the touchTracker path used by
     * onTouchEvent.
     */
    public void onTouchMove(float x, float y, int pointerId) {
        if (isReady()) {
            arKernel.onTouchMove(x, y, pointerId);
        }
    }

    private void applyBeautyLevel(float level) {
        // Works only on the 148 config. Float sliders with flag 4111 or 4097 to 4102 are set to
        // level as given, unlike applyMakeupLevel, which scales the default; other flags and
        // non-float parameters are left alone.
        ARKernelPlistDataInterfaceJNI plist = plistConfigs.get(148);
        if (plist == null) {
            return;
        }

        ARKernelPartControlInterfaceJNI[] partArray = plist.getPartControl();
        if (partArray == null || partArray.length < 1) {
            return;
        }

        for (ARKernelPartControlInterfaceJNI part : partArray) {
            ARKernelParamControlJNI[] paramArray = part.getParamControl();
            if (paramArray == null || paramArray.length == 0) {
                continue;
            }

            for (ARKernelParamControlJNI param : paramArray) {
                if (param.getParamType() == 1) {
                    ARKernelParamSliderControlJNI sliderControl = (ARKernelParamSliderControlJNI) param;
                    int paramFlag = sliderControl.getParamFlag();
                    switch (paramFlag) {
                        case 4111:
                        case 4097:
                        case 4098:
                        case 4099:
                        case 4100:
                        case 4101:
                        case 4102:
                            sliderControl.setCurrentValue(level);
                            sliderControl.dispatch();
                            break;
                    }
                }
            }
        }
    }

    public void setPreviewSize(int width, int height) {
        if (isReady()) {
            arKernel.setPreviewSize(width, height);
        }
    }


    /**
     * 解析PList文件得到通道结构的组合
     *
     * @param plistPath plist文件路径
     * @return null or 解析plist文件后得到的配置类，如果路径为空则直接返回null
     */
    private ARKernelPlistDataInterfaceJNI parsePlist(String plistPath) {
        // Empty paths yield null without touching the kernel. Parsing goes through arKernel, so
        // initialize must have created it, and a non-null result is prepared before it is
        // returned.
        if (TextUtils.isEmpty(plistPath)) {
            return null;
        }
        ARKernelPlistDataInterfaceJNI plist = arKernel.parserConfiguration(plistPath);

        if (plist != null) {
            plist.prepare();
        }

        return plist;
    }

    //设置设备方向
    public void setDeviceOrientation(int dirZ) {
        if (isReady()) {
            arKernel.setDeviceOrientationType(dirZ);
        }
    }

    @Override
    public void onAreaMoved(int x, int y, int pointerId) {
        if (isReady()) {
            arKernel.onTouchBegin(x, y, pointerId);
        }
    }

    //沿着３个轴上的旋转四元数
    private void setGyroscopeQuaternion(int qx, int qy, int qz, int qw) {
        if (isReady()) {
            arKernel.setGyroscopeQuaternionData(qx, qy, qz, qw);
        }
    }

    /**
     * 设置faceID参数
     *
     * @param faceId
     */
    public void setFaceId(int faceId) {
        // Same walk as setTimeStamp, but for string keys starting with faceID; it does nothing
        // when the 144 config is missing or has no parts.
        if (!isReady()) {
            return;
        }
        ARKernelPlistDataInterfaceJNI plist2DConfig = plistConfigs.get(144);

        if (isReady()) {
            if (plist2DConfig != null) {
                ARKernelPartControlInterfaceJNI[] partArray = plist2DConfig.getPartControl();
                if (partArray != null && partArray.length > 0) {
                    for (ARKernelPartControlInterfaceJNI partControPart : partArray) {
                        ARKernelParamControlJNI[] paramArray = partControPart.getParamControl();
                        if (paramArray != null && paramArray.length > 0) {
                            for (ARKernelParamControlJNI param : paramArray) {
                                ////参数类型：1：浮点值 2：整数值 3：字符串 4：颜色值
                                if (param.getParamType() == 3) {
                                    ARKernelParamStringControlJNI stringControl = (ARKernelParamStringControlJNI) param;
                                    String paramFlag = stringControl.getStringKey();
                                    if (paramFlag.startsWith("faceID")) {
                                        setStringParam(stringControl, String.valueOf(faceId));
                                    }
                                }
                            }
                        }

                    }

                }
            }
        }
    }


    /**
     * 根据化妆的强度进行化妆部分的绘制
     *
     * @param value 化妆强度
     */
    private void applyMakeupLevel(float value) {
        // Scales only flag 4106 float sliders of the 144 config, relative to each slider's
        // default: default 0.8 with value 0.5 gives 0.4, and value 1 restores the default.
        Debug.b("zby log", "value:" + value);
        ARKernelPlistDataInterfaceJNI plist = plistConfigs.get(144);
        if (plist == null) {
            return;
        }

        //获取某个通道中的部件数组
        ARKernelPartControlInterfaceJNI[] partArray = plist.getPartControl();
        if (partArray == null || partArray.length == 0) {
            return;
        }

        for (ARKernelPartControlInterfaceJNI part : partArray) {
            // Type 14 parts are always handled. Type 1 parts are handled only for the mouth,
            // eyebrow, eye, cheek or nose makeup types, and all other part types are skipped.
            if (part.getPartType() == 1 || part.getPartType() == 14) {
                if (part.getPartType() == 1) {
                    ARKernelStaticPartControlInterfaceJNI finalpart = (ARKernelStaticPartControlInterfaceJNI) part;
                    ARKernelStaticPartControlInterfaceJNI.MUTypeEnum type = finalpart.getMUType();
                    if (type != ARKernelStaticPartControlInterfaceJNI.MUTypeEnum.MU_MOUTH
                            && type != ARKernelStaticPartControlInterfaceJNI.MUTypeEnum.MU_EYEBROW
                            && type != ARKernelStaticPartControlInterfaceJNI.MUTypeEnum.MU_EYE
                            && type != ARKernelStaticPartControlInterfaceJNI.MUTypeEnum.MU_CHEEK
                            && type != ARKernelStaticPartControlInterfaceJNI.MUTypeEnum.MU_NOSE) {
                        continue;
                    }
                }

                ARKernelParamControlJNI[] paramArray = part.getParamControl();
                if (paramArray == null || paramArray.length == 0) {
                    continue;
                }

                for (ARKernelParamControlJNI param : paramArray) {
                    if (param.getParamType() != 1) {
                        continue;
                    }
                    ARKernelParamSliderControlJNI sliderControl = (ARKernelParamSliderControlJNI) param;
                    int kflag = sliderControl.getParamFlag();
                    //化妆强度flag
                    if (4106 == kflag) {
                        sliderControl.setCurrentValue(sliderControl.getDefaultValue() * value);
                        sliderControl.dispatch();
                    }
                }


            }
        }
    }


    /**
     * 输入预览灰度图像数据
     *
     * @param grayBytes  预览图像数据
     * @param width      预览图像的宽
     * @param height     预览图像的高
     * @param orientX    预览图像方向参数
     * @param orientDirt 预览图像方向参数
     */
    public void setPreviewGrayData(byte[] grayBytes, int width, int height, int orientX, int orientDirt) {
        if (isReady()) {
            arKernel.setPreviewGrayData(grayBytes, width, height, orientX, orientDirt);
        }
    }

    /**
     * 设置当前渲染是否用于拍照
     *
     * @param imageCapture
     */
    public void setImageCaptureMode(boolean imageCapture) {
        if (isReady()) {
            arKernel.setCurrentRenderIsForImageCapture(imageCapture);
        }

    }


    @Override
    public void onAreaReleased(int x, int y, int pointerId) {
        if (isReady()) {
            arKernel.onTouchEnd(x, y, pointerId);
        }
    }

    /**
     * 当手指落屏时，将触屏点(x,y)输入到SDK中
     * x: 触屏点横坐标
     * y: 触屏点纵坐标
     */
    public void onTouchBegin(float x, float y, int nIndex) {
        if (isReady()) {
            arKernel.onTouchBegin(x, y, nIndex);
        }
    }

    /**
     * 将人脸信息(ARKernelFaceInterfaceJNI实例)输入到SDK中
     */
    private void applyFaceData(ARKernelFaceInterfaceJNI faceData) {
        if (isReady()) {
            arKernel.setNativeFaceData(faceData);
        }
    }

    /**
     * 将预览图像的尺寸输入到SDK中
     */
    private void applyPreviewResolution(MTCamera.ImageSize previewSize) {
        if (isReady()) {
            arKernel.setPreviewSize(previewSize.width, previewSize.height);
        }
    }

    /**
     * @param faceData
     * @param cameraImageWidth
     * @param cameraImageHeight
     */
    public void updateFaceData(FaceData faceData, int cameraImageWidth, int cameraImageHeight) {
        // Copies detector output into the reused native face object and sends it. Positive image
        // sizes enable filtering against the last animal detection; if every face overlaps an
        // animal, nothing is sent for that call.
        if (faceData == null) {
            return;
        }

        boolean scaling = cameraImageWidth > 0 && cameraImageHeight > 0;
        if (scaling) {
            faceData = filterFaces(faceData, cameraImageWidth, cameraImageHeight);
            if (faceData == null) {
                return;
            }
        }

        // One native face object is created lazily and overwritten on every call, rather than
        // allocated per frame.
        if (this.faceData == null) {
            this.faceData = new ARKernelFaceInterfaceJNI();
        }

        final int MaxFaceCount = maxFaceCount;
        // A limit of 5 with 7 detected faces gives 5, and a limit of 0 or less passes all 7. Faces
        // are taken in detector order, starting at index 0.
        int faceCount = MaxFaceCount > 0 ? Math.min(MaxFaceCount, faceData.getFaceCount()) : faceData.getFaceCount();
        this.faceData.setFaceCount(faceCount);
        this.faceData.setDetectSize(faceData.getDetectWidth(), faceData.getDetectHeight());
        for (int i = 0; i < faceCount; i++) {

            //先获取人脸的ID
            int faceID = faceData.getFaceID(i);
            this.faceData.setFaceID(i, faceID);

            //归一化的人脸框
            RectF rect = faceData.getNormalizedFaceRect(i);
            this.faceData.setFaceRect(i, rect.left, rect.top, rect.width(), rect.height());

            // Landmarks are flattened as x0,y0,x1,y1,..., so three points give a six-float array
            // with point j at 2j and 2j+1. With no points, only a count of zero is set.
            ArrayList<PointF> ratioPoints = faceData.getFaceLandmarkRatio(i, 2);

            this.faceData.setPointCount2D(i, ratioPoints.size());

            if (ratioPoints.size() > 0) {
                float[] points = new float[ratioPoints.size() * 2];
                for (int j = 0; j < ratioPoints.size(); j++) {
                    points[j * 2] = ratioPoints.get(j).x;
                    points[j * 2 + 1] = ratioPoints.get(j).y;
                }
                this.faceData.setFacialLandmark2D(i, points);
            }

            //获取人脸的性别
            if (faceData.getGender(i) == FaceData.MTGender.FEMALE) {
                this.faceData.setGender(i, 2);
            } else if (faceData.getGender(i) == FaceData.MTGender.MALE) {
                this.faceData.setGender(i, 1);
            } else {
                this.faceData.setGender(i, 3);
            }

            // An age of 0 is not sent.
            if (faceData.getAge(i) != 0) {
                this.faceData.setAge(i, faceData.getAge(i));
            }

            // Race codes: yellow 1, black 2, white 0, otherwise 3.
            if (faceData.getRace(i) == FaceData.MTRace.YELLOW_SKIN_RACE) {
                this.faceData.setRace(i, 1);
            } else if (faceData.getRace(i) == FaceData.MTRace.BLACK_SKIN_RACE) {
                this.faceData.setRace(i, 2);
            } else if (faceData.getRace(i) == FaceData.MTRace.WHITE_SKIN_RACE) {
                this.faceData.setRace(i, 0);
            } else {
                this.faceData.setRace(i, 3);
            }

        }
        // Goes through applyFaceData, so the data is built even when not ready, but it is
        // delivered only once isReady holds.
        applyFaceData(this.faceData);

    }

    /**
     * 设置是否为前置摄像头
     *
     * @param isFrontCamera 标志位
     */
    public void setFrontCamera(boolean isFrontCamera) {
        if (isReady()) {
            arKernel.setDeviceIsFrontCamera(isFrontCamera);
        }
    }

    /**
     * 当手指离开屏幕时，将触屏点输入到SDK中
     */
    public void onTouchEnd(float x, float y, int nIndex) {
        if (isReady()) {
            arKernel.onTouchEnd(x, y, nIndex);
        }
    }

    /**
     * 当界面布局变化时，将视口的尺寸(w,h)输入到SDK中
     * w:视口的宽度
     * h:视口的长度
     */
    public void setViewSize(int w, int h) {
        if (isReady()) {
            arKernel.setViewSize(w, h);
        }
    }

    /**
     * 设置AR渲染有效区域的位置和尺寸信息
     * x：有效区域左上角的横坐标偏移
     * y: 有效区域左上角的纵坐标偏移
     * w: 有效区域的宽度
     * h: 有效区域的高度
     * viewW:整体区域的宽度
     * viewH:整体区域的高度
     */
    public void setValidRect(int x, int y, int w, int h, int viewW, int viewH) {
        if (isReady()) {
            arKernel.setValidRect(x, y, w, h, viewW, viewH);
        }
    }

    /**
     * 过滤与动物区域重叠的人脸
     */
    private FaceData filterFaces(FaceData faceData, int cameraImageWidth, int cameraImageHeight) {
        // With no faces or no stored animals, the input is returned unchanged and the stored
        // animal data is cleared, so it must be supplied again through updateAnimalData before
        // faces are filtered.
        if (faceData == null || animalData == null || animalData.getAnimalCount() <= 0 || faceData.getFaceCount() <= 0) {
            animalData = null;
            return faceData;
        }

        // 计算FaceData和AnimalData的重叠区域
        // 过滤与AnimalData部分区域重叠的人脸
        SparseArray<Integer> faceIdx = new SparseArray<>();
        // faceIdx maps the next output slot to the source index, so kept faces stay in their
        // original order.
        int visibleCount = 0;
        for (int i = 0; i < faceData.getFaceCount(); i++) {
            boolean valid = true;
            RectF face = faceData.getNormalizedFaceRect(i);
            float fx1 = face.left;
            float fy1 = face.top;
            float fx2 = face.right;
            float fy2 = face.bottom;
            for (int j = 0; j < animalData.getAnimalCount(); j++) {
                float[] animal = animalData.getAnimalRects(j);
                // Animal boxes arrive in pixels as left, top, right, bottom, and are divided by
                // the image size to match the normalized face rects.
                float ax1 = animal[0] / cameraImageWidth;
                float ay1 = animal[1] / cameraImageHeight;
                float ax2 = animal[2] / cameraImageWidth;
                float ay2 = animal[3] / cameraImageHeight;

                float tx1 = Math.max(ax1, fx1);
                float ty1 = Math.max(ay1, fy1);
                float tx2 = Math.min(ax2, fx2);
                float ty2 = Math.min(ay2, fy2);
                float tw = (tx2 - tx1);
                float th = (ty2 - ty1);
                if (tw > 0 && th > 0) {
                    float threshold = 0.1f;
                    // Overlap is the intersection divided by the sum of both areas, not their
                    // union. A face square 0.2–0.4 (area 0.04) against an animal at 300–500 px in
                    // a 1000 px image (0.3–0.5, area 0.04) overlaps by 0.1 by 0.1, so 0.01/0.08 =
                    // 0.125 > 0.1 and the face is dropped.
                    float areaCover = tw * th / ((ax2 - ax1) * (ay2 - ay1) + face.width() * face.height());
                    if (areaCover > threshold) {
                        valid = false;
                        break;
                    }
                }
            }

            if (valid) {
                faceIdx.put(visibleCount++, i);
            }
        }

        // Returns a copy holding only the kept faces, or null when every face was dropped;
        // updateFaceData then sends nothing.
        if (faceIdx.size() > 0) {
            int[] indices = new int[faceIdx.size()];
            for (int i = 0; i < faceIdx.size(); i++) {
                indices[i] = faceIdx.get(i);
            }
            return faceData.allCopy(indices);
        }

        return null;
    }

    /**
     * Stores the detection for the next filterFaces call and sends the boxes and landmarks to the
     * kernel in normalized form. It does nothing when not ready, and faces are then not filtered
     * against this detection either.
     */
    public void updateAnimalData(MTAnimalData animalData, int cameraImageWidth, int cameraImageHeight) {
        if (!isReady()) {
            return;
        }

        this.animalData = animalData;
        ARKernelAnimalInterfaceJNI animalJni = new ARKernelAnimalInterfaceJNI();
        int animalCount = animalData.getAnimalCount();
        animalJni.setAnimalCount(animalCount);
        animalJni.setDetectSize(cameraImageWidth, cameraImageHeight);
        for (int i = 0; i < animalCount; i++) {
            animalJni.setAnimalID(i, animalData.getAnimalFaceId(i));
            // Labels 1 and 2 are passed through; every other label is sent as 0.
            int animalType = animalData.getAnimalLabel(i);
            if (animalType == 2) {
                animalType = 2;
                animalJni.setAnimalLabel(i, animalType);
            } else if (animalType == 1) {
                animalType = 1;
                animalJni.setAnimalLabel(i, animalType);
            } else {
                animalType = 0;
                animalJni.setAnimalLabel(i, animalType);
            }

            animalJni.setScore(i, animalData.getScore(i));


            float[] detect = animalData.getAnimalRects(i);

            // Pixel boxes become a normalized position and size: [100,200,300,500] in a 1000x1000
            // image gives x 0.1, y 0.2, width 0.2 and height 0.3. With a zero size, the box stays
            // in pixels and is only converted to width and height.
            if (cameraImageWidth > 0 && cameraImageHeight > 0) {
                detect[0] = detect[0] / cameraImageWidth * 1.0f;
                detect[1] = detect[1] / cameraImageHeight;
                detect[2] = detect[2] / cameraImageWidth;
                detect[3] = detect[3] / cameraImageHeight;
            }
            animalJni.setAnimalRect(i, detect[0], detect[1], detect[2] - detect[0], detect[3] - detect[1]);

            float[] landmarks = animalData.getAnimalLandmarks(i);
            if (landmarks != null) {
                // Landmarks are x,y pairs, divided in place, x by the width and y by the height.
                for (int j = 0; j < landmarks.length; j += 2) {
                    landmarks[j] /= (float) cameraImageWidth;
                    landmarks[j + 1] /= (float) cameraImageHeight;
                }
            }

            animalJni.setLandmark2D(i, landmarks);
        }

        arKernel.setNativeAnimalData(animalJni);

    }

    public void setHairSegmentMask(int pixelWidth, int pixelHeight, int thumbWidth) {
        if (isReady()) {
            arKernel.setHairSegmentMask(pixelWidth, pixelHeight, thumbWidth);
        }
    }

    /**
     * Replaces makeupParams with the new map, then parses one config for each entry that has a
     * plist path, keyed by its makeup type. Entries that share a makeup type leave a single config
     * in the result.
     */
    private Map<Integer, ARKernelPlistDataInterfaceJNI> buildPlists(HashMap<Integer, MakeupParam> makeupParams) {
        final Map<Integer, ARKernelPlistDataInterfaceJNI> configs = new HashMap<>(16);
        /*保存新的化妆参数*/
        this.makeupParams.clear();
        if (makeupParams != null && !makeupParams.isEmpty()) {
            this.makeupParams.putAll(makeupParams);
        }

        // Parsing holds initLock, so release, which takes the same lock, waits; if release makes
        // the manager unready mid-loop, the partial result is discarded and an empty map is
        // returned.
        synchronized (initLock) {
            for (MakeupParam client : this.makeupParams.values()) {
                if (!isReady()) {
                    configs.clear();
                    break;
                }

                if (client == null || TextUtils.isEmpty(client.getPlistPath())) {
                    continue;
                }

                ARKernelPlistDataInterfaceJNI plistConfig = parsePlist(client.getPlistPath());
                configs.put(client.getMakeupType(), plistConfig);
            }

            return configs;
        }
    }

    /**
     * Parts of type 17 that are currently visible stay visible only for the front camera; hidden
     * ones are never turned on here.
     */
    private void applyPartVisibility(ARKernelPlistDataInterfaceJNI plistData) {
        ARKernelPartControlInterfaceJNI[] controls = plistData.getPartControl();
        if (controls == null || controls.length <= 0) {
            return;
        }

        for (int i = 0; i < controls.length; i++) {
            ARKernelPartControlInterfaceJNI control = controls[i];
            if (control.getPartType() == 17 && control.getPartControlVisible()) {
                control.setPartControlVisible(frontCamera);
            }
        }
    }

    /**
     * 设置AR文字，为空时使用当前文字
     *
     * @param inputText
     */
    public void setArText(String inputText) {
        // Empty input reuses currentText: after "Hi" was set through updateTimeParams,
        // setArText("") writes "Hi" again. The chosen text is also saved in the Bundle for
        // initialize, and if currentText is still null, setInputText ignores it.
        ARKernelPlistDataInterfaceJNI plist2DConfig = plistConfigs.get(144);
        if (isReady()) {
            if (plist2DConfig != null) {
                bundle.putString(AR_TEXT_KEY, TextUtils.isEmpty(inputText) ? currentText : inputText);
                setInputText(plist2DConfig, TextUtils.isEmpty(inputText) ? currentText : inputText);
            }
        }
    }

    /**
     * 释放渲染模型
     * @param plist
     */
    public void releaseConfig(ARKernelPlistDataInterfaceJNI plist) {
        // Releases and deletes one config whenever a kernel object exists, even if not ready.
        // plist must be non-null, background music is not stopped and plistConfigs is not updated.
        if (arKernel != null) {
            plist.release();
            arKernel.deleteConfiguration(plist);
        }
    }

    /**
     * 设置天气和气温文字
     *
     * @param weatherText 天气文字内容
     * @param degreeText  气温文字内容
     */
    public void setWeatherDegree(String weatherText, String degreeText) {
        // Only the 144 config receives weather text, and both strings must be non-empty or
        // setWeatherParams writes nothing.
        final ARKernelPlistDataInterfaceJNI plistConfig = plistConfigs.get(144);
        if (isReady()) {
            if (plistConfig != null) {
                setWeatherParams(plistConfig, weatherText, degreeText);
            }
        }
    }

    /**
     * 设置人体分割蒙版
     *
     * @param pixelWidth  纹理宽
     * @param pixelHeight 纹理长
     * @param imageId     纹理数据
     */
    public void setBodySegmentMask(int pixelWidth, int pixelHeight, int imageId) {
        if (isReady()) {
            arKernel.setBodySegmentMask(pixelWidth, pixelHeight, imageId);
        }
    }

    /**
     * 解析配置文件
     *
     * @param jsonFile 配置文件路径
     * @return 未就绪时返回null
     */
    public ARKernelPlistDataInterfaceJNI parseConfig(String jsonFile) {
        // Returns the parsed config without calling prepare and without adding it to plistConfigs;
        // releaseConfig can free it.
        if (isReady()) {
            return arKernel.parserConfiguration(jsonFile);
        }
        return null;
    }

    /**
     * 设置faceAreaCode参数
     *
     * @param value
     */
    public void setFaceAreaCode(int value) {
        // Writes the value as text to every string parameter of the 144 config whose key starts
        // with faceAreaCode.
        if (!isReady()) {
            return;
        }
        ARKernelPlistDataInterfaceJNI plist2DConfig = plistConfigs.get(144);
        if (isReady()) {
            if (plist2DConfig != null) {
                ARKernelPartControlInterfaceJNI[] partArray = plist2DConfig.getPartControl();
                if (partArray != null && partArray.length > 0) {
                    for (ARKernelPartControlInterfaceJNI partControPart : partArray) {
                        ARKernelParamControlJNI[] paramArray = partControPart.getParamControl();
                        if (paramArray != null && paramArray.length > 0) {
                            for (ARKernelParamControlJNI param : paramArray) {
                                ////参数类型：1：浮点值 2：整数值 3：字符串 4：颜色值
                                if (param.getParamType() == 3) {
                                    ARKernelParamStringControlJNI stringControl = (ARKernelParamStringControlJNI) param;
                                    String paramFlag = stringControl.getStringKey();
                                    if (paramFlag.startsWith("faceAreaCode")) {
                                        setStringParam(stringControl, String.valueOf(value));
                                    }
                                }
                            }
                        }

                    }

                }
            }
        }


    }

    /**
     * 设置预览的尺寸
     *
     * @param previewSize 预览尺寸
     */
    public void setPreviewResolution(MTCamera.ImageSize previewSize) {
        if (isReady()) {
            arKernel.setPreviewSize(previewSize.width, previewSize.height);
        }

    }

    //根据输入图像进行渲染，渲染成功时返回结果纹理
    public int drawFrame(int mirrorCameraTextureId, int resultTextureId, int cameraImageWidth,
                         int cameraImageHeight, int totalRotation, int flipY) {
        // Returns the texture to show: resultTextureId when the kernel drew into it, otherwise
        // mirrorCameraTextureId unchanged, so a caller can display the return value without
        // checking readiness.
        if (isReady() && arKernel.onDrawFrame(mirrorCameraTextureId, resultTextureId, cameraImageWidth,
                cameraImageHeight, totalRotation, flipY)) {
            return resultTextureId;
        }
        return mirrorCameraTextureId;
    }


    /**
     * Set a hashmap of makeup configurations to render.
     *
     * @param makeupParams
     */

    public void setMakeupParams(final HashMap<Integer, MakeupParam> makeupParams) {
        // Shortcut that uses the default face limit, no text, no text editing, levels of -1 (leave
        // unchanged) and no listener.
        applyConfiguration(makeupParams, DEFAULT_MAX_FACE_COUNT, null, false, -1f, -1f, null);
    }

    public void applyConfiguration(final HashMap<Integer, MakeupParam> makeupParams, int maxFaceCount,
                                   final String arText, final boolean canEditText, float makeupLevel, float arBeautyLevel,
                                   CameraContract.CameraController.ModeListener listener) {
        // Saving comes first and runs even when not ready, so the latest configuration wins on the
        // next initialize; the configuration is built and applied only when ready.
        bundle.putSerializable(AR_CONFIG_KEY, makeupParams);
        bundle.putInt(SAVED_MAX_FACE_COUNT_KEY, maxFaceCount);
        bundle.putBoolean(CANEDIT_AR_TEXT_KEY, canEditText);
        bundle.putString(AR_TEXT_KEY, arText);
        bundle.putFloat(SAVED_MAKEUP_LEVEL_KEY, makeupLevel);
        bundle.putFloat(SAVED_AR_BEAUTY_LEVEL_KEY, arBeautyLevel);
        if (!isReady()) {
            return;
        }

        // While this is true, setMakeupLevel and setBeautyLevel are ignored; it is cleared only
        // after applyConfigToKernel returns normally.
        updatingMakeup.set(true);
        final Map<Integer, ARKernelPlistDataInterfaceJNI> configs = buildPlists(makeupParams);
        applyConfigToKernel(configs, maxFaceCount, arText, canEditText, makeupLevel, arBeautyLevel, listener);
        updatingMakeup.set(false);
    }

    /**
     * 设置天气和气温参数
     *
     * @param plistConfig 配置文件的索引
     * @param weatherText 天气文字内容
     * @param degreeText  气温文字内容
     */

    private void setWeatherParams(ARKernelPlistDataInterfaceJNI plistConfig, String weatherText, String degreeText) {
        // Both texts are required, so with either one empty nothing is written and weather and
        // degree never update separately. Keys are matched by prefix on the string parameters of
        // every part.
        if (plistConfig == null || TextUtils.isEmpty(weatherText)
                || TextUtils.isEmpty(degreeText)) {
            return;
        }

        ARKernelPartControlInterfaceJNI[] partControlsArray = plistConfig.getPartControl();
        //如果不存在部件数组，不做操作
        if (partControlsArray != null && partControlsArray.length > 0) {
            for (ARKernelPartControlInterfaceJNI partControlPart : partControlsArray) {
                ARKernelParamControlJNI[] paramArray = partControlPart.getParamControl();
                if (paramArray != null && paramArray.length > 0) {
                    for (ARKernelParamControlJNI param : paramArray) {
                        ////参数类型：1：浮点值 2：整数值 3：字符串 4：颜色值
                        if (param.getParamType() == 3) {
                            ARKernelParamStringControlJNI stringControl = (ARKernelParamStringControlJNI) param;
                            String paramFlag = stringControl.getStringKey();
                            //天气内容
                            if (paramFlag.startsWith(WEATHER_KEY)) {
                                setStringParam(stringControl, weatherText);
                            }
                            //气温内容
                            if (paramFlag.startsWith(DEGREE_KEY)) {
                                setStringParam(stringControl, degreeText);
                            }

                        }
                    }
                }

            }

        }
    }

    /**
     * 设置化妆参数加载到特效中去
     *
     * @param plist    特效内容
     * @param maxCount 最大检测的人脸个数
     */
    private void applyConfigToKernel(final Map<Integer, ARKernelPlistDataInterfaceJNI> plist, int maxCount,
                                     final String arText, final boolean canEditText, float makeupLevel, float arBeautyLevel,
                                     CameraContract.CameraController.ModeListener listener) {
        // Order matters: old GPU data and configs are freed before the new ones are installed,
        // strengths are applied next, then apply flags and layers, and text and levels come last
        // so they act on the final parts.
        if (!isReady()) {
            return;
        }

        arKernel.unloadPart();//卸载特效的GPU资源、渲染数据
        releasePlists(true);
        // A ConcurrentHashMap does not accept null values, so every entry built by buildPlists
        // must carry a parsed config.
        plistConfigs.putAll(plist);
        //根据化妆参数去调整“强度”
        applyMakeupAlpha();
        // With a 148 config present, parts of type 5 and 100 in the 144 config are marked not to
        // apply, after applyMakeupAlpha has marked whole configs to apply.
        if (plistConfigs != null && plistConfigs.get(148) != null) {
            clearApplyFlags();
        }
        //判断是否已经包含了要设置通道的文件
        if (hasFacePlists()) {
            // 重置config数值
            arKernel.reloadPartDefault(); // 还原Config值为默认
            //根据配置文件，调节通道的关系
            if (setupPartLayers()) {
                // Reached only when both 144 and 148 exist. With just 144 or 145, the else branch
                // resets defaults a second time and no per-type layers are set.
                arKernel.reloadPartControl();//应用组件的通道值
            } else {
                // 重置config数值
                arKernel.reloadPartDefault(); // 还原Config值为默认
            }

        } else {

            //按配置类型设置部件通道
            reloadPartLayers();
        }

        // Time and input-text keys are filled only for editable-text effects; the listener
        // receives the version parsed from the INPUT_TEXT key.
        if (canEditText) {
            updateTimeParams(arText, listener);
        }

        // Negative levels, such as the -1 defaults, leave the effect's levels as parsed.
        if (makeupLevel >= 0f) {
            applyMakeupLevel(makeupLevel);
        }
        if (arBeautyLevel >= 0f) {
            applyBeautyLevel(arBeautyLevel);
        }

        // onModeReset fires only when at least one config was built, so an empty configuration
        // does not notify the listener.
        if (plist != null && !plist.isEmpty() && listener != null) {
            listener.onModeReset();
        }
    }


    /**
     * Set makeup beautify level.
     *
     * @param value value of beautify level
     */
    public void setMakeupLevel(float value) {
        // The value is not queued, so a level set during a rebuild is lost unless the makeupLevel
        // passed to applyConfiguration covers it.
        if (updatingMakeup.get()) //化妆参数（强度）设置中
            return;
        applyMakeupLevel(value);
    }

    /**
     * 设置化妆的强度参数(alpha参数)
     *
     * @param plist     plist
     * @param paramFlag 参数
     * @param value     值
     */
    private void setParamAlpha(ARKernelPlistDataInterfaceJNI plist, int paramFlag, float value) {
        // Finds float sliders with the given flag in every part. When
        // BaseRender.isDefaultValueScaled holds for the part, value multiplies the default (0.5 of
        // default 0.6 gives 0.3); otherwise value is used as it is.
        if (plist == null) {
            return;
        }
        ARKernelPartControlInterfaceJNI[] parts = plist.getPartControl();
        if (parts == null || parts.length <= 0) {
            return;
        }
        //遍历特效内容中所有的通道信息
        for (int j = 0; j < parts.length; j++) {
            ARKernelParamControlJNI[] paramArray = parts[j].getParamControl();
            if (paramArray != null && paramArray.length > 0) {
                //通道信息中包含多个参数信息
                for (int i = 0; i < paramArray.length; i++) {
                    if (paramArray[i].getParamType() == 1) {
                        ARKernelParamSliderControlJNI sliderControl = (ARKernelParamSliderControlJNI) paramArray[i];
                        if (sliderControl.getParamFlag() == paramFlag) {
                            if (BaseRender.isDefaultValueScaled(parts[j])) {
                                sliderControl.setCurrentValue(sliderControl.getDefaultValue() * value);
                            } else {
                                sliderControl.setCurrentValue(value);
                            }
                        }
                        sliderControl.dispatch();
                    }
                }
            }
        }
    }


    /**
     * 释放plist数据
     *
     * @param plistData plist的数据模型
     */
    private void releasePlist(final ARKernelPlistDataInterfaceJNI plistData, boolean keepBgm) {
        // With keepBgm false, background music is stopped first. Every call then frees the config
        // and deletes it from the kernel, so the object must not be used afterwards.
        if (plistData != null) {
            if (plistData.hasBGM() && !keepBgm) {
                plistData.stopBGM();
            }
            plistData.release();
            arKernel.deleteConfiguration(plistData);
        }
    }

    /**
     * 通道层次设定
     */
    private void setPartLayer(ARKernelPartControlInterfaceJNI part) {
        // Layer mapping used by setupPartLayers: part types 1 and 14 go to layer 1, types 5 and
        // 100 to layer 2, and any other type to layer 3.
        switch (part.getPartType()) {
            case 1:
            case 14:
                part.setPartControlLayer(1);
                break;
            case 5:
            case 100:
                part.setPartControlLayer(2);
                break;
            default:
                part.setPartControlLayer(3);
        }
    }


    /**
     * 设置AR输入文字及时间相关参数
     */
    public void updateTimeParams(String timeText, CameraContract.CameraController.ModeListener listener) {
        // Fills the string parameters of the 144 config: INPUT_TEXT keys get timeText and
        // TIME_BASE keys get the current local time. One Calendar snapshot is taken before the
        // loop, so all fields come from the same moment.
        ARKernelPlistDataInterfaceJNI plist2DConfig = plistConfigs.get(144);
        if (isReady()) {
            if (plist2DConfig != null) {
                ARKernelPartControlInterfaceJNI[] partArray = plist2DConfig.getPartControl();
                if (partArray != null && partArray.length > 0) {
                    Calendar calendar = Calendar.getInstance();

                    for (int i = 0; i < partArray.length; i++) {
                        ARKernelParamControlJNI[] paramArray = partArray[i].getParamControl();
                        if (paramArray != null && paramArray.length > 0) {
                            for (int j = 0; j < paramArray.length; j++) {
                                //["TYPE_FLOAT","TYPE_INT","TYPE_STRING","TYPE_COLOR"]
                                if (paramArray[j].getParamType() == 3) {
                                    ARKernelParamStringControlJNI stringControl = (ARKernelParamStringControlJNI) paramArray[j];
                                    String paramInfo = stringControl.getStringKey();
                                    if (paramInfo.startsWith(INPUT_TEXT_KEY)) {
                                        // setStringParam skips empty text, yet currentText still
                                        // takes timeText below, so an empty timeText also becomes
                                        // the fallback for setArText.
                                        setStringParam(stringControl, timeText);
                                        // 设置文字
                                        currentText = timeText;
                                        // The number after the last underscore is the mode
                                        // version, so INPUT_TEXT_2 gives 2. A key with no numeric
                                        // tail makes Integer.parseInt throw NumberFormatException.
                                        int VerLoc = paramInfo.lastIndexOf("_");
                                        int version = Integer.parseInt(paramInfo.substring(VerLoc + 1));
                                        if (listener != null) {
                                            listener.onModeSwitched(version);
                                        }
                                        // This keeps an INPUT_TEXT key from also being checked
                                        // against the time keys.
                                        continue;
                                    }
                                    //按key设置时间
                                    switch (paramInfo) {
                                        case TIME_BASE_1_KEY:
                                            setStringParam(stringControl, calendar.get(Calendar.YEAR) + "");
                                            break;
                                        case TIME_BASE_2_KEY:
                                            // Calendar.MONTH counts from 0, hence the +1, so the
                                            // first month shows as 1.
                                            setStringParam(stringControl, (calendar.get(Calendar.MONTH) + 1) + "");
                                            break;

                                        case TIME_BASE_3_KEY:
                                            setStringParam(stringControl, calendar.get(Calendar.DAY_OF_MONTH) + "");
                                            break;

                                        case TIME_BASE_5_KEY:
                                            setStringParam(stringControl, calendar.get(Calendar.HOUR_OF_DAY) + "");
                                            break;
                                        case TIME_BASE_6_KEY:
                                            setStringParam(stringControl, calendar.get(Calendar.MINUTE) + "");
                                            break;
                                        case TIME_BASE_7_KEY:
                                            setStringParam(stringControl, calendar.get(Calendar.SECOND) + "");
                                            break;

                                        //年.月.日
                                        case TIME_BASE_13_KEY:
                                            // The parts are joined with dots and no zero padding,
                                            // so the third day of the fourth month reads as the
                                            // year followed by .4.3.
                                            setStringParam(stringControl, calendar.get(Calendar.YEAR) + "." + (calendar.get(Calendar.MONTH) + 1) + "." + (calendar.get(Calendar.DAY_OF_MONTH)));
                                            break;

                                    }
                                }
                            }
                        }

                    }

                }
            }
        }


    }

    /**
     * placeText is required; temperatureText goes to PLACE_BASE_EN_3 keys and may be empty.
     */
    public void setPlaceText(String placeText, String temperatureText) {
        ARKernelPlistDataInterfaceJNI plist2DConfig = plistConfigs.get(144);
        if (isReady()) {
            if (plist2DConfig != null) {
                setPlaceParams(plist2DConfig, placeText, temperatureText);
            }
        }
    }

    /**
     * 设置输入文字
     *
     * @param inputText 输入文字
     */
    private void setInputText(ARKernelPlistDataInterfaceJNI plistConfig, String inputText) {
        // Writes inputText to every string parameter whose key starts with INPUT_TEXT; unlike
        // updateTimeParams, it changes neither currentText nor any listener.
        if (plistConfig == null || TextUtils.isEmpty(inputText)) {
            return;
        }

        ARKernelPartControlInterfaceJNI[] partControlsArray = plistConfig.getPartControl();
        //如果不存在部件数组，不做操作
        if (partControlsArray == null || partControlsArray.length <= 0) {
            return;
        }

        for (int i = 0; i < partControlsArray.length; i++) {

            ARKernelParamControlJNI[] paramArray = partControlsArray[i].getParamControl();

            if (paramArray == null || paramArray.length <= 0) {
                continue;
            }
            for (int j = 0; j < paramArray.length; j++) {
                if (paramArray[j].getParamType() == 3) {
                    ARKernelParamStringControlJNI stringControl = (ARKernelParamStringControlJNI) paramArray[j];
                    String paramInfo = stringControl.getStringKey();
                    if (paramInfo.startsWith(INPUT_TEXT_KEY)) {
                        setStringParam(stringControl, inputText);
                    }
                }
            }

        }
    }

    /**
     * 设置地点参数
     *
     * @param plistConfig 配置文件的索引
     * @param placeText   地点文字内容
     * @param number      气温数字，为空时使用空格
     */
    private void setPlaceParams(ARKernelPlistDataInterfaceJNI plistConfig, String placeText, String number) {

        if (plistConfig == null || TextUtils.isEmpty(placeText)) {
            return;
        }
        ARKernelPartControlInterfaceJNI[] partControlsArray = plistConfig.getPartControl();
        //如果不存在部件数组，不做操作
        if (partControlsArray == null || partControlsArray.length <= 0) {
            return;
        }
        for (ARKernelPartControlInterfaceJNI partControlPart : partControlsArray) {
            ARKernelParamControlJNI[] paramArray = partControlPart.getParamControl();
            if (paramArray != null && paramArray.length > 0) {
                for (ARKernelParamControlJNI param : paramArray) {
                    ////参数类型：1：浮点值 2：整数值 3：字符串 4：颜色值
                    if (param.getParamType() == 3) {
                        ARKernelParamStringControlJNI stringControl = (ARKernelParamStringControlJNI) param;
                        String paramFlag = stringControl.getStringKey();
                        if (paramFlag.startsWith(PLACE_BASE_EN_1_KEY)) {
                            setStringParam(stringControl, placeText);
                        }

                        if (paramFlag.startsWith(PLACE_BASE_EN_3_KEY)) {
                            // A single space stands in for an empty number because setStringParam
                            // ignores empty strings, so the parameter is still overwritten.
                            setStringParam(stringControl, TextUtils.isEmpty(number) ? " " : number);
                        }
                    }
                }
            }
        }
    }


    /**
     * 设置字符串类型参数的值
     *
     * @param stringControl
     * @param param
     * @return 值为空时返回false
     */
    private boolean setStringParam(ARKernelParamStringControlJNI stringControl, String param) {
        // Null or empty values are not written, and false is returned instead.
        if (!TextUtils.isEmpty(param)) {
            stringControl.setCurrentValue(param);
            stringControl.dispatch();
            return true;
        }
        return false;
    }


    /**
     * 屏幕触控的事件处理
     *
     * @param event
     */
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are shifted into view coordinates before they reach touchTracker: with a view
        // left of 100, a raw x of 110.6 becomes 10.6 and rounds to 11 through the +0.5 truncation.
        Rect viewRect = this.viewRect.get();
        int startX, startY;
        if (viewRect != null) {
            startX = viewRect.left;
            startY = viewRect.top;
        } else {
            startX = startY = 0;
        }

        int pointCount = event.getPointerCount();
        int action = event.getActionMasked();

        // The shift is undone after dispatch because offsetLocation changes the event itself,
        // which other handlers may receive afterwards.
        if (startX != 0 || startY != 0) {
            event.offsetLocation(-startX, -startY);
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
            // Down events report only the pointer that changed, found through getActionIndex; move
            // events carry every pointer, so all of them are forwarded.
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int pointerIndex = event.getActionIndex();
                final int pointerId = event.getPointerId(pointerIndex);
                final int x = (int) (event.getX(pointerIndex) + 0.5f);
                final int y = (int) (event.getY(pointerIndex) + 0.5f);
                touchTracker.onTouch(false, x, y, pointerId);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                for (int i = 0; i < pointCount; i++) {
                    final int pointerId = event.getPointerId(i);
                    final int x = (int) (event.getX(i) + 0.5f);
                    final int y = (int) (event.getY(i) + 0.5f);
                    touchTracker.onTouch(false, x, y, pointerId);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            // Cancel is handled like lifting the pointer, passing true to touchTracker.
            case MotionEvent.ACTION_CANCEL: {
                final int pointerIndex = event.getActionIndex();
                final int pointerId = event.getPointerId(pointerIndex);
                final int x = (int) (event.getX(pointerIndex) + 0.5f);
                final int y = (int) (event.getY(pointerIndex) + 0.5f);
                touchTracker.onTouch(true, x, y, pointerId);
                break;
            }
        }

        if (startX != 0 || startY != 0) {
            event.offsetLocation(startX, startY);
        }

        // The event is consumed whatever its action.
        return true;
    }

    public void initContext(Context context) {
        if (context == null) {
            return;
        }
        // Global kernel setup: the application context is used rather than the one passed in,
        // internal log level is set to 0, and a built-in directory name is given.
        ARKernelGlobalInterfaceJNI.setContext(context.getApplicationContext());
        ARKernelGlobalInterfaceJNI.setInternalLogLevel(0);
        ARKernelGlobalInterfaceJNI.setBuiltinDirectory("ARKernelBuiltin");
    }

    /**
     * 设置单个makeup 的强度，类型22时作用于类型5到9
     */
    public void setMakeupAlpha(int makeupType, float value) {
        // Type 22 acts as a group: it sets the same alpha on types 5 through 9 and skips any that
        // are not configured. The alpha is also stored on MakeupParam, so a later applyMakeupAlpha
        // over these objects reuses it; this is not gated by isReady.
        if (makeupType == 22) {
            for (int i = 5; i <= 9; i++) {
                MakeupParam param = makeupParams.get(i);
                if (param != null) {
                    param.setAlpha(value);
                    setParamAlpha(plistConfigs.get(i), 4106, value);
                }
            }
        } else {
            MakeupParam param = makeupParams.get(makeupType);
            if (param != null) {
                param.setAlpha(value);
                setParamAlpha(plistConfigs.get(makeupType), 4106, value);
            }
        }
    }


    public void setBeautyLevel(float level) {
        // Skipped during applyConfiguration, like setMakeupLevel, and not gated by isReady; with
        // no 148 config it does nothing.
        if (updatingMakeup.get()) return;
        applyBeautyLevel(level);
    }

    /**
     * Turns off apply for part types 5 and 100 of the 144 config, and other parts keep their
     * state. applyConfigToKernel calls it only when a 148 config is loaded.
     */
    public void clearApplyFlags() {
        ARKernelPlistDataInterfaceJNI plist2DConfig = plistConfigs.get(144);
        if (plist2DConfig == null)
            return;

        ARKernelPartControlInterfaceJNI[] partArray = plist2DConfig.getPartControl();
        for (ARKernelPartControlInterfaceJNI part : partArray) {
            if (part.getPartType() == 5) {
                part.setApply(false);
            } else if (part.getPartType() == 100) {
                part.setApply(false);
           }
        }

    }
}
