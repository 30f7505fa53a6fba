package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * Binding of the camera screen layout camera_mvp_activity: one public field per view with an id, the included top bar and the view stubs.
 */
public abstract class CameraFragmentBaseBinding extends ViewDataBinding {
    @NonNull
    public final com.drarerix.came.widget.UpDownSeekBar arMakeupSeekBar;
    @NonNull
    public final android.support.constraint.ConstraintLayout arPopContainer;
    @NonNull
    public final android.widget.ImageView arPopView;
    @NonNull
    public final android.widget.RelativeLayout bottomFragmentContainer;
    @NonNull
    public final com.elrovio.camera.BreathePointView bpvRecordingProgress;
    @NonNull
    public final com.elrovio.camera.CameraSwitchTab cameraSwitchTab;
    @NonNull
    public final android.widget.LinearLayout cameraTableNew;
    @NonNull
    public final android.widget.CheckBox cbArBeauty;
    @NonNull
    public final android.widget.CheckBox cbArMarkup;
    @NonNull
    public final com.elrovio.camera.facerecognition.FaceDetectView faceDetectView;
    @NonNull
    public final android.widget.FrameLayout flArCoreContainer;
    @NonNull
    public final android.view.View idCardCover;
    @NonNull
    public final android.widget.RelativeLayout imageContainer;
    @NonNull
    public final android.view.View interceptView;
    @NonNull
    public final android.widget.ImageView ivAlbumAnimation;
    @NonNull
    public final com.drarerix.came.widget.PressImageView ivArgiphyDelete;
    @NonNull
    public final com.drarerix.came.widget.PressImageView ivDeleteVideo;
    @NonNull
    public final android.widget.ImageView ivMontageFaceRect;
    @NonNull
    public final com.drarerix.came.widget.PressImageView ivVideoFinish;
    @NonNull
    public final android.widget.ImageView lastFrameImage;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView lavArCore;
    @NonNull
    public final android.widget.LinearLayout llArIcContainer;
    @NonNull
    public final android.widget.LinearLayout llMakeupLevel;
    @NonNull
    public final android.widget.LinearLayout llMontageDressTip;
    @NonNull
    public final android.widget.ProgressBar loadingDialog;
    @NonNull
    public final com.elrovio.camera.CameraButton mCameraButton;
    @NonNull
    public final android.databinding.ViewStubProxy mCancelArTip;
    @NonNull
    public final android.widget.CheckBox mCbArDiySwitch;
    @NonNull
    public final android.widget.CheckBox mCbArMusic;
    @NonNull
    public final com.drarerix.came.widget.BreathVerticalSeekBar mExportSb;
    @NonNull
    public final com.elrovio.camera.SimpleFaceView mFaceView;
    @NonNull
    public final android.view.View mFastPictureAnimView;
    @NonNull
    public final android.widget.RelativeLayout mFlBottomBar;
    @NonNull
    public final com.elrovio.camera.mvp.SimpleFocusView mFocusView;
    @NonNull
    public final android.widget.ImageView mIvAr;
    @NonNull
    public final com.drarerix.came.widget.IconFrontView mIvFilter;
    @NonNull
    public final com.drarerix.came.widget.IconFrontView mIvMovieFilter;
    @NonNull
    public final android.databinding.ViewStubProxy mLlBeautyTips;
    @NonNull
    public final com.renvozo.library.camera.MTCameraLayout mMTCameraLayout;
    @NonNull
    public final CameraBindingBase cameraFragmentTop;
    @NonNull
    public final com.renvozo.ratiorelativelayout.RatioRelativeLayout mRlCameraBar;
    @NonNull
    public final com.renvozo.ratiorelativelayout.RatioRelativeLayout rootLayout;
    @NonNull
    public final android.widget.RelativeLayout mRlViewPort;
    @NonNull
    public final android.view.View mSurfaceLayout;
    @NonNull
    public final android.databinding.ViewStubProxy mTimingIV;
    @NonNull
    public final android.widget.TextView mTvArId;
    @NonNull
    public final android.widget.TextView mTvInputFps;
    @NonNull
    public final com.drarerix.came.widget.PressAutoFitTextView mTvMontageAlbum;
    @NonNull
    public final android.widget.TextView mTvOutputFps;
    @NonNull
    public final android.view.View mVClickBarrier;
    @NonNull
    public final android.databinding.ViewStubProxy mVFillLight;
    @NonNull
    public final android.view.View mVWhiteCover;
    @NonNull
    public final android.databinding.ViewStubProxy mVideo2GifTip;
    @NonNull
    public final com.drarerix.came.widget.PressImageView montageBack;
    @NonNull
    public final android.widget.FrameLayout montageDressUpEnter;
    @NonNull
    public final android.view.View montageEnterRedDot;
    @NonNull
    public final android.widget.FrameLayout montageFragmentContainer;
    @NonNull
    public final android.widget.TextView movingAverageTip;
    @NonNull
    public final android.widget.FrameLayout movingFragmentContainer;
    @NonNull
    public final android.widget.FrameLayout mvFragment;
    @NonNull
    public final com.drarerix.came.widget.PressImageView pivH5;
    @NonNull
    public final android.widget.ImageView popViewIndicatorLeft;
    @NonNull
    public final com.drarerix.came.widget.PressImageView pvCamera;
    @NonNull
    public final android.widget.ImageView redDot;
    @NonNull
    public final android.widget.RelativeLayout rlAlbumMask;
    @NonNull
    public final com.renvozo.ratiorelativelayout.RatioRelativeLayout rlArContainer;
    @NonNull
    public final com.renvozo.ratiorelativelayout.RatioRelativeLayout rlArCoreTips;
    @NonNull
    public final android.widget.RelativeLayout rlArMakeup;
    @NonNull
    public final android.widget.RelativeLayout rlArSearchFragmentContainer;
    @NonNull
    public final android.widget.RelativeLayout rlCameraAnimationView;
    @NonNull
    public final android.widget.RelativeLayout rlGiphyFragmentContainer;
    @NonNull
    public final android.widget.RelativeLayout rlMovieContainer;
    @NonNull
    public final com.drarerix.came.widget.VerticalSeekBarWrapper seekBarContainer2;
    @NonNull
    public final android.widget.Space spCenter;
    @NonNull
    public final android.widget.TextView tvArCoreTips;
    @NonNull
    public final android.widget.TextView tvArLevelTips;
    @NonNull
    public final android.widget.TextView tvCameraTips;
    @NonNull
    public final com.elrovio.camera.widget.BreathTextView tvCollectTips;
    @NonNull
    public final android.widget.TextView tvMontageNoFaceTip;
    @NonNull
    public final android.widget.TextView tvMontageSave;
    @NonNull
    public final android.databinding.ViewStubProxy tvNoSupportVideo;
    @NonNull
    public final android.view.View vAlbumMask;
    @NonNull
    public final android.view.View vArCoreClickBarrier;
    @NonNull
    public final android.view.View vBlackCover;
    @NonNull
    public final android.view.View vBottomClickBarrier;
    @NonNull
    public final android.view.View vLineNew;
    @NonNull
    public final android.view.View vpClickBarrier;
    @NonNull
    public final android.databinding.ViewStubProxy vsArCorePaint;
    @NonNull
    public final android.databinding.ViewStubProxy vsArHelp;
    @NonNull
    public final android.databinding.ViewStubProxy vsEditText;
    @NonNull
    public final android.view.View vsFilterExplain;
    @NonNull
    public final android.databinding.ViewStubProxy vsLeftFreeCount;
    @NonNull
    public final android.databinding.ViewStubProxy vsLocation;
    @NonNull
    public final android.databinding.ViewStubProxy vsMovieGuide;
    @NonNull
    public final android.databinding.ViewStubProxy vsPaidFilter;

