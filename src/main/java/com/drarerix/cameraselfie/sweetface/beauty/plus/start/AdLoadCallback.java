/*
 * Receives the outcome of the start-up ad task and turns it into navigation on
 * StartupAdvertViewModel. The activity is held weakly, so a pending ad load does not keep it
 * alive.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.start;

import android.content.Context;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.task.BaseTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.ad.StartAdPresenter;

import java.lang.ref.WeakReference;

class AdLoadCallback implements BaseTask.TaskCallback<StartAdPresenter.ShowResult> {
    final StartupAdvertViewModel model;
    final WeakReference reference;

    AdLoadCallback(StartupAdvertViewModel model, WeakReference weakReference) {
        this.model = model;
        this.reference = weakReference;
    }

    @Override
    public void onError(Integer code) {
        // Code 1 raises interstitialShown and code 2 goes straight to the next screen. Any other
        // code raises neither signal.
        if (code.intValue() == 3) {
            if (this.reference.get() != null) {
                Context context = (Context) this.reference.get();
                this.model.getApplication().getString(R.string.aerserv_app_id);
                Context secondContext = (Context) this.reference.get();
            }
        }

        if (code.intValue() == 1) {
            this.model.getInterstitialShown().setValue(true);
        } else if (code.intValue() == 2) {
            this.model.showNextScreen();
        }
    }

    @Override
    public void onSuccess(StartAdPresenter.ShowResult showResult) {
        // Activities resumed from the background skip this step. Otherwise checkWaitTimeout runs,
        // and with its wait fixed at 0 it goes home at once.
        if (!this.model.backFromBackground) {
            this.model.checkWaitTimeout();
        }
    }
}
