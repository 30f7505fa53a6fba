package com.renvozo.library.callback;

import com.renvozo.library.gl.engine.annotation.EventMarker;

public interface EventListener {

    /**
     * Flag constants for event listeners; values 0x10 and 0x12 share bit 0x10.
     */
    public static final int FLAG_PRIMARY = 0x10;
    public static final int FLAG_SECONDARY = 0x12;

    /**
     * 事件的回调接口。
     *
     * @param type  类型 Type
     * @param value extra
     */
    @EventMarker
    void onEvent(int type, String value);
}
