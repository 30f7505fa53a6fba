/*
 * Lets the user pick a feedback picture from the gallery or take one with the camera, then
 * forwards the file to FeedbackPictureSendActivity and passes that screen's reply back to this
 * activity's caller. onCreate creates the feedback directories and shows a source chooser dialog;
 * the album and camera paths start in selectFromAlbum and selectFromCamera. Each one checks
 * runtime permissions first; when it has to request them, onRequestPermissionsResult either calls
 * the same method again or shows a dialog whose callback finishes the activity. Picker and camera
 * results arrive in onActivityResult, which opens the send screen with a file path.
 * cameraPhotoPath is the shared state: it names the camera's output file and is later set to the
 * last path forwarded.
 */
package com.renvozo.template.feedback;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.renvozo.library.log.LogSwitch;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.library.util.ui.activity.BaseFragmentActivity;
import com.renvozo.template.widget.ToastUtil;
import com.renvozo.template.widget.dialog.ListDialog;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.PermissionChecker;
import com.drarerix.came.util.PlayServicesUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import app.util2.UriFileResolver;

import java.io.File;

public class FeedbackPictureSelectActivity extends BaseFragmentActivity {
    /**
     * Request codes: onActivityResult switches on the capture, album and send codes, and
     * onRequestPermissionsResult switches on the two permission codes.
     */
    private static final int REQUEST_ALBUM_PICK = 102;
    private static final int REQUEST_CAMERA_CAPTURE = 100;
    public static final int REQUEST_CAMERA_PERMISSION = 2;
    private static final int REQUEST_PICTURE_SEND = 103;
    public static final int REQUEST_STORAGE_PERMISSION = 1;
    private final String TAG = FeedbackPictureSelectActivity.class.getSimpleName();
    /**
     * Starts as a file in FEEDBACK_DIR (set in the constructor); openPictureSend replaces it with
     * the last path it forwards, and selectFromCamera uses the current value as the capture
     * target.
     */
    private String cameraPhotoPath;
    /**
     * EXTRA_PHOTO_FROM carries PHOTO_FROM_ALBUM or PHOTO_FROM_CAMERA to the send screen;
     * EXTRA_FEEDBACK_TO_CAMERA is set to true on the capture intent.
     */
    public static final String EXTRA_FEEDBACK_TO_CAMERA = "FEEDBACK_TO_CAMERA";
    public static final String EXTRA_PHOTO_FROM = "photo_from";
    public static final String PHOTO_FROM_ALBUM = "photo_from_album";
    public static final String PHOTO_FROM_CAMERA = "photo_from_camera";
    /**
     * Built in showPhotoSourceDialog, shown by onCreate, and dismissed by onDestroy if it is still
     * showing.
     */
    private ListDialog photoSourceDialog;
    private String[] sourceLabels;

    public FeedbackPictureSelectActivity() {
        // The camera output file sits in FEEDBACK_DIR, which onCreate creates through
        // createFeedbackDirs.
        this.cameraPhotoPath = FeedbackPictureSendActivity.FEEDBACK_DIR + "cameraPhoto.feedback";
    }

    /**
     * Creates the directory and any missing parents only when nothing exists at the path; an
     * existing path is left as it is.
     */
    private void ensureDirectory(String path) {
        File directory = new File(path);
        if (!directory.exists()) {
            directory.mkdirs();
        }
    }

    /**
     * Returns false when external storage cannot be read, when the path is empty, or when the file
     * does not exist. The caller treats false as a read failure.
     */
    private boolean openPictureSend(String oriPath, String photoFrom) {
        boolean canRead = LogSwitch.canReadStorage();
        if (!canRead) {
            return false;
        }
        if (TextUtils.isEmpty(oriPath)) {
            return false;
        }
        File file = new File(oriPath);
        if (!file.exists()) {
            return false;
        }
        // Records the forwarded path before the send screen starts.
        this.cameraPhotoPath = oriPath;
        Intent intent = new Intent(this, FeedbackPictureSendActivity.class);
        // The send screen gets the path under "ori_path" and the source under EXTRA_PHOTO_FROM;
        // its reply returns under REQUEST_PICTURE_SEND.
        intent.putExtra("ori_path", oriPath);
        intent.putExtra(EXTRA_PHOTO_FROM, photoFrom);
        startActivityForResult(intent, REQUEST_PICTURE_SEND);
        return true;
    }

    private void showPhotoSourceDialog() {
        // Label order sets the item positions: 0 is the album entry and 1 is the camera entry.
        this.sourceLabels = new String[]{getString(R.string.select_from_album), getString(R.string.take_photo)};
        // Built here but shown only by onCreate; cancel, item click and dismiss are each handled
        // by a listener object that holds this activity.
        this.photoSourceDialog = new ListDialog.Builder(this).setCancelable(false).setItems(this.sourceLabels).setNegativeButton(R.string.cancel, new PhotoSourceCancelListener(this)).setOnItemClick(new PhotoSourceItemListener(this)).setOnDismissListener(new PhotoSourceDismissListener(this)).build();
    }

