/*
 * Renders an ImagePatch's bitmap into a rectangle chosen by the patch's scale type. computeBounds
 * maps the canvas size to the image rectangle for CENTER_CROP, CENTER_INSIDE, MATCH_WIDTH and
 * SCALE_SQUARE, and draw uses that rectangle under the patch matrix. drawPatch instead lays the
 * patch into given bounds with layoutInto and fits the image there, handing direct-draw and
 * CENTER_CROP patches to the Overlay base. Clipped patches get a white rectangle painted behind
 * the image, and both drawing paths end by masking with the patch's mask bitmap through DST_IN.
 * The rectangles involved are fields inherited from Overlay and are reused on every call.
 */
package com.drarerix.came.puzzle.patchedworld;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.support.annotation.NonNull;

import com.drarerix.came.puzzle.patchedworld.codingUtil.FlippedCanvas;
import com.drarerix.came.puzzle.patchedworld.codingUtil.RectFitUtil;

public class ImagePatchDrawable extends Overlay<ImagePatch> {
    private static final String TAG = "ImagePatchDrawable";

    /**
     * Both stay null unless the patch was clipped at construction; draw tests clipRect to decide
     * whether to paint the white backing rectangle.
     */
    private Rect clipRect = null;
    private Paint maskPaint = null;

    public ImagePatchDrawable(@NonNull ImagePatch parent) {
        super(parent);
        if (parent.isClipped()) {
            clipRect = new Rect();
            maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
            maskPaint.setColor(Color.WHITE);
        }
    }


    @Override
    public Rect computeBounds(int width, int height) {

        Bitmap src = patch.getBitmap();
        if (src == null || src.isRecycled()) {
            // A null result means there is no image rectangle; the border drawable substitutes the
            // full canvas in that case.
            return null;
        }
        ImagePatch.ScaleType scale = patch.getScaleType();
        // MATCH_WIDTH takes the cropping rule when the patch should not fill its width and the
        // centred rule when it should.
        if (scale == ImagePatch.ScaleType.CENTER_CROP ||
                (scale == ImagePatch.ScaleType.MATCH_WIDTH && !patch.shouldFillWidth())) {
            this.bounds.set(0, 0, width, height);
            float wScale = RectFitUtil.fitRectWithin(
                    src.getWidth(),
                    src.getHeight(),
                    this.bounds.width(),
                    this.bounds.height(),
                    fitRect,
                    scaledRect);
            // unscaledRect is fitRect divided by the scale that fitRectWithin returned, mapping
            // the fit back to source bitmap units. With a scale of 2, a fitRect of 0,10,200,110
            // becomes 0,5,100,55.
            unscaledRect.set((int) (fitRect.left / wScale), (int) (fitRect.top / wScale), (int) (fitRect.right / wScale), (int) (fitRect.bottom / wScale));
            return scaledRect;
        } else if (scale == ImagePatch.ScaleType.CENTER_INSIDE ||
                (scale == ImagePatch.ScaleType.MATCH_WIDTH && patch.shouldFillWidth())) {
            this.bounds.set(0, 0, width, height);
            RectFitUtil.fitRectCentered(
                    src.getWidth(),
                    src.getHeight(),
                    this.bounds.width(),
                    this.bounds.height(),
                    fitRect);
            // bounds was just set to start at 0,0, so the offset leaves destRect equal to fitRect
            // here.
            destRect.set(
                    this.bounds.left + fitRect.left,
                    this.bounds.top + fitRect.top,
                    this.bounds.left + fitRect.right,
                    this.bounds.top + fitRect.bottom);
            return destRect;
        } else if (scale == ImagePatch.ScaleType.SCALE_SQUARE){
            this.bounds.set(0, 0, width, height);
            RectFitUtil.computeFitRect(src.getWidth(), src.getHeight(),
                    this.bounds.width(), this.bounds.height(), fitRect);
            destRect.set(this.bounds.left + fitRect.left, this.bounds.top + fitRect.top,
                    this.bounds.left + fitRect.right,
                    this.bounds.top + fitRect.bottom);
            return destRect;
        }
        // FIT_XY and any other scale type have no rule here and yield null.
        return null;
    }

