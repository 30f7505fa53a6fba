// Stand-in for the video engine's native player (no native library here): nothing is decoded or drawn; a timeline being prepared is reported prepared, and the first start after that reports its first frame drawn, each sent to the player's event thread as the native player sends them.
package nativehost;

import com.renvozo.mtmvcore.application.MTMVPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = MTMVPlayer.class, isInAndroidSdk = false)
public class ShadowVideoPlayer {

    /** The player's event types: prepared, and an info whose first value tells what happened. */
    private static final int PREPARED = 1;
    private static final int INFO = 200;

    @RealObject
    private MTMVPlayer player;
    private volatile boolean firstFramePending;

    @Implementation
    protected void _prepareAsync(long mp, long illegalLoop) {
        firstFramePending = true;
        player.postEvent(PREPARED, 0, 0, null);
    }

    @Implementation
    protected void _start(long mp) {
        if (firstFramePending) {
            firstFramePending = false;
            player.postEvent(INFO, MTMVPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0, null);
        }
    }
}
