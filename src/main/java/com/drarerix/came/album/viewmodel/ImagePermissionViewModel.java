/*
 * Turns storage permission checks and request results into LiveData flags for the album screen.
 * checkReadStorage queues a background check task. onRequestPermissionsResult takes the arrays
 * from a permission request result. It posts readGranted when the first result is granted, and
 * deniedFlag when Play Services is unavailable or the platform is below API 23. Otherwise it walks
 * every result to choose between the rationale flag and a fresh read of the write permission.
 */
package com.drarerix.came.album.viewmodel;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.drarerix.came.util.PermissionChecker;
import com.drarerix.came.util.PlayServicesUtils;
import com.drarerix.came.util.TaskRunner;

public class ImagePermissionViewModel extends AndroidViewModel {

    private MutableLiveData<Boolean> checkedFlag;
    private MutableLiveData<Boolean> deniedFlag;
    private MutableLiveData<Boolean> readGranted;
    private MutableLiveData<Boolean> writeGranted;
    private MutableLiveData<Boolean> rationaleFlag;

    public ImagePermissionViewModel(@NonNull Application application) {
        super(application);
    }

    private void updateWriteGranted() {
        // Reads the current grant state instead of the request result, so the flag also reflects
        // grants made elsewhere.
        int granted = PermissionChecker.checkPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        getWriteGranted().postValue(granted == PackageManager.PERMISSION_GRANTED);
    }


    public void onRequestPermissionsResult( Activity activity, String[] permissions, int[] grantResults) {
        // Only index 0 is checked here and treated as the read-storage result; an empty result
        // array counts as not granted.
        if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            getReadGranted().postValue(true);
        } else if (!PlayServicesUtils.isPlayServicesAvailable(getApplication()) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            getDeniedFlag().postValue(true);
        } else {
            handlePermissionDenied(activity, permissions, grantResults);
        }
        checkWritePermissions(permissions, grantResults);
    }

    public void checkReadStorage() {
        TaskRunner.execute(new CheckStoragePermissionTask(this, "CheckReadStoragePermissionTask"));
    }

    public MutableLiveData<Boolean> getWriteGranted() {
        if (writeGranted == null) {
            writeGranted = new MutableLiveData<>();
        }
        return writeGranted;
    }

    public MutableLiveData<Boolean> getReadGranted() {
        if (readGranted == null) {
            readGranted = new MutableLiveData<>();
        }
        return readGranted;
    }

    public MutableLiveData<Boolean> getDeniedFlag() {
        if (deniedFlag == null) {
            deniedFlag = new MutableLiveData<>();
        }
        return deniedFlag;
    }

    public MutableLiveData<Boolean> getRationaleFlag() {
        if (rationaleFlag == null) {
            rationaleFlag = new MutableLiveData<>();
        }
        return rationaleFlag;
    }

    public MutableLiveData<Boolean> getCheckedFlag() {
        if (checkedFlag == null) {
            checkedFlag = new MutableLiveData<>();
        }
        return checkedFlag;
    }

    private void handlePermissionDenied(Activity activity, String[] permissions, @NonNull int[] grantResults) {
        // permissions and grantResults must be parallel arrays of equal length.
        for (int i = 0; i < permissions.length; i++) {
            // A permanent denial of WRITE_EXTERNAL_STORAGE, meaning denied with no rationale left
            // to show, posts the rationale flag. A result that is granted, or that can still show
            // a rationale, makes the write permission be read again instead.
            if (grantResults[i] == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {

                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i]) && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    getRationaleFlag().postValue(true);
                }
            } else {
                updateWriteGranted();
            }

        }
    }

    private void checkWritePermissions(String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i]) &&
                    grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                // a granted write permission triggers no further action
            }
        }
    }
}
