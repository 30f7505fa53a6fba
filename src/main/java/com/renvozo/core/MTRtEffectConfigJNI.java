/*
 * Prepares the real-time effect native libraries and passes the application's context and
 * AssetManager to native code. The static initializer loads gnustl_shared, ixnoria, mtimageloader
 * and mrteffectcore in that order, logging each failure and continuing. ndkInit stores the context
 * and calls nInit, and on any Throwable it reloads the libraries and retries once. getAssetManager
 * can also find a context reflectively, and setLogLevel sends the level's ordinal to native code.
 */
package com.renvozo.core;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.support.annotation.Keep;
import android.util.Log;

import com.getkeepsafe.relinker.ReLinker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@Keep
public class MTRtEffectConfigJNI {

    static final String TAG = "lier_MTRtEffectRender";

    private static Context applicationContext;

    /**
     * Forwards ReLinker's diagnostic messages to Logcat at debug level under the tag "relinker".
     */
    public static ReLinker.Logger logger = new ReLinker.Logger() {
        @Override
        public void log(String message) {
            Log.d("relinker", message);
        }
    };

    public static AssetManager getAssetManager() {
        // When ndkInit has not stored a context, looks up a static getApplication method on
        // BaseApplication by reflection and keeps that application's base context. Lookup or
        // invocation failures are swallowed, leaving the field null for the return below.
        if(applicationContext == null) {
            try {
                Class<?> applicationClass = Class.forName("com.renvozo.library.application.BaseApplication");
                if(applicationClass != null){
                    Method getApplicationMethod = applicationClass.getMethod("getApplication");
                    if(getApplicationMethod != null){
                        Application application = (Application)getApplicationMethod.invoke(null);
                        if(application != null){
                            applicationContext = application.getBaseContext();
                        }
                    }
                }
            }catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e ) {
            }
        }
        return applicationContext.getAssets();
    }

    /**
     * Ordinal order is what native code receives, because setLogLevel sends ordinal(). For
     * example, MTRTEFFECT_LOG_LEVEL_WARN becomes 4, so reordering the constants changes their
     * meaning.
     */
    public enum MTRtEffectLogLevel {
        MTRTEFFECT_LOG_LEVEL_ALL,
        MTRTEFFECT_LOG_LEVEL_VERBOSE,
        MTRTEFFECT_LOG_LEVEL_DEBUG,
        MTRTEFFECT_LOG_LEVEL_INFO,
        MTRTEFFECT_LOG_LEVEL_WARN,
        MTRTEFFECT_LOG_LEVEL_ERROR,
        MTRTEFFECT_LOG_LEVEL_FATAL,
        MTRTEFFECT_LOG_LEVEL_OFF
    }

    /**
     * Public so that ndkInit can call it again. With a stored context it loads through ReLinker
     * with the logger, otherwise through System.loadLibrary. Each library has its own try, so one
     * failure does not stop the others from loading.
     */
    public static void loadLibrary() {
        if (null != applicationContext) {
            try {
                ReLinker.log(logger).loadLibrary(applicationContext,"gnustl_shared");
            } catch(Throwable t) {
                Log.e(TAG, " ReLinker loadLibrary gnustl_shared error");
            }
            try {
                ReLinker.log(logger).loadLibrary(applicationContext,"ixnoria");
            }catch (Throwable t) {
                Log.e(TAG, " ReLinker loadLibrary ixnoria error");
            }
            try {
                ReLinker.log(logger).loadLibrary(applicationContext, "mtimageloader");
            }catch (Throwable t) {
                Log.e(TAG, " ReLinker loadLibrary mtimageloader error");
            }
            try {
                ReLinker.log(logger).loadLibrary(applicationContext,"mrteffectcore");
            }catch (Throwable t) {
                Log.e(TAG, " ReLinker loadLibrary mrteffectcore error");
            }
        } else {
            try {
                System.loadLibrary("gnustl_shared");
            } catch(Throwable t) {
                Log.e(TAG, " System loadLibrary gnustl_shared error");
            }
            try {
                System.loadLibrary("ixnoria");
            }catch (Throwable t) {
                Log.e(TAG, " System loadLibrary ixnoria error");
            }
            try {
                System.loadLibrary("mtimageloader");
            }catch (Throwable t) {
                Log.e(TAG, " System loadLibrary mtimageloader error");
            }
            try {
                System.loadLibrary("mrteffectcore");
            }catch (Throwable t) {
                Log.e(TAG, " System loadLibrary mrteffectcore error");
            }
        }
    }

    static {
        // No context is stored yet during class initialization, so this first load uses
        // System.loadLibrary.
        loadLibrary();
    }

    public static boolean ndkInit(Context ctx) {
        if(ctx != null){
            // The context is stored before nInit so that the retry's loadLibrary takes the
            // ReLinker path.
            applicationContext = ctx.getApplicationContext();
            try {
                nInit(ctx, ctx.getAssets());
            } catch (Throwable  e) {
                Log.e(TAG, " ndkInit UnsatisfiedLinkError");
                // The second nInit is not wrapped in a try, so if it fails again its Throwable
                // reaches the caller. nInit's boolean is discarded and the method always returns
                // false, and a null ctx skips everything.
                loadLibrary();
                nInit(ctx, ctx.getAssets());
            }
        }
        return false;
    }

    public static void setLogLevel(MTRtEffectLogLevel level){
        nSetLogLevel(level.ordinal());
    }

    private static native boolean nInit(Context context, AssetManager assetManager);//初始化

    private static native void nSetLogLevel(int logLevel);
}
