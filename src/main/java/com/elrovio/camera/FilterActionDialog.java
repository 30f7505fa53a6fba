package com.elrovio.camera;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.renvozo.template.bean.FilterGroup;

/**
 * The paid filter group dialog as the editor's filter page opens it: the page hands the
 * subscription result back through onActivityResult, and hears the outcome through its unlock
 * listener.
 */
public class FilterActionDialog extends FilterSelectDialog {

    public FilterActionDialog(Activity activity, Fragment fragment, FilterGroup filterGroup, boolean saveMode) {
        super(activity, filterGroup);
        setSaveMode(saveMode);
    }

    @Override
    public FilterActionDialog setSource(String source) {
        super.setSource(source);
        return this;
    }

    public FilterActionDialog setOnUnlockListener(CameraStateHelper.CameraStateListener listener) {
        setListener(listener);
        return this;
    }
}
