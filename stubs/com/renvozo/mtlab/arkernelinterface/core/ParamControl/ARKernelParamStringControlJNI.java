// Stand-in for a string parameter of an AR effect part.
package com.renvozo.mtlab.arkernelinterface.core.ParamControl;

public class ARKernelParamStringControlJNI extends ARKernelParamControlJNI {

    private String currentValue;

    @Override
    public int getParamType() {
        return 3;
    }

    public String getStringKey() {
        return "";
    }

    public void setCurrentValue(String value) {
        currentValue = value;
    }

    public void dispatch() {
    }
}
