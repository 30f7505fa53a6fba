/*
 * Controls a multi-face picker bound to a layout. showFaceSelect makes the container visible and
 * hands the face rectangles to the select view; a tap on a face reports its index through the
 * callback, marks that entry as the only selected one and hides the picker. hideFaceSelect, also
 * wired to the back button, hides and resets the view and then runs the optional dismiss action.
 * The static buildFaceSparseArray maps detected faces into view coordinates to produce such a face
 * array.
 */
package com.drarerix.came.beautymain.fragment;

import android.databinding.DataBindingUtil;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.SparseArray;
import android.view.View;

import com.drarerix.came.beautymain.data.FaceDataSource;
import com.drarerix.came.makeup.widget.MakeupFaceData;
import com.drarerix.came.makeup.widget.MakeupMultipleFaceSelectView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.MultiFaceBinding;

public class FaceSelectController {
    /**
     * Does the actual show work; showFaceSelect sets its pending flag and the run clears it once
     * the view is configured.
     */
    private FaceSelectRefreshRunnable refreshRunnable;
    private FaceSelectCallback callback;
    /**
     * Face entries keyed by face index; the same array is shown in the view and has its selection
     * flags rewritten on a tap, and it may be null.
     */
    private SparseArray<MakeupFaceData> faceDataArray;
    private MultiFaceBinding binding;
    /**
     * Optional hook run after every hide, whether it comes from the back button or a face pick.
     */
    private Runnable dismissAction;

    /**
     * Binds the given view with data binding, so it must be the root of the multi-face layout; the
     * select listener, show runnable and back button are wired once here.
     */
    public FaceSelectController(View view, SparseArray<MakeupFaceData> faceMakeupData) {
        this.faceDataArray = faceMakeupData;
        this.binding = (MultiFaceBinding) DataBindingUtil.bind(view);
        this.binding.faceSelectView.setOnMultipleFaceSelectListener(new FaceSelectListener());
        this.refreshRunnable = new FaceSelectRefreshRunnable();
        this.binding.backButton.setOnClickListener(view1 -> hideFaceSelect());
    }

    /**
     * Reads visibility from the container, which is what show and hide toggle.
     */
    public boolean isVisible() {
        return this.binding.container.getVisibility() == View.VISIBLE;
    }

    /**
     * Marks the show step pending and then runs it, so each call reconfigures and shows the
     * picker.
     */
    public void showFaceSelect() {
        this.refreshRunnable.markPending();
        if (this.refreshRunnable != null && this.refreshRunnable.isPending()) {
            this.refreshRunnable.run();
        }
    }

    public void setCallback(FaceSelectCallback callback) {
        this.callback = callback;
    }

    public void setDismissAction(Runnable dismissAction) {
        this.dismissAction = dismissAction;
    }

    /**
     * Hides the container and resets the select view; the dismiss action runs after that when one
     * is set.
     */
    public void hideFaceSelect() {
        this.binding.container.setVisibility(View.GONE);
        this.binding.faceSelectView.reset();
        if (this.dismissAction != null) {
            this.dismissAction.run();
        }
    }

