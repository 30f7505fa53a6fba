/*
 * Keeps its own copy of the folder list and draws it as a plain RecyclerView whose rows are built
 * in code, not inflated. A row tap finds its listener at click time, the parent fragment before
 * the activity, and passes the row's current position and folder. playExitAnimation, close and
 * reopen move the whole list up by its own height or back to rest, and do nothing before the view
 * exists.
 */
package com.drarerix.came.album;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvozo.library.device.DeviceUtils;
import com.drarerix.came.album.provider.BucketInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The folder list that drops down over the album: one 69 dp row per folder (cover, name, count).
 * A tap tells the host, which implements one of the listener interfaces.
 */
public class BucketFragment extends Fragment {

    /**
     * The base callback; listener() looks only for this type, so a host implementing either
     * sub-interface below is found too.
     */
    public interface OnBucketSelectListener {
        void onBucketSelected(int position, BucketInfo bucketInfo);
    }

    public interface BucketListener extends OnBucketSelectListener {
    }

    public interface OnBucketSelectedListener extends OnBucketSelectListener {
    }

    /**
     * Row height in dp; BucketHolder sizes the cover from it.
     */
    private static final int ROW_HEIGHT_DP = 69;
    /**
     * Slide time in milliseconds, the same in both directions.
     */
    private static final long ANIMATION_DURATION = 300;

    private final List<BucketInfo> buckets = new ArrayList<>();
    private RecyclerView listView;
    private final BucketAdapter adapter = new BucketAdapter();

    public static BucketFragment newInstance() {
        return new BucketFragment();
    }

    /**
     * Copies the items, so later changes to the caller's list are not seen here; null just empties
     * the list.
     */
    public void setBuckets(List<BucketInfo> list) {
        buckets.clear();
        if (list != null) {
            buckets.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    /** Slides the list up out of sight. */
    public void playExitAnimation() {
        if (listView != null) {
            // Moving up by the list's own height puts it just above its resting place; before
            // layout the height is 0 and the list does not move.
            listView.animate().translationY(-listView.getHeight()).setDuration(ANIMATION_DURATION).start();
        }
    }

    /**
     * The same slide as playExitAnimation; the view stays attached, so reopen can bring it back.
     */
    public void close() {
        playExitAnimation();
    }

    /** Slides the list back down. */
    public void reopen() {
        if (listView != null) {
            listView.animate().translationY(0).setDuration(ANIMATION_DURATION).start();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        listView = new RecyclerView(inflater.getContext());
        // The opaque background keeps the album behind the list from showing through.
        listView.setBackgroundColor(Color.WHITE);
        listView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        listView.setAdapter(adapter);
        return listView;
    }

    /**
     * Checks the parent fragment first, then the activity, and gives null when neither implements
     * the callback.
     */
    private OnBucketSelectListener listener() {
        if (getParentFragment() instanceof OnBucketSelectListener) {
            return (OnBucketSelectListener) getParentFragment();
        }
        return getActivity() instanceof OnBucketSelectListener ? (OnBucketSelectListener) getActivity() : null;
    }

    private class BucketAdapter extends RecyclerView.Adapter<BucketHolder> {

        @NonNull
        @Override
        public BucketHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BucketHolder(parent.getContext());
        }

        @Override
        public void onBindViewHolder(@NonNull BucketHolder holder, int position) {
            BucketInfo info = buckets.get(position);
            holder.name.setText(info.getDirName());
            holder.count.setText(String.valueOf(info.getDirItemNum()));
            Glide.with(holder.cover).load(info.getPicPath()).into(holder.cover);
            holder.itemView.setOnClickListener(v -> {
                OnBucketSelectListener listener = listener();
                // Reads the position at click time rather than the bound one, since rows may have
                // moved; NO_POSITION (-1) during a pending update fails the range check and the
                // tap is ignored.
                int index = holder.getAdapterPosition();
                if (listener != null && index >= 0 && index < buckets.size()) {
                    listener.onBucketSelected(index, buckets.get(index));
                }
            });
        }

        @Override
        public int getItemCount() {
            return buckets.size();
        }
    }

    private static class BucketHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView count;

        BucketHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            int rowHeight = DeviceUtils.dpToPxInt(context, ROW_HEIGHT_DP);
            int padding = DeviceUtils.dpToPxInt(context, 8);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            cover = new ImageView(context);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // With a 69 dp row and 8 dp padding, the cover is a square of about 69 − 2 × 8 = 53 dp
            // that fills the row's inner height.
            row.addView(cover, new LinearLayout.LayoutParams(rowHeight - 2 * padding, rowHeight - 2 * padding));
            name = new TextView(context);
            name.setTextColor(Color.BLACK);
            name.setPadding(padding * 2, 0, padding, 0);
            // A width of 0 with weight 1 lets the name take all the space left between the cover
            // and the count.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            count = new TextView(context);
            count.setTextColor(Color.GRAY);
            row.addView(count);
        }
    }
}
