package com.drarerix.cameraselfie.sweetface.beauty.plus.web;

/**
 * Shared string and integer constants for web routing: deep-link URIs, query parameter names, mode
 * and host values, build-flavor names, social profile URL prefixes and numeric codes. Several URIs
 * embed values that also exist as separate constants, so both copies must change together.
 */
public class WebConstants {
    /**
     * Every URI_ constant below except the two mtcommand ones starts with the first of these
     * schemes.
     */
    public static final String SCHEME_BEAUTYPLUS = "beautyplus://";
    public static final String SCHEME_MZXJ = "mzxj://";

    public static final String URI_HOME = "beautyplus://home";
    public static final String URI_ZIPAI = "beautyplus://zipai";
    public static final String URI_PROFILE = "beautyplus://goto/profile";
    public static final String URI_LOGIN = "beautyplus://goto/login";
    public static final String URI_SETTINGS = "beautyplus://goto/settings";
    public static final String URI_FILTER_CENTER = "beautyplus://filterCenter";
    public static final String URI_MEIYAN = "beautyplus://meiyan";
    /**
     * This value is URI_MEIYAN plus the query mode=ai_beauty, whose value equals MODE_AI_BEAUTY.
     */
    public static final String URI_AI_BEAUTY = "beautyplus://meiyan?mode=ai_beauty";
    public static final String URI_MAGIC = "beautyplus://magic";
    public static final String URI_MOVIE = "beautyplus://movie";
    public static final String URI_VIDEO = "beautyplus://video";
    /**
     * The host datoutie equals HOST_DATOUTIE. URI_ZIPAI, URI_MOVIE and URI_VIDEO likewise carry
     * the hosts held in HOST_ZIPAI, HOST_MOVIE and HOST_VIDEO.
     */
    public static final String URI_DATOUTIE = "beautyplus://datoutie";
    public static final String URI_DATOUTIE_MUBAN = "beautyplus://datoutiemuban";
    public static final String URI_FEEDBACK = "beautyplus://feedback";
    public static final String URI_GET_CLIENT_SIGN = "beautyplus://getClientSign";
    public static final String URI_GET_LANGUAGE = "beautyplus://getLanguage";
    public static final String URI_PICTURE_LINK = "beautyplus://picturelink";
    public static final String URI_SUBSCRIBE = "beautyplus://subscribe";
    public static final String URI_PROTOCOL = "beautyplus://protocol";
    //business sale off activity
    public static final String URI_BUSINESS_SALE_OFF = "beautyplus://businessSaleOffActivity";

    /**
     * The mode values in URI_REMOVER, URI_BOKEN_LENS and URI_REMODEL equal MODE_REMOVER,
     * MODE_BOKEN_LENS and MODE_REMODEL. Remodel keeps its capital R in both places.
     */
    public static final String URI_REMOVER = "beautyplus://meiyan?mode=remover";
    public static final String URI_WEBVIEW = "beautyplus://webview";
    public static final String URI_BOKEN_LENS = "beautyplus://meiyan?mode=boken_lens";
    public static final String URI_THIRD_VIEW = "beautyplus://thirdview";
    public static final String URI_REMODEL = "beautyplus://meiyan?mode=Remodel";

    //散点
    public static final String URI_DISPERSE = "beautyplus://meiyan?mode=disperse";

    public static final String PARAM_FAILURE_FROM = "failure_from";

    /**
     * Build-flavor name strings. Further flavor names appear lower down, next to the mtcommand
     * URIs.
     */
    public static final String FLAVOR_SOUTH_KOREA = "BeautyPlusSouthKorea";
    public static final String FLAVOR_JAPAN = "BeautyPlusJapan";
    public static final String FLAVOR_INDONESIA = "BeautyPlusIndonesia";
    public static final String EXTRA_FROM_SHAKE = "PARAMETER_FROM_SHAKE";
    public static final String EXTRA_FROM_AR_H5 = "PARAMETER_FROM_AR_H5";
    /**
     * WebEntity implements Serializable, so an instance can be stored under a string key such as
     * this one in an Intent or Bundle.
     */
    public static final String KEY_WEB_ENTITY = "KEY_WEB_ENTITY";


    public static final String MODE_AI_BEAUTY = "ai_beauty";
    public static final String MODE_MAKEUP = "makeup";
    public static final String MODE_REMODEL = "Remodel";
    public static final String MODE_REMOVER = "remover";
    public static final String MODE_DISPERSE = "disperse";
    /**
     * These literal prefixes include the :// separator.
     */
    public static final String PREFIX_INTENT = "intent://";
    public static final String PREFIX_MARKET = "market://";
    public static final int CODE_0 = 0;

