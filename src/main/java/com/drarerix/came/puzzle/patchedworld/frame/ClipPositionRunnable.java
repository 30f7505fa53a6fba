/*
 * Reads the ratio list's top y in window coordinates and its height, then passes both to
 * setClipArea, which places the one-time tip.
 */
package com.drarerix.came.puzzle.patchedworld.frame;

class ClipPositionRunnable implements Runnable {
    private final PuzzleActivity activity;

    ClipPositionRunnable(PuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int[] location = new int[2];
        activity.binding.ratioRecyclerView.getLocationInWindow(location);
        // obtain the view coordinates
        activity.setClipArea(location[1], activity.binding.ratioRecyclerView.getHeight());
    }
}
