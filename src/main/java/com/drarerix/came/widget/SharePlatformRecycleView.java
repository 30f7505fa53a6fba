/*
 * Lays out the share targets in one horizontal row and sends the stored link through whichever
 * target is tapped. setShareUrl stores the link and only then builds the adapter from
 * ShareItemFactory, so the row stays empty until it is called. Each bound cell's click listener
 * calls share, which reads the link stored last.
 */
package com.drarerix.came.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseShareFragment.ShareItem;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.util.List;

/**
 * A row of share targets for a link: a tap sends the link as text to that app, or to the system
 * chooser for a target without an app.
 */
public class SharePlatformRecycleView extends RecyclerView {

    /**
     * The text sent by every share, set in setShareUrl together with the adapter.
     */
    private String shareUrl;

    public SharePlatformRecycleView(Context context) {
        this(context, null);
    }

    public SharePlatformRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Horizontal and not reversed, so targets run left to right in the factory's order.
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        // Builds a new adapter on each call, so the installed apps are checked again each time.
        // Passing false and MEDIA_IMAGE leaves out the HD share, which leaves the installed apps
        // followed by Email.
        setAdapter(new PlatformAdapter(ShareItemFactory.create(getContext(), false, ShareItemFactory.MEDIA_IMAGE)));
    }

    /**
     * An item with a package name sends straight to that app. An item without one goes to the
     * system chooser, titled by its platform.
     */
    private void share(ShareItem item) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareUrl);
        try {
            if (item.getPackageName() != null) {
                // Restricting the intent to one package skips the chooser. If that app cannot take
                // the intent, ActivityNotFoundException is thrown and caught below.
                intent.setPackage(item.getPackageName());
                getContext().startActivity(intent);
            } else {
                // NEW_TASK is added to the chooser intent, which is the one passed to
                // startActivity.
                getContext().startActivity(Intent.createChooser(intent, item.getPlatform())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } catch (ActivityNotFoundException ignored) {
            // The app went away since the list was built.
        }
    }

    private class PlatformAdapter extends Adapter<ViewHolder> {
        private final List<ShareItem> items;

        PlatformAdapter(List<ShareItem> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_platform, parent, false);
            // The empty body makes an anonymous subclass, since RecyclerView.ViewHolder is
            // abstract.
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ShareItem item = items.get(position);
            // With a zero resource id, no image is set on the icon view.
            if (item.getIconResId() != 0) {
                ((ImageView) holder.itemView.findViewById(R.id.iv_share_platform)).setImageResource(item.getIconResId());
            }
            ((TextView) holder.itemView.findViewById(R.id.tv_share_platform)).setText(item.getTitle());
            // The lambda captures this bind's item, so a recycled cell gets a fresh listener on
            // each bind.
            holder.itemView.setOnClickListener(v -> share(item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
