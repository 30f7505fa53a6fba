// Stand-in for the native face tune renderer: it keeps its parameters and draws nothing.
package com.renvozo.core.processor;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.types.FaceData;

public class MTuneProcessor extends NativeBaseClass {

    public void init() {
    }

    public void release() {
    }

    public void setFaceData(FaceData faceData, int width, int height) {
    }

    public void setParameterValues(int type, float[] values) {
    }

    public void drawToTexture(int faceId, int srcTexture, int width, int height, int dstTexture) {
    }
}
