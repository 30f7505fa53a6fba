/*
 * Appends pending uploads to a memory-mapped file named apm in the app cache directory. The first
 * four bytes hold the offset where the next entry goes. Each entry is a 4-byte name length, then a
 * name made of tag, time and payload length joined by dashes, then the payload. save writes an
 * entry and updates the stored offset. queryByTag scans entries from offset 4 until it reads a
 * zero length, then restores the write position.
 */
package com.renvozo.library.optimus.apm.database;

import android.content.Context;
import android.text.TextUtils;

import com.renvozo.library.optimus.apm.ApmUploader;
import com.renvozo.library.optimus.apm.device.ApmLog;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class FilePendingUploadCache extends PendingUploadCache {

    private RandomAccessFile file;

    private MappedByteBuffer buffer;

    public FilePendingUploadCache() {
        this.open();
    }

    private void open() {
        String filePath = getCacheFilePath();
        if (!TextUtils.isEmpty(filePath)) {
            try {
                file = new RandomAccessFile(new File(filePath), "rw");
                // The file is sized to 10 MiB, but only the first 5 MiB are mapped and used.
                file.setLength(1024 * 1024 * 10);
                buffer = file.getChannel().map(FileChannel.MapMode.READ_WRITE, 0, 1024 * 1024 * 5);
                // On a fresh file the stored int is 0 and getInt has already moved to offset 4,
                // where the first entry starts; otherwise writing resumes at the saved offset.
                int position = buffer.getInt();
                if (position > 0) {
                    buffer.position(position);
                }
            } catch (Throwable e) {
                ApmLog.warn("apm open cache file field!", e);
            }
        }
    }

    @Override
    public synchronized boolean save(String tag, byte[] data) {
        long time = System.currentTimeMillis();
        // Example: tag "t", time 1000 and 3 bytes give the name "t-1000-3", which is 8 bytes, so
        // the entry takes 4+8+3 = 15 bytes.
        byte[] nameBytes = String.format(Locale.ENGLISH, "%s-%s-%d", tag, time, data.length).getBytes();
        ByteBuffer byteBuffer = ByteBuffer.allocate(4 + nameBytes.length + data.length);
        byteBuffer.putInt(nameBytes.length);
        byteBuffer.put(nameBytes);
        byteBuffer.put(data);
        buffer.put(byteBuffer.array());
        // The absolute putInt records the new end offset at 0 without moving the position; force
        // writes the mapped bytes to storage.
        buffer.putInt(0, buffer.position());
        buffer.force();
        return true;
    }

    @Override
    public synchronized List<PendingUpload> queryAll() {
        return queryByTag(null);
    }

    public String getCacheFilePath() {
        //make null check
        Context context = ApmUploader.getAppContext();
        if (context != null) {
            try {
                //这里也要确保文件的创建成功，否则写入和读取都无法进行。
                File file = new File(context.getCacheDir(), "apm");
                if (!file.exists()) {
                    file.createNewFile();
                }
                return file.getAbsolutePath();
            } catch (Throwable throwable) {
                ApmLog.debug("apm create cache file failed!", throwable);
            }
            // An empty path makes open() skip the mapping.
            return "";
        }
        return "";
    }

    @Override
    public synchronized List<PendingUpload> queryByTag(String tag) {
        int currentPosition = buffer.position();
        buffer.position(0);
        // Skips the header int.
        buffer.getInt();
        List<PendingUpload> result = new LinkedList<>();
        PendingUpload temp;
        do {
            temp = readEntry(buffer, tag);
            if (temp != null) {
                result.add(temp);
            }
        } while (temp != null);
        // Restores the write position so later saves append after the last entry.
        buffer.position(currentPosition);
        return result;
    }

    private PendingUpload readEntry(ByteBuffer buffer, String tag) {
        int length = buffer.getInt();
        PendingUpload temp = null;
        // A zero length marks the end of the written data, because unwritten mapped bytes read as
        // zero.
        while (length > 0) {
            try {
                byte[] bytes = new byte[length];
                buffer.get(bytes, 0, length);
                // The name splits on dashes into tag, time and payload length.
                String[] nameParts = new String(bytes).split("-");
                String entryTag = nameParts[0];
                long time = Long.valueOf(nameParts[1]);
                bytes = new byte[Integer.valueOf(nameParts[2])];
                buffer.get(bytes, 0, bytes.length);
                if (tag == null || tag.equals(entryTag)) {
                    temp = new PendingUpload(bytes, time, entryTag);
                } else {
                    // The skipped entry's bytes are already consumed, so the next length is read
                    // and the scan goes on.
                    length = buffer.getInt();
                    continue;
                }
            } catch (Throwable e) {
                // A parse error is logged and null is returned, which ends the scan in queryByTag.
                ApmLog.error("apm read cache one failed!", e);
            }
            break;
        }
        return temp;
    }

    @Override
    public void remove(PendingUpload temp) {

    }
}
