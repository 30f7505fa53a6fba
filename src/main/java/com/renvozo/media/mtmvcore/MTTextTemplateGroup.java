/*
 * Builds and refreshes a native text-template group from a TextTemplateConfig. create asks native
 * code for a group and fills it through populate, which sets color, size and center. populate then
 * adds one sprite track for each plain element, one for each cell of a split element and one for
 * each extra element, in that order. Every added track is also kept in tracks, so updateElements
 * can later find each element's track by position and update it in place. apply chooses between
 * that in-place update and a full rebuild for animated configs, and
 * MTTextTemplateManager.updateGroup reacts to which one happened.
 */
package com.renvozo.media.mtmvcore;

import java.util.ArrayList;
import java.util.List;

public class MTTextTemplateGroup extends MTMVGroup {

    private static native long createTextTemplateGroup(int textid, long startPos);

    /**
     * Holds every track passed to addTrackToGroup, in the order added. updateElements relies on
     * this order matching the config's elements followed by its extras.
     */
    protected List<MTITrack> tracks = new ArrayList<>();

    /**
     * The group's center minus half its size, to which element positions are added. Example:
     * config offsetX 200 and width 100 give 150, so an element at x 10 is centered at 160.
     */
    protected float offsetX;
    protected float offsetY;

    protected MTTextTemplateGroup(long nativeContext) {
        super(nativeContext);
    }

    private void setWidthAndHeight(int w, int h) {
        setWidthAndHeight(mNativeContext, w, h);
    }

    private native void setWidthAndHeight(long nativePtr, int w, int h);

    private native int getCenterX(long nativePtr);

    private native int getCenterY(long nativePtr);

    /**
     * Needs mNativeContext to already hold the target group, because every setter here passes it
     * to native code. The line count and the per-line track counts are declared before the
     * matching tracks are added.
     */
    private void populate(TextTemplateConfig config) {
        setTextColorRGB(config.getColor());
        setWidthAndHeight(config.getWidth(), config.getHeight());
        setCenter(config.getOffsetX(), config.getOffsetY());
        offsetX = config.getOffsetX() - config.getWidth() / 2.0f;
        offsetY = config.getOffsetY() - config.getHeight() / 2.0f;
        List<TextTemplateElement> elements = config.getElements();
        int numOfTracks = elements.size();
        // One text line per element; extras are not counted here.
        setTextLines(numOfTracks);
        for (int i = 0; i < numOfTracks; ++i) {
            TextTemplateElement element = elements.get(i);
            List<Integer> cells = element.getCells();
            // An element without cells becomes a single track, textured by its source and placed
            // by applyElement.
            if (cells == null || cells.isEmpty()) {
                setTextNums(i, 1);
                MTSpriteTrack track = MTSpriteTrack.createTextTemplateTrack2(element.getSource());
                applyElement(track, element);
                addTrackToGroup(track);
                continue;
            }
            int cellsNum = cells.size();
            setTextNums(i, cellsNum);
            int width = element.getWidth();
            int height = element.getHeight();
            float centerX = element.getX() + offsetX;
            float centerY = element.getY() + offsetY;
            float left = centerX - width / 2.0f;

            // each cell is a slice of the same texture, mapped by its horizontal UV range
            float uStart = 0.0f;
            float uEnd;
            int x = 0;
            // Cells split the element left to right. Example: width 100 with cells 30 and 70 gives
            // a first track centered at left+15 with U 0 to 0.3, and a second at left+65 with U
            // 0.3 to 1.0. U ends at 1 only when the cell widths add up to width, and a width of 0
            // makes the float division give infinity or NaN.
            for (int j = 0; j < cellsNum; ++j) {
                MTITrack track = MTSpriteTrack.createTextTemplateTrack2(element.getSource());
                int cellWidth = cells.get(j);
                float trackCenterX = left + x + cellWidth / 2.0f;
                track.setCenter(trackCenterX, centerY);
                track.setWidthAndHeight(cellWidth, height);
                x += cellWidth;
                uEnd = x / (float) width;
                track.setUV(uStart, uEnd, 0.0f, 1.0f);
                addTrackToGroup(track);
                uStart = uEnd;
            }
        }
        // Extras are added after all element tracks and are not registered through setTextLines or
        // setTextNums.
        List<TextTemplateElement> extras = config.getExtraElements();
        int numOfExtras = extras.size();
        for (int i = 0; i < numOfExtras; ++i) {
            TextTemplateElement element = extras.get(i);
            MTSpriteTrack track = MTSpriteTrack.createTextTemplateTrack2(element.getSource());
            applyElement(track, element);
            addTrackToGroup(track);
        }
    }

