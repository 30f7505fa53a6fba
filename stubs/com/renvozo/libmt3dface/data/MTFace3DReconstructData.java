// Stand-in for the native 3D face library's reconstruction result.
package com.renvozo.libmt3dface.data;

public class MTFace3DReconstructData {
    public MTFace3DMesh Mesh3D;
    public MTFace3DPosture Posture;
    public MTFace3DFitParam FitParam;
    public MTFace3DLandmarkInfo LandMarkInfo;
}
