/*
 * Holds a sparse map from integer parameter keys to float values and carries it through a Parcel.
 * The map is created by putParam with capacity 12 on its first call, so a fresh instance has a
 * null map, and isEmpty, getSize and getParam all treat null as empty. writeToParcel and the
 * Parcel constructor each use the same single SparseArray slot, so the two must stay in step.
 */
package com.elrovio.camera.param;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.renvozo.mtlab.arkernelinterface.core.ParamControl.ARKernelParamType;

public final class FaceLiftParams implements Parcelable {
    private SparseArray<Float> params;

    public FaceLiftParams() {
    }

    public SparseArray<Float> getParams() {
        return params;
    }

    public boolean isEmpty() {
        return this.params == null || this.params.size() == 0;
    }

    public int getSize() {
        return params == null ? 0 : params.size();
    }

    public static final Creator<FaceLiftParams> CREATOR = new FaceLiftParamsCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSparseArray(params);
    }

    public FaceLiftParams(Parcel in) {
        // Reads back the one sparse array written by writeToParcel, using the class loader of the
        // kernel param-type class to resolve its values.
        params = in.readSparseArray(ARKernelParamType.ParamFlagEnum.class.getClassLoader());
    }

    public void setParams(SparseArray<Float> params) {
        this.params = params;
    }

    public void putParam(int type, float value) {
        if (params == null) {
            params = new SparseArray<>(12);
        }
        params.put(type, value);
    }

    public Float getParam(int type) {
        // Gives null both when no map exists yet and when the key is absent.
        return params != null ? params.get(type) : null;
    }
}
