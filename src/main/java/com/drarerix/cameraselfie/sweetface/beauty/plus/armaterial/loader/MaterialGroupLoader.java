/*
 * Background task that builds the list of AR material groups and hands it to the task callback's
 * onSuccess. Fixed groups come first in the order 3, 1, 2, each numbered to match its id. Group 6,
 * which carries a rewarded-video ad slot, is added only when ArMaterialConfig.isNotRestricted().
 * Any groups stored in the database follow. GroupRequest carries no data, and the result list
 * keeps this order.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.loader;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.room.database.ArDatabaseFactory;
import com.renvozo.template.bean.ArMaterialGroup;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.task.BaseTask;

import app.beauty.pref.ArMaterialConfig;

import java.util.ArrayList;
import java.util.List;

public class MaterialGroupLoader extends BaseTask<MaterialGroupLoader.GroupRequest, MaterialGroupLoader.GroupListResult> {

    public static final class GroupListResult implements BaseTask.TaskResult {
        private List<ArMaterialGroup> groups;

        public GroupListResult(List<ArMaterialGroup> list) {
            groups = list;
        }

        public List<ArMaterialGroup> getGroups() {
            return groups;
        }
    }

    public static final class GroupRequest implements BaseTask.TaskParam {

    }

    @Override
    protected void execute(GroupRequest groupRequest) {
        List<ArMaterialGroup> groupList = new ArrayList();
        ArMaterialGroup arMaterialGroup = new ArMaterialGroup(Long.valueOf(3));
        arMaterialGroup.setNumber(3);
        groupList.add(arMaterialGroup);
        ArMaterialGroup fixedGroup = new ArMaterialGroup(Long.valueOf(1));
        fixedGroup.setNumber(1);
        groupList.add(fixedGroup);
        fixedGroup = new ArMaterialGroup(Long.valueOf(2));
        fixedGroup.setNumber(2);
        groupList.add(fixedGroup);
        // Example: when restricted and the database holds two groups, the result is 3, 1, 2
        // followed by those two; when unrestricted, 6 sits before them.
        if (ArMaterialConfig.isNotRestricted()) {
            fixedGroup = new ArMaterialGroup(Long.valueOf(6));
            fixedGroup.setAdSlotId(BaseApplication.getApplication().getString(R.string.ad_slot_mengtaiqi_rewardedvideo_ad));
            fixedGroup.setNumber(6);
            groupList.add(fixedGroup);
        }
        // A null or empty query adds nothing; the fixed groups are still delivered.
        List groups = ArDatabaseFactory.getInstance(BaseApplication.getApplication()).queryGroups();
        if (!(groups == null || groups.isEmpty())) {
            groupList.addAll(groups);
        }
        // Every normal return ends here with success; this loader never calls onError.
        getCallback().onSuccess(new GroupListResult(groupList));
    }
}
