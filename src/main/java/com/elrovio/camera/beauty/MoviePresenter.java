package com.elrovio.camera.beauty;

import android.graphics.Bitmap;

import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.task.NamedTask;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.renvozo.template.bean.Filter;

/**
 * Presenter of the movie mode screen: takes over the movie session that the camera started,
 * renders the photo with the chosen light-spot mode, level and filter, and saves it before the
 * screen shares or leaves.
 */
public class MoviePresenter extends BeautyController implements BeautyContracts.BeautyView {

    private static final int DEFAULT_LEVEL = 50;

    private final MovieActivity movieActivity;
    private final MovieSaveHelper saveHelper = new MovieSaveHelper();
    private final MovieBean bean = new MovieBean();
    private MovieProcessor processor;
    private int selectedIndex = MovieActivity.ActionType.NONE;

    public MoviePresenter(MovieActivity activity, BeautyContracts.SaveView view) {
        super(activity);
        this.movieActivity = activity;
        bean.setLevel(DEFAULT_LEVEL);
    }

    /** False when the camera handed no movie session on; the screen then closes. */
    @Override
    public boolean onCreate() {
        processor = MovieProcessor.takeInstance();
        if (processor == null || processor.getPhotoData() == null) {
            return false;
        }
        photoData = processor.getPhotoData();
        arEntity = photoData;
        return true;
    }

    @Override
    public SelfiePhotoData getPhotoData() {
        return photoData;
    }

    @Override
    public Bitmap getPreviewBitmap() {
        Bitmap current = processor == null ? null : processor.getCurrentBitmap();
        return current != null ? current : getThumbnail();
    }

    @Override
    public Bitmap getThumbnail() {
        if (photoData == null) {
            return null;
        }
        return photoData.getGlEffectBitmap() != null ? photoData.getGlEffectBitmap() : photoData.getScreenShotBitmap();
    }

    @Override
    public boolean isReady() {
        return !processing && processor != null && processor.getCurrentBitmap() != null;
    }

    @Override
    public boolean hasFace() {
        return photoData != null && photoData.getFaceCount() > 0;
    }

    /** Renders the photo again with the current mode, level and filter. */
    @Override
    public void refresh() {
        if (processor == null || processing) {
            return;
        }
        processing = true;
        view.showLoading();
        MovieBean request = bean.clone();
        ProcessCallback callback = new ProcessCallback(this);
        // The camera opens this screen while its session is still being prepared: render once it is.
        TaskRunner.execute(new NamedTask("MovieRefreshTask") {
            @Override
            public void execute() {
                if (processor.isPreviewReady()) {
                    handler.post(() -> processor.processMovie(request, callback));
                } else {
                    callback.onEffectReady(null, null);
                }
            }
        });
    }

    @Override
    public void reloadData() {
        refresh();
    }

    @Override
    public void notifyChanged() {
        refresh();
    }

    @Override
    public void postRunnable(Runnable r) {
        handler.post(r);
    }

    @Override
    public void dismissDialog() {
        view.hideLoading();
        if (movieActivity.isFinishing() && processor != null) {
            processor.release();
        }
    }

    @Override
    public int getMode() {
        return bean.getMode();
    }

    @Override
    public void setMode(int mode) {
        bean.setMode(mode);
    }

    /** The light-spot mode that a web entry asks for. */
    @Override
    public void setProgress(int progress) {
        setMode(progress);
        refresh();
    }

    @Override
    public void setBeautyLevel(int index) {
        bean.setLevel(index);
        refresh();
    }

    @Override
    public void applyFilter(Filter filter, boolean download) {
        bean.setFilter(filter);
        refresh();
    }

    /** Back to editing: the screen may take actions again. */
    @Override
    public boolean switchState(boolean checked) {
        processing = !checked;
        return checked;
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Runs an action of the screen: the cancel, volume and share actions save the photo first;
     * share then opens the share page, the others leave through the save animation's end.
     */
    @Override
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        if (index != MovieActivity.ActionType.CANCEL && index != MovieActivity.ActionType.VOLUME_KEY
                && index != MovieActivity.ActionType.SHARE) {
            return;
        }
        view.setEditable(true);
        TaskRunner.execute(new NamedTask("MovieSaveTask") {
            @Override
            public void execute() {
                Bitmap movie = processor == null ? null : processor.getCurrentBitmap();
                boolean saved = saveHelper.isSameParams(bean)
                        || saveHelper.saveMovie(photoData.getScreenShotBitmap(), movie, photoData, bean);
                handler.post(() -> {
                    if (!saved) {
                        view.onSaveFailed();
                    } else if (index == MovieActivity.ActionType.SHARE) {
                        view.savePhoto(photoData, false, true, null);
                    }
                    view.setEditable(false);
                });
            }
        });
    }
}
