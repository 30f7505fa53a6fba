/*
 * Walks a singly linked chain of nodes, each pairing an edit type with a target value. evaluate
 * first runs apply down the whole chain. Then resolveValue returns the value of the first applied
 * node from this one onward, or 0 if none is applied.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.a.stack;

import android.content.Context;

import com.drarerix.came.beautymain.nativecontroller.ImageStackModel;
import com.drarerix.cameraselfie.sweetface.beauty.plus.abtest2.ExperimentManager;
import com.drarerix.cameraselfie.sweetface.beauty.plus.stats.EditStats;

import java.util.List;

public class EffectNode {
    private int type = 0;
    private int targetValue = 0;
    /**
     * Changed only when containsType matches, so a node keeps its earlier result on calls where
     * its type is absent.
     */
    private boolean applied = false;

    private EffectNode next;

    private int resolveValue() {
        if (applied) {
            return targetValue;
        } else {
            if (next != null) {
                return next.resolveValue();
            } else {
                return 0;
            }
        }
    }

    public int evaluate(Context context, List<ImageStackModel> finalModels) {
        apply(context, finalModels);
        return resolveValue();
    }

    public void apply(Context context, List<ImageStackModel> finalModels) {
        if (containsType(finalModels)) {
            // Marked applied only when the manager returns exactly this node's value.
            applied = ExperimentManager.getInstance().tryShowIfReady(context, targetValue, true) == targetValue;
        }
        if (next != null) {
            next.apply(context, finalModels);
        }
    }

    public EffectNode(int type, int value) {
        this.type = type;
        targetValue = value;
    }

    public void setNext(EffectNode next) {
        this.next = next;
    }

    public boolean containsType(List<ImageStackModel> finalModels) {
        return type != 0 && EditStats.containsEditType(finalModels, type);
    }
}
