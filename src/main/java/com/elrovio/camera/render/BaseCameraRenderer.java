package com.elrovio.camera.render;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvozo.core.MTFilterLibrary;
import com.renvozo.face.ext.MTFaceData;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.b_2;
import com.renvozo.library.camera.node.listener.l;
import com.renvozo.library.camera.node.h_2;
import com.renvozo.library.component.segmentdetector.m;
import com.renvozo.library.g.a.e.a.d_2;

/**
 * Base for camera renderers: stores camera, mirror, flip, rotation and face state, and posts work
 * to the engine's render thread. Most listener callbacks are left empty for subclasses to
 * override.
 */
public abstract class BaseCameraRenderer implements CameraRenderListener, m, com.renvozo.library.camera.c.a.v, l {

    /**
     * Static, so the native filter library is set up once per process, not once per renderer.
     */
    private static boolean ndkInitialized = false;
    /**
     * Volatile because k() and l() may be called on a different thread than the callers of
     * runOnRenderThread.
     */
    private volatile boolean active;
    protected Context context;
    /**
     * Defaults to 90 until b(int) delivers the real orientation.
     */
    protected int rotation = 90;
    protected MTCamera.h_2 cameraConfig;

    protected com.renvozo.library.gl.engine.lifecycle.EngineManager renderer;

    private boolean mirrored;
    protected boolean flipped;

    private boolean landscape = false;

    private boolean recording;
    protected boolean faceEnabled;

    protected BaseCameraRenderer(Context context, com.renvozo.library.gl.engine.lifecycle.EngineManager engine, boolean flipped) {
        this.flipped = flipped;
        this.context = context;
        this.renderer = engine;
    }

    @Override
    public boolean C() {
        return faceEnabled;
    }

    @Override
    public boolean D() {
        return recording;
    }

    @AnyThread
    protected void runOnRenderThread(final Runnable runnable) {
        if (!active) {
            return;
        }
        if (!landscape) {
            renderer.getRenderEngine().runOnRenderThread(runnable);
        }
    }

    @Override
    public void b(@NonNull b_2 container, @Nullable Bundle state) {
        // The check and the set are not synchronized, so this relies on b() being called from a
        // single thread.
        if (!ndkInitialized) {
            ndkInitialized = true;
            MTFilterLibrary.ndkInit(context);
        }
    }

    @Override
    public void a(h_2 server) {

    }

    @Override
    public h_2 getNodesServer() {
        return null;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    protected void setRecording(boolean recording) {
        this.recording = recording;
    }

    public void setFaceEnabled(boolean faceEnabled) {
        this.faceEnabled = faceEnabled;
    }

    @Override
    public void a(b_2 container) {

    }

    @Override
    public void a(b_2 container, Bundle state) {

    }

    @Override
    public void b(b_2 container) {

    }

    @Override
    public void c(b_2 container) {

    }

    @Override
    public void c(b_2 container, Bundle state) {

    }

    @Override
    public void b() {

    }

    @Override
    public void d(b_2 container) {

    }

    @Override
    public void e(b_2 container) {

    }

    @Override
    public void c() {

    }

    @Override
    public void k() {
        active = false;
    }

    @Override
    public void l() {
        active = true;
    }

    @Override
    public void d() {

    }

    @Override
    public void a(MTFaceData faceData) {

    }

    @Override
    public void onPreviewEvent(@NonNull MTCamera.c_2 aspectRatio) {

    }

    @Override
    public void a(@NonNull MTCamera.c_2 ratio, @NonNull MTCamera.c_2 realRatio) {

    }

    @Override
    public void e() {

    }

    @Override
    public void a(int action, int x, int y) {

    }

    @Override
    public void b(int action, int x, int y) {

    }

    @Override
    public void c(int action, int x, int y) {
    }

    @Override
    public void a(RectF displayRect, boolean isInMultiWindowMode, Rect previewRect, boolean isCover, Rect orientedPreviewRect) {

    }

    @Override
    public void f() {

    }

    @Override
    public void a(d_2 info) {

    }

    @Override
    public void g() {

    }

    @Override
    public void a(MTCamera mtCamera, MTCamera.h_2 cameraSettings) {
        // Stores the latest settings; subclasses read cameraConfig, and it is null until this
        // first callback.
        cameraConfig = cameraSettings;
    }

    @Override
    public void a(MTCamera.h_2 cameraSettings) {

    }

    @Override
    public boolean m() {
        return mirrored;
    }

    public void release() { }

    public boolean isFlipped() {
        return flipped;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    @Override
    public void setMode(int mode) {
        // Any mode other than MODE_ALTERNATE clears the flag, which lets runOnRenderThread post
        // again.
        landscape = mode == RenderModeDef.MODE_ALTERNATE;
    }

    @Override
    public void b(int orientation) {
        this.rotation = orientation;
    }

    @Override
    public void c(int degree) {

    }

    @Override
    public abstract com.renvozo.library.gl.engine.render.RenderPipeline.FrameRenderer getRenderConfig();

    @Override
    public boolean F() {
        return false;
    }

    @Override
    public void h() {

    }



    @Override
    public void a(boolean enabled) {

    }

    @Override
    public void i() {

    }


    @Override
    public void a(String newText) {

    }

    @Override
    public void b(String newText) {

    }

    @Override
    public void j() {

    }
}
