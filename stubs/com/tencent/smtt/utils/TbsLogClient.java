// Stand-in for the X5 web core's TbsLogClient: the web core's log sink, here writing to the platform log.
package com.tencent.smtt.utils;

import android.content.Context;
import android.util.Log;

public class TbsLogClient {
    public TbsLogClient(Context context) {
    }

    public void writeLog(String message) {
        Log.i("TbsLog", message);
    }

    public void d(String tag, String message) {
        Log.d(tag, message);
    }

    public void e(String tag, String message) {
        Log.e(tag, message);
    }

    public void i(String tag, String message) {
        Log.i(tag, message);
    }

    public void v(String tag, String message) {
        Log.v(tag, message);
    }

    public void w(String tag, String message) {
        Log.w(tag, message);
    }

    public void writeLogToDisk() {
    }
}
