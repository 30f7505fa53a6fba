/*
 * Gson model of the AR material list response, plus converters from it to the template beans.
 * ArListData holds three maps keyed by integer: items, categories and bundles. ArCategory and
 * ArItem test a client version code against their version rules with isAvailableForVersion, and
 * their to... methods, with ArBundle's, build ArMaterialGroup, IPArAdData, ArMaterial and
 * ArMaterialPaidInfo. The help, language, debug, ad platform, goods and sample classes are nested
 * JSON parts read by those converters, and every ArItem checks its number against the one shared
 * supportedIds array.
 */
package com.elrovio.camera.ardata;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.ArMaterialGroup;
import com.renvozo.template.bean.ArMaterialPaidInfo;
import com.renvozo.webview.utils.GsonHelper;
import com.drarerix.came.mtmvcore.DeviceCompat;
import com.drarerix.came.util.common.MathUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AR 列表响应数据
 */

public final class ArListResponse {

    //支持的素材 id
    private static final int[] supportedIds = new int[]{500675,500676,500710,500673};

    @SerializedName("code")
    private int code = 0;
    @SerializedName("msg")
    private String message;
    @SerializedName("request_id")
    private String requestId;

    @SerializedName("data")
    private ArListData data;

    /**
     * Returns the shared array itself, not a copy, so a change made through it also changes what
     * isFilterIdListed and isFilterIdMatched report.
     */
    public static int[] getSupportedIds() {
        return supportedIds;
    }

    public ArListData getData() {
        return data;
    }

    /**
     * AR 响应数据
     */
    public final class ArListData {
        /**
         * Gson builds each of these maps from a JSON object whose keys are converted to Integer; a
         * map stays null when its key is absent.
         */
        @SerializedName("list")
        private HashMap<Integer, ArItem> itemMap;

        @SerializedName("category_list")
        private HashMap<Integer, ArCategory> categoryMap;

        @SerializedName("bundle_list")
        private HashMap<Integer, ArBundle> bundleMap;

        /**
         * Kept as the raw string from the update key; it is not parsed here.
         */
        @SerializedName("update")
        private String update;

        /**
         * The getters hand out the parsed maps directly, so callers share them.
         */
        public Map<Integer, ArItem> getArItems() {
            return itemMap;
        }

        public Map<Integer, ArBundle> getBundles() {
            return bundleMap;
        }

        public Map<Integer, ArCategory> getCategories() {
            return categoryMap;
        }

        public String getUpdate() {
            return update;
        }
    }

    /**
     * AR 素材分组
     */
    public final class ArCategory {
        @SerializedName("id")
        private long id;
        @SerializedName("number")
        private int number;
        /**
         * Versions are stored as strings and parsed only when isAvailableForVersion runs.
         */
        @SerializedName("min_version")
        private String minVersion;
        @SerializedName("max_version")
        private String maxVersion;
        @SerializedName("version_control")
        private int versionControl;

        @SerializedName("end_time")
        private int endTime;

        @SerializedName("icon")
        private String icon;

        @SerializedName("title")
        private String title;

        @SerializedName("items")
        private List<String> items;

        @SerializedName("sort")
        private int sort;

        @SerializedName("group_red")
        private int groupRed;

        @SerializedName("online_at")
        private int onlineAt;

        @SerializedName("is_ip")
        private int isIp;

        @SerializedName("ad_slot_id")
        private String adSlotId;

        @SerializedName("ip_logo")
        private String ipLogo;

        /**
         * Read only by toAdData; not copied into the material group.
         */
        @SerializedName("ad_platforms")
        private List<ArAdPlatform> adPlatforms;

