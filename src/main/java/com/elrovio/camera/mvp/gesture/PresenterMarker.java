/*
 * Empty marker interface: implementing it adds only the type, no methods.
 */
package com.elrovio.camera.mvp.gesture;

public interface PresenterMarker {

}