    /**
     * Updates the existing tracks in place, matched by index. The config must have the same shape
     * as the one that built the group. An element that was split into cells has several tracks;
     * those are skipped here. A track that is not an MTSpriteTrack would make the cast throw.
     */
    private void updateElements(TextTemplateConfig config) {
        setTextColorRGB(config.getColor());
        // Unlike populate, this sets the start position directly; a rebuild passes it to
        // createTextTemplateGroup instead.
        setStartPos(config.getStartPos());
        setCenter(config.getOffsetX(), config.getOffsetY());
        // Recomputed before the loops because applyElement reads these fields. The group size
        // itself is not sent to native code here, so a changed width or height only moves this
        // corner.
        offsetX = config.getOffsetX() - config.getWidth() / 2.0f;
        offsetY = config.getOffsetY() - config.getHeight() / 2.0f;
        List<TextTemplateElement> elements = config.getElements();
        int numOfElements = elements.size();
        int trackIndex = 0;
        for (int i = 0; i < numOfElements; ++i) {
            TextTemplateElement element = elements.get(i);
            List<Integer> cells = element.getCells();
            if (cells != null && !cells.isEmpty()) {
                // populate added one track per cell, so advancing by cells.size() leaves
                // trackIndex on the next element's track.
                trackIndex += cells.size();
                continue;
            }
            applyElement((MTSpriteTrack) tracks.get(trackIndex++), element);
        }
        List<TextTemplateElement> extras = config.getExtraElements();
        int numOfExtras = extras.size();
        for (int i = 0; i < numOfExtras; ++i) {
            TextTemplateElement element = extras.get(i);
            // Extras were appended after every element track, so the i-th extra sits at trackIndex
            // + i.
            applyElement((MTSpriteTrack) tracks.get(trackIndex + i), element);
        }
    }

    @Override
    public boolean addTrackToGroup(MTITrack track) {
        tracks.add(track);
        return super.addTrackToGroup(track);
    }

    /**
     * Returns true when the native group was rebuilt, which tells the caller to register it with
     * the manager again. If the native create returns 0, the group stays hidden, its handle becomes
     * 0 and false is returned.
     */
    public boolean apply(TextTemplateConfig config) {
        // Only TYPE_ANIMATED rebuilds; TYPE_TEXT, TYPE_NONE and any other type update the existing
        // tracks in place.
        boolean rebuild = config.getType() == TextTemplateConfig.TYPE_ANIMATED;
        if (rebuild) {
            // Saved so that the rebuilt group gets the visibility the old one had.
            boolean show = isVisible();
            // 先把当前文字组的绘制去掉
            setVisible(false);
            // 释放之前的组资源
            recycle();
            // 清空track列表，避免下面addTrackToGroup后重复记录
            tracks.clear();
            long ptr = createTextTemplateGroup(config.getId(), config.getStartPos());
            rebuild = ptr != 0;
            // Set before populate, whose native setters all read mNativeContext.
            mNativeContext = ptr;
            if (ptr != 0) {
                populate(config);
                setVisible(show);
            }
        } else {
            updateElements(config);
        }
        return rebuild;
    }

    /**
     * Returns null when the native create returns 0, and populate runs only on a non-zero handle.
     */
    public static MTTextTemplateGroup create(TextTemplateConfig config) {
        MTTextTemplateGroup group = null;
        long ptr = createTextTemplateGroup(config.getId(), config.getStartPos());
        if (ptr != 0) {
            group = new MTTextTemplateGroup(ptr);
            group.populate(config);
        }
        return group;
    }

    /**
     * updateTexture throws IllegalArgumentException for a null or empty source. The element's x
     * and y are shifted by the group's corner to give the track center.
     */
    private void applyElement(MTSpriteTrack track, TextTemplateElement element) {
        track.updateTexture(element.getSource());
        float centerX = element.getX() + offsetX;
        float centerY = element.getY() + offsetY;
        track.setCenter(centerX, centerY);
        track.setWidthAndHeight(element.getWidth(), element.getHeight());
    }

    private void setCenter(float x, float y) {
        setCenter(mNativeContext, x, y);
    }

    private native void setCenter(long nativePtr, float x, float y);

    private void setTextLines(int lines) {
        setTextLines(mNativeContext, lines);
    }

    private native void setTextLines(long nativePtr, int lines);

    private void setTextNums(int line, int nums) {
        setTextNums(mNativeContext, line, nums);
    }

    private native void setTextNums(long nativePtr, int line, int nums);

    /**
     * Reads the first three entries, which TextTemplateConfig keeps as fractions from 0 to 1.
     */
    private void setTextColorRGB(float[] color) {
        setTextColorRGB(mNativeContext, color[0], color[1], color[2]);
    }

    private native void setTextColorRGB(long nativePtr, float r, float g, float b);

    private native int getTextID(long nativePtr);

    public int getTextID() {
        return getTextID(mNativeContext);
    }

}
