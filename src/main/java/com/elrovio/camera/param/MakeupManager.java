/*
 * Keeps a process-wide record of the item chosen for each makeup type and the render parameters
 * built for those items, in two concurrent maps keyed by type, plus an active flag. selectMakeup
 * is the main path: it rejects hair/background conflicts, builds parameters from the item's
 * material folder on disk, toggles off a repeated choice, and otherwise clears conflicting
 * selections and stores the new ones. Material folders are read as <material dir>/ar/<type
 * number>/configuration.plist. getAllParams hands the stored parameters out, optionally with a
 * default skin parameter.
 */
package com.elrovio.camera.param;

import android.app.Application;
import android.content.Context;

import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.util.MakeupParamConverter;
import com.drarerix.came.util.common.MathUtils;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.MaterialPathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class MakeupManager {
    /**
     * Volatile so that the double-checked lazy creation in getInstance publishes a fully built
     * instance.
     */
    private static volatile MakeupManager instance;
    /**
     * Built parameters keyed by makeup type; one selection, such as a type 21 set, can fill
     * several keys.
     */
    private ConcurrentHashMap<Integer, MakeupParam> paramMap = new ConcurrentHashMap<>();
    /**
     * Recomputed from selectedIds through hasAnySelected after every change made by selectMakeup.
     */
    private AtomicBoolean active = new AtomicBoolean(false);
    /**
     * When set, type 14 is reported as enabled regardless of selections, which in turn blocks
     * selecting type 13.
     */
    private boolean forceEnabled = false;
    /**
     * Selected item id for each makeup type.
     */
    private ConcurrentHashMap<Integer, Integer> selectedIds = new ConcurrentHashMap<>();

    private MakeupManager() {}

    public static MakeupManager getInstance() {
        if (instance == null) {
            synchronized (MakeupManager.class) {
                if (instance == null) {
                    instance = new MakeupManager();
                }
            }
        }
        return instance;
    }

    public void clearAll() {
        selectedIds.clear();
        paramMap.clear();
        active.set(false);
    }

    /**
     * Returns true only when a new item was applied. It returns false on a blocked type, on an
     * item whose parameters come out empty, or when the same id is chosen again, which deselects
     * it. Example: calling selectMakeup(3, 7) twice first stores type 3 with id 7, then removes
     * both the id and its parameter.
     */
    public boolean selectMakeup(int type, int id) {
        if (isHairOrBackgroundBlocked(type)) {
            ToastUtils.show(BaseApplication.getApplication(), R.string.no_support_hair_and_background);
            return false;
        }

        HashMap<Integer, MakeupParam> builtParams = buildParams(BaseApplication.getApplication(), type, id);
        if (builtParams == null || builtParams.isEmpty()) {
            return false;
        }

        // Removing first clears the type both for the toggle-off case and before a different id is
        // stored.
        Integer currentId = selectedIds.remove(type);
        if (currentId != null && currentId == id) {
            // Drops a built key's parameter only if that key has no positive selected id left, so
            // parameters still owned by their own selection survive the toggle-off.
            for (Integer key : builtParams.keySet()) {
                Integer rest = selectedIds.get(key);
                if (rest == null || rest <= 0) {
                    paramMap.remove(key);
                }
            }
            active.set(hasAnySelected());
            return false;
        }

        // Order matters: a type 21 set first wipes everything except type 12, and a type 2 set
        // clears types 3 to 11. The new id and parameters are stored only afterwards, so they are
        // not cleared with the rest.
        resetExceptType(type);
        removeRelatedTypes(type);
        selectedIds.put(type, id);
        paramMap.putAll(builtParams);
        active.set(hasAnySelected());
        return true;
    }

    /**
     * Only the parameter goes; the selected id and the active flag are left unchanged.
     */
    public void removeParam(int type) {
        if (paramMap != null) {
            paramMap.remove(type);
        }
    }

    /**
     * Stored parameters are added after the default skin, so a stored type 12 entry replaces it;
     * each call returns a new HashMap.
     */
    public HashMap<Integer, MakeupParam> getAllParams(Context context, boolean includeDefault) {
        HashMap<Integer, MakeupParam> result = new HashMap<>(16);

        if (includeDefault) {
            MakeupParam defaultSkin = MakeupParamConverter.createSkinParam(context);
            result.put(MakeupType.TYPE_12, defaultSkin);
        }

        if (!paramMap.isEmpty()) {
            result.putAll(paramMap);
        }
        return result;
    }

    /**
     * Returns the live map, so changes made by callers change this manager's state.
     */
    public ConcurrentHashMap<Integer, Integer> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Sorts the selected item ids, not the type keys, in ascending order.
     */
    public List<Integer> getSortedValues() {
        if (getSelectedIds() != null) {
            Collection<Integer> values = getInstance().getSelectedIds()
                    .values();
            List<Integer> valueList = new ArrayList<>(values);
            Collections.sort(valueList);
            return valueList;
        } else {
            return null;
        }
    }

    public boolean isActive() {
        return active.get();
    }

    /**
     * True if any of types 21, 2, 3, 4, 10, 14 or 22 has an entry, whatever its id value.
     */
    public boolean hasAnyMakeup() {
        return selectedIds.containsKey(MakeupType.TYPE_21) ||
                selectedIds.containsKey(MakeupType.TYPE_2) ||
                selectedIds.containsKey(MakeupType.TYPE_3) ||
                selectedIds.containsKey(MakeupType.TYPE_4) ||
                selectedIds.containsKey(MakeupType.TYPE_10) ||
                selectedIds.containsKey(MakeupType.TYPE_14) ||
                selectedIds.containsKey(MakeupType.TYPE_22);
    }

    /**
     * Only a type 21 selection resets state; the type 12 entry is restored only when both its id
     * and its parameter were present.
     */
    private void resetExceptType(int type) {
        if (type == MakeupType.TYPE_21) {
            Integer id12 = selectedIds.get(12);
            MakeupParam param12 = paramMap.get(12);
            selectedIds.clear();
            paramMap.clear();
            if (id12 != null && param12 != null) {
                selectedIds.put(12, id12);
                paramMap.put(12, param12);
            }
        }
    }

    public void setForceEnabled(boolean forceEnabled) {
        this.forceEnabled = forceEnabled;
    }

    /**
     * Type 13 counts as enabled when it has a positive id, or when the selected type 21 set has a
     * folder named "13" under its ar directory.
     */
    public boolean isType13Enabled(Context context) {
        boolean isEnabled = false;
        Integer hairId = selectedIds.get(MakeupType.TYPE_13);
        if (hairId != null && hairId > 0) {
            isEnabled = true;
        }
        Integer styleId = selectedIds.get(MakeupType.TYPE_21);
        if (styleId != null && styleId > 0) {
            isEnabled = isEnabled | hasArResource(context, styleId, 13);
        }
        return isEnabled;
    }

    /**
     * Same check as for type 13, applied to type 14, with forceEnabled also switching it on.
     */
    private boolean isType14Enabled(Context context) {
        boolean isEnabled = false;
        Integer backgroundId = selectedIds.get(MakeupType.TYPE_14);
        if (backgroundId != null && backgroundId > 0) {
            isEnabled = true;
        }
        Integer styleId = selectedIds.get(MakeupType.TYPE_21);
        if (styleId != null && styleId > 0) {
            isEnabled = isEnabled | hasArResource(context, styleId, MakeupType.TYPE_14);
        }
        return isEnabled | forceEnabled;
    }

    /**
     * 选美发时检查绿幕是否已启用，选绿幕时检查美发是否已启用
     */
    private boolean isHairOrBackgroundBlocked(int type) {
        // Without an application instance the material folders cannot be checked, so nothing is
        // blocked.
        Application app = BaseApplication.getApplication();
        if (app == null) {
            return false;
        }
        boolean isBlocked = false;
        // Types 13 and 14 each block the other; every other type passes this check.
        if (type == MakeupType.TYPE_13) {
            isBlocked = isBlocked | isType14Enabled(app);
        }
        if (type == MakeupType.TYPE_14) {
            isBlocked = isBlocked | isType13Enabled(app);
        }
        return isBlocked;
    }

    /**
     * Only positive ids count, so a map holding just zero or negative ids leaves the manager
     * inactive.
     */
    private boolean hasAnySelected() {
        for (Map.Entry<Integer, Integer> entry : selectedIds.entrySet()) {
            Integer k = entry.getKey();
            Integer v = entry.getValue();
            if (v != null && v > 0 && k != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Choosing a type 2 set drops any separate selections and parameters for types 3 through 11.
     */
    private void removeRelatedTypes(int type) {
        if (type == MakeupType.TYPE_2) {
            for (int i = MakeupType.TYPE_3; i <= MakeupType.TYPE_11; i++) {
                selectedIds.remove(i);
                paramMap.remove(i);
            }
        }
    }

    /**
     * Types 21 and 2 expand into one parameter per subfolder of the item's ar directory. Any other
     * type yields exactly one parameter, whose plist path is empty when no configuration file is
     * found.
     */
    private HashMap<Integer, MakeupParam> buildParams(Context context, int type, int id) {
        HashMap<Integer, MakeupParam> result = new HashMap<>(16);
        if (type == MakeupType.TYPE_21) {
            addParamsFromDir(context, result, id);
        } else if (type == MakeupType.TYPE_2) {
            addParamsFromDir(context, result, id);
        } else {
            MakeupParam param = new MakeupParam();
            param.setId(id);
            param.setMakeupType(type);
            param.setPlistPath(findPlistPath(context, id));
            result.put(type, param);
        }
        return result;
    }

    /**
     * Uses the first name returned by the listing of the ar folder. It returns an empty string if
     * the material folder, the ar folder, any listed entry, or that entry's configuration.plist is
     * missing.
     */
    private String findPlistPath(Context context, int id) {
        File styleDir = new File(MaterialPathUtils.getMaterialDir(context, id));
        if (styleDir.exists()) {
            File arDir = new File(styleDir, "ar");
            if (arDir.exists()) {
                String[] requiredList = com.renvozo.library.log.FileUtils.listFileNames(arDir.getAbsolutePath());
                if (requiredList != null && requiredList.length > 0) {
                    File plistFile = new File(arDir, requiredList[0] + "/configuration.plist");
                    if (plistFile.exists()) {
                        return plistFile.getAbsolutePath();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Each subfolder name under ar is parsed as the makeup type; for example, folder "3" yields a
     * type 3 parameter whose plist path is ar/3/configuration.plist. A later entry with the same
     * parsed type replaces the earlier one in result.
     */
    private void addParamsFromDir(Context context, HashMap<Integer, MakeupParam> result, int id) {
        File parentFile = new File(MaterialPathUtils.getMaterialDir(context, id));
        if (parentFile.exists()) {
            File arParentFile = new File(parentFile, "ar");
            if (arParentFile.exists()) {
                String[] requiredList = com.renvozo.library.log.FileUtils.listFileNames(arParentFile.getAbsolutePath());
                if (requiredList != null && requiredList.length > 0) {
                    for (int i = 0; i < requiredList.length; i++) {
                        File configFile = new File(arParentFile, requiredList[i] + "/configuration.plist");
                        if (arParentFile.exists()) {
                            MakeupParam makeupParam = new MakeupParam();
                            makeupParam.setId(id);
                            makeupParam.setPlistPath(configFile.getAbsolutePath());
                            int makeupType = MathUtils.toInt(requiredList[i]);
                            makeupParam.setMakeupType(makeupType);
                            result.put(makeupType, makeupParam);
                        }
                    }
                }
            }
        }
    }

    /**
     * True when the item's ar folder has a subfolder whose name equals the decimal subtype, for
     * example "14".
     */
    private boolean hasArResource(Context context, int styleId, int subType) {
        File arBase = new File(MaterialPathUtils.getMaterialDir(context, styleId));
        if (arBase.exists()) {
            File arTypeDir = new File(arBase, "ar");
            if (arTypeDir.exists()) {
                String[] requiredList = com.renvozo.library.log.FileUtils.listFileNames(arTypeDir.getAbsolutePath());
                if (requiredList != null && requiredList.length > 0) {
                    for (String dirName : requiredList) {
                        if (String.valueOf(subType).equals(dirName)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Answers whether any makeup type currently has this item id selected, whichever type that is.
     */
    public boolean hasSelectedId(int arStickerId) {
        // contains 按值查找
        return selectedIds.contains(arStickerId);
    }
}
