/*
 * One-second countdown on the view model's handler. When the count reaches zero it raises
 * adCompleted; otherwise it posts itself again.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.start;

class CountdownRunnable implements Runnable {
    /**
     * Left null by the constructor, so it must be assigned before the runnable is posted.
     */
    AdLoadCallback holder;

    CountdownRunnable() {
    }

    @Override
    public void run() {


        this.holder.model.countdownSeconds--;
        // Starting from 3, the first run leaves 2 and reposts; the third run reaches 0 and sets
        // adCompleted to true.
        if (this.holder.model.countdownSeconds > 0) {
            this.holder.model.handler.postDelayed(this, 1000);
        } else {
            this.holder.model.getAdCompleted().setValue(true);
        }
       Integer.valueOf( this.holder.model.countdownSeconds);
    }
}
