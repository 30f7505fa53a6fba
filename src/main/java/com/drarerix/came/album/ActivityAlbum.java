/*
 * Lists image buckets and their images for the user to open in an editor or, when launched by
 * another app, to pick through a preview pane. Work runs through LiveData: onCreate gets
 * activity-scoped ViewModels, and their permission, bucket, image and edit events drive the
 * observers here, which switch fragments, show dialogs or start other activities. Two fields are
 * shared across the methods: mState (bucket selector, image grid or empty page) and mFromType
 * (home or another app). Together they decide what the back key does and whether a tapped image is
 * edited or previewed. initViews must run before readIntentExtras, which changes the back icon,
 * and both must run before the models are observed.
 */
package com.drarerix.came.album;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrovio.camera.beauty.MovieActivity;
import com.elrovio.camera.beauty.MovieFilterManager;
import com.elrovio.camera.beauty.SelfieConfirmActivity;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.renvozo.flymedia.glx.utils.TimeUtils;
import com.renvozo.library.device.DeviceUtils;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.album.provider.BucketInfo;
import com.drarerix.came.album.provider.ImageInfo;
import com.drarerix.came.album.provider.ImageQueries;
import com.drarerix.came.album.viewmodel.AlbumAppWallViewModel;
import com.drarerix.came.album.viewmodel.ImageAlbumViewModel;
import com.drarerix.came.album.viewmodel.ImageEditViewModel;
import com.drarerix.came.album.viewmodel.ImageInfoViewModel;
import com.drarerix.came.album.viewmodel.ImagePermissionViewModel;
import com.drarerix.came.beautymain.activity.MainActivityBeauty;
import com.drarerix.came.materialmanager.FilterGroupManager;
import com.drarerix.came.util.ActivityTransitions;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.util.Dialogs;
import com.drarerix.came.util.common.ClickFilter;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.ActivityHome;
import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.FinishEvent;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebEntity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebManager;

import app.beauty.pref.AlbumConfig;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This activity presents the user with a Gallery interface to pick and edit
 * photos.
 */
public class ActivityAlbum extends BaseActivity implements View.OnClickListener, BucketFragment.OnBucketSelectListener, ImageAlbumFragment.OnImageSelectListener {

    private static final String TAG = "ActivityAlbum";

    /**
     * Bundle keys written by onSaveInstanceState and read by restoreState. Both are written
     * together, and only when a current bucket exists.
     */
    private static final String EXTRA_ALBUM_STATE = "EXTRA_ALBUM_STATE";
    private static final String BUCKET_INFO = "BUCKET_INFO";

    /**
     * Intent extra holding one of the FROM_ values. When it is absent, readIntentExtras falls back
     * to FROM_HOME.
     */
    public static final String EXTRA_FROM = "extra_from";
    public static final String EXTRA_ENTER_WAY = "extra_enter_way";

    /**
     * Values of mState. STATE_BUCKET means the selector is open, STATE_IMAGE means the grid is
     * shown and STATE_EMPTY means the empty page is shown.
     */
    public static final int STATE_BUCKET = 0;
    public static final int STATE_IMAGE = 1;
    public static final int STATE_EMPTY = 3;
    public static final int FROM_HOME = 1;
    public static final int FROM_OTHER_APP = 2;
    public static final int FROM_RESULT = 7;
    public static final int ENTER_WAY_DEFAULT = 1;

    /**
     * Title toggle showing the current bucket name. The code here unchecks it when closing the
     * selector: from a tap on the selector backdrop, from the back key in STATE_BUCKET, and from
     * markActivityCalled.
     */
    private CheckBox titleCheckBox;

    /**
     * Shared progress dialog, created lazily by showLoadingDialog or setLoading. Several result
     * handlers dismiss it, and onDestroy dismisses it and clears it.
     */
    private Dialog loadingDialog;
    /**
     * Read from the launch intent and registered with WebManager in readIntentExtras, then
     * unregistered in onDestroy. openEditor forwards it only when it has not been pushed.
     */
    private WebEntity mWebEntity;
    FrameLayout albumSelector;
    LinearLayout bucketTip;

    /**
     * Read from the intent only for FROM_OTHER_APP; otherwise both stay null. isCameraMode and
     * showPreviewFragment check for that null.
     */
    private CameraParamsModel mCameraParamsModel;
    private FilterParamsModel mFilterParamsModel;

    private ImageView mIvAlbumAppWall;

    private ImagePermissionViewModel mPermissionModel;
    private ImageInfoViewModel mBucketModel;
    private ImageEditViewModel mImageEditModel;
    private ImageAlbumViewModel mImageAlbumModel;
    private AlbumAppWallViewModel mAppWallViewModel;

    private ImageEmptyFragment mEmptyFragment;
    private AlbumPreviewFragment mAlbumPreviewFragment;
    private ImageButton mIbtnBack;
    protected int mFromType;

