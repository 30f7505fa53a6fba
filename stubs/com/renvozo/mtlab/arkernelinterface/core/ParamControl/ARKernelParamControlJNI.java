// Stand-in for a parameter of an AR effect part.
package com.renvozo.mtlab.arkernelinterface.core.ParamControl;

import com.renvozo.mtlab.arkernelinterface.ARKernelInterfaceNativeBasicClass;

public class ARKernelParamControlJNI extends ARKernelInterfaceNativeBasicClass {

    /** 1: float, 2: int, 3: string, 4: colour. */
    public int getParamType() {
        return 0;
    }
}
