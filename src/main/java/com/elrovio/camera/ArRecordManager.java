/*
 * Collects recorded segments in the order they are added, and keeps session-wide values beside
 * them: the material unlock flag, segment info, music info and orientation. Each RecordItem also
 * carries its own segment info, music info and orientation, fixed when it is built, so these can
 * differ from the manager's current values. clear empties the segment list and resets the unlock
 * flag but keeps segment info, music info and orientation.
 */
package com.elrovio.camera;

import java.util.ArrayList;
import java.util.List;

/**
 * The pieces of one AR video session: each recorded segment, and what the session was recorded
 * with.
 */
public class ArRecordManager {

    private final List<RecordItem> records = new ArrayList<>();
    private boolean materialUnlocked;
    private String segmentInfo;
    private String musicInfo;
    private int recordOrientation;

    /**
     * Nothing is checked, so a repeated item is kept and counted again in getTotalDuration.
     */
    public void addRecord(RecordItem item) {
        records.add(item);
    }

    /**
     * This returns the live list, not a copy, so any change a caller makes to it changes the
     * session.
     */
    public List<RecordItem> getRecords() {
        return records;
    }

    /**
     * Returns null when nothing has been recorded yet, so callers must check for it.
     */
    public RecordItem getLastRecord() {
        return records.isEmpty() ? null : records.get(records.size() - 1);
    }

    public void clear() {
        records.clear();
        materialUnlocked = false;
    }

    /**
     * Sums the durations in whatever unit the items were given, and an empty session gives 0. For
     * example, two items of 3000 and 4500 give 7500.
     */
    public long getTotalDuration() {
        long total = 0;
        for (RecordItem item : records) {
            total += item.getDuration();
        }
        return total;
    }

    public boolean isMaterialUnlocked() {
        return materialUnlocked;
    }

    public void setMaterialUnlocked(boolean materialUnlocked) {
        this.materialUnlocked = materialUnlocked;
    }

    public String getSegmentInfo() {
        return segmentInfo;
    }

    public void setSegmentInfo(String segmentInfo) {
        this.segmentInfo = segmentInfo;
    }

    public String getMusicInfo() {
        return musicInfo;
    }

    public void setMusicInfo(String musicInfo) {
        this.musicInfo = musicInfo;
    }

    public int getRecordOrientation() {
        return recordOrientation;
    }

    public void setRecordOrientation(int recordOrientation) {
        this.recordOrientation = recordOrientation;
    }

    /**
     * One recorded video file.
     */
    public static class RecordItem {
        /**
         * All fields are final and set once in the constructor, so an item never changes after it
         * is recorded.
         */
        private final String videoPath;
        private final int videoWidth;
        private final int videoHeight;
        private final long duration;
        private final String segmentInfo;
        private final String musicInfo;
        private final int recordOrientation;

        /**
         * Values are stored as passed; width and height are not checked against the orientation.
         */
        public RecordItem(String videoPath, int videoWidth, int videoHeight, long duration,
                          String segmentInfo, String musicInfo, int recordOrientation) {
            this.videoPath = videoPath;
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.duration = duration;
            this.segmentInfo = segmentInfo;
            this.musicInfo = musicInfo;
            this.recordOrientation = recordOrientation;
        }

        public String getVideoPath() {
            return videoPath;
        }

        public int getVideoWidth() {
            return videoWidth;
        }

        public int getVideoHeight() {
            return videoHeight;
        }

        public long getDuration() {
            return duration;
        }

        public String getSegmentInfo() {
            return segmentInfo;
        }

        public String getMusicInfo() {
            return musicInfo;
        }

        public int getRecordOrientation() {
            return recordOrientation;
        }
    }
}
