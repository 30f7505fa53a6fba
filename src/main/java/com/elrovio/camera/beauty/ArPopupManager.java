/*
 * Decides whether an AR share popup should appear for a material ID, shows it as a dialog, and
 * keeps per-ID show counts and analytics. Call init first. pickArId or checkPopup then loads
 * popWindow, arId, showCount and the picture path into fields that showPopup and
 * showPopupInActivity read. A successful show raises the stored count and sets popupShown, after
 * which every later check on the same instance returns false. Closing the dialog or starting a
 * share raises the stored count to the popup's limit, so it is not offered again.
 */
package com.elrovio.camera.beauty;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.log.FileUtils;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.statistics.FirebaseAgent;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.advert.ArBusinessBean;
import com.drarerix.cameraselfie.sweetface.beauty.plus.advert.ArPopWindowBean;
import com.drarerix.cameraselfie.sweetface.beauty.plus.advert.ArPopWindowCache;
import com.drarerix.cameraselfie.sweetface.beauty.plus.advert.ArPopWindowManager;
import com.drarerix.cameraselfie.sweetface.beauty.plus.advert.PopWindowRepository;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths;

import app.beauty.pref.ArDownloadConfig;

import java.util.List;

public class ArPopupManager {

    /**
     * Used as the dialog context in showPopup and finished by a completed share when it is an
     * Activity.
     */
    Context context;
    
    /**
     * Same object as popupRepositoryImpl, used through the repository interface for lookup and
     * removal; null until init runs, which makes checkPopup return false.
     */
    private PopWindowRepository popupRepository;
    private ArPopWindowManager popupRepositoryImpl;
    
    private static final String EVENT_SHOW = "ARshare_imp";
    private static final String EVENT_CLICK = "ARshare_clk";
    
    /**
     * Last ID passed to checkPopup, even a rejected one. The share listeners and the close handler
     * count and report against it.
     */
    int arId;
    /**
     * Popup found by the most recent lookup; the share listeners read its show limit.
     */
    ArPopWindowBean popWindow;
    private String popupPicturePath;
    /**
     * Once set, checkPopup refuses every ID on this instance.
     */
    private boolean popupShown;
    /**
     * Stored count read in checkPopup; the show methods write it back plus one.
     */
    private int showCount;
    
    
    public void init(Context context) {
        this.context = context;
        popupRepositoryImpl = new ArPopWindowManager(context, new ArPopWindowCache(context));
        popupRepository = popupRepositoryImpl;
    }

    
    /**
     * Returns true only when the ID is neither 0 nor -1, a popup exists for it, it has not
     * expired, it was shown fewer times than its limit, and its picture file exists. Example: a
     * limit of 3 with a stored count of 2 passes, while a count of 3 fails.
     */
    public boolean checkPopup(int arId) {
        if (popupShown) {
            return false;
        }
        this.arId = arId;
        if (arId == 0 || arId == -1) {
            return false;
        }
        if (popupRepository != null) {
            popWindow = popupRepository.findByMaterialNumber(arId);
            if (popWindow != null) {
                Debug.d("AR_PUSH_TAG","过期时间====="+popWindow.getEndTime());
                // Seconds, to match the end time. With an end of 1000 and a now of 1200 the popup
                // counts as expired, and its record is removed before returning false.
                long time = System.currentTimeMillis() / 1000;
                Debug.d("AR_PUSH_TAG","现在时间====="+time);
                //过期时间判断,为0时表示永久有效,一直显示
                if (popWindow.getEndTime() <= time && popWindow.getEndTime() != 0) {
                    Debug.d("AR_PUSH_TAG","窗口过期了，不显示且删除数据=====");
                    popupRepository.removePopWindow(popWindow);
                    return false;
                }
                
                showCount = ArDownloadConfig.getShowTimes(this.arId);
                int showTimes = popWindow.getShowTimes();
                if (showCount < showTimes) {
                    // Path built from the popup ID and picture name; an empty path or a missing
                    // file fails the check.
                    popupPicturePath = AppPaths.getFileInDirPath(popWindow.getId(), popWindow.getPopupPicture());
                    return !TextUtils.isEmpty(popupPicturePath) && FileUtils.fileExists(popupPicturePath);
                }
            }
        }
        return false;
    }
    
    
    /**
     * Adds one to the stored count of arId for each entry in the loaded popup's material list with
     * that number. Does nothing if no popup is loaded.
     */
    public void countMaterialShow(int arId) {
        if(popWindow != null) {
            List<ArBusinessBean> materialList = popWindow.getMaterialList();
            if (materialList != null && !materialList.isEmpty()) {
                for (int i = 0; i < materialList.size(); i++) {
                    if (materialList.get(i).getMaterialNumber() == arId) {
                        ArDownloadConfig.setShowTimes(arId, ArDownloadConfig.getShowTimes(arId) + 1);
                    }
                }
            }
        }
    }
    
