/*
 * Callback that receives a detection result together with the region it covers; the region
 * parameter is marked nullable, so implementations must accept a null RectF.
 */
package com.renvozo.library.callback;

import android.graphics.RectF;
import android.support.annotation.Nullable;

import com.renvozo.library.gl.engine.DetectResult;
import com.renvozo.library.gl.engine.annotation.CallbackMarker;

public interface ResultListener {
    /**
     * 算法实时检测结果的回调接口。
     * @param result 存有算法实时检测结果的类。
     * @param  rectF 检测区域。
     */
    @CallbackMarker
    public void onResult( DetectResult result
            , @Nullable  RectF rectF
    );
}
