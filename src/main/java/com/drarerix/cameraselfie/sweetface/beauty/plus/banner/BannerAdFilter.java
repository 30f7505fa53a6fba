/*
 * Chooses one pinned ad per banner list by a weighted random draw and moves it to the front.
 * filterAds gives each pinned ad its before-shown or after-shown weight, collects the pinned ads
 * in ads and sums totalWeight. pickWeightedAd then draws from those two fields. pickAd reuses the
 * ads kept by the last filterAds call with a new list of shown ids, so with no earlier filterAds
 * call it returns null. Both methods overwrite the weight stored on each TopBannerAd.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.banner;

import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.backend.bean.TopBannerAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one pinned ("top") banner ad by weight and moves it to the front of the banner list. The
 * ads list is cleared on each filterAds call, so it holds only the pinned ads of the latest list.
 */
public class BannerAdFilter {
    /**
     * Pinned ads from the latest filterAds call, in list order; that order sets each ad's slice of
     * the draw range.
     */
    private List<TopBannerAd> ads = new ArrayList<>();
    /**
     * Sum of the weights in ads; the draw range is [0, totalWeight).
     */
    private int totalWeight = 0;

    public void filterAds(List<TopBannerAd> banners, List<Integer> shownBannerIds) {
        // A null list returns early and leaves ads and totalWeight from the previous call in
        // place.
        if (banners == null) {
            return;
        }
        // Reset so the draw range and the candidates cover only this call's pinned ads.
        totalWeight = 0;
        ads.clear();
        Debug.debug("ADFilter", "=========start=======");
        Debug.debug("ADFilter", "处理前集合大小=" + banners.size());
        if (shownBannerIds != null) {
            Debug.debug("ADFilter", "已经显示过的ID=" + shownBannerIds);
        }
        if (!banners.isEmpty()) {
            for (TopBannerAd ad : banners) {
                // Non-pinned ads keep their weight and their position in the list.
                if (!ad.isTop()) {
                    continue;
                }
                // An ad gets its after-shown weight only when its id is in shownBannerIds. A null
                // or empty list gives every pinned ad its before-shown weight.
                if (shownBannerIds == null || shownBannerIds.isEmpty()) {
                    Debug.debug("ADFilter", "id =" + ad.getId() + "是否展示过：否 展示前权重：" + ad.getWeightBefore());
                    ad.setWeight(ad.getWeightBefore());
                } else {
                    boolean shown = containsId(shownBannerIds, ad.getId());
                    if (shown) {
                        Debug.debug("ADFilter", "id =" + ad.getId() + "是否展示过：是 展示后权重：" + ad.getWeightAfter());
                        ad.setWeight(ad.getWeightAfter());
                    } else {
                        Debug.debug("ADFilter", "id =" + ad.getId() + "是否展示过：否 展示前权重：" + ad.getWeightBefore());
                        ad.setWeight(ad.getWeightBefore());
                    }
                }
                totalWeight += ad.getWeight();
                ads.add(ad);
            }
        }
        TopBannerAd currentAd = pickWeightedAd();
        // With two or more pinned ads, all of them are removed and only the drawn one goes back,
        // at index 0. A single pinned ad stays where it is, because the draw then returns null.
        if (!ads.isEmpty() && ads.size() > 1) {
            banners.removeAll(ads);
        }
        if (currentAd != null) {
            // If no ad is hit, for example because all weights are 0, the pinned ads stay removed
            // and none is put back.
            banners.add(0, currentAd);
        }
        Debug.debug("ADFilter", "处理后集合大小=" + banners.size());
        Debug.debug("ADFilter", "=========end=======");
    }

    private void applyShownWeight(List<Integer> shownBannerIds, TopBannerAd ad) {
        if (shownBannerIds == null || shownBannerIds.isEmpty()) {
            Debug.debug("ADFilter", "id =" + ad.getId() + "是否展示过：否 展示前权重：" + ad.getWeightBefore());
            ad.setWeight(ad.getWeightBefore());
        } else {
            boolean shown = containsId(shownBannerIds, ad.getId());
            if (shown) {
                Debug.debug("ADFilter", "id =" + ad.getId() + "是否展示过：是 展示后权重：" + ad.getWeightAfter());
                ad.setWeight(ad.getWeightAfter());
            } else {
                Debug.debug("ADFilter", "id =" + ad.getId() + "是否展示过：否 展示前权重：" + ad.getWeightBefore());
                ad.setWeight(ad.getWeightBefore());
            }
        }
    }

    /**
     * 按权重随机选取一个置顶广告 置顶广告不足两个时返回null
     */
    private TopBannerAd pickWeightedAd() {
        // The draw runs even when ads has fewer than two entries, but the result is then not used.
        int currentRandom = randomBelow(totalWeight);
        Debug.debug("ADFilter", "总权重=" + totalWeight);
        Debug.debug("ADFilter", "当前随机数" + currentRandom);
        if (ads.size() > 1) {
            int weight = 0;
            for (int k = 0; k < ads.size(); k++) {
                Debug.debug("ADFilter", "topID =" + ads.get(k).getId() + "命中范围=+{" + weight + "," + (ads.get(k).getWeight() + weight) + "}");
                // Ranges are cumulative. With weights 3 and 1 the total is 4: draws 0 to 2 fall in
                // [0,3) and hit the first ad, and draw 3 falls in [3,4) and hits the second.
                boolean hit = currentRandom >= weight && currentRandom < ads.get(k).getWeight() + weight;
                weight += ads.get(k).getWeight();
                if (hit) {
                    Debug.debug("ADFilter", "命中：ADFilter: id=" + ads.get(k).getId() + " 权重：" + ads.get(k).getWeight());
                    return ads.get(k);
                }
            }
        }
        return null;
    }

    /**
     * Reassigns weights to the ads kept from the last filterAds call using the new shown ids and
     * rebuilds totalWeight. With fewer than two ads nothing is recomputed and null is returned. No
     * banner list is changed.
     */
    public TopBannerAd pickAd(List<Integer> shownBannerIds) {
        if (ads != null && ads.size() > 1) {
            totalWeight = 0;
            for (int k = 0; k < ads.size(); k++) {
                applyShownWeight(shownBannerIds, ads.get(k));
                totalWeight += ads.get(k).getWeight();
            }
        }
        return pickWeightedAd();
    }

    /**
     * 生成一个[0,maxValue)的随机数
     */
    private int randomBelow(int maxValue) {
        // Math.random is in [0,1), so truncation gives 0 to maxValue-1 for a positive maxValue,
        // and 0 when maxValue is 0.
        double random = Math.random() * maxValue;
        return (int) (0 + random);
    }

    private boolean containsId(List<Integer> ids, int id) {
        for (int k = 0; k < ids.size(); k++) {
            // Each Integer is unboxed, so ids are compared by value rather than by object
            // identity.
            if (ids.get(k) == id) {
                return true;
            }
        }
        return false;
    }

}
