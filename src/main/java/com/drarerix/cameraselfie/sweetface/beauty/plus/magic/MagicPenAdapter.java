/*
 * Binds each MagicPen to a square MyPaintImageView of side itemHeight. The pen's list position,
 * type and numeric id are stored on the view, so the one shared click listener can tell which pen
 * was tapped from the view alone. The selected position only changes how rows are drawn.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.magic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Horizontal list of pen thumbnails; a tap goes to the given listener with the thumbnail view, and
 * the selected pen is drawn selected.
 */
public class MagicPenAdapter extends RecyclerView.Adapter<MagicPenAdapter.PenHolder> {
    private final Context context;
    private final View.OnClickListener clickListener;
    private final ArrayList<MagicPen> pens;
    private int selectedPosition;
    /**
     * Until setItemHeight is called, each cell is MATCH_PARENT in both directions.
     */
    private int itemHeight = ViewGroup.LayoutParams.MATCH_PARENT;

    public MagicPenAdapter(Context context, View.OnClickListener clickListener, ArrayList<MagicPen> pens, int selectedPosition) {
        this.context = context;
        this.clickListener = clickListener;
        // The caller's list is kept, not copied, so changes to it show after a notify call; null
        // gives an empty list.
        this.pens = pens == null ? new ArrayList<>() : pens;
        this.selectedPosition = selectedPosition;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        // Does not notify, so the highlight moves only when the caller refreshes the list.
        this.selectedPosition = selectedPosition;
    }

    @Override
    public PenHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyPaintImageView view = new MyPaintImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return new PenHolder(view);
    }

    @Override
    public void onBindViewHolder(PenHolder holder, int position) {
        MagicPen pen = pens.get(position);
        MyPaintImageView view = (MyPaintImageView) holder.itemView;
        // Square cells of the list's height.
        view.setLayoutParams(new RecyclerView.LayoutParams(itemHeight, itemHeight));
        view.setImageResource(pen.getThumb());
        int penId;
        try {
            // A null or non-numeric id makes parseInt throw NumberFormatException, and the view is
            // then given 0.
            penId = Integer.parseInt(pen.getId());
        } catch (NumberFormatException e) {
            penId = 0;
        }
        view.setPen(position, pen.getType(), penId);
        view.setSelected(position == selectedPosition);
        // One listener serves every row, and it reads the pen from the data setPen stored on the
        // view.
        view.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return pens.size();
    }

    static class PenHolder extends RecyclerView.ViewHolder {
        PenHolder(View itemView) {
            super(itemView);
        }
    }
}
