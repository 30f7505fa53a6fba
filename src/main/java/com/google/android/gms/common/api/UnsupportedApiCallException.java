/*
 * Thrown as an unsupported operation, naming the absent Feature in its message.
 */
package com.google.android.gms.common.api;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.annotation.SdkVisibleMarker;

public final class UnsupportedApiCallException extends UnsupportedOperationException {
    private final Feature feature;

    @SdkVisibleMarker
    public UnsupportedApiCallException(Feature feature) {
        this.feature = feature;
    }

    @Override
    public final String getMessage() {
        String featureText = String.valueOf(this.feature);
        // 8 is the length of "Missing ", so a 5-character feature text gives a 13-character buffer
        // that never grows; a null feature prints as "Missing null".
        StringBuilder builder = new StringBuilder(featureText.length() + 8);
        builder.append("Missing ");
        builder.append(featureText);
        return builder.toString();
    }
}
