// Stand-in for the native GL view library's texture helper: no GL work is done.
package com.renvozo.core.openglView;

public class MTOpenGL {

    public void copyTexture(int srcTexture, int dstTexture) {
    }
}
