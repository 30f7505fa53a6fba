package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.group;

import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArMaterialPanel;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BaseFragment;
import com.elrovio.camera.ActivityCamera;

/**
 * The AR material panels of the camera (material groups, DIY materials): their listener, the
 * group and material picked, the picture ratio they lay out for, and closing.
 */
public abstract class BaseArGroupFragment extends BaseFragment {
    protected ArMaterialPanel materialListener;
    protected int selectedGroupNumber;
    protected int selectedMaterialNumber = -1;
    protected int pictureRatio;
    protected String enterSource;

    public void setMaterialListener(ArMaterialPanel materialListener) {
        this.materialListener = materialListener;
    }

    public int getSelectedGroupNumber() {
        return selectedGroupNumber;
    }

    public int getSelectedMaterialNumber() {
        return selectedMaterialNumber;
    }

    /** Where the panel was opened from, for the statistics. */
    public void setEnterSource(String enterSource) {
        this.enterSource = enterSource;
    }

    public void setPictureRatio(int pictureRatio) {
        this.pictureRatio = pictureRatio;
    }

    public void selectTab(int groupNumber) {
        selectedGroupNumber = groupNumber;
        refresh();
    }

    public void selectMaterial(int materialNumber) {
        selectedMaterialNumber = materialNumber;
        refresh();
    }

    public void clearSelection() {
        selectMaterial(-1);
    }

    /** Hides the panel, and the camera closes it as its AR button does; with notify the listener hears about it. */
    public void close(boolean notify) {
        if (isAdded() && !isHidden()) {
            getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
            if (getActivity() instanceof ActivityCamera) {
                ((ActivityCamera) getActivity()).closeArPanel();
            }
        }
        if (notify && materialListener != null) {
            materialListener.dismiss();
        }
    }

    public abstract void refresh();
}
