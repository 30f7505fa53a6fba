// Stand-in for the Android host's GL thread (no EGL surface here): a GLSurfaceView's renderer gets its surface calls and frames on a thread of its own while the view is attached.
package nativehost;

import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowGLSurfaceView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the renderer on a daemon thread that polls the view every 16 ms and ends when the view
 * detaches or reset interrupts it.
 */
@Implements(GLSurfaceView.class)
public class ShadowGLThread extends ShadowGLSurfaceView {

    private static final List<Thread> THREADS = new CopyOnWriteArrayList<>();

    @RealObject
    private GLSurfaceView view;
    private volatile int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
    private volatile boolean renderRequested;

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        Thread thread = new Thread(() -> run(renderer), "GLThread");
        thread.setDaemon(true);
        THREADS.add(thread);
        thread.start();
    }

    @Implementation
    protected void setRenderMode(int mode) {
        renderMode = mode;
    }

    @Implementation
    protected int getRenderMode() {
        return renderMode;
    }

    @Implementation
    protected void requestRender() {
        renderRequested = true;
    }

    /** The surface exists while the view is attached; its size follows the view's. */
    private void run(GLSurfaceView.Renderer renderer) {
        boolean created = false;
        int width = -1;
        int height = -1;
        try {
            while (true) {
                Thread.sleep(16);
                if (!view.isAttachedToWindow()) {
                    if (created) {
                        return;
                    }
                    continue;
                }
                if (!created) {
                    created = true;
                    // The renderer gets null for GL10 and EGLConfig, unlike Android, which passes
                    // the real GL interface and the chosen config.
                    renderer.onSurfaceCreated(null, null);
                }
                if (view.getWidth() != width || view.getHeight() != height) {
                    width = view.getWidth();
                    height = view.getHeight();
                    renderer.onSurfaceChanged(null, width, height);
                }
                if (renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY || renderRequested) {
                    renderRequested = false;
                    renderer.onDrawFrame(null);
                }
            }
        } catch (InterruptedException e) {
            // The host is reset: the thread ends.
        }
    }

    @Resetter
    public static void reset() {
        for (Thread thread : THREADS) {
            thread.interrupt();
        }
        THREADS.clear();
        ShadowGLSurfaceView.reset();
    }
}
