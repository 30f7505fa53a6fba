/*
 * Holds the patches of a puzzle canvas: a root patch sized to the world plus an ordered list whose
 * end is the top layer, since moveToTop appends there. addPatch gives photos sequential indexes,
 * and other patches attach to a photo by index; arrangePatches rebuilds those links and, in
 * arrange mode, grows the height to the lowest patch through fitHeightToContent. Most list access
 * locks on the list itself. Fields marked for the image_hue and content dimensions feed digests,
 * and getImageHash supplies the image_hue value from the photo hue hashes.
 */
package com.drarerix.came.puzzle.patchedworld;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.drarerix.came.puzzle.patchedworld.codingUtil.DigestedDimensions;
import com.drarerix.came.puzzle.patchedworld.codingUtil.DimensionHash;
import com.drarerix.came.puzzle.patchedworld.codingUtil.DimensionMark;

import java.util.LinkedList;

/**
 * 有"补丁"的地方
 */
@DigestedDimensions(dimensions = {"image_hue", "content"})
public class PatchedWorld {
    private static final String TAG = "PatchedWorld";

    // arrangePatches detaches photos in NONE mode and chains each photo to the one before it in
    // ARRANGE mode, which also makes the world boundless; SINGLE and DOUBLE get no special
    // handling here.
    public static final int MODE_NONE   = 0;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_DOUBLE = 2;
    public static final int MODE_ARRANGE = 3;

    // Marks a photo without an index; addPatch replaces it with the current patchCount.
    public static final int NO_INDEX = -1;

    /** 拼图宽高 */
    @DimensionMark(dimensions = "content")
    private int width, height;

    /** 工作区域模式 */
    private int mode;

    /** 锁定所有拼图，不可移动或者更改属性 */
    private boolean locked = false;

    /** 历史记录添加的拼图总数 */
    private int patchCount = 0;

    /** 根部拼图 */
    @DimensionMark(dimensions = {"image_hue", "content"})
    protected VisualPatch rootPatch;

    /** 拼图队列 */
    @DimensionMark(dimensions = {"image_hue", "content"})
    protected final LinkedList<VisualPatch> patches = new LinkedList<>();



    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    // Clears only the list: the root stays, patchCount is untouched, and patches are not released
    // first, which releaseResources does.
    public void clearPatches() {
        synchronized (patches) {
            patches.clear();
        }
    }

    @DimensionHash(dimension = "image_hue")
    public int getImageHash() {
        // Concatenates photo hue hashes in list order, so reordering the list changes the hash
        // even for the same photos; this reads the list without taking its lock.
        final StringBuilder sb = new StringBuilder();
        for (VisualPatch patch : patches) {
            if (patch instanceof PosterPhotoPatch) {
                sb.append(((PosterPhotoPatch) patch).imageHueHash());
            }
        }
        return sb.toString().hashCode();
    }

    public void setWidth(int width) {
        this.width = width;
    }

    // Only addPatch raises this; clearing or removing patches does not lower it, so new photo
    // indexes keep rising.
    public int getPatchCount() {
        return patchCount;
    }

    public VisualPatch getRootPatch() {
        return rootPatch;
    }


    public VisualPatch getBottomPatch() {
        // The search starts from photo 0 so that there is a result even when no patch lies lower.
        // The lowest edge counts the bottom margin. On a tie the earlier result is kept. A world
        // with no patch has the root as its bottom.
        VisualPatch result = findPosterPhoto( 0 );
        // Example: photo 0 with bottom 400 and margin 20 scores 420, so a sticker with bottom 410
        // and margin 30 (440) replaces it.
        for (VisualPatch patch : patches)
            if (patch != null && ( result == null || patch.getBounds().bottom + patch.marginBottom > result.getBounds().bottom + result.marginBottom) )
                result = patch;
        return result != null ? result : rootPatch;
    }


