package app.beauty.ai.model;

import android.content.Context;

import com.renvozo.mtlab.beautyplus.imageproc.MTlabImageAiEnhance;

import java.io.File;

/**
 * Where the image-enhance models are kept in the app's files, and whether one is there.
 */
public class ModelFileHelper {
    public static File getModelDir(Context context) {
        return new File(context.getFilesDir(), MTlabImageAiEnhance.DEFAULT_MODEL_DIR);
    }

    public static boolean isModelReady(Context context, String modelName) {
        return new File(getModelDir(context), modelName).isFile();
    }
}
