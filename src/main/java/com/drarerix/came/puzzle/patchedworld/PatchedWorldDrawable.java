/*
 * Draws the decorations of every patch in a PatchedWorld, not its images. The world layout is
 * fitted first, because each patch's computeRect depends on the resulting puzzleBounds and
 * blockScale. For enabled, visible patches it then draws either a custom mask or a colour frame.
 * It draws an overlay frame for any patch that has a visible one.
 */
package com.drarerix.came.puzzle.patchedworld;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class PatchedWorldDrawable extends Drawable {
    private static final String TAG = "N";
    protected PatchedWorld patchedWorld;

    /**
     * The fallback renderer for patches that have a custom mask but no renderer of their own; if
     * this is null, such patches get no mask.
     */
    public PatchMaskRenderer maskRenderer;

    public PatchedWorldDrawable(@android.support.annotation.NonNull PatchedWorld world) {
        patchedWorld = world;
        maskRenderer = new DefaultMaskRenderer();
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        VisualPatch root = patchedWorld.getRootPatch();
        Rect puzzleBounds = new Rect();
        float blockScale = 1.0f;

        // Modes 0 and 1 fit the root patch to the canvas, and mode 3 sizes the layout from the
        // root ratio, the canvas width and the bottom patch. Other modes leave puzzleBounds empty
        // and blockScale at 1.
        switch (patchedWorld.getMode()) {
            case 0:
            case 1:
                blockScale = root.fitToCanvas(canvas.getWidth(), canvas.getHeight(), puzzleBounds);
                break;
            case 3:
                blockScale = PatchedWorld.computeFitRect(root.getRatio(), canvas.getWidth(), patchedWorld.getBottomPatch
                        (), puzzleBounds
                );
                break;
            default:
                break;
        }

        // Iterates under the patch list's own lock, so code that also locks the list cannot change
        // it mid-loop; null entries are skipped.
        synchronized(patchedWorld.getPatches()) {
            for (VisualPatch patch : patchedWorld.getPatches()) {
                if (patch == null) {
                    continue;
                }
                Rect bounds = patch.computeRect(puzzleBounds, blockScale);

                if (patch.isEnabled() && !patch.isHidden()) {
                    if (patch.isCustomMask()) {
                        PatchMaskRenderer renderer = null;

                        if (patch.getMaskRenderer() != null) {
                            renderer = patch.getMaskRenderer();
                        } else {
                            renderer = maskRenderer;
                        }
                        if (renderer != null) {
                            renderer.drawMask(canvas, bounds, patch.edgeFlags[0], patch.edgeFlags[1], patch.edgeFlags[2],
                                    patch.edgeFlags[3]
                            );
                        }
                    } else {
                        ColorFrame frame = patch.getColorFrame();
                        if (frame != null && patch.isColorFrameVisible()) {
                            frame.drawFrame(canvas, bounds);
                        }
                    }
                }

                // Overlay frames are drawn even for disabled or hidden patches, and after the mask
                // or frame, so they sit on top.
                ColorFrame overlay = patch.getOverlay();
                if (overlay != null && overlay.isVisible()) {
                    overlay.drawFrame(canvas, bounds);
                }
            }
        }

    }
}