    protected CameraFragmentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            com.drarerix.came.widget.UpDownSeekBar arMakeupSeekBar,
            android.support.constraint.ConstraintLayout arPopContainer,
            android.widget.ImageView arPopView,
            android.widget.RelativeLayout bottomFragmentContainer,
            com.elrovio.camera.BreathePointView bpvRecordingProgress,
            com.elrovio.camera.CameraSwitchTab cameraSwitchTab,
            android.widget.LinearLayout cameraTableNew,
            android.widget.CheckBox cbArBeauty,
            android.widget.CheckBox cbArMarkup,
            com.elrovio.camera.facerecognition.FaceDetectView faceDetectView,
            android.widget.FrameLayout flArCoreContainer,
            android.view.View idCardCover,
            android.widget.RelativeLayout imageContainer,
            android.view.View interceptView,
            android.widget.ImageView ivAlbumAnimation,
            com.drarerix.came.widget.PressImageView ivArgiphyDelete,
            com.drarerix.came.widget.PressImageView ivDeleteVideo,
            android.widget.ImageView ivMontageFaceRect,
            com.drarerix.came.widget.PressImageView ivVideoFinish,
            android.widget.ImageView lastFrameImage,
            com.airbnb.lottie.LottieAnimationView lavArCore,
            android.widget.LinearLayout llArIcContainer,
            android.widget.LinearLayout llMakeupLevel,
            android.widget.LinearLayout llMontageDressTip,
            android.widget.ProgressBar loadingDialog,
            com.elrovio.camera.CameraButton mCameraButton,
            android.databinding.ViewStubProxy mCancelArTip,
            android.widget.CheckBox mCbArDiySwitch,
            android.widget.CheckBox mCbArMusic,
            com.drarerix.came.widget.BreathVerticalSeekBar mExportSb,
            com.elrovio.camera.SimpleFaceView mFaceView,
            android.view.View mFastPictureAnimView,
            android.widget.RelativeLayout mFlBottomBar,
            com.elrovio.camera.mvp.SimpleFocusView mFocusView,
            android.widget.ImageView mIvAr,
            com.drarerix.came.widget.IconFrontView mIvFilter,
            com.drarerix.came.widget.IconFrontView mIvMovieFilter,
            android.databinding.ViewStubProxy mLlBeautyTips,
            com.renvozo.library.camera.MTCameraLayout mMTCameraLayout,
            CameraBindingBase cameraFragmentTop,
            com.renvozo.ratiorelativelayout.RatioRelativeLayout mRlCameraBar,
            com.renvozo.ratiorelativelayout.RatioRelativeLayout rootLayout,
            android.widget.RelativeLayout mRlViewPort,
            android.view.View mSurfaceLayout,
            android.databinding.ViewStubProxy mTimingIV,
            android.widget.TextView mTvArId,
            android.widget.TextView mTvInputFps,
            com.drarerix.came.widget.PressAutoFitTextView mTvMontageAlbum,
            android.widget.TextView mTvOutputFps,
            android.view.View mVClickBarrier,
            android.databinding.ViewStubProxy mVFillLight,
            android.view.View mVWhiteCover,
            android.databinding.ViewStubProxy mVideo2GifTip,
            com.drarerix.came.widget.PressImageView montageBack,
            android.widget.FrameLayout montageDressUpEnter,
            android.view.View montageEnterRedDot,
            android.widget.FrameLayout montageFragmentContainer,
            android.widget.TextView movingAverageTip,
            android.widget.FrameLayout movingFragmentContainer,
            android.widget.FrameLayout mvFragment,
            com.drarerix.came.widget.PressImageView pivH5,
            android.widget.ImageView popViewIndicatorLeft,
            com.drarerix.came.widget.PressImageView pvCamera,
            android.widget.ImageView redDot,
            android.widget.RelativeLayout rlAlbumMask,
            com.renvozo.ratiorelativelayout.RatioRelativeLayout rlArContainer,
            com.renvozo.ratiorelativelayout.RatioRelativeLayout rlArCoreTips,
            android.widget.RelativeLayout rlArMakeup,
            android.widget.RelativeLayout rlArSearchFragmentContainer,
            android.widget.RelativeLayout rlCameraAnimationView,
            android.widget.RelativeLayout rlGiphyFragmentContainer,
            android.widget.RelativeLayout rlMovieContainer,
            com.drarerix.came.widget.VerticalSeekBarWrapper seekBarContainer2,
            android.widget.Space spCenter,
            android.widget.TextView tvArCoreTips,
            android.widget.TextView tvArLevelTips,
            android.widget.TextView tvCameraTips,
            com.elrovio.camera.widget.BreathTextView tvCollectTips,
            android.widget.TextView tvMontageNoFaceTip,
            android.widget.TextView tvMontageSave,
            android.databinding.ViewStubProxy tvNoSupportVideo,
            android.view.View vAlbumMask,
            android.view.View vArCoreClickBarrier,
            android.view.View vBlackCover,
            android.view.View vBottomClickBarrier,
            android.view.View vLineNew,
            android.view.View vpClickBarrier,
            android.databinding.ViewStubProxy vsArCorePaint,
            android.databinding.ViewStubProxy vsArHelp,
            android.databinding.ViewStubProxy vsEditText,
            android.view.View vsFilterExplain,
            android.databinding.ViewStubProxy vsLeftFreeCount,
            android.databinding.ViewStubProxy vsLocation,
            android.databinding.ViewStubProxy vsMovieGuide,
            android.databinding.ViewStubProxy vsPaidFilter) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arMakeupSeekBar = arMakeupSeekBar;
        this.arPopContainer = arPopContainer;
        this.arPopView = arPopView;
        this.bottomFragmentContainer = bottomFragmentContainer;
        this.bpvRecordingProgress = bpvRecordingProgress;
        this.cameraSwitchTab = cameraSwitchTab;
        this.cameraTableNew = cameraTableNew;
        this.cbArBeauty = cbArBeauty;
        this.cbArMarkup = cbArMarkup;
        this.faceDetectView = faceDetectView;
        this.flArCoreContainer = flArCoreContainer;
        this.idCardCover = idCardCover;
        this.imageContainer = imageContainer;
        this.interceptView = interceptView;
        this.ivAlbumAnimation = ivAlbumAnimation;
        this.ivArgiphyDelete = ivArgiphyDelete;
        this.ivDeleteVideo = ivDeleteVideo;
        this.ivMontageFaceRect = ivMontageFaceRect;
        this.ivVideoFinish = ivVideoFinish;
        this.lastFrameImage = lastFrameImage;
        this.lavArCore = lavArCore;
        this.llArIcContainer = llArIcContainer;
        this.llMakeupLevel = llMakeupLevel;
        this.llMontageDressTip = llMontageDressTip;
        this.loadingDialog = loadingDialog;
        this.mCameraButton = mCameraButton;
        this.mCancelArTip = mCancelArTip;
        this.mCbArDiySwitch = mCbArDiySwitch;
        this.mCbArMusic = mCbArMusic;
        this.mExportSb = mExportSb;
        this.mFaceView = mFaceView;
        this.mFastPictureAnimView = mFastPictureAnimView;
        this.mFlBottomBar = mFlBottomBar;
        this.mFocusView = mFocusView;
        this.mIvAr = mIvAr;
        this.mIvFilter = mIvFilter;
        this.mIvMovieFilter = mIvMovieFilter;
        this.mLlBeautyTips = mLlBeautyTips;
        this.mMTCameraLayout = mMTCameraLayout;
        this.cameraFragmentTop = cameraFragmentTop;
        this.mRlCameraBar = mRlCameraBar;
        this.rootLayout = rootLayout;
        this.mRlViewPort = mRlViewPort;
        this.mSurfaceLayout = mSurfaceLayout;
        this.mTimingIV = mTimingIV;
        this.mTvArId = mTvArId;
        this.mTvInputFps = mTvInputFps;
        this.mTvMontageAlbum = mTvMontageAlbum;
        this.mTvOutputFps = mTvOutputFps;
        this.mVClickBarrier = mVClickBarrier;
        this.mVFillLight = mVFillLight;
        this.mVWhiteCover = mVWhiteCover;
        this.mVideo2GifTip = mVideo2GifTip;
        this.montageBack = montageBack;
        this.montageDressUpEnter = montageDressUpEnter;
        this.montageEnterRedDot = montageEnterRedDot;
        this.montageFragmentContainer = montageFragmentContainer;
        this.movingAverageTip = movingAverageTip;
        this.movingFragmentContainer = movingFragmentContainer;
        this.mvFragment = mvFragment;
        this.pivH5 = pivH5;
        this.popViewIndicatorLeft = popViewIndicatorLeft;
        this.pvCamera = pvCamera;
        this.redDot = redDot;
        this.rlAlbumMask = rlAlbumMask;
        this.rlArContainer = rlArContainer;
        this.rlArCoreTips = rlArCoreTips;
        this.rlArMakeup = rlArMakeup;
        this.rlArSearchFragmentContainer = rlArSearchFragmentContainer;
        this.rlCameraAnimationView = rlCameraAnimationView;
        this.rlGiphyFragmentContainer = rlGiphyFragmentContainer;
        this.rlMovieContainer = rlMovieContainer;
        this.seekBarContainer2 = seekBarContainer2;
        this.spCenter = spCenter;
        this.tvArCoreTips = tvArCoreTips;
        this.tvArLevelTips = tvArLevelTips;
        this.tvCameraTips = tvCameraTips;
        this.tvCollectTips = tvCollectTips;
        this.tvMontageNoFaceTip = tvMontageNoFaceTip;
        this.tvMontageSave = tvMontageSave;
        this.tvNoSupportVideo = tvNoSupportVideo;
        this.vAlbumMask = vAlbumMask;
        this.vArCoreClickBarrier = vArCoreClickBarrier;
        this.vBlackCover = vBlackCover;
        this.vBottomClickBarrier = vBottomClickBarrier;
        this.vLineNew = vLineNew;
        this.vpClickBarrier = vpClickBarrier;
        this.vsArCorePaint = vsArCorePaint;
        this.vsArHelp = vsArHelp;
        this.vsEditText = vsEditText;
        this.vsFilterExplain = vsFilterExplain;
        this.vsLeftFreeCount = vsLeftFreeCount;
        this.vsLocation = vsLocation;
        this.vsMovieGuide = vsMovieGuide;
        this.vsPaidFilter = vsPaidFilter;
    }

    @NonNull
    public static CameraFragmentBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CameraFragmentBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static CameraFragmentBaseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CameraFragmentBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CameraFragmentBaseBinding>inflateInternal(inflater, R.layout.camera_mvp_activity, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static CameraFragmentBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CameraFragmentBaseBinding>inflateInternal(inflater, R.layout.camera_mvp_activity, null, false, component);
    }

    @Deprecated
    public static CameraFragmentBaseBinding bind(@NonNull View view, @Nullable Object component) {
        return (CameraFragmentBaseBinding) bind(component, view, R.layout.camera_mvp_activity);
    }
}