    @Override
    public void drawPatch(@NonNull Canvas canvas, Rect bounds, float rotation) {

        // These patches are drawn entirely by the Overlay base, and the mask step at the end of
        // this method is skipped for them.
        if (patch.isDirectDraw() || patch.getScaleType() == ImagePatch.ScaleType.CENTER_CROP) {
            super.drawPatch(canvas, bounds, rotation);
            return;
        }

        // layoutInto writes the laid-out rectangle into this.bounds, which every branch below and
        // the mask step use as the target area.
        patch.layoutInto(bounds, rotation, this.bounds);
        ImagePatch.ScaleType scale = patch.getScaleType();
        if (scale == ImagePatch.ScaleType.FIT_XY) {

            Bitmap src = patch.getBitmap();
            if (src != null && !src.isRecycled()) {
                canvas.drawBitmap(src, null, this.bounds, paint);
            }
        } else if (scale == ImagePatch.ScaleType.CENTER_INSIDE
                || scale == ImagePatch.ScaleType.MATCH_WIDTH) {
            Bitmap src = patch.getBitmap();
            if (src != null && !src.isRecycled()) {
                RectFitUtil.fitRectCentered(
                        src.getWidth(),
                        src.getHeight(),
                        this.bounds.width(),
                        this.bounds.height(),
                        fitRect);
                destRect.set(
                        this.bounds.left + fitRect.left,
                        this.bounds.top + fitRect.top,
                        this.bounds.left + fitRect.right,
                        this.bounds.top + fitRect.bottom);

                canvas.drawBitmap(src, null, destRect, paint);
            }
        }else if (scale == ImagePatch.ScaleType.SCALE_SQUARE){
            Bitmap src = patch.getBitmap();
            if (src != null && !src.isRecycled()) {
                RectFitUtil.computeFitRect(src.getWidth(), src.getHeight(),
                        this.bounds.width(), this.bounds.height(), fitRect);
                destRect.set(this.bounds.left + fitRect.left, this.bounds.top + fitRect.top,
                        this.bounds.left + fitRect.right,
                        this.bounds.top + fitRect.bottom);

                canvas.drawBitmap(src, null, destRect, paint);
            }
        }


        Bitmap mask = patch.getMaskBitmap();
        if (mask != null && !mask.isRecycled()) {
            // DST_IN keeps already drawn pixels only where the mask has alpha, cutting the image
            // to the mask shape. The xfermode is reset afterwards because paint is shared, and
            // later draws would otherwise be masked too.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(mask, null, this.bounds, paint);
            paint.setXfermode(null);
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Bitmap src = patch.getBitmap();

        if (src != null && !src.isRecycled()) {
            // save/restore confines the patch matrix set below to the bitmap drawing; the mask
            // step runs after restore, in the canvas's own coordinates.
            canvas.save();

            Matrix matrix;
            if (canvas instanceof FlippedCanvas) {
                if (((FlippedCanvas) canvas).isFlipped()) {
                    matrix = patch.getFlippedMatrix();
                } else {
                    matrix = patch.getMatrix();
                }
            } else {
                matrix = patch.getMatrix();
            }

            // With a null matrix the canvas keeps its current matrix and the image is still drawn.
            if (matrix != null) {
                canvas.setMatrix(matrix);
            }

            ImagePatch.ScaleType scale = patch.getScaleType();
            if (scale == ImagePatch.ScaleType.FIT_XY) {
                // FIT_XY stretches the whole bitmap over the canvas clip bounds, ignoring its
                // aspect ratio.
                canvas.drawBitmap(src, null, canvas.getClipBounds(), paint);
            } else if (scale == ImagePatch.ScaleType.CENTER_CROP ||
                    scale == ImagePatch.ScaleType.CENTER_INSIDE ||
                    scale == ImagePatch.ScaleType.MATCH_WIDTH ||
                    scale == ImagePatch.ScaleType.SCALE_SQUARE) {
                // Each scale type in this branch has a rule in computeBounds, and src was checked
                // above, so dest is not null here.
                Rect dest = computeBounds(canvas.getWidth(), canvas.getHeight());
                if (clipRect != null) {
                    clipRect.set(dest);
                    // A negative inset grows the rectangle: a dest of 0,0,100,80 with a clip inset
                    // of 4 becomes -4,-4,104,84. Because it is drawn before the bitmap, it shows
                    // as a white border around the image.
                    clipRect.inset(-patch.getClipInset(), -patch.getClipInset());
                    canvas.drawRect(clipRect, maskPaint);
                }
                canvas.drawBitmap(src, null, dest, paint);
            }
            canvas.restore();
        }

        // Runs even when the source bitmap is missing, masking against the shared bounds as they
        // were last set by computeBounds or layoutInto.
        Bitmap mask = patch.getMaskBitmap();
        if (mask != null && !mask.isRecycled()) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(mask, null, bounds, paint);
            paint.setXfermode(null);
        }
    }
}
