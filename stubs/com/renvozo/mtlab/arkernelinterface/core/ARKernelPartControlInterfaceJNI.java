// Stand-in for a part of an AR effect configuration.
package com.renvozo.mtlab.arkernelinterface.core;

import com.renvozo.mtlab.arkernelinterface.ARKernelInterfaceNativeBasicClass;
import com.renvozo.mtlab.arkernelinterface.core.ParamControl.ARKernelParamControlJNI;

public class ARKernelPartControlInterfaceJNI extends ARKernelInterfaceNativeBasicClass {

    private boolean visible = true;

    public int getPartType() {
        return 0;
    }

    public ARKernelParamControlJNI[] getParamControl() {
        return new ARKernelParamControlJNI[0];
    }

    public boolean getPartControlVisible() {
        return visible;
    }

    public void setPartControlVisible(boolean visible) {
        this.visible = visible;
    }

    public void setPartControlLayer(int layer) {
    }

    public void setApply(boolean apply) {
    }
}
