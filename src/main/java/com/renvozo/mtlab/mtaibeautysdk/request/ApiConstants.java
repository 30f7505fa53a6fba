/*
 * Fixed request settings: a timeout, SDK version, batch limit, production and beta base URLs, and
 * endpoint paths. ImageUploader joins a base URL and a path, e.g. BASE_URL + STRATEGY_QUERY_PATH.
 */
package com.renvozo.mtlab.mtaibeautysdk.request;

public class ApiConstants {

    public static final int TIMEOUT_SECONDS = 30;

    public static final String VERSION = "1.2.2.7";

    public static final int MAX_BATCH_SIZE = 200;

    /**
     * 线上环境接口请求地址
     */
    public static final String BASE_URL = "https://service.example/";
    /**
     * beta环境接口请求地址
     */
    public static final String BETA_BASE_URL = "http://service-beta.example/";
    /**
     * 上传base64图片的路径
     */
    public static final String PUT_BASE64_PATH = "open/putbase64";
    /**
     * 查询策略的路径
     */
    public static final String STRATEGY_QUERY_PATH = "strategy/byQuery";
    /**
     * The path of the final beautify request
     */
    public static final String BEAUTY_PATH = "open/beauty";

}