    // Maps the face rects from image space into the view, where the image is fitted and centered.
    public static SparseArray<MakeupFaceData> buildFaceSparseArray(FaceDataSource source, int maxWidth, int maxHeight) {
        // Returns null for a missing source, a missing face list, or zero or one face, so an array
        // is only built when there is a choice to make.
        if (source == null || source.getFaces() == null || source.getFaces().size() <= 1) {
            return null;
        }
        int dw;
        int dh;
        float ratio = ((float) source.getWidth()) / ((float) source.getHeight());
        float scale;
        // Fits the image inside maxWidth by maxHeight keeping its aspect: a 1000x2000 image in
        // 600x800 has ratio 0.5, and 600/800 = 0.75 is not smaller, so the height fills: dh 800,
        // dw 400, scale 0.4.
        if ((((float) maxWidth) * 1.0f) / ((float) maxHeight) >= ratio) {
            dh = maxHeight;
            dw = (int) (((float) maxHeight) * ratio);
            scale = (((float) maxHeight) * 1.0f) / ((float) source.getHeight());
        } else {
            dw = maxWidth;
            dh = (int) (((float) maxWidth) / ratio);
            scale = (((float) maxWidth) * 1.0f) / ((float) source.getWidth());
        }
        // Centres the fitted image; in the example left = (600 - 400) / 2 = 100 and top = 0.
        float left = ((float) (maxWidth - dw)) / 2.0f;
        float top = ((float) (maxHeight - dh)) / 2.0f;
        // Scale is applied before the translation, so in the example a face rect (100,200,300,400)
        // maps to (140,80,220,160).
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(left, top);
        SparseArray<MakeupFaceData> result = new SparseArray<>(source.getFaces().size());
        int i = 0;
        while (i < source.getFaces().size()) {
            // Each face rect is copied before mapping, so the source rectangles stay in image
            // space.
            RectF rect = new RectF(source.getFaces().get(i));
            matrix.mapRect(rect);
            MakeupFaceData data = result.get(i);
            if (data == null) {
                data = new MakeupFaceData(rect);
                data.setIndex(i);
                data.setIsSelected(false);
            } else {
                data.setFaceRect(rect);
            }
            // Only the face at the source's selected index is flagged; an index outside the list
            // leaves every face unselected.
            data.setIsSelected(i == source.getSelectedIndex());
            result.put(i, data);
            i++;
        }
        return result;
    }

    /**
     * Receives the index of the face the user picked, before the picker hides.
     */
    public interface FaceSelectCallback {
        void onFaceChosen(int index);
    }

    /**
     * Handles taps in the select view.
     */
    private class FaceSelectListener implements MakeupMultipleFaceSelectView.MultipleFaceSelectListener {
        @Override
        public void onFaceSelected(int index, boolean firmTouchMove) {
            // A firm touch-move only hides the title text; it neither selects a face nor closes
            // the picker.
            if (firmTouchMove) {
                FaceSelectController.this.binding.titleText.setVisibility(View.GONE);
                return;
            }
            if (FaceSelectController.this.callback != null) {
                FaceSelectController.this.callback.onFaceChosen(index);
            }
            if (FaceSelectController.this.faceDataArray != null) {
                // Walks entries by position and compares their keys, so exactly the entry keyed by
                // the picked index ends up selected.
                for (int i = 0; i < FaceSelectController.this.faceDataArray.size(); i++) {
                    int key = FaceSelectController.this.faceDataArray.keyAt(i);
                    FaceSelectController.this.faceDataArray.valueAt(i).setIsSelected(key == index);
                }
            }
            FaceSelectController.this.hideFaceSelect();
        }

        @Override
        public void onFacesChanged(int[] allIndex) {
        }
    }

    /**
     * Applies the show configuration to the select view; pending is cleared only after the view
     * has the new data source.
     */
    private class FaceSelectRefreshRunnable implements Runnable {
        private boolean pending = false;

        public boolean isPending() {
            return this.pending;
        }

        public void markPending() {
            this.pending = true;
        }

        @Override
        public void run() {
            // Makes both the select view and its container visible, turns on the bling animation,
            // single-face selection and OK-only-when-selected, sets the rect colors, hands over
            // the face array and redraws.
            FaceSelectController.this.binding.faceSelectView.setVisibility(View.VISIBLE);
            FaceSelectController.this.binding.container.setVisibility(View.VISIBLE);
            FaceSelectController.this.binding.faceSelectView.setNeedShowBlingAnimation(true);
            FaceSelectController.this.binding.faceSelectView.setIsSelectSingleFace(true);
            FaceSelectController.this.binding.faceSelectView.setNormalRectColor(-1);
            FaceSelectController.this.binding.faceSelectView.setSelectedRectColor(-304762);
            FaceSelectController.this.binding.faceSelectView.setShowOkOnlySelected(true);
            FaceSelectController.this.binding.faceSelectView.setFaceDataSource(FaceSelectController.this.faceDataArray);
            FaceSelectController.this.binding.faceSelectView.invalidate();
            this.pending = false;
        }
    }
}
