// Stand-in for the Android host's window surfaces (the host composes none): after each traversal of a window, each shown SurfaceView in it that has no surface stand-in of its own (GL and video views have theirs) gets a surface, as a device's window gives one: its holder's callbacks hear that it is created, then each new size of the view.
package nativehost;

import android.graphics.PixelFormat;
import android.graphics.Point;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

import static org.robolectric.util.reflector.Reflector.reflector;

@Implements(value = ViewRootImpl.class, isInAndroidSdk = false)
public class ShadowSurfaceHost extends ShadowViewRootImpl {

    /** The size each surface was last given. */
    private static final Map<SurfaceView, Point> SURFACES = new WeakHashMap<>();

    @Implementation
    protected void performTraversals() {
        reflector(Traversals.class, realObject).performTraversals();
        giveSurfaces(realObject.getView());
    }

    private static void giveSurfaces(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                giveSurfaces(group.getChildAt(i));
            }
        } else if (view instanceof SurfaceView && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && Shadow.extract(view).getClass() == ShadowSurfaceView.class) {
            ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
            Point size = new Point(view.getWidth(), view.getHeight());
            Point given = SURFACES.put((SurfaceView) view, size);
            if (given == null) {
                for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                    callback.surfaceCreated(holder);
                }
            }
            if (!size.equals(given)) {
                holder.emitSurfaceChanged(PixelFormat.RGBX_8888, size.x, size.y);
            }
        }
    }

    @ForType(ViewRootImpl.class)
    interface Traversals {
        @Direct
        void performTraversals();
    }
}
