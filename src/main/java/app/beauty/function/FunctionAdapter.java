/*
 * RecyclerView adapter for the row of beauty functions. Each item shows a name and an icon, stores
 * its function type as the view's tag, and is drawn as selected when that type equals selectedId.
 * Clicks go through TagClickListener, which reads the tag back, updates selectedId and informs the
 * SelectListener. Highlighted types get an accent text color and all others get black.
 */
package app.beauty.function;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.came.beautymain.data.RotateItem;
import com.drarerix.came.beautymain.utils.FunctionUtils;
import com.drarerix.came.util.ResourceUtils;

import java.util.List;

public class FunctionAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<RotateItem> items;
    /**
     * Holds a function type id, not a list position. It starts at 4 and has package access so that
     * TagClickListener can change it.
     */
    int selectedId = 4;
    SelectListener listener;

    public FunctionAdapter(Context context, List<RotateItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context)
                .inflate(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.beauty_function_item, parent, false);
        return new FunctionHolder(v);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Guards against a null or empty list; getItemCount already returns 0 in that case.
        if (items == null || items.isEmpty())
            return;
        RotateItem item = items.get(position);
        FunctionHolder h = (FunctionHolder) holder;
        h.label.setText(context.getString(item.getNameRes()));
        if (FunctionUtils.isHighlighted(item.getType())) {
            h.label.setTextColor(ResourceUtils.getColor(context.getResources(), R.color.color_fb5986));
        } else {
            h.label.setTextColor(0xFF000000);
        }
        h.icon.setImageResource(item.getIconRes());
        // The tag must be an Integer type id, because TagClickListener casts it back to int.
        h.itemView.setTag(item.getType());
        h.itemView.setSelected(item.getType() == selectedId);
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
        // A full rebind, so both the old and the new selected item redraw.
        notifyDataSetChanged();
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    class FunctionHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView label;

        public FunctionHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.pv_beauty_function);
            label = (TextView) itemView.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.tv_beauty_function);
            // Each holder gets its own listener, which reads the tag at click time, so a recycled
            // view reports the item it currently shows.
            itemView.setOnClickListener(new TagClickListener(this, FunctionAdapter.this));
        }
    }

}
