package app.beauty.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A cell of the GIF list, showing one media item.
 */
public class MediaViewHolder extends RecyclerView.ViewHolder {
    public MediaViewHolder(View itemView) {
        super(itemView);
    }
}
