/*
 * Runnable that parses a pen config from assets or a file and initialises the view's magic colour
 * pen with the config's parameter array, one texture path and particle type. Unlike the magic pen
 * loader, only the texture name is resolved, and no mask path is built.
 */
package com.renvozo.mtlab.beautyplus.magicpen;

import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

import com.renvozo.mtlab.beautyplus.magicpen.a.PenConfigParser;

class LoadPenConfigTask implements Runnable {
   final MtPenGLSurfaceView.FinishCallback callback;
   final String folder;
   final String path;
   final MtPenGLSurfaceView view;
   final boolean useAssets;

   LoadPenConfigTask(MtPenGLSurfaceView view, boolean useAssets, String path, String folder, MtPenGLSurfaceView.FinishCallback callback) {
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

      // Null here means the parser threw. The failure is only logged, and the callback is skipped,
      // so a caller waiting on onFinish gets no signal.
      if (config == null) {
         Log.e("RLog", "ERROR: failed to parse file = " + this.path);
      } else {
         float[] params = config.toArray();
         String firstPath;
         // A null folder leaves the config's texture name as the whole path; otherwise "brush"
         // plus "/" plus "dot.png" gives "brush/dot.png".
         if (this.folder == null) {
            firstPath = config.getTextureName();
         } else {
            firstPath = this.folder + "/" + config.getTextureName();
         }

         int type = config.getParticleType();
         this.view.magicPen.initMagicColorPen(params, firstPath, type);
         // onFinish follows initMagicColorPen regardless of its boolean result.
         if (this.callback != null) {
            this.callback.onFinish();
         }
      }

   }
}
