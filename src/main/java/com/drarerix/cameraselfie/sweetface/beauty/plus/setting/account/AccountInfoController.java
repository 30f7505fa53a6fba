/*
 * Holds the user's editable account profile for the account info screen and reports it to the
 * presenter. The constructor asks AccountModel for the account. Its callback stores three separate
 * clones (working profile, loaded snapshot, cache) and notifies the presenter. When no country
 * name is set, it also starts LoadLocationTask in the background. The setters change only the
 * working profile. isActive and showLoading compare it with the snapshot, and showLoading saves
 * edits through ProfileUpdateCallback, which replaces both copies on success; reset copies the
 * snapshot back.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account;

import android.text.TextUtils;

import com.renvozo.library.account.city.util.AccountSdkPlace;
import com.renvozo.library.account.city.util.CityCodeLoader;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.bean.AccountProfile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AccountInfoController implements AccountContract.AccountView {
    /**
     * Receives the profile notifications; LoadLocationTask and ProfileUpdateCallback also call it
     * directly.
     */
    AccountContract.AccountPresenter presenter;

    /**
     * The working copy that the setters edit; until the account loads it is a blank
     * AccountProfile.
     */
    AccountProfile profile;
    /**
     * Snapshot of the last loaded or saved account, used to tell whether the working copy has
     * edits.
     */
    AccountProfile originalProfile;

    /**
     * Added to the birth year in isPageVisible, so a birthday less than this many years ago counts
     * as too young.
     */
    private static final int MIN_AGE = 13;

    private static final int OLDER_MIN_AGE = 16;

    private AccountProfile cachedProfile;

    public AccountInfoController(AccountContract.AccountPresenter presenter) {
        this.presenter = presenter;
        profile = new AccountProfile();
        // The callback acts only on a non-null bean; otherwise profile stays blank. Separate
        // clones keep the copies independent, so editing profile cannot change the snapshot that
        // isActive compares against.
        AccountModel.getInstance().refreshAccount((statusCode, newBean) -> {
            if (newBean != null) {
                Debug.h("AccountInfo", "loadAccountInfo:" + statusCode);
                originalProfile = newBean.clone();
                profile = newBean.clone();
                cachedProfile = newBean.clone();
                this.presenter.onAccountUpdated(newBean);
                // The location lookup runs only when the loaded account lacks a country name;
                // LoadLocationTask then fills it from the stored id or from the device location.
                if (TextUtils.isEmpty(newBean.getCountryName())) {
                    loadLocation();
                }
            }
        }, false);
    }

    private void loadLocation() {
        TaskRunner.execute(new LoadLocationTask(this, "LoadLocationAndDisplayTask"));
    }

    /**
     * Saves the working profile unless the age check in isPageVisible stops it first. With no
     * edits, or no profile, only onPasswordClick is sent. Otherwise onLogoutClick is sent before
     * the AccountModel update, and ProfileUpdateCallback reports the outcome.
     */
    @Override
    public void showLoading() {
        if (isPageVisible()) {
            return;
        }
        if (profile == null || profile.equals(originalProfile)) {
            presenter.onPasswordClick();
            return;
        }
        presenter.onLogoutClick();
        AccountModel.getInstance()
            .updateAccountInfo(BaseApplication.getApplication(), profile, new ProfileUpdateCallback(this));
    }

    /**
     * Returns true, after calling onPhoneBindClick, only when the birthday plus MIN_AGE years is
     * still in the future and AccountModel reports a special region. Example: birth year Y, month
     * 5, day 10 is checked against the day (Y+13)-5-10.
     */
    @Override
    public boolean isPageVisible() {
        if (isDateInFuture(MIN_AGE, profile.getBirthYear(), profile.getBirthMonth(), profile.getBirthDay())
            && AccountModel.getInstance()
            .isSpecialRegion()) {
            presenter.onPhoneBindClick();
            return true;
        }
        return false;
    }

    /**
     * Recreates a blank profile when it is null, so callers never receive null.
     */
    @Override
    public AccountProfile getAccountBean() {
        if (profile == null) {
            profile = new AccountProfile();
        }
        return profile;
    }

    @Override
    public void setNickname(String nickname) {
        if (profile != null) {
            profile.setNickname(nickname);
        }
    }

    /**
     * The display mode is stored as the profile's race value.
     */
    @Override
    public void setDisplayMode(int displayMode) {
        if (profile != null) {
            profile.setRace(displayMode);
        }
    }

    /**
     * The gender goes through setGender; this setter and the others like it do nothing while
     * profile is null.
     */
    @Override
    public void setStatus(@AccountProfile.Gender int gender) {
        if (profile != null) {
            profile.setGender(gender);
        }
    }

    @Override
    public void dismissDialog() {
        if (profile != null && cachedProfile == null) {
        }
    }

    /**
     * Resolves the profile's country, province and city ids to place objects from the list for the
     * current language. The first country with a matching id wins. A province is looked up only
     * for a non-zero province id, and a city only when a province was found and the city id is
     * non-zero. Example: a matching country id with province id 0 gives a place with a country and
     * a null province and city. Returns null when the list is null or no country matches.
     */
    AccountSdkPlace findPlace(AccountProfile profile) {
        List<AccountSdkPlace.Country> countries = CityCodeLoader.getCountriesByLanguage(
            BaseApplication.getApplication());
        if (countries != null) {
            // 国家
            for (AccountSdkPlace.Country it : countries) {
                if (it == null || it.id != profile.getCountryId()) {
                    continue;
                }

                // 省
                AccountSdkPlace.Province province = null;
                if (it.provinceArrayList != null && profile.getProvinceId() != 0) {
                    for (AccountSdkPlace.Province v : it.provinceArrayList
                                                           ) {
                        if (v != null && v.id == profile.getProvinceId()) {
                            province = v;
                            break;
                        }
                    }
                }

                // 市
                AccountSdkPlace.City city = null;
                if (province != null && province.cityArrayList != null && profile.getCityId() != 0) {
                    for (AccountSdkPlace.City cy : province.cityArrayList
                                                       ) {
                        if (cy != null && cy.id == profile.getCityId()) {
                            city = cy;
                            break;
                        }
                    }
                }

                return new AccountSdkPlace(it, province, city);
            }
        }

        return null;
    }

    /**
     * The international code is written to the profile's country code.
     */
    @Override
    public void showMessage(String internationalCode) {
        if (profile != null) {
            profile.setCountryCode(internationalCode);
        }
    }

    /**
     * Year, month and day are written as given, with no range checks.
     */
    @Override
    public void onProgressUpdate(int timeY, int timeM, int timeD) {
        if (profile != null) {
            profile.setBirthYear(timeY);
            profile.setBirthMonth(timeM);
            profile.setBirthDay(timeD);
        }
    }

    /**
     * Copies the id and name of each level of the place. A missing level is cleared to id 0 and an
     * empty name, so values from an earlier country do not remain. A null place leaves the profile
     * unchanged.
     */
    @Override
    public void setPlace(AccountSdkPlace place) {
        if (profile != null && place != null) {
            profile.setCountryId(place.country != null ? place.country.id : 0);
            profile.setCountryName(place.country != null ? place.country.name : "");
            profile.setProvinceId(place.province != null ? place.province.id : 0);
            profile.setProvinceName(place.province != null ? place.province.name : "");
            profile.setCityId(place.city != null ? place.city.id : 0);
            profile.setCityName(place.city != null ? place.city.name : "");
        }
    }

    /**
     * The value is stored as the profile's skin tone.
     */
    @Override
    public void setLoginType(int skinTone) {
        if (profile != null) {
            profile.setSkinTone(skinTone);
        }
    }

    /**
     * 是否相同生日
     */
    private boolean isSameBirthday(AccountProfile data1, AccountProfile data2) {
        // False when either profile is null; otherwise true only if day, month and year all match.
        return (data1 != null && data2 != null) && data1.getBirthDay() == data2.getBirthDay() &&
                   data1.getBirthMonth() == data2.getBirthMonth() && data1.getBirthYear() == data2.getBirthYear();
    }

    /**
     * Builds a year-month-day string with age added to the year, and reports whether now is before
     * that day. When parsing numbers, SimpleDateFormat ignores the pattern's digit counts, so a
     * single-digit month such as 5 parses. Its default lenient mode rolls out-of-range days or
     * months forward.
     */
    private boolean isDateInFuture(int age, int birthdayYear, int birthdayMonth, int birthdayDay) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String birthDay = String.format(Locale.ENGLISH,
            "%d-%d-%d",
            birthdayYear + age,
            birthdayMonth,
            birthdayDay);
        Date date = null;
        try {
            date = format.parse(birthDay);
        } catch (ParseException e) {
            Debug.c(e);
        }
        Date now = new Date();

        return now.before(date);
    }

    /**
     * Sends the current working profile to the presenter, creating a blank one if needed.
     */
    @Override
    public void loadProfile() {
        presenter.onAccountUpdated(getAccountBean());
    }

    /** Drops the edits made since the profile was loaded. */
    @Override
    public void reset() {
        // The snapshot is cloned so later edits to profile do not alter it; before any load, a
        // blank profile is used.
        profile = originalProfile == null ? new AccountProfile() : originalProfile.clone();
    }

    @Override
    public void updateAvatar(String path) {
        if (profile != null) {
            profile.setAvatar(path);
        }
    }

    /**
     * True only for a non-null profile that differs from the snapshot according to
     * AccountProfile.equals.
     */
    @Override
    public boolean isActive() {
        return profile != null && !profile.equals(originalProfile);
    }
}