    /**
     * Request codes 200 and 300 both close the album. An OK result that carries data is first
     * handed back to this activity's caller unchanged; any other request code is ignored here.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 || requestCode == 300) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                setResult(Activity.RESULT_OK, data);
            }
            finish();
        }
    }

    @Override
    public void onClick(final View v) {
        // A tap that ClickFilter reports as fast within its 500 ms window is dropped, so a double
        // tap cannot run an action twice.
        if (ClickFilter.isFastClick(500L)) {
            return;
        }
        switch (v.getId()) {
            case R.id.ibtn_back:
                exitAlbum();
                break;
            case R.id.album_selector:
                // A tap on the selector backdrop closes the selector through the title toggle, the
                // same path the back key takes.
                titleCheckBox.setChecked(false);
                break;
            case R.id.iv_album_app_wall:
                openAppWall();
                break;
            default:
                break;
        }
    }

    private void openAppWall() {
        mAppWallViewModel.openWall();
    }

    /**
     * Pick mode means the album was opened by another app. Images are then previewed and returned
     * instead of being edited.
     */
    private boolean isPickMode() {
        return mFromType == FROM_OTHER_APP;
    }

    /**
     * The order matters here. Views are bound first because readIntentExtras changes the back
     * icon. mFromType must be known before the camera and filter params are read. The ViewModels
     * are observed last, once every field they touch is set.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        Log.d(TAG, "ActivityAlbum onCreate----------");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_main);

        initViews();
        readIntentExtras();

        if (mFromType == FROM_OTHER_APP) {
            mCameraParamsModel = (CameraParamsModel) getIntent().getSerializableExtra("EXTRA_CAMERA_PARAMS_MODEL");
            mFilterParamsModel = (FilterParamsModel) getIntent().getSerializableExtra("EXTRA_FILTER_PARAMS_MODEL");
        }
        mEnterWay = getIntent().getIntExtra(EXTRA_ENTER_WAY, ENTER_WAY_DEFAULT);

        initViewModels(savedInstanceState);
        mTime = System.currentTimeMillis();
        // After recreation the fragment manager restores the old preview fragment, but
        // mAlbumPreviewFragment is still null. That orphan is removed so showPreviewFragment
        // always starts from a fresh one.
        removePreviewFragment();
    }

    private int mEnterWay = ENTER_WAY_DEFAULT;

    private long mTime = 0;

    /**
     * Turns the seconds elapsed since onCreate into a 2-second label. For example, 5300 ms gives 5
     * s, which lands in "4-6s". Zero seconds, or anything above 10, falls through to the last
     * label.
     */
    private String getUsageDurationRange() {
        long now = TimeUtils.currentTimeMillis();

        // Dividing by 1000f and casting to long truncates. For example, 2999 ms gives 2.999 and
        // then 2, which maps to "0-2s".
        long time = (long) ((now - mTime) / 1000f);

        if (time > 0 && time <= 2) {
            return "0-2s";
        } else if (time > 2 && time <= 4) {
            return "2-4s";
        } else if (time > 4 && time <= 6) {
            return "4-6s";
        } else if (time > 6 && time <= 8) {
            return "6-8s";
        } else if (time > 8 && time <= 10) {
            return "8-10s";
        } else {
            return "10以上";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On each resume the album model gets the current state, source and camera params to
        // re-run its permission handling. onPause pairs with this by resetting it.
        mImageAlbumModel.onPermissionChecked(mState, mFromType, mCameraParamsModel);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mImageAlbumModel.resetPermission(mFromType);
    }


    @Override
    protected void onDestroy() {
        Log.d(TAG, "ActivityAlbum onDestroy----------");
        // Undoes the register call in readIntentExtras.
        if (mWebEntity != null) {
            WebManager.getInstance().unregister(mWebEntity);
        }
        // Dismisses the dialog before super.onDestroy, so it does not outlive the activity's
        // window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // The superclass always saves the fragments; the album state is added only when a current
        // bucket exists.
        super.onSaveInstanceState(outState);
        // If the model, its LiveData or its value is missing, nothing is saved. restoreState then
        // reads the default STATE_IMAGE and a null bucket.
        if (mBucketModel != null) {
            if (mBucketModel.getCurrentBucket() != null) {
                if (mBucketModel.getCurrentBucket().getValue() != null) {
                    outState.putInt(EXTRA_ALBUM_STATE, mState);
                    outState.putSerializable(BUCKET_INFO, (Serializable) mBucketModel.getCurrentBucket().getValue());
                    Log.d(TAG, "onSaveInstanceState");
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        switch (requestCode) {
            // Code 1 is the storage request made in checkPermissionAndRestore. The permission
            // model turns the result into the write/read granted, rationale or denied flags
            // observed in observePermission.
            case 1:
                mPermissionModel.onRequestPermissionsResult(this, permissions, grantResults);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Uses the field mCameraParamsModel, not the observed argument. That field is set only for
     * FROM_OTHER_APP, so this path relies on that launch source.
     */
    private void jumpToConfirm(CameraParamsModel cameraParamsModel) {
        SelfieConfirmActivity.start(this, mCameraParamsModel.isCapture(),
                mCameraParamsModel.getOtherPageJump(), mCameraParamsModel.getWebEntity());
    }

    /**
     * Closes the bucket selector. It posts HideViewRunnable for 300 ms later, tells the fragment
     * to close, unchecks the title without re-firing it when already unchecked, and switches to
     * STATE_IMAGE. bucketFragment must already exist. The method always returns true.
     */
    public boolean markActivityCalled() {
        mHandler.postDelayed(new HideViewRunnable(this), 300L);
        bucketFragment.close();
        if (titleCheckBox.isChecked()) {
            titleCheckBox.setChecked(false);
        }
        mState = STATE_IMAGE;
        return true;
    }


    /**
     * Binds the header and selector views and wires click handling. The title's change listener is
     * an AlbumCheckedChangeListener holding this activity.
     */
    private void initViews() {
        mIbtnBack = findViewById(R.id.ibtn_back);
        mIbtnBack.setOnClickListener(this);
        mIvAlbumAppWall = findViewById(R.id.iv_album_app_wall);
        mIvAlbumAppWall.setOnClickListener(this);
        titleCheckBox = findViewById(R.id.cb_album_title);
        titleCheckBox.setOnCheckedChangeListener(new AlbumCheckedChangeListener(this));
        albumSelector = findViewById(R.id.album_selector);
        albumSelector.setOnClickListener(this);
        bucketTip = findViewById(R.id.ll_album_bucket_tip);
    }

    /**
     * Resolves the launch source. It starts from the EXTRA_FROM extra (default FROM_HOME), then
     * forces FROM_HOME when the intent data's last path segment is one of two fixed names. For
     * example, data ending in "/magic" gives FROM_HOME even if the extra says FROM_OTHER_APP.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        mWebEntity = (WebEntity) intent.getSerializableExtra("KEY_WEB_ENTITY");
        if (mWebEntity != null) {
            WebManager.getInstance().register(mWebEntity);
        }
        mFromType = intent.getIntExtra(EXTRA_FROM, FROM_HOME);
        String path = intent.getDataString();
        if (path != null) {
            // lastIndexOf returns -1 when there is no separator, so the substring becomes the
            // whole data string.
            int indexPathSplit = path.lastIndexOf(File.separator);
            String schemePath = path.substring(indexPathSplit + 1);
            if (!TextUtils.isEmpty(schemePath) && (("meiyan".equals(schemePath) || ("magic".equals(schemePath))))) {
                mFromType = FROM_HOME;
            }
        }
        // Launches from another app get a different back icon.
        if (mFromType == FROM_OTHER_APP) {
            mIbtnBack.setImageResource(R.drawable.ic_top_back);
        }

    }

    /**
     * ViewModelProviders scopes each model to this activity, so a model outlives rotation while
     * the observers are re-registered. observePermission ends by starting the storage check.
     * LiveData holds values for observers until the activity is started, so the models observed
     * after it still receive the resulting events.
     */
    private void initViewModels(Bundle bundle) {
        mPermissionModel = ViewModelProviders.of(this).get(ImagePermissionViewModel.class);
        mBucketModel = ViewModelProviders.of(this).get(ImageInfoViewModel.class);
        mImageEditModel = ViewModelProviders.of(this).get(ImageEditViewModel.class);
        mImageAlbumModel = ViewModelProviders.of(this).get(ImageAlbumViewModel.class);
        observePermission(bundle);
        observeImageInfoModel();
        observeImageEditModel();
        observeImageAlbumModel();
        initAppWallViewModel();
    }

    /**
     * Most handlers here ignore the emitted value and treat each emission as an event. The error
     * flag is the only one whose value is passed on, to initAppWall.
     */
    private void observeImageAlbumModel() {
        mImageAlbumModel.getLoadedFlag().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean value) {
                loadImages();
            }
        });
        mImageAlbumModel.getProgressFlag().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                refreshImageFragment();
            }
        });
        mImageAlbumModel.getErrorFlag().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                initAppWall(aBoolean);
            }
        });

        // The camera-params, dialog and selfie-data outputs are how a picked image leaves the
        // album: to the confirm screen, to a plain finish, or to the movie screen.
        mImageAlbumModel.getCameraParams().observe(this, new Observer<CameraParamsModel>() {
            @Override
            public void onChanged(@Nullable CameraParamsModel params) {
                jumpToConfirm(params);
            }
        });
        mImageAlbumModel.getDialogFlag().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean value) {
                ActivityAlbum.this.finish();
            }
        });

        mImageAlbumModel.getSelfieData().observe(this, new Observer<SelfiePhotoData>() {
            @Override
            public void onChanged(@Nullable SelfiePhotoData data) {
                openMovie(data);
            }
        });

        // A visible preview is refreshed first, so it is not left pointing at images that are
        // gone.
        mImageAlbumModel.getEmptyFlag().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (mAlbumPreviewFragment != null &&
                        mAlbumPreviewFragment.isAdded() && !mAlbumPreviewFragment.isHidden()) {
                    mAlbumPreviewFragment.refreshPreview();
                }
                //图片为空，去刷新
                mBucketModel.refreshBucketImages();
            }
        });
    }

    /**
     * Handlers are bound by the code, not by the flag names. The loading flag shows the empty
     * page, the empty flag shows the loading dialog, and the bucket-selected flag drives grid
     * scrolling.
     */
    private void observeImageInfoModel() {
        mBucketModel.getPositionIndex().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                showMessage(integer);
            }
        });
        mBucketModel.getLoadingFlag().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                onBucketInfosEmpty();
            }
        });
        mBucketModel.getCurrentBucket().observe(this, new Observer<BucketInfo>() {
            @Override
            public void onChanged(@Nullable BucketInfo bucketInfo) {
                onBucketChanged(bucketInfo);
            }
        });
        mBucketModel.getBuckets().observe(this, new Observer<List<BucketInfo>>() {
            @Override
            public void onChanged(@Nullable List<BucketInfo> bucketInfos) {
                onBucketInfosLoaded(bucketInfos);
            }
        });
        mBucketModel.getBucketSelected().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                onImageLoadingChanged(aBoolean);
            }
        });
        mBucketModel.getImages().observe(this, new Observer<List<ImageInfo>>() {
            @Override
            public void onChanged(@Nullable List<ImageInfo> imageInfos) {
                onImageInfosLoaded(imageInfos);
            }
        });
        mBucketModel.getEmptyFlag().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                showLoadingDialog();
            }
        });
    }

    /**
     * As in the other models, the mapping follows the code. The ready flag reports a load error,
     * the decoded flag reports a damaged image, and the crop image triggers the aspect-ratio
     * dialog. Only the no-permission flag and the start flag pass their Boolean through.
     */
    private void observeImageEditModel() {
        mImageEditModel.getReadyFlag().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                onImageLoadError();
            }
        });
        mImageEditModel.getDecodedFlag().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                onImageDamaged();
            }
        });
        mImageEditModel.getFailedFlag().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                onImageBad();
            }
        });
        mImageEditModel.getResultImage().observe(this, new Observer<ImageInfo>() {
            @Override
            public void onChanged(@Nullable ImageInfo imageInfo) {
                onImageInfoReady(imageInfo);
            }
        });
        mImageEditModel.getCropImage().observe(this, new Observer<ImageInfo>() {
            @Override
            public void onChanged(@Nullable ImageInfo imageInfo) {
                onImageAspectRatioError(imageInfo);
            }
        });
        mImageEditModel.getNoPermissionFlag().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                showStorageTip(aBoolean);
            }
        });
        mImageEditModel.getStartFlag().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                setLoading(aBoolean);
            }
        });
    }

    /**
     * The app wall button is shown only while the model reports an ad result of true. Adding the
     * model as a lifecycle observer lets it react to this activity's lifecycle on its own.
     */
    private void initAppWallViewModel() {
        mAppWallViewModel = ViewModelProviders.of(this).get(AlbumAppWallViewModel.class);
        mAppWallViewModel.getAdResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                mIvAlbumAppWall.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
            }
        });
        getLifecycle().addObserver(mAppWallViewModel);
    }

    private void showMessage(int messageId) {
        ToastUtils.showToast(this, messageId);
    }


    /**
     * Idempotent: once in STATE_EMPTY, further calls return at once. The empty fragment is created
     * and added on first use and only shown afterwards. The bucket and grid fragments are hidden.
     */
    public void showEmptyFragment() {
        if (mState == STATE_EMPTY) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mEmptyFragment == null) {
            mEmptyFragment = new ImageEmptyFragment();
            transaction.add(R.id.album_content, mEmptyFragment, EMPTY_FRAGMENT);
        } else {
            transaction.show(mEmptyFragment);
        }

        if (bucketFragment != null) transaction.hide(bucketFragment);
        if (imageAlbumFragment != null) {
            transaction.hide(imageAlbumFragment);
        }
        // commitAllowingStateLoss does not throw when state has already been saved. In that case
        // the change is simply not kept across a restore.
        transaction.commitAllowingStateLoss();

        mState = STATE_EMPTY;
    }


    /**
     * Opens the bucket selector. On first use the fragment is added with commitNow, so it is
     * attached before any later setBuckets call reaches it; after that, reopen is used instead.
     * The list is then reloaded and the state becomes STATE_BUCKET.
     */
    public void showBucketSelector() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.down_300_1, 0);
        if (bucketFragment == null) {
            bucketFragment = BucketFragment.newInstance();
            transaction.add(R.id.album_selector_content, bucketFragment, BUCKET_FRAGMENT);
            transaction.commitNowAllowingStateLoss();
        } else {
            bucketFragment.reopen();
        }
        albumSelector.setVisibility(View.VISIBLE);

        loadImages();
        mState = STATE_BUCKET;
    }

    /**
     * true opens the selector. false commits the model's current bucket as the selection and then
     * closes the selector.
     */
    public void toggleBucketSelector(boolean targetSelectorState) {
        if (targetSelectorState) {
            showBucketSelector();
        } else {
            mBucketModel.selectCurrentBucket();
            markActivityCalled();
        }
    }

    /**
     * Sizes the selector list in 69 dp rows. Five or fewer buckets get one row each. More than
     * five get 5.5 rows, so half a row peeks out below. For example, at 2 px per dp, 3 buckets
     * give 3 × 138 = 414 px and 8 buckets give 5.5 × 138 = 759 px. An empty list gives a height of
     * 0.
     */
    private void onBucketInfosLoaded(List<BucketInfo> bucketInfos) {
        if (bucketFragment != null) {
            bucketFragment.setBuckets(bucketInfos);
        }

        View content = findViewById(R.id.album_selector_content);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
        float height = 5f;
        if (bucketInfos.size() > 5) {
            height = 5.5f;
        } else {
            height = bucketInfos.size();
        }

        params.height = (int) (height * DeviceUtils.dpToPx(getApplicationContext(), 69f));
        content.setLayoutParams(params);
    }


    private void onBucketInfosEmpty() {
        Debug.d("zdf", "loadBucketInfos infos.isEmpty()");
        // Reached from the bucket model's loading flag. It shows the empty page.
        showEmptyFragment();
    }


    /**
     * Consumes the bundle stored by checkPermissionAndRestore exactly once. Nulling it sends any
     * later restoreState call from initAppWall into the fresh-start branch.
     */
    private void restoreSavedBundle() {
        restoreState(savedBundle);
        savedBundle = null;
    }


    /**
     * Stores the bundle first, so it is still available after an asynchronous permission result.
     * If the check passed, the UI is restored now; otherwise write-storage access is requested
     * with code 1.
     */
    private void checkPermissionAndRestore(boolean initModel, Bundle savedInstanceState) {
        savedBundle = savedInstanceState;
        if (initModel) {
            restoreState(savedBundle);
        } else {
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }

    /**
     * EventBus delivers FinishEvent on the main thread, and any such event closes the album.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(FinishEvent dataEvent) {
        finish();
    }


    /**
     * Creates the dialog lazily. It is not shown while finishing or when already visible, so
     * repeated empty-flag events do not stack windows.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = Dialogs.createProgressDialog(this, getString(R.string.toast_please_later), false);
        }
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void onImageLoadError() {
        ToastUtils.showToast(this, R.string.image_bad);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The damaged-image dialog appears only if a loading dialog was showing at that moment.
     * Otherwise the event has no visible effect.
     */
    private void onImageDamaged() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            DialogUtils.showOkDialog(this, getString(R.string.toast_image_damaged_please_choose_again),
                    new NoOpDialogCallback(this));
        }
    }

    /**
     * Shows an OK/Cancel dialog whose callback is given the offending image.
     */
    private void onImageAspectRatioError(ImageInfo imageInfo) {
        showImageError(imageInfo, getString(R.string.toast_image_aspect_ratio_too_big));
    }

    private void onImageBad() {
        ToastUtils.showToast(this, R.string.image_bad);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * ImageInfoDialogCallback receives both this activity and the image, so a button choice can
     * act on that image.
     */
    private void showImageError(ImageInfo imageInfo, String message) {
        DialogUtils.showTitledDialog(this, message, getString(R.string.ok), getString(R.string.cancel),
                new ImageInfoDialogCallback(this, imageInfo));
    }

    /**
     * Hands the image to the edit model. Success comes back through getResultImage to
     * onImageInfoReady and onImageClick; failures come back through the edit model's other flags.
     */
    private void startImageEdit(ImageInfo imageInfo) {
        mImageEditModel.startEdit(imageInfo, mFromType);
    }

    private void onImageInfoReady(ImageInfo imageInfo) {
        onImageClick(imageInfo);
    }

    // Lets helper classes of this package open an image on the activity.
    static void dispatchImageClick(ActivityAlbum album, ImageInfo image) {
        album.onImageClick(image);
    }

    /**
     * Pick mode routes to the preview. Otherwise only FROM_HOME opens the editor, so a source such
     * as FROM_RESULT gets no action.
     */
    private void onImageClick(ImageInfo image) {
        if (isPickMode()) {
            onImageInfoPick(image);
        } else {
            onImageInfoEdit(image);
        }
    }

    private void onImageInfoPick(ImageInfo image) {
        showPreviewFragment(image);
    }

    private void onImageInfoEdit(ImageInfo image) {
        if (mFromType == FROM_HOME) {
            openEditor(image);
        }
    }

    /**
     * The first call builds the preview fragment, wires its listener, image and camera mode, and
     * removes any fragment still held under the same tag so two previews never overlap. Later
     * calls reuse the instance with a new image. Both paths need a non-null current bucket for its
     * directory id.
     */
    private void showPreviewFragment(ImageInfo imageInfo) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mAlbumPreviewFragment == null) {
            mAlbumPreviewFragment = new AlbumPreviewFragment();
            mAlbumPreviewFragment.setPreviewListener(new PreviewListener());
            mAlbumPreviewFragment.setPreviewImage(mBucketModel.getCurrentBucket().getValue().getDirID(),
                    imageInfo.getImagePath());
            if (mCameraParamsModel != null) {
                mAlbumPreviewFragment.setCameraMode(mCameraParamsModel.getCameraMode());
            }

            AlbumPreviewFragment oldPreviewFragment = (AlbumPreviewFragment) getSupportFragmentManager()
                    .findFragmentByTag("AlbumPreviewFragment");
            if (oldPreviewFragment != null) {
                transaction.remove(oldPreviewFragment);
            }
            transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
            transaction.add(R.id.fl_album_preview, mAlbumPreviewFragment,
                    "AlbumPreviewFragment");
        } else {
            transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
            mAlbumPreviewFragment.setPreviewImage(mBucketModel.getCurrentBucket().getValue().getDirID(),
                    imageInfo.getImagePath());
            transaction.show(mAlbumPreviewFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides rather than removes, so the next showPreviewFragment reuses the same instance.
     */
    private void hidePreviewFragment() {
        if (mAlbumPreviewFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(mAlbumPreviewFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Only an attached fragment found by tag is removed, and the commit happens only in that case.
     */
    private void removePreviewFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        AlbumPreviewFragment oldPreviewFragment = (AlbumPreviewFragment) getSupportFragmentManager()
                .findFragmentByTag("AlbumPreviewFragment");
        if (oldPreviewFragment != null) {
            if (oldPreviewFragment.isAdded()) {
                transaction.remove(oldPreviewFragment);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * The album finishes right after launching, so back from the movie screen does not return
     * here.
     */
    private void openMovie(SelfiePhotoData selfiePhotoData) {
        MovieActivity.launch(this, selfiePhotoData);
        finish();
    }


    /**
     * Maps permission events to actions. The checked flag restores the UI or requests access.
     * Write granted goes to onPermissionResult, and read granted restores the saved bundle. The
     * rationale and denied flags notify DebugSwitch. The final call starts the whole chain.
     */
    private void observePermission(final Bundle savedInstanceState) {
        mPermissionModel.getCheckedFlag().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                checkPermissionAndRestore(aBoolean, savedInstanceState);
            }
        });
        mPermissionModel.getWriteGranted().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean granted) {
                onPermissionResult(granted);
            }
        });
        mPermissionModel.getReadGranted().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean granted) {
                restoreSavedBundle();
            }
        });
        mPermissionModel.getRationaleFlag().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                onPermissionGranted();
            }
        });
        mPermissionModel.getDeniedFlag().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                onPermissionDenied();
            }
        });
        mPermissionModel.checkReadStorage();

    }

    private void onPermissionDenied() {
        DebugSwitch.notifyDenied(this);
    }

    private void onPermissionGranted() {
        DebugSwitch.notifyGranted(this);
    }

    /**
     * true shows a permission dialog whose callback finishes the album. false shows a permission
     * tip tied to request code 1.
     */
    private void onPermissionResult(boolean granted) {
        if (granted) {
            DebugSwitch.showPermissionDialog(this, () -> ActivityAlbum.this.finish());
        } else {
            DebugSwitch.showPermissionTip(this, 1);
        }
    }

    /**
     * Only a false value shows the storage tip; true is ignored.
     */
    private void showStorageTip(boolean aBoolean) {
        if (!aBoolean) {
            ToastUtils.showTipToast(this, R.string.storage_permission_tip);
        }
    }

    /**
     * The dialog is created before the finishing check, so it exists even when the method returns
     * early. Unlike showLoadingDialog, this method shows or dismisses without checking the current
     * visibility.
     */
    private void setLoading(boolean startFlag) {
        if (loadingDialog == null) {
            loadingDialog = Dialogs.createProgressDialog(this,
                    getString(R.string.toast_please_later), false);
        }

        if (isFinishing()) return;

        if (startFlag) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    /**
     * A true error flag also restores the stored bundle and consumes it. In every case the app
     * wall model is initialised and the button's click listener is set again.
     */
    private void initAppWall(boolean errorFlag) {
        if (errorFlag) {
            restoreState(savedBundle);
            savedBundle = null;
        }
        mAppWallViewModel.init();
        mIvAlbumAppWall.setOnClickListener(this);
    }

    /**
     * The first back press only hides a visible preview. Otherwise the album finishes. Outside
     * pick mode it also returns to the home screen and releases filter resources.
     */
    private void exitAlbum() {
        if (mAlbumPreviewFragment != null && mAlbumPreviewFragment.isAdded()
                && !mAlbumPreviewFragment.isHidden()) {
            hidePreviewFragment();
        } else {
            releaseResources();
            finish();
            if (!isPickMode()) {
                Intent center = new Intent();
                center.setClass(this, ActivityHome.class);
                // CLEAR_TOP with SINGLE_TOP brings back an existing home activity in the task
                // instead of stacking a new one.
                center.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(center);
                FilterGroupManager.getInstance().release(this);
                MovieFilterManager.getSharedInstance().clearUnlocked();
            }
            ActivityTransitions.slideDownIn(this);
        }

    }

    private void refreshImageFragment() {
        if (imageAlbumFragment != null) {
            imageAlbumFragment.requestRefresh();
        }
    }

    /**
     * When the bucket-selected flag is false, the grid scrolls back to the top. A grid that does
     * not exist yet is skipped.
     */
    private void onImageLoadingChanged(Boolean value) {
        if (!value) {
            if (imageAlbumFragment != null) imageAlbumFragment.scrollToTop();
        }
    }

    private void releaseResources() {
    }

    private void resetState() {
    }

    /**
     * Filled either by restoreState through the fragment-manager tags or created on demand. A null
     * value means the fragment has not been attached yet.
     */
    private BucketFragment bucketFragment = null;
    private ImageAlbumFragment imageAlbumFragment = null;

    /**
     * Starts as STATE_IMAGE. showBucketSelector, markActivityCalled and showEmptyFragment change
     * it; onSaveInstanceState saves it.
     */
    private int mState = STATE_IMAGE;


    /**
     * These tags must match the ones used when adding the fragments, or restoreState cannot find
     * the restored instances.
     */
    final private static String IMANGE_ALBUM_FRAGMENT = "ImageAlbumFragment";
    final private static String BUCKET_FRAGMENT = "BucketFragment";
    final private static String EMPTY_FRAGMENT = "ImageEmptyFragment";


    /**
     * Holds the saved instance state between the permission check and its outcome. It is cleared
     * once it has been consumed.
     */
    private Bundle savedBundle = null;

    /**
     * Created during construction on the main thread, so it posts to the main looper. It runs the
     * delayed selector hide and the tip hide.
     */
    private Handler mHandler = new Handler();


    /**
     * A non-null bucket shows the one-time tip, makes the title visible and names it after the
     * bucket. Images are refreshed either way, even for null.
     */
    private void onBucketChanged(BucketInfo bucketInfo) {
        if (bucketInfo != null){
            showBucketTip();
            if (titleCheckBox.getVisibility() != View.VISIBLE) {
                titleCheckBox.setVisibility(View.VISIBLE);
            }
            titleCheckBox.setText(bucketInfo.getDirName());
        }
        onBucketInfoUpdated(bucketInfo);
    }

    /**
     * Shown once per the AlbumConfig flag, which is cleared before the tip appears. The animation
     * moves the tip down by 20% of its own height and back, 500 ms each way, repeating without
     * end. HideBucketTipRunnable is posted for 3000 ms later.
     */
    private void showBucketTip() {
        if (AlbumConfig.shouldShowBucketTip(this)) {
            AlbumConfig.setShowBucketTip(this, false);
            bucketTip.setVisibility(View.VISIBLE);

            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0.2f);
            animation.setRepeatMode(TranslateAnimation.REVERSE);
            animation.setRepeatCount(TranslateAnimation.INFINITE);
            animation.setDuration(500);

            mHandler.postDelayed(new HideBucketTipRunnable(this), 3000);

            bucketTip.startAnimation(animation);
        }
    }

    /**
     * Ignored while finishing. The model records the selection and switches bucket, and the
     * current-bucket observer then refreshes the title and images. The selector is closed last.
     */
    @Override
    public void onBucketSelected(int position, BucketInfo bucketInfo) {
        if (isFinishing()) return;

        mBucketModel.checkBucketSelected(bucketInfo);
        mBucketModel.changeBucket(bucketInfo);

        resetState();
        markActivityCalled();
    }

    @Override
    public void onImageSelected(ImageInfo image, int position) {
        // Every source goes to startImageEdit; the FROM_OTHER_APP branch runs nothing.
        if (mFromType == FROM_OTHER_APP) {
        }
        startImageEdit(image);
    }

    /**
     * Dismisses the dialog opened by the bucket model's empty flag. The images are dropped if the
     * grid fragment does not exist yet.
     */
    private void onImageInfosLoaded(List<ImageInfo> imageInfos) {
        if (isFinishing()) return;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Debug.d("zdf", "loadImageInfos mImageFragment = " + (imageAlbumFragment == null));
        if (imageAlbumFragment != null) {
            imageAlbumFragment.setImages(imageInfos);
        }
        Debug.d("zdf", "loadImageInfos end");
    }

    /**
     * Starts the editor with the image's resolved path and its URI. The one-shot EXTRA_TO_ flags
     * are copied from the launch intent and then cleared on it. For example, an album opened with
     * EXTRA_TO_FILTER true sends true on the first pick and false on every pick after that.
     */
    private void openEditor(ImageInfo image) {
        Intent intent = new Intent(this, MainActivityBeauty.class);
        intent.putExtra("EXTRA_IMAGE_PATH", ImageQueries.queryImagePath(this, image.getImageUri()));
        intent.putExtra("EXTRA_TO_SCRAWL", getIntent().getBooleanExtra("EXTRA_TO_SCRAWL", false));
        getIntent().putExtra("EXTRA_TO_SCRAWL", false);
        intent.putExtra("EXTRA_TO_EDIT", getIntent().getBooleanExtra("EXTRA_TO_EDIT", false));
        getIntent().putExtra("EXTRA_TO_EDIT", false);
        intent.putExtra("EXTRA_TO_FILTER", getIntent().getBooleanExtra("EXTRA_TO_FILTER", false));
        getIntent().putExtra("EXTRA_TO_FILTER", false);
        intent.putExtra("EXTRA_TO_RELIGHT", getIntent().getBooleanExtra("EXTRA_TO_RELIGHT", false));
        getIntent().putExtra("EXTRA_TO_RELIGHT", false);
        intent.putExtra("EXTRA_TO_ENHANCE", getIntent().getBooleanExtra("EXTRA_TO_ENHANCE", false));
        getIntent().putExtra("EXTRA_TO_ENHANCE", false);
        intent.putExtra("EXTRA_SAVE_PIC_PATH_URI", image.getImageUri());
        intent.putExtra("EXTRA_FROM_HOME", getIntent().getBooleanExtra("EXTRA_FROM_HOME", false));
        intent.putExtra("EXTRA_FROM_SHARE", getIntent().getBooleanExtra("EXTRA_FROM_SHARE", false));
        intent.putExtra("EXTRA_TO_RESHAPE", false);

        Bundle bundle = new Bundle();
        // The web entity is forwarded only when it has not been pushed.
        if (mWebEntity != null && !mWebEntity.isHasPush()) {
            bundle.putSerializable("KEY_WEB_ENTITY", mWebEntity);
        }

        intent.putExtra("IMAGE_STATISTICS_UUID", image.getImageId());

        intent.putExtras(bundle);

        startActivity(intent);
    }

    /**
     * Reloads the current bucket's images unless finishing. The bucketInfo argument is not read.
     */
    public void onBucketInfoUpdated(BucketInfo bucketInfo) {
        if (isFinishing()) {
            return;
        }
        mBucketModel.refreshBucketImages();
    }

    /**
     * A non-null bundle means recreation. Fragment references are rebound by tag, images are
     * refreshed, and the selector is reopened if it was open. A null bundle means a fresh start:
     * the grid fragment is ensured to exist and the buckets are loaded.
     */
    private void restoreState(Bundle state) {
        if (state != null) {
            // The default STATE_IMAGE applies when onSaveInstanceState found no current bucket and
            // wrote no keys.
            int savedState = state.getInt(EXTRA_ALBUM_STATE, STATE_IMAGE);

            BucketInfo bucketInfo = (BucketInfo) state.getSerializable(BUCKET_INFO);

            bucketFragment = (BucketFragment) getSupportFragmentManager().findFragmentByTag(BUCKET_FRAGMENT);
            imageAlbumFragment = (ImageAlbumFragment) getSupportFragmentManager().findFragmentByTag(IMANGE_ALBUM_FRAGMENT);
            mEmptyFragment = (ImageEmptyFragment) getSupportFragmentManager().findFragmentByTag(EMPTY_FRAGMENT);

            onBucketInfoUpdated(bucketInfo);
            if (savedState == STATE_BUCKET) {
                // restore bucket fragment
                showBucketSelector();
                loadImages();
            }

        } else {
            // restore image fragment

            if (imageAlbumFragment == null) {
                imageAlbumFragment = (ImageAlbumFragment) getSupportFragmentManager().findFragmentByTag(IMANGE_ALBUM_FRAGMENT);
            }

            if (imageAlbumFragment == null) {
                imageAlbumFragment = ImageAlbumFragment.newInstance();
                getSupportFragmentManager().beginTransaction().add(R.id.album_content, imageAlbumFragment, IMANGE_ALBUM_FRAGMENT).commitAllowingStateLoss();
            }

            loadImages();
        }
    }

    /**
     * Only asks the bucket model to load buckets. Buckets, the current bucket and images then
     * arrive through its LiveData observers.
     */
    private void loadImages() {
        mBucketModel.loadBuckets();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // With the selector open, back closes it by unchecking the title. Otherwise it runs
        // exitAlbum. The method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mState == STATE_BUCKET) {
                titleCheckBox.setChecked(false);
            } else {
                exitAlbum();
            }

        }
        return false;
    }

    /**
     * Inner class, so it reads and changes the enclosing activity's models and params directly.
     */
    class PreviewListener implements AlbumPreviewFragment.PreviewActionListener {

        /**
         * true reloads the bucket list; false refreshes the current bucket's images. Nothing
         * happens before the models exist.
         */
        @Override
        public void onPreviewLoading(boolean loading) {
            if (mBucketModel == null) {
                return;
            }
            if (loading) {
                mBucketModel.loadBuckets();
            } else {
                mBucketModel.refreshBucketImages();
            }
        }

        @Override
        public void onPreviewExit() {
            ActivityAlbum.this.finish();
        }

        @Override
        public void onPreviewImageSelected(ImageInfo image) {
            // Camera mode sends the image path straight to the beauty editor with the album-select
            // and capture flags. Otherwise a non-null image goes to the album model, whose outputs
            // are observed in observeImageAlbumModel.
            if (isCameraMode()) {
                Intent intentBeauty = new Intent(ActivityAlbum.this, MainActivityBeauty.class);

                intentBeauty.putExtra("EXTRA_IS_FROM_ALBUM_SELECT", true);
                intentBeauty.putExtra("IS_FROM_CAPTURE", true);
                intentBeauty.putExtra("EXTRA_IMAGE_PATH", image.getImagePath());
                intentBeauty.putExtra("CAMERA_MODE", mCameraParamsModel.getCameraMode());

                startActivity(intentBeauty);

            } else if (image != null) {
                if (mImageAlbumModel != null) {
                    mImageAlbumModel.handleImageSelected(image,
                            mCameraParamsModel, mFilterParamsModel);
                }
            }
        }

        @Override
        public void onPreviewHide() {
            ActivityAlbum.this.hidePreviewFragment();
        }

        /**
         * false whenever no camera params were passed, which is any launch other than
         * FROM_OTHER_APP. It is true only for camera mode 0.
         */
        private boolean isCameraMode() {
            return mCameraParamsModel != null && mCameraParamsModel.getCameraMode() == 0;
        }
    }

}
