/*
 * Static helpers for makeup entities: building render parameters keyed by makeup type, resolving
 * asset and on-disk paths, version and download checks, the built-in default list, merging a
 * reloaded list with a stored one, filtering by apply model, and summarising used material ids per
 * type. Internal entities live under the camera_makeup asset folder; all others live under the
 * app's camera makeup directory, with one subfolder per makeup id. Type 22 maps onto the five
 * types 5 to 9 that isEyeMakeupType accepts: it is split into separate parameters when built and
 * removed as a group.
 */
package com.elrovio.camera.makeup;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.elrovio.camera.param.MakeupParam;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.log.FileUtils;
import com.drarerix.came.util.StringUtils;
import com.drarerix.came.util.common.MathUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MakeupUtils {

    private static final String MAKEUP_DIR = "camera_makeup";
    private static final String CONFIG_FILE_NAME = "configuration.plist";
    private static MakeupEntity defaultMakeup;

    /**
     * Version-control kinds used by the two version checks, which also accept kind 4.
     */
    public static final int TYPE_NONE = 0,
                            TYPE_SINGLE = 1,
                            TYPE_MULTI = 2;

    /**
     *  根据美妆类型和MakeupEntity创建对应的MakeupParam
     */
    public static HashMap<Integer, MakeupParam> buildMakeupParams(int makeupType, MakeupEntity entity) {
        // Always a new map. Alpha is scaled from the entity's 0-100 value to 0-1, so 80 becomes
        // 0.8.
        HashMap<Integer, MakeupParam> params = new HashMap<>(16);
        if (entity.isInternal()) {
            // An internal type-22 entity becomes a single type-7 parameter, both as map key and in
            // the plist path. For example, id 3500001 gives
            // camera_makeup/3500001/ar/7/configuration.plist.
            if (makeupType == 22) {
                makeupType = 7;
            }
            MakeupParam item = new MakeupParam();
            item.setId(entity.getMakeupId());
            item.setMakeupType(makeupType);
            item.setAlpha(entity.getAlpha() / 100f);
            item.setPlistPath(MAKEUP_DIR + File.separator + entity.getMakeupId()
                    + "/ar/" + makeupType +
                    File.separator + CONFIG_FILE_NAME);
            params.put(makeupType, item);
        } else {
            // This branch decides on splitting by the entity's own type, not by makeupType. Non-22
            // entities get one parameter keyed by the passed makeupType.
            if (entity.getType() != 22) {
                MakeupParam item = new MakeupParam();
                item.setId(entity.getMakeupId());
                item.setMakeupType(makeupType);
                item.setAlpha(entity.getAlpha() / 100f);
                item.setPlistPath(getMakeupDir(entity) + "/ar/"
                        + makeupType + File.separator + CONFIG_FILE_NAME);
                params.put(makeupType, item);

            } else {
                String makeupPath = getMakeupDir(entity) + File.separator + "ar";
                // Each subfolder name under ar is parsed as an int that becomes both the map key
                // and the path segment, so folders 5 and 7 yield two parameters. A null or empty
                // listing yields an empty map.
                String[] subDirs = FileUtils.listFileNames(makeupPath);
                if (subDirs != null && subDirs.length > 0) {
                    for (int i = 0; i < subDirs.length; i++) {
                        int type = MathUtils.parseInt(subDirs[i]);
                        MakeupParam item = new MakeupParam();
                        item.setId(entity.getMakeupId());
                        item.setPlistPath(makeupPath + File.separator + type + File.separator + CONFIG_FILE_NAME);
                        item.setMakeupType(type);
                        item.setAlpha(entity.getAlpha() / 100f);
                        params.put(type, item);
                    }
                }
            }
        }

        return params;
    }

    /**
     * 获取对应的妆容目录路径
     */
    public static String getMakeupDir(MakeupEntity entity){
        // Shares its base with getZipPath: for id 42 the folder is <dir>/42 and the archive is
        // <dir>/42.zip.
        return AppPaths.getCameraMakeupDirPath(BaseApplication.getApplication())
                + File.separator + entity.getMakeupId();
    }

    /**
     * 获取妆容压缩包地址
     */
    public static String getZipPath(MakeupEntity entity){
        return AppPaths.getCameraMakeupDirPath(BaseApplication.getApplication())
                + File.separator + entity.getMakeupId() + ".zip";
    }

    public static String getThumbPath(@NonNull MakeupEntity entity) {
        if (entity.isInternal()) {
            return "file:///android_asset/" + MAKEUP_DIR +
                    File.separator + entity.getMakeupId() + "/thumb_" + entity.getMakeupId()
                    + ".jpg";
        } else {
            return entity.getIcon();
        }
    }

    public static boolean needsDownload(MakeupEntity item) {
        // isPlainMakeup differs from this only in requiring isIgnored to be false, so no entity
        // satisfies both.
        return item != null && item.isIgnored() && !item.isDownloaded() && !item.isInternal();
    }

    /**
     *  是否符合指定安装版本号
     */
    public static boolean isSupportedVersion(int type, String targetVersion) {
        int version = MathUtils.parseInt(targetVersion, 0);
        // For kind 4 the two checks split at the limit: isSupportedVersion holds up to and
        // including it, isUnsupportedVersion above it. TYPE_MULTI can only be supported and
        // TYPE_SINGLE only unsupported. TYPE_NONE and any other kind are neither.
        return (((type == TYPE_MULTI) || (type == 4)) &&//支持这两种类型
                (version <= 70190));
    }

    public static boolean isUnsupportedVersion(int type, String targetVersion) {
        int version = MathUtils.parseInt(targetVersion, 0);
        return (((type == TYPE_SINGLE) || (type == 4)) && //支持这两种类型
                (version > 70190));
    }

    public static MakeupEntity getDefault() {
        // Lazily creates one shared entity with argument 0. Every caller gets the same instance,
        // so a change to it is visible to all callers.
        if (defaultMakeup == null) {
            defaultMakeup = new MakeupEntity(0);
        }
        return defaultMakeup;
    }

    public static void removeMakeupParam(HashMap<Integer, MakeupParam> makeupParamMap, int makeupType) {
        if (makeupParamMap == null) {
            return;
        }
        // Type 22 clears types 5 to 9 instead of key 22, matching how buildMakeupParams splits it.
        // Every other type removes its own key.
        if (makeupType == 22) {
            makeupParamMap.remove(5);
            makeupParamMap.remove(9);
            makeupParamMap.remove(8);
            makeupParamMap.remove(7);
            makeupParamMap.remove(6);
        } else {
            makeupParamMap.remove(makeupType);
        }
    }

    /**
     * Fixes which types buildMakeupIdSummary reports and in what order; types outside this array
     * are never summarised.
     */
    public static final int[] MAKEUP_TYPES = new int[]{3, 4, 22, 10, 14};

    public static String getTypeName(int makeupType) {
        switch (makeupType) {
            case 3://口红
                return "口红";
            case 4://眉毛
                return "眉毛";
            case 10://腮红
                return "腮红";
            case 22://眼影
                return "眼妆";
            case 14://染发
                return "染发";
            default:
                // Unknown types fall back to the type-3 name; getMaterialIdLabel falls back the
                // same way.
                return "口红";
        }
    }

    public static String getMaterialIdLabel(int makeupType) {
        switch (makeupType) {
            case 3://口红
                return "口红素材ID";
            case 4://眉毛
                return "眉毛素材ID";
            case 10://腮红
                return "腮红素材ID";
            case 22://眼影
                return "眼妆素材ID";
            case 14://染发
                return "染发素材ID";
            default:
                return "口红素材ID";
        }
    }

    public static SparseArray<List<MakeupEntity>> filterByType(SparseArray<List<MakeupEntity>> makeups, int type) {
        if (makeups == null) {
            return null;
        }
        SparseArray<List<MakeupEntity>> result = new SparseArray<>();

        // Copies each list and drops entities whose apply model is neither the requested type nor
        // 0, so apply model 0 survives every filter. Null lists are skipped, and the input array
        // and its lists are not modified. Removal runs from the end so that earlier indices stay
        // valid.
        for (int i = makeups.size() - 1; i >= 0; i--) {
            List<MakeupEntity> oldList = makeups.valueAt(i);
            if (oldList != null) {
                List<MakeupEntity> newList = new ArrayList<>(oldList);
                for (int j = newList.size() - 1; j >= 0; j--) {
                    if (newList.get(j).getApplyModel() != type && newList.get(j).getApplyModel() != 0)
                        newList.remove(j);
                }
                result.put(makeups.keyAt(i), newList);
            }
        }

        return result;
    }

    /**
     * 执行数据整合：完成数据合并
     */
    public static List<MakeupEntity> mergeMakeupList(List<MakeupEntity> oldList, List<MakeupEntity> newList) {
        // Both inputs are changed in place. Taken or matched entries leave newList, and replaced
        // entries leave oldList. Afterwards newList holds only non-internal entries that were
        // neither found in oldList nor downloaded. If either list is null, the result is empty.
        List<MakeupEntity> targetList = new ArrayList<>();
        if (oldList == null || newList == null) {
            return targetList;
        }
        for (int i = newList.size() - 1; i > -1; i--) {
            MakeupEntity item = newList.get(i);
            // Internal entries are always taken. A matching old entry is also dropped below, so
            // the final loop does not append it again.
            if (item.isInternal()) {
                targetList.add(item);
                newList.remove(i);
            }
            int index = oldList.indexOf(item);
            if (index > -1) {
                MakeupEntity old = oldList.get(index);
                // Internal or same content: the new entry wins. Different content but the same
                // file: the old entry is kept with the new downloaded flag and alpha. Different
                // file: nothing is added here, and the old entry, still in oldList, is appended by
                // the final loop.
                if (item.isInternal() || item.contentEquals(old)) {
                    oldList.remove(old);
                    if (!item.isInternal()) {
                        targetList.add(item);
                    }
                } else if (StringUtils.equalsNullSafe(item.getFile(), old.getFile())) {
                    old.setDownloaded(item.isDownloaded());
                    old.setAlpha(item.getAlpha());
                    targetList.add(old);
                }
                if (!item.isInternal()) {
                    newList.remove(i);
                }
            } else if (item.isDownloaded()) {
                targetList.add(item);
                newList.remove(i);
            }
        }

        //旧数据中存在新数据中没有的数据也需要保留
        for (MakeupEntity oldItem : oldList) {
            // Result order: entries taken from newList, in reverse of their newList order, then
            // the remaining old entries in their own order. indexOf uses the entity's equals.
            if (targetList.indexOf(oldItem) < 0) {
                targetList.add(oldItem);
            }
        }

        return targetList;
    }

    public static void resetToDefaultPosition(@NonNull List<MakeupEntity> expandItem) {
        for (MakeupEntity item : expandItem) {
            item.setAlpha(item.getDefaultAlpha());
        }
    }

    //默认妆容列表
    public static List<MakeupEntity> getDefaultMakeups() {
        // Builds new entities on every call, so callers may modify the list and its items.
        List<MakeupEntity> list = new ArrayList<>();
        list.add(new MakeupEntity(3100001, 3, 80, true, "RD01", 2));
        list.add(new MakeupEntity(3100002, 3, 30, true, "PK01", 1));

        list.add(new MakeupEntity(3200001, 4, 70, true, "BR01", 2));
        list.add(new MakeupEntity(3200002, 4, 70, true, "BL01", 1));

        list.add(new MakeupEntity(3300005, 10, 20, true, "OR00", 1));
        list.add(new MakeupEntity(3300002, 10, 50, true, "OR01", 2));
        list.add(new MakeupEntity(3300004, 10, 50, true, "PL01", 3));

        list.add(new MakeupEntity(3400001, 14, 80, true, "BR01", 1));
        list.add(new MakeupEntity(3400004, 14, 80, true, "BL01", 2));

        list.add(new MakeupEntity(3500001, 22, 80, true, "PL01", 1));
        list.add(new MakeupEntity(3500002, 22, 50, true, "BR01", 2));

        return list;
    }

    public static boolean isPlainMakeup(MakeupEntity makeup) {
        return makeup != null && !makeup.isDownloaded() && !makeup.isInternal() && !makeup.isIgnored();
    }

    public static boolean isEyeMakeupType(int makeupType) {
        return  5 == makeupType ||
                9 == makeupType ||
                8 == makeupType ||
                7 == makeupType ||
                6 == makeupType;
    }

    public static Map<String, String> buildMakeupIdSummary(SparseArray<SparseArray<MakeupEntity>> cameraMakeupMap) {
        if (cameraMakeupMap == null) {
            return null;
        }
        // Inner arrays are keyed by makeup type. Each type in MAKEUP_TYPES gets a comma-joined,
        // ascending list of its distinct ids, or the unused placeholder when it has none; for
        // example, ids 3100002 and 3100001 under type 3 give 3100001,3100002. A null outer array
        // returns null, null inner arrays are skipped, and a null entity adds no id.
        Map<String, String> map = new HashMap<>(8);
        SparseArray<List<Integer>> data = new SparseArray<>();
        for (int i = 0; i < cameraMakeupMap.size(); i++) {
            SparseArray<MakeupEntity> items = cameraMakeupMap.valueAt(i);
            if (items == null) {
                continue;
            }
            for (int j = 0; j < items.size(); j++) {
                //根据妆容类型进行分组
                List<Integer> ids = data.get(items.keyAt(j));
                if (ids == null) {
                    ids = new LinkedList<>();
                    data.put(items.keyAt(j), ids);
                }
                if (items.valueAt(j) != null) {
                    int id = items.valueAt(j).getMakeupId();
                    //如果妆容不为空，则将id记录下来
                    if (!ids.contains(id)){
                        ids.add(id);
                    }
                }
            }
        }
        for (int type : MAKEUP_TYPES) {
            List<Integer> ids = data.get(type);
            //拼接成字符串
            if (ids == null || ids.isEmpty()) {
                map.put(MakeupUtils.getMaterialIdLabel(type), "未使用");
            } else {
                // Ascending numeric order. equals handles ties because == on Integer objects
                // compares references.
                Collections.sort(ids, (o1, o2) -> {
                    if (o1.equals(o2)) {
                        return 0;
                    }
                    return o1 < o2 ? -1 : 1;
                });
                StringBuilder builder = new StringBuilder();
                for(int i = 0;i<ids.size();i++) {
                    builder.append(ids.get(i));
                    if (i != ids.size() - 1) {
                        builder.append(",");
                    }
                }
                map.put(MakeupUtils.getMaterialIdLabel(type), builder.toString());
            }
        }
        return map;
    }
}
