package com.drarerix.came.materialmanager.download;

/**
 * EventBus events of the material downloads.
 */
public class DownloadEvent {

    public static final int STATE_SUCCESS = 0;
    public static final int STATE_FAILED = 1;
    public static final int STATE_PROGRESS = 2;
    public static final int STATE_CANCELLED = 3;

    /** A download's state: 0 finished, 1 failed, 2 progress, 3 cancelled. */
    public static class State {
        private final Object material;
        private final int state;
        private final boolean arDiy;

        public State(Object material, int state, boolean arDiy) {
            this.material = material;
            this.state = state;
            this.arDiy = arDiy;
        }

        public Object getMaterial() {
            return material;
        }

        public int getState() {
            return state;
        }

        /** The download was asked for by the camera's AR DIY panel. */
        public boolean isArDiy() {
            return arDiy;
        }
    }
}
