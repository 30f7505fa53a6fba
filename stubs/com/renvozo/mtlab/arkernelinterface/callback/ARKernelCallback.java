// Stand-in for the AR kernel's callback interface, called by the kernel while it renders.
package com.renvozo.mtlab.arkernelinterface.callback;

public interface ARKernelCallback {

    void currentEffectBeginRenderCallback();

    void currentEffectEndRenderCallback();

    void internalTimerCallback(float durationToLastCall, float durationFromBeginning);

    void isExistLastPaintCanUndo(boolean isExist);

    void configurationLoadEndCallback(String identify);

    void currentEffectTriggerCallback();

    void face3DReconstructorCallback(int recognizedInputWidth, int recognizedInputHeight, int numFaces,
                                     boolean isWithPoint3D, boolean isWithPerspectiveProjectionMatrix, long faceData);

    long face3DReconstructorGetMeanFaceCallback();

    long face3DReconstructorGetNeuFaceCallback(int numberOfPoint3D);

    long face3DReconstructorGetPerspectMVPCallback(int recognizedInputWidth, float fixedZFar, int numberOfPoint3D);

    void face3DReconstructorEstimateProMatByOrthoCallback(long srcHandle, long matHandle, int ind, int numPts, int numFaces,
                                                         long matrixPtr, long meanFacePtr, long neuFacePtr,
                                                         boolean isWithPerspectiveProjectionMatrix);

    void face3DReconstructorEstimateProMatByPerspectCallback(long srcHandle, long matHandle, int ind, int numPts, int numPoints3D,
                                                            long matrixPtr, long meanFacePtr, long neuFacePtr,
                                                            boolean isWithPerspectiveProjectionMatrix, float fixedZFar);

    void face2DReconstructorCallback(int facesDetected, long faceData, int recogniseWidth, int recogniseHeight,
                                     float faceAngle, int videoFrameIndex);

    long face2DReconstructorGetStandVertsCallback();

    void isInPainting(boolean isInPainting);

    void isInFreezeState(boolean isInFreezing);

    void inputInfoKeyCallback(String[] inputInfoKey);

    void messageCallback(String msgKey, String msgContent);
}
