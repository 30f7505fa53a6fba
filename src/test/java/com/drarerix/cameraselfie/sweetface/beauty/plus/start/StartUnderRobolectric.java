package com.drarerix.cameraselfie.sweetface.beauty.plus.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

import javax.imageio.ImageIO;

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

    /**
     * Draws the view tree as laid out: each visible view's box, its background colour, and the
     * text of text views. (Robolectric's legacy graphics draw no pixels, so this is drawn from
     * the views themselves.)
     */
    static void screenshot(View root, File png) throws IOException {
        BufferedImage image = new BufferedImage(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
            BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        draw(g, root, 0, 0);
        g.dispose();
        png.getParentFile().mkdirs();
        ImageIO.write(image, "png", png);
    }

    private static void draw(Graphics2D g, View view, int left, int top) {
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        int x = left + view.getLeft() - view.getScrollX();
        int y = top + view.getTop() - view.getScrollY();
        if (view.getBackground() instanceof ColorDrawable) {
            g.setColor(new Color(((ColorDrawable) view.getBackground()).getColor(), true));
            g.fillRect(x, y, view.getWidth(), view.getHeight());
        }
        g.setColor(Color.LIGHT_GRAY);
        g.drawRect(x, y, view.getWidth() - 1, view.getHeight() - 1);
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            TextView text = (TextView) view;
            g.setColor(new Color(text.getCurrentTextColor(), true));
            g.setFont(g.getFont().deriveFont(Math.max(8f, text.getTextSize())));
            g.drawString(text.getText().toString(), x + text.getPaddingLeft(), y + view.getHeight() / 2 + 4);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // children show only inside their parent's box, as a list shows only its visible rows
            Graphics2D inside = (Graphics2D) g.create();
            inside.clipRect(left + view.getLeft(), top + view.getTop(), view.getWidth(), view.getHeight());
            for (int i = 0; i < group.getChildCount(); i++) {
                draw(inside, group.getChildAt(i), x, y);
            }
            inside.dispose();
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
