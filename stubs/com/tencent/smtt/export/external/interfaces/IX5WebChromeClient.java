// Stand-in for the X5 web core's IX5WebChromeClient: its custom-view callback, handed on to the platform's.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {
    /** Called when a full-screen custom view is closed. */
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
