/*
 * Moves a wheel holder between an expanded and a collapsed offset by passing one of two values to
 * the inherited setOffset. The values come from DeviceUtils.dpToPxInt for 85 and 45 and are
 * computed once per instance.
 */
package com.elrovio.camera.mvp.wheel;

import android.support.annotation.NonNull;
import android.view.View;

import com.renvozo.library.device.DeviceUtils;
import com.drarerix.came.widget.wheelview.holder.WheelViewHolder;

public class WheelOffsetController extends WheelViewHolder {

    private int collapsedOffset = DeviceUtils.dpToPxInt(45.0F);
    private int expandedOffset  = DeviceUtils.dpToPxInt(85.0F);


    public WheelOffsetController(@NonNull View view) {
        super(view);
    }

    public void setExpanded(boolean expanded) {
        setOffset(expanded ? expandedOffset : collapsedOffset);
    }

    /** Whether the wheel's view takes input. */
    public boolean isEnabled() {
        return view.isEnabled();
    }
}
