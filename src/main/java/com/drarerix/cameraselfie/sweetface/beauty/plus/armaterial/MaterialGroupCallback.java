/*
 * Handles the server response to an AR material search for one key. It records the outcome for
 * that key in statusMap and posts the whole map to the view model's requestStates. It then reports
 * a code through onSearchResult: 1 with the ids when the list is non-empty, 2 when it is empty,
 * and 3 for an empty body, an unparseable response or a network error. Every successful parse also
 * posts a one-entry map from key to a copy of the ids to searchResultIds. A network error is
 * stored as STATE_NO_NETWORK, other failures as STATE_FAILED.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial;

import android.text.TextUtils;

import com.elrovio.camera.ardata.ArIdListResponse;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.callback.StringCallback;
import com.renvozo.webview.utils.GsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MaterialGroupCallback extends StringCallback {

    final ArSearchMaterialViewModel model;
    /**
     * The same map instance is updated and reposted, so observers see the latest state of every
     * key written into it.
     */
    final Map statusMap;
    /**
     * The search key this request belongs to; it labels both the state entry and the posted id
     * map.
     */
    final String key;

    MaterialGroupCallback(ArSearchMaterialViewModel arSearchMaterialViewModel, Map map, String searchKey) {
        model = arSearchMaterialViewModel;
        statusMap = map;
        key = searchKey;
    }

    @Override
    public void onSuccess(int statusCode, Map<String, List<String>> headers, String responseString) {
        if (TextUtils.isEmpty(responseString)) {
            // On an empty body, onSearchResult runs before the failed state is posted; on the
            // other failure paths, the state comes first.
            model.onSearchResult(3, null);
            statusMap.put(key, ArSearchMaterialFragment.STATE_FAILED);
            model.getRequestStates().postValue(statusMap);
            return;
        }
        ArIdListResponse response = GsonHelper.fromJson(responseString, ArIdListResponse.class);
        if (response == null || response.getData() == null || response.getData().getList() == null) {
            statusMap.put(key, ArSearchMaterialFragment.STATE_FAILED);
            model.getRequestStates().postValue(statusMap);
            model.onSearchResult(3, null);
        } else {
            // materialList is reused and cleared, so every posted idMap gets its own copy of the
            // ids.
            if (model.materialList == null) {
                model.materialList = new ArrayList<>();
            }
            model.materialList.clear();
            model.materialList.addAll(response.getData().getList());

            Map<String, List<Integer>> idMap = new HashMap<>(1);
            idMap.put(key, new ArrayList<>(model.materialList));
            model.getSearchResultIds().postValue(idMap);

            // The id map is posted before this check, so an empty result still delivers an empty
            // list under the key.
            if (response.getData().getList().isEmpty()) {
                statusMap.put(key, ArSearchMaterialFragment.STATE_EMPTY);
                model.getRequestStates().postValue(statusMap);
                model.onSearchResult(2, null);
            } else {
                statusMap.put(key, ArSearchMaterialFragment.STATE_SUCCESS);
                model.getRequestStates().postValue(statusMap);
                // onSearchResult receives the shared materialList itself, not a copy; the next
                // successful response clears and refills it.
                model.onSearchResult(1, model.materialList);
            }

        }
    }

    @Override
    public void onError(HttpRequest request, Exception e) {
        // Only a transport error is recorded as no network; bad or empty responses count as
        // failed.
        statusMap.put(key, ArSearchMaterialFragment.STATE_NO_NETWORK);
        model.getRequestStates().postValue(statusMap);
        model.onSearchResult(3, null);
    }
}
