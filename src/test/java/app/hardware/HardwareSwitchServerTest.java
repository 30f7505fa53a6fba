/*
 * Checks that running the start-up config task against the local test server delivers a
 * hardware-switch config string to the adapter's listener. It starts the server, installs a
 * listener that stores whatever it receives, runs the task, and then polls until a value arrives.
 */
package app.hardware;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import app.beauty.task.StartupConfigTask;
import server.AppServer;
import server.Await;

@RunWith(RobolectricTestRunner.class)
public class HardwareSwitchServerTest {

    /** The start-up config task gets the hardware switches from the server and keeps them. */
    @Test
    public void startUpFetchesTheServersHardwareSwitches() throws Exception {
        AppServer.start();
        AtomicReference<String> config = new AtomicReference<>();
        // Registered before the task runs so that a delivery made during or soon after run is not
        // missed; config stays null until the first delivery.
        HardwareSwitchAdapter.getInstance().setConfigListener(config::set);

        new StartupConfigTask().run(RuntimeEnvironment.getApplication());
        Await.until("the hardware switches", () -> config.get() != null);
    }
}
