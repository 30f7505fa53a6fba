/*
 * Reads a JSON array from an app asset as text and parses it with Gson into FilterConfigEntity
 * objects, using FilterConfigListToken so the elements get the entity type.
 */
package com.drarerix.came.mtmvcore;

import com.google.gson.Gson;
import com.renvozo.library.application.BaseApplication;

import common.util.io.asset.AssetReader;

import java.util.ArrayList;

public class FilterConfigLoader {

    public static ArrayList<FilterConfigEntity> loadFilterConfigs(String assetPath) {
        Gson gson = new Gson();
        ArrayList<FilterConfigEntity> filterConfigList = (ArrayList<FilterConfigEntity>) gson.fromJson(AssetReader.readAssetString(BaseApplication.getApplication(), assetPath), new FilterConfigListToken().getType());

        return filterConfigList;
    }

}
