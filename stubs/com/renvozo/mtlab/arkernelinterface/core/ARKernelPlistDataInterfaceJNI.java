// Stand-in for a parsed AR effect configuration: it has no parts and no music.
package com.renvozo.mtlab.arkernelinterface.core;

import com.renvozo.mtlab.arkernelinterface.ARKernelInterfaceNativeBasicClass;

public class ARKernelPlistDataInterfaceJNI extends ARKernelInterfaceNativeBasicClass {

    public ARKernelPartControlInterfaceJNI[] getPartControl() {
        return new ARKernelPartControlInterfaceJNI[0];
    }

    public boolean prepare() {
        return true;
    }

    public void setApply(boolean apply) {
    }

    public void resetState() {
    }

    public boolean hasBGM() {
        return false;
    }

    public void stopBGM() {
    }

    public void release() {
    }
}
