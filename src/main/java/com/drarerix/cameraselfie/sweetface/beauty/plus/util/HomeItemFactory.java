/*
 * Builds the TitleInfo entries used as home items, each carrying a title string resource, a web
 * page address stored as its title, and a numeric type. The address depends on the device's
 * region. questionnaireItem formats a language code into a string resource, while trendItem picks
 * a fixed page for each country code. getDefaultItems assembles the trend, tutorial and
 * questionnaire items, and getItemKey maps the same type codes to string keys.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.util;

import android.app.Application;

import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.util.DeviceUtil;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.data.TitleInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeItemFactory {
    private static String getItemKey(TitleInfo titleInfo) {
        String key = null;
        // Types 1 to 4 map to keys, and any other type yields null. With the setters below, the
        // tutorial item (type 1) maps to newuser_guide, the questionnaire (2) to
        // Questionnaire_investigation and the trend item (3) to beauty_course.
        switch(titleInfo.getType()) {
            case 1:
                key = "newuser_guide";
                break;
            case 2:
                key = "Questionnaire_investigation";
                break;
            case 3:
                key = "beauty_course";
                break;
            case 4:
                key = "tarte_makeup";
                break;
        }
        return key;
    }

    public static List<TitleInfo> getDefaultItems() {
        List<TitleInfo> result = new ArrayList<>();
        // The order is fixed: trend first, then tutorial, then questionnaire.
        result.add(trendItem());
        result.add(tutorialItem());
        result.add(questionnaireItem());
        return result;
    }


    public static TitleInfo questionnaireItem() {
        TitleInfo questionnaireInfo = new TitleInfo();
        questionnaireInfo.setTitleRes(R.string.home_questionnaire);
        Application application = BaseApplication.getApplication();
        String title = null;
        // English is the fallback when no country check matches. The checks run top to bottom and
        // the first match wins, so a device that matches two of them gets the earlier code.
        String language = "en";
        if (DeviceUtil.isPhilippines(application)) {
            language = "tl";
        } else if (DeviceUtil.isJapan(application)) {
            language = "jp";
        } else if (DeviceUtil.isKorea(application)) {
            language = "kor";
        } else if (DeviceUtil.isIndonesia(application)) {
            language = "id";
        } else if (DeviceUtil.isVietnam(application)){
            language = "vi";
        } else if (DeviceUtil.isThailand(application)){
            language = "th";
        } else if (DeviceUtil.isIndia(application)){
            language = "in";
        } else if (DeviceUtil.isBrazil(application)){
            language = "pt";
        }
        // The language code fills the format argument of questionnaire_investigation_url; for
        // example, a device in Japan gets the resource string with jp inserted.
        title = application.getString(R.string.questionnaire_investigation_url, language);
        questionnaireInfo.setTitle(title);
        questionnaireInfo.setType(2);
        return questionnaireInfo;
    }

    public static TitleInfo tutorialItem() {
        TitleInfo introItem = new TitleInfo();
        introItem.setTitleRes(R.string.home_tutorial);
        // The tutorial page is a fixed address that does not depend on region.
        introItem.setTitle("https://api.example/app/course");
        introItem.setType(1);
        return introItem;
    }


    public static TitleInfo trendItem() {
        TitleInfo trendInfo = new TitleInfo();
        trendInfo.setTitleRes(R.string.home_trend);
        String title = "";

        Application application = BaseApplication.getApplication();

        // The literal comes first in each equals call, so a null country code makes no comparison
        // throw and simply falls through to the default page.
        String countryCode = DeviceUtil.getLocationInfo(application).getCountry_code();

        // Singapore and Malaysia share one page.
        if ("SG".equals(countryCode) || "MY".equals(countryCode)) {
            title = "https://promo.example/promotion/h5/20171201140747/index.html";
        } else if ("TH".equals(countryCode)) {
            title = "https://promo.example/promotion/h5/20171201151732/index.html";
        } else if ("JP".equals(countryCode)) {
            title = "https://promo.example/promotion/h5/20171201160915/index.html";
        } else if ("KR".equals(countryCode)) {
            title = "https://promo.example/promotion/h5/20171201163227/index.html";
        } else if ("BR".equals(countryCode)) {
            title = "https://promo.example/promotion/h5/20171201185026/index.html";
        } else if ("VN".equals(countryCode)) {
            title = "https://promo.example/promotion/h5/20171201193017/index.html";
        } else if ("ID".equals(countryCode)) {
            title = "https://promo.example/promotion/h5/20171201200200/index.html";
        } else if ("PH".equals(countryCode)) {
            title = "https://promo.example/promotion/h5/20171201213448/index.html";
        } else {
            // Any other or unknown country gets the English course page.
            title = "https://api.example/app/course?lang=en";
        }
        trendInfo.setTitle(title);
        trendInfo.setType(3);
        return trendInfo;
    }
}
