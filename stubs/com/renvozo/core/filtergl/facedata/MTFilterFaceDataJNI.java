// Stand-in for the native filter library's face data handle.
package com.renvozo.core.filtergl.facedata;

import com.renvozo.core.NativeBaseClass;

public class MTFilterFaceDataJNI extends NativeBaseClass {

    private final long nativeInstance = newHandle();

    public long getNativeInstance() {
        return nativeInstance;
    }
}
