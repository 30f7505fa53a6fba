/*
 * Checks a picked image before editing by running a chain of steps on a TaskRunner thread: resolve
 * its path, decode only its bounds, load a small scaled bitmap, then check the aspect ratio. Each
 * step either posts a failure flag and stops, or calls its next step. The last step posts the
 * image as ready for editing, or for cropping when mode 1 finds an extreme ratio. The processing
 * flag lets one chain run at a time, and each step that stops the chain clears it. The steps share
 * imagePath, boundsOptions and bitmap through the outer instance.
 */
package com.drarerix.came.album.viewmodel;

import android.Manifest;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;

import com.renvozo.library.utils.bitmap.BitmapUtils;
import com.drarerix.came.album.provider.ImageInfo;
import com.drarerix.came.util.PermissionChecker;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.common.ImageScaler;
import com.drarerix.came.statistics.AnalyticsAgent;

import core.task.chain.ChainStep;

public class ImageEditViewModel extends AndroidViewModel {


    /**
     * Each LiveData is created lazily by its getter; the steps post to them from the worker
     * thread, so they use postValue.
     */
    private MutableLiveData<Boolean> readyFlag;
    private MutableLiveData<Boolean> decodedFlag;
    private MutableLiveData<Boolean> failedFlag;
    private MutableLiveData<ImageInfo> resultImage;
    private MutableLiveData<Boolean> noPermissionFlag;
    private MutableLiveData<ImageInfo> cropImage;
    private MutableLiveData<Boolean> startFlag;

    /**
     * Set before the task is queued and cleared by whichever step stops or finishes the chain;
     * while it is true, startEdit ignores new picks.
     */
    private boolean processing = false;
    private BitmapFactory.Options boundsOptions;
    /**
     * Package-private so EditImageTask can store the resolved path; null means the path could not
     * be resolved.
     */
    String imagePath;
    /**
     * Used only for the validity check in ScaleBitmapStep, which releases it on failure;
     * AspectRatioStep releases it on success.
     */
    private Bitmap bitmap;

    public ImageEditViewModel(@NonNull Application application) {
        super(application);
    }


    public MutableLiveData<Boolean> getDecodedFlag() {
        if (decodedFlag == null) {
            decodedFlag = new MutableLiveData<>();
        }
        return decodedFlag;
    }

    public MutableLiveData<Boolean> getFailedFlag() {
        if (failedFlag == null) {
            failedFlag = new MutableLiveData<>();
        }
        return failedFlag;
    }

    public MutableLiveData<Boolean> getStartFlag() {
        if (startFlag == null) {
            startFlag = new MutableLiveData<>();
        }
        return startFlag;
    }

    public MutableLiveData<Boolean> getReadyFlag() {
        if (readyFlag == null) {
            readyFlag = new MutableLiveData<>();
        }
        return readyFlag;
    }

    public MutableLiveData<Boolean> getNoPermissionFlag() {
        if (noPermissionFlag == null) {
            noPermissionFlag = new MutableLiveData<>();
        }
        return noPermissionFlag;
    }

    public MutableLiveData<ImageInfo> getResultImage() {
        if (resultImage == null) {
            resultImage = new MutableLiveData<>();
        }
        return resultImage;
    }

    public MutableLiveData<ImageInfo> getCropImage() {
        if (cropImage == null) {
            cropImage = new MutableLiveData<>();
        }
        return cropImage;
    }

    /**
     * Without read-storage permission, posts false to noPermissionFlag and starts nothing. A null
     * info, or a chain already running, is ignored without any post.
     */
    public void startEdit(ImageInfo info, int mode) {
        Application app = getApplication();
        if (PermissionChecker.checkPermission(app, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            getNoPermissionFlag().postValue(false);
            return;
        }
        if (!processing && info != null) {
            AnalyticsAgent.logEvent("相册选择图片");
            processing = true;
            getStartFlag().postValue(true);
            CheckPathStep checkPathStep = new CheckPathStep();
            DecodeBoundsStep decodeBoundsStep = new DecodeBoundsStep();
            ScaleBitmapStep scaleBitmapStep = new ScaleBitmapStep();
            AspectRatioStep  aspectRatioStep= new AspectRatioStep(info, mode);
            // Linked before queueing, in this order, because each step reads fields that the one
            // before it set.
            checkPathStep.setNext(decodeBoundsStep);
            decodeBoundsStep.setNext(scaleBitmapStep);
            scaleBitmapStep.setNext(aspectRatioStep);
            TaskRunner.execute(new EditImageTask(this, "AlbumEditImageTask", info, app, checkPathStep));
        }
    }

    class CheckPathStep extends ChainStep {
        public CheckPathStep() {
        }

        @Override
        public void handle() {
            // A null path posts start false and ready true, then ends the chain.
            if (imagePath == null) {
                getStartFlag().postValue(false);
                getReadyFlag().postValue(true);
                processing = false;
                return;
            }
            ChainStep step = next;
            if (step != null) {
                step.handle();
            }
        }
    }

    class DecodeBoundsStep extends ChainStep {
        public DecodeBoundsStep() {
        }

        @Override
        public void handle() {
            boundsOptions = new BitmapFactory.Options();
            // Fills only outWidth and outHeight without allocating pixels; when the file cannot be
            // decoded they stay at -1.
            boundsOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, boundsOptions);
            // A cancelled decode or any missing or zero dimension counts as undecodable and posts
            // decodedFlag true.
            if (boundsOptions.mCancel || boundsOptions.outWidth == 0 || boundsOptions.outHeight == 0 ||
                    boundsOptions.outWidth == -1 || boundsOptions.outHeight == -1) {
                getStartFlag().postValue(false);
                getDecodedFlag().postValue(true);
                processing = false;
                return;
            }
            ChainStep step = next;
            if (step != null) {
                step.handle();
            }
        }
    }

    class ScaleBitmapStep extends ChainStep {

        public ScaleBitmapStep() {
        }

        @Override
        public void handle() {
            ImageEditViewModel vm = ImageEditViewModel.this;
            // Loads a bitmap with a 100 by 100 target; it is used only for the validity check
            // below.
            bitmap = ImageScaler.loadBitmap(vm.getApplication(), imagePath, 100, 100, false);
            if (!BitmapUtils.isValid(bitmap)) {
                getStartFlag().postValue(false);
                getFailedFlag().postValue(true);
                processing = false;
                BitmapUtils.release(bitmap);
                return;
            }
            ChainStep step = next;
            if (step != null) {
                step.handle();
            }
        }

    }

    class AspectRatioStep extends ChainStep {

        private ImageInfo info;
        private int mode;

        public AspectRatioStep(ImageInfo info, int mode) {
            this.info = info;
            this.mode = mode;
        }

        @Override
        public void handle() {
            getStartFlag().postValue(false);
            // Releases the loaded bitmap first; from here on only the bounds are needed.
            BitmapUtils.release(bitmap);
            if (mode == 1) {
                double sw = boundsOptions.outWidth;
                double hh = boundsOptions.outHeight;
                double ratio = sw / hh;
                // Mode 1 accepts width/height ratios from the reciprocal of 3.5 up to 3.5.
                // Example: 4000x1000 gives 4.0 and 1000x4000 gives 0.25, so both go to cropImage,
                // while 3000x1000 gives 3.0 and passes.
                if (ratio > 3.5 || ratio < 0.2857142857142857) {
                    getCropImage().postValue(info);
                    processing = false;
                    return;
                }
            }
            // Any mode other than 1 skips the ratio check and posts the result directly.
            getResultImage().postValue(info);
            processing = false;
        }
    }

}
