// Stand-in for a float parameter of an AR effect part.
package com.renvozo.mtlab.arkernelinterface.core.ParamControl;

public class ARKernelParamSliderControlJNI extends ARKernelParamControlJNI {

    private float currentValue;

    @Override
    public int getParamType() {
        return 1;
    }

    public int getParamFlag() {
        return 0;
    }

    public float getDefaultValue() {
        return 0f;
    }

    public void setCurrentValue(float value) {
        currentValue = value;
    }

    public void dispatch() {
    }
}
