// Stand-in for the AR kernel's animal data input: it takes the values and keeps none.
package com.renvozo.mtlab.arkernelinterface.core;

import com.renvozo.mtlab.arkernelinterface.ARKernelInterfaceNativeBasicClass;

public class ARKernelAnimalInterfaceJNI extends ARKernelInterfaceNativeBasicClass {

    public void setAnimalCount(int count) {
    }

    public void setDetectSize(int width, int height) {
    }

    public void setAnimalLabel(int index, int label) {
    }

    public void setAnimalID(int index, int id) {
    }

    public void setScore(int index, float score) {
    }

    public void setAnimalRect(int index, float left, float top, float width, float height) {
    }

    public void setLandmark2D(int index, float[] points) {
    }
}
