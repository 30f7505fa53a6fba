// Stand-in for the AR kernel's parameter flags.
package com.renvozo.mtlab.arkernelinterface.core.ParamControl;

public class ARKernelParamType {

    public static class ParamFlagEnum {
    }
}
