/*
 * Path-based methods turn the path into a File and delegate to the File versions, and several
 * names are aliases for one method. Null or empty paths count as missing through
 * TextUtils.isEmpty. Most IO failures are logged through Debug and reported as false or null,
 * while the copy methods throw IOException to the caller.
 */
package com.renvozo.library.log;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers: existence checks, creating, copying, deleting, unzipping and object
 * serialization of files given by path or {@link File}.
 */
public final class FileUtils {

    private static final String TAG = "FileUtils";

    private FileUtils() {
    }

    public static boolean isFileExist(String path) {
        // Null or empty paths give false without touching the file system.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isFileExists(String path) {
        return isFileExist(path);
    }

    public static boolean fileExists(String path) {
        return isFileExist(path);
    }

    public static boolean exists(String path) {
        return isFileExist(path);
    }

    /** Returns whether the path names an existing, non-empty file, logging it when it does not. */
    public static boolean checkFile(String path) {
        File file = TextUtils.isEmpty(path) ? null : new File(path);
        // Directories and zero-byte files both fail the check.
        boolean ok = file != null && file.isFile() && file.length() > 0;
        if (!ok) {
            Debug.warn(TAG, "checkFile failed: " + path);
        }
        return ok;
    }

    /** Returns whether the file decodes as an image (its bounds are read, not its pixels). */
    public static boolean isValidImage(String path) {
        if (!isFileExist(path)) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // With inJustDecodeBounds only the header is read and no bitmap is returned; a file that
        // does not decode leaves no positive size.
        return options.outWidth > 0 && options.outHeight > 0;
    }

    public static String getFileExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int slash = path.lastIndexOf(File.separatorChar);
        int dot = path.lastIndexOf('.');
        // "/a/b.tar.GZ" gives "gz"; "/a.b/c" gives "" because its last dot comes before the last
        // separator; "x." gives "".
        return dot > slash ? path.substring(dot + 1).toLowerCase() : "";
    }

    /** Names of the entries of a directory, or null when it is not one. */
    public static String[] listFileNames(String dirPath) {
        return TextUtils.isEmpty(dirPath) ? null : new File(dirPath).list();
    }

    public static File createDir(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // The result of mkdirs is ignored, so the returned File may not exist.
            dir.mkdirs();
        }
        return dir;
    }

    public static File createDirectory(String dirPath) {
        return createDir(dirPath);
    }

    /** Writes the text (UTF-8) to the file at path, replacing it; true when written. */
    public static boolean writeStringToFile(String content, String path) {
        // createFile keeps an existing file, and FileOutputStream then truncates it, so the old
        // content is replaced rather than appended to.
        if (content == null || !createFile(path)) {
            return false;
        }
        java.io.Writer writer = null;
        try {
            writer = new java.io.OutputStreamWriter(new java.io.FileOutputStream(path), "UTF-8");
            writer.write(content);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Creates the file and its parent directories if it does not exist yet. */
    public static boolean createFile(String path) {
        File file = new File(path);
        // Any existing path, a directory included, counts as success.
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            // createNewFile gives false when the file appeared after the exists check.
            return file.createNewFile();
        } catch (IOException e) {
            Debug.c(TAG, e);
            return false;
        }
    }

    public static boolean createNewFile(String path) {
        return createFile(path);
    }

    public static void copy(String srcPath, String dstPath) throws IOException {
        copyFile(new File(srcPath), new File(dstPath));
    }

    public static void copyFile(String srcPath, String dstPath) throws IOException {
        copyFile(new File(srcPath), new File(dstPath));
    }

    public static void copyFile(File src, File dst) throws IOException {
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Both streams close even when copying throws; an existing destination is overwritten, and
        // a missing source throws after the parent directories may already have been made.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            copyStream(in, out);
        }
    }

    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 at end of stream and may fill less than the buffer, so only n bytes are
        // written; the streams are left open for the caller to close.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    /** Deletes a file, or a directory with everything in it. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            deleteDirectory(file, true);
            // deleteDirectory reports nothing, so success is judged by whether the directory is
            // gone.
            return !file.exists();
        }
        return file.delete();
    }

    public static boolean delete(String path) {
        return !TextUtils.isEmpty(path) && delete(new File(path));
    }

    public static boolean deleteFile(String path) {
        return delete(path);
    }

    public static boolean deleteFile(File file) {
        return delete(file);
    }

    public static boolean deletePath(String path) {
        return delete(path);
    }

    /** Deletes what the directory holds, and the directory itself when deleteSelf is set. */
    public static void deleteDirectory(File dir, boolean deleteSelf) {
        if (dir == null || !dir.exists()) {
            return;
        }
        // listFiles gives null when the directory cannot be listed; then only deleting the
        // directory itself is tried.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child, true);
                } else {
                    // Individual delete results are ignored; leftovers only show up as the parent
                    // failing to delete.
                    child.delete();
                }
            }
        }
        if (deleteSelf) {
            dir.delete();
        }
    }

    public static void deleteDirectory(String dirPath, boolean deleteSelf) {
        if (!TextUtils.isEmpty(dirPath)) {
            deleteDirectory(new File(dirPath), deleteSelf);
        }
    }

    /** Unzips the archive into the directory that holds it; returns whether every entry was written. */
    public static boolean unzip(String zipPath) {
        File zip = new File(zipPath);
        File target = zip.getParentFile();
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(new FileInputStream(zip)))) {
            ZipEntry entry;
            // A zip path with no parent uses the working directory, the canonical form of new
            // File("").
            String basePath = (target != null ? target : new File("")).getCanonicalPath();
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                String outPath = out.getCanonicalPath();
                // Canonical paths resolve "..", so with base /data/d an entry "../e/f" becomes
                // /data/e/f and aborts the unzip with false, keeping entries already written; the
                // added separator keeps /data/dx from matching /data/d.
                if (!outPath.equals(basePath) && !outPath.startsWith(basePath + File.separator)) {
                    throw new IOException("Entry outside target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Creates the parent folders of entries whose directory entries are not listed in
                // the archive.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    // Reading a ZipInputStream returns -1 at the end of the current entry, so only
                    // that entry's bytes are copied and the zip stream stays open for the next
                    // one.
                    copyStream(in, os);
                }
            }
            return true;
        } catch (IOException e) {
            Debug.c(TAG, e);
            return false;
        }
    }

    public static boolean writeObject(Object object, String path) {
        // An object that is not Serializable throws NotSerializableException, an IOException, so
        // it is logged and false is returned.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
            out.writeObject(object);
            return true;
        } catch (IOException e) {
            Debug.c(TAG, e);
            return false;
        }
    }

    public static Object readObject(String path) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
            // A stored null and a failed read both return null; callers cast the result
            // themselves.
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            Debug.c(TAG, e);
            return null;
        }
    }
}