        /**
         * Rule chosen by versionControl, with min and max parsed to int using 0 as the fallback
         * argument: 1 means current >= min, 2 current < max, 3 current == min, 4 strictly between
         * min and max, and any other value accepts every version. Example with min "100" and max
         * "200": mode 4 accepts 150 but rejects 100 and 200, while mode 1 accepts 100.
         */
        public boolean isAvailableForVersion(int currentVersionCode) {
            int startVersionCode = MathUtils.parseInt(minVersion, 0);
            int endVersionCode = MathUtils.parseInt(maxVersion, 0);
            if (versionControl == 1) {
                return currentVersionCode >= startVersionCode;
            }
            if (versionControl == 2) {
                return currentVersionCode < endVersionCode;
            }
            if (versionControl == 3) {
                return currentVersionCode == startVersionCode;
            }
            if (versionControl == 4) {
                return currentVersionCode > startVersionCode && currentVersionCode < endVersionCode;
            }
            return true;
        }

        public int isIp() {
            return isIp;
        }

        public String getAdSlotId() {
            return adSlotId;
        }

        public int getNumber() {
            return number;
        }

        /**
         * 转换成 AR 素材分组
         */
        public ArMaterialGroup toArMaterialGroup() {
            ArMaterialGroup group = new ArMaterialGroup();
            // Both id and number come from number; the JSON id field is not used.
            group.setId((long) number);
            group.setNumber(number);
            group.setVersionControl(versionControl);
            group.setMinVersion(minVersion);
            group.setMaxVersion(maxVersion);
            group.setEndTime(endTime);
            group.setIcon(icon);
            group.setTitle(title);
            group.setSort(sort);
            group.setGroupRed(groupRed);
            group.setOnlineAt(onlineAt);
            group.setIsIp(isIp);
            group.setAdSlotId(adSlotId);
            group.setIpLogo(ipLogo);
            return group;
        }

        /**
         * Builds a rewarded-video ad config with the switch on, mode 1 and this category's ad
         * slot. Each ad platform entry becomes one Platform whose test id and single AdId both
         * carry the entry's ad_id; e.g. two entries give two Platform objects with one AdId each.
         * With no platforms the platform list is never set.
         */
        public IPArAdData toAdData() {
            IPArAdData adData = new IPArAdData();
            adData.setAdSlotId(adSlotId);

            List<String> types = new ArrayList<>();
            types.add("rewarded_video");
            adData.setAdSlotTypes(types);
            adData.setAdswitch(true);
            adData.setMode(1);

            if (adPlatforms != null && !adPlatforms.isEmpty()) {
                List<IPArAdData.Platform> platformList = new ArrayList<>();
                for (ArAdPlatform item : adPlatforms
                        ) {
                    // Platform and AdId are inner classes of IPArAdData, so they are created
                    // through the adData instance.
                    IPArAdData.Platform plat = adData.new Platform();
                    plat.setPlatform(item.platform);
                    // Only the admob platform gets showimes set to 1; other platforms leave it
                    // unset.
                    if ("admob".equals(item.getPlatform())) {
                        plat.setShowimes(1);
                    }
                    plat.setType("rewarded_video");
                    plat.setTestId(item.adId);

                    List<IPArAdData.AdId> adIds = new ArrayList<>();
                    IPArAdData.AdId adId = adData.new AdId();
                    adId.setAdId(item.adId);
                    adIds.add(adId);

                    plat.setAdIds(adIds);
                    platformList.add(plat);
                }
                adData.setPlatforms(platformList);
            }

            return adData;
        }

    }

    //ip广告id
    public final class ArAdPlatform {
        @SerializedName("platform")
        private String platform;

        @SerializedName("ad_id")
        private String adId;

        public String getAdId() {
            return adId;
        }

        public String getPlatform() {
            return platform;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }
    }

