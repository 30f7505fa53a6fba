/*
 * Queued onto the GL renderer's event queue by ColorTempController.uploadBitmap, it turns the
 * bitmap into a texture when run and registers it on the owner's color-temperature group under the
 * same key that applyShadow uses.
 */
package app.beauty.effect;

import android.graphics.Bitmap;

import com.drarerix.came.beautymain.tune.UniformParamGroup;
import com.drarerix.came.beautymain.utils.TextureUtils;

class BitmapUploadTask implements Runnable {
    final ColorTempController owner;
    final Bitmap bitmap;

    BitmapUploadTask(ColorTempController owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        int textureId = TextureUtils.createTexture(bitmap, true);
        UniformParamGroup.TextureEntry textureEntry = new UniformParamGroup.TextureEntry(textureId, "mt_tempData3");
        owner.colorTempTuneGroup.addUniform(textureEntry, "暗部改善", 0);
    }
}
