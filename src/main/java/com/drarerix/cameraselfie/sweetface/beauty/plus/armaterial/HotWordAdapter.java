/*
 * Binds each hot word to the item's text view with a "#" prefix. Example: "cat" is shown as
 * "#cat". List handling is left to BaseRecyclerAdapter.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial;

import android.content.Context;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import lib.recyclerview.adapter.holder.BaseRecyclerViewHolder;
import lib.recyclerview.adapter.BaseRecyclerAdapter;

import java.util.List;

public class HotWordAdapter extends BaseRecyclerAdapter<String> {
    public HotWordAdapter(Context context, List<String> datas) {
        super(context, R.layout.item_ar_hot_word, datas);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, String item, int position) {
        holder.setText(R.id.tv_ar_hot, "#" + item);
    }
}
