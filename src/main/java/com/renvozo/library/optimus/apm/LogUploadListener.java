/*
 * Upload listener that logs only the start and completion of a cached upload to Debug under the
 * tag "Apm"; file-ready and progress callbacks do nothing.
 */
package com.renvozo.library.optimus.apm;

import com.renvozo.library.optimus.apm.File.CacheFile;
import com.renvozo.library.util.Debug.Debug;

import java.util.List;

class LogUploadListener implements ApmUploader.UploadListener {

  final ApmUploaderImpl owner;

  LogUploadListener(ApmUploaderImpl owner) {
    this.owner = owner;
  }

  @Override
  public void onStart() {
    Debug.b("Apm", String.format("cache upload onStart;"));
  }

  @Override
  public void onFilesReady(List<CacheFile> filesReady) {

  }

  @Override
  public void onProgress(int totalUpload, int totalFile) {

  }

  @Override
  public void onComplete(boolean deliver, ApmResponse response) {
    // With %s, the response is formatted by its toString, and a null response prints as "null".
    Debug.b("Apm", String.format("cache upload onComplete: success[%s], response[%s]",
        deliver, response));
  }
}
