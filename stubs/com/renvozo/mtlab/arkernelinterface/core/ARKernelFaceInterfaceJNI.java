// Stand-in for the AR kernel's face data input: it takes the values and keeps none.
package com.renvozo.mtlab.arkernelinterface.core;

import com.renvozo.mtlab.arkernelinterface.ARKernelInterfaceNativeBasicClass;

public class ARKernelFaceInterfaceJNI extends ARKernelInterfaceNativeBasicClass {

    public void setFaceCount(int count) {
    }

    public void setDetectSize(int width, int height) {
    }

    public void setFaceID(int index, int id) {
    }

    public void setFaceRect(int index, float left, float top, float width, float height) {
    }

    public void setPointCount2D(int index, int count) {
    }

    public void setFacialLandmark2D(int index, float[] points) {
    }

    public void setGender(int index, int gender) {
    }

    public void setAge(int index, int age) {
    }

    public void setRace(int index, int race) {
    }
}
