package com.drarerix.came.materialmanager;

/**
 * The AR material settings a material dialog holds on to; the stored values themselves are in
 * app.beauty.pref.ArMaterialConfig.
 */
public class MaterialConfig {

    private static final MaterialConfig INSTANCE = new MaterialConfig();

    public static MaterialConfig getInstance() {
        return INSTANCE;
    }
}
