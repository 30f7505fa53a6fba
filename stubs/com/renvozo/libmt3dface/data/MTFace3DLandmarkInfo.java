// Stand-in for the native 3D face library's landmark info: native buffer addresses and count, empty here.
package com.renvozo.libmt3dface.data;

public class MTFace3DLandmarkInfo {
    public int nLandmark;
    public long ptr2DIndex;
    public long ptr3DIndex;
    public long ptrImagePoint2D;
}
