/*
 * Keeps an undo/redo history of ImageStackModel steps. A position marks the current step inside
 * the list of recorded steps, and adding a step after undoing discards every step ahead of that
 * position.
 */
package com.drarerix.came.beautymain.nativecontroller;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于模拟 undo / redo 操作的 栈
 *
 */

public class FunctionLogStack implements Serializable {

    private int mStatePosition = 0;//当前步骤
    private int mStateCount = 0;//步骤数
    private List<ImageStackModel> mStepQueue = new ArrayList<>();

    /**
     * 添加一步操作数据
     * @param stack
     */
    public void addStep(ImageStackModel stack) {
        // 如果草稿从步骤八跳回到步骤七,
        // 此时处于undo状态即将覆盖步骤八,先清空mStepQueue的步骤八
        while (mStateCount > mStatePosition) {
            // Example: with eight steps and the position at seven after one undo, this loop drops
            // step eight and leaves the count at seven, so the new step becomes step eight.
            mStepQueue.remove(mStateCount - 1);
            mStateCount--;
        }
        mStateCount++;
        mStatePosition++;
        stack.setIndex(mStatePosition);
        mStepQueue.add(stack);
    }

    public List<ImageStackModel> getAnalyticsStepQueue() {

        if (mStatePosition < mStepQueue.size()) {
            // Returns only the steps up to the current position, as a view backed by the list.
            return mStepQueue.subList(0, mStatePosition);
        }
        return mStepQueue;
    }

    public boolean redo() {
        if (mStatePosition < mStateCount) {
            mStatePosition += 1;
            return true;
        }
        return false;
    }

    public boolean undo() {
        if(mStatePosition > 0) {
            mStatePosition -= 1;
            return true;
        }
        return false;
    }
}