    /**
     *  AR 素材
     */
    public final class ArItem {
        /**
         * Read only by toString; toArMaterial takes the id from number.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("file")
        private String file;
        @SerializedName("icon")
        private String icon;
        @SerializedName("number")
        private int number;
        @SerializedName("min_version")
        private String minVersion;
        @SerializedName("max_version")
        private String maxVersion;
        @SerializedName("version_control")
        private int versionControl;
        @SerializedName("group_number")
        private int groupNumber;
        @SerializedName("auto_download")
        private int autoDownload;
        @SerializedName("sort")
        private int sort;
        @SerializedName("is_hot")
        private int isHot;
        @SerializedName("hot_sort")
        private int hotSort;
        @SerializedName("interactive")
        private int interactive;
        @SerializedName("is_new")
        private int isNew;
        @SerializedName("is_featured")
        private int isFeatured;
        @SerializedName("featured_sort")
        private int featuredSort;
        @SerializedName("new_sort")
        private int newSort;
        @SerializedName("end_time")
        private int endTime;
        /**
         * Copied to the material's red time, whereas this item's endTime is not copied at all.
         */
        @SerializedName("red_end_time")
        private long redEndTime;
        @SerializedName("new_end_time")
        private long newEndTime;
        @SerializedName("is_3d")
        private int is3d;
        @SerializedName("is_hair_coloring")
        private int isHairColoring;
        @SerializedName("bgm_flag")
        private int bgmFlag;
        @SerializedName("is_switching")
        private int isSwitching;
        @SerializedName("is_trigger")
        private int isTrigger;
        @SerializedName("is_physical")
        private int isPhysical;
        @SerializedName("is_skeletal")
        private int isSkeletal;
        @SerializedName("copywriting")
        private String copywriting;
        @SerializedName("title")
        private String title;
        @SerializedName("region_hot_sort")
        private int regionHotSort = -1;

        @SerializedName("is_pet")
        private int isPet;

        @SerializedName("redirect_to")
        private String redirectTo;
        @SerializedName("editable_text")
        private int editableText;
        @SerializedName("is_share_lock")
        private int isShareLock;

        @SerializedName("languages")
        private ArLanguageInfo languages;

        @SerializedName("is_touch")
        private int isTouch;

        @SerializedName("is_3d_emoticon_driver")
        private int is3dEmoticonDriver;

        @SerializedName("preview")
        private String preview;

        @SerializedName("helps")
        private ArHelpInfo helps;

        @SerializedName("dbg_info")
        private ArDebugInfo dbgInfo;

        @SerializedName("ar_core")
        private int arCoreType;

        @SerializedName("beauty_level")
        private String beautyLevel;

        @SerializedName("prompt_type")
        private int promptType;

        @SerializedName("ip_color_code")
        private String ipColorCode;

        @SerializedName("locations")
        private int locations;

        public int getArCoreType() {
            return arCoreType;
        }

        public int getGroupNumber() {
            return groupNumber;
        }

        public int getNumber() {
            return number;
        }

        public String getRedirectTo() {
            return redirectTo;
        }

        /**
         * Only the value 1 counts as true; any other value, including a missing key, is false.
         */
        public boolean is3dEmoticonDriver() {
            return is3dEmoticonDriver == 1;
        }

        public int getHairColoring() {
            return isHairColoring;
        }

        /**
         * 判断当前素材 number 是否在 supportedIds 中
         */
        public boolean isFilterIdListed() {
            // Linear scan of the shared ids, e.g. number 500676 returns true and 12 returns false.
            for (int supportedId : supportedIds) {
                if (supportedId == number) {
                    return true;
                }
            }
            return false;
        }

        /**
         * 能不能播放骨骼动画
         * @return true if support this feature otherwise return false;
         */
        public boolean isSkeletalEnabled() {
            // Both the is_skeletal flag equal to 1 and the DeviceCompat model check must hold.
            return isSkeletal == 1 && DeviceCompat.isAsusModel();
        }

        /**
         * Same membership test as isFilterIdListed, keyed on number.
         */
        public boolean isFilterIdMatched() {
            for (int id : supportedIds) {
                if (id == this.number) {
                    return true;
                }
            }
            return false;
        }

