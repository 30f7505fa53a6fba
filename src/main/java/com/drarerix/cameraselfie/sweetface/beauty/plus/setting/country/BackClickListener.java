/*
 * Closes the country picker when the back button is tapped, by finishing the activity it was
 * given.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.country;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final ChooseCountryActivity activity;

    BackClickListener(ChooseCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
