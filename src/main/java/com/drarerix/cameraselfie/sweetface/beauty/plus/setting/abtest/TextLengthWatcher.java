/*
 * Text watcher that ties the visibility of the activity's btnUseAb view to the length of the
 * entered text; only onTextChanged acts, and the other two callbacks do nothing.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class TextLengthWatcher implements TextWatcher {
    final ABTestActivitySetting activity;

    TextLengthWatcher(ABTestActivitySetting activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    // Shows the confirm view only once exactly four characters are entered
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 4) {
            this.activity.btnUseAb.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE also frees the view's space in the layout, so three or
            // five characters both hide it.
            this.activity.btnUseAb.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable edittable) {
    }
}
