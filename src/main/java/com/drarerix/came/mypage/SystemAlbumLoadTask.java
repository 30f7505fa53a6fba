/*
 * Background job that queries the system image buckets and hands the result to the shared bucket
 * LiveData. It clears the owner's loading flag before checking for observers, so a dropped result
 * never blocks the next load.
 */
package com.drarerix.came.mypage;

import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.album.provider.BucketInfo;
import com.drarerix.came.album.provider.ImageQueries;
import com.drarerix.came.util.task.NamedTask;

import java.util.ArrayList;

class SystemAlbumLoadTask extends NamedTask {

    final SystemBucketInfoLiveData owner;

    SystemAlbumLoadTask(SystemBucketInfoLiveData owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void execute() {
        // The second argument to queryBuckets is passed as true.
        ArrayList<BucketInfo> data = ImageQueries.queryBuckets(BaseApplication.getApplication(), true);
        owner.loading = false;
        if (!owner.hasObservers()) {
            return;
        }

        // postValue lets this run on a worker thread. It still posts, not sets, when loadAlbums
        // runs the task inline.
        owner.postValue(data);
    }
}