    /**
     * Needs a prior successful checkPopup, since it reads popWindow, popupPicturePath and
     * showCount from it. With no popup loaded it returns without showing anything.
     */
    public void showPopup(String shareWording, boolean forceReturn, ArPopupDialog.ActionListener listener) {
        if(popWindow == null) {
            return;
        }
        ArPopupDialog dialog = new ArPopupDialog(context, R.layout.ar_popup_dialog);
        if(popWindow == null) {return;}
        dialog.setData(popWindow, popupPicturePath,shareWording,forceReturn);
        dialog.setShareListener(new PopupSharePlatformListener(this));
        dialog.setActionListener(listener);
        // Closing raises the stored count to the limit, so checkPopup rejects this ID afterwards.
        dialog.setOnCloseListener(() -> ArDownloadConfig.setShowTimes(arId, popWindow.getShowTimes()));
        dialog.show();
        reportShow(arId);
        // Written after the show, so a stored 1 becomes 2; the close listener may later raise it
        // to the limit.
        ArDownloadConfig.setShowTimes(arId, showCount + 1);
        popupShown = true;
    }

    /**
     * Same as showPopup, but the dialog uses the given Activity and a completed share finishes
     * that Activity.
     */
    public void showPopupInActivity(Activity activity, String shareWording, boolean forceReturn, ArPopupDialog.ActionListener listener) {
        if(popWindow == null) {
            return;
        }
        ArPopupDialog dialog = new ArPopupDialog(activity, R.layout.ar_popup_dialog);
        if(popWindow == null) {return;}
        dialog.setData(popWindow, popupPicturePath,shareWording,forceReturn);
        dialog.setShareListener(new PopupShareActivityListener(this, activity));
        dialog.setActionListener(listener);
        dialog.setOnCloseListener(() -> ArDownloadConfig.setShowTimes(arId, popWindow.getShowTimes()));
        dialog.show();
        reportShow(arId);
        ArDownloadConfig.setShowTimes(arId, showCount + 1);
        popupShown = true;
    }
    
    /**
     * Logs the impression to both analytics agents with the ID prefixed, so 12 is sent as ar12.
     */
    public static void reportShow(int arId) {
        Bundle bundle = new Bundle();
        bundle.putString("arId", "ar" + arId);
        FirebaseAgent.logEventWithBundle(
                BaseApplication.getApplication(),
                "ARCONFIRMSHOW",
                bundle);
        AnalyticsAgent.logKeyValueEvent(
                ArPopupManager.EVENT_SHOW,
                "AR素材ID","ar" + arId);
    }
    
    
    /**
     * Unlike reportShow, the Firebase bundle uses the prefixed ID as the key and the platform as
     * the value.
     */
    public static void reportClick(int arId, String platform) {
        Bundle bundle = new Bundle();
        bundle.putString("ar" + arId, platform);
        FirebaseAgent.logEventWithBundle(BaseApplication.getApplication(),
                "ARCONFIRMCLICK",
                bundle);
        AnalyticsAgent.logKeyValueEvent(
                ArPopupManager.EVENT_CLICK,
                "分享渠道", platform);
    }
    
    /**
     * Walks the list from last to first and returns the first ID that passes checkPopup, or 0 if
     * none does. After a hit, checkPopup is not called again, so earlier IDs only get their counts
     * raised when they appear in the chosen popup's material list. Example: for 3, 7, 9, if 9
     * fails and 7 passes, 7 is returned and 3 is counted.
     */
    public int pickArId(List<Integer> ids){
        int arId = 0;
        if(ids != null&&!ids.isEmpty()) {
            if (ids != null&&!ids.isEmpty()) {
                for (int i = ids.size()-1; i >= 0; i--) {
                    Debug.d("zpb","ar id ="+String.valueOf(ids.get(i)));
                    if(arId == 0) {
                        if(checkPopup(ids.get(i))) {
                            arId = ids.get(i);
                        }
                    }else {
                        countMaterialShow(ids.get(i));
                    }
                }
            }
        }
        return arId;
    }
}
