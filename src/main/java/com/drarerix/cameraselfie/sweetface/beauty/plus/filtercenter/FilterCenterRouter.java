/*
 * Sends the user back to an entry screen chosen by entranceFrom, carrying a WebEntity under
 * "KEY_WEB_ENTITY". navigateToTheme builds that entity from a theme id and an effect id.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter;

import android.app.Activity;
import android.content.Intent;

import com.elrovio.camera.ActivityCamera;
import com.drarerix.came.beautymain.activity.MainActivityBeauty;
import com.drarerix.came.mypage.MyPageActivityAlbum;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebEntity;

public class FilterCenterRouter {
    public static void navigate(Activity context, int entranceFrom, WebEntity webEntity) {
        Intent intent = new Intent();
        switch (entranceFrom) {
            case 5:
                intent.setClass(context, MyPageActivityAlbum.class);
                break;
            case 3:
                intent.setClass(context, MainActivityBeauty.class);
                break;
            // Any other entranceFrom opens the camera and marks the entity with mode "filter", so
            // webEntity must not be null here.
            default:
                intent.setClass(context, ActivityCamera.class);
                webEntity.setMode("filter");
                break;
        }
        intent.putExtra("KEY_WEB_ENTITY", webEntity);
        // CLEAR_TOP together with SINGLE_TOP reuses an existing instance of the target in the task
        // and closes the activities above it, instead of stacking a new copy.
        intent.setFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 携带主题和素材跳转到入口页面
     *
     * @param context         当前页面
     * @param entranceFrom    入口跳转
     * @param currentThemeId  哪个主题
     * @param currentEffectId 哪个素材
     */
    public static void navigateToTheme(Activity context, int entranceFrom, int currentThemeId,
                                       int currentEffectId) {
        WebEntity webEntity = new WebEntity();
        // The ids travel as strings, e.g. theme 12 and effect 7 become "12" and "7".
        webEntity.setTheme(currentThemeId + "");
        webEntity.setItem(currentEffectId + "");
        navigate(context, entranceFrom, webEntity);
    }
}
