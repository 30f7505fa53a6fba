/*
 * A Gson type token for List<FaceCode>, passed to toJson when addFaceCode rewrites the sample
 * string; it also keeps the entity it was built for.
 */
package com.elrovio.camera.facerecognition;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * List&lt;FaceCode&gt; 的类型标记，用于序列化
 */
class FrFaceCodesTypeTokenTwo extends TypeToken<List<FaceCode>> {
    final FrEntity entity;

    FrFaceCodesTypeTokenTwo(FrEntity entity) {
        this.entity = entity;
    }

}