        public ArMaterial toArMaterial() {
            ArMaterial material = new ArMaterial();
            // As with the group conversion, the material id is the number, not the JSON id.
            material.setId((long) number);

            material.setNumber(number);
            material.setGroupNumber(groupNumber);
            material.setSort(sort);
            material.setVersionControl(versionControl);
            material.setMinVersion(minVersion);
            material.setMaxVersion(maxVersion);
            material.setFileUrl(file);
            material.setThumbnail(icon);
            material.setIsHot(isHot);
            material.setHotSort(hotSort);
            material.setInteractive(interactive);
            material.setAutoDownload(autoDownload);
            material.setIsNew(isNew);
            material.setNewSort(newSort);
            material.setRedTime(redEndTime);
            material.setNewEndTime(newEndTime);
            material.setTitle(title);
            material.setBgmFlag(bgmFlag);
            material.setIs3D(is3d);

            // Several flags change names here: isHairColoring becomes dye hair, is_trigger human
            // posture, copywriting the AR online text and is_3d_emoticon_driver the face 3D V2
            // flag.
            material.setIsDyeHair(isHairColoring);
            material.setIsFeatured(isFeatured);
            material.setFeaturedSort(featuredSort);
            material.setIsHumanPosture(isTrigger);
            material.setArOnlineText(copywriting);
            material.setIsSwitching(isSwitching);
            material.setRegionHotSort(regionHotSort);
            material.setIsPhysical(isPhysical);
            material.setIsDyeHair(isHairColoring);
            material.setIsPet(isPet);
            material.setRedirectTo(redirectTo);
            material.setEnableText(editableText);
            material.setIsShareLock(isShareLock);
            material.setIsTouch(isTouch);
            material.setIsSkeletal(isSkeletal);
            material.setIsFace3dV2(is3dEmoticonDriver);
            material.setPreviewUrl(preview);
            material.setArCoreType(arCoreType);

            // makeup_level is nested under languages; with no languages object the make level is
            // left unset.
            if (languages != null) {
                material.setMakeLevel(languages.makeupLevel);
            }

            // Like languages and dbgInfo, helps is null-checked, so a response without
            // "helps" leaves the help fields unset.
            if (helps != null) {
                material.setArHelpTitle(helps.copywriting);
                material.setArHelpRule(helps.rules);
                material.setArHelpUrl(helps.url);
            }
            material.setArTipType(promptType);
            material.setIpColorCode(ipColorCode);
            // Hair coloring equal to 1 forces the debug flag off and ignores dbgInfo even when the
            // response enables it; otherwise the debug fields are copied only when dbg_info is
            // present, with its number turned into a string.
            if (isHairColoring == 1) {
                //染发素材不启用 dbg
                material.setDbgEnable(0);
            } else {
                if (dbgInfo != null) {
                    material.setDbgEnable(dbgInfo.enable);
                    material.setDbgUrl(dbgInfo.url);
                    material.setDbgNumber(String.valueOf(dbgInfo.number));
                }
            }

            material.setLocations(locations);
            // An empty or missing beauty_level maps to -1; otherwise it must be a decimal integer
            // string such as "3", giving 3, since Integer.valueOf throws NumberFormatException on
            // anything else and the whole conversion fails.
            material.setBeautyLevel(TextUtils.isEmpty(beautyLevel) ? -1 :Integer.valueOf(beautyLevel));
            return material;
        }

