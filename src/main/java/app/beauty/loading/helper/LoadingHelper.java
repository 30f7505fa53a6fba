/*
 * dismiss lists the asset model folder, creates the folder under the app's files when needed, and
 * hands each asset with no target file to copy. A null context, an empty listing or a folder that
 * can't be made stops before any copy; an IOException ends the loop and is only printed.
 */
package app.beauty.loading.helper;

import android.content.Context;
import android.content.res.AssetManager;

import app.beauty.ai.model.ModelFileHelper;

import com.renvozo.mtlab.beautyplus.imageproc.MTlabImageAiEnhance;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the image-enhance models shipped in the assets into the app's files, where the enhance
 * engine loads them. Models already copied are kept.
 */
public class LoadingHelper {
    public static void dismiss(Context context) {
        if (context == null) {
            return;
        }
        AssetManager assets = context.getAssets();
        File dir = ModelFileHelper.getModelDir(context);
        try {
            String[] names = assets.list(MTlabImageAiEnhance.DEFAULT_MODEL_DIR);
            if (names == null || names.length == 0 || (!dir.isDirectory() && !dir.mkdirs())) {
                return;
            }
            for (String name : names) {
                File target = new File(dir, name);
                // Presence alone is checked, so a same-named file with other content stays.
                if (!target.isFile()) {
                    copy(assets, MTlabImageAiEnhance.DEFAULT_MODEL_DIR + "/" + name, target);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void copy(AssetManager assets, String assetPath, File target) throws IOException {
        // A copy cut short leaves only the .tmp file, never a partial file under the model's name,
        // so the next run copies it again.
        File partial = new File(target.getPath() + ".tmp");
        try (InputStream in = assets.open(assetPath); OutputStream out = new FileOutputStream(partial)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
        if (!partial.renameTo(target)) {
            partial.delete();
        }
    }
}
