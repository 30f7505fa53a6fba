/*
 * Gives the feedback input field focus and toggles the soft keyboard, reaching both through the
 * activity of the listener that posted it.
 */
package com.renvozo.template.feedback;

class FocusInputTask implements Runnable {
    final SoftInputDialogListener owner;

    FocusInputTask(SoftInputDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.inputEditText.requestFocus();
        this.owner.activity.inputMethodManager.toggleSoftInput(0, 2);
    }
}
