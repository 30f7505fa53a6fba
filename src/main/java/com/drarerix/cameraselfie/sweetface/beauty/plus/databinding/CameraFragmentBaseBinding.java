/*
 * Holds each reference of camera_mvp_activity as a final field, set once by a protected
 * constructor that takes them in field order. The class is abstract, so every instance is of a
 * subclass, which the static inflate and bind methods obtain through
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.camera_mvp_activity. The
 * overloads without a component argument fill in DataBindingUtil.getDefaultComponent() and
 * delegate to the deprecated overloads that accept one, so both paths meet in the same runtime
 * calls.
 */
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
 * Binding of the camera screen layout camera_mvp_activity: one public field per view with an id, the included top, bottom and filter bars and the view stubs.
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
    /**
     * cbArBeauty and cbArMarkup are both CheckBox and adjacent in the constructor, so swapping
     * their arguments still compiles and silently exchanges the two boxes.
     */
    @NonNull
    public final android.widget.CheckBox cbArBeauty;
    @NonNull
    public final android.widget.CheckBox cbArMarkup;
    @NonNull
    public final com.elrovio.camera.facerecognition.FaceDetectView faceDetectView;
    @NonNull
    public final android.widget.FrameLayout flArCoreContainer;
    /**
     * Fields typed android.view.View expose only View methods. Anything more specific needs a
     * cast, and nothing in this class says which subtype the layout holds.
     */
    @NonNull
    public final android.view.View idCardCover;
    @NonNull
    public final android.widget.RelativeLayout imageContainer;
    @NonNull
    public final android.view.View interceptView;
    @NonNull
    public final android.widget.ImageView ivAlbumAnimation;
    /**
     * ivArgiphyDelete and ivDeleteVideo share the PressImageView type and sit side by side, so
     * only the matching subclass call keeps their order right.
     */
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
    /**
     * Kept with its concrete LottieAnimationView type, so its animation calls are reachable
     * without a cast.
     */
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView lavArCore;
    /**
     * llArIcContainer, llMakeupLevel and llMontageDressTip are three LinearLayouts in a row, and
     * any two of them can be exchanged without a compile error.
     */
    @NonNull
    public final android.widget.LinearLayout llArIcContainer;
    @NonNull
    public final android.widget.LinearLayout llMakeupLevel;
    @NonNull
    public final android.widget.LinearLayout llMontageDressTip;
    /**
     * Kept as a framework ProgressBar, so the standard ProgressBar API applies to it directly.
     */
    @NonNull
    public final android.widget.ProgressBar loadingDialog;
    @NonNull
    public final com.elrovio.camera.CameraButton mCameraButton;
    /**
     * A ViewStubProxy, not a view: the real view exists only after the stub inflates. getRoot()
     * returns null until then, so callers should check isInflated() first.
     */
    @NonNull
    public final android.databinding.ViewStubProxy mCancelArTip;
    /**
     * mCbArDiySwitch and mCbArMusic are another adjacent CheckBox pair, open to the same silent
     * swap as cbArBeauty and cbArMarkup.
     */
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
    /**
     * mIvFilter and mIvMovieFilter are both IconFrontView and adjacent, so the compiler does not
     * check their argument order.
     */
    @NonNull
    public final com.drarerix.came.widget.IconFrontView mIvFilter;
    @NonNull
    public final com.drarerix.came.widget.IconFrontView mIvMovieFilter;
    /**
     * Before inflation, getViewStub() reaches the underlying ViewStub. After inflation it returns
     * null, and getRoot() holds the inflated view instead.
     */
    @NonNull
    public final android.databinding.ViewStubProxy mLlBeautyTips;
    @NonNull
    public final com.renvozo.library.camera.MTCameraLayout mMTCameraLayout;
    /**
     * Held as a CameraBindingBase object rather than as a view; the constructor stores it as
     * passed and never rebinds it.
     */
    @NonNull
    public final CameraBindingBase cameraFragmentTop;
    /**
     * mRlCameraBar and rootLayout are both RatioRelativeLayout and next to each other in the
     * parameter list, so a swap compiles silently.
     */
    @NonNull
    public final com.renvozo.ratiorelativelayout.RatioRelativeLayout mRlCameraBar;
    @NonNull
    public final com.renvozo.ratiorelativelayout.RatioRelativeLayout rootLayout;
    @NonNull
    public final android.widget.RelativeLayout mRlViewPort;
    @NonNull
    public final android.view.View mSurfaceLayout;
    /**
     * mTimingIV, mVFillLight and mVideo2GifTip are stub proxies too, so the same
     * inflate-before-use rule applies to them.
     */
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
    /**
     * mVClickBarrier, mVFillLight, mVWhiteCover and mVideo2GifTip alternate between View and
     * ViewStubProxy. Shifting one of them by a slot therefore breaks the build instead of binding
     * the wrong view.
     */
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
    /**
     * movingFragmentContainer and mvFragment are adjacent FrameLayouts and can be exchanged
     * without a compile error.
     */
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
    /**
     * rlArContainer and rlArCoreTips repeat the RatioRelativeLayout pairing of mRlCameraBar and
     * rootLayout.
     */
    @NonNull
    public final com.renvozo.ratiorelativelayout.RatioRelativeLayout rlArContainer;
    @NonNull
    public final com.renvozo.ratiorelativelayout.RatioRelativeLayout rlArCoreTips;
    /**
     * Five RelativeLayouts run in a row from rlArMakeup to rlMovieContainer, so any reorder among
     * them compiles and silently binds the wrong containers.
     */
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
    /**
     * A Space draws nothing; only its size and position in the layout matter.
     */
    @NonNull
    public final android.widget.Space spCenter;
    /**
     * tvArCoreTips, tvArLevelTips and tvCameraTips are three adjacent TextViews with the same swap
     * risk.
     */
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
    /**
     * Six plain Views run from vAlbumMask to vpClickBarrier, with stub proxies on either side. A
     * shift past either end fails to compile, but a reorder inside the run does not.
     */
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
    /**
     * Unlike vsEditText and vsLeftFreeCount around it, this is a plain View rather than a
     * ViewStubProxy. It is used directly with no inflate step, and passing a stub proxy here would
     * not compile.
     */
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
    /**
     * A run of 55 consecutive android.view.View fields starts here and ends at lightenTip. Inside
     * it the types give no protection, so inserting, dropping or moving one argument shifts every
     * later view in the run by a slot without any compile error.
     */
    @NonNull
    public final android.view.View arBottomMask;
    @NonNull
    public final android.view.View arEntranceLayout;
    @NonNull
    public final android.view.View arEntryLayout;
    @NonNull
    public final android.view.View arGestureLayer;
    @NonNull
    public final android.view.View arGiphyButton;
    @NonNull
    public final android.view.View arGuideLayout;
    @NonNull
    public final android.view.View arMaterialTip;
    @NonNull
    public final android.view.View arOffsetPanel;
    @NonNull
    public final android.view.View arTopBar;
    @NonNull
    public final android.view.View beautyButton;
    @NonNull
    public final android.view.View beautyLayout;
    @NonNull
    public final android.view.View bottomControlLayout;
    @NonNull
    public final android.view.View bottomLayout;
    @NonNull
    public final android.view.View cameraView;
    @NonNull
    public final android.view.View diyHintView;
    @NonNull
    public final android.view.View dressUpLoadingView;
    @NonNull
    public final android.view.View fastCaptureTip;
    @NonNull
    public final android.view.View filterMask;
    @NonNull
    public final android.view.View filterTabBar;
    @NonNull
    public final android.view.View galleryBackground;
    @NonNull
    public final android.view.View galleryMask;
    @NonNull
    public final android.view.View galleryPanel;
    @NonNull
    public final android.view.View gridTipView;
    @NonNull
    public final android.view.View itemOperaView;
    @NonNull
    public final android.view.View ivFilterNew;
    @NonNull
    public final android.view.View lightHint;
    @NonNull
    public final android.view.View lightHintView;
    @NonNull
    public final android.view.View loadingCover;
    @NonNull
    public final android.view.View montageAdjustLayout;
    @NonNull
    public final android.view.View montageEntry;
    @NonNull
    public final android.view.View montageMaterialLayout;
    @NonNull
    public final android.view.View montageTip;
    @NonNull
    public final android.view.View montageTitleLayout;
    @NonNull
    public final android.view.View moreButton;
    @NonNull
    public final android.view.View movingAverageIcon;
    @NonNull
    public final android.view.View musicIcon;
    @NonNull
    public final android.view.View offsetWheel;
    @NonNull
    public final android.view.View previewMask;
    @NonNull
    public final android.view.View searchMask;
    @NonNull
    public final android.view.View shotLayout;
    @NonNull
    public final android.view.View shutterTouchArea;
    @NonNull
    public final android.view.View sidePanel;
    @NonNull
    public final android.view.View splashMask;
    @NonNull
    public final android.view.View timerTip;
    @NonNull
    public final android.view.View toolButton;
    @NonNull
    public final android.view.View topPanel;
    @NonNull
    public final android.view.View touchLayer;
    @NonNull
    public final android.view.View vArText;
    @NonNull
    public final android.view.View vFaceRectMask;
    @NonNull
    public final android.view.View videoTipView;
    @NonNull
    public final android.view.View deleteButton;
    @NonNull
    public final android.view.View maxLevelButton;
    @NonNull
    public final android.view.View minLevelButton;
    @NonNull
    public final android.view.View shutterIcon;
    @NonNull
    public final android.view.View lightenTip;
    /**
     * fullScreenButton, modeAnimationIcon and operationImage are three ImageViews in a row,
     * followed by the TextView pair bubbleText and hintText. Each group can be silently swapped
     * within itself.
     */
    @NonNull
    public final android.widget.ImageView fullScreenButton;
    @NonNull
    public final android.widget.ImageView modeAnimationIcon;
    @NonNull
    public final android.widget.ImageView operationImage;
    @NonNull
    public final android.widget.TextView bubbleText;
    @NonNull
    public final android.widget.TextView hintText;
    /**
     * A framework SeekBar, unlike the custom seek bar types above, so it takes the standard
     * SeekBar API directly.
     */
    @NonNull
    public final android.widget.SeekBar brightnessSeekBar;
    @NonNull
    public final com.drarerix.came.widget.PressImageView gridButton;
    /**
     * 23 stub proxies follow in a row, from arGroupStub through tipStub. Each must be inflated
     * before its view exists, and their shared type lets any two be exchanged in the constructor
     * without a compile error.
     */
    @NonNull
    public final android.databinding.ViewStubProxy arGroupStub;
    @NonNull
    public final android.databinding.ViewStubProxy arGuideStub;
    @NonNull
    public final android.databinding.ViewStubProxy arHintStub;
    @NonNull
    public final android.databinding.ViewStubProxy arMaterialStub;
    @NonNull
    public final android.databinding.ViewStubProxy arTipStub;
    @NonNull
    public final android.databinding.ViewStubProxy cameraSwitchTip;
    @NonNull
    public final android.databinding.ViewStubProxy cameraTipStub;
    @NonNull
    public final android.databinding.ViewStubProxy diyGuideStub;
    @NonNull
    public final android.databinding.ViewStubProxy effectStub;
    @NonNull
    public final android.databinding.ViewStubProxy entryButtonStub;
    @NonNull
    public final android.databinding.ViewStubProxy filterEditStub;
    @NonNull
    public final android.databinding.ViewStubProxy filterGuideStub;
    @NonNull
    public final android.databinding.ViewStubProxy filterHintStub;
    @NonNull
    public final android.databinding.ViewStubProxy guideStub;
    @NonNull
    public final android.databinding.ViewStubProxy loadingStub;
    @NonNull
    public final android.databinding.ViewStubProxy menuStub;
    @NonNull
    public final android.databinding.ViewStubProxy modeSwitchStub;
    @NonNull
    public final android.databinding.ViewStubProxy overlayStub;
    @NonNull
    public final android.databinding.ViewStubProxy popupStub;
    @NonNull
    public final android.databinding.ViewStubProxy pressTipLayout;
    @NonNull
    public final android.databinding.ViewStubProxy pressTipStub;
    @NonNull
    public final android.databinding.ViewStubProxy quizLayout;
    @NonNull
    public final android.databinding.ViewStubProxy tipStub;
    /**
     * A nested binding rather than a view. Its lockView, primaryButton and secondaryButton fields
     * reach that layout's views, and it keeps its own mDirtyFlags separate from this binding.
     */
    @NonNull
    public final CameraBottomBarBinding bottomBar;
    /**
     * This nested binding declares no view fields, so its views are reached only through
     * getRoot().
     */
    @NonNull
    public final CameraFilterBarBinding filterBarBinding;
    /**
     * beautyPanel and overlayView are plain Views again, separated from the 55-View run by the
     * stubs and the nested bindings.
     */
    @NonNull
    public final android.view.View beautyPanel;
    @NonNull
    public final android.view.View overlayView;
    /**
     * Adding a parameter after this last one shifts no existing argument, though the subclass call
     * must still supply it.
     */
    @NonNull
    public final android.databinding.ViewStubProxy animContainerStub;

    /**
     * The parameters mirror the fields one for one and in the same order. The subclass passes them
     * by position, so a reorder, insert or removal here must be matched in that call, and
     * neighbours of the same type can be swapped with no compile error.
     */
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
            android.databinding.ViewStubProxy vsPaidFilter,
            android.view.View arBottomMask,
            android.view.View arEntranceLayout,
            android.view.View arEntryLayout,
            android.view.View arGestureLayer,
            android.view.View arGiphyButton,
            android.view.View arGuideLayout,
            android.view.View arMaterialTip,
            android.view.View arOffsetPanel,
            android.view.View arTopBar,
            android.view.View beautyButton,
            android.view.View beautyLayout,
            android.view.View bottomControlLayout,
            android.view.View bottomLayout,
            android.view.View cameraView,
            android.view.View diyHintView,
            android.view.View dressUpLoadingView,
            android.view.View fastCaptureTip,
            android.view.View filterMask,
            android.view.View filterTabBar,
            android.view.View galleryBackground,
            android.view.View galleryMask,
            android.view.View galleryPanel,
            android.view.View gridTipView,
            android.view.View itemOperaView,
            android.view.View ivFilterNew,
            android.view.View lightHint,
            android.view.View lightHintView,
            android.view.View loadingCover,
            android.view.View montageAdjustLayout,
            android.view.View montageEntry,
            android.view.View montageMaterialLayout,
            android.view.View montageTip,
            android.view.View montageTitleLayout,
            android.view.View moreButton,
            android.view.View movingAverageIcon,
            android.view.View musicIcon,
            android.view.View offsetWheel,
            android.view.View previewMask,
            android.view.View searchMask,
            android.view.View shotLayout,
            android.view.View shutterTouchArea,
            android.view.View sidePanel,
            android.view.View splashMask,
            android.view.View timerTip,
            android.view.View toolButton,
            android.view.View topPanel,
            android.view.View touchLayer,
            android.view.View vArText,
            android.view.View vFaceRectMask,
            android.view.View videoTipView,
            android.view.View deleteButton,
            android.view.View maxLevelButton,
            android.view.View minLevelButton,
            android.view.View shutterIcon,
            android.view.View lightenTip,
            android.widget.ImageView fullScreenButton,
            android.widget.ImageView modeAnimationIcon,
            android.widget.ImageView operationImage,
            android.widget.TextView bubbleText,
            android.widget.TextView hintText,
            android.widget.SeekBar brightnessSeekBar,
            com.drarerix.came.widget.PressImageView gridButton,
            android.databinding.ViewStubProxy arGroupStub,
            android.databinding.ViewStubProxy arGuideStub,
            android.databinding.ViewStubProxy arHintStub,
            android.databinding.ViewStubProxy arMaterialStub,
            android.databinding.ViewStubProxy arTipStub,
            android.databinding.ViewStubProxy cameraSwitchTip,
            android.databinding.ViewStubProxy cameraTipStub,
            android.databinding.ViewStubProxy diyGuideStub,
            android.databinding.ViewStubProxy effectStub,
            android.databinding.ViewStubProxy entryButtonStub,
            android.databinding.ViewStubProxy filterEditStub,
            android.databinding.ViewStubProxy filterGuideStub,
            android.databinding.ViewStubProxy filterHintStub,
            android.databinding.ViewStubProxy guideStub,
            android.databinding.ViewStubProxy loadingStub,
            android.databinding.ViewStubProxy menuStub,
            android.databinding.ViewStubProxy modeSwitchStub,
            android.databinding.ViewStubProxy overlayStub,
            android.databinding.ViewStubProxy popupStub,
            android.databinding.ViewStubProxy pressTipLayout,
            android.databinding.ViewStubProxy pressTipStub,
            android.databinding.ViewStubProxy quizLayout,
            android.databinding.ViewStubProxy tipStub,
            CameraBottomBarBinding bottomBar,
            CameraFilterBarBinding filterBarBinding,
            android.view.View beautyPanel,
            android.view.View overlayView,
            android.databinding.ViewStubProxy animContainerStub) {
        // Java requires this call first. ViewDataBinding keeps the root view and sizes its table
        // of observed local fields from _localFieldCount before any view field is set.
        super(_bindingComponent, _root, _localFieldCount);
        // Plain stores with no checks: each field keeps exactly the object passed, including null
        // if the subclass passes one.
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
        // The stub proxy itself is stored, not the view it will inflate into, so this field keeps
        // the same object across inflation.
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
        this.arBottomMask = arBottomMask;
        this.arEntranceLayout = arEntranceLayout;
        this.arEntryLayout = arEntryLayout;
        this.arGestureLayer = arGestureLayer;
        this.arGiphyButton = arGiphyButton;
        this.arGuideLayout = arGuideLayout;
        this.arMaterialTip = arMaterialTip;
        this.arOffsetPanel = arOffsetPanel;
        this.arTopBar = arTopBar;
        this.beautyButton = beautyButton;
        this.beautyLayout = beautyLayout;
        this.bottomControlLayout = bottomControlLayout;
        this.bottomLayout = bottomLayout;
        this.cameraView = cameraView;
        this.diyHintView = diyHintView;
        this.dressUpLoadingView = dressUpLoadingView;
        this.fastCaptureTip = fastCaptureTip;
        this.filterMask = filterMask;
        this.filterTabBar = filterTabBar;
        this.galleryBackground = galleryBackground;
        this.galleryMask = galleryMask;
        this.galleryPanel = galleryPanel;
        this.gridTipView = gridTipView;
        this.itemOperaView = itemOperaView;
        this.ivFilterNew = ivFilterNew;
        this.lightHint = lightHint;
        this.lightHintView = lightHintView;
        this.loadingCover = loadingCover;
        this.montageAdjustLayout = montageAdjustLayout;
        this.montageEntry = montageEntry;
        this.montageMaterialLayout = montageMaterialLayout;
        this.montageTip = montageTip;
        this.montageTitleLayout = montageTitleLayout;
        this.moreButton = moreButton;
        this.movingAverageIcon = movingAverageIcon;
        this.musicIcon = musicIcon;
        this.offsetWheel = offsetWheel;
        this.previewMask = previewMask;
        this.searchMask = searchMask;
        this.shotLayout = shotLayout;
        this.shutterTouchArea = shutterTouchArea;
        this.sidePanel = sidePanel;
        this.splashMask = splashMask;
        this.timerTip = timerTip;
        this.toolButton = toolButton;
        this.topPanel = topPanel;
        this.touchLayer = touchLayer;
        this.vArText = vArText;
        this.vFaceRectMask = vFaceRectMask;
        this.videoTipView = videoTipView;
        this.deleteButton = deleteButton;
        this.maxLevelButton = maxLevelButton;
        this.minLevelButton = minLevelButton;
        this.shutterIcon = shutterIcon;
        this.lightenTip = lightenTip;
        this.fullScreenButton = fullScreenButton;
        this.modeAnimationIcon = modeAnimationIcon;
        this.operationImage = operationImage;
        this.bubbleText = bubbleText;
        this.hintText = hintText;
        this.brightnessSeekBar = brightnessSeekBar;
        this.gridButton = gridButton;
        this.arGroupStub = arGroupStub;
        this.arGuideStub = arGuideStub;
        this.arHintStub = arHintStub;
        this.arMaterialStub = arMaterialStub;
        this.arTipStub = arTipStub;
        this.cameraSwitchTip = cameraSwitchTip;
        this.cameraTipStub = cameraTipStub;
        this.diyGuideStub = diyGuideStub;
        this.effectStub = effectStub;
        this.entryButtonStub = entryButtonStub;
        this.filterEditStub = filterEditStub;
        this.filterGuideStub = filterGuideStub;
        this.filterHintStub = filterHintStub;
        this.guideStub = guideStub;
        this.loadingStub = loadingStub;
        this.menuStub = menuStub;
        this.modeSwitchStub = modeSwitchStub;
        this.overlayStub = overlayStub;
        this.popupStub = popupStub;
        this.pressTipLayout = pressTipLayout;
        this.pressTipStub = pressTipStub;
        this.quizLayout = quizLayout;
        this.tipStub = tipStub;
        // The nested bindings are stored as given. This constructor neither invalidates nor
        // executes them, so their rebind cycles stay separate.
        this.bottomBar = bottomBar;
        this.filterBarBinding = filterBarBinding;
        this.beautyPanel = beautyPanel;
        this.overlayView = overlayView;
        // Once this last store runs, every field above is fixed for the life of the binding.
        this.animContainerStub = animContainerStub;
    }

    /**
     * Delegates to the deprecated four-argument overload with the process-wide default
     * DataBindingComponent, which is null unless the app has set one.
     */
    @NonNull
    public static CameraFragmentBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Goes through the deprecated two-argument overload, which inflates with no parent and
     * attachToRoot false. No parent layout params are applied, and the tree is left detached.
     */
    @NonNull
    public static CameraFragmentBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Fills in the default component and relies on the two-argument bind for the cast.
     */
    public static CameraFragmentBaseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflateInternal is generic, so the result is cast to CameraFragmentBaseBinding at this
     * return; if the binding made for camera_mvp_activity were of another class, the
     * ClassCastException would surface here. With attachToRoot true, the inflated tree is added to
     * root.
     */
    @Deprecated
    @NonNull
    public static CameraFragmentBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CameraFragmentBaseBinding>inflateInternal(inflater, R.layout.camera_mvp_activity, root, attachToRoot, component);
    }

    /**
     * Same as the four-argument overload with root null and attachToRoot false; the caller must
     * add the returned root view to a parent itself.
     */
    @Deprecated
    @NonNull
    public static CameraFragmentBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CameraFragmentBaseBinding>inflateInternal(inflater, R.layout.camera_mvp_activity, null, false, component);
    }

    /**
     * ViewDataBinding.bind looks up the binding for view under the camera_mvp_activity layout id,
     * and the explicit cast succeeds only when that binding is a CameraFragmentBaseBinding.
     */
    @Deprecated
    public static CameraFragmentBaseBinding bind(@NonNull View view, @Nullable Object component) {
        return (CameraFragmentBaseBinding) bind(component, view, R.layout.camera_mvp_activity);
    }
}