    public static final String URI_GET_UP_ORIGIN_VERSION = "mtcommand://getUpOriginVersion";
    public static final String URI_SHARE_CONTENT = "mtcommand://shareContent";
    public static final String FLAVOR_VIETNAM = "BeautyPlusAppVietnam";
    public static final String FLAVOR_PHILIPPINES = "BeautyPlusPhilippines";
    public static final String FLAVOR_THAILAND = "BeautyPlusThailand";
    public static final String FLAVOR_INDIA = "BeautyPlusMeIndia";
    public static final String HOST_DATOUTIE = "datoutie";

    /**
     * WebEntity.handlePlatform matches these lowercase names exactly. PLATFORM_INSTAGRAM_NAME is
     * the capitalised form and matches none of those cases.
     */
    public static final String PLATFORM_FACEBOOK = "facebook";
    public static final String PLATFORM_TWITTER = "twitter";
    public static final String PLATFORM_INSTAGRAM = "instagram";
    public static final String PLATFORM_INSTAGRAM_NAME = "Instagram";
    public static final String HOST_ZIPAI = "zipai";
    public static final String HOST_MOVIE = "movie";
    public static final String HOST_VIDEO = "video";
    public static final String HOST_HELP_FEEDBACK = "help_feedback";
    public static final String HOST_INSTAGRAM = "instagram";
    public static final String HOST_AR = "ar";

    /**
     * MODE_AR equals HOST_AR and MODE_MOVIE equals HOST_MOVIE, so the same word can appear as
     * either a host or a mode.
     */
    public static final String MODE_AR = "ar";
    public static final String MODE_MOVIE = "movie";
    public static final String MODE_FILTER = "filter";
    public static final String MODE_MOSAIC = "mosaic";
    public static final String MODE_FRAME = "frame";
    public static final String MODE_AR_DIY = "arDIY";
    public static final String MODE_AR_GIPHY = "argiphy";
    public static final String MODE_AR_SEARCH = "arsearch";
    public static final String MODE_BOKEN_LENS = "boken_lens";

    public static final String AD_HOME_4 = "home_ad4";
    public static final String AD_SHARE = "share_ad";

    /**
     * WebEntity.generateWebEntity reads platform, image, item, text, title, description, link,
     * mode, theme, facula, filter, function, category and keyword through these constants.
     */
    public static final String PARAM_FEEDBACK = "feedback";
    public static final String PARAM_REFERRAL = "referral";
    public static final String PARAM_ID = "id";
    public static final String PARAM_TO = "to";
    /**
     * This holds the same "title" string as PARAM_TITLE, so either constant reads the same query
     * parameter.
     */
    public static final String PARAM_TITLE_ALT = "title";
    public static final String PARAM_URL = "url";
    public static final String PARAM_FROM = "from";
    public static final String PARAM_RESTORE_FAILURE = "restore_failure"; //restore失败
    public static final String PARAM_OUT_PUSH = "out_push";
    public static final String PARAM_PLATFORM = "platform";
    public static final String PARAM_IMAGE = "image";
    public static final String PARAM_ITEM = "item";
    public static final String PARAM_TEXT = "text";
    public static final String PARAM_TITLE = "title";
    public static final String PARAM_DESCRIPTION = "description";
    public static final String PARAM_LINK = "link";
    public static final String PARAM_MODE = "mode";
    public static final String PARAM_THEME = "theme";
    public static final String PARAM_FACULA = "facula";
    public static final String PARAM_FILTER = "filter";
    public static final String PARAM_FUNCTION = "function";
    public static final String PARAM_CATEGORY = "category";
    public static final String PARAM_KEYWORD = "keyword";
    public static final String PARAM_ONELINK = "onelink";

    public static final String FACEBOOK_HTTP_URL = "http://www.facebook.com/";
    public static final String FACEBOOK_HTTPS_URL = "https://www.facebook.com/";
    public static final String TWITTER_HTTP_URL = "http://twitter.com/";
    public static final String TWITTER_HTTPS_URL = "https://twitter.com/";
    /**
     * The prefix ends in screen_name=, so a user name is appended directly.
     * INSTAGRAM_USER_URL_PREFIX likewise ends with a slash ready for the user name.
     */
    public static final String TWITTER_USER_URL_PREFIX = "twitter://user?screen_name=";
    public static final String INSTAGRAM_HTTP_URL = "http://www.instagram.com/";
    public static final String INSTAGRAM_HTTPS_URL = "https://www.instagram.com/";
    public static final String INSTAGRAM_USER_URL_PREFIX = "https://instagram.com/_u/";
    /**
     * ResolveImageTask passes this value as the second argument of FileCache.downloadToCache.
     */
    public static final String EXT_HTML = "html";


    /**
     * Each of these numeric codes is named only after its own value. CODE_ONE_ALT and CODE_1 are
     * both 1.
     */
    public static final int CODE_104 = 104;
    public static final int CODE_ONE_ALT = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_1 = 1;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;
    public static final int CODE_10 = 10;
    public static final int CODE_14 = 14;
    public static final int CODE_15 = 15;
    public static final int CODE_16 = 16;
}
