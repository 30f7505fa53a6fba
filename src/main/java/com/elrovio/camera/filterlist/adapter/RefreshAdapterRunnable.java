/*
 * Posted by FilterAdapter.onGroupDownloaded to redraw the whole list after entries were detached
 * or removed.
 */
package com.elrovio.camera.filterlist.adapter;

class RefreshAdapterRunnable implements Runnable {

    final FilterAdapter adapter;

    RefreshAdapterRunnable(FilterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
