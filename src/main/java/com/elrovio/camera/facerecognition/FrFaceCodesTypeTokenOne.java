/*
 * A Gson type token that captures List<FaceCode>, so getFaceCodes can parse the sample JSON with
 * its element type; it also keeps the entity it was built for.
 */
package com.elrovio.camera.facerecognition;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * List&lt;FaceCode&gt; 的类型标记，用于反序列化
 */
class FrFaceCodesTypeTokenOne extends TypeToken<List<FaceCode>> {

    final FrEntity entity;

    FrFaceCodesTypeTokenOne(FrEntity entity) {
        this.entity = entity;
    }

}
