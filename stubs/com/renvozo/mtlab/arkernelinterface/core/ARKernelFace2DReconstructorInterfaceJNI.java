// Stand-in for the AR kernel's 2D face mesh input: it takes the native buffers and keeps none.
package com.renvozo.mtlab.arkernelinterface.core;

import com.renvozo.mtlab.arkernelinterface.ARKernelInterfaceNativeBasicClass;

public class ARKernelFace2DReconstructorInterfaceJNI extends ARKernelInterfaceNativeBasicClass {

    public void setFaceID(int id) {
    }

    public void setReconstructVertexs(long vertexs) {
    }

    public void setReconstructTextureCoordinates(long coordinates) {
    }

    public void setVertexNum(int count) {
    }

    public void setReconstructTriangleIndex(long index) {
    }

    public void setTriangleNum(int count) {
    }
}
