/*
 * Static helpers that decide whether an AR material is an IP material and map two specific
 * material ids to key and name strings. isIpMaterialId resolves an id through ArMaterialManager
 * and passes the result to isIpMaterial, which looks up the material's group number through
 * isIpGroup.
 */
package com.elrovio.camera;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.ArMaterialGroup;
import com.drarerix.came.materialmanager.CameraArMaterialManager;

import app.imagecache.ArMaterialManager;

/**
 * IP checks look up the material's group in CameraArMaterialManager; a missing group counts as not IP.
 */
public class ArMaterialHelper {
    public static boolean isIpMaterial(ArMaterial material){
        // A null material is not IP and causes no group lookup.
        if(material==null){
            return false;
        }
        int groupId=material.getGroupNumber();
        return isIpGroup(groupId);
    }

    public static boolean isIpGroup(int groupId){
        ArMaterialGroup arMaterialGroup= CameraArMaterialManager.getInstance().getGroup(groupId);
        // Any isIp value other than 1 counts as not IP.
        return arMaterialGroup!=null&&arMaterialGroup.getIsIp()==1;
    }
    //根据materialID判断是否是ip贴纸
    public static boolean isIpMaterialId(int id){
        // The material comes from ArMaterialManager, while its group comes from
        // CameraArMaterialManager; if getMaterial returns null, the result is false.
        ArMaterial arMaterial = ArMaterialManager.getInstance(BaseApplication.getApplication()).getMaterial(id);
        return isIpMaterial(arMaterial);
    }

    /**
     * This method, getPurchaseKey and getBrandName recognise the same two ids, 510026 and 510028;
     * every other id returns an empty string.
     */
    public static String getIncentiveVideoKey(int materialId) {
        switch (materialId) {
            case 510026:
                return "sanrio_IncentiveVideo";
            case 510028:
                return "astroboy_IncentiveVideo";
            default:
                return "";
        }
    }

    public static String getPurchaseKey(int id) {
        switch (id) {
            case 510026:
                return "sanrio_purchase";
            case 510028:
                return "astroboy_purchase";
            default:
                return "";
        }
    }

    public static String getBrandName(int id){
        switch (id) {
            case 510026:
                return "sanrio";
            case 510028:
                return "astroboy";
            default:
                return "";
        }
    }
}
