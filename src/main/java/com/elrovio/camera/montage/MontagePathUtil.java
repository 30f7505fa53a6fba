package com.elrovio.camera.montage;

import com.renvozo.template.bean.ArMaterial;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Where the files of one avatar material are kept, and reading the version file it ships with.
 */
public final class MontagePathUtil {

    private static final String VERSION_FILE = "version";

    private MontagePathUtil() {
    }

    public static String getMaterialDir(ArMaterial material) {
        return MontageConfig.getMaterialPath(material.getId()) + File.separator;
    }

    public static String getTempImagePath(ArMaterial material) {
        return MontageConfig.getMaterialDir() + "thumb_" + material.getId() + ".png";
    }

    /**
     * Reads the material's version file ("version[,gender]") and records both for the material.
     */
    public static void readVersionAndApply(ArMaterial material) {
        File file = new File(getMaterialDir(material), VERSION_FILE);
        if (!file.exists()) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line = reader.readLine();
            if (line == null) {
                return;
            }
            String[] parts = line.trim().split(",");
            MontageConfig.setLocalVersion(material.getId(), Integer.parseInt(parts[0].trim()));
            if (parts.length > 1) {
                MontageConfig.setGender(material.getId(), Integer.parseInt(parts[1].trim()));
            }
        } catch (IOException | NumberFormatException e) {
            // A missing or broken version file leaves the material without a recorded version.
        }
    }
}