    /**
     * Each call also creates missing parents, so any of the three directories can be created even
     * if FEEDBACK_DIR does not exist yet.
     */
    private void createFeedbackDirs() {
        ensureDirectory(FeedbackPictureSendActivity.FEEDBACK_DIR);
        ensureDirectory(FeedbackPictureSendActivity.FEEDBACK_PICTURE_DIR);
        ensureDirectory(FeedbackPictureSendActivity.FEEDBACK_CACHE_DIR);
    }

    final void selectFromAlbum() {
        // A result of 0 means granted; without it a request is made and the method stops, and
        // onRequestPermissionsResult calls it again when the first result is granted.
        if (PermissionChecker.checkPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, REQUEST_STORAGE_PERMISSION);
            return;
        }
        try {
            Intent photoPickerIntent = new Intent();
            photoPickerIntent.setType("image/*");
            photoPickerIntent.setAction("android.intent.action.GET_CONTENT");
            startActivityForResult(photoPickerIntent, REQUEST_ALBUM_PICK);
        } catch (Exception e) {
            Debug.f(TAG, "feedback selectFromAlbum error :" + e);
            finish();
        }
    }

    final void selectFromCamera() {
        // Triage on the two permissions: both missing requests both, only camera missing requests
        // camera, only storage missing requests write storage under the storage code, and with
        // both granted the capture starts.
        if (PermissionChecker.checkPermission(this, "android.permission.CAMERA") != 0 && PermissionChecker.checkPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, REQUEST_CAMERA_PERMISSION);
        } else if (PermissionChecker.checkPermission(this, "android.permission.CAMERA") != 0 && PermissionChecker.checkPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, REQUEST_CAMERA_PERMISSION);
        } else if (PermissionChecker.checkPermission(this, "android.permission.CAMERA") == 0 && PermissionChecker.checkPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, REQUEST_STORAGE_PERMISSION);
        } else {
            try {
                // A capture is started only while external storage is mounted; otherwise the
                // activity ends.
                if ("mounted".equals(Environment.getExternalStorageState())) {
                    Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE", null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        cameraIntent.putExtra("output", FileProvider.getUriForFile(this, "com.drarerix.cameraselfie.sweetface.beauty.plus.fileprovider", new File(this.cameraPhotoPath)));
                        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        cameraIntent.putExtra("output", Uri.fromFile(new File(this.cameraPhotoPath)));
                    }
                    cameraIntent.putExtra(EXTRA_FEEDBACK_TO_CAMERA, true);
                    // The camera writes to cameraPhotoPath, so onActivityResult reads the picture
                    // from that path and not from the returned intent.
                    startActivityForResult(cameraIntent, REQUEST_CAMERA_CAPTURE);
                    return;
                }
                finish();
            } catch (Exception e) {
                Debug.f(TAG, "feedback selectFromCamera error :" + e);
                finish();
            }
        }
    }

    @Override
    @TargetApi(19)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, for any of the three request codes, ends this screen.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        String sourceImagePath;
        switch (requestCode) {
            case REQUEST_CAMERA_CAPTURE:
                openPictureSend(this.cameraPhotoPath, PHOTO_FROM_CAMERA);
                return;
            case REQUEST_ALBUM_PICK:
                if (data != null) {
                    // UriFileResolver turns the picked item into a file path; if the path is
                    // empty, the method returns and the activity stays as it is.
                    sourceImagePath = UriFileResolver.resolveIntentFile(this, data);
                    if (!TextUtils.isEmpty(sourceImagePath)) {
                        // A false return (storage unreadable or file missing) shows a read-failure
                        // toast and ends the screen.
                        if (!openPictureSend(sourceImagePath, PHOTO_FROM_ALBUM)) {
                            ToastUtil.showCenterToast(getString(R.string.picture_read_fail));
                            finish();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case REQUEST_PICTURE_SEND:
                if (data != null) {
                    // The send screen can ask for a new pick, which restarts the album flow in
                    // this same activity; any other reply is passed on to this activity's caller
                    // as RESULT_OK (-1) with the same intent.
                    if (data.getBooleanExtra("need_to_reselect_from_album", false)) {
                        selectFromAlbum();
                        return;
                    } else {
                        setResult(-1, data);
                        finish();
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The directories exist before any source is chosen.
        createFeedbackDirs();
        showPhotoSourceDialog();
        this.photoSourceDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing so its window does not outlive the activity.
        if (this.photoSourceDialog != null && this.photoSourceDialog.isShowing()) {
            this.photoSourceDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Storage request: a granted first result retries the album pick. Otherwise each
        // permission entry is checked, and a dialog may be shown for each entry; every callback
        // passed here finishes the activity.
        boolean cameraDenied = false;
        boolean storageDenied = false;
        int index;
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selectFromAlbum();
                } else {
                    for (index = 0; index < permissions.length; index++) {
                        // Denied with no rationale to show means the user asked not to be asked
                        // again; for write storage this leads to a dialog that finishes the
                        // activity.
                        if (grantResults[index] == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[index])) {
                            if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permissions[index]) && grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                                if (PlayServicesUtils.isPlayServicesAvailable(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    DebugSwitch.showDialog(this, () -> finish());
                                } else {
                                    DebugSwitch.showDialog(this, (dialog, which) -> finish());
                                }
                            }
                        } else if (PermissionChecker.checkPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                            // Reached when an entry is granted or can still show a rationale; if
                            // write storage is granted by now, this dialog also finishes the
                            // activity.
                            DebugSwitch.showDialog(this, (dialog, which) -> finish());
                        } else if (PlayServicesUtils.isPlayServicesAvailable(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // With Play services available on API 23 or later, a settings dialog
                            // is shown whose button dismisses it and finishes the activity;
                            // otherwise a plain finishing dialog is shown.
                            DebugSwitch.showSettingsDialog(this, 1, (dialog, which) -> {
                                dialog.dismiss();
                                finish();
                            });
                        } else {
                            DebugSwitch.showDialog(this, (dialog, which) -> finish());
                        }
                    }
                }
                for (int j = 0; j < permissions.length; j++) {
                    if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permissions[j]) && grantResults[j] == PackageManager.PERMISSION_GRANTED) {
                    }
                }
                break;
            case REQUEST_CAMERA_PERMISSION:
                // Camera request: an entry denied with no rationale left ends the handler at once
                // with a finishing dialog, so the capture is not retried.
                for (index = 0; index < permissions.length; index++) {
                    if (grantResults[index] == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[index])) {
                        if ("android.permission.CAMERA".equals(permissions[index]) && grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                            if (PlayServicesUtils.isPlayServicesAvailable(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                DebugSwitch.showDialog(this, () -> finish());
                                return;
                            }
                            DebugSwitch.showDialog(this, (dialog, which) -> finish());
                            return;
                        }
                        if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permissions[index]) && grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                            if (PlayServicesUtils.isPlayServicesAvailable(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                DebugSwitch.showDialog(this, () -> finish());
                                return;
                            }
                            DebugSwitch.showDialog(this, (dialog, which) -> finish());
                            return;
                        }
                    } else if ("android.permission.CAMERA".equals(permissions[index]) && grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                        // Denied but still askable; only recorded here for the decision after the
                        // loop.
                        cameraDenied = true;
                    } else if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permissions[index]) && grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                        storageDenied = true;
                    }
                    if ("android.permission.CAMERA".equals(permissions[index])) {
                        if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                        }
                    } else if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permissions[index]) && grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    }
                }
                // Outcome by flags: camera denied alone gives showRetryDialog, storage denied
                // alone gives showSettingsDialog, and both denied give showDialog with a
                // dismiss-and-finish callback. Without Play services or below API 23, each case
                // falls back to the plain finishing dialog. For example, cameraDenied=true and
                // storageDenied=false fails the next test and reaches the retry branch.
                if (cameraDenied || storageDenied) {
                    if (!cameraDenied || storageDenied) {
                        if (!cameraDenied && storageDenied) {
                            if (PlayServicesUtils.isPlayServicesAvailable(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                DebugSwitch.showSettingsDialog(this, 2, (dialog, which) -> {
                                    dialog.dismiss();
                                    finish();
                                });
                            } else {
                                DebugSwitch.showDialog(this, (dialog, which) -> finish());
                            }
                        } else if (PlayServicesUtils.isPlayServicesAvailable(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            DebugSwitch.showDialog(this, 2, (dialog, which) -> {
                                dialog.dismiss();
                                finish();
                            });
                        } else {
                            DebugSwitch.showDialog(this, (dialog, which) -> finish());
                        }
                    } else if (PlayServicesUtils.isPlayServicesAvailable(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        DebugSwitch.showRetryDialog(this, 2, (dialog, which) -> {
                            dialog.dismiss();
                            finish();
                        });
                    } else {
                        DebugSwitch.showDialog(this, (dialog, which) -> finish());
                    }
                    return;
                }
                // No denial was recorded, so selectFromCamera runs again, rechecks both
                // permissions and starts the capture.
                selectFromCamera();
                break;
            default:
                // Unknown request codes go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
