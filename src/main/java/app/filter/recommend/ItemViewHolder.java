/*
 * Pairs one item with its view: the constructor builds a ContentHolder with createHolder and binds
 * the item with no state. Each refresh rebinds with an optional state array, and the subclass's
 * bindHolder decides what the array means.
 */
package app.filter.recommend;

import android.content.Context;
import android.view.View;

public abstract class ItemViewHolder<T> {
    public Context context;
    public T item;
    protected ItemListener<T> listener;
    public ContentHolder holder;

    /**
     * createHolder runs before context is assigned, so a subclass sees a null context there, and
     * the first bind runs before any listener is set.
     */
    public ItemViewHolder(Context context, T item, View view) {
        this.item = item;
        this.holder = createHolder(view);
        this.context = context;
        bindHolder(item, holder, null);
    }

    public void refresh() {
        bindHolder(item, holder, null);
    }

    public void setListener(ItemListener<T> listener) {
        this.listener = listener;
    }

    public void refresh(int[] state) {
        bindHolder(item, holder, state);
    }

    public void refresh(int state) {
        refresh(new int[]{state});
    }

    public abstract ContentHolder createHolder(View view);

    public abstract void bindHolder(T item, ContentHolder holder, int[] state);

    public interface ItemListener<K> {
        void onItemClick(View v, K item);

        void onItemLongClick(View v, K item);
    }

    public static class ContentHolder {
        public View itemView;

        public ContentHolder(View root) {
            itemView = root;
        }
    }
}