    public int getMode() {
        return mode;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    // Makes the root cover the world from the origin; needed after any size change, as
    // fitHeightToContent does.
    public void resetRootBounds() {
        rootPatch.layout(0, 0, width, height);
    }


    // Returns whether arrange mode applied; in other modes height and root stay as they are.
    // Example: lowest patch bottom 900 with margin 40 gives height 940.
    public boolean fitHeightToContent() {
        if (this.getMode() == MODE_ARRANGE) {
            // With no patch the bottom patch is the root, so an empty world keeps its height.
            setHeight( getBottomPatch().getBounds().bottom + getBottomPatch().marginBottom );
            resetRootBounds();
            return true;
        }
        return false;
    }


    public void arrangePatches() {
        // Two passes under the list lock: photos first, so their layout is settled before the
        // other patches attach to them, then the height refit.
        synchronized (getPatches()) {

            for (final VisualPatch patch : getPatches()) {
                if (patch instanceof PosterPhotoPatch) {
                    PosterPhotoPatch ppp = (PosterPhotoPatch) patch;
                    int newIndex = ppp.getIndex();
                    if (getMode() == MODE_ARRANGE) {
                        // Index 0 or below heads the chain and attaches to nothing; photo 3
                        // attaches to photo 2, or to nothing when no photo has index 2, because
                        // findPosterPhoto then returns null.
                        if (newIndex < 1) {
                            ppp.attachTo((PosterPhotoPatch) null, false);
                        } else {
                            ppp.attachTo(findPosterPhoto(newIndex - 1), false);
                        }
                    } else if (getMode() == MODE_NONE) {
                        // SINGLE and DOUBLE modes keep each photo's current attachment and only
                        // update its layout.
                        ppp.attachTo((VisualPatch) null, false);
                    }
                    ppp.updateLayout();
                }
            }
            for (final VisualPatch patch : getPatches()) {
                if (!(patch instanceof PosterPhotoPatch)) {
                    // Non-photos follow the photo at their attached index, or null when there is
                    // none; the second argument is true unless the patch's position is locked.
                    patch.attachTo(findPosterPhoto(patch.getAttachedIndex()), !patch.isPositionLocked());
                    if (patch instanceof ImagePatch) {
                        ((ImagePatch) patch).updateLayout();
                    }
                }
            }
            fitHeightToContent();
        }
    }


    // Releases the root outside the lock, then each non-null patch under it; both constructors set
    // rootPatch, so it is not null here.
    public void releaseResources() {
        rootPatch.release();
        synchronized (patches) {
            for (final VisualPatch patch : patches) {
                if (patch != null) {
                    patch.release();
                }
            }
        }
    }

    /** 排列模式的高度随内容增长, 拼图不受世界边界限制 */
    public boolean isBoundless() {
        return mode == MODE_ARRANGE;
    }

    public boolean isLocked() {
        return locked;
    }

    // Returns the live list, not a copy; this class synchronizes on it for most access.
    public LinkedList<VisualPatch> getPatches() {
        return patches;
    }

    public void loadResources(Context context) {
        // Loads the root first, then each non-null patch in list order under the lock.
        rootPatch.load(context);
        synchronized (patches) {
            for (final VisualPatch patch : patches) {
                if (patch != null) {
                    patch.load(context);
                }
            }
        }
    }


    /**
     * 将拼图移动到顶层
     * @param patch
     */
    public void moveToTop(VisualPatch patch) {
        // Moves an existing patch to the end, the top layer; a patch not in the list is not added.
        synchronized (patches) {
            if (patches.contains(patch)) {
                patches.remove(patch);
                patches.addLast( patch );
            }
        }
    }


    /**
     * 设置拼图的布局范围
     * @param patch 拼图
     */
    private void layoutPatch(VisualPatch patch) {
        if (patch != null) {
            // Each patch gets the full world rectangle, not a rectangle of its own size.
            patch.layout(0, 0, width, height);
        }
    }



    /**
     * 判断拼图的序号（非照片拼图则为其附着的序号）是否不小于 index
     *
     * @param patch 目标拼图
     * @param index 比较的序号
     * @return patch 为 null 时返回true；非照片拼图未附着时返回false
     */
    public boolean isHiddenBelow(VisualPatch patch, int index) {
        // Example with index 3: a photo with index 3 or higher gives true and index 2 gives false;
        // a non-photo attached at 4 gives true, and one attached at 2 or unattached (-1) gives
        // false.
        if (patch == null)
            return true;

        if (patch instanceof PosterPhotoPatch)
            return patch.getIndex() > index - 1;
        else
            return !(patch.getAttachedIndex() == -1 || patch.getAttachedIndex() <= index - 1);
    }




    public void setHeight(int height) {
        this.height = height;
    }

    public void setPatchCount(int patchCount) {
        this.patchCount = patchCount;
    }


    public PatchedWorld(int width, int height) {
        this.width = width;
        this.height = height;
        // Starts in MODE_NONE; both constructors build the root patch the same way.
        this.mode = MODE_NONE;

        rootPatch = new VisualPatch.Builder(width, height, width, height).setRoot(true).build();
    }

    public PatchedWorld(int width, int height, int mode) {
        this.width = width;
        this.height = height;
        this.mode = mode;

        rootPatch = new VisualPatch.Builder(width, height, width, height).setRoot(true).build();
    }

    /**
     * Recalculate bounds of patches
     */
    public void layoutPatches( @Nullable PatchFilter filter ) {
        // 处理根部拼图
        layoutPatch(rootPatch);
        synchronized (patches) {
            for (final VisualPatch patch : patches) {
                // A null filter lays out every patch; otherwise only patches the filter accepts,
                // while the root is always laid out.
                if (filter != null) {
                    if (!filter.accepts(patch)){
                        continue;
                    }
                }

                layoutPatch(patch);
            }
        }
    }


    // Linear search for the first photo with the given index; returns null when none matches,
    // which arrangePatches and reorderPhotos rely on.
    public PosterPhotoPatch findPosterPhoto(int index) {
        synchronized (patches) {
            for (VisualPatch patch : patches) {
                if (patch instanceof PosterPhotoPatch) {
                    PosterPhotoPatch ppp = (PosterPhotoPatch) patch;
                    if (ppp.getIndex() == index) {
                        return ppp;
                    }
                }
            }
        }
        return null;
    }


    /**
     * PatchedWorld 建造者
     */
    public static class PatchedWorldBuilder {
        /**
         * Unset builder values stay 0, so mode defaults to MODE_NONE.
         */
        private int width, height;
        private int mode;
        private boolean locked = false;


        public PatchedWorldBuilder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public PatchedWorldBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public PatchedWorldBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public PatchedWorldBuilder setLocked(boolean locked) {
            this.locked = locked;
            return this;
        }

        public int getMode() {
            return mode;
        }

        public PatchedWorld build() {
            return new PatchedWorld(this);
        }
    }


    // Moves photo state instead of list entries: returns false when either index has no photo or
    // both name the same photo, otherwise passes snapshots along the list range between them and
    // returns true.
    public boolean reorderPhotos( int from, int to ) {
        synchronized (patches) {
            final PosterPhotoPatch ppp_from = findPosterPhoto( from );
            final PosterPhotoPatch ppp_to = findPosterPhoto( to );
            // A missing photo gives null, and indexOf of null is -1 because addPatch never adds
            // null, so the check below catches it.
            int pos_from = patches.indexOf( ppp_from );
            int pos_to = patches.indexOf( ppp_to );
            // Counts list positions, not photo indexes, so two photos with a sticker between them
            // take the ripple path below instead of the swap.
            final int delta = Math.abs( pos_to - pos_from );

            if (pos_from == -1 || pos_to == -1 || pos_from == pos_to ) {
                return false;
            }

            // 取得基本属性
            PosterPhotoPatch.PatchSnapshot basis = ppp_from.takeSnapshot();

            // Adjacent photos swap: to_ is copied into from_, then from_'s saved state is applied
            // to to_.
            if (delta == 1) {
                // swap
                ppp_from.copyFrom( ppp_to );
                ppp_to.applySnapshot( basis );
            } else {

                // Walks from to's position toward from's, giving each photo the current snapshot
                // and passing on what applySnapshot returns; non-photo patches in the range are
                // skipped. Example: from at position 3 and to at 0 visits 0, 1, 2, 3 in that
                // order.
                if (pos_from > pos_to) {
                    // 向左滑动
                    while (pos_to <= pos_from) {
                        final VisualPatch patch = patches.get(pos_to);
                        if (patch instanceof PosterPhotoPatch) {
                            final PosterPhotoPatch photo = (PosterPhotoPatch) patch;
                            basis = photo.applySnapshot( basis );
                        }
                        pos_to++;
                    }
                } else {
                    // 向右滑动
                    while (pos_to >= pos_from) {
                        final VisualPatch patch = patches.get(pos_to);
                        if (patch instanceof PosterPhotoPatch) {
                            final PosterPhotoPatch photo = (PosterPhotoPatch) patch;
                            basis = photo.applySnapshot( basis );
                        }
                        pos_to--;
                    }
                }
            }
        }
        return true;
    }


    public PatchedWorld addPatch(VisualPatch patch, boolean needFirst) {
        if (patch == null) {
            return this;
        }

        synchronized (patches) {
            // A duplicate is ignored without touching patchCount or its place in the list.
            if (patches.contains(patch)) {
                return this;
            }

            // 为新照片分配序号
            if (patch instanceof PosterPhotoPatch) {
                final PosterPhotoPatch ppp = (PosterPhotoPatch) patch;
                // Index and hue index default to patchCount independently, and every photo
                // consumes a count even with a preset index. Example: after two photos, a third
                // with NO_INDEX gets index 2 and hue index 2, and patchCount becomes 3.
                if (ppp.getIndex() == NO_INDEX) {
                    ppp.setIndex(patchCount);
                }

                if (ppp.getHueIndex() == NO_INDEX) {
                    ppp.setHueIndex( patchCount );
                }

                patchCount++;
            }

            // True appends the patch as the top layer; false puts it at the bottom.
            if (needFirst) {
                patches.addLast(patch);
            } else {
                patches.addFirst(patch);
            }
        }


        return this;
    }


    public PatchedWorld addPatch(VisualPatch patch) {
        // Defaults to appending, which puts the patch on top.
        return addPatch(patch, true);
    }


    public PatchedWorld(PatchedWorldBuilder builder) {
        this(builder.width, builder.height, builder.mode);
        // Locked is applied after the three-argument constructor, which leaves it false.
        this.locked = builder.locked;
    }

    public static float computeFitRect(int worldWidth, int viewWidth, @NonNull VisualPatch patch, @NonNull Rect result) {
        // 计算缩放比例：按宽度缩放，高度取拼图底部加底部留白
        final int A = patch.position.y + patch.getHeight();
        final int x = patch.getBottomPadding();
        final int B = viewWidth;
        final int p = 0;

        // Example: world 1080 wide, view 540, patch at y 1500 with height 300 and bottom padding
        // 100 gives scale 0.5 and a result of (0, 0, 540, 950). A world width of 0 makes the scale
        // infinite.
        final float scale = (float) B / worldWidth;

        result.left = 0;
        result.top = 0;
        result.right = B - p;
        result.bottom = (int) ( (A + x) * scale - p);

        return scale;
    }

}
