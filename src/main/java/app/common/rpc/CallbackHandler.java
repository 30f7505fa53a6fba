package app.common.rpc;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler bound to the given looper, running the callbacks posted to it on that looper's thread.
 */
public class CallbackHandler extends Handler {
    public CallbackHandler(Looper looper) {
        super(looper);
    }
}
