/*
 * Shows a row of PatchMaterial thumbnails loaded from app assets with Glide, and tracks one
 * selected index. Binding stores each row's position as the view tag. The click handler in the
 * holder reads that tag back, updates the shared selectedPosition, tells the listener with
 * fromClick true, and redraws every row so the highlight moves. selectPosition does the same from
 * code, after a bounds check, with fromClick false. Only holders created after setItemSize pick up
 * a new thumbnail size.
 */
package com.drarerix.came.puzzle.patchedworld.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.drarerix.came.puzzle.patchedworld.model.PatchMaterial;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.util.List;

public class PuzzleAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<PatchMaterial> items;
    /**
     * Index of the highlighted row. It starts at 0 by Java's int default, so the first item counts
     * as selected before any call. Both the click handler and the setters write it.
     */
    private int selectedPosition;
    private PuzzleItemListener listener;
    /**
     * Default thumbnail side is 50 dp converted to pixels. Height starts equal, so thumbnails stay
     * square until setItemSize changes them.
     */
    private int itemWidth = com.renvozo.library.device.DeviceUtils.dpToPxInt(50.0F);
    private int itemHeight = itemWidth;

    public PuzzleAdapter(Context context, List<PatchMaterial> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PuzzleViewHolder viewHolder = (PuzzleViewHolder) holder;
        // The position is kept as the tag so the click handler in PuzzleViewHolder can recover
        // which row was tapped.
        holder.itemView.setTag(position);
        if (this.items != null && !this.items.isEmpty()) {
            PatchMaterial item = this.items.get(position);
            if (item != null) {
                // The selected item shows a different thumbnail than the unselected ones
                if (this.selectedPosition == position) {
                    viewHolder.loadThumbnail(item.e());
                } else {
                    viewHolder.loadThumbnail(item.f());
                }

                // When g() is true the colour indicator view is shown. When it is false the view
                // is set to GONE, so it takes no layout space.
                viewHolder.colorView.setVisibility(item.g() ? View.VISIBLE : View.GONE);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.puzzle_item, parent, false);
        return new PuzzleAdapter.PuzzleViewHolder(itemView);
    }

    /**
     * These values are only read in the PuzzleViewHolder constructor, so holders that already
     * exist keep their old size.
     */
    public void setItemSize(int itemWidth, int itemHeight) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    /**
     * Sets the index without notifying the listener or redrawing, so the caller must refresh the
     * list for the change to show.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    /**
     * Empty lists and out-of-range positions are ignored. Unlike a tap, this reports to the
     * listener even when position already equals the current selection, and it passes fromClick as
     * false. For example, selectPosition(3) on a 5-item list sets index 3, reports item 3, then
     * rebinds all rows.
     */
    public void selectPosition(int position) {
        if (this.items != null && !this.items.isEmpty() && position >= 0 && position < this.items.size()) {
            PatchMaterial material = this.items.get(position);
            this.selectedPosition = position;
            if (this.listener != null) {
                this.listener.onItemSelected(material, position, false);
            }

            this.notifyDataSetChanged();
        }
    }

    public void setListener(PuzzleItemListener listener) {
        this.listener = listener;
    }

    public interface PuzzleItemListener {
        /**
         * fromClick is true when the user tapped a row and false when selectPosition chose it.
         */
        void onItemSelected(PatchMaterial material, int position, boolean fromClick);
    }

    class PuzzleViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        private ImageView colorView;

        public PuzzleViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.iv_thumbnail);
            this.colorView = itemView.findViewById(R.id.iv_puzzle_color);
            // The cast requires the thumbnail's parent in puzzle_item to be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.thumbnail.getLayoutParams();
            params.width = PuzzleAdapter.this.itemWidth;
            params.height = PuzzleAdapter.this.itemHeight;
            this.thumbnail.setLayoutParams(params);
            itemView.setOnClickListener((view) -> {
                // Reads the position saved at bind time. Tapping the already selected row does
                // nothing.
                int position = (Integer) view.getTag();
                if (PuzzleAdapter.this.selectedPosition != position) {
                    PuzzleAdapter.this.selectedPosition = position;
                    if (PuzzleAdapter.this.items != null && !PuzzleAdapter.this.items.isEmpty()) {
                        PatchMaterial item = PuzzleAdapter.this.items.get(position);
                        if (PuzzleAdapter.this.listener != null) {
                            PuzzleAdapter.this.listener.onItemSelected(item, position, true);
                        }
                    }

                    // A full rebind lets both the old and the new selected rows switch thumbnails.
                    PuzzleAdapter.this.notifyDataSetChanged();
                }

            });
        }

        public void loadThumbnail(String filePath) {
            // Null or empty paths start no load.
            if (!TextUtils.isEmpty(filePath)) {
                // Thumbnails are bundled in the app's assets
                Glide.with(PuzzleAdapter.this.context).load("file:///android_asset/" + filePath).into(this.thumbnail);
            }

        }
    }
}
