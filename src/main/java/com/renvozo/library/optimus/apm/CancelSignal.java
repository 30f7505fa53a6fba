/*
 * Shared cancel flag for one upload. cancel() sets a volatile flag once and forwards to the
 * Cancelable delegate present at that moment, and isCanceled lets the task poll between stages.
 * The exceptions list collects records during the file upload, and reset() drops only the
 * delegate, never the flag.
 */
package com.renvozo.library.optimus.apm;

import com.renvozo.library.optimus.apm.device.ApmLog;

import java.util.ArrayList;
import java.util.List;

public class CancelSignal implements Cancelable {

    private Cancelable delegate;

    private volatile boolean canceled = false;

    private List<ExceptionRecord> exceptions = new ArrayList<>();

    public void setDelegate(Cancelable cancelable) {
        this.delegate = cancelable;
    }

    public List<ExceptionRecord> getExceptions() {
        return this.exceptions;
    }

    @Override
    public void cancel() {
        if (canceled) {
            return;
        }
        canceled = true;
        Cancelable current = delegate;
        if (current != null) {
            current.cancel();
        }
        if (ApmLog.isEnabled()) {
            ApmLog.debug("apm canceled!");
        }
    }

    @Override
    public boolean isCanceled() {
        return this.canceled;
    }

    public void reset() {
        delegate = null;
    }
}
