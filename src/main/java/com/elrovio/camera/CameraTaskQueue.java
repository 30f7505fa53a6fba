/*
 * Holds three FIFO queues of one-shot Runnables that run when camera node events arrive. Adding a
 * task and draining a queue both go through ThreadUtils.post, and the queues are plain
 * ArrayDeques. onShow and onReset drain the preview tasks, onStopPreview drains the resume tasks,
 * and onHide drains the stop tasks. Every other callback does nothing. Each task is removed as it
 * runs, so it runs at most once.
 */
package com.elrovio.camera;

import android.support.annotation.NonNull;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.listener.CameraActionNode;
import com.renvozo.library.camera.node.listener.PreviewControlNode;
import com.renvozo.library.pipeline.core.data.frame.DetectionConfig;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.ThreadUtils;

import java.util.ArrayDeque;
import java.util.Queue;

public class CameraTaskQueue implements CameraActionNode, PreviewControlNode {
    // Events by what they do: onShow follows preview start (as its log says), onHide follows preview stop.

    public Queue<Runnable> previewTasks = new ArrayDeque<>();
    /**
     * Drained by onStopPreview.
     */
    public Queue<Runnable> resumeTasks = new ArrayDeque<>();
    /**
     * Drained by onHide.
     */
    public Queue<Runnable> stopTasks = new ArrayDeque<>();

    /**
     * Adding is posted as well. A task added just before an event may therefore not be in the
     * queue yet when that event checks it, and it then waits for the next event.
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
    public void onCapture(String debugTag) {

    }

    @Override
    public void onCaptureEnd(String debugTag) {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onFocus() {

    }

    @Override
    public void onShow() {
        Debug.h("dev", "afterCameraStartPreview");
        // Delegates so the preview queue drains on both onShow and onReset.
        onReset();
    }

    @Override
    public void onReset() {
        // The empty check runs on the calling thread, so no work is posted when nothing is queued.
        if(previewTasks.isEmpty()){
            return;
        }
        ThreadUtils.post(()->{
            // poll() removes each task before running it. If a task throws, the loop stops and the
            // tasks behind it stay queued for a later drain.
            while (!previewTasks.isEmpty()){
                previewTasks.poll().run();
            }
        });
    }

    @Override
    public void configure(DetectionConfig nodeExecutor) {

    }

    @Override
    public void onStopPreview() {
        if(resumeTasks.isEmpty()){
            return;
        }
        ThreadUtils.post(()->{
            // Same drain as the preview queue: each resume task is removed and then run in FIFO
            // order.
            while (!resumeTasks.isEmpty()){
                resumeTasks.poll().run();
            }
        });
    }

    @Override
    public void clearBuffer() {

    }

    @Override
    public void lockZoom() {

    }

    @Override
    public void onStartPreview() {

    }

    @Override
    public void onHide() {
        if(stopTasks.isEmpty()){
            return;
        }
        ThreadUtils.post(()->{
            // Same drain for the stop tasks; a task that throws leaves the rest of them queued.
            while (!stopTasks.isEmpty()){
                stopTasks.poll().run();
            }
        });
    }

    @Override
    public void onAspectRatioSelected(@NonNull MTCamera.AspectRatio aspectRatio) {

    }

    @Override
    public void onAspectRatioChanged(@NonNull MTCamera.AspectRatio from, @NonNull MTCamera.AspectRatio to) {

    }

    @Override
    public void onSettingsChanged(MTCamera.CameraSettings cameraSettings) {

    }

    @Override
    public void onCameraAttached(MTCamera mtCamera, MTCamera.CameraSettings cameraSettings) {

    }

    @Override
    public void setNodesServer(NodesServer nodesServer) {

    }

    @Override
    public NodesServer getNodesServer() {
        return null;
    }
}
