/*
 * Builds a list dialog with one flat button per string in items, placed inside a scrolling
 * container. create sizes the scroll view from the item count and inflates one button per item,
 * using a fixed height taken from a dimension resource. When an item listener is set, create gives
 * each button a PermissionItemClickListener carrying its index. That listener dismisses the dialog
 * and reports the index.
 */
package com.renvozo.library.account.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.renvozo.library.account.R;

/**
 * 选择弹窗
 */
public class PermissionDialog extends BaseDialog {

    public PermissionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class PermissionDialogBuilder {
        /**
         * Up to this many rows are shown at full height. Any more make the list scroll.
         */
        private final int maxVisibleItems = 4;

        private Context context;
        private boolean cancelable = true;
        private boolean cancelOnTouchOutside = true;
        private String[] items;

        OnPermissionItemClickListener itemClickListener;

        public PermissionDialogBuilder(Context context) {
            this.context = context;
        }


        public PermissionDialogBuilder setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }


        public PermissionDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }


        public PermissionDialogBuilder setItems(String[] items) {
            this.items = items;
            return this;
        }

        public PermissionDialogBuilder setItemClickListener(OnPermissionItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        public PermissionDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final PermissionDialog dialog = new PermissionDialog(context, R.style.AccountMDDialog_Compat_Alert);
            // 实例化Dialog布局
            View v = inflater.inflate(R.layout.accountsdk_dialog_permission_items, null);

            // With null items, the list stays empty and no buttons are added.
            if (items != null) {
                int height = context.getResources().getDimensionPixelOffset(R.dimen.account_md_dialog_button_height);
                ScrollView scrollItem = (ScrollView) v.findViewById(R.id.scrollview_item);
                // With four items or fewer, the scroll view wraps its content. With more, it is
                // fixed at 4.5 rows: for a 48 px row that is (int)(48 * 4.5) = 216 px, so the
                // fifth row is cut in half at the bottom edge.
                if (items.length <= maxVisibleItems) {
                    scrollItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                } else {
                    scrollItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * (maxVisibleItems + .5))));
                }

                LinearLayout itemsLl = (LinearLayout) v.findViewById(R.id.llayout_item);
                for (int i = 0; i < items.length; i++) {
                    String text = items[i];
                    Button item = (Button) LayoutInflater.from(context).inflate(R.layout.accountsdk_dialog_common_flat_btn, null);
                    item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height));
                    item.setText(text);

                    // The listener must be set before create. Buttons built without it get no
                    // click handler, and PermissionItemClickListener relies on it being non-null
                    // when a button is clicked.
                    if (itemClickListener != null) {
                        item.setOnClickListener(new PermissionItemClickListener(this, dialog, i));
                    }
                    itemsLl.addView(item);
                }

            }

            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            dialog.setContentView(v);
            return dialog;
        }

        /**
         * 选择弹窗点击事件回调
         */
        public interface OnPermissionItemClickListener {
            /**
             * position is the index into the array passed to setItems.
             */
            void onItemClick(int position);
        }

    }
}
