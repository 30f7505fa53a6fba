// Stand-in for the AR session library's CameraNotAvailableException.
package com.teldalio.ar.core.exceptions;

public class CameraNotAvailableException extends Exception {
    public CameraNotAvailableException() {
    }
}
