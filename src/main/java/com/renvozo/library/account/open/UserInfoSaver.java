/*
 * Copies a UserMessage into a history-user bean and a profile bean and pushes them to AccountCache
 * and UserInfoStore. Each field is copied only when it is non-empty, so an empty value in the
 * message leaves the bean field unset rather than blanking it. The profile bean also gets a
 * location string built from the country, province and city names and formatted by the current
 * language.
 */
package com.renvozo.library.account.open;

import android.text.TextUtils;

import com.renvozo.library.account.bean.AccountSdkUserExBean;
import com.renvozo.library.account.bean.AccountSdkUserHistoryBean;
import com.renvozo.library.account.util.AccountCache;
import com.renvozo.library.account.util.AccountLanauageUtil;
import com.renvozo.library.account.util.UserInfoStore;

class UserInfoSaver {

    /**
     * Copies the user message into the cached history user and profile beans.
     */
    static void saveUserInfo(UserMessage message) {
        // A null message stores nothing.
        if (message == null) {
            return;
        }

        // The history bean takes only uid, avatar, screen name and phone fields, and it is sent to
        // the cache before the profile bean is built.
        AccountSdkUserHistoryBean historyBean = new AccountSdkUserHistoryBean();

        if (!TextUtils.isEmpty(message.getUid())) {
            historyBean.setUid(message.getUid());
        }
        if (!TextUtils.isEmpty(message.getAvatar())) {
            historyBean.setAvatar(message.getAvatar());
        }
        if (!TextUtils.isEmpty(message.getScreen_name())) {
            historyBean.setScreen_name(message.getScreen_name());
        }
        if (!TextUtils.isEmpty(message.getPhone())) {
            historyBean.setPhone(message.getPhone());
        }
        if (!TextUtils.isEmpty(message.getPhone_cc())) {
            historyBean.setPhone_cc(message.getPhone_cc());
        }
        AccountCache.updateHistoryUser(historyBean);

        AccountSdkUserExBean exBean = new AccountSdkUserExBean();
        if (!TextUtils.isEmpty(message.getScreen_name())) {
            exBean.setScreen_name(message.getScreen_name());
        }
        if (!TextUtils.isEmpty(message.getAvatar())) {
            exBean.setAvatar(message.getAvatar());
        }
        if (!TextUtils.isEmpty(message.getCountry())) {
            exBean.setCountry(message.getCountry());
        }
        if (!TextUtils.isEmpty(message.getCountry_name())) {
            exBean.setCountry_name(message.getCountry_name());
        }
        if (!TextUtils.isEmpty(message.getProvince())) {
            exBean.setProvince(message.getProvince());
        }
        if (!TextUtils.isEmpty(message.getProvince_name())) {
            exBean.setProvince_name(message.getProvince_name());
        }
        if (!TextUtils.isEmpty(message.getCity())) {
            exBean.setCity(message.getCity());
        }
        if (!TextUtils.isEmpty(message.getCity_name())) {
            exBean.setCity_name(message.getCity_name());
        }
        if (!TextUtils.isEmpty(message.getBirthday())) {
            exBean.setBirthday(message.getBirthday());
        }
        if (!TextUtils.isEmpty(message.getGender())) {
            exBean.setGender(message.getGender());
        }

        // Location is always set, even when empty. The language tag must lowercase to exactly
        // "en": "EN" matches, but "en-US" takes the joined form below.
        String location = "";
        // 必须是小写的 en 才行
        if ("en".equals(AccountLanauageUtil.getLanguageTag().toLowerCase())) {
            // 英文版
            if (!TextUtils.isEmpty(message.getCountry_name())) {
                location = message.getCountry_name();
            }
            // Province and city are appended only after a country name, so a city alone never
            // shows. In English, country China with no province and city Shenzhen gives "China,
            // Shenzhen".
            if (!TextUtils.isEmpty(location) && !TextUtils.isEmpty(message.getProvince_name())) {
                location += ", " + message.getProvince_name();
            }
            if (!TextUtils.isEmpty(location) && !TextUtils.isEmpty(message.getCity_name())) {
                location += ", " + message.getCity_name();
            }
        } else {
            // Other languages join the names with no separator, so China, Guangdong and Shenzhen
            // become "ChinaGuangdongShenzhen".
            if (!TextUtils.isEmpty(message.getCountry_name())) {
                location = message.getCountry_name();
            }
            if (!TextUtils.isEmpty(location) && !TextUtils.isEmpty(message.getProvince_name())) {
                location += message.getProvince_name();
            }
            if (!TextUtils.isEmpty(location) && !TextUtils.isEmpty(message.getCity_name())) {
                location += message.getCity_name();
            }
        }
        // The same bean, location included, goes to UserInfoStore and then to the login info in
        // AccountCache.
        exBean.setLocation(location);
        UserInfoStore.updateUser(exBean);
        AccountCache.updateLoginInfo(exBean);
    }
}
