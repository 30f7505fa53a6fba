package com.elrovio.camera.fastcapture;

import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.task.NamedTask;
import com.elrovio.camera.beauty.AlbumPhotoSaver;
import com.elrovio.camera.fastcapture.event.CaptureEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Fast capture: a taken photo is saved straight to the album in the background, one at a time,
 * and the progress is posted as CaptureEvents.
 */
public class FastCaptureManager {

    private static final FastCaptureManager INSTANCE = new FastCaptureManager();

    private volatile boolean running;

    public static FastCaptureManager getInstance() {
        return INSTANCE;
    }

    /** True while a photo is being saved. */
    public boolean isRunning() {
        return running;
    }

    /** True when another photo may be taken. */
    public boolean isAvailable() {
        return !running;
    }

    public void capture(SelfiePhotoData photoData) {
        running = true;
        EventBus.getDefault().post(new CaptureEvent(CaptureEvent.TYPE_STARTED));
        TaskRunner.execute(new NamedTask("FastCaptureTask") {
            @Override
            public void execute() {
                boolean saved = new AlbumPhotoSaver().savePhoto(photoData, photoData.getScreenShotBitmap());
                running = false;
                EventBus.getDefault().post(new CaptureEvent(saved ? CaptureEvent.TYPE_FINISHED : CaptureEvent.TYPE_ERROR));
            }
        });
    }
}
