/*
 * Base for camera controllers that keeps the registered camera infos, which of them is main,
 * backup and active, and one list per listener kind. Work is split across two Android Handlers.
 * Camera work goes through postCameraTask onto a HandlerThread that the constructor starts.
 * Notification tasks go through postTask to the main looper. Subclasses register infos with
 * addCameraInfo, choose main and backup with the setters, set activeInfo when a camera opens, and
 * call the post methods to queue the matching task objects.
 */
package com.renvozo.library.account.camera.library.basecamera;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.util.AccountSdkLog;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsBaseCamera implements CameraController {
    private static final String TAG = "AbsBaseCamera";
    private static final String THREAD_NAME = "MTCameraThread";
    /**
     * Background thread for camera work; it is created by startCameraThread and nulled by
     * stopCameraThread, after which postCameraTask and postCameraTaskDelayed drop their tasks.
     */
    private HandlerThread cameraThread;
    private Handler cameraHandler;
    /**
     * Info of the opened camera, or null; isActiveMain and isActiveBackup compare it by reference
     * against mainInfo and backupInfo.
     */
    protected CameraInfoImpl activeInfo;
    protected CameraInfoImpl mainInfo;
    protected CameraInfoImpl backupInfo;
    /**
     * Package-visible listener lists that accept duplicate entries; only addShutterListener
     * refuses a listener already present.
     */
    List<ErrorListener> errorListeners;
    List<StateListener> stateListeners;
    List<EventListener> eventListeners;
    private List<FrameListener> frameListeners;
    List<CaptureListener> captureListeners;
    List<ShutterListener> shutterListeners;
    protected List<CameraInfoImpl> cameraInfos;
    /**
     * Bound to the main looper, so postTask, postTaskDelayed and cancelTask all act on the main
     * thread's message queue.
     */
    private Handler mainHandler;

    @MainThread
    public void startCameraThread() {
        AccountSdkLog.logDebug("Start camera thread.");
        cameraThread = new HandlerThread(THREAD_NAME);
        cameraThread.start();
        // The Handler is built from the started thread's Looper, so start() has to come first;
        // getLooper waits until that looper exists.
        cameraHandler = new Handler(cameraThread.getLooper());
    }

    @MainThread
    public void stopCameraThread() {
        AccountSdkLog.logDebug("Stop camera thread.");
        // quitSafely, available from API 18, still delivers messages that are already due and
        // drops only later ones; older releases use quit, which discards every pending message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Dereferences cameraThread directly, so startCameraThread must have run since the
            // last stop.
            cameraThread.quitSafely();
        } else {
            cameraThread.quit();
        }
        cameraThread = null;
        // With the handler nulled, later camera posts become no-ops instead of reaching a stopped
        // looper.
        cameraHandler = null;
    }

    public AbsBaseCamera() {
        errorListeners = new ArrayList<>();
        stateListeners = new ArrayList<>();
        eventListeners = new ArrayList<>();
        frameListeners = new ArrayList<>();
        captureListeners = new ArrayList<>();
        shutterListeners = new ArrayList<>();
        cameraInfos = new ArrayList<>();
        mainHandler = new Handler(Looper.getMainLooper());
        // The camera thread runs from construction onward, so cameraHandler stays non-null until
        // stopCameraThread is called.
        startCameraThread();
    }

    /**
     * If backup info is active.
     *
     * @return True if backup is activated.
     */
    @Override
    public boolean isActiveBackup() {
        // Reference comparison: when there is no active camera and no backup, both fields are null
        // and this returns true.
        return activeInfo == backupInfo;
    }

    @Nullable
    @Override
    public String getBackupCameraId() {
        return backupInfo != null ? backupInfo.getCameraId() : null;
    }

    protected void postStopPreview() {
        // Only queues a CameraReadyNotifyTask on the main thread and returns at once, like the
        // other post methods here.
        postTask(new CameraReadyNotifyTask(this));
    }

    /**
     * If camera is main camera.
     *
     * @return True if main camera is activated.
     */
    @Override
    public boolean isActiveMain() {
        return activeInfo == mainInfo;
    }

    protected void postStartPreview() {
        postTask(new PreviewStartedNotifyTask(this));
    }

    protected void postFocus() {
        postTask(new AutoFocusStartNotifyTask(this));
    }

    @Override
    public boolean hasBackupCamera() {
        return backupInfo != null;
    }

    protected void postPause() {
        postTask(new PreviewPrepareNotifyTask(this));
    }

    @Nullable
    @Override
    public String getMainCameraId() {
        return mainInfo != null ? mainInfo.getCameraId() : null;
    }

    @Override
    public Handler getCameraHandler() {
        return cameraHandler;
    }

    @MainThread
    @Override
    public void release() {
        if (hasActiveCamera()) {
            takePicture();
        }
        // Queued on the camera thread behind any camera work already posted, and dropped if the
        // camera thread has been stopped.
        postCameraTask(new ReleaseTask(this));
    }

    @Override
    public boolean hasActiveCamera() {
        return activeInfo != null;
    }

    protected void postReset() {
        postTask(new AutoFocusFailedNotifyTask(this));
    }

    protected void postSwitchToMain() {
        postTask(new CapturePrepareNotifyTask(this));
    }

    protected void postClearBackup() {
        postTask(new AutoFocusSuccessNotifyTask(this));
    }

    protected void postRestart() {
        postTask(new CaptureDoneNotifyTask(this));
    }

    protected void postSwitchToBackup() {
        postTask(new CaptureFailedNotifyTask(this));
    }

    protected void postShutter() {
        postTask(new ShutterTask(this));
    }

    protected void postClose() {
        postTask(new CameraReleasedNotifyTask(this));
    }

    protected void cancelTask(Runnable runnable) {
        // Removes pending posts of this same Runnable instance from the main queue only; tasks on
        // the camera thread are left untouched.
        mainHandler.removeCallbacks(runnable);
    }

    protected void postTaskDelayed(Runnable runnable, long delay) {
        mainHandler.postDelayed(runnable, delay);
    }

    protected void postTask(Runnable task) {
        mainHandler.post(task);
    }

    @Override
    public boolean hasMainCamera() {
        return mainInfo != null;
    }

    protected void postCameraTaskDelayed(Runnable task, long delay) {
        // A null handler means the camera thread is stopped, and the task is discarded without any
        // notice.
        if (cameraHandler != null) {
            cameraHandler.postDelayed(task, delay);
        }
    }

    protected void postCameraTask(Runnable task) {
        if (cameraHandler != null) {
            cameraHandler.post(task);
        }
    }

    protected void postCaptureTask() {
        postTask(new CaptureTask(this));
    }

    protected void setBackupInfo(CameraInfoImpl info) {
        backupInfo = info;
    }

    protected void setMainInfo(CameraInfoImpl info) {
        mainInfo = info;
    }

    protected void postError(@NonNull MTCamera.CameraError error) {
        postTask(new ErrorNotifyTask(this, error));
    }

    protected void postCameraOpened(@NonNull CameraInfoImpl info) {
        postTask(new CameraOpenedNotifyTask(this, info));
    }

    protected void postCloseBackup() {
        postTask(new OpenedNotifyTask(this));
    }

    protected void postClearTask() {
        postTask(new CloseTask(this));
    }

    protected void postParams(MTCamera.PictureInfo info) {
        postTask(new PictureTakenNotifyTask(this, info));
    }

    protected CameraInfoImpl findCameraInfo(String cameraId) {
        // Linear scan that returns the first info whose id equals cameraId, or null when none is
        // registered; a later entry with the same id is never reached.
        for (CameraInfoImpl info : cameraInfos) {
            if (info.getCameraId().equals(cameraId)) {
                return info;
            }
        }
        return null;
    }

    @WorkerThread
    protected void dispatchFrame(byte[] data) {
        // Calls the frame listeners in order on the calling thread, not through a Handler, and
        // passes the same array to each one, so a listener that changes the data affects the
        // listeners after it.
        for (int i = 0; i < frameListeners.size(); ++i) {
            frameListeners.get(i).onFrame(data);
        }
    }


    @Override
    public void addErrorListener(ErrorListener listener) {
        // Null listeners are ignored; a listener added twice is stored twice.
        if (listener != null) {
            errorListeners.add(listener);
        }
    }

    protected void postFlashMode(MTCamera.FlashMode flashMode) {
        postTask(new FlashModeTask(this, flashMode));
    }

    /**
     * Remove camera state listener.
     *
     * @param listener State listener.
     */
    @MainThread
    @Override
    public void removeStateListener(StateListener listener) {
        if (listener != null) {
            // List.remove(Object) drops only the first equal entry, so a listener added twice
            // needs two removals.
            stateListeners.remove(listener);
        }
    }

    protected void postFocusMode(MTCamera.FocusMode focusMode) {
        postTask(new FocusModeTask(this, focusMode));
    }

    /**
     * Remove event listener.
     *
     * @param listener Event listener.
     */
    @MainThread
    @Override
    public void removeEventListener(EventListener listener) {
        if (listener != null) {
            eventListeners.remove(listener);
        }
    }

    protected void postSize(MTCamera.PreviewSize previewSize) {
        postTask(new PreviewSizeNotifyTask(this, previewSize));
    }

    @Override
    public void addFrameListener(FrameListener listener) {
        if (listener != null) {
            frameListeners.add(listener);
        }
    }

    protected void postParamsBuilder(MTCamera.PictureSize pictureSize) {
        postTask(new SizeTask(this, pictureSize));
    }

    @Override
    public void addCaptureListener(CaptureListener listener) {
        if (listener != null) {
            captureListeners.add(listener);
        }
    }

    protected void addCameraInfo(CameraInfoImpl info) {
        cameraInfos.add(info);
    }

    protected void postErrorBackup(MTCamera.CameraError error) {
        postTask(new ErrorDispatchTask(this, error));
    }

    /**
     * Remove error listener.
     *
     * @param listener Error listener.
     */
    @MainThread
    @Override
    public void removeErrorListener(ErrorListener listener) {
        if (listener != null) {
            errorListeners.remove(listener);
        }
    }

    @MainThread
    @Override
    public void addStateListener(StateListener listener) {
        if (listener != null) {
            stateListeners.add(listener);
        }
    }

    @MainThread
    @Override
    public void addEventListener(EventListener listener) {
        if (listener != null) {
            eventListeners.add(listener);
        }
    }

    @Override
    public void removeFrameListener(FrameListener listener) {
        if (listener != null) {
            frameListeners.remove(listener);
        }
    }

    @Override
    public void removeCaptureListener(CaptureListener listener) {
        if (listener != null) {
            captureListeners.remove(listener);
        }
    }

    @Override
    public void addShutterListener(ShutterListener listener) {
        // Unlike the other add methods, this one does not add a shutter listener that is already
        // present.
        if (listener != null && !shutterListeners.contains(listener)) {
            shutterListeners.add(listener);
        }
    }

}
