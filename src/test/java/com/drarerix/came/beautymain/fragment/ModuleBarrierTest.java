/*
 * Attaches a module fragment to a plain activity and calls its refreshView from background threads
 * to check the start-up barrier. The first two calls block until both have arrived, the combined
 * refresh then runs once, and any later call refreshes without waiting. The refreshes counter is
 * the state the threads share with the test, and each latch shows whether its thread's refreshView
 * has returned.
 */
package com.drarerix.came.beautymain.fragment;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModuleBarrierTest {

    /** A module whose start-up runs two tasks that meet at the barrier. */
    public static class TwoTaskModule extends BaseBeautyModuleFragment {
        /**
         * Atomic because it is incremented on whichever thread runs the refresh and read from the
         * test thread.
         */
        final AtomicInteger refreshes = new AtomicInteger();

        @Override
        protected int getModuleType() {
            return 2;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // An empty FrameLayout gives the fragment a view without inflating any layout
            // resource.
            return new FrameLayout(inflater.getContext());
        }

        @Override
        protected void refreshOnUiThread() {
            refreshes.incrementAndGet();
        }
    }

    /**
     * commitNow runs the transaction at once, so the module is attached before the caller reads
     * its barrier state.
     */
    private static TwoTaskModule attach() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        TwoTaskModule module = new TwoTaskModule();
        activity.getSupportFragmentManager().beginTransaction().add(module, "module").commitNow();
        return module;
    }

    /**
     * The latch is counted down only after refreshView returns, so a timed-out await means the
     * call is still blocked.
     */
    private static Thread task(BaseBeautyModuleFragment module, CountDownLatch done) {
        Thread thread = new Thread(() -> {
            module.refreshView();
            done.countDown();
        });
        thread.start();
        return thread;
    }

    @Test
    public void startUpTasksWaitForEachOtherThenTheBarrierTripsOnceAndLaterTasksRefreshWithoutBlocking() throws Exception {
        TwoTaskModule module = attach();
        // Before any task arrives, the barrier is not idle.
        assertFalse(module.isBarrierIdle());

        CountDownLatch first = new CountDownLatch(1);
        task(module, first);
        // A 300 ms wait that times out shows the first thread is still parked in refreshView, and
        // the counter confirms no refresh has run yet.
        assertFalse("the first start-up task waits for the second", first.await(300, TimeUnit.MILLISECONDS));
        assertEquals(0, module.refreshes.get());

        CountDownLatch second = new CountDownLatch(1);
        task(module, second);
        // The second arrival releases both threads; the 5-second bounds stop a barrier that never
        // trips from hanging the test.
        assertTrue(first.await(5, TimeUnit.SECONDS));
        assertTrue(second.await(5, TimeUnit.SECONDS));
        assertEquals("the barrier's refresh runs once", 1, module.refreshes.get());
        assertTrue(module.isBarrierIdle());

        CountDownLatch later = new CountDownLatch(1);
        task(module, later);
        assertTrue("a task after start-up must not block", later.await(2, TimeUnit.SECONDS));
        // Two in total: one from the barrier tripping and one from this later task's own refresh.
        assertEquals(2, module.refreshes.get());
    }
}
