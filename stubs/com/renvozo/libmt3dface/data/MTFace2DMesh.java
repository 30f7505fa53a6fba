// Stand-in for the native 3D face library's 2D mesh: native buffer addresses and counts, empty here.
package com.renvozo.libmt3dface.data;

public class MTFace2DMesh {
    public int nVertex;
    public int nTriangle;
    public long ptrVertexs;
    public long ptrTextureCoordinates;
    public long ptrTriangleIndex;
}
