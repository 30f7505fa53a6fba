/*
 * Plays and exports one video file through MTMVCoreApplication. onViewCreated reads the arguments
 * that newInstance wrote, and initPlayer builds the render view and a PlayerController. When the
 * application reports creation, FragmentAppListener runs InitTimeLineTask, which calls
 * initTimeLine and gives the timeline to the controller. Player events arrive through the
 * PlayerListener methods and are mostly forwarded to the host's listener, while FragmentCallback
 * lets the host react to saves and resumes. Saving copies the source file when sound is on, or
 * captures a frame and saves the timeline when it is off.
 */
package com.drarerix.came.mtmvcore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.MTMVConfig;
import com.renvozo.media.mtmvcore.MTMVGroup;
import com.renvozo.media.mtmvcore.MTMVTimeLine;
import com.renvozo.media.mtmvcore.MTMVTrack;
import com.renvozo.mtmvcore.application.MTMVCoreApplication;
import com.renvozo.mtmvcore.application.MTMVPlayer;
import com.renvozo.mtmvcore.backend.android.AndroidApplicationConfiguration;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.came.util.StorageUtil;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.came.widget.LoadingDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class MTMVCoreFragment extends Fragment implements PlayerController.PlayerListener,
        com.renvozo.mtmvcore.backend.android.HostFragment {
    public static final String LOG_TAG = "MTMVCoreFragment";
    /**
     * Argument keys shared by newInstance and onViewCreated; both must use the same keys.
     */
    public static final String KEY_FILE_PATH = "init_file_path";
    public static final String KEY_WIDTH = "init_width";
    public static final String KEY_HEIGHT = "init_height";
    public static final String KEY_LOOP = "init_loop";
    public static final String KEY_FILTER_CONFIG_NAME = "init_filter_config_name";
    /**
     * Fallback size when the arguments lack width or height; newInstance always stores both, so
     * fragments made there never use these.
     */
    public static final int DEFAULT_WIDTH = 480;
    public static final int DEFAULT_HEIGHT = 640;

    /**
     * Set by initTimeLine to the editor duration times 1000, truncated to long (for example 2.5
     * becomes 2500); stays 0 until a file opens.
     */
    private long duration;
    /**
     * Package-private because SaveVideoTask copies from it.
     */
    String filePath;
    private int initWidth;
    private int initHeight;
    /**
     * onViewCreated overwrites this default with getBoolean(KEY_LOOP), which gives false when the
     * key is missing.
     */
    private boolean loop = true;
    /**
     * Picks the save path in saveVideo: true copies the source file, false captures a frame and
     * saves the timeline.
     */
    private boolean soundEnabled = true;
    private String filterConfigName;

    /**
     * Package-private so the helper classes in this package can use them; playerController and
     * application are null until initPlayer runs.
     */
    PlayerController playerController;
    MTMVCoreApplication application;
    ImageView thumbView;

    /**
     * Null until initTimeLine runs; the effect setters below check for it and do nothing before
     * then.
     */
    MTMVTimeLine timeLine;
    /**
     * Kept only so that releaseTimeLine can release them along with the timeline.
     */
    private MTMVGroup group;
    private MTITrack track;

    /**
     * Receives the fragment's attach, resume, pause, detach and destroy calls. It also creates the
     * render view in initPlayer and takes the FrameCaptureTask that saveVideo posts.
     */
    private com.renvozo.mtmvcore.backend.android.FragmentLifecycleHelper<MTMVCoreFragment> lifecycleHelper =
            new com.renvozo.mtmvcore.backend.android.FragmentLifecycleHelper<>();
    private com.renvozo.mtmvcore.backend.android.ApplicationBackend backend;

    /**
     * Tasks started with savePending true; the list is created lazily, and onDestroy cancels and
     * drops it.
     */
    private ArrayList<AsyncTask<?, ?, ?>> pendingTasks;

    private Activity activity;

    /**
     * callback and listener come from the host activity in bindActivity and are cleared in
     * onDestroy; either can be null.
     */
    FragmentCallback callback;
    private PlayerController.PlayerListener listener;
    protected LoadingDialog waitingDialog = null;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mtmvcore, container, false);
        // Placeholder image over the render view: hidden on the first preview frame and shown
        // again when a save starts.
        thumbView = (ImageView) v.findViewById(R.id.iv_video_thumb);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These reads must come before initPlayer, which uses the size and loop values.
        filePath = getArguments().getString(KEY_FILE_PATH);
        initWidth = getArguments().getInt(KEY_WIDTH, DEFAULT_WIDTH);
        initHeight = getArguments().getInt(KEY_HEIGHT, DEFAULT_HEIGHT);
        loop = getArguments().getBoolean(KEY_LOOP);
        filterConfigName = getArguments().getString(KEY_FILTER_CONFIG_NAME);
        Log.d(LOG_TAG, "MTMVCoreFragment filePath = " + filePath);

        initPlayer(view);
    }

    @Override
    public void setBackend(com.renvozo.mtmvcore.backend.android.ApplicationBackend application) {
        backend = application;
    }

    @Override
    public com.renvozo.mtmvcore.backend.android.ApplicationBackend getBackend() {
        return backend;
    }

    /**
     * The listener is set last, after playerController exists, because the creation callback leads
     * to InitTimeLineTask, which uses playerController. MTMVConfig holds global state, so
     * FrameCaptureTask and saveVideo later read the size set here.
     */
    private void initPlayer(View view) {
        // The dialog stays up until onFirstFrameRendered dismisses it.
        showWaitingDialog();
        MTMVConfig.setAssetManager(view.getContext().getAssets());
        application = new MTMVCoreApplication();
        MTMVConfig.setAssetManager(view.getContext().getAssets());
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        cfg.a = 8;
        cfg.b = 8;
        cfg.c = 8;
        cfg.d = 8;
        cfg.k = false;

        MTMVConfig.setMVSize(initWidth, initHeight);
        MTMVConfig.setVideoOutputBitrate(4 * 1000000);
        application.setBackgroundColor(236, 236, 236);

        // Index 0 places the render view first in the content frame, so later children draw above
        // it.
        View gameView = lifecycleHelper.createView(application, cfg);
        ((FrameLayout) view.findViewById(android.support.design.R.id.content)).addView(gameView, 0);

        playerController = new PlayerController(application.getPlayer());
        playerController.setLooping(loop);
        playerController.setListener(this);
        application.setListener(new FragmentAppListener(this));
    }

    // The first argument is not used; the other four are applied as negative margins.
    public void setContentMargins(int index, int left, int top, int right, int bottom) {
        if (getView() == null) {
            return;
        }
        // Negating the margins pushes the content frame past the fragment's edges; for example,
        // left 20 becomes a margin of -20, extending the frame 20 pixels outward.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getView()
                .findViewById(android.support.design.R.id.content).getLayoutParams();
        if (params != null) {
            params.setMargins(-left, -top, -right, -bottom);
            getView().findViewById(android.support.design.R.id.content).setLayoutParams(params);
        }
    }

    /**
     * Stores every argument that onViewCreated reads.
     */
    public static MTMVCoreFragment newInstance(String filePath, int initWidth, int initHeight, boolean loop, String filterConfigName) {
        MTMVCoreFragment fragment = new MTMVCoreFragment();
        Bundle args = new Bundle();
        args.putString(KEY_FILE_PATH, filePath);
        args.putInt(KEY_WIDTH, initWidth);
        args.putInt(KEY_HEIGHT, initHeight);
        args.putBoolean(KEY_LOOP, loop);
        args.putString(KEY_FILTER_CONFIG_NAME, filterConfigName);
        fragment.setArguments(args);
        return fragment;
    }

    public MTMVCoreApplication getApplication() {
        return application;
    }

    /**
     * Opens the file with a VideoEditor only to read its duration. It then builds one video group
     * holding one track that spans 0 to duration, sized to the output and centred; an output of
     * 480×640 gives a centre of (240, 320). If openFile fails, timeLine is a new MTMVTimeLine with
     * no group added, and group, track and duration keep their previous values.
     */
    void initTimeLine(MTMVCoreApplication application) {
        Log.d(LOG_TAG, "initMTMVTimeLine");
        timeLine = new MTMVTimeLine();
        // Falls back to BaseApplication's context when no activity has been bound.
        com.renvozo.media.tools.editor.VideoEditor editor = com.renvozo.media.tools.editor.VideoEditorFactory.create(activity != null
                ? activity.getApplicationContext() : BaseApplication.getApplication());
        if (editor.openFile(filePath)) {
            editor.getShowWidth();
            editor.getShowHeight();
            duration = (long) (1000 * editor.getDuration());
            editor.close();
            group = MTMVGroup.newVideoGroup(duration);
            track = MTMVTrack.createVideoTrack2(filePath, 0L, duration, 0L);
            track.setSpeed(1.0f);
            track.setWidthAndHeight(application.getOutput_width(), application.getOutput_height());
            track.setCenter(application.getOutput_width() / 2.0f, application.getOutput_height() / 2.0f);
            group.addTrackToGroup(track);
            // A failure in addGroupBack is caught, so InitTimeLineTask still hands the timeline to
            // the player.
            try {
                timeLine.addGroupBack(group);
            } catch (Exception e) {
                Debug.c(e);
            }
        }
    }

    /**
     * Sends the timeline to the controller again; timeLine may still be null before initTimeLine
     * has run.
     */
    public void startPlayback() {
        playerController.setTimeLine(timeLine, true);
    }

    @Override
    public boolean getAllowEnterTransitionOverlap() {
        return super.getAllowEnterTransitionOverlap();
    }

    @Override
    public boolean r() {
        return !isResumed();
    }

    /**
     * Before initPlayer the call is ignored entirely, including the stored flag, so saveVideo
     * keeps its previous choice.
     */
    public void setSoundEnabled(boolean enabled) {
        if (playerController != null) {
            soundEnabled = enabled;
            playerController.setVolume(enabled ? 1f : 0f);
        }
    }

    /**
     * Builds the non-cancelable dialog lazily from activity and reuses it until
     * dismissWaitingDialog clears it; does nothing unless the fragment is added.
     */
    public void showWaitingDialog() {
        if (!isAdded()) {
            return;
        }
        if (waitingDialog == null) {
            waitingDialog = new LoadingDialog.LoadingDialogBuilder(activity).setThemeResId(R.style.waitingDialog).setCancelable(false)
                    .setCanceledOnTouchOutside(false).create();
        }
        if (!waitingDialog.isShowing()) {
            waitingDialog.show();
        }
    }

    /**
     * Each object is null-checked because initTimeLine may not have run, or may have failed to
     * open the file.
     */
    protected void releaseTimeLine() {
        if (timeLine != null) {
            timeLine.release();
        }
        if (group != null) {
            group.release();
        }
        if (track != null) {
            track.release();
        }
    }

    public void dismissWaitingDialog() {
        // Nulling the field makes the next showWaitingDialog build a new dialog.
        if (waitingDialog != null) {
            waitingDialog.dismiss();
            waitingDialog = null;
        }
    }

    public boolean isPlaying() {
        return playerController != null && playerController.getPlayer() != null
                && playerController.getPlayer().isPlaying();
    }

    public long getDuration() {
        return duration;
    }


    @Override
    public void v() {

    }

    /**
     * Direct little-endian buffer of width × height × 4 bytes for FrameCaptureTask. The first
     * sound-off save allocates it and later saves reuse it; for example, 480×640 gives 1,228,800
     * bytes.
     */
    ByteBuffer pixelBuffer = null;

    /**
     * Ignored during an export, and needs initPlayer to have run because playerController is used
     * unchecked. With enough space it notifies the callback and pauses, then picks the copy or the
     * frame capture. Without enough space it only shows a toast.
     */
    public void saveVideo(String savePath) {
        if (isSaveMode()) {
            return;
        }

        // Logged on every call outside an export, before the space check.
        AnalyticsAgent.logEvent("点击保存视频");

        if (StorageUtil.hasEnoughSpace(50)) {
            notifyBeforeSave();
            playerController.pause();
            if (soundEnabled) {
                saveVideoWithSound(savePath);
                return;
            }
            // Sized from MTMVConfig at the time of first allocation.
            if (pixelBuffer == null) {
                pixelBuffer = ByteBuffer.allocateDirect(MTMVConfig.getMVSizeWidth() *
                        MTMVConfig.getMVSizeHeight() * 4).order(ByteOrder.LITTLE_ENDIAN);
            }
            lifecycleHelper.post(new FrameCaptureTask(this, savePath));
        } else {
            ToastUtils.show(activity, R.string.sd_no_enough);
        }
    }

    /**
     * If either path is empty, nothing is copied and onSaveFinished is not sent.
     */
    private void saveVideoWithSound(String savePath) {
        if (TextUtils.isEmpty(savePath) || TextUtils.isEmpty(filePath)) {
            return;
        }
        TaskRunner.execute(new SaveVideoTask(this, "SaveVideoWithSoundTask", savePath));
    }

    public boolean isSaveMode() {
        // check if exporting video
        return playerController != null && playerController.getPlayer() != null
                && playerController.getPlayer().getSaveMode();
    }

    private void notifyBeforeSave() {
        if (callback != null) {
            callback.onBeforeSave();
        }
    }

    public void setSoftFocusEnabled(boolean enabled) {
        if (timeLine != null) {
            timeLine.setEnableSoftFocus(enabled);
            timeLine.setSoftFocusMaskFile("style/softfocus_mask.png", false);
        }
    }

    public void setBeautyAreaEnabled(boolean enabled) {
        if (timeLine != null) {
            timeLine.setBeautyArea(enabled);
        }
    }

    /**
     * The parameter shadows the filePath field; only the dark-corner file changes.
     */
    public void setDarkCornerFile(String filePath) {
        if (timeLine != null) {
            timeLine.setDarkCornerFile(filePath, true);
        }
    }

    public void setDarkCorner(boolean enabled, float level) {
        if (timeLine != null) {
            timeLine.setEnableDarkCorner(enabled, level);
        }
    }

    public void setBeauty(boolean enabled, int level) {
        if (timeLine != null) {
            timeLine.setEnableBeauty(enabled, level);
        }
    }

    private void generateThumbnail() {
        // Not tracked in pendingTasks, so onDestroy does not cancel it.
        executeTask(new SaveThumbTask(this), false);
    }

    final void releasePlayer() {
        if (playerController != null) {
            playerController.release();
        }
    }

    private void notifyPlayerDetached() {
        if (callback != null) {
            callback.onPlayerDetached();
        }
    }

    /**
     * Runs on TaskRunner's fast executor instead of AsyncTask's default serial one;
     * executeOnExecutor needs API 11, hence the lint suppression. With savePending true, the task
     * is kept so that cancelPendingTasks can cancel it.
     */
    @SuppressLint("NewApi")
    public void executeTask(AsyncTask<Void, ?, ?> task, boolean savePending) {
        if (savePending) {
            if (pendingTasks == null) {
                pendingTasks = new ArrayList<>();
            }
            pendingTasks.add(task);
        }

        task.executeOnExecutor(TaskRunner.getFastExecutor());
    }

    private void cancelPendingTasks() {
        if (pendingTasks != null && !pendingTasks.isEmpty()) {
            for (AsyncTask<?, ?, ?> task : pendingTasks) {
                if (!task.isCancelled()) {
                    task.cancel(true);
                }
            }
            pendingTasks.clear();
            pendingTasks = null;
        }
    }

    /**
     * Loads the cover that captureThumbnail writes, when that file exists. The view is made
     * visible either way and shows whatever it last held.
     */
    public void showThumbnail() {
        String path = AppPaths.getVideoCoverPath();
        if (new File(path).exists()) {
            ImageLoader.getInstance().loadFragmentImageSimple(this, thumbView, path);
            thumbView.setVisibility(View.VISIBLE);
        }
        thumbView.setVisibility(View.VISIBLE);
    }

    /**
     * Called from SaveThumbTask's background thread. It copies the controller's frame buffer into
     * an output-sized ARGB_8888 bitmap, saves it as a JPEG cover and returns it. It returns null
     * when there is no buffer or when creating or saving throws; any existing buffer is recycled
     * before returning.
     */
    final Bitmap captureThumbnail() {
        if (playerController == null || playerController.getFrameBuffer() == null) {
            return null;
        }
        Bitmap bitmap = null;
        ByteBuffer buf = playerController.getFrameBuffer();

        Debug.b(LOG_TAG, "saveVideoThumb");
        try {
            Bitmap bmp = Bitmap.createBitmap(application.getOutput_width(), application.getOutput_height(), Bitmap.Config.ARGB_8888);
            // Rewind so the copy starts at byte 0, whatever position the buffer was left at.
            buf.rewind();
            bmp.copyPixelsFromBuffer(buf);
            com.renvozo.library.utils.bitmap.BitmapUtils.saveBitmap(bmp, AppPaths.getVideoCoverPath(),
                    Bitmap.CompressFormat.JPEG);
            Debug.f(LOG_TAG, "saveVideoThumb success");
            bitmap = bmp;
        } catch (Exception e) {
            Debug.c(e);
        }

        playerController.recycleFrameBuffer();
        return bitmap;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tracked tasks are cancelled and timeline objects released before the helper's destroy;
        // the listener and callback are dropped last, so later events reach no host.
        cancelPendingTasks();
        releaseTimeLine();
        lifecycleHelper.onDestroy(this);
        if (listener != null) {
            listener = null;
        }
        if (callback != null) {
            callback = null;
        }
    }

    @Override
    public void onAttach(Context activity) {
        // In the support Fragment, super.onAttach(Context) calls onAttach(Activity) when the host
        // is an Activity, so bindActivity can run twice; the second run keeps the stored activity.
        super.onAttach(activity);
        bindActivity(activity);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        bindActivity(activity);
        lifecycleHelper.onAttach(this, activity);
        lifecycleHelper.afterAttach(this);
    }

    private void bindActivity(Context context) {
        if (activity == null && context != null) {
            activity = (Activity) context;
        }
        // The listener cast runs first: a HostActivityCallback host is wrapped in
        // HostPlayerListener, otherwise the host is cast to PlayerListener. A failed cast is
        // swallowed and leaves later fields unchanged, so a host with PlayerListener but without
        // FragmentCallback gets a listener and no callback.
        try {
            listener = activity instanceof com.renvozo.mtmvcore.backend.android.FragmentLifecycleHelper.HostActivityCallback
                    ? new HostPlayerListener((com.renvozo.mtmvcore.backend.android.FragmentLifecycleHelper.HostActivityCallback) activity)
                    : (PlayerController.PlayerListener) activity;
            callback = (FragmentCallback) activity;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        lifecycleHelper.onDetach(this);
        lifecycleHelper.removeCallbacks();
    }

    @Override
    public void onVideoPause() {
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    @Override
    public void onVideoStart() {
        if (listener != null) {
            listener.onVideoStart();
        }
    }

    @Override
    public void onSaveFinished() {
        // Also reached from SaveVideoTask after its copy; the listener is told before the
        // callback's onPlayerDetached.
        if (listener != null) {
            listener.onSaveFinished();
        }
        notifyPlayerDetached();
    }

    @Override
    public void onFirstFrameRendered() {
        // During preview only, this hides the placeholder, captures a new cover with SaveThumbTask
        // and dismisses the loading dialog shown by initPlayer.
        if (!isSaveMode()) {
            thumbView.setVisibility(View.GONE);
            generateThumbnail();
            dismissWaitingDialog();
        }
    }

    @Override
    public void onPlaybackCompleted() {
        if (listener != null) {
            listener.onPlaybackCompleted();
        }
    }

    @Override
    public void onSaveFailed() {
        if (listener != null) {
            listener.onSaveFailed();
        }
    }

    @Override
    public void onSaveCanceled() {
        if (listener != null) {
            listener.onSaveCanceled();
        }
    }

    @Override
    public void u() {

    }

    @Override
    public void onSaveStarted() {
        showThumbnail();
    }

    @Override
    public void s() {

    }

    @Override
    public void onPlayerPrepared(MTMVPlayer player) {
        if (listener != null) {
            listener.onPlayerPrepared(player);
        }
    }

    @Override
    public void onProgressUpdate(long current, long total) {
        if (listener != null) {
            listener.onProgressUpdate(current, total);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only outside an export when a callback exists and its canResume returns false;
        // with no callback, playback is not resumed here.
        if (!isSaveMode() && callback != null && !callback.canResume()) {
            playerController.resume();
        }
        lifecycleHelper.onResume(this);
    }

    @Override
    public void onPause() {
        if (!isSaveMode()) {
            playerController.pause();
        }
        lifecycleHelper.onPause(this);
        super.onPause();
    }

    @Override
    public void onStateChanged(int state) {
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    /**
     * Host hooks: onBeforeSave runs before a save pauses playback, and onTimelineReady runs after
     * initTimeLine. canResume is consulted in onResume, where true blocks the resume, and
     * onPlayerDetached runs after a save finishes.
     */
    public interface FragmentCallback {

        void onBeforeSave();

        void onTimelineReady();

        boolean canResume();

        void onPlayerDetached();

    }

    /**
     * These three use playerController without a null check, so they need initPlayer to have run.
     */
    public void pausePlayer() {
        playerController.pause();
    }

    public void resumePlayer() {
        playerController.resume();
    }

    public void stopPlayback() {
        playerController.stop();
    }
}
