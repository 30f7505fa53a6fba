/*
 * Receives a readiness signal and a non-null list of security programs.
 */
package com.renvozo.library.camera.node.listener;

import android.support.annotation.NonNull;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.nodes.listeners.NodeListener;

import java.util.List;

public interface SecurityNode extends NodeListener {

    void onSecurityReady();

    void onSecurityPrograms(@NonNull List<MTCamera.SecurityProgram> programs);

}
