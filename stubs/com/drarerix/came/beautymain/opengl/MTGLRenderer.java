// Stand-in for the editor's OpenGL renderer: keeps the uploaded picture and the tune groups, runs "GL" tasks on one thread,
// where each frame sizes and draws the open page's group.
package com.drarerix.came.beautymain.opengl;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.drarerix.came.beautymain.tune.BaseTuneGroup;


import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MTGLRenderer {

    private final ExecutorService glThread = Executors.newSingleThreadExecutor(r -> new Thread(r, "GLThread"));
    private final List<Object> tuneGroups = new CopyOnWriteArrayList<>();
    private final RectF displayRect = new RectF();
    private Object effect;
    private volatile Bitmap bitmap;

    public MTGLRenderer() {
    }

    public MTGLRenderer(Object effect) {
        this.effect = effect;
    }

    public void setEffect(Object effect) {
        this.effect = effect;
    }

    public void addTuneGroup(Object group) {
        tuneGroups.add(group);
        if (group instanceof BaseTuneGroup) {
            ((BaseTuneGroup) group).setHost(this);
        }
    }

    /** The picture to show; the flag (recycle the previous one) is kept for the callers' sake. */
    public void uploadBitmap(Bitmap bitmap, boolean replace) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void runOnGlThread(Runnable task) {
        glThread.execute(task);
    }

    /**
     * A frame on the GL thread, as the GL view renders one: the open page's group (the one added
     * last) gets the picture's size when its surface has none yet, then draws, running the tasks
     * queued for its next frame.
     */
    void requestFrame() {
        if (!glThread.isShutdown()) {
            glThread.execute(this::drawFrame);
        }
    }

    private void drawFrame() {
        Bitmap picture = bitmap;
        Object group = tuneGroups.isEmpty() ? null : tuneGroups.get(tuneGroups.size() - 1);
        if (picture == null || !(group instanceof BaseTuneGroup)) {
            return;
        }
        BaseTuneGroup tuneGroup = (BaseTuneGroup) group;
        if (tuneGroup.width <= 0 || tuneGroup.height <= 0) {
            tuneGroup.onOutputSizeChanged(picture.getWidth(), picture.getHeight());
        }
        tuneGroup.drawFrame(tuneGroup.inputTexture, tuneGroup.vertexBuffer, tuneGroup.texCoordBuffer);
    }

    public void runOnGLThread(Runnable task) {
        runOnGlThread(task);
    }

    public void queueEvent(Runnable task) {
        runOnGlThread(task);
    }

    /** Where the picture was last drawn, in view pixels. */
    public RectF getDisplayRect() {
        return displayRect;
    }

    void setDisplayRect(float left, float top, float right, float bottom) {
        displayRect.set(left, top, right, bottom);
    }

    public void release() {
        glThread.shutdown();
        tuneGroups.clear();
        bitmap = null;
    }
}
