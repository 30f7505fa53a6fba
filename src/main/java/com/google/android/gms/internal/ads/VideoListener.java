package com.google.android.gms.internal.ads;

import android.os.IInterface;

/**
 * Told of the playback events of an ad video.
 */
public interface VideoListener extends IInterface {
}
