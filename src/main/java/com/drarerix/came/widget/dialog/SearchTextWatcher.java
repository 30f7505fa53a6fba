package com.drarerix.came.widget.dialog;

/**
 * Made by RewardDialog's constructor and not kept; the dialog calls nothing on it.
 */
class SearchTextWatcher {
    final RewardDialog dialog;

    SearchTextWatcher(RewardDialog dialog) {
        this.dialog = dialog;
    }
}
