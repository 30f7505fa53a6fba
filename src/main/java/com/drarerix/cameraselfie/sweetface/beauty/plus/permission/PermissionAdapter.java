/*
 * Feeds a RecyclerView with one row per PermissionBean, showing its icon, title and content. The
 * row views are looked up once per holder in PermissionItemHolder and are refilled on each bind.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.permission;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.util.List;

public class PermissionAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<PermissionBean> beans;

    public PermissionAdapter(Context context, @NonNull List<PermissionBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows.
        return beans == null ? 0 : beans.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PermissionItemHolder permissionItemHolder = (PermissionItemHolder) holder;
        // The row's adapter position is stored as the item view's tag, so code that gets the view
        // back can recover the index.
        permissionItemHolder.itemView.setTag(position);
        // Guards against a position past the list end; in that case the row keeps whatever the
        // reused holder last showed.
        if (position < beans.size()) {
            PermissionBean bean = beans.get(position);
            permissionItemHolder.iconView.setImageResource(bean.getIconResId());
            permissionItemHolder.titleView.setText(bean.getTitle());
            permissionItemHolder.contentView.setText(bean.getContent());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so no container is attached at this point.
        View convertView = inflater.inflate(R.layout.permission_item_view, null);
        return new PermissionItemHolder(convertView);
    }

    /**
     * Caches the three child views of a row so binding does not call findViewById each time.
     */
    class PermissionItemHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView titleView;
        private TextView contentView;

        public PermissionItemHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_permission_icon);
            titleView = itemView.findViewById(R.id.tv_permission_title);
            contentView = itemView.findViewById(R.id.tv_permission_content);
        }

    }
}
