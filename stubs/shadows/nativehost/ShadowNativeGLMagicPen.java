// Stand-in for the native magic pen (no GL engine here): keeps the picture and the strokes it is given, for undo, redo and hasProcess, and renders the picture without painting the strokes; a stroke needs a pen: a magic pen whose texture opens from the app's assets, or a mosaic pen.
package nativehost;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renvozo.mtlab.beautyplus.magicpen.NativeGLMagicPen;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

@Implements(value = NativeGLMagicPen.class, isInAndroidSdk = false)
public class ShadowNativeGLMagicPen {

    private Bitmap picture;
    private int strokes;
    private int undone;
    private boolean penSet;

    @Implementation
    protected boolean nBackgroundInit_bitmap(long instance, Bitmap bitmap) {
        picture = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        strokes = 0;
        undone = 0;
        return picture != null;
    }

    /** The pen's texture is an image in the app's assets; without it the pen draws nothing. */
    @Implementation
    protected boolean nMagicPenInit(long instance, float[] params, String firstPath, String secondPath, int type) {
        penSet = false;
        if (firstPath != null) {
            try (InputStream texture = RuntimeEnvironment.getApplication().getAssets().open(firstPath)) {
                penSet = BitmapFactory.decodeStream(texture) != null;
            } catch (IOException e) {
                // no such texture: no pen
            }
        }
        return penSet;
    }

    @Implementation
    protected boolean nMosaicPenInit(long instance, float[] params, String firstPath, String secondPath, int type,
                                     boolean fromAssets) {
        penSet = true;
        return true;
    }

    /** A finger down starts a stroke with the pen set, which drops the strokes that redo would bring back. */
    @Implementation
    protected boolean nOnFingerDown(long instance, float x, float y) {
        if (!penSet) {
            return false;
        }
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
