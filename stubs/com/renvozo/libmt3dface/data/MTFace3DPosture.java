// Stand-in for the native 3D face library's face posture: native matrix addresses, empty here.
package com.renvozo.libmt3dface.data;

public class MTFace3DPosture {
    public long ptrCameraParam;
    public long ptrMatToImage;
    public long ptrMatToNDC;
}
