/*
 * Implements AdapterCallbacks by handing each refresh, expand and collapse notification straight
 * to the ExpandableAdapter given at construction, with the same position and no checks.
 */
package com.renvozo.expandablerecyclerview;

import android.support.annotation.UiThread;

class AdapterCallbackForwarder implements AdapterCallbacks {
    final ExpandableAdapter adapter;

    AdapterCallbackForwarder(ExpandableAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onRefreshed() {
        adapter.onRefreshed();
    }

    @UiThread
    @Override
    public void onItemExpanded(int position) {
        adapter.onItemExpanded(position);
    }

    @UiThread
    @Override
    public void onItemCollapsed(int position) {
        adapter.onItemCollapsed(position);
    }

}
