/*
 * Runs a native magic-pen drawing engine on a GLSurfaceView render thread and lets other threads
 * hand it work through three task queues. Each onDrawFrame first drains pendingTasks, and if any
 * ran, the frame ends there. Otherwise, once onSurfaceChanged has marked the surface ready, it
 * drains renderTasks, runs deferred tasks only on frames where renderTasks was empty, and then
 * asks the native pen to draw. Teardown is a handshake: release sets destroyRequested under lock
 * and blocks until the next onDrawFrame frees the native pen and clears the flag.
 */
package com.renvozo.mtlab.beautyplus.magicpen;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GlRenderer implements GLSurfaceView.Renderer {



    /**
     * Each queue is guarded by its own monitor; runningTasks is touched only by the render thread,
     * as a snapshot of deferredTasks.
     */
    private Queue<Runnable> pendingTasks = new LinkedList<>();
    private Queue<Runnable> renderTasks = new LinkedList<>();
    private Queue<Runnable> deferredTasks = new LinkedList<>();
    private Queue<Runnable> runningTasks = new LinkedList<>();
    private Context context;
    volatile boolean surfaceReady = false;
    volatile boolean destroyRequested = false;
    private PenLifecycleListener callback;
    /**
     * Guards the surfaceReady and destroyRequested handshake between release and onDrawFrame; the
     * flags are volatile so release can test surfaceReady before locking.
     */
    Object lock = new Object();


    static{
        // Each library load has its own catch, so a missing library is only logged and class
        // initialization still completes.
        try {
            System.loadLibrary("gnustl_shared");
        }catch (Throwable e){
            Log.e("MtPenRenderer","gnustl_shared load fail");
            e.printStackTrace();
        }

        try {
            System.loadLibrary("c++_shared");
        }catch (Throwable e){
            Log.e("MtPenRenderer","c++_shared load fail");
            e.printStackTrace();
        }

        try {
            System.loadLibrary("beautyplusJNI");
            Log.i("dev_MtPenRender"," loadLibrary successful");
        }catch (Throwable e){
            Log.e("dev_MtPenRender"," loadLibrary fail");
            e.printStackTrace();
        }
    }

    private NativeGLMagicPen magicPen;


    public GlRenderer(Context context){
        this.context = context;
        magicPen = new NativeGLMagicPen();
    }

    /**
     * Runs tasks while holding the queue's monitor, so other threads calling queueRenderTask block
     * until the drain ends. Returns true only if the queue was non-empty and no task threw; a
     * throwing task stops the drain and leaves the rest for a later frame.
     */
    private boolean drainRenderTasks() {
        synchronized (renderTasks) {

            try {
                boolean isEmpty = renderTasks.isEmpty();
                while (!renderTasks.isEmpty())
                renderTasks.poll().run();
                if(isEmpty) return false;
                else return true;
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        return false;
    }
    private boolean drainPendingTasks(){
        synchronized (pendingTasks) {
            try {
                boolean isEmpty = pendingTasks.isEmpty();
                while (!pendingTasks.isEmpty())
                    pendingTasks.poll().run();
                if(isEmpty) return false;
                else return true;
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        return false;
    }

    private void drainDeferredTasks() {
        synchronized (deferredTasks) {
            // Moves the deferred tasks out under the lock, then runs them unlocked, so
            // queueDeferred from other threads is not blocked; anything queued meanwhile waits for
            // a later frame.
            runningTasks.addAll(deferredTasks);
            deferredTasks.clear();
        }

        try {
            while (!runningTasks.isEmpty())
                runningTasks.poll().run();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void queueParams(float r,float g,float b,float a){
        queueTask(new ClearColorTask(this,r,g,b,a));
    }


    public NativeGLMagicPen getMagicPen(){
        return magicPen;
    }


    @Override
    public void onDrawFrame(GL10 gl) {
        // A frame that ran any pending task skips drawing and the release check.
        if(drainPendingTasks()) return;
        boolean releaseRequested;
        boolean surfaceReady;
        synchronized(lock) {
            surfaceReady = this.surfaceReady;
            releaseRequested = destroyRequested;
        }
        if (surfaceReady)
        {
            // Deferred tasks run only when renderTasks had nothing to run, so a steady stream of
            // render tasks keeps postponing them.
            if(!drainRenderTasks()){
                drainDeferredTasks();
            }

            magicPen.onDrawFrame(0.028571429f);
        }
        if(releaseRequested) {
            synchronized(lock) {
                magicPen.glRelease();
                magicPen.release();
                destroyRequested = false;
                lock.notifyAll();
            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        magicPen.onSurfaceChanged(width, height);
        if(callback != null)
        callback.onPenSurfaceChanged();
        synchronized (lock) {
            surfaceReady = true;
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        magicPen.onSurfaceCreated();
        if(callback != null)
        callback.onReady();
    }

    public void setCallback(PenLifecycleListener listener) {
        callback = listener;
    }

    public void queueTask(Runnable r){
        synchronized (pendingTasks){
            pendingTasks.add(r);
        }
    }

    // We can not interrupt rendering thread to release magicPen. So set a flag
    // in synchronized block and notify the renderer loop
    // in onDrawFrame().
    void release() {
        // Returns at once if the surface never became ready. Must be called off the render thread,
        // since only onDrawFrame clears destroyRequested; an interrupt is logged and the wait
        // resumes.
        if (!surfaceReady) return;
        synchronized(lock) {
            surfaceReady = false;
            destroyRequested = true;
            while(destroyRequested) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    Log.d("RLog", "waiting for destroy synchronization failed!");
                }
            }
        }
    }

    public void queueDeferred(Runnable r) {
        synchronized (deferredTasks) {
            deferredTasks.add(r);
        }
    }

    public void queueRenderTask(Runnable r) {
        synchronized (renderTasks) {
            renderTasks.add(r);
        }
    }


}
