package com.drarerix.came.mypage.makeup;

import android.graphics.Bitmap;

import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.param.MakeupParam;

import java.util.HashMap;

/**
 * What the makeup render passes of one photo apply: the makeup per part, the hair mask, and
 * whether the filter and the makeup passes run.
 */
public class MakeupRenderConfig {

    private final SelfiePhotoData photoData;
    private HashMap<Integer, MakeupParam> makeupParams;
    private Bitmap hairMask;
    private boolean needFilter = true;
    private boolean needMakeup = true;

    public MakeupRenderConfig(SelfiePhotoData photoData) {
        this.photoData = photoData;
    }

    public void setMakeupParams(HashMap<Integer, MakeupParam> makeupParams) {
        this.makeupParams = makeupParams;
    }

    public void setHairMask(Bitmap hairMask) {
        this.hairMask = hairMask;
    }

    public void setNeedFilter(boolean needFilter) {
        this.needFilter = needFilter;
    }

    public void setNeedMakeup(boolean needMakeup) {
        this.needMakeup = needMakeup;
    }
}
