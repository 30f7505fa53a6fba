package com.renvozo.library.optimus.apm.File;

import com.renvozo.mtuploader.l;

public class UploaderUtils {


    /**
     * Each method only forwards its argument, if any, to one uploader library call.
     */
    public static void setRetryCount(int count) {
        l.a(count);
    }

    public static void resumeAll() {
        l.r();
    }

    public static void cancelAll() {
        l.o();
    }

    /**
     * 是否显示调试信息
     */
    public static void setDebug(boolean debug) {
        l.b(debug);
    }
}
