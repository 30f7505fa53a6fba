package com.drarerix.came.beautymain.data;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.SparseArray;

import com.renvozo.core.types.FaceData;
import com.drarerix.came.makeup.widget.MakeupFaceData;

import java.util.ArrayList;
import java.util.List;

/**
 * The faces of a multi-face image, one single-face copy and rect each, and the face the user
 * selected; editors read the selected face's data from it.
 */
public class FaceDataSource {

    private int width;
    private int height;
    private final List<FaceData> faceDataList = new ArrayList<>();
    private final List<Rect> faces = new ArrayList<>();
    private int selectedIndex;

    public FaceDataSource(FaceData faceData, int width, int height) {
        load(faceData, width, height);
    }

    private void load(FaceData faceData, int width, int height) {
        this.width = width;
        this.height = height;
        faceDataList.clear();
        faces.clear();
        int count = faceData == null ? 0 : faceData.getFaceCount();
        for (int i = 0; i < count; i++) {
            faces.add(faceData.getFaceRect(i, width, height));
            faceDataList.add(faceData.copy(new int[]{i}));
        }
    }

    /**
     * Takes the faces detected again after an edit. Returns false when the number of faces
     * changed, so the per-face state built on the old faces no longer fits.
     */
    public boolean updateFaceData(FaceData faceData, int width, int height) {
        int count = faceData == null ? 0 : faceData.getFaceCount();
        boolean same = count == faces.size();
        load(faceData, width, height);
        if (selectedIndex >= count) {
            selectedIndex = 0;
        }
        return same;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public List<Rect> getFaces() {
        return faces;
    }

    public List<FaceData> getFaceDataList() {
        return faceDataList;
    }

    public int getFaceCount() {
        return faceDataList.size();
    }

    /**
     * The selected face's own data, or null when there is no face.
     */
    public FaceData getFaceData() {
        return selectedIndex < faceDataList.size() ? faceDataList.get(selectedIndex) : null;
    }

    /** The data of the face at index, or null when there is none. */
    public FaceData getFaceAt(int index) {
        return index >= 0 && index < faceDataList.size() ? faceDataList.get(index) : null;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void selectFace(int index) {
        selectedIndex = index;
    }

    /**
     * The face rects fitted and centred into a view of the given size, the selected one marked;
     * null for fewer than two faces.
     */
    public SparseArray<MakeupFaceData> getMakeupFaceData(int viewWidth, int viewHeight) {
        if (faces.size() <= 1) {
            return null;
        }
        float ratio = (float) width / height;
        float scale;
        int dw;
        int dh;
        if ((float) viewWidth / viewHeight >= ratio) {
            dh = viewHeight;
            dw = (int) (viewHeight * ratio);
            scale = (float) viewHeight / height;
        } else {
            dw = viewWidth;
            dh = (int) (viewWidth / ratio);
            scale = (float) viewWidth / width;
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - dw) / 2.0f, (viewHeight - dh) / 2.0f);
        SparseArray<MakeupFaceData> result = new SparseArray<>(faces.size());
        for (int i = 0; i < faces.size(); i++) {
            RectF rect = new RectF(faces.get(i));
            matrix.mapRect(rect);
            MakeupFaceData data = new MakeupFaceData(rect);
            data.setIndex(i);
            data.setIsSelected(i == selectedIndex);
            result.put(i, data);
        }
        return result;
    }
}
