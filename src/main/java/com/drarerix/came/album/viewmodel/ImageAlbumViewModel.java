/*
 * Holds the album screen's state for a camera flow: loaded, empty and progress flags, a title
 * string, and the outputs of picking an image. onPermissionChecked posts the loaded or empty flag
 * only on the first call that finds read storage granted, until resetPermission arms the check
 * again; every call refreshes the title. handleImageSelected resolves the picked image's path and
 * keeps one SelfiePhotoData that is reused across picks. By camera mode, it either runs the selfie
 * effect processor and posts the camera params, or starts movie pre-processing and posts the
 * selfie data.
 */
package com.drarerix.came.album.viewmodel;

import android.Manifest;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.elrovio.camera.beauty.SelfieEffectProcessor;
import com.elrovio.camera.beauty.MovieProcessor;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.drarerix.came.album.provider.ImageInfo;
import com.drarerix.came.album.provider.ImageQueries;
import com.drarerix.came.util.PermissionChecker;

public class ImageAlbumViewModel extends AndroidViewModel {

    private MutableLiveData<Boolean> loadedFlag;
    private MutableLiveData<Boolean> dialogFlag;
    private MutableLiveData<Boolean> errorFlag;
    private MutableLiveData<Boolean> progressFlag;
    private MutableLiveData<Boolean> emptyFlag;
    private MutableLiveData<CameraParamsModel> cameraParams;
    private MutableLiveData<String> titleText;
    private MutableLiveData<SelfiePhotoData> selfieData;

    /**
     * Built on the first pick; later picks only replace its album path, so they reuse the params
     * and filter captured the first time.
     */
    private SelfiePhotoData cachedSelfieData;
    /**
     * True until onPermissionChecked sees read storage granted; resetPermission sets it back to
     * true.
     */
    private boolean permissionPending = true;

    public ImageAlbumViewModel(@NonNull Application application) {
        super(application);
    }
    /******************************** 权限 *********************************/
    public void onPermissionChecked(int permissionResult, int mode, CameraParamsModel paramsModel) {
        // Fires at most once per arming because the flag is cleared before posting. A
        // permissionResult of 0 posts loaded and any other value posts empty; progress is posted
        // true in both cases.
        if (permissionPending && PermissionChecker.checkPermission(getApplication(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            permissionPending = false;
            if (permissionResult == 0) {
                getLoadedFlag().postValue(true);
            } else {
                getEmptyFlag().postValue(true);
            }
            getProgressFlag().postValue(true);
        }
        updateTitle(mode, paramsModel);
    }

    /**
     * Any call arms the one-shot block in onPermissionChecked again, whatever stage is.
     */
    public void resetPermission(int stage) {
        permissionPending = true;
    }
    /******************************** 权限 *********************************/



    public MutableLiveData<Boolean> getDialogFlag() {
        if (dialogFlag == null) {
            dialogFlag = new MutableLiveData<>();
        }
        return dialogFlag;
    }

    public MutableLiveData<SelfiePhotoData> getSelfieData() {
        if (selfieData == null) {
            selfieData = new MutableLiveData<>();
        }
        return selfieData;
    }

    public MutableLiveData<Boolean> getEmptyFlag() {
        if (emptyFlag == null) {
            emptyFlag = new MutableLiveData<>();
        }
        return emptyFlag;
    }

    public MutableLiveData<Boolean> getErrorFlag() {
        if (errorFlag == null) {
            errorFlag = new MutableLiveData<>();
        }
        return errorFlag;
    }

    public MutableLiveData<Boolean> getLoadedFlag() {
        if (loadedFlag == null) {
            loadedFlag = new MutableLiveData<>();
        }
        return loadedFlag;
    }

    public MutableLiveData<String> getTitleText() {
        if (titleText == null) {
            titleText = new MutableLiveData<>();
        }
        return titleText;
    }

    public MutableLiveData<Boolean> getProgressFlag() {
        if (progressFlag == null) {
            progressFlag = new MutableLiveData<>();
        }
        return progressFlag;
    }

    public MutableLiveData<CameraParamsModel> getCameraParams() {
        if (cameraParams == null) {
            cameraParams = new MutableLiveData<>();
        }
        return cameraParams;
    }

    /**
     * Mode 2 chooses between two titles by camera mode: null params or camera mode 0 give the
     * first, and any other camera mode gives the second. Every mode other than 2 gets the default
     * title.
     */
    private void updateTitle(int mode, CameraParamsModel selfieModel) {
        String title;
        clearMode(mode);
        switch (mode) {
            case (2):
                if (selfieModel == null || selfieModel.getCameraMode() == 0) {
                    title = "Android_自拍相册页";
                } else {
                    title = "Android_二次元相册页";
                }
                break;
            default:
                title = "Android_人像美颜相册页";
                break;
        }
        getTitleText().postValue(title);
    }


    private void clearMode(int intentCode) {
    }


    /**
     * Builds or updates the selfie data for the picked image and hands it on
     * according to the camera mode (0 or 3).
     */
    public void handleImageSelected(ImageInfo info, CameraParamsModel params, FilterParamsModel filterParamsModel) {
        // Missing params or filter ends the call with nothing cached or posted.
        if(params == null || filterParamsModel == null){
            return;
        }
        String albumPhotoPath = ImageQueries.getImagePath(getApplication(), info.getImageUri());
        if(cachedSelfieData == null){
            cachedSelfieData = SelfiePhotoData.createSelfieData(albumPhotoPath, params, filterParamsModel, true);
        }else {
            cachedSelfieData.setmAlbumPhotoPath(albumPhotoPath);
        }
        // Only camera modes 0 and 3 post anything; for any other mode the cached data is updated
        // but no observer is told.
        if (params.getCameraMode() == 0) {
            SelfieEffectProcessor.create(true).processThen(cachedSelfieData, null);
            // The camera params are posted as soon as processThen returns, since no callback is
            // passed.
            getCameraParams().postValue(params);
        } else if (params.getCameraMode() == 3) {
            cachedSelfieData.setmAlbumPhotoPath(albumPhotoPath);
            MovieProcessor.getInstance().startPreProcess(cachedSelfieData);
            getSelfieData().postValue(cachedSelfieData);
        }
    }


}
