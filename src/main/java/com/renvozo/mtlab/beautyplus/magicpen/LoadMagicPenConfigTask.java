/*
 * Runnable that parses a pen config from the app assets or a file path and initialises the view's
 * magic pen with its float parameters, two texture paths and particle type. Both the texture name
 * and the mask name come from the config. When folder is set, each name is prefixed with folder
 * plus a slash. On a parse or read failure it only logs, and the callback is not called.
 */
package com.renvozo.mtlab.beautyplus.magicpen;

import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

import com.renvozo.mtlab.beautyplus.magicpen.a.PenConfigParser;

class LoadMagicPenConfigTask implements Runnable {
   final MtPenGLSurfaceView.FinishCallback callback;
   final String folder;
   final String path;
   final MtPenGLSurfaceView view;
   final boolean useAssets;

   LoadMagicPenConfigTask(MtPenGLSurfaceView view, boolean useAssets, String path, String folder, MtPenGLSurfaceView.FinishCallback callback) {
      this.view = view;
      this.useAssets = useAssets;
      this.path = path;
      this.folder = folder;
      this.callback = callback;
   }

   public void run() {
      PenConfigParser.PenConfig config;
      PenConfigParser parser = new PenConfigParser();

      try {
         if (this.useAssets) {
            // With useAssets the path is opened through the context's AssetManager; otherwise it
            // is opened as a file system path.
            config = parser.parse(this.view.getContext().getAssets().open(this.path));
         } else {
            config = parser.parse(new FileInputStream(this.path));
         }
      } catch (XmlPullParserException e) {
         e.printStackTrace();
         config = null;
      } catch (IOException e) {
         e.printStackTrace();
         config = null;
      }

      // config is null only when one of the two catch blocks ran, so this branch covers both
      // malformed XML and unreadable input.
      if (config == null) {
         Log.e("RLog", "ERROR: failed to parse file = " + this.path);
      } else {
         float[] params = config.toArray();
         String firstPath;
         String secondPath;
         // Example: folder "pens/a" with texture name "t.png" gives "pens/a/t.png"; a null folder
         // passes "t.png" as is.
         if (this.folder == null) {
            firstPath = config.getTextureName();
         } else {
            firstPath = this.folder + "/" + config.getTextureName();
         }

         // The mask path follows the same folder rule as the texture path, so both are resolved
         // against one folder.
         if (this.folder == null) {
            secondPath = config.getTextureMaskName();
         } else {
            secondPath = this.folder + "/" + config.getTextureMaskName();
         }

         int type = config.getParticleType();
         this.view.magicPen.initMagicPen(params, firstPath, secondPath, type);
         // onFinish runs after initMagicPen returns, whatever boolean it gave back; a null
         // callback is skipped.
         if (this.callback != null) {
            this.callback.onFinish();
         }
      }

   }
}
