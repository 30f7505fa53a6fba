package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.elrovio.camera.ardata.ArWordResponse;
import com.renvozo.grace.http.HttpClientManager;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.library.device.DeviceUtils;
import com.renvozo.template.bean.ArMaterial;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.task.NamedTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.adapter.SpaceItemDecoration;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.BaseVm;

import app.imagecache.ArMaterialManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State of the AR material search: the material ids found for each search text, the request state
 * of each text, the hot words, and the list events the search panel shows. The search runs over
 * the stored AR materials by name; the hot words come from the API host.
 */
public class ArSearchMaterialViewModel extends BaseVm {

    /** The hot words' path on the API host. */
    private static final String HOT_WORDS_PATH = "/ar/search/hot_words.json";

    List<Integer> materialList;
    final MutableLiveData<ArWordResponse.ArWordData> searchResults = new MutableLiveData<>();
    private final MutableLiveData<Map<String, List<Integer>>> searchResultIds = new MutableLiveData<>();
    private final MutableLiveData<Map<String, Integer>> requestStates = new MutableLiveData<>();
    private final MutableLiveData<Boolean> refreshEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadErrorEvent = new MutableLiveData<>();
    private final MutableLiveData<Integer> itemChangedEvent = new MutableLiveData<>();
    private final MutableLiveData<ArMaterial> selectedMaterial = new MutableLiveData<>();
    private final Map<String, Integer> stateMap = new HashMap<>();
    private ArLoadListener loadListener;
    private RecyclerView.ItemDecoration itemDecoration;

    public ArSearchMaterialViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Map<String, List<Integer>>> getSearchResultIds() {
        return searchResultIds;
    }

    public MutableLiveData<Map<String, Integer>> getRequestStates() {
        return requestStates;
    }

    public MutableLiveData<ArWordResponse.ArWordData> getHotWordResponse() {
        return searchResults;
    }

    public MutableLiveData<Boolean> getRefreshEvent() {
        return refreshEvent;
    }

    public MutableLiveData<Boolean> getLoadErrorEvent() {
        return loadErrorEvent;
    }

    public MutableLiveData<Integer> getItemChangedEvent() {
        return itemChangedEvent;
    }

    public MutableLiveData<ArMaterial> getSelectedMaterial() {
        return selectedMaterial;
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        if (itemDecoration == null) {
            int space = DeviceUtils.dpToPxInt(4f);
            itemDecoration = new SpaceItemDecoration(space, space);
        }
        return itemDecoration;
    }

    public void setLoadListener(ArLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /** Asks the API host for the hot words; HotWordsCallback posts them to searchResults. */
    public void requestHotWords() {
        HttpRequest request = new HttpRequest("GET", DebugSwitch.getApiHost(getApplication()) + HOT_WORDS_PATH);
        HttpClientManager.getInstance().enqueue(request, new HotWordsCallback(this));
    }

    /**
     * Looks the text up among the stored materials on a worker; the ids are posted before the
     * state, as the panel reads the materials when the state arrives.
     */
    public void search(final String keyword) {
        TaskRunner.execute(new NamedTask("arMaterialSearch") {
            @Override
            public void execute() {
                List<ArMaterial> materials = ArMaterialManager.getInstance(getApplication()).getMaterialsByName(keyword);
                List<Integer> ids = new ArrayList<>();
                if (materials != null) {
                    for (ArMaterial material : materials) {
                        ids.add(material.getNumber());
                    }
                }
                materialList = ids;
                Map<String, List<Integer>> idMap = new HashMap<>(1);
                idMap.put(keyword, ids);
                searchResultIds.postValue(idMap);
                if (ids.isEmpty()) {
                    stateMap.put(keyword, ArSearchMaterialFragment.STATE_EMPTY);
                    requestStates.postValue(stateMap);
                    onSearchResult(2, null);
                } else {
                    stateMap.put(keyword, ArSearchMaterialFragment.STATE_SUCCESS);
                    requestStates.postValue(stateMap);
                    onSearchResult(1, ids);
                }
            }
        });
    }

    /**
     * 1: ids found, 2: nothing found, 3: the request failed.
     */
    void onSearchResult(int result, List<Integer> ids) {
        if (loadListener == null) {
            return;
        }
        if (result == 1) {
            loadListener.showItems(ids);
        } else if (result == 2) {
            loadListener.onRetry();
        } else {
            loadListener.hideLoading();
        }
    }
}
