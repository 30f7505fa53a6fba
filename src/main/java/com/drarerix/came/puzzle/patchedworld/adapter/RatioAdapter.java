/*
 * Lists PuzzleEffect entries by name and marks one as chosen. Each bind tags the row with its
 * position, sets the row's selected state, and shows a dot only on the selected index. Taps are
 * handled by RatioClickListener, which reads and writes the package-private ratios, selectedIndex
 * and listener fields directly. Those fields are therefore state shared between the two classes.
 */
package com.drarerix.came.puzzle.patchedworld.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.came.puzzle.patchedworld.model.PuzzleEffect;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.util.List;

public class RatioAdapter extends RecyclerView.Adapter {
    private Context context;
    List<PuzzleEffect> ratios;
    /**
     * Starts at 0, so the first ratio shows as selected before any tap. Only RatioClickListener
     * changes it.
     */
    int selectedIndex;
    RatioListener listener;

    public RatioAdapter(Context context, List<PuzzleEffect> ratios) {
        this.context = context;
        this.ratios = ratios;
    }

    @Override
    public int getItemCount() {
        return ratios == null ? 0 : ratios.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RatioViewHolder viewHolder = (RatioViewHolder) holder;
        holder.itemView.setTag(position);
        if (ratios != null && !ratios.isEmpty()) {
            PuzzleEffect ratio = ratios.get(position);
            if (ratio != null) {
                // setSelected drives any selected-state drawable in ratio_item, while the dot is
                // toggled separately.
                holder.itemView.setSelected(selectedIndex == position);
                viewHolder.setDotVisible(selectedIndex == position);
                viewHolder.label.setText(ratio.getName());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.ratio_item, parent, false);
        return new RatioViewHolder(itemView);
    }

    public void setListener(RatioListener listener) {
        this.listener = listener;
    }

    public interface RatioListener {
        /**
         * Receives only the chosen effect, not its position. It is called only when a tap changes
         * the selection.
         */
        public void onRatioSelected(PuzzleEffect ratio);
    }

    class RatioViewHolder extends RecyclerView.ViewHolder {
        private TextView label;
        private ImageView dot;

        public RatioViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_ratio);
            dot = itemView.findViewById(R.id.iv_dot);
            // Each holder gets its own listener that holds this adapter, because the click logic
            // lives in a separate class.
            itemView.setOnClickListener(new RatioClickListener(this, RatioAdapter.this));
        }

        public void setDotVisible(boolean visible) {
            dot.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
