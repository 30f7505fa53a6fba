/*
 * Runnable that reads a mosaic pen config from assets or a file and passes its float parameters to
 * the view's initMosaicPen. It also passes the two given paths, the enum's type code and
 * useAssets. A parse or read failure is logged, and the pen and callback are left untouched.
 */
package com.renvozo.mtlab.beautyplus.magicpen;

import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

import com.renvozo.mtlab.beautyplus.magicpen.a.PenConfigParser;

/**
 * Parses a mosaic config and initialises the mosaic pen; the textures come from texturePath and maskPath,
 * not from the config.
 */
class LoadMosaicConfigTask implements Runnable {
   /**
    * Only its type int reaches the native mosaic init.
    */
   final MtPenGLSurfaceView.MosaicType mosaicType;
   final String texturePath;
   final String maskPath;
   final String path;
   final MtPenGLSurfaceView view;
   /**
    * Chooses how path is opened. It is also forwarded to initMosaicPen as the fromAssets flag.
    */
   final boolean useAssets;
   final MtPenGLSurfaceView.FinishCallback callback;

   LoadMosaicConfigTask(MtPenGLSurfaceView view, boolean useAssets, String path, String texturePath, String maskPath, MtPenGLSurfaceView.MosaicType mosaicType, MtPenGLSurfaceView.FinishCallback callback) {
      this.view = view;
      this.useAssets = useAssets;
      this.path = path;
      this.texturePath = texturePath;
      this.maskPath = maskPath;
      this.mosaicType = mosaicType;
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

      // config stays null after either caught exception, so this single check covers both parse
      // and I/O failures.
      if (config == null) {
         Log.e("RLog", "ERROR: failed to parse config file : " + this.path);
      } else {
         float[] params = config.toArray();
         // mosaicType.type is read here, so a null mosaicType throws NullPointerException before
         // the callback.
         this.view.magicPen.initMosaicPen(params, this.texturePath, this.maskPath, this.mosaicType.type, this.useAssets);
         // onFinish is reached only when the config parsed; a null callback is skipped.
         if (this.callback != null) {
            this.callback.onFinish();
         }
      }

   }
}
