/*
 * Mutable camera screen state: facing, capture and ratio modes, flash, face data, screen geometry
 * and a web entity that selects the protocol. It is Serializable, but the fields holding Android
 * Uri, Rect, RectF and Point values are transient and come back null after deserialization. Nearly
 * every accessor just reads or writes one field. The protocol checks derive from the web entity,
 * setCameraMode also reports to ActivityTracker, and isTakePictureMirror combines the camera id
 * with the stored mirror setting.
 */
package com.elrovio.camera.mvp;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera.CameraInfo;
import android.net.Uri;

import com.elrovio.camera.selector.DeviceSizeSelector;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.util.CameraSettingUtil;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebEntity;

import app.beauty.pref.ActivityTracker;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 相机预览等的一些参数
 */

public class CameraParamsModel implements Serializable {

    /**
     * A fixed id lets instances written earlier still deserialize after compatible field changes,
     * instead of failing on a recomputed id.
     */
    private static final long serialVersionUID = 1212312424983L;

    /**
     * 相机头数：前or后置
     */
    private int cameraId = CameraInfo.CAMERA_FACING_BACK;

    /**
     * 是否快速连拍
     */
    private boolean isFastCapture = false;

    /**
     * 图片大小比例
     */
    private int pictureRatio = 3;

    /**
     * Starts false; only setAddLighten changes it.
     */
    private boolean isAddLighten = false;

    /**
     * 预览大小
     */
    private
    @DeviceSizeSelector.SizeMode
    int previewQuality;

    /**
     * 当前人脸数
     */
    private int faceCount = 0;

    /**
     * 是否第一次进入
     */
    private boolean firstIn = true;


    /**
     * 相机属性状态
     */
    private
    @CameraConstants.FlashModeDef
    int cameraState;

    /**
     * 保存uri
     */
    private transient Uri saveUri;

    /**
     * 闪灯模式
     */
    private String flashMode = "off";
    /**
     * Held as a raw int that starts at zero; nothing here interprets it.
     */
    private int cameraButtonLocation;
    /**
     * 相机权限状态
     */
    private @CameraConstants.CaptureModeDef
    int permissionState = 0;

    /**
     * 相机模式
     */
    private @CameraConstants.RatioModeDef
    int cameraMode = 0;

    /**
     * 判断是否需要展示骨骼tips
     */
    private boolean needShowSkeletonTips = true;

    /**
     * 是否有Skeleton按钮
     */
    private boolean hasSkeleton = false;

    /**
     * 有效触摸区域
     */
    private transient Rect validTouchRect;

    /**
     * 人脸区域
     */
    private transient ArrayList<RectF> faceRect;

    /**
     * 拍摄方向
     */
    private boolean isOratation;

    /**
     * Webentity的协议
     */
    private WebEntity webEntity;

    /**
     * 屏幕宽
     */
    private int screenWidth;

    /**
     * 屏幕高
     */
    private int screenHeight;

    /**
     * 屏幕尺寸
     */
    private transient Point screenSizePoint;

    /**
     * 加镜Gif的native数据指针
     */
    private long nativeGifInstance;

    /**
     * 加镜Gif数量
     */
    private int gifNumberInCamera;

    /**
     * 前置摄像头是否开启身体检测
     */
    private boolean isFrontCameraStartBodyDetect;

    /**
     * 上一次是否为Giphy
     */
    private boolean lastIsGiphy = false;

    /**
     * 矫正角度
     */
    private int pictureAngle;

    /**
     * 有效点
     */
    private transient Point validPoint;

    /**
     * 是否是截图
     */
    private boolean isCapture;

    /**
     * Gif删除区域
     */
    private transient Rect gifDeleteRect;

    /**
     * 是否使用现实
     */
    private boolean involveReality;

    /**
     * 裁剪值
     */
    private String cropValue;

    /**
     * 是否支持双指缩放,默认支持
     */
    private boolean isPinchZoomEnabled = true;

    /**
     * 是否显示ArGiphy弹窗
     */
    private boolean isShowArGiphyDialog = false;

    /**
     * 是否是gif协议
     */
    private boolean isGiphyProtocol = false;

    /**
     * ar 搜索框的状态
     */
    private int arSearchLayoutState = 0;

    /**
     * ar 搜索的高度状态
     */
    private int arSearchHeightState = 0;

    /**
     * ar搜索页高度
     */
    private int arContainerHeight = 0;

    /**
     * Null until setArGiphySearchKey is called.
     */
    private String arGiphySearchKey;

    /**
     * ar mode
     */
    private int currentArMode  = 2 ;

