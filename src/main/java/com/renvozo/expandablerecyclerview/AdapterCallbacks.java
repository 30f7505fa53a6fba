package com.renvozo.expandablerecyclerview;

import android.support.annotation.UiThread;

/**
 * Told when the adapter's list was rebuilt and when a parent was expanded or collapsed.
 */
interface AdapterCallbacks {

    void onRefreshed();

    @UiThread
    void onItemExpanded(int position);

    @UiThread
    void onItemCollapsed(int position);
}
