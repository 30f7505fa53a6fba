/*
 * Overlay touch listener. Each event goes first to an optional outer callback, whose result is
 * ignored, and then to the GL touch handler.
 */
package app.beauty.effect;

import android.view.MotionEvent;
import android.view.View;

import com.drarerix.came.beautymain.opengl.GLViewTouchHandler;

class TouchForwarder implements View.OnTouchListener {
    final Light3DEffect callback;
    final Light3DEffect.TouchCallback outerTouchCallback;
    final GLViewTouchHandler glTouchHandler;

    TouchForwarder(Light3DEffect callback, Light3DEffect.TouchCallback outerTouchCallback, GLViewTouchHandler glTouchHandler) {
        this.callback = callback;
        this.outerTouchCallback = outerTouchCallback;
        this.glTouchHandler = glTouchHandler;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (outerTouchCallback != null) {
            outerTouchCallback.onTouchEvent(event);
        }
        glTouchHandler.onTouch(v, event);
        // Always returns true, so the view keeps receiving the rest of the gesture after the down
        // event.
        return true;
    }
}
