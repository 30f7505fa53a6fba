/*
 * Owns the 3D and 2D face reconstruction interfaces and feeds per-frame face landmarks into them.
 * The singleton's constructor submits a PreLoad3DTask to TaskRunner, which creates both interfaces
 * and loads the 3D model in the background. Until that succeeds isModelReady is false, and the
 * fill calls return without doing anything. fillFrameData and fillFaceDataFrame turn two kinds of
 * face result into MTFaceInfo arrays of 106 landmarks plus ID and box size, and hand them to
 * FillFADataByFrame. clearFrameData passes null instead. The static fillJni3DData and
 * fillJni2DData copy reconstructed mesh data into the kernel's JNI wrappers.
 */
package com.elrovio.camera.face;

import android.graphics.PointF;
import android.graphics.Rect;

import com.renvozo.core.types.FaceData;
import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.face.ext.MTFaceData;
import com.renvozo.libmt3dface.MTFace2DInterface;
import com.renvozo.libmt3dface.MTFace3DInterface;
import com.renvozo.libmt3dface.data.MTFace2DMesh;
import com.renvozo.libmt3dface.data.MTFace3DReconstructData;
import com.renvozo.libmt3dface.data.MTFaceInfo;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelFace2DReconstructorInterfaceJNI;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelFace3DReconstructorInterfaceJNI;
import com.drarerix.came.util.TaskRunner;

import java.util.ArrayList;

public class FaceModelManager {

    /**
     * Package-private, along with face2DInterface and modelLoaded, so PreLoad3DTask can assign
     * them from the task.
     */
    MTFace3DInterface face3DInterface;
    MTFace2DInterface face2DInterface;
    private static volatile FaceModelManager instance;
    /**
     * Set from the result of LoadModelFromFile. It stays false if the task returned early or
     * loading failed.
     */
    boolean modelLoaded = false;

    private FaceModelManager() {
        preLoadModel();
    }

    public static FaceModelManager getInstance() {

        if (instance == null) {
            synchronized (FaceModelManager.class) {
                if (instance == null) {
                    instance = new FaceModelManager();
                }
            }
        }

        return instance;
    }

    public MTFace2DInterface getFace2DInterface() {
        return face2DInterface;
    }

    public MTFace3DInterface getFace3DInterface() {
        return face3DInterface;
    }

    /**
     * Until a task has finished loading, every call submits another one.
     */
    public void preLoadModel() {
        if (isModelReady()) {
            return;
        }

        TaskRunner.submit(new PreLoad3DTask(this, "preLoad3DModel"));
    }

    public boolean isModelReady() {
        return modelLoaded && face3DInterface != null;
    }

    public void fillFrameData(MTFaceData faceData, int orientation, int outputSizeWidth, boolean flipHorizontal) {
        if (faceData == null || !isModelReady()) {
            return;
        }

        // Features are passed with their coordinates unchanged.
        ArrayList<MTFaceFeature> faces = faceData.getFaceFeautures();
        fillFeatureFrame(faces, orientation, outputSizeWidth, flipHorizontal, false);
    }

    public void fillFaceDataFrame(FaceData faceData, int orientation, int outputSizeWidth, boolean flipHorizontal) {
        if (!isModelReady() || faceData == null || faceData.getFaceCount() <= 0) {
            return;
        }

        // One MTFaceInfo per detected face, in faceData's face index order.
        MTFaceInfo[] faceInfos = new MTFaceInfo[faceData.getFaceCount()];
        for (int i = 0; i < faceData.getFaceCount(); i++) {
            MTFaceInfo faceInfo = new MTFaceInfo();
            // Landmarks are flattened as x,y pairs: point k goes to slots 2k and 2k+1, so point
            // 105 fills 210 and 211. Only the first 106 points are copied, and a face with fewer
            // leaves Face2DPoints unset.
            ArrayList<PointF> arFDPoints = faceData.getFaceLandmarkRatio(i, 2);
            PointF[] points = arFDPoints.toArray(new PointF[arFDPoints.size()]);
            if (points.length >= 106) {
                faceInfo.Face2DPoints = new float[212];
                for (int k = 0, m = 0; k < 106; k++, m += 2) {
                    faceInfo.Face2DPoints[m] = points[k].x;
                    faceInfo.Face2DPoints[m + 1] = points[k].y;
                }
            }
            faceInfo.FaceID = faceData.getFaceID(i);
            // Only the rectangle's size is kept; its position is not used.
            final Rect faceRect = faceData.getFaceRect(i, orientation, outputSizeWidth);
            faceInfo.FaceWidth = faceRect.width();
            faceInfo.FaceHeight = faceRect.height();
            faceInfos[i] = faceInfo;
        }
        face3DInterface.FillFADataByFrame(faceInfos, orientation, outputSizeWidth, flipHorizontal);
    }

