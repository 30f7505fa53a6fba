package com.google.android.gms.internal.measurement;

import android.os.IInterface;

/**
 * Provides strings the measurement service asks for.
 */
public interface IStringProvider extends IInterface {
}
