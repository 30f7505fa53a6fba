/*
 * Runnable that asks a GsensorImageView to relayout at its current width and height, passing false
 * and true as the other arguments.
 */
package com.drarerix.came.beautymain.widget.gesturewidget;

class GsensorRelayoutTask implements Runnable {
    final GsensorImageView view;

    GsensorRelayoutTask(GsensorImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        GsensorImageView imageView = view;
        imageView.relayout(false, imageView.getWidth(), view.getHeight(), true);
    }
}
