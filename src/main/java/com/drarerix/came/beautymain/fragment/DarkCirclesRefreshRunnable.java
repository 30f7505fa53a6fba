package com.drarerix.came.beautymain.fragment;

class DarkCirclesRefreshRunnable implements Runnable {
    final DarkCirclesFragment fragment;

    DarkCirclesRefreshRunnable(DarkCirclesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DarkCirclesFragment fragment = this.fragment;
        // The toggle is set from the stack's auto-mode state, not from the fragment's own state.
        fragment.setModeChecked(fragment.stackController.isAutoMode());
    }
}
