// Stand-in for a makeup part of an AR effect configuration.
package com.renvozo.mtlab.arkernelinterface.core.PartControl;

import com.renvozo.mtlab.arkernelinterface.core.ARKernelPartControlInterfaceJNI;

public class ARKernelStaticPartControlInterfaceJNI extends ARKernelPartControlInterfaceJNI {

    public enum MUTypeEnum {
        MU_MOUTH,
        MU_EYEBROW,
        MU_EYE,
        MU_CHEEK,
        MU_NOSE
    }

    @Override
    public int getPartType() {
        return 1;
    }

    public MUTypeEnum getMUType() {
        return null;
    }
}
