/*
 * Patch subtype for a boundary region of a puzzle layout, built through BoundaryPatchBuilder on
 * top of VisualPatch.Builder. The constructor copies the builder's int arrays into its own lists,
 * so later changes to those arrays don't reach the patch. The type marks a single or double
 * region, and isHorizontal derives orientation from the shape of the bounds.
 */
package com.drarerix.came.puzzle.patchedworld;

import android.graphics.Rect;
import android.os.Parcel;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 局部边界拼图
 */
public class BoundaryPatch extends VisualPatch {
    private static final String TAG = "BoundaryPatch";

    /**
     * 单区拼图
     */
    public static final int TYPE_SINGLE = 1;

    /**
     * 双区拼图
     */
    public static final int TYPE_DOUBLE = 2;

    /** 默认比例 */
    public static final float DEFAULT_RATIO = 0.2f;

    /**
     * Replaced in the constructor by the builder's value, which is 0 unless setType was called;
     * isSingle is then false.
     */
    private int type = TYPE_SINGLE;
    private List<Integer> indexes = new ArrayList<>();

    /**
     * Filled together: when the builder lacks either array, each list gets a single -1 entry
     * instead.
     */
    private List<Integer> startIndexes = new ArrayList<>();
    private List<Integer> endIndexes = new ArrayList<>();



    public BoundaryPatch(@NonNull BoundaryPatchBuilder builder) {
        super(builder);

        this.type = builder.type;
        if (builder.indexes != null) {
            for (int i : builder.indexes) {
                indexes.add(i);
            }
        }

        // Both arrays must be set, and one alone is ignored; their lengths are not compared.
        if (builder.startIndexes != null && builder.endIndexes != null) {
            for (int i : builder.startIndexes) {
                this.startIndexes.add(i);
            }

            for (int i : builder.endIndexes) {
                this.endIndexes.add(i);
            }
        } else {
            startIndexes.add(-1);
            endIndexes.add(-1);
        }

    }


    public List<Integer> getIndexes() {
        return indexes;
    }

    public List<Integer> getStartIndexes() {
        return startIndexes;
    }

    public List<Integer> getEndIndexes() {
        return endIndexes;
    }

    @IntRange(from = TYPE_SINGLE, to = TYPE_DOUBLE)
    public int getType() {
        return type;
    }

    public Rect getBound() {
        return getBounds();
    }

    /** 竖直的分隔条沿水平方向移动 */
    public boolean isHorizontal() {
        // Tall or square bounds count as horizontal: a 10x200 bar gives true and a 200x10 bar
        // gives false.
        return getBounds().height() >= getBounds().width();
    }

    public boolean isSingle() {
        return type == TYPE_SINGLE;
    }

    /**
     * Restores only the base state; type stays TYPE_SINGLE and all three lists stay empty, without
     * the -1 entries.
     */
    protected BoundaryPatch(Parcel in) {
        super(in);
    }


    /**
     * 分隔拼图建造者
     */
    public static class BoundaryPatchBuilder extends VisualPatch.Builder {

        private int type;
        private int[] indexes, startIndexes, endIndexes;

        /**
         * Passes only width and height to the base builder; type stays 0 and the arrays stay null
         * until set.
         */
        public BoundaryPatchBuilder(int width, int height) {
            super(width, height);
        }

        public BoundaryPatchBuilder setType(@IntRange(from = TYPE_SINGLE, to = TYPE_DOUBLE) int type) {
            this.type = type;
            return this;
        }

        public BoundaryPatchBuilder setStartIndexes(int[] startIndexes) {
            this.startIndexes = startIndexes;
            return this;
        }

        public BoundaryPatchBuilder setEndIndexes(int[] endIndexes) {
            this.endIndexes = endIndexes;
            return this;
        }

        public BoundaryPatchBuilder setIndexes(int[] indexes) {
            this.indexes = indexes;
            return this;
        }

        @Override
        public BoundaryPatch build() {
            return new BoundaryPatch(this);
        }
    }
}
