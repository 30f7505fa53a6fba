package com.drarerix.came.mypage.batchedit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The tab row of the batch editor, switching between its effect panels.
 */
public class BatchEditSwitchTab extends LinearLayout {

    public BatchEditSwitchTab(Context context) {
        super(context);
    }

    public BatchEditSwitchTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
