package app.beauty.engine.init;

import android.content.Context;

import com.renvozo.mtlab.arkernelinterface.core.ARKernelGlobalInterfaceJNI;

/**
 * Gives the AR engine its context and built-in folder before any AR data is loaded.
 */
public class EngineInitializer {
    public static void init(Context context) {
        ARKernelGlobalInterfaceJNI.setContext(context.getApplicationContext());
        ARKernelGlobalInterfaceJNI.setBuiltinDirectory("ARKernelBuiltin");
    }
}
