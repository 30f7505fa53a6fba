/*
 * Routes recorder callbacks to the application. Start and progress are ignored. An error status,
 * an error or warning, and a storage-full or error failure each call the application's
 * record-error handler, while an invalid output path aborts with an exception.
 */
package com.renvozo.mtmvcore.application;

import com.renvozo.media.encoder.AVEncoder;
import com.renvozo.media.encoder.AVRecorder;

class RecordEventHandler
        implements AVRecorder.RecordListener
{

    final MTMVCoreApplication application;

    RecordEventHandler(MTMVCoreApplication preview) {
        this.application = preview;
    }

    @Override
    public void onRecordStart() {
    }

    @Override
    public void onRecordProgress(long currentPosition) {
    }

    @Override
    public void onRecordStatus(int sid) {
        if (sid == AVEncoder.StopReason.ERROR) {
            this.application.handleRecordError();
        }
    }

    @Override
    public void onRecordWarning(int sid) {
        if ((sid == AVEncoder.StopReason.ERROR) || (sid == AVEncoder.StopReason.WARNING)) {
            this.application.handleRecordError();
        }
    }

    @Override
    public void onRecordFailure(int error) {
        if (error == AVEncoder.StopReason.INVALID_PATH) {
            // The exception is thrown rather than passed to the error handler, so it propagates
            // out of the callback to whatever code invoked the listener.
            throw new RuntimeException("illegal output file path");
        }

        if ((error == AVEncoder.StopReason.STORAGE_FULL)
                || (error == AVEncoder.StopReason.ERROR)) {
            this.application.handleRecordError();
        }
    }
}
