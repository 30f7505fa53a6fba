package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.internal.overlay.OverlayInfo;

/**
 * Opens overlays over an ad: from an OverlayInfo, or by flag, type and optional urls.
 */
public interface OverlayLauncher {
    void openOverlay(OverlayInfo info);

    void openOverlay(boolean flag, int type);

    void openOverlay(boolean flag, int type, String first);

    void openOverlay(boolean flag, int type, String first, String second);
}
