/*
 * Adapter base that inflates one layout for every row and passes each bound row to the subclass's
 * convert together with its item and position. onCreateViewHolder wraps the view in a
 * BaseRecyclerViewHolder and gives it one click listener, while onBindViewHolder only forwards to
 * convert. The list is kept by reference, not copied.
 */
package lib.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import lib.recyclerview.adapter.holder.BaseRecyclerViewHolder;

import java.util.List;

/**
 * An adapter that shows each item of a list in one layout; subclasses fill the cell in convert.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    protected final Context context;
    protected final int layoutId;
    protected final List<T> datas;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, BaseRecyclerViewHolder holder, int viewType, int position);
    }

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> datas) {
        this.context = context;
        this.layoutId = layoutId;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    protected abstract void convert(BaseRecyclerViewHolder holder, T item, int position);

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // attachToRoot is false so that the parent's layout params apply while RecyclerView adds
        // the view itself.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        final BaseRecyclerViewHolder holder = new BaseRecyclerViewHolder(view);
        view.setOnClickListener(v -> {
            // The position is read when the row is clicked, not when the holder is created,
            // because the holder is reused for other rows. Clicks that give NO_POSITION, such as
            // on a row being removed, are dropped.
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, holder, viewType, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        convert(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list reads as zero rows, so binding never calls datas.get on it.
        return datas == null ? 0 : datas.size();
    }
}
