package com.drarerix.cameraselfie.sweetface.beauty.plus.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

import server.AppServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as the Android host does, under Robolectric: the manifest's application,
 * then the launcher activity, then each activity that the running one starts, until the screens
 * settle. Prints each step and the screen it reaches. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUnderRobolectric {

    /** The activity that the start reached, for tests that check it. */
    public static Activity start() {
        HostDevice.mountStorage();
        HostDevice.freshViewModelFactory();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("start: application " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = null;
        for (int hop = 0; intent != null && hop < 10; hop++) {
            System.out.println("start: launching " + intent.getComponent().getClassName());
            current = launch(intent);
            intent = null;
            for (int tick = 0; tick < 30 && intent == null; tick++) {
                // a screen may wait on the app's background work, which takes real time
                LockSupport.parkNanos(100_000_000L);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                intent = shadowOf(current).getNextStartedActivity();
            }
        }
        return current;
    }

    private static Activity launch(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("activity not in the build: " + intent.getComponent().getClassName(), e);
        }
    }

    @Test
    public void run() {
        Activity screen = start();
        View root = screen.getWindow().getDecorView().findViewById(android.R.id.content);
        System.out.println("start: reached " + screen.getClass().getName()
            + (screen.isFinishing() ? " (finishing)" : "")
            + ", content " + describe(root));
        File png = new File(System.getProperty("start.screenshot", "target/start-screen.png"));
        try {
            screenshot(screen.getWindow().getDecorView(), png);
            System.out.println("start: screenshot " + png.getAbsolutePath());
        } catch (IOException e) {
            System.out.println("start: no screenshot: " + e);
        }
    }

    /** Draws the view tree as laid out, with the host's native graphics. */
    static void screenshot(View root, File png) throws IOException {
        Bitmap image = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(image));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static String describe(View root) {
        if (!(root instanceof ViewGroup) || ((ViewGroup) root).getChildCount() == 0) {
            return "empty";
        }
        View child = ((ViewGroup) root).getChildAt(0);
        String id = child.getId() == View.NO_ID ? "no id" : child.getResources().getResourceEntryName(child.getId());
        return child.getClass().getName() + " (" + id + ")";
    }

    public static void main(String[] args) throws IOException {
        // The stand-in of the app's servers (stubs/server), which the app's hosts then point at.
        System.out.println("start: app server " + AppServer.start());
        Result result = new JUnitCore().run(StartUnderRobolectric.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("start: failed: " + failure.getException());
            Throwable cause = failure.getException();
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            System.out.println("start: cause: " + cause);
        }
        // Robolectric leaves non-daemon threads behind.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
