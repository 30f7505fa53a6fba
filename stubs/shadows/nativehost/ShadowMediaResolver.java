// Stand-in for the host's content resolver at the media authority: the host answers it with a media store of its own, which knows only the rows inserted through it, under paths it makes up; here the media authority is served by the phone's media store stand-in (MediaStoreProvider), which lists the files on the storage.
package nativehost;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

@Implements(ContentResolver.class)
public class ShadowMediaResolver extends ShadowContentResolver {

    private static void mediaStore(Uri uri) {
        synchronized (MediaStoreProvider.class) {
            if (MediaStore.AUTHORITY.equals(uri.getAuthority()) && !(getProvider(uri) instanceof MediaStoreProvider)) {
                Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
            }
        }
    }

    @Implementation
    @Override
    protected Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        mediaStore(uri);
        return super.query(uri, projection, selection, args, order);
    }

    @Implementation
    @Override
    protected Uri insert(Uri uri, ContentValues values) {
        mediaStore(uri);
        return super.insert(uri, values);
    }

    @Implementation
    @Override
    protected int delete(Uri uri, String selection, String[] args) {
        mediaStore(uri);
        return super.delete(uri, selection, args);
    }
}
