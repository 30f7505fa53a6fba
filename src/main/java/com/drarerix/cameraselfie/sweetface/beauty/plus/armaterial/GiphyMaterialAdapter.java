/*
 * Shows GIF search results as a grid followed by one footer row. The footer is always counted but
 * shown only while setFooterVisible(true) is in effect. replaceMedias swaps the whole list, while
 * appendMedias adds a page at the end. Each row binds by loading the fixed-height GIF through
 * ImageLoader with a GiphyImageLoadListener, which reveals the image and makes the row clickable
 * once it is ready. Taps go through onClick, which reports the media id to the
 * GiphyAdapterListener and the media to the ArMaterialActionListener.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.giphy.sdk.core.models.Media;
import com.drarerix.came.util.common.ClickFilter;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.util.ArrayList;
import java.util.List;

public class GiphyMaterialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_FOOTER = 2;

    private Context context;
    private List<Media> medias;
    /**
     * Package-visible so GiphyImageLoadListener can report loaded items.
     */
    GiphyAdapterListener listener;
    private ArMaterialActionListener clickListener;
    private boolean footerVisible = false;

    public GiphyMaterialAdapter(Context context) {
        this.context = context;
        this.medias = new ArrayList<>();
    }

    /**
     * Clears first, so null or empty input leaves only the footer.
     */
    public void replaceMedias(List<Media> medias) {
        this.medias.clear();
        if(medias != null && !medias.isEmpty()) {
            this.medias.addAll(medias);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so the count is never below 1.
        return this.medias.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= medias.size()) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // With no media the footer is not bound either, and its view keeps whatever visibility it
        // had.
        if (viewHolder == null || medias.isEmpty()) {
            return;
        }
        // The footer is always the last position.
        if (position == getItemCount() - 1) {
            GiphyFooterViewHolder vh = (GiphyFooterViewHolder) viewHolder;
            if (footerVisible) {
                vh.itemView.setVisibility(View.VISIBLE);
            } else {
                vh.itemView.setVisibility(View.GONE);
            }
        } else {
            GiphyItemViewHolder holder = (GiphyItemViewHolder) viewHolder;
            holder.itemView.setOnClickListener(this);
            holder.itemView.setTag(position);
            Media media = medias.get(position);
            if (media == null) {
                return;
            }
            // The spinner shows and the row stays unclickable until GiphyImageLoadListener sees
            // the image ready.
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.thumbnail.setVisibility(View.GONE);
            holder.itemView.setClickable(false);
            ImageLoader.getInstance().loadContextImageWithCallback(context,
                    holder.thumbnail,
                    media.getImages().getFixedHeight().getGifUrl(),
                    new GiphyImageLoadListener(this, holder, media));
        }
    }

    /**
     * Debounced by ClickFilter. The position comes from the tag set at bind time, and a position
     * at or past the list size is ignored.
     */
    @Override
    public void onClick(View view) {
        if (ClickFilter.isFastClick()) {
            return;
        }
        if (view == null) {
            return;
        }
        int itemPos = (Integer) view.getTag();
        if (itemPos >= medias.size()) {
            return;
        }
        Media media = medias.get(itemPos);
        if (listener != null) {
            listener.onSearchHotWord(media.getId());
        }
        if (clickListener != null) {
            clickListener.onMediaSelected(media);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.ar_giphy_footer, viewGroup, false);
            return new GiphyFooterViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).
                    inflate(R.layout.ar_giphy_material_item, viewGroup, false);
            return new GiphyItemViewHolder(view);
        }
    }

    public void setListener(GiphyAdapterListener listener) {
        this.listener = listener;
    }

    public void setClickListener(ArMaterialActionListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Redraws only the last row, where the footer lives.
     */
    public void setFooterVisible(boolean visible) {
        this.footerVisible = visible;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * start is taken before adding, so the inserted rows follow the old ones. Example: with 20
     * items, adding 10 notifies positions 20 to 29, and the footer moves to 30.
     */
    public void appendMedias(List<Media> medias) {
        int start = this.medias.size();
        if(this.medias != null && medias != null && medias.size() > 0) {
            this.medias.addAll(medias);
        }
        if (medias != null) {
            notifyItemRangeInserted(start, medias.size());
        }
    }

    class GiphyItemViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        ProgressBar loadingView;

        GiphyItemViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.ar_giphy_material_iv);
            loadingView = view.findViewById(R.id.ar_giphy_item_loading);
        }
    }

    /**
     * The footer needs no fields; its visibility is set in onBindViewHolder.
     */
    class GiphyFooterViewHolder extends RecyclerView.ViewHolder {
        public GiphyFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface GiphyAdapterListener {
        void onSearchHotWord(String keyword);

        void onSearchSuggestion(String suggestion);
    }
}
