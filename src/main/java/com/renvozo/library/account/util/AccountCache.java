/*
 * Persists account data in one private SharedPreferences table through static methods: boolean
 * flags, a short history of recently used accounts, and the list of logged-in accounts with their
 * tokens. The history and the account list are stored as JSON arrays, and every method that
 * changes them parses the whole array with JsonUtils, edits it in memory and writes the whole
 * array back under the same key. Login flows feed saveUser and saveHistoryFromLogin.
 * updateAccountList switches, removes or replaces stored accounts, and on a switch it also pushes
 * the chosen account's token to AccountTokenStorage and posts EventBus events.
 */
package com.renvozo.library.account.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renvozo.library.account.bean.AccountSdkLoginConnectBean;
import com.renvozo.library.account.bean.AccountSdkLoginSuccessBean;
import com.renvozo.library.account.bean.AccountSdkPlatform;
import com.renvozo.library.account.bean.AccountSdkUserExBean;
import com.renvozo.library.account.bean.AccountSdkUserHistoryBean;
import com.renvozo.library.account.holder.LoginConnectHolder;
import com.renvozo.library.account.holder.TextHolder;
import com.renvozo.library.account.open.AccountSdk;
import com.renvozo.library.application.BaseApplication;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 账户数据持久化
 */
public class AccountCache {

    /**
     * Name of the single preferences file that every method opens. Data stored so far is found
     * only under this name.
     */
    private static final String TABLE_NAME = "ACCOUNT_PERSISTENT_TABLE";
    private static final String KEY_ABROAD = "PREFERENCES_ABROAD";
    private static final String KEY_IDC = "PREFERENCES_IDC";
    /**
     * Holds a JSON array of history beans, newest first. saveHistoryUser keeps it to two entries
     * or fewer, and removeHistoryUser deletes the key once the list becomes empty. The key strings
     * are what is stored on disk, so they must keep their exact spelling.
     */
    private static final String KEY_HISTORY_USER_INFO = "PREFERENCES_HISTORY_USER_IFNO";
    /**
     * Holds a JSON array of login success beans with the active account at index 0. saveUser caps
     * the array at eight entries, and updateLoginInfo and the switch action of updateAccountList
     * rely on this order.
     */
    private static final String KEY_USER_INFO = "PREFERENCES_USER_IFNO";
    private static final String KEY_AGREEMENT = "PREFERENCES_AGREEMENT";


