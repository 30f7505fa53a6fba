/*
 * Chooses a manager query by the requested type. Type 5 returns the special-group materials, 6 the
 * rewarded materials, and any other value is passed to getMaterialsByGroup. A non-null list goes
 * to onSuccess. A null list, or any exception after it is logged, goes to onError with the task's
 * errorCode.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.loader;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.ArMaterial;
import com.drarerix.came.materialmanager.CameraArMaterialManager;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.task.BaseTask;

import java.util.List;

/**
 * Loads the material list for one group type from CameraArMaterialManager and reports it through the task
 * callback.
 */
public class MaterialListLoader extends BaseTask<MaterialListLoader.ListRequest, MaterialListLoader.MaterialListResult> {

    public static final class ListRequest implements BaseTask.TaskParam {
        private int type;

        public ListRequest(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

    }

    public static final class MaterialListResult implements BaseTask.TaskResult {
        private List<ArMaterial> materials;

        public MaterialListResult(List<ArMaterial> list) {
            materials = list;
        }

        public List<ArMaterial> getMaterials() {
            return materials;
        }
    }

    @Override
    protected void execute(ListRequest listRequest) {
        try {
            CameraArMaterialManager instance = CameraArMaterialManager.getInstance();
            List list;
            if (listRequest.getType() == 5) {
                list = instance.getSpecialGroupMaterials();
            } else if (listRequest.getType() == 6) {
                list = instance.getRewardedMaterials();
            } else {
                list = instance.getMaterialsByGroup(listRequest.getType());
            }
            // An empty list still counts as success; only null is reported as an error.
            if (list != null) {
                getCallback().onSuccess(new MaterialListResult(list));
                return;
            }
            getCallback().onError(errorCode);
        } catch (Exception e) {
            Debug.logException(e);
            getCallback().onError(errorCode);
        }
    }

}
