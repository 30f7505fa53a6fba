/*
 * Shows a list of FilterGroup items in a RecyclerView, one row per group with an icon, a title, a
 * description and a price label. setGroups swaps in a new list and refreshes all rows.
 * getItemCount and onBindViewHolder both read that same list and treat null as empty. Each row's
 * holder is built from the iap_goods_item layout and finds its four child views once, so binding
 * does no view lookups.
 */
package com.drarerix.came.billing.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.template.bean.FilterGroup;
import com.drarerix.came.widget.PressTextView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.util.List;

public class IapGoodsAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<FilterGroup> groups;

    /**
     * onBindViewHolder casts every holder to this type, which holds because onCreateViewHolder
     * creates no other kind.
     */
    private class GoodsViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;
        private TextView content;
        private PressTextView price;

        public GoodsViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.iv_goods_header);
            this.title = (TextView) view.findViewById(R.id.tv_goods_title);
            this.content = (TextView) view.findViewById(R.id.tv_goods_content);
            this.price = (PressTextView) view.findViewById(R.id.piv_goods_price);
        }
    }

    public IapGoodsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference without copying it, so later changes to that list show up
     * on the next bind. notifyDataSetChanged then redraws every row.
     */
    public void setGroups(List<FilterGroup> list) {
        this.groups = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.groups == null ? 0 : this.groups.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Skips binding when the list is null or the position is past its end, for example after
        // the list has shrunk.
        if (this.groups != null && i < this.groups.size()) {
            GoodsViewHolder goodsViewHolder = (GoodsViewHolder) viewHolder;
            FilterGroup filterGroup = this.groups.get(i);
            // Only the numbers 6002, 6009 and 10000 choose an icon here; any other number sets no
            // image in this method.
            switch (filterGroup.getNumber()) {
                case 6002:
                    goodsViewHolder.icon.setImageResource(R.drawable.iap_element_ic);
                    break;
                case 6009:
                    goodsViewHolder.icon.setImageResource(R.drawable.iap_pulse_ic);
                    break;
                case 10000:
                    goodsViewHolder.icon.setImageResource(R.drawable.iap_reshape_ic);
                    break;
            }
            goodsViewHolder.title.setText(filterGroup.getTitle());
            goodsViewHolder.content.setText(filterGroup.getDescription());
            // An empty or null price string leaves the label's text unchanged.
            if (!TextUtils.isEmpty(filterGroup.getMoney())) {
                goodsViewHolder.price.setText(filterGroup.getMoney());
            }
            // Paid state 2 takes precedence: the purchased string replaces any price set just
            // above.
            if (filterGroup.getIsPaid() == 2) {
                goodsViewHolder.price.setText(this.context.getString(R.string.purchased));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new GoodsViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.iap_goods_item, null));
    }
}
