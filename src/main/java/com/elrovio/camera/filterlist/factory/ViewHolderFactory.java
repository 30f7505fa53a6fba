/*
 * Contract an adapter uses to ask for an entry's row type and then create a holder for that type.
 */
package com.elrovio.camera.filterlist.factory;

import android.content.Context;
import android.view.ViewGroup;

import com.elrovio.camera.filter2.BaseFilterHolder;

public interface ViewHolderFactory<T> {
    BaseFilterHolder<T> createViewHolder(Context context, int viewType, ViewGroup parent);
    int getViewType(T ri);
}
