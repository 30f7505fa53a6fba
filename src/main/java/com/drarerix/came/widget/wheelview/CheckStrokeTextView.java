package com.drarerix.came.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drarerix.came.comic.widget.StrokeTextView;

/**
 * An outlined text that works as a check box: a tap flips its selected state, which is its checked
 * state, and tells the listener.
 */
public class CheckStrokeTextView extends StrokeTextView {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(TextView view, boolean isChecked);
    }

    private OnCheckedChangeListener listener;

    public CheckStrokeTextView(Context context) {
        this(context, null);
    }

    public CheckStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            setSelected(!isSelected());
            if (listener != null) {
                listener.onCheckedChanged(this, isSelected());
            }
        });
    }

    public void setOnCheckImageViewCheckListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }
}
