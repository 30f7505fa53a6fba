/*
 * Forwards each checked-state change of a compound button to ActivityAlbum.toggleBucketSelector,
 * passing true when checked and false when unchecked.
 */
package com.drarerix.came.album;

import android.widget.CompoundButton;

class AlbumCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ActivityAlbum albumActivity;

    AlbumCheckedChangeListener(ActivityAlbum album) {
        albumActivity = album;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        albumActivity.toggleBucketSelector(isChecked);
    }
}
