/*
 * Links the AR kernel's face reconstruction callbacks to FaceModelManager. When the kernel reports
 * faces, the callback pulls 2D mesh or 3D reconstruction data from the model's interfaces. It
 * copies that data into a JNI data object cached on the ArRenderManager host and hands the object
 * back to the host's kernel. The getter callbacks return long values from the model's interfaces,
 * or 0 while the model is not ready. Every other kernel callback has an empty body.
 */
package com.elrovio.camera.render;

import com.elrovio.camera.face.FaceModelManager;
import com.renvozo.libmt3dface.data.MTFace2DMesh;
import com.renvozo.libmt3dface.data.MTFace3DReconstructData;
import com.renvozo.mtlab.arkernelinterface.callback.ARKernelCallback;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelFace2DReconstructorInterfaceJNI;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelFace3DReconstructorInterfaceJNI;

class FaceReconstructorCallback implements ARKernelCallback {

    /**
     * Supplies the readiness check, the cached JNI data objects and the kernel that receives the
     * filled data.
     */
    final ArRenderManager host;

    FaceReconstructorCallback(ArRenderManager host) {
        this.host = host;
    }

    @Override
    public void currentEffectBeginRenderCallback() {

    }

    @Override
    public void currentEffectEndRenderCallback() {

    }

    @Override
    public void internalTimerCallback(float durationToLastCall, float durationFromBeginning) {

    }

    @Override
    public void isExistLastPaintCanUndo(boolean isExist) {

    }

    @Override
    public void configurationLoadEndCallback(String strIdentify) {

    }

    @Override
    public void currentEffectTriggerCallback() {

    }

    @Override
    public void face3DReconstructorCallback(int recognizedInputWidth, int recognizedInputHeight, int numFaces, boolean isWithPoint3D, boolean isWithPerspectiveProjectionMatrix, long faceDataTEST) {
        // Both the face model and the host must be ready; otherwise nothing is pushed to the
        // kernel for this call.
        if (FaceModelManager.getInstance().isModelReady() && host.isReady()) {
            MTFace3DReconstructData mtFaceData = FaceModelManager.getInstance().getFace3DInterface().Get3DRecontrctData(recognizedInputWidth, recognizedInputHeight, numFaces, faceDataTEST, isWithPoint3D, isWithPerspectiveProjectionMatrix);
            // Created lazily on the first ready call and reused afterwards, so each later frame
            // overwrites the same object instead of allocating a new one.
            if (host.face3DReconstructor == null) {
                host.face3DReconstructor = new ARKernelFace3DReconstructorInterfaceJNI();
            }
            // The same recognized input size and point flag that produced the data are passed on
            // when the JNI object is filled.
            FaceModelManager.fillJni3DData(mtFaceData, recognizedInputWidth, recognizedInputHeight, isWithPoint3D, host.face3DReconstructor);
            host.arKernel.setNativeFace3DReconstructorData(host.face3DReconstructor);
        }
    }

    @Override
    public long face3DReconstructorGetMeanFaceCallback() {
        // The getters check only that the face model is ready; unlike the reconstruct callbacks,
        // they do not also require host.isReady().
        if (FaceModelManager.getInstance().isModelReady()) {
            return FaceModelManager.getInstance().getFace3DInterface().GetMeanFace();
        }
        return 0;
    }

    @Override
    public long face3DReconstructorGetNeuFaceCallback(int numberOfPoint3D) {
        if (FaceModelManager.getInstance().isModelReady()) {
            return FaceModelManager.getInstance().getFace3DInterface().GetNeuFace(numberOfPoint3D);
        }
        return 0;
    }

    @Override
    public long face3DReconstructorGetPerspectMVPCallback(int recognizedInputWidth, float fixedZFar, int numberOfPoint3D) {
        if (FaceModelManager.getInstance().isModelReady()) {
            return FaceModelManager.getInstance().getFace3DInterface().GetPerspectMVP(recognizedInputWidth, fixedZFar, numberOfPoint3D);
        }
        return 0;
    }

    /**
     * Both projection-matrix estimation callbacks are ignored, so no matrix is computed on this
     * side.
     */
    @Override
    public void face3DReconstructorEstimateProMatByOrthoCallback(long srcHandle, long matHandle, int ind, int numPts, int numFaces, long matrixPtr, long meanFacePtr, long neuFacePtr, boolean isWithPerspectiveProjectionMatrix) {

    }

    @Override
    public void face3DReconstructorEstimateProMatByPerspectCallback(long srcHandle, long matHandle, int ind, int numPts, int numPoints3D, long matrixPtr, long meanFacePtr, long neuFacePtr, boolean isWithPerspectiveProjectionMatrix, float fixedZFar) {

    }

    @Override
    public void face2DReconstructorCallback(int facesDetected, long faceData, int recogniseWidth, int recogniseHeight, float faceAngle, int videoFrameIndex) {
        // Same two readiness checks as the 3D path; a frame that arrives before either is ready
        // gets no 2D data.
        if (FaceModelManager.getInstance().isModelReady() && host.isReady()) {
            MTFace2DMesh mtFaceData = FaceModelManager.getInstance().getFace2DInterface().GetFace2DMesh(faceData, recogniseWidth, recogniseHeight, faceAngle);
            // Created lazily and reused, like the 3D object, so each frame fills the same
            // instance.
            if (host.face2DReconstructor == null) {
                host.face2DReconstructor = new ARKernelFace2DReconstructorInterfaceJNI();
            }
            // The detected face count is passed along with the mesh so the JNI object holds data
            // for that many faces.
            FaceModelManager.fillJni2DData(mtFaceData, facesDetected, host.face2DReconstructor);
            host.arKernel.setNativeFace2DReconstructorData(host.face2DReconstructor);
        }
    }

    @Override
    public long face2DReconstructorGetStandVertsCallback() {
        if (FaceModelManager.getInstance().isModelReady()) {
            return FaceModelManager.getInstance().getFace2DInterface().GetStandVerts();
        }
        return 0;
    }

    @Override
    public void isInPainting(boolean isInPainting) {

    }

    @Override
    public void isInFreezeState(boolean isInFreezing) {

    }

    @Override
    public void inputInfoKeyCallback(String[] inputInfoKey) {

    }

    @Override
    public void messageCallback(String msgKey, String msgContent) {

    }

}
