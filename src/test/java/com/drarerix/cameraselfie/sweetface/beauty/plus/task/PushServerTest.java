/*
 * Runs the push-update task through AdManager against the local AppServer and records what each
 * callback hands back, in order: an announcement's title, an update's title, or an error code.
 * check returns once a new entry arrives, so two checks in a row see the server's answers one
 * after the other.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.task;

import com.drarerix.cameraselfie.sweetface.beauty.plus.base.task.AdManager;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.task.BaseTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.beauty.pref.ActivityTracker;
import server.AppServer;
import server.Await;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PushServerTest {

    private final List<String> shown = new ArrayList<>();

    /**
     * The list size is taken before the task starts so that the wait ends on this call's answer
     * and not on one already recorded.
     */
    private void check() throws InterruptedException {
        int before = shown.size();
        AdManager.getInstance().execute(new PushUpdateTask(), null, new BaseTask.TaskCallback<UpdateCheckTask.UpdateCheckResult>() {
            @Override
            public void onError(Integer errorCode) {
                shown.add("error " + errorCode);
            }

            @Override
            public void onSuccess(UpdateCheckTask.UpdateCheckResult result) {
                // A result that carries info gives that info's title; otherwise the title comes
                // from the update bean.
                shown.add(result.getInfo() != null ? result.getInfo().title : result.getUpdateBean().getTitle());
            }
        });
        Await.until("the push config", () -> shown.size() > before);
    }

    /** The first check learns that updates are switched on; the next one offers the server's update. */
    @Test
    public void homeGetsTheServersAnnouncementAndThenItsUpdate() throws Exception {
        // The server is started before the first check so that the task's requests have something
        // to reach.
        AppServer.start();
        check();
        assertTrue(shown.toString(), shown.contains("New AR effects"));
        // the announcement is handed on before the configuration that switches updates on is stored
        Await.until("updates switched on", () -> ActivityTracker.isUpdateEnabled(RuntimeEnvironment.getApplication()));
        check();
        assertTrue(shown.toString(), shown.contains("A new version"));
    }
}
