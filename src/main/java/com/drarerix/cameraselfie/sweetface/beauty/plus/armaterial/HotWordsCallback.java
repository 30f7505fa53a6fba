/*
 * HTTP string callback for the hot-words request. It parses the JSON body into ArWordResponse and
 * posts its data to the view model's searchResults LiveData. postValue lets the callback publish
 * from any thread. A response without data, or a network error, posts null.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial;

import android.text.TextUtils;

import com.elrovio.camera.ardata.ArWordResponse;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.callback.StringCallback;
import com.renvozo.webview.utils.GsonHelper;

import java.util.List;
import java.util.Map;

class HotWordsCallback extends StringCallback {

    final ArSearchMaterialViewModel model;

    HotWordsCallback(ArSearchMaterialViewModel arSearchMaterialViewModel) {
        model = arSearchMaterialViewModel;
    }

    @Override
    public void onSuccess(int statusCode, Map<String, List<String>> headers, String responseString) {
        // Unlike the other failure paths, an empty body returns without posting anything, so
        // observers keep their previous value.
        if (TextUtils.isEmpty(responseString)) {
            return;
        }
        ArWordResponse response = GsonHelper.fromJson(responseString, ArWordResponse.class);
        if (response != null && response.getData() != null) {
            model.searchResults.postValue(response.getData());
        } else {
            model.searchResults.postValue(null);
        }
    }

    @Override
    public void onError(HttpRequest request, Exception e) {
        model.searchResults.postValue(null);
    }
}
