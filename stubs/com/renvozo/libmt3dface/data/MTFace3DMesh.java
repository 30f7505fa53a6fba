// Stand-in for the native 3D face library's 3D mesh: native buffer addresses and counts, empty here.
package com.renvozo.libmt3dface.data;

public class MTFace3DMesh {
    public int nVertex;
    public int nTriangle;
    public long ptrReconstructVertexs;
    public long ptrTextureCoordinates;
    public long ptrTriangleIndex;
    public long ptrVertexNormals;
}
