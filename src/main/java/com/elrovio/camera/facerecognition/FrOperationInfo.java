package com.elrovio.camera.facerecognition;

/**
 * The operation a face-recognition bubble leads to when tapped.
 */
public class FrOperationInfo {

    public static class FrOperation {
        private String deepLink;

        public String getDeepLink() {
            return deepLink;
        }
    }
}