    public void fillFeatureFrame(ArrayList<MTFaceFeature> faces, int orientation, int outputSizeWidth, boolean flipHorizontal, boolean normalizeFeaturePoints) {
        // A null or empty list does not call FillFADataByFrame at all; clearFrameData is the call
        // that passes null.
        if (!isModelReady() || faces == null || faces.isEmpty()) {
            return;
        }

        MTFaceInfo[] faceInfos = new MTFaceInfo[faces.size()];
        for (int i = 0; i < faces.size(); i++) {
            MTFaceInfo faceInfo = new MTFaceInfo();
            PointF[] facePoints = faces.get(i).facePoints;
            // Same 106-point layout as fillFaceDataFrame. The box size is cast from the float
            // bounds, truncating any fraction.
            if (facePoints.length >= 106) {
                faceInfo.Face2DPoints = new float[212];
                for (int k = 0, m = 0; k < 106; k++, m += 2) {
                    faceInfo.Face2DPoints[m] = normalizeFeaturePoints ? facePoints[k].x / orientation : facePoints[k].x;
                    faceInfo.Face2DPoints[m + 1] = normalizeFeaturePoints ? facePoints[k].y / outputSizeWidth : facePoints[k].y;
                }
            }
            faceInfo.FaceID = faces.get(i).ID;
            faceInfo.FaceWidth = (int) faces.get(i).faceBounds.width();
            faceInfo.FaceHeight = (int) faces.get(i).faceBounds.height();
            faceInfos[i] = faceInfo;
        }

        face3DInterface.FillFADataByFrame(faceInfos, orientation, outputSizeWidth, flipHorizontal);
    }

    public void clearFrameData() {
        if (face3DInterface != null) {
            // Passing null with zero sizes clears the frame data. This is skipped if the interface
            // was never created.
            face3DInterface.FillFADataByFrame(null, 0, 0, false);
        }
    }

    /**
     * Returns false only when no JNI wrapper is given. Otherwise it sets the face ID, mode and
     * lips flag, marks the wrapper as holding reconstruct data, and copies the mesh, posture,
     * landmark and fit fields from face3DReconstructData.
     */
    public static boolean fillJni3DData(MTFace3DReconstructData face3DReconstructData,
                                        int faceId,
                                        int mode,
                                        boolean withLips,
                                        ARKernelFace3DReconstructorInterfaceJNI faceReconstructorInterfaceJNI) {
        if (faceReconstructorInterfaceJNI == null) {
            return false;
        }
        faceReconstructorInterfaceJNI.setFaceID(faceId);
        faceReconstructorInterfaceJNI.setMode(mode);
        faceReconstructorInterfaceJNI.setWithLips(withLips);
        faceReconstructorInterfaceJNI.setHasFace3DReconstructorData(true);

        // Mesh counts, then the vertex, texture, index and normal buffers, then the camera and
        // matrix fields from Posture.
        faceReconstructorInterfaceJNI.setMeshTriangle(face3DReconstructData.Mesh3D.nTriangle);
        faceReconstructorInterfaceJNI.setMeshVertex(face3DReconstructData.Mesh3D.nVertex);
        faceReconstructorInterfaceJNI.setReconstructVertexs(face3DReconstructData.Mesh3D.ptrReconstructVertexs);
        faceReconstructorInterfaceJNI.setTextureCoordinates(face3DReconstructData.Mesh3D.ptrTextureCoordinates);
        faceReconstructorInterfaceJNI.setTriangleIndex(face3DReconstructData.Mesh3D.ptrTriangleIndex);
        faceReconstructorInterfaceJNI.setVertexNormals(face3DReconstructData.Mesh3D.ptrVertexNormals);
        faceReconstructorInterfaceJNI.setCameraParam(face3DReconstructData.Posture.ptrCameraParam);
        faceReconstructorInterfaceJNI.setMatToImage(face3DReconstructData.Posture.ptrMatToImage);
        faceReconstructorInterfaceJNI.setMatToNDC(face3DReconstructData.Posture.ptrMatToNDC);

        // Landmark count, the 2D and 3D index buffers, and the image points.
        faceReconstructorInterfaceJNI.setLandMark(face3DReconstructData.LandMarkInfo.nLandmark);
        faceReconstructorInterfaceJNI.set2DIndex(face3DReconstructData.LandMarkInfo.ptr2DIndex);
        faceReconstructorInterfaceJNI.set3DIndex(face3DReconstructData.LandMarkInfo.ptr3DIndex);
        faceReconstructorInterfaceJNI.setImagePoint2D(face3DReconstructData.LandMarkInfo.ptrImagePoint2D);

        // Expression and identity fit parameters.
        faceReconstructorInterfaceJNI.setExpress25(face3DReconstructData.FitParam.ptrExpress25);
        faceReconstructorInterfaceJNI.setExpressMat25To47(face3DReconstructData.FitParam.ptrExressMat25To47);
        faceReconstructorInterfaceJNI.setIdentity35(face3DReconstructData.FitParam.ptrIdentity35);

        return true;
    }

    /**
     * Returns false only for a null wrapper. Otherwise it sets the face ID and copies the 2D mesh
     * vertices, texture coordinates, triangle indices and their counts.
     */
    public static boolean fillJni2DData(MTFace2DMesh mtFace2DMesh,
                                        int faceId,
                                        ARKernelFace2DReconstructorInterfaceJNI arKernelFace2DReconstructorInterfaceJNI) {
        if (arKernelFace2DReconstructorInterfaceJNI == null) {
            return false;
        }

        arKernelFace2DReconstructorInterfaceJNI.setFaceID(faceId);

        //mesh2d
        arKernelFace2DReconstructorInterfaceJNI.setReconstructVertexs(mtFace2DMesh.ptrVertexs);
        arKernelFace2DReconstructorInterfaceJNI.setReconstructTextureCoordinates(mtFace2DMesh.ptrTextureCoordinates);
        arKernelFace2DReconstructorInterfaceJNI.setVertexNum(mtFace2DMesh.nVertex);
        arKernelFace2DReconstructorInterfaceJNI.setReconstructTriangleIndex(mtFace2DMesh.ptrTriangleIndex);
        arKernelFace2DReconstructorInterfaceJNI.setTriangleNum(mtFace2DMesh.nTriangle);

        return true;
    }
}
