package com.elrovio.camera;

import android.support.annotation.NonNull;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.node.listener.l;
import com.renvozo.library.camera.node.listener.q;
import com.renvozo.library.camera.node.h_2;
import com.renvozo.library.g.a.e.a.d_2;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.ThreadUtils;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Queues work to run at camera lifecycle events; each queue is drained once, when its event fires.
 */
public class CameraTaskQueue implements l, q {

    public Queue<Runnable> previewTasks = new ArrayDeque<>();
    public Queue<Runnable> resumeTasks = new ArrayDeque<>();
    public Queue<Runnable> stopTasks = new ArrayDeque<>();

    /**
     * Adds through ThreadUtils.post so the ArrayDeque, which is not thread safe, is touched only
     * on that thread.
     */
    public void addPreviewTask(Runnable task){
        ThreadUtils.post(()->{
            previewTasks.add(task);
        });
    }

    public void addResumeTask(Runnable task){
        ThreadUtils.post(()->{
            resumeTasks.add(task);
        });
    }

    public void addStopTask(Runnable task){
        ThreadUtils.post(()->{
            stopTasks.add(task);
        });
    }

    @Override
    public void a(String debugTag) {

    }

    @Override
    public void b(String debugTag) {

    }

    @Override
    public void c() {

    }

    @Override
    public void d() {

    }

    @Override
    public void e() {

    }

    @Override
    public void f() {

    }

    @Override
    public void g() {
        Debug.h("dev", "afterCameraStartPreview");
    }

    @Override
    public void h() {
        // This check reads the queue on the calling thread; a task added but not yet posted can
        // wait until the next event.
        if(previewTasks.isEmpty()){
            return;
        }
        ThreadUtils.post(()->{
            // Drains until empty, so tasks added during the drain also run in the same pass.
            while (!previewTasks.isEmpty()){
                previewTasks.poll().run();
            }
        });
    }

    @Override
    public void a(d_2 nodeExecutor) {

    }

    /**
     * Resume tasks drain here, in the same way as preview tasks.
     */
    @Override
    public void l() {
        if(resumeTasks.isEmpty()){
            return;
        }
        ThreadUtils.post(()->{
            while (!resumeTasks.isEmpty()){
                resumeTasks.poll().run();
            }
        });
    }

    @Override
    public void i() {

    }

    @Override
    public void j() {

    }

    @Override
    public void k() {

    }

    /**
     * Stop tasks drain here; they run once and are not re-queued.
     */
    @Override
    public void b() {
        if(stopTasks.isEmpty()){
            return;
        }
        ThreadUtils.post(()->{
            while (!stopTasks.isEmpty()){
                stopTasks.poll().run();
            }
        });
    }

    @Override
    public void a(@NonNull MTCamera.c_2 aspectRatio) {

    }

    @Override
    public void a(@NonNull MTCamera.c_2 from, @NonNull MTCamera.c_2 to) {

    }

    @Override
    public void a(MTCamera.h_2 cameraSettings) {

    }

    @Override
    public void a(MTCamera mtCamera, MTCamera.h_2 cameraSettings) {

    }

    @Override
    public void a(h_2 nodesServer) {

    }

    /**
     * Returns null; no nodes server is kept.
     */
    @Override
    public h_2 getNodesServer() {
        return null;
    }
}
