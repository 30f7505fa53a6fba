/*
 * Click listener that calls the fragment's onUndo on every click, with no fast-click filter or
 * checks of its own.
 */
package com.drarerix.came.beautymain.fragment;

import android.view.View;

/**
 * 撤销的监听任务。
 *
 */
class RemoveWrinkleRetryListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        fragment.onUndo();
    }

    RemoveWrinkleRetryListener(RemoveWrinkleFragment fragment) {
        this.fragment = fragment;
    }

    final RemoveWrinkleFragment fragment;
}
