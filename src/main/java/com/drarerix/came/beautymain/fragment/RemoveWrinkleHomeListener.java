/*
 * Returns to the home screen: CLEAR_TOP with SINGLE_TOP reuses a home activity already in the
 * stack and removes the screens above it, then the current activity finishes.
 */
package com.drarerix.came.beautymain.fragment;

import android.content.Intent;
import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.ActivityHome;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * 返回主页的点击事件。
 *
 */
class RemoveWrinkleHomeListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.activity, ActivityHome.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        fragment.startActivity(intent);
        fragment.activity.finish();
    }

    RemoveWrinkleHomeListener(RemoveWrinkleFragment fragment) {
        this.fragment = fragment;
    }

    final RemoveWrinkleFragment fragment;
}