        @Override
        public String toString() {
            // Debug text; several labels use material-side names, such as url for file and
            // thumbnail for icon, rather than the JSON keys.
            return "ArJsonBean{" +
                    "autoDownload=" + autoDownload +
                    ", bgmFlag=" + bgmFlag +
                    ", copyWritting='" + copywriting + '\'' +
                    ", dbgInfo=" + dbgInfo +
                    ", endTime=" + endTime +
                    ", featureSort=" + featuredSort +
                    ", url='" + file + '\'' +
                    ", groupNumber=" + groupNumber +
                    ", hotSort=" + hotSort +
                    ", thumbnail='" + icon + '\'' +
                    ", id=" + id +
                    ", interactive=" + interactive +
                    ", is3D=" + is3d +
                    ", isFeatured=" + isFeatured +
                    ", isHairColor=" + isHairColoring +
                    ", isHot=" + isHot +
                    ", isNew=" + isNew +
                    ", isPhysical=" + isPhysical +
                    ", isSwitching=" + isSwitching +
                    ", isTrigger=" + isTrigger +
                    ", maxVersion='" + maxVersion + '\'' +
                    ", minVersion='" + minVersion + '\'' +
                    ", newEndTime=" + newEndTime +
                    ", newSort=" + newSort +
                    ", number=" + number +
                    ", redEndTime=" + redEndTime +
                    ", sort=" + sort +
                    ", title='" + title + '\'' +
                    ", versionControl=" + versionControl +
                    ", regionHotSort=" + regionHotSort +
                    ", isPet=" + isPet +
                    ", redirectTo='" + redirectTo + '\'' +
                    ", editableText=" + editableText +
                    ", isShareLock=" + isShareLock +
                    ", languageInfo=" + languages +
                    ",beautyLevel=" + beautyLevel +
                    ", preViewUrl=" + preview +
                    ", ipColorCode=" + ipColorCode +
                    ", locations=" + locations +
                    '}';
        }

        /**
         *
         * @param currentVersionCode 当前客户端版本号
         * @return true如果符合范围
         */
        public boolean isAvailableForVersion(int currentVersionCode) {
            // Same rules as ArCategory.isAvailableForVersion; e.g. mode 3 with min "520" accepts
            // only 520, and mode 2 with max "600" accepts 599 but not 600.
            int startVersionCode = MathUtils.parseInt(minVersion, 0);
            int endVersionCode = MathUtils.parseInt(maxVersion, 0);
            if (versionControl == 1) {
                return currentVersionCode >= startVersionCode;
            } else if (versionControl == 2) {
                return currentVersionCode < endVersionCode;
            } else if (versionControl == 3) {
                return currentVersionCode == startVersionCode;
            } else if (versionControl == 4) {
                return currentVersionCode > startVersionCode && currentVersionCode < endVersionCode;
            } else {
                return true;
            }
        }
    }

    //帮助文案
    public class ArHelpInfo {
        /**
         * These private fields are read directly by ArItem.toArMaterial, which Java allows between
         * classes nested in the same outer class.
         */
        @SerializedName("copywriting")
        private String copywriting;
        @SerializedName("rules")
        private int rules;
        @SerializedName("url")
        private String url;
    }

    //语言
    public final class ArLanguageInfo {
        @SerializedName("makeup_level")
        private int makeupLevel;
    }

    public final class ArDebugInfo {
        /**
         * enable is copied as-is into the material's debug flag, and number is stored as a string.
         */
        @SerializedName("enable")
        private int enable;
        @SerializedName("url")
        private String url;
        @SerializedName("number")
        private int number;
    }

    public final class ArBundle {
        @SerializedName("number")
        private int number;

        @SerializedName("category_number")
        private int categoryNumber;

        @SerializedName("paid_info")
        private ArGoodsInfo paidInfo;

        @SerializedName("items")
        private List<ArSampleItem> items;

        public ArMaterialPaidInfo toPaidInfo() {
            ArMaterialPaidInfo info = new ArMaterialPaidInfo();
            info.setId((long) number);
            info.setNumber(number);
            info.setCategoryNumber(categoryNumber);
            if (paidInfo != null) {
                info.setGoodsId(paidInfo.goodsId);
            }
            if (items != null && !items.isEmpty()) {
                info.setItems(GsonHelper.getGson().toJson(items));
            } else {
                info.setItems("");
            }

            return info;
        }
    }

    /**
     * Supplies only the goods id read by ArBundle.toPaidInfo.
     */
    public class ArGoodsInfo {
        @SerializedName("goods_id")
        private String goodsId;
    }

    /**
     * Serialized back to JSON by ArBundle.toPaidInfo, so these fields and their keys decide the
     * stored string.
     */
    public class ArSampleItem {
        @SerializedName("sample_picture")
        private String samplePicture;
        @SerializedName("number")
        private int number;
    }
}
