/*
 * Turns the raw preview frame from a bitmap request into a small rounded PNG thumbnail for an AR
 * material. It stores the thumbnail path on the material, saves the material through
 * CameraArMaterialManager, and then applies the material in the view on the UI thread. When the
 * frame is not a valid bitmap, the material is still applied, just without a new thumbnail.
 */
package com.elrovio.camera.mvp.gesture;

import android.graphics.Bitmap;

import com.elrovio.camera.montage.MontagePathUtil;
import com.renvozo.core.types.FaceData;
import com.renvozo.library.utils.bitmap.BitmapUtils;
import com.renvozo.library.device.DeviceUtils;
import com.renvozo.template.bean.ArMaterial;
import com.drarerix.came.materialmanager.CameraArMaterialManager;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.common.ImageScaler;

class ArThumbnailCallback implements CameraContract.CameraController.BitmapResultListener {
    private final CameraPresenter presenter;
    private final ArMaterial material;

    ArThumbnailCallback(CameraPresenter presenter, ArMaterial material) {
        this.presenter = presenter;
        this.material = material;
    }

    @Override
    public void onBitmapResult(Bitmap bitmap, Bitmap originPreview, int dir, boolean isFrontFace, FaceData faceInfo) {
        if (!BitmapUtils.isValid(originPreview)) {
            ArMaterial material = this.material;
            ThreadUtils.runOnUiThread(() -> presenter.view.applyArMaterial(material));
            return;
        }

        // The capture direction is offset by 90 and wrapped into 0..359: dir 0 gives -90 and then
        // 270, dir 90 gives 0, dir 180 gives 90.
        int def = 90;
        int rotation = dir - def;
        rotation = (rotation + 360) % 360;

        // Mirroring comes first, so the negative rotation below acts on the already flipped image.
        Bitmap rotatedBm = BitmapUtils.mirror(originPreview, true);
        rotatedBm = BitmapUtils.rotate(rotatedBm, -rotation, true);

        // scale bitmap
        int thumbSize = DeviceUtils.dpToPxInt(presenter.activity, 80.0f);

        // The image is fitted into an 80 dp square, whose pixel size depends on screen density,
        // before its corners are rounded with radius 5.
        rotatedBm = ImageScaler.scaleToFit(rotatedBm, thumbSize, thumbSize, true, true);
        rotatedBm = BitmapUtils.roundCorner(rotatedBm, 5.0f, true);

        // The path is derived from the material itself, and the manager is updated only after the
        // PNG has been written.
        final String thumbPath = MontagePathUtil.getTempImagePath(material);
        material.setThumbnail(thumbPath);
        BitmapUtils.saveBitmap(rotatedBm, thumbPath, Bitmap.CompressFormat.PNG);
        CameraArMaterialManager.getInstance().updateMaterial(material);

        ArMaterial material = this.material;
        ThreadUtils.runOnUiThread(() -> presenter.view.applyArMaterial(material));
    }
}
