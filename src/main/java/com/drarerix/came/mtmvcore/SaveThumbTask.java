/*
 * AsyncTask that runs captureThumbnail on a background executor and then, on the UI thread, puts
 * the result in the thumbnail view. It leaves the view alone when the capture returned null or the
 * fragment is no longer added.
 */
package com.drarerix.came.mtmvcore;

import android.graphics.Bitmap;
import android.os.AsyncTask;

class SaveThumbTask extends AsyncTask<Void, Void, Bitmap> {
    final MTMVCoreFragment fragment;
    SaveThumbTask(MTMVCoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return fragment.captureThumbnail();
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (fragment.isAdded() && bitmap != null) {
            fragment.thumbView.setImageBitmap(bitmap);
        }
    }
}
