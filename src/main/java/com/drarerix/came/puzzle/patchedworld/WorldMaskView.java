/*
 * A View that draws a PatchedWorldDrawable and, on top of it, a square selection drawable inside
 * the first enabled, non-hidden patch. A press inside that square counts as an album click. onDraw
 * recomputes maskBounds and maskVisible on each frame and onTouchEvent reads them, so touches act
 * on the layout from the last draw. The patch layout repeats PatchedWorldDrawable's mode switch so
 * that the square lines up with the drawn patches.
 */
package com.drarerix.came.puzzle.patchedworld;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renvozo.library.device.DeviceUtils;

public class WorldMaskView extends View{

    private static final String TAG = "WorldMaskView";
    protected PatchedWorld patchedWorld;
    protected PatchedWorldDrawable maskDrawable;
    protected Drawable selectionDrawable;

    private OnAlbumClickListener albumClickListener;
    /**
     * The largest side of the selection square in pixels; while it is 0, b is 0 and the square is
     * empty, so presses never fall inside it.
     */
    private int maskSize=0;

    protected Rect maskBounds = new Rect();
    /**
     * Set only by onDraw; it stays false until a draw has placed the square, so earlier presses
     * are not consumed.
     */
    private boolean maskVisible = false;

    public WorldMaskView(Context context) {
        super(context);
    }

    public WorldMaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectionDrawable(Drawable drawable,int size) {
        selectionDrawable = drawable;
        maskSize =size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (maskDrawable != null) {
            // The mask drawable is drawn first so the selection square appears above it.
            maskDrawable.draw(canvas);
        }

        if (selectionDrawable != null) {
            maskVisible = updateMaskBounds(canvas);
            if(maskVisible){
                selectionDrawable.setBounds(maskBounds);
                selectionDrawable.draw(canvas);
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            // Only the initial press is consumed. maskVisible guards against stale maskBounds left
            // from a draw that found no visible patch.
            if(maskBounds.contains(x,y)&&maskVisible){
                if (albumClickListener != null) {
                    albumClickListener.onAlbumClick();
                }
                return true;
            }
        }
        return false;
    }

    public void setOnClickAlbumListener(OnAlbumClickListener listener){
        this.albumClickListener = listener;
    }

    public void setPatchedWorld(PatchedWorld patchedWorld) {
        if (this.patchedWorld != patchedWorld) {
            this.patchedWorld = patchedWorld;
        }
    }

    public void setPatchedWorldMaskDrawable(PatchedWorldDrawable mask) {
        if (this.maskDrawable != mask) {
            this.maskDrawable = mask;
        }
    }


    // Places the selection drawable in the bottom-left corner of the first visible patch.
    private boolean updateMaskBounds(Canvas canvas) {
        if(patchedWorld!=null){
            VisualPatch root = patchedWorld.getRootPatch();
            Rect puzzleBounds = new Rect();
            float blockScale = 1.0f;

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

            for (VisualPatch patch:patchedWorld.getPatches()){
                if (patch.isEnabled() && !patch.isHidden()) {
                    Rect bounds = patch.computeRect(puzzleBounds, blockScale);
                    int w =bounds.width();
                    int h =bounds.height();

                    // The inset is 20% of the shorter side, capped at DeviceUtils.dpToPx(7.0F). For example, a
                    // 100x60 patch gives min(12, cap).
                    int inset = (int) Math.min((int) (Math.min(w,h)*0.2),DeviceUtils.dpToPx(7.0F));
                    // The inset is at most 20% of the shorter side, so w-2*inset and h-2*inset
                    // stay at least 60% of it and b is not negative. For the 100x60 patch with an
                    // inset of 12, b = min(76, 36, maskSize).
                    int b = Math.min(Math.min(w-2*inset,h-2*inset),maskSize);

                    // The square is anchored at the inset bottom-left corner and grows up and to
                    // the right by b.
                    maskBounds.bottom = bounds.bottom - inset;
                    maskBounds.left = bounds.left + inset;

                    maskBounds.top = maskBounds.bottom - b;
                    maskBounds.right = maskBounds.left + b;
                    // Returns at the first match, so later patches never get the square.
                    return true;
                }
            }
        }
        return false;
    }
}
