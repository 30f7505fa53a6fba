/*
 * Wraps a native things detector that is created on the first detect call with an empty string
 * list. Each detect call fills a new MTAnimalData through its native handle, and release frees the
 * detector.
 */
package app.beauty.detect;

import android.graphics.Bitmap;

import com.renvozo.mtobjdetect.MTAnimalData;
import com.renvozo.mtobjdetect.MTThingsDetectorNative;

import java.util.Collections;

public class ObjectDetector {
    private MTThingsDetectorNative detector;

    private void initDetector() {
        if (detector == null) {
            detector = MTThingsDetectorNative.create(Collections.<String>emptyList());
        }
    }

    public MTAnimalData detect(Bitmap bitmap) {
        initDetector();
        MTAnimalData data = new MTAnimalData();
        // If create gave back null, the caller still gets the data object, just unfilled.
        if (detector != null) {
            detector.detectBitmap(data.nativeHandle, bitmap);
        }
        return data;
    }

    public void release() {
        if (detector != null) {
            detector.destroy();
        }
    }
}
