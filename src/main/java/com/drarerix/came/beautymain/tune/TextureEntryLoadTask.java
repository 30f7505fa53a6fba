/*
 * Loads or updates a texture for a UniformParamGroup entry when run. Unless replace is set, it
 * updates every existing entry that has the same uniform name in place and deletes each superseded
 * texture. If replace is set, or no name matched, it loads the new entry's own texture and appends
 * the entry to the group's list.
 */
package com.drarerix.came.beautymain.tune;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.drarerix.came.beautymain.utils.TextureUtils;

class TextureEntryLoadTask implements Runnable {

    final UniformParamGroup target;

    final boolean replace;

    final UniformParamGroup.TextureEntry entry;

    TextureEntryLoadTask(UniformParamGroup target, boolean replace, UniformParamGroup.TextureEntry entry) {
        this.target = target;
        this.replace = replace;
        this.entry = entry;
    }

    @Override public void run() {
        boolean first = true;
        // With replace true the scan is skipped, so the entry is appended even if its name is
        // already listed.
        if (!replace) {
            for (UniformParamGroup.TextureEntry t : target.textureEntries) {
                if (t.uniformName.equals(entry.uniformName)) {
                    first = false;
                    int oldTextureId = t.textureId;
                    // Sources are tried in this order: path, native bitmap, bitmap, then a
                    // still-valid existing texture id. If none applies, the old id stays.
                    if (entry.path != null) {
                        t.textureId = TextureUtils.loadTexture(
                                target.context, entry.path);
                    } else if (entry.nativeBitmap != null) {
                        t.textureId = TextureUtils.createTexture(
                                entry.nativeBitmap.getImage(), true);
                        entry.nativeBitmap.recycle();
                    } else if (entry.bitmap != null) {
                        t.textureId = TextureUtils.createTexture(entry.bitmap, true);
                    } else if (entry.textureId != -1 && GLES20.glIsTexture(entry.textureId)) {
                        t.textureId = entry.textureId;
                    }
                    // The old texture is deleted only when a different id has replaced it.
                    if (oldTextureId != -1 && oldTextureId != t.textureId) {
                        GLES20.glDeleteTextures(1, new int[]{oldTextureId}, 0);
                    }
                }
            }
        }
        // Only the path, native bitmap and bitmap sources load here; an entry built from a texture
        // id keeps that id as given.
        if (first) {
            if (entry.path != null) {
                entry.textureId = TextureUtils.loadTexture(target.context,
                        entry.path);
            } else if (entry.nativeBitmap != null) {
                Bitmap bitmap = entry.nativeBitmap.getImage();
                entry.textureId = TextureUtils.createTexture(bitmap, true);
            } else if (entry.bitmap != null) {
                entry.textureId = TextureUtils.createTexture(entry.bitmap,false);
            }
            target.textureEntries.add(entry);
        }
    }
}
