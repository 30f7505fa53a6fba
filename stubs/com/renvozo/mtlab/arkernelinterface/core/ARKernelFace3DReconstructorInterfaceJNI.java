// Stand-in for the AR kernel's 3D face mesh input: it takes the native buffers and keeps none.
package com.renvozo.mtlab.arkernelinterface.core;

import com.renvozo.mtlab.arkernelinterface.ARKernelInterfaceNativeBasicClass;

public class ARKernelFace3DReconstructorInterfaceJNI extends ARKernelInterfaceNativeBasicClass {

    public void setFaceID(int id) {
    }

    public void setMode(int mode) {
    }

    public void setWithLips(boolean withLips) {
    }

    public void setHasFace3DReconstructorData(boolean has) {
    }

    public void setMeshTriangle(int count) {
    }

    public void setMeshVertex(int count) {
    }

    public void setReconstructVertexs(long buffer) {
    }

    public void setTextureCoordinates(long buffer) {
    }

    public void setTriangleIndex(long buffer) {
    }

    public void setVertexNormals(long buffer) {
    }

    public void setCameraParam(long buffer) {
    }

    public void setMatToImage(long buffer) {
    }

    public void setMatToNDC(long buffer) {
    }

    public void setLandMark(int count) {
    }

    public void set2DIndex(long buffer) {
    }

    public void set3DIndex(long buffer) {
    }

    public void setImagePoint2D(long buffer) {
    }

    public void setExpress25(long buffer) {
    }

    public void setExpressMat25To47(long buffer) {
    }

    public void setIdentity35(long buffer) {
    }
}
