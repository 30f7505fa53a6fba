// Stand-in for the native magic pen (no GL engine here): keeps the picture and the strokes it is given, for undo, redo and hasProcess, and renders the picture without painting the strokes.
package nativehost;

import android.graphics.Bitmap;

import com.renvozo.mtlab.beautyplus.magicpen.NativeGLMagicPen;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = NativeGLMagicPen.class, isInAndroidSdk = false)
public class ShadowNativeGLMagicPen {

    private Bitmap picture;
    private int strokes;
    private int undone;

    @Implementation
    protected boolean nBackgroundInit_bitmap(long instance, Bitmap bitmap) {
        picture = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        strokes = 0;
        undone = 0;
        return picture != null;
    }

    /** A finger down starts a stroke, which drops the strokes that redo would bring back. */
    @Implementation
    protected boolean nOnFingerDown(long instance, float x, float y) {
        strokes++;
        undone = 0;
        return true;
    }

    @Implementation
    protected boolean nHasProcess(long instance) {
        return strokes > 0;
    }

    @Implementation
    protected boolean nCanUndo(long instance) {
        return strokes > 0;
    }

    @Implementation
    protected boolean nCanRedo(long instance) {
        return undone > 0;
    }

    @Implementation
    protected boolean nUndo(long instance) {
        if (strokes == 0) {
            return false;
        }
        strokes--;
        undone++;
        return true;
    }

    @Implementation
    protected boolean nRedo(long instance) {
        if (undone == 0) {
            return false;
        }
        undone--;
        strokes++;
        return true;
    }

    @Implementation
    protected Bitmap nRenderForSave_bitmap(long instance) {
        return picture == null ? null : picture.copy(Bitmap.Config.ARGB_8888, true);
    }
}
