/*
 * Static helpers that move bytes between files and Base64 text. Saving decodes the Base64 and
 * streams the bytes to a file in 1024-byte chunks; reading streams a file into memory and then
 * encodes it. Every I/O failure leaves through rethrow as the original exception, unchecked at
 * compile time, so the public methods declare no exceptions.
 */
package com.renvozo.webview.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 文件工具类
 */
public class FileUtils {
    private final static int BUFFER_SIZE = 1024;

    /**
     * 从Base64数据保存到文件
     */
    public static void saveBase64ToFile(String path, String base64Data) {
        byte[] data = decodeBase64(base64Data);
        writeBytesToFile(data, path);
    }

    /**
     * 将bytes内容写入的文件中
     */
    public static void writeBytesToFile(byte[] Bytes, String dstPath) {
        ByteArrayInputStream inputStream = new ByteArrayInputStream(Bytes);
        write(inputStream, dstPath);
    }

    /**
     * 从输入流写入到文件
     */
    private static void write(InputStream inputStream, String dstPath) {
        try {
            File dstFile = new File(dstPath);
            // dstPath must name a file inside a directory, since getParentFile is used directly;
            // missing parent directories are created first.
            if (!dstFile.getParentFile().exists()) {
                dstFile.getParentFile().mkdirs();
            }
            dstFile.createNewFile();
            // FileOutputStream truncates an existing file, so its old contents are replaced rather
            // than appended to.
            FileOutputStream outputStream = new FileOutputStream(dstFile);
            byte[] buffer = new byte[BUFFER_SIZE];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
                outputStream.flush();
            }
            outputStream.close();
            inputStream.close();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * 根据路径读取文件的base64数据
     */
    public static String readBase64File(String path) {
        byte[] data = readFileBytes(path);
        return encodeBase64(data);
    }

    /**
     * 从文件中读取数据
     */
    public static byte[] readFileBytes(String path) {
        // A path that does not exist yields an empty array, not null, so readBase64File then
        // returns an empty string.
        byte[] bytes = new byte[0];
        File imageFile = new File(path);
        if (!imageFile.exists()) {
            return bytes;
        }
        try {
            FileInputStream inputStream = new FileInputStream(imageFile);
            bytes = read(inputStream);
        } catch (Throwable e) {
            throw rethrow(e);
        }
        return bytes;
    }

    /**
     * 读取输入流中的数据
     */
    private static byte[] read(InputStream inputStream) {
        // The buffer starts at 2048 bytes (1024 << 1) and grows as needed.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(BUFFER_SIZE << 1);
        byte[] bytes = new byte[0];
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
                outputStream.flush();
            }
            outputStream.close();
            inputStream.close();
            bytes = outputStream.toByteArray();
        } catch (Throwable e) {
            throw rethrow(e);
        }
        return bytes;
    }

    /**
     * 对数据进行base64编码
     */
    public static String encodeBase64(byte[] bytes) {
        // NO_WRAP keeps the output on one line with no line breaks; padding stays, so 5 input
        // bytes give 8 characters.
        bytes = Base64.encode(bytes, Base64.NO_WRAP);
        return new String(bytes);
    }

    /**
     * 对数据进行base64解码
     */
    public static byte[] decodeBase64(String base64Data) {
        // A null string throws NullPointerException here; the text is turned into bytes with the
        // platform default charset before decoding.
        byte[] bytes = base64Data.getBytes();
        return Base64.decode(bytes, Base64.NO_WRAP);
    }

    /**
     * 原样抛出任意异常(包括受检异常),调用方无需声明
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Callers write throw rethrow(e) so the compiler sees that path end. The cast to T is
        // unchecked and T is inferred as RuntimeException, so the method never returns normally.
        throw (T) thrown;
    }

}
