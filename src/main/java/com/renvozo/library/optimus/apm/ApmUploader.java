/*
 * Abstract base for uploading reports. Subclasses implement the byte-level upload and send methods
 * and the request methods. The base turns JSON payloads into bytes, keeps the auto-send and
 * connectivity-listening flags, caches log text and offers a static setter for the shared
 * executor. Instances come from Builder, which fills params, the url field, the flags and the
 * Uploader before returning an ApmUploaderImpl. The Builder constructor also records the
 * application as a static context, so getAppContext returns null until a Builder is made with a
 * non-null application.
 */
package com.renvozo.library.optimus.apm;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.renvozo.library.optimus.apm.File.CacheFile;
import com.renvozo.library.optimus.apm.File.CacheManager;
import com.renvozo.library.optimus.apm.database.PendingUploadCache;
import com.renvozo.library.optimus.apm.device.ApmThreadPool;
import com.renvozo.library.optimus.apm.upload.DefaultUploader;
import com.renvozo.library.optimus.apm.upload.Uploader;
import com.renvozo.mtuploader.bean.MtUploadRequestTokenBean;

import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public abstract class ApmUploader {

  protected ApmParams params;
  protected boolean connectListening = false;
  protected boolean autoSend = true;

  protected String url;
  protected CacheManager cacheManager = new CacheManager();
  protected Uploader cache;
  /**
   * Static and shared by all uploaders; each Builder created with a non-null application replaces
   * it.
   */
  private static Context appContext;

  public static Context getAppContext() {
    return appContext;
  }

  /**
   * Returns a response to the caller, while sendBytes returns nothing.
   */
  public abstract ApmResponse uploadBytes(final String reportId, final byte[] body,
      final List<CacheFile> files, final UploadListener listener);

  public ApmResponse uploadJson(final String reportId, JSONObject payload, final List<CacheFile>
      files, final UploadListener listener) {
    // A null payload is uploaded as the text of an empty JSONObject, "{}". getBytes below uses the
    // platform default charset.
    if (payload == null) {
      payload = new JSONObject();
    }

    String jsonStr = payload.toString();
    return uploadBytes(reportId, jsonStr.getBytes(), files, listener);
  }


  public abstract void sendBytes(final String reportId, final byte[] body,
      final List<CacheFile> files, final UploadListener listener);

  public ApmParams getParams() {
    return params;
  }

  public void sendJson(final String reportId, JSONObject payload, final List<CacheFile> files,
      final UploadListener listener) {
    // Same null handling and encoding as uploadJson, routed to sendBytes instead.
    if (payload == null) {
      payload = new JSONObject();
    }

    String jsonStr = payload.toString();
    sendBytes(reportId, jsonStr.getBytes(), files, listener);
  }


  public void setUrl(String url) {
    this.url = url;
  }

  public interface UploadListener {

    void onStart();

    void onFilesReady(List<CacheFile> filesReady);

    void onProgress(int totalUpload, int totalFile);

    void onComplete(boolean deliver, ApmResponse response);
  }


  /**
   * A null context returns early and leaves the flag unchanged. Passing false only clears the flag
   * and does not unregister a receiver registered earlier.
   */
  public void initConnectListening(Context context, boolean open) {
    if (context == null) {
      return;
    }
    connectListening = open;
    if (connectListening) {
      ConnectStateReceiver.register(context.getApplicationContext());
    }
  }

  @NonNull
  public abstract ApmResponse sendRequest(UploadRequest request);

  @NonNull
  public abstract ApmResponse retryRequest(UploadRequest request, UploadListener listener);

  public abstract void uploadRequest(UploadRequest request, UploadListener listener);

  public abstract ApmResponse sendRequestWithListener(UploadRequest request,
      UploadListener listener);

  public abstract void release();

  public void clearCache() {
    cacheManager.clear();
  }

  public void setAutoSend(boolean auto) {
    autoSend = auto;
  }

  public void cacheLog(String log) {
    // The log is encoded with the default charset, so a null log throws NullPointerException.
    PendingUploadCache.getInstance().save(null, log.getBytes());
  }


  /**
   * A null executor returns false without touching ApmThreadPool; otherwise the result is whatever
   * ApmThreadPool.setExecutor reports.
   */
  public static boolean setExecutor(ExecutorService executor) {
    if (executor != null) {
      return ApmThreadPool.setExecutor(executor);
    }
    return false;
  }



  /**
   * Collects settings and creates an ApmUploaderImpl. Any field left unset falls back to a default in
   * build.
   */
  public static class Builder {

    private Application application;

    private ApmConfig config;

    private Uploader cache;
    private String key;

    private String url;

    private MtUploadRequestTokenBean tokenBean;

    private boolean connectListening = false;

    private boolean autoSend = true;

    public Builder(Application application) {
      this.application = application;
      // Only a non-null application replaces the shared static context.
      if (application != null) {
        appContext = application;
      }
    }

    public Builder setCache(ApmConfig config) {
      this.config = config;
      return this;
    }

    public Builder setUrl(String url) {
      this.url = url;
      return this;
    }

    public Builder setKey(String key) {
      this.key = key;
      return this;
    }

    public Builder setAutoSend(boolean autoSend) {
      this.autoSend = autoSend;
      return this;
    }

    public Builder setConnectListening(boolean connectListening) {
      this.connectListening = connectListening;
      return this;
    }

    public Builder setUploader(Uploader cache) {
      this.cache = cache;
      return this;
    }

    /**
     * Without an explicit config, this falls back to the manifest meta-data, which throws
     * IllegalArgumentException when an entry is missing. params has to exist before setUploadUrl
     * is called on it. A null url is stored as is, and getUploadUrl resolves it later.
     */
    public ApmUploader build() {
      ApmUploader uploader = new ApmUploaderImpl(application);
      if (config == null) {
        config = ApmConfig.createFromApplication(application);
      }
      if (cache == null) {
        cache = new DefaultUploader();
      }
      uploader.params = new ApmParams(application, config);
      uploader.params.setUploadUrl(url);
      uploader.setUrl(key);
      // The connectivity receiver is registered only when setConnectListening(true) was called.
      uploader.initConnectListening(application, this.connectListening);
      uploader.setAutoSend(autoSend);
      uploader.cache = cache;
      return uploader;
    }
  }

}