    public static void setAbroad(boolean abroad) {
        SharedPreferences preferencesRead = BaseApplication.getApplication().getSharedPreferences(TABLE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencesRead.edit();
        editor.putBoolean(KEY_ABROAD, abroad);
        // apply changes the in-memory preferences at once and writes to disk in the background, so
        // a read straight after this call already sees the new value.
        editor.apply();
    }

    public static void setAgreement(boolean abroad) {
        SharedPreferences preferencesRead = BaseApplication.getApplication().getSharedPreferences(TABLE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencesRead.edit();
        editor.putBoolean(KEY_AGREEMENT, abroad);
        editor.apply();
    }

    public static boolean isAgreement() {
        SharedPreferences preferencesRead = BaseApplication.getApplication().getSharedPreferences(TABLE_NAME, Context.MODE_PRIVATE);
        // When no choice has been stored, the agreement counts as accepted, while isAbroad and
        // isIdc default to false.
        return preferencesRead.getBoolean(KEY_AGREEMENT, true);
    }

    /**
     * Returns the first history phone that is non-empty and not the literal text "null". With
     * isChinaOnly, the entry's country code must also be "86". For example, history [{cc "1",
     * phone "555"}, {cc "86", phone "138"}] yields "555" normally and "138" with isChinaOnly. No
     * match, or no history, yields "".
     */
    public static String getHistoryPhone(boolean isChinaOnly) {
        SharedPreferences preferences = BaseApplication.getApplication().getSharedPreferences(TABLE_NAME,
                Context.MODE_PRIVATE);
        String history = preferences.getString(KEY_HISTORY_USER_INFO, "");
        if (TextUtils.isEmpty(history)) {
            return "";
        }
        List<AccountSdkUserHistoryBean> list = JsonUtils.fromJsonList(history, AccountSdkUserHistoryBean.class);
        if (list == null || list.isEmpty()) {
            return "";
        }
        for (AccountSdkUserHistoryBean bean : list) {
            if (isChinaOnly) {
                if (!TextUtils.isEmpty(bean.getPhone_cc())
                        && bean.getPhone_cc().equals("86")
                        && !TextUtils.isEmpty(bean.getPhone())
                        && !"null".equals(bean.getPhone())) {
                    return bean.getPhone();
                }
            } else {
                if (!TextUtils.isEmpty(bean.getPhone())
                        && !"null".equals(bean.getPhone())) {
                    return bean.getPhone();
                }
            }
        }
        return "";

    }

    /**
     * Returns the country code of the first history entry whose code is non-empty and is neither
     * "0" nor "0.0". Those two forms count as no code, so the search moves on to the next entry.
     * Falls back to "86" when the history is missing, parses to null or is empty, or has no such
     * entry.
     */
    public static String getHistoryPhoneCc() {
        SharedPreferences preferences = BaseApplication.getApplication().getSharedPreferences(TABLE_NAME,
                Context.MODE_PRIVATE);
        final String historyjs = preferences.getString(KEY_HISTORY_USER_INFO, "");
        if (TextUtils.isEmpty(historyjs)) {
            return "86";
        }
        List<AccountSdkUserHistoryBean> list = JsonUtils.fromJsonList(historyjs, AccountSdkUserHistoryBean.class);
        if (list == null || list.isEmpty()) {
            return "86";
        }
        for (AccountSdkUserHistoryBean bean : list) {
            if (bean.getPhone_cc() == null) {
                continue;
            }
            if (!TextUtils.isEmpty(bean.getPhone_cc())) {
                if ("0".equals(bean.getPhone_cc()) || "0.0".equals(bean.getPhone_cc())) {
                    continue;
                }
                return bean.getPhone_cc();
            }
        }
        return "86";
    }

    /**
     * Returns the raw history JSON without parsing it, or "" when nothing is stored.
     */
    public static String getHistoryUserJson() {
        SharedPreferences preferences = BaseApplication.getApplication().getSharedPreferences(TABLE_NAME,
                Context.MODE_PRIVATE);
        return preferences.getString(KEY_HISTORY_USER_INFO, "");
    }

    /**
     * The first entry is the most recently saved account, because saveHistoryUser inserts new
     * accounts at index 0. Returns null when there is no usable history.
     */
    public static AccountSdkUserHistoryBean getFirstHistoryUser() {
        SharedPreferences preferences = BaseApplication.getApplication().getSharedPreferences(TABLE_NAME,
                Context.MODE_PRIVATE);
        final String historyjs = preferences.getString(KEY_HISTORY_USER_INFO, "");
        if (TextUtils.isEmpty(historyjs)) {
            return null;
        }
        List<AccountSdkUserHistoryBean> list = JsonUtils.fromJsonList(historyjs, AccountSdkUserHistoryBean.class);
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);

    }

    public static boolean isIdc() {
        SharedPreferences preferences = BaseApplication.getApplication().getSharedPreferences(TABLE_NAME,
                Context.MODE_PRIVATE);
        return preferences.getBoolean(KEY_IDC, false);
    }

    public static String getUserJson() {
        SharedPreferences preferencesRead = BaseApplication.getApplication().getSharedPreferences(TABLE_NAME, Context.MODE_PRIVATE);
        return preferencesRead.getString(KEY_USER_INFO, "");
    }

    /**
     * Re-serializes only the active account at index 0, so the caller gets a single JSON object
     * instead of the array that getUserJson returns. Returns "" when nothing is stored or the list
     * is empty.
     */
    public static String getFirstUserInfo() {
        SharedPreferences preferencesRead = BaseApplication.getApplication().getSharedPreferences(TABLE_NAME, Context.MODE_PRIVATE);
        String userInfo = preferencesRead.getString(KEY_USER_INFO, "");
        if (!TextUtils.isEmpty(userInfo)) {
            List<AccountSdkLoginSuccessBean> list = JsonUtils.fromJsonList(userInfo, AccountSdkLoginSuccessBean.class);
            if (list != null && list.size() > 0) {
                AccountSdkLoginSuccessBean success = list.get(0);
                return JsonUtils.toJson(success);
            }
        }
        return "";
    }

    /**
     * Platform of the most recent history entry. It can be empty or unset for entries saved from a
     * one-click login or without user data, as saveHistoryFromLogin shows.
     */
    public static String getHistoryPlatform() {
        SharedPreferences preferences = BaseApplication.getApplication().getSharedPreferences(TABLE_NAME,
                Context.MODE_PRIVATE);
        String history = preferences.getString(KEY_HISTORY_USER_INFO, "");
        if (!TextUtils.isEmpty(history)) {
            List<AccountSdkUserHistoryBean> list = JsonUtils.fromJsonList(history, AccountSdkUserHistoryBean.class);
            if (list != null && !list.isEmpty()) {
                AccountSdkUserHistoryBean bean = list.get(0);
                return bean.getPlatform();
            }

        }
        return "";

    }

    public static void setIdc(boolean iDC) {
        SharedPreferences preferencesRead = BaseApplication.getApplication().getSharedPreferences(TABLE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencesRead.edit();
        editor.putBoolean(KEY_IDC, iDC);
        editor.apply();
    }

    /**
     * 最多保留两条历史用户记录，最新的放在最前面
     */
    public static void saveHistoryUser(AccountSdkUserHistoryBean bean) {
        // A bean without a uid is ignored, since entries are matched by uid. With history [A, B],
        // saving A' gives [A', B] and saving C gives [C, A], dropping B. With [A], saving A' gives
        // [A'] and saving B gives [B, A]. Only index 0 is compared, so with [A, B], saving B'
        // drops the old B at index 1 and yields [B', A]. A list that parses to zero or more than
        // two entries is written back without the new bean. A null parse result writes nothing.
        if (bean == null || TextUtils.isEmpty(bean.getUid())) {
            return;
        }

        SharedPreferences preferences = BaseApplication.getApplication().getSharedPreferences(TABLE_NAME,
                Context.MODE_PRIVATE);
        String history = preferences.getString(KEY_HISTORY_USER_INFO, "");
        if (TextUtils.isEmpty(history)) {
            List<AccountSdkUserHistoryBean> list = new ArrayList<>();
            list.add(bean);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(KEY_HISTORY_USER_INFO, JsonUtils.toJson(list));
            editor.apply();
        } else {
            List<AccountSdkUserHistoryBean> list = JsonUtils.fromJsonList(history, AccountSdkUserHistoryBean.class);
            if (list != null) {
                if (list.size() == 2) {
                    AccountSdkUserHistoryBean newestBean = list.get(0);
                    if (bean.getUid().equals(newestBean.getUid())) {
                        list.remove(0);
                        list.add(0, bean);
                    } else {
                        list.remove(1);
                        list.add(0, bean);
                    }

                } else if (list.size() == 1) {
                    AccountSdkUserHistoryBean newestBean = list.get(0);
                    if (bean.getUid().equals(newestBean.getUid())) {
                        list.clear();
                    }
                    list.add(0, bean);
                }

                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(KEY_HISTORY_USER_INFO, JsonUtils.toJson(list));
                editor.apply();
            }
        }
    }


    public static boolean isAbroad() {
        SharedPreferences preferencesRead = BaseApplication.getApplication().getSharedPreferences(TABLE_NAME, Context.MODE_PRIVATE);
        return preferencesRead.getBoolean(KEY_ABROAD, false);
    }

    public static void updateHistoryUser(AccountSdkUserHistoryBean bean) {
        // Copies only the non-empty avatar, email, screen name, phone and country code from bean
        // into the first history entry with the same uid. Other fields and the list order are
        // kept. When no entry matches, the list is still rewritten unchanged, and any exception is
        // only printed.
        try {
            if (bean == null || TextUtils.isEmpty(bean.getUid())) {
                return;
            }

            SharedPreferences preferences = BaseApplication.getApplication().getSharedPreferences(TABLE_NAME,
                    Context.MODE_PRIVATE);
            String history = preferences.getString(KEY_HISTORY_USER_INFO, "");
            if (!TextUtils.isEmpty(history)) {
                List<AccountSdkUserHistoryBean> list = JsonUtils.fromJsonList(history, AccountSdkUserHistoryBean.class);
                if (list != null && !list.isEmpty()) {
                    for (AccountSdkUserHistoryBean history1 : list) {
                        if (bean.getUid().equals(history1.getUid())) {
                            if (!TextUtils.isEmpty(bean.getAvatar())) {
                                history1.setAvatar(bean.getAvatar());
                            }
                            if (!TextUtils.isEmpty(bean.getEmail())) {
                                history1.setEmail(bean.getEmail());
                            }
                            if (!TextUtils.isEmpty(bean.getScreen_name())) {
                                history1.setScreen_name(bean.getScreen_name());
                            }
                            if (!TextUtils.isEmpty(bean.getPhone())) {
                                history1.setPhone(bean.getPhone());
                            }
                            if (!TextUtils.isEmpty(bean.getPhone_cc())) {
                                history1.setPhone_cc(bean.getPhone_cc());
                            }
                            break;
                        }
                    }

                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString(KEY_HISTORY_USER_INFO, JsonUtils.toJson(list));
                    editor.apply();
                }


            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    public static void removeHistoryUser(AccountSdkUserHistoryBean userHistoryBean) {
        // Removes every history entry that matches both uid and platform. An entry saved from a
        // one-click login has platform "", so it can never be removed here, because an empty
        // platform returns early.
        String uid = userHistoryBean.getUid();
        String platform = userHistoryBean.getPlatform();
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(platform)) {
            return;
        }
        SharedPreferences preferences = BaseApplication.getApplication().getSharedPreferences(TABLE_NAME,
                Context.MODE_PRIVATE);
        String history = preferences.getString(KEY_HISTORY_USER_INFO, "");
        if (!TextUtils.isEmpty(history)) {
            List<AccountSdkUserHistoryBean> list = JsonUtils.fromJsonList(history, AccountSdkUserHistoryBean.class);
            if (list != null && !list.isEmpty()) {
                Iterator<AccountSdkUserHistoryBean> listIterator = list.iterator();
                while (listIterator.hasNext()) {
                    AccountSdkUserHistoryBean temp = listIterator.next();
                    if (uid.equals(temp.getUid()) && platform.equals(temp.getPlatform())) {
                        listIterator.remove();
                    }
                }
                SharedPreferences.Editor editor = preferences.edit();
                // When the last entry goes, the key is removed instead of storing "[]". The
                // getters then see missing history and return their defaults, and saveHistoryUser,
                // which adds nothing to a list that parses as empty, starts a fresh list.
                if (!list.isEmpty()) {
                    editor.putString(KEY_HISTORY_USER_INFO, JsonUtils.toJson(list));
                    editor.apply();
                } else {
                    editor.remove(KEY_HISTORY_USER_INFO);
                    editor.apply();
                }

            }

        }
    }

    /**
     * Returns the latest history platform only when it is the QQ, WeChat, Facebook or Google
     * value. Anything else returns "", including one-click logins and missing history.
     */
    public static String getValidHistoryPlatform() {
        String platform = getHistoryPlatform();
        if (AccountSdkPlatform.QQ.getValue().equals(platform) || AccountSdkPlatform.WECHAT.getValue().equals(platform) || AccountSdkPlatform.FACEBOOK.getValue().equals(platform) || AccountSdkPlatform.GOOGLE.getValue().equals(platform)) {
            return platform;
        } else {
            return "";
        }

    }

    /**
     * 登录成功之后存储用户的历史信息
     */
    public static void saveHistoryFromLogin(AccountSdkLoginSuccessBean bean) {

        // Turns a login result into a history entry and passes it to saveHistoryUser. uid and
        // phone country code are converted by string concatenation, so they are never null. When
        // getUser() is null, only the uid is set. A platform of "cmcc" or "ctcc" is moved into
        // one_click and platform becomes "".
        if (bean == null) {
            return;
        }
        AccountSdkUserHistoryBean historyBean = new AccountSdkUserHistoryBean();
        historyBean.setUid("" + bean.getUid());
        if (bean.getUser() != null) {
            historyBean.setAvatar(bean.getUser().getAvatar());
            historyBean.setEmail(bean.getUser().getEmail());
            historyBean.setPhone(bean.getUser().getPhone());
            historyBean.setPhone_cc("" + bean.getUser().getPhone_cc());
            historyBean.setScreen_name(bean.getUser().getScreen_name());
            String platform = bean.getPlatform();
            if ("cmcc".equals(platform) || "ctcc".equals(platform)) {
                historyBean.setOne_click(platform);
                historyBean.setPlatform("");
            } else {
                historyBean.setPlatform(platform);
            }
        }
        saveHistoryUser(historyBean);

    }


    public static void clearHistoryUser() {
        SharedPreferences preferences = BaseApplication.getApplication().getSharedPreferences(TABLE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(KEY_HISTORY_USER_INFO);
        editor.apply();
    }

    /**
     * 登录成功之后存储用户的登录信息，最多保留8个账号
     */
    public static void saveUser(AccountSdkLoginSuccessBean bean) {
        // Keeps the account list newest first and at most eight long. A bean whose uid equals a
        // stored one moves to index 0 in place of the old entry. Otherwise, when exactly eight are
        // stored, the entry at index 7 is dropped before the new bean is prepended, so a ninth
        // login pushes out the account at the end. A null parse result leaves storage untouched.
        if (bean == null || TextUtils.isEmpty("" + bean.getUid())) {
            return;
        }
        SharedPreferences preferences = BaseApplication.getApplication().getSharedPreferences(TABLE_NAME,
                Context.MODE_PRIVATE);
        String account = preferences.getString(KEY_USER_INFO, "");
        if (TextUtils.isEmpty(account)) {
            List<AccountSdkLoginSuccessBean> list = new ArrayList<>();
            list.add(bean);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(KEY_USER_INFO, JsonUtils.toJson(list));
            editor.apply();
        } else {
            List<AccountSdkLoginSuccessBean> list = JsonUtils.fromJsonList(account, AccountSdkLoginSuccessBean.class);
            if (list != null) {
                boolean exist = false;
                for (int i = 0; i < list.size(); i++) {
                    if (bean.getUid() == list.get(i).getUid()) {
                        list.remove(i);
                        list.add(0, bean);
                        exist = true;
                    }
                }
                if (!exist) {
                    if (list.size() == 8) {
                        list.remove(7);
                    }
                    list.add(0, bean);
                }
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(KEY_USER_INFO, JsonUtils.toJson(list));
                editor.apply();
            }
        }
    }


    /**
     * act selects "switch", "remove" or "update". index is the decimal position in the stored
     * account list; it is parsed even for "update", which does not use it. Each branch edits the
     * parsed list, and the whole list is written back at the end. Any exception, such as a
     * non-numeric index or an out-of-range switch position, is printed and leaves the stored list
     * unchanged.
     */
    public static void updateAccountList(String act, String index, String userJs) {
        if (TextUtils.isEmpty(act) || TextUtils.isEmpty(index)) {
            return;
        }
        AccountSdkLog.logDebug("updateAccountList:" + act + " | " + index);

        try {
            Context context = BaseApplication.getApplication();
            SharedPreferences preferences = context.getSharedPreferences(TABLE_NAME,
                    Context.MODE_PRIVATE);
            String account = preferences.getString(KEY_USER_INFO, "");
            if (!TextUtils.isEmpty(account)) {
                List<AccountSdkLoginSuccessBean> list = JsonUtils.fromJsonList(account,
                        AccountSdkLoginSuccessBean.class);
                int indexLength = Integer.parseInt(index);
                if ("switch".equals(act)) {
                    // Moving the chosen account to index 0 makes it the active one that
                    // getFirstUserInfo and updateLoginInfo read. For example, index "2" on [A, B,
                    // C] gives [C, A, B].
                    AccountSdkLoginSuccessBean currentUser = list.remove(indexLength);
                    list.add(0, currentUser);
                    // Copies the account's token fields into a connect bean and stores it as the
                    // current token for the SDK client id. It then announces the token and the
                    // account's JSON through EventBus and records the account in the history. All
                    // of this happens before the reordered list is written at the end of the
                    // method.
                    AccountSdkLoginConnectBean connectBean = new AccountSdkLoginConnectBean();
                    connectBean.setAccess_token(currentUser.getAccess_token());
                    connectBean.setExpires_at(currentUser.getExpires_at());
                    connectBean.setRefresh_expires_at(currentUser.getRefresh_expires_at());
                    connectBean.setRefresh_time(currentUser.getRefresh_time());
                    connectBean.setRefresh_token(currentUser.getRefresh_token());
                    connectBean.setPlatform(currentUser.getPlatform());
                    connectBean.setClient_id(String.valueOf(currentUser.getClient_id()));
                    connectBean.setIs_register(currentUser.getIs_register());
                    AccountTokenStorage.updateAccessToken(connectBean, AccountSdk.getClientId());
                    EventBus.getDefault().post(new LoginConnectHolder(connectBean));

                    EventBus.getDefault().post(new TextHolder(JsonUtils.toJson(currentUser)));

                    saveHistoryFromLogin(currentUser);

                } else if ("remove".equals(act)) {
                    // A removal whose index is out of range is ignored, and the list is rewritten
                    // unchanged.
                    if (list != null && list.size() > 0 && indexLength < list.size()) {
                        list.remove(indexLength);
                    }
                } else if ("update".equals(act) && !TextUtils.isEmpty(userJs)) {
                    // The parsed account replaces the first stored account with the same uid and
                    // keeps its position. With no match, nothing is replaced.
                    AccountSdkLoginSuccessBean updateAccount = JsonUtils.fromJsonClass(userJs, AccountSdkLoginSuccessBean.class);
                    for (int i = 0; i < list.size(); i++) {
                        if (updateAccount.getUid() == list.get(i).getUid()) {
                            list.set(i, updateAccount);
                            break;
                        }
                    }
                }
                AccountSdkLog.logDebug("updateAccountList updateAccount:" + (list == null ? 0 : list.size()));
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(KEY_USER_INFO, JsonUtils.toJson(list));
                editor.apply();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void updateLoginInfo(AccountSdkUserExBean bean) {
        if (bean == null) {
            return;
        }
        // Copies the non-empty profile fields of bean into the user of the active account at index
        // 0 and writes the list back. Fields that are empty in bean keep their stored values. An
        // empty or null list throws at get(0), and a null user throws on the first non-empty
        // field. Both are printed, and nothing is written.
        try {
            SharedPreferences preferences = BaseApplication.getApplication().getSharedPreferences(TABLE_NAME,
                    Context.MODE_PRIVATE);
            String account = preferences.getString(KEY_USER_INFO, "");
            if (!TextUtils.isEmpty(account)) {
                List<AccountSdkLoginSuccessBean> list = JsonUtils.fromJsonList(account,
                        AccountSdkLoginSuccessBean.class);
                AccountSdkLoginSuccessBean currentUser = list.get(0);
                AccountSdkLoginSuccessBean.UserBean user = currentUser.getUser();
                if (!TextUtils.isEmpty(bean.getScreen_name())) {
                    user.setScreen_name(bean.getScreen_name());
                }
                if (!TextUtils.isEmpty(bean.getCountry())) {
                    user.setCountry(bean.getCountry());
                }
                if (!TextUtils.isEmpty(bean.getCountry_name())) {
                    user.setCountry_name(bean.getCountry_name());
                }
                if (!TextUtils.isEmpty(bean.getProvince())) {
                    user.setProvince(bean.getProvince());
                }
                if (!TextUtils.isEmpty(bean.getProvince_name())) {
                    user.setProvince_name(bean.getProvince_name());
                }
                if (!TextUtils.isEmpty(bean.getCity())) {
                    user.setCity(bean.getCity());
                }
                if (!TextUtils.isEmpty(bean.getCity_name())) {
                    user.setCity_name(bean.getCity_name());
                }
                if (!TextUtils.isEmpty(bean.getLocation())) {
                    user.setLocation(bean.getLocation());
                }
                if (!TextUtils.isEmpty(bean.getAvatar())) {
                    user.setAvatar(bean.getAvatar());
                }
                if (!TextUtils.isEmpty(bean.getBirthday())) {
                    user.setBirthday(bean.getBirthday());
                }
                if (!TextUtils.isEmpty(bean.getGender())) {
                    user.setGender(bean.getGender());
                }
                SharedPreferences.Editor editor = preferences.edit();
                AccountSdkLog.logDebug("updateLoginInfo data 1: " + JsonUtils.toJson(user));
                editor.putString(KEY_USER_INFO, JsonUtils.toJson(list));
                editor.apply();
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
