/*
 * Turns the contract image view's touch start and end into BeautyEvent posts on the view model's
 * event LiveData, both with type 1, using action 4 for the start and action 5 for the end.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.fragment;

import com.elrovio.camera.widget.CameraContractImageView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.data.BeautyEvent;

class BeautyFaceContractListener implements CameraContractImageView.ContractTouchListener {
    final BeautyFaceFragment fragment;

    BeautyFaceContractListener(BeautyFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onContractStart() {
        this.fragment.viewModel.getEventLiveData().postValue(new BeautyEvent().setType(1).setAction(4));
    }

    @Override
    public void onContractEnd() {
        this.fragment.viewModel.getEventLiveData().postValue(new BeautyEvent().setType(1).setAction(5));
    }
}
