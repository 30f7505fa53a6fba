/*
 * Draws a stroked frame round each face rect in a SparseArray keyed by face index, and maps taps
 * to those keys. A down event reports the face under the finger as touching, and the up event
 * selects it. In single mode only that face stays selected and it is reported again; in multiple
 * mode the tap toggles it and the keys of all selected faces are sent. Each selection change
 * redraws, so the frame colours follow the selected flags.
 */
package com.drarerix.came.makeup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a frame round each face of the photo and lets the user pick faces by tapping them. A
 * touch first reports onFaceSelected(index, true), so hints can hide; a tap on a face then reports
 * it with false. With more than one face selectable the selected indexes go to onFacesChanged.
 */
public class MakeupMultipleFaceSelectView extends View {

    public interface MultipleFaceSelectListener {
        /** A face was picked; touching is true while the finger is still down. */
        void onFaceSelected(int index, boolean touching);

        /**
         * Only called in multiple-select mode, with the keys of all selected faces in ascending
         * key order; the array can be empty.
         */
        void onFacesChanged(int[] selectedIndexes);
    }

    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SparseArray<MakeupFaceData> faces;
    private MultipleFaceSelectListener listener;
    private boolean selectSingleFace = true;
    private boolean showOkOnlySelected;
    private boolean needShowBlingAnimation;
    private int normalRectColor = 0xFFFFFFFF;
    private int selectedRectColor = 0xFFFB5986;

    public MakeupMultipleFaceSelectView(Context context) {
        this(context, null);
    }

    public MakeupMultipleFaceSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rectPaint.setStyle(Paint.Style.STROKE);
        // Two density-independent pixels, so the frame looks the same across screen densities; for
        // example, density 3 gives a 6 px stroke.
        rectPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnMultipleFaceSelectListener(MultipleFaceSelectListener listener) {
        this.listener = listener;
    }

    /** The faces by index, their rects in this view's coordinates. */
    public void setFaceDataSource(SparseArray<MakeupFaceData> faces) {
        this.faces = faces;
        // Setting data also makes the view visible again after hide.
        setVisibility(VISIBLE);
        invalidate();
    }

    public void setIsSelectSingleFace(boolean selectSingleFace) {
        this.selectSingleFace = selectSingleFace;
    }

    public void setShowOkOnlySelected(boolean showOkOnlySelected) {
        this.showOkOnlySelected = showOkOnlySelected;
    }

    public void setNeedShowBlingAnimation(boolean needShowBlingAnimation) {
        this.needShowBlingAnimation = needShowBlingAnimation;
    }

    public void setNormalRectColor(int color) {
        normalRectColor = color;
    }

    public void setSelectedRectColor(int color) {
        selectedRectColor = color;
    }

    public void hide() {
        setVisibility(GONE);
    }

    /** Clears the selection and the touch marks of every face. */
    public void reset() {
        if (faces != null) {
            for (int i = 0; i < faces.size(); i++) {
                faces.valueAt(i).setIsSelected(false);
                faces.valueAt(i).setIsTouched(false);
            }
        }
        invalidate();
    }

    /**
     * Returns the key, not the position, of the first face whose rect holds the point. Faces are
     * scanned in ascending key order, so overlapping faces go to the lower key; the result is -1
     * when no face holds the point.
     */
    private int faceAt(float x, float y) {
        if (faces != null) {
            for (int i = 0; i < faces.size(); i++) {
                RectF rect = faces.valueAt(i).getFaceRect();
                if (rect != null && rect.contains(x, y)) {
                    return faces.keyAt(i);
                }
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without faces the touch is not consumed and passes on to views below.
        if (faces == null || faces.size() == 0) {
            return false;
        }
        int index = faceAt(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onFaceSelected(index, true);
                }
                // Consuming the down event is what lets this view receive the matching up event.
                return true;
            case MotionEvent.ACTION_UP:
                // A release outside every face leaves the selection as it was.
                if (index >= 0) {
                    select(index);
                }
                return true;
            default:
                return true;
        }
    }

    private void select(int index) {
        MakeupFaceData face = faces.get(index);
        if (selectSingleFace) {
            for (int i = 0; i < faces.size(); i++) {
                // Clearing every other face keeps at most one face selected in single mode.
                faces.valueAt(i).setIsSelected(faces.keyAt(i) == index);
            }
        } else {
            face.setIsSelected(!face.isSelected());
        }
        invalidate();
        if (listener == null) {
            return;
        }
        if (selectSingleFace) {
            listener.onFaceSelected(index, false);
        } else {
            int count = 0;
            // Sized for the case where every face is selected, then trimmed to count. Example:
            // keys 0, 1 and 2 with 0 and 2 selected give [0, 2].
            int[] selected = new int[faces.size()];
            for (int i = 0; i < faces.size(); i++) {
                if (faces.valueAt(i).isSelected()) {
                    selected[count++] = faces.keyAt(i);
                }
            }
            int[] result = new int[count];
            System.arraycopy(selected, 0, result, 0, count);
            listener.onFacesChanged(result);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (faces == null) {
            return;
        }
        for (int i = 0; i < faces.size(); i++) {
            MakeupFaceData face = faces.valueAt(i);
            if (face.getFaceRect() != null) {
                // Faces without a rect are skipped here as in faceAt, so they can be neither seen
                // nor tapped.
                rectPaint.setColor(face.isSelected() ? selectedRectColor : normalRectColor);
                canvas.drawRect(face.getFaceRect(), rectPaint);
            }
        }
    }
}
