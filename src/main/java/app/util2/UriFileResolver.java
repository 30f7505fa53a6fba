/*
 * Turns the data Uri of an Intent into the path of a local file that exists. It first asks
 * UriUtils for a path; if that gives none and the Uri is a file Uri, it uses the Uri's own path.
 * If neither names an existing file, it copies the Uri's content through the content resolver into
 * a temp file and returns that path. copyUriToFile performs the copy and reports success according
 * to whether the target file exists afterwards.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.renvozo.library.log.FileUtils;
import com.renvozo.library.util.file.UriUtils;
import com.renvozo.library.util.Debug.Debug;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

public class UriFileResolver {

    /**
     * 通过Uri转换为文件路径，失败则返回null
     */
    public static String resolveIntentFile(Context context, Intent intent) {
        Uri uri = intent.getData();
        // Without a data Uri there is nothing to resolve.
        if (uri == null) {
            return null;
        }
        String newFile = UriUtils.getFilePath(context, uri);

        boolean isOk = false;      // 是否解析成功文件
        if (newFile == null && uri.getScheme() != null && "file".equals(uri.getScheme())) {
            newFile = uri.getPath();
        }

        if (newFile != null) {
            isOk = FileUtils.isFileExist(newFile);
        }
        if (!isOk) {
            // The temp directory is created if needed before writing. Every fallback copy uses the
            // same uri.tmp file, so a later call overwrites the file from an earlier call.
            String tmp = com.drarerix.came.util.StorageUtil.tempDir;
            com.drarerix.came.util.StorageUtil.ensureDirectory(tmp);
            newFile = tmp + "/uri.tmp";
            isOk = copyUriToFile(context, uri, newFile);
        }

        if (isOk) {
            // The file is checked again, so a failed copy yields null rather than a path.
            if (new File(newFile).exists()) {
                return newFile;
            }
        }
        return null;
    }

    /**
     * 把URI数据写入file
     */
    public static boolean copyUriToFile(Context context, Uri uri, String filePath) {
        if (uri == null) {
            return false;
        }
        InputStream input = null;
        BufferedInputStream reader = null;
        BufferedOutputStream writer = null;
        FileOutputStream fos = null;
        File file = null;
        try {
            file = new File(filePath);
            // openInputStream can throw FileNotFoundException, which is an IOException, so it is
            // caught below and reported as false.
            input = context.getContentResolver().openInputStream(uri);
            byte[] buff = new byte[8192];
            // Opening with append set to false truncates any earlier content of the target file.
            fos = new FileOutputStream(file, false);
            writer = new BufferedOutputStream(fos);
            reader = new BufferedInputStream(input);
            int len = 0;
            // Copies the data in 8 KB chunks until read returns -1 at the end of the stream.
            while ((len = reader.read(buff, 0, buff.length)) != -1) {
                writer.write(buff, 0, len);
            }
            // Flushing inside the try makes buffered bytes reach the file while a write failure
            // can still be caught.
            writer.flush();
        } catch (MalformedURLException e) {
            // Failures are logged and reported as an unsuccessful copy.
            Debug.c(e);
            return false;
        } catch (IOException e) {
            Debug.c(e);
            return false;
        } finally {
            // Each stream is closed in its own try, so a failure closing one does not skip the
            // others; closing a wrapper also closes the stream inside it, which makes the later
            // closes redundant.
            try {
                if (writer != null)
                    writer.close();
            } catch (IOException e) {
                Debug.c(e);
            }
            try {
                if (reader != null)
                    reader.close();
            } catch (IOException e) {
                Debug.c(e);
            }
            try {
                if (input != null)
                    input.close();
            } catch (IOException e) {
                Debug.c(e);
            }
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                Debug.c(e);
            }
        }
        // True when the copy completed and the file exists.
        if (file != null && file.exists()) {
            return true;
        }
        return false;
    }
}
