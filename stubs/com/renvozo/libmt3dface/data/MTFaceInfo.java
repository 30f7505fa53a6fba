// Stand-in for the native 3D face library's input face: id, size and 2D points.
package com.renvozo.libmt3dface.data;

public class MTFaceInfo {
    public int FaceID;
    public float FaceWidth;
    public float FaceHeight;
    public float[] Face2DPoints;
}
