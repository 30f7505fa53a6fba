/*
 * Backs the edit dialog: it loads and saves one FrEntity through the FrDataCache repository on
 * background tasks, publishes the results through two LiveData fields and logs analytics events.
 * currentInfo is the state the tasks share: QueryUserInfoTask sets it, and SaveUserInfoTask edits
 * and stores it. A save that runs while currentInfo is still null posts null.
 */
package com.elrovio.camera.facerecognition;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.renvozo.core.types.FaceData;
import com.renvozo.room.database.ArDatabaseFactory;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.util.TaskRunner;

import app.cache.FrDataCache;

import java.util.Arrays;
import java.util.HashMap;

public class ModifyViewModel extends AndroidViewModel {

    /**
     * Gender id for the third option; logGenderChange and logUserInfo map it to the 'other' label.
     */
    public static final int GENDER_OTHER = 5;

    FrEntity currentInfo;
    /**
     * Written by the tasks with postValue from worker threads, so observers receive the value on
     * the main thread.
     */
    MutableLiveData<FrEntity> userInfoLiveData = new MutableLiveData<>();
    MutableLiveData<FrEntity> saveResultLiveData = new MutableLiveData<>();

    FrDataCache repository;

    public ModifyViewModel(@NonNull Application application) {
        super(application);
        repository = ArDatabaseFactory.getFrDataCache(application);
    }

    final void logEditName() {
        AnalyticsAgent.logEvent("selfieappr_greet_edit_name");
    }

    public MutableLiveData<FrEntity> getSaveResult() {
        return saveResultLiveData;
    }

    public void loadUserInfo(int userId) {
        QueryUserInfoTask task = new QueryUserInfoTask(this, "FR-QUERY-USER-INFO",
                userId);
        TaskRunner.submit(task);
    }

    public void saveUserInfo(int userId, String newName, int gender, int originalGender) {
        SaveUserInfoTask task = new SaveUserInfoTask(this, "FR-INFO-SAVE", newName,
                gender, originalGender, userId);
        TaskRunner.submit(task);
    }

    public MutableLiveData<FrEntity> getUserInfo() {
        return userInfoLiveData;
    }

    /**
     * Maps each id to an other, male or female label for the before and after parameters; any id
     * that is neither GENDER_OTHER nor MALE is logged as female.
     */
    final void logGenderChange(int originalGender, int gender) {
        String genderBefore;
        String genderNow;
        HashMap<String, String> params = new HashMap<>(4);
        if (originalGender == ModifyViewModel.GENDER_OTHER) {
            genderBefore = "其他";
        } else if (originalGender == FaceData.MTGender.MALE.id) {
            genderBefore = "男";
        } else {
            genderBefore = "女";
        }
        params.put("修改前", genderBefore);

        if (gender == ModifyViewModel.GENDER_OTHER) {
            genderNow = "其他";
        } else if (gender == FaceData.MTGender.MALE.id) {
            genderNow = "男";
        } else {
            genderNow = "女";
        }
        params.put("修改后", genderNow);
        AnalyticsAgent.logEventWithParams("selfieappr_greet_edit_gender", params);
    }

    /**
     * Needs at least one face code, because it logs the first embedding as text together with the
     * gender label and the name.
     */
    final void logUserInfo(FrEntity currentInfo) {
        if (currentInfo == null) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>(8);

        FaceCode faceCode = currentInfo.getFaceCodes().get(0);
        hashMap.put("FR_ID", Arrays.toString(faceCode.getFaceCode()));

        hashMap.put("性别", currentInfo.getGender() == FaceData.MTGender.MALE.id ? "男" :
                currentInfo.getGender() == FaceData.MTGender.FEMALE.id ? "女" : "其他");
        hashMap.put("名字", currentInfo.getName());
        AnalyticsAgent.logEventWithParams("fr_information", hashMap);
    }
}
