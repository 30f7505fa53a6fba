/*
 * Declares an empty package-private class with no members.
 */
package com.renvozo.library.camera.component.fdmanager;

class FaceDetectionHelper {


}
