// Stand-in for the AR kernel's global settings.
package com.renvozo.mtlab.arkernelinterface.core;

import android.content.Context;

import com.renvozo.mtlab.arkernelinterface.ARKernelInterfaceNativeBasicClass;

public class ARKernelGlobalInterfaceJNI extends ARKernelInterfaceNativeBasicClass {

    public static void setContext(Context context) {
    }

    public static void setInternalLogLevel(int level) {
    }

    public static void setBuiltinDirectory(String directory) {
    }
}
