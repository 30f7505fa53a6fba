// Stand-in for the X5 web core's ValueCallback: the platform's callback type.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