    /**
     * 是否选择了ar搜索素材
     */
    private boolean isSelectArSearchMaterial  = false ;

    /**
     * 普通图片比例
     */
    private int normalPictureRatio = -1;

    /**
     * 当前导出值
     */
    private int currentExportValue = 0;

    /**
     * 切换摄像头
     */
    private boolean isSwitchCamera = false;

    /**
     * 当前选中效果
     */
    private int currentSelectEffect = 1;

    /**
     * False until set; it is not initialized explicitly.
     */
    private boolean isShowGiphyBeforeSwitchMode;

    /**
     * Null until set, and read only through its getter.
     */
    private String otherPageJump;

    /**
     * Starts at 0 and is never derived from other fields.
     */
    public int getArContainerHeight() {
        return arContainerHeight;
    }

    public String getArGiphySearchKey() {
        return arGiphySearchKey;
    }

    public int getArSearchHeightState() {
        return arSearchHeightState;
    }

    public int getArSearchLayoutState() {
        return arSearchLayoutState;
    }

    /**
     * Backed by a field declared at the end of the class, which starts at 0.
     */
    public int getArTipType() {
        return arTipType;
    }

    public int getCameraButtonLocation() {
        return cameraButtonLocation;
    }

    /**
     * Defaults to the back camera; isTakePictureMirror compares it with the front-facing id.
     */
    public int getCameraId() {
        return cameraId;
    }

    /**
     * Starts at 0; only setCameraMode changes it.
     */
    public int getCameraMode() {
        return cameraMode;
    }

    public int getCameraState() {
        return cameraState;
    }

    public String getCropValue() {
        return cropValue;
    }

    /**
     * Returns 2 until setCurrentArMode changes it.
     */
    public int getCurrentArMode() {
        return currentArMode;
    }

    /**
     * Returns 0 until setCurrentExportValue is called.
     */
    public int getCurrentExportValue() {
        return currentExportValue;
    }

    /**
     * Returns 1 until a selection is stored.
     */
    public int getCurrentSelectEffect() {
        return currentSelectEffect;
    }

    public int getFaceCount() {
        return faceCount;
    }

    /**
     * Returns the stored list itself, so edits made by the caller change this model; it is null
     * until set and after deserialization.
     */
    public ArrayList<RectF> getFaceRect() {
        return faceRect;
    }

    /**
     * Starts as "off"; setFlashMode stores any string, including null.
     */
    public String getFlashMode() {
        return flashMode;
    }

    /**
     * Transient like the other Rect fields, so it is null after deserialization.
     */
    public Rect getGifDeleteRect() {
        return gifDeleteRect;
    }

    /**
     * Stored independently of nativeGifInstance; nothing here keeps the two in step.
     */
    public int getGifNumberInCamera() {
        return gifNumberInCamera;
    }

    /**
     * The model only carries this number; it never allocates or frees what the number refers to.
     */
    public long getNativeGifInstance() {
        return nativeGifInstance;
    }

    /**
     * Returns -1 until setNormalPictureRatio is called, unlike pictureRatio, which starts at 3.
     */
    public int getNormalPictureRatio() {
        return normalPictureRatio;
    }

    public String getOtherPageJump() {
        return otherPageJump;
    }

    /**
     * Starts at 0, a value that showPermissionStateDialog in BaseActivityCamera does not handle.
     */
    public int getPermissionState() {
        return permissionState;
    }

    public int getPictureAngle() {
        return pictureAngle;
    }

    /**
     * Starts at 3; setPictureRatio accepts any int.
     */
    public int getPictureRatio() {
        return pictureRatio;
    }

    /**
     * previewQuality has no initializer, so it reads 0 until set.
     */
    public int getPreviewQuality() {
        return previewQuality;
    }

