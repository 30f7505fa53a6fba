/*
 * Loads the filter's native libraries once, during class initialization, and keeps an application
 * context for asset access. loadMTFilterLibrary uses ReLinker when a context is stored and
 * System.loadLibrary otherwise, while ndkInit only records the context. getAssetManager prefers
 * the stored context and falls back to the MteApplication singleton, so subclasses such as
 * MTFilterGLRender get both the libraries and asset lookup.
 */
package com.renvozo.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.annotation.Keep;
import android.util.Log;

import com.getkeepsafe.relinker.ReLinker;

@Keep
public class MTFilterLibrary {

    /**
     * Holds the application context rather than the caller's context, so no Activity is retained.
     * Only ndkInit sets it.
     */
    private static Context applicationContext;
    
    public static AssetManager getAssetManager() {
        // Prefers the stored context, then MteApplication's context. Returns null when the stored
        // context is null and MteApplication's context is also null.
        return applicationContext == null ?
                MteApplication.getInstance().getContext() == null ? null :
                        MteApplication.getInstance().getContext().getAssets() :
                applicationContext.getAssets();
    }
    
    /**
     * Loads the shared runtimes first, then ixnoria and android-skia, then filtergl, so that
     * filtergl's dependencies are already present. Each failure is only logged, which means a
     * missing library shows up later as UnsatisfiedLinkError on the first native call.
     */
    private static void loadMTFilterLibrary() {
        if (null != applicationContext) {
            try {
                ReLinker.loadLibrary(applicationContext, "gnustl_shared");
            } catch (Throwable t) {
                Log.e("Lier_filterGL", " load gnustl_shared Fail !");
                t.printStackTrace();
            }
            try {
                ReLinker.loadLibrary(applicationContext, "c++_shared");
            } catch (Throwable t) {
                Log.e("Lier_filterGL", " load c++_shared Fail !");
                t.printStackTrace();
            }
            try {
                // If ixnoria fails, android-skia is skipped because both share one try block.
                ReLinker.loadLibrary(applicationContext, "ixnoria");
                ReLinker.loadLibrary(applicationContext, "android-skia");
            } catch (Throwable t) {
                t.printStackTrace();
            }
            try {
                ReLinker.loadLibrary(applicationContext, "filtergl");
            } catch (Throwable t) {
                Log.e("Lier_filterGL", " loadMTFilterLibrary Fail !");
                t.printStackTrace();
            }
        } else {
            try {
                System.loadLibrary("gnustl_shared");
            } catch (Throwable t) {
                Log.e("Lier_filterGL", " load gnustl_shared Fail !");
                t.printStackTrace();
            }
            try {
                System.loadLibrary("c++_shared");
            } catch (Throwable t) {
                Log.e("Lier_filterGL", " load gnustl_shared Fail !");
                t.printStackTrace();
            }
            try {
                System.loadLibrary("ixnoria");
                System.loadLibrary("android-skia");
            } catch (Throwable t) {
                t.printStackTrace();
            }
            try {
                System.loadLibrary("filtergl");
            } catch (Throwable t) {
                Log.e("Lier_filterGL", " loadMTFilterLibrary Fail !");
                t.printStackTrace();
            }
        }
    }
    
    static {
        // Runs once when the class is initialized. Java completes this before any static method
        // such as ndkInit executes and before any subclass is constructed.
        loadMTFilterLibrary();
    }
    
    /**
     * Only stores the application context. The result is always false, and no native
     * initialization happens here.
     */
    public static boolean ndkInit(Context ctx) {
        if (ctx != null) {
            applicationContext = ctx.getApplicationContext();
        }
        return false;
    }

}
