/*
 * Prepares cached log files for upload: each entry is either zipped or kept raw, then cut down to
 * its last trimSize bytes, and the resulting new files are returned. compressFiles drives the loop
 * and replaces each processed entry in the caller's list with a CacheFile pointing at the new
 * file. trimFile copies the tail of a file into a sibling named with the "tirm_" prefix, and
 * zipFile is the Java compressor used when native compression is not requested.
 */
package com.renvozo.library.optimus.apm.device;

import com.renvozo.library.optimus.apm.Cancelable;
import com.renvozo.library.optimus.apm.DataProcessor;
import com.renvozo.library.optimus.apm.File.CacheFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtils {

    private static final String ZIP_SUFFIX = ".zip";

    /**
     * 往文件尾部截取,压缩 fileset.
     *
     * @return fileset 为 null 或被取消时返回 null.
     */
    public static List<File> compressFiles(List<CacheFile> fileset, boolean isNativeZip, Cancelable cancelable) {
        if (fileset == null) {
            return null;
        }

        List<File> outputFiles = new ArrayList<>(fileset.size());
        for (int i = 0; i < fileset.size(); i++) {
            // Checked before each file; cancelling returns null and discards the output list,
            // although list entries already replaced stay replaced.
            if (cancelable.isCanceled()) {
                if (ApmLog.isEnabled()) {
                    ApmLog.debug("compressApmFile cancel!");
                }
                return null;
            }

            CacheFile cacheFile = fileset.get(i);
            if (cacheFile == null) {
                continue;
            }

            // Entries needing neither compression nor a positive trim are left untouched and not
            // returned.
            if (!cacheFile.needCompress() && cacheFile.getTrimSize() <= 0) {
                continue;
            }

            File rawLogFile = cacheFile.getFile();
            if (rawLogFile == null || !rawLogFile.exists()) {
                continue;
            }
            File zipFile;
            if (cacheFile.needCompress()) {
                //compress
                String srcFileName = rawLogFile.getName();

                // The zip goes beside the source, e.g. logs/app.log becomes logs/app.log.zip.
                zipFile = new File(rawLogFile.getParentFile().getAbsolutePath(), srcFileName+ZIP_SUFFIX);

                boolean isCompressSucc = true;
                if (isNativeZip) {
                    // A failed native compression is only logged; whether a zip is then used
                    // depends on the existence check below.
                    isCompressSucc = DataProcessor.compressFile(rawLogFile.getAbsolutePath(), zipFile.getAbsolutePath(), srcFileName);
                    if (!isCompressSucc) {
                        if (ApmLog.isEnabled()) {
                            ApmLog.error("compress by native failed");
                        }
                    }
                } else {
                    zipFile(rawLogFile, zipFile.getAbsolutePath(), srcFileName);
                }

                //日志文件尾部截取
                zipFile = trimFile(cacheFile.getTrimSize(), zipFile, true);
            } else {
                //日志文件尾部截取
                zipFile = trimFile(cacheFile.getTrimSize(), rawLogFile, false);
            }

            // A result identical to rawLogFile means no new file was produced, either nothing to
            // trim or the trim failed, so the entry is neither replaced nor reported.
            if (zipFile != null && zipFile != rawLogFile && zipFile.exists()) {
                fileset.set(i, new CacheFile(cacheFile.getFileType(), zipFile));
                outputFiles.add(zipFile);
            }
        }

        return outputFiles;
    }

    /**
     * 从尾部截取file,生成新的file
     */
    private static File trimFile(long trimSize, File srcLogFile, boolean isDeleteSrc) {
        // Returned unchanged when trimSize is not positive or the source is missing.
        File outputFile = srcLogFile;
        if (trimSize > 0 && srcLogFile.exists()) {
            long srcFileSize = srcLogFile.length();
            // A file already within the limit needs no copy; e.g. trimSize 4096 with a 3000-byte
            // file returns the file itself.
            if (srcFileSize <= trimSize) {
                if (ApmLog.isEnabled()) {
                    ApmLog.debug("trimSize large than srcFileSize " + trimSize);
                }
                return outputFile;
            }

            outputFile = null;
            RandomAccessFile randomAccessFile = null;
            FileOutputStream outputStream = null;
            try {
                randomAccessFile = new RandomAccessFile(srcLogFile, "r");
                // Reading starts trimSize bytes before the end: a 10000-byte file with trimSize
                // 4096 is read from offset 5904, copying the last 4096 bytes.
                long pos = randomAccessFile.length() - trimSize;
                pos = (pos < 0) ? 0 : pos;
                randomAccessFile.seek(pos); // start read from pos.

                String srcFileName = srcLogFile.getName();

                String destFilePath = srcLogFile.getParentFile().getAbsolutePath() + File.separator + "tirm_" + srcFileName;
                outputFile = new File(destFilePath);
                outputStream = new FileOutputStream(outputFile);
                int byteRead;
                byte[] buffer = new byte[8192];
                while ((byteRead = randomAccessFile.read(buffer, 0, buffer.length)) != -1) {
                    outputStream.write(buffer, 0, byteRead);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (randomAccessFile != null) {
                        randomAccessFile.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Success is judged only by the copy existing; otherwise the source is returned and
            // kept even when isDeleteSrc is set.
            if (outputFile != null && outputFile.exists()) {
                if (ApmLog.isEnabled()) {
                    ApmLog.debug("tirm file to " + trimSize);
                }
                if (isDeleteSrc) {
                    srcLogFile.delete();
                }
                return outputFile;
            }
            if (ApmLog.isEnabled()) {
                ApmLog.debug("failed , tirm file to " + trimSize);
            }
            return srcLogFile;
        }
        return outputFile;
    }

    /**
     * Writes a one-entry archive whose entry takes the source file's name; closing the
     * ZipOutputStream writes the archive's trailing directory and closes the file stream. I/O
     * errors are printed and not reported to the caller.
     */
    private static void zipFile(File srcFile, String destFilePath, String srcFileName) {
        byte[] buffer = new byte[1024];
        try {
            FileOutputStream fos = new FileOutputStream(destFilePath);
            ZipOutputStream zipOutputStream = new ZipOutputStream(fos);
            FileInputStream fileInputStream = new FileInputStream(srcFile);
            zipOutputStream.putNextEntry(new ZipEntry(srcFileName));
            int len;
            while ((len = fileInputStream.read(buffer)) > 0) {
                zipOutputStream.write(buffer, 0, len);
            }
            fileInputStream.close();
            zipOutputStream.closeEntry();
            // Complete the ZIP file
            zipOutputStream.close();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }
}
