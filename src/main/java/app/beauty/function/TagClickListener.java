/*
 * Click handler for beauty function items. It reads the function id from the view's tag and
 * updates the owning FunctionAdapter's selection and listener.
 */
package app.beauty.function;

import android.view.View;

import com.drarerix.came.beautymain.utils.FunctionUtils;

class TagClickListener implements View.OnClickListener {

    final FunctionAdapter.FunctionHolder holder;
    final FunctionAdapter adapter;

    TagClickListener(FunctionAdapter.FunctionHolder holder, FunctionAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int id = (int) v.getTag();
        // Some functions only notify the listener and never become the selected item.
        if (FunctionUtils.isUnselectable(id)) {
            if (adapter.listener != null) {
                adapter.listener.onSelected(id);
            }
        } else {
            // Clicking the item that is already selected does nothing. Otherwise the selection
            // changes first, then the listener is told, and the list is rebound last.
            if (adapter.selectedId != id) {
                adapter.selectedId = id;
                if (adapter.listener != null) {
                    adapter.listener.onSelected(id);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
