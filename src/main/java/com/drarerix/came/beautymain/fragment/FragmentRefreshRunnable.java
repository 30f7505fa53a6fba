/*
 * Runs the fragment's prepare step and then its finish-apply step, in that order, when posted.
 */
package com.drarerix.came.beautymain.fragment;

class FragmentRefreshRunnable implements Runnable {
    final BaseOpenGLFragment fragment;

    FragmentRefreshRunnable(BaseOpenGLFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onPrepare();
        fragment.finishApply();
    }
}
