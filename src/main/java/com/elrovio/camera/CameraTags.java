/*
 * Shared constant ids and tag strings, read by whatever classes use this interface.
 */
package com.elrovio.camera;

public interface CameraTags {
    int firstId = 510026;
    int secondId = 510028;

    String sanrioTag = "sanrio";
    String astroboyTag = "astroboy";
}
