/*
 * Runs one POST upload and can abort it. execute returns null without sending anything when the
 * signal is already canceled. Otherwise it builds a request for the params upload url, registers
 * itself as the signal's delegate and hands the work to ApmPoster.post with the Uploader given at
 * construction, then resets the signal.
 */
package com.renvozo.library.optimus.apm;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.library.optimus.apm.device.ApmLog;
import com.renvozo.library.optimus.apm.upload.ApmPoster;
import com.renvozo.library.optimus.apm.upload.Uploader;

import java.util.List;

import org.json.JSONObject;

public class HttpCall implements Cancelable {

  /**
   * cancel may run on another thread while execute is posting.
   */
  private volatile boolean canceled = false;

  private HttpRequest request;
  private Uploader cache;

  public HttpCall(Uploader cache) {
    this.cache = cache;
  }

  public ApmResponse execute(ApmParams params, CancelSignal cancelSignal,
      final byte[] body,
      List<JSONObject> exceptions,
      final ApmUploader.UploadListener listener) {
    if (cancelSignal.isCanceled()) {
      if (ApmLog.isEnabled()) {
        ApmLog.debug("apmHttpCall isCanceled. return.");
      }
      return null;
    }

    request = new HttpRequest("POST");
    request.setUrl(params.getUploadUrl());

    if (ApmLog.isEnabled()) {
      ApmLog.debug("apmHttpCall callStart");
    }

    // Registering before posting lets a cancel on the signal reach this call and its request.
    cancelSignal.setDelegate(this);
    ApmResponse response = null;

    if (ApmLog.isEnabled()) {
      ApmLog.debug("apmHttpCall start 2 post");
    }

    response = ApmPoster.post(cache, request, body, exceptions,
        cancelSignal.getExceptions(), listener);
    if (ApmLog.isEnabled()) {
      ApmLog.debug("apmHttpCall post end");
    }

    // Reached only when post returns normally; an exception from post skips the reset.
    cancelSignal.reset();

    return response;
  }

  @Override
  public void cancel() {
    // Repeated cancels after the first do nothing.
    if (canceled) {
      return;
    }

    if (ApmLog.isEnabled()) {
      ApmLog.debug("apmHttpCall cancel!");
    }
    canceled = true;
    // The field is read once, so the null check and the cancel act on the same request.
    HttpRequest request = this.request;
    if (request != null) {
      request.cancel();
    }
  }

  @Override
  public boolean isCanceled() {
    return canceled;
  }

}
