// Stand-in for the native face attribute detector (age, gender, race): without its model it adds no attributes (the model would put them under the keys "age", "gender" and "race").
package com.renvozo.face.detect.feature;

import android.content.Context;

import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.face.bean.MTImage;
import com.renvozo.face.bean.MTModels;

import java.util.ArrayList;

public class MTAttributeDetector {

    public enum MTAttributeType {
        AGE,
        GENDER,
        RACE
    }

    private final MTAttributeType type;

    public MTAttributeDetector(Context context, MTAttributeType type) {
        this.type = type;
    }

    public boolean loadModels(MTModels models) {
        return models != null;
    }

    public void detect(MTImage image, ArrayList<MTFaceFeature> features) {
    }
}