    /**
     * Transient, so it is null after deserialization until set again.
     */
    public Uri getSaveUri() {
        return saveUri;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    /**
     * Stored separately from screenWidth and screenHeight; setting one does not update the others.
     */
    public Point getScreenSizePoint() {
        return screenSizePoint;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public Point getValidPoint() {
        return validPoint;
    }

    /**
     * Transient; null until set and after deserialization.
     */
    public Rect getValidTouchRect() {
        return validTouchRect;
    }

    public WebEntity getWebEntity() {
        return webEntity;
    }

    public boolean isAddLighten() {
        return isAddLighten;
    }

    /**
     * A null entity gives false; otherwise the entity's mode is compared ignoring case, so "AR"
     * also matches.
     */
    public boolean isArProtocol() {
        return getWebEntity() != null && "ar".equalsIgnoreCase(getWebEntity().getMode());
    }

    public boolean isCapture() {
        return isCapture;
    }

    /**
     * Unlike isArProtocol, this tests the host; with the literal on the left, a null host yields
     * false rather than throwing.
     */
    public boolean isComicProtocol() {
        return getWebEntity() != null && "datoutie".equalsIgnoreCase(getWebEntity().getHost());
    }

    public boolean isFastCapture() {
        return isFastCapture;
    }

    /**
     * Starts true; setFirstIn is the only way it becomes false.
     */
    public boolean isFirstIn() {
        return firstIn;
    }

    public boolean isFrontCameraStartBodyDetect() {
        return isFrontCameraStartBodyDetect;
    }

    public boolean isGiphyProtocol() {
        return isGiphyProtocol;
    }

    public boolean isHasSkeleton() {
        return hasSkeleton;
    }

    public boolean isInvolveReality() {
        return involveReality;
    }

    public boolean isLastIsGiphy() {
        return lastIsGiphy;
    }

    /**
     * Same host test as isComicProtocol, with a different literal.
     */
    public boolean isMovieProtocol() {
        return getWebEntity() != null && "movie".equalsIgnoreCase(getWebEntity().getHost());
    }

    /**
     * Starts true until setNeedShowSkeletonTips clears it.
     */
    public boolean isNeedShowSkeletonTips() {
        return needShowSkeletonTips;
    }

    public boolean isOratation() {
        return isOratation;
    }

    /**
     * Zoom is enabled by default, so this starts true.
     */
    public boolean isPinchZoomEnabled() {
        return isPinchZoomEnabled;
    }

    /**
     * Always true; no field affects it.
     */
    public boolean isRealTimeEffect() {
        return true;
    }

    public boolean isSelectArSearchMaterial() {
        return isSelectArSearchMaterial;
    }

    /**
     * Reads a field declared at the end of the class; false until set.
     */
    public boolean isShowArGiphy() {
        return isShowArGiphy;
    }

    public boolean isShowArGiphyDialog() {
        return isShowArGiphyDialog;
    }

    /**
     * False until setShowFragment is called; the field has no initializer.
     */
    public boolean isShowFragment() {
        return isShowFragment;
    }

    public boolean isShowGiphyBeforeSwitchMode() {
        return isShowGiphyBeforeSwitchMode;
    }

    /**
     * Starts false; only setSwitchCamera changes it.
     */
    public boolean isSwitchCamera() {
        return isSwitchCamera;
    }

    /**
     * Mirrors only for the front camera, and only while the mirror setting is off.
     */
    public boolean isTakePictureMirror() {
        // The setting is read through CameraSettingUtil on every call, so no copy cached here can
        // go stale.
        return getCameraId() == CameraInfo.CAMERA_FACING_FRONT &&
                !CameraSettingUtil.isMirrorOpened(BaseApplication.getApplication());
    }

    /**
     * Same host test with another literal; at most one of the comic, movie and video checks can
     * hold for one entity, since each needs a different host.
     */
    public boolean isVideoProtocol() {
        return getWebEntity() != null && "video".equalsIgnoreCase(getWebEntity().getHost());
    }

    public void setAddLighten(boolean addLighten) {
        isAddLighten = addLighten;
    }

    public void setArContainerHeight(int arContainerHeight) {
        this.arContainerHeight = arContainerHeight;
    }

    public void setArGiphySearchKey(String arGiphySearchKey) {
        this.arGiphySearchKey = arGiphySearchKey;
    }

    public void setArSearchHeightState(int arSearchHeightState) {
        this.arSearchHeightState = arSearchHeightState;
    }

    public void setArSearchLayoutState(int arSearchLayoutState) {
        this.arSearchLayoutState = arSearchLayoutState;
    }

    public void setArTipType(int arTipType) {
        this.arTipType = arTipType;
    }

    public void setCameraButtonLocation(int cameraButtonLocation) {
        this.cameraButtonLocation = cameraButtonLocation;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    /**
     * Any int is stored; nothing here checks it against RatioModeDef.
     */
    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
        // Runs after the assignment, so code reading this model during the call sees the new mode;
        // this is the only setter with a side effect.
        ActivityTracker.onCameraModeChanged(this.cameraMode);
    }

    public void setCameraState(int cameraState) {
        this.cameraState = cameraState;
    }

    public void setCapture(boolean capture) {
        isCapture = capture;
    }

    public void setCropValue(String cropValue) {
        this.cropValue = cropValue;
    }

    public void setCurrentArMode(int currentArMode) {
        this.currentArMode = currentArMode;
    }

    public void setCurrentExportValue(int currentExportValue) {
        this.currentExportValue = currentExportValue;
    }

    public void setCurrentSelectEffect(int currentSelectEffect) {
        this.currentSelectEffect = currentSelectEffect;
    }

    public void setFaceCount(int faceCount) {
        this.faceCount = faceCount;
    }

    /**
     * Stores the caller's list without copying it.
     */
    public void setFaceRect(ArrayList<RectF> faceRect) {
        this.faceRect = faceRect;
    }

    public void setFastCapture(boolean fastCapture) {
        isFastCapture = fastCapture;
    }

    public void setFirstIn(boolean firstIn) {
        this.firstIn = firstIn;
    }

    /**
     * No check against known flash modes is made here.
     */
    public void setFlashMode(String flashMode) {
        this.flashMode = flashMode;
    }

    public void setFrontCameraStartBodyDetect(boolean frontCameraStartBodyDetect) {
        isFrontCameraStartBodyDetect = frontCameraStartBodyDetect;
    }

    public void setGifDeleteRect(Rect gifDeleteRect) {
        this.gifDeleteRect = gifDeleteRect;
    }

    public void setGifNumberInCamera(int gifNumberInCamera) {
        this.gifNumberInCamera = gifNumberInCamera;
    }

    public void setGiphyProtocol(boolean giphyProtocol) {
        isGiphyProtocol = giphyProtocol;
    }

    public void setHasSkeleton(boolean hasSkeleton) {
        this.hasSkeleton = hasSkeleton;
    }

    public void setInvolveReality(boolean involveReality) {
        this.involveReality = involveReality;
    }

    public void setLastIsGiphy(boolean lastIsGiphy) {
        this.lastIsGiphy = lastIsGiphy;
    }

    /**
     * Accepts any value, including zero, without checking it.
     */
    public void setNativeGifInstance(long nativeGifInstance) {
        this.nativeGifInstance = nativeGifInstance;
    }

    public void setNeedShowSkeletonTips(boolean needShowSkeletonTips) {
        this.needShowSkeletonTips = needShowSkeletonTips;
    }

    public void setNormalPictureRatio(int normalPictureRatio) {
        this.normalPictureRatio = normalPictureRatio;
    }

    public void setOratation(boolean oratation) {
        isOratation = oratation;
    }

    public void setOtherPageJump(String otherPageJump) {
        this.otherPageJump = otherPageJump;
    }

    /**
     * Any int is accepted; nothing here checks the value against CaptureModeDef.
     */
    public void setPermissionState(int permissionState) {
        this.permissionState = permissionState;
    }

    public void setPictureAngle(int pictureAngle) {
        this.pictureAngle = pictureAngle;
    }

    public void setPictureRatio(int pictureRatio) {
        this.pictureRatio = pictureRatio;
    }

    public void setPinchZoomEnabled(boolean pinchZoomEnabled) {
        isPinchZoomEnabled = pinchZoomEnabled;
    }

    public void setPreviewQuality(int previewQuality) {
        this.previewQuality = previewQuality;
    }

    /**
     * The Uri does not survive serialization, because the field is transient.
     */
    public void setSaveUri(Uri saveUri) {
        this.saveUri = saveUri;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenSizePoint(Point screenSizePoint) {
        this.screenSizePoint = screenSizePoint;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setSelectArSearchMaterial(boolean selectArSearchMaterial) {
        isSelectArSearchMaterial = selectArSearchMaterial;
    }

    public void setShowArGiphy(boolean showArGiphy) {
        isShowArGiphy = showArGiphy;
    }

    public void setShowArGiphyDialog(boolean showArGiphyDialog) {
        isShowArGiphyDialog = showArGiphyDialog;
    }

    public void setShowFragment(boolean showFragment) {
        isShowFragment = showFragment;
    }

    public void setShowGiphyBeforeSwitchMode(boolean showGiphyBeforeSwitchMode) {
        isShowGiphyBeforeSwitchMode = showGiphyBeforeSwitchMode;
    }

    public void setSwitchCamera(boolean switchCamera) {
        isSwitchCamera = switchCamera;
    }

    public void setValidPoint(Point validPoint) {
        this.validPoint = validPoint;
    }

    public void setValidTouchRect(Rect validTouchRect) {
        this.validTouchRect = validTouchRect;
    }

    /**
     * Replacing or clearing the entity changes every protocol check at once, since they read it on
     * each call.
     */
    public void setWebEntity(WebEntity webEntity) {
        this.webEntity = webEntity;
    }

    /**
     * ar提示类型
     */
    private int arTipType = 0;


    /**
     * Declared after the accessors that use it; Java field order does not affect methods.
     */
    private boolean isShowArGiphy = false;
    private boolean isShowFragment;
}
