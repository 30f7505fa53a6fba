// Stand-in for the native 3D face library's fit parameters: native buffer addresses, empty here.
package com.renvozo.libmt3dface.data;

public class MTFace3DFitParam {
    public long ptrExpress25;
    public long ptrExressMat25To47;
    public long ptrIdentity35;
}
