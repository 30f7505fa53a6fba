package com.google.android.gms.internal.measurement;

import android.os.IInterface;

/**
 * Handles the events the measurement service passes on.
 */
public interface IEventHandlerProxy extends IInterface {
}
