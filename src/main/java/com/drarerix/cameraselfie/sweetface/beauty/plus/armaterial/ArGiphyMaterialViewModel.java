package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.core.models.enums.MediaType;
import com.giphy.sdk.core.network.api.GPHApi;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.cameraselfie.sweetface.beauty.plus.GiphyHelper;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.BaseVm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GIPHY sticker search for the AR search panel: results per keyword, request states and paging.
 * The searches go through the GIPHY client of GiphyHelper; without one every request fails.
 */
public class ArGiphyMaterialViewModel extends BaseVm {

    public interface GiphyViewModelListener {
        void onDataLoaded(Map<String, List<Media>> mediaMap);

        void onDataAppended(List<Media> mediaList);

        void onLoadError();

        void onLoadStart();

        void onLoadFinished(boolean empty);
    }

    private static final String TAG = "ArGiphyMaterialViewModel";
    private static final int PAGE_SIZE = 24;

    private final MutableLiveData<Map<String, List<Media>>> giphyResults = new MutableLiveData<>();
    private final MutableLiveData<Map<String, Integer>> giphyRequestStates = new MutableLiveData<>();
    private final Map<String, Integer> stateMap = new HashMap<>();
    private GiphyViewModelListener listener;
    private boolean searchEnabled;
    private boolean hasPendingSearch;
    String keyword;

    public ArGiphyMaterialViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Map<String, List<Media>>> getGiphyResults() {
        return giphyResults;
    }

    public MutableLiveData<Map<String, Integer>> getGiphyRequestStates() {
        return giphyRequestStates;
    }

    public void setListener(GiphyViewModelListener listener) {
        this.listener = listener;
    }

    public void setSearchEnabled(boolean searchEnabled) {
        this.searchEnabled = searchEnabled;
    }

    public void setHasPendingSearch(boolean hasPendingSearch) {
        this.hasPendingSearch = hasPendingSearch;
    }

    /** Searching is on and no search waits to be resumed. */
    public boolean isActive() {
        return searchEnabled && !hasPendingSearch;
    }

    /** First page of results for the keyword (pages count from 1). */
    public void search(int page, String keyword) {
        this.keyword = keyword;
        if (!searchEnabled) {
            return;
        }
        if (listener != null) {
            listener.onLoadStart();
        }
        request(keyword, page - 1, true);
    }

    /** Next page (offset counts the pages loaded after the first one, which search loads). */
    public void loadMore(int offset, String keyword) {
        this.keyword = keyword;
        request(keyword, offset + 1, false);
    }

    private void request(final String keyword, int pageIndex, final boolean firstPage) {
        GPHApi client = GiphyHelper.getInstance().getClient();
        if (client == null) {
            // No client before init: the request fails.
            onResult(keyword, null, firstPage);
            return;
        }
        client.search(keyword, MediaType.sticker, PAGE_SIZE, pageIndex * PAGE_SIZE, null, null,
                (response, error) -> onResult(keyword, error == null && response != null ? response.getData() : null, firstPage));
    }

    private void onResult(String keyword, List<Media> medias, boolean firstPage) {
        stateMap.put(keyword, medias == null ? ArSearchMaterialFragment.STATE_FAILED
                : medias.isEmpty() ? ArSearchMaterialFragment.STATE_EMPTY : ArSearchMaterialFragment.STATE_SUCCESS);
        giphyRequestStates.postValue(stateMap);
        if (medias == null) {
            if (listener != null) {
                listener.onLoadError();
            }
            return;
        }
        Map<String, List<Media>> result = new HashMap<>(1);
        result.put(keyword, medias);
        if (firstPage) {
            giphyResults.postValue(result);
        } else if (listener != null) {
            listener.onDataLoaded(result);
        }
        if (listener != null) {
            // Empty means the keyword found nothing; an empty later page only ends the paging.
            listener.onLoadFinished(firstPage && medias.isEmpty());
        }
    }

    /** A picked sticker, reported with whether it was used. */
    public void searchHotWord(boolean sent, String mediaId) {
        TaskRunner.execute(new ArGiphyLogTask(this, "arGiphyLog"));
    }

    /** A sticker that was shown for the keyword. */
    public void searchSuggestion(String keyword, String mediaId) {
        Debug.b(TAG, "shown " + mediaId + " for " + keyword);
    }

    void doLog(String format, String keyword) {
        Debug.b(TAG, format + keyword);
    }
}
