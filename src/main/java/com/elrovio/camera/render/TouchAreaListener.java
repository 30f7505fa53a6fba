/*
 * Callbacks through which TouchAreaManager reports its touch slots, identified by slot index.
 */
package com.elrovio.camera.render;

public interface TouchAreaListener {

    void onAreaSelected(int x, int y, int index);

    void onAreaMoved(int x, int y, int index);

    void onAreaReleased(int x, int y, int index);
}
