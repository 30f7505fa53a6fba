// Stand-in for the AR session library's UnavailableUserDeclinedInstallationException.
package com.google.ar.core.exceptions;

/**
 * Both constructors defer to UnavailableException.
 */
public class UnavailableUserDeclinedInstallationException extends UnavailableException {
    public UnavailableUserDeclinedInstallationException() {
    }

    public UnavailableUserDeclinedInstallationException(String message) {
        super(message);
    }
}
