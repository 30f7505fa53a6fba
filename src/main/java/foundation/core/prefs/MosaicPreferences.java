/*
 * Selected and pending ids live in MosaicMaterialManager. recommendUsed is only a static field: it
 * starts false, is not saved, and is lost when the process ends.
 */
package foundation.core.prefs;

import app.beauty.pref.MosaicMaterialManager;

import java.util.Set;

/**
 * The editor's view of the mosaic materials used in the current session, kept by
 * MosaicMaterialManager.
 */
public class MosaicPreferences {
    private static boolean recommendUsed;

    public static Set<String> getUsedIds() {
        return MosaicMaterialManager.getSelectedIds();
    }

    public static boolean isMaterialUsed() {
        // An empty selection means no material has been used.
        return !MosaicMaterialManager.getSelectedIds().isEmpty();
    }

    public static void clearUsedIds() {
        MosaicMaterialManager.clearSelectedIds();
    }

    public static void clearRecommend() {
        // Clears only the pending ids; the selected ids stay.
        MosaicMaterialManager.clearPendingIds();
    }

    public static boolean isRecommendUsed() {
        return recommendUsed;
    }

    public static void setRecommendUsed(boolean used) {
        recommendUsed = used;
    }
}
