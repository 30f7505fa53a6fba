/*
 * Builds a Qiniu Configuration for one upload from an MtTokenItem and the shared GlobalConfig, and
 * writes the chosen chunk size, URL and chunked-put flag to the bean's statistics on the way. A
 * separate method turns an item into a JSON string that MtUploadManager uses as a cache key.
 */
package com.renvozo.mtuploader;

import android.text.TextUtils;

import com.renvozo.mtuploader.bean.MtTokenItem;
import com.renvozo.mtuploader.bean.MtUploadBean;
import com.renvozo.mtuploader.log.UploadLogger;
import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;

public class MtUploadConfigManager {
    private static final String TAG = "MtUploadConfigManager";
    private static final String URL_KEY = "url";
    private static final String CONNECT_TIMEOUT_KEY = "connectTimeout";
    private static final String SOCKET_TIMEOUT_KEY = "socketTimeout";

    public static Configuration buildRequest(MtUploadBean bean, MtTokenItem item, UploadOptions options) {
        String url = item.getUrl();
        // The primary zone pairs the item URL with a fixed one-entry IP list; a backup zone is
        // made only for a non-empty backup URL, otherwise Zone gets null.
        ServiceAddress hostZone = new ServiceAddress(url, new String[]{"203.0.113.10"});
        String backupUrl = item.getBackupUrl();
        ServiceAddress backupZone = null;
        if (!TextUtils.isEmpty(backupUrl)) {
            backupZone = new ServiceAddress(backupUrl, new String[]{});
        }
        Zone zoneGroup = new Zone(hostZone, backupZone);
        GlobalConfig globalConfig = MtUploadService.getGlobalConfig();
        int chunkedPutThreshold = globalConfig.getChunkedPutThreshold();
        // Chunk size falls back to the global value when the item's is zero or negative, but the
        // timeouts fall back only when negative: an item with chunkSize 0 and connectTimeout 0
        // gets the global chunk size and a connect timeout of 0.
        int chunkSize = item.getChunkSize() <= 0 ? globalConfig.getChunkSize() : item.getChunkSize();
        int connectTimeout = item.getConnectTimeout() < 0 ? globalConfig.getUploadCloudConnectTimeout() : item.getConnectTimeout();
        int socketTimeout = item.getSocketTimeout() < 0 ? globalConfig.getUploadCloudResponseTimeout() : item.getSocketTimeout();

        UploadLogger.debug(TAG, "myPid:" + android.os.Process.myPid() + " chunkedPutThreshold:" + chunkedPutThreshold + " chunkSize:" + chunkSize);
        UploadLogger.debug(TAG, "uploadCloudConnectTimeout:" + connectTimeout);
        UploadLogger.debug(TAG, "uploadCloudResponseTimeout:" + socketTimeout);
        bean.getStatisticUploadBean().setChunkSize(chunkSize);
        bean.getStatisticUploadBean().setUrl(item.getUrl());
        // Same threshold as putThreshhold below, so the flag matches the SDK's choice: with a
        // threshold of 4194304 a 3 MB file records 0 and a 5 MB one records 1; File.length() is 0
        // for a missing file, giving 0.
        boolean withinThreshold = new File(bean.getFile()).length() <= chunkedPutThreshold;
        bean.getStatisticUploadBean().setChunkedPut(withinThreshold ? 0 : 1);
        DnsManager dnsManager;
        if (globalConfig.isFastdnsEnabled()) {
            IResolver resolver = new FastDnsResolver();
            dnsManager = new DnsManager(NetworkInfo.normal, new IResolver[]{resolver});
        } else {
            dnsManager = null;
        }
        // retryMax(0) turns off the SDK's own retries, and dns gets null unless fast DNS is
        // enabled.
        return new Configuration.Builder()
                .putThreshhold(chunkedPutThreshold)
                .chunkSize(chunkSize)
                .recorder(UploadUtils.getRecorder(), options)
                .zone(zoneGroup)
                .retryMax(0)
                .dns(dnsManager)
                .connectTimeout(connectTimeout)
                .responseTimeout(socketTimeout)
                .build();
    }

    /**
     * Only url and the two timeouts are serialized, so items differing just in backup URL or chunk
     * size give the same key; returns null on JSONException.
     */
    public static String toJsonString(MtTokenItem item) {
        JSONObject object = new JSONObject();
        try {
            object.put(URL_KEY, item.getUrl());
            object.put(CONNECT_TIMEOUT_KEY, item.getConnectTimeout());
            object.put(SOCKET_TIMEOUT_KEY, item.getSocketTimeout());
        } catch (JSONException e) {
            UploadLogger.debug(TAG, "JsonException:" + e.getMessage());
            return null;
        }
        return object.toString();
    }
}
