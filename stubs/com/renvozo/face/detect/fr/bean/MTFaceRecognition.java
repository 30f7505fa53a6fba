// Stand-in for the native face recognition result: the face code and its cluster.
package com.renvozo.face.detect.fr.bean;

public class MTFaceRecognition {

    public int clusterID;
    public float[] faceCode;
    public int featureVersion;
}
