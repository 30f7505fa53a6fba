package com.elrovio.camera.ardata;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.drarerix.came.materialmanager.CameraArMaterialManager;
import com.drarerix.came.util.DebugSwitch;
import com.renvozo.library.h.app.AppUtils;
import com.renvozo.room.database.ArDatabaseFactory;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.ArMaterialGroup;
import com.renvozo.webview.utils.GsonHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the AR material list: execute() asks the material service for it, preload() reads the
 * list that ships in the assets. Either way the groups and the materials the app version supports
 * are stored for the camera.
 */
public class ArDataPreloader extends ArBaseTask<ArListResponse> {

    /** The list that ships with the app. */
    private static final String ASSET_LIST = "ar/ar_material_list.json";
    /** The service's path of the list, after the host. */
    private static final String LIST_PATH = "/ar/material/list.json";

    private final Context appContext;

    public ArDataPreloader(Context context) {
        super(context);
        this.appContext = context.getApplicationContext();
    }

    @Override
    protected String buildUrl(Context context) {
        return DebugSwitch.getHostPrefix(context) + LIST_PATH;
    }

    @NonNull
    @Override
    protected String getTaskKey() {
        return "RequestArListTask";
    }

    @Override
    protected void onSuccess(Context context, @Nullable ArListResponse data) {
        save(context, data);
    }

    /** Stores the list that ships with the app. */
    public void preload() {
        preload(appContext);
    }

    public static void preload(Context context) {
        try (InputStream in = context.getAssets().open(ASSET_LIST)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            save(context, GsonHelper.fromJson(out.toString("UTF-8"), ArListResponse.class));
        } catch (IOException e) {
            // no list in the assets: the service's list is the only one
        }
    }

    private static void save(Context context, @Nullable ArListResponse response) {
        if (response == null || response.getData() == null) {
            return;
        }
        int versionCode = AppUtils.getVersionCode();
        ArListResponse.ArListData data = response.getData();
        synchronized (ArMaterial.class) {
            if (data.getCategories() != null) {
                List<ArMaterialGroup> groups = new ArrayList<>();
                for (ArListResponse.ArCategory category : data.getCategories().values()) {
                    if (category != null && category.isAvailableForVersion(versionCode)) {
                        groups.add(category.toArMaterialGroup());
                    }
                }
                ArDatabaseFactory.saveAll(context, ArMaterialGroup.class, groups);
            }
            if (data.getArItems() != null) {
                List<ArMaterial> materials = new ArrayList<>();
                for (ArListResponse.ArItem item : data.getArItems().values()) {
                    if (item != null && item.isAvailableForVersion(versionCode)) {
                        materials.add(item.toArMaterial());
                    }
                }
                CameraArMaterialManager.getInstance().setMaterials(materials);
            }
        }
    }
}
