/*
 * Base for brush tools. It registers as the scrawl controller's listener, so each finished or
 * cancelled stroke refreshes the undo button. It routes compare presses to the controller's
 * original and redraw views, and it runs undo as a background ScrawlTask behind a waiting dialog.
 * setGlController must be given a non-null controller before strokes can update the page.
 */
package com.drarerix.came.beautymain.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.drarerix.came.beautymain.tune.AbsBaseScrawlGroup;
import com.drarerix.came.beautymain.tune.BaseTuneGroup;
import com.drarerix.came.beautymain.widget.MagnifierFrameView;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import app.beauty.effect.ScrawlBase;

/** 手绘效果基类：放大镜显示、撤消按钮的显示与撤消 */
public abstract class BaseOpenGLScrawlFragment extends BaseOpenGLFragment implements ScrawlBase.ScrawlListener {

    // magnifierView放大镜用于定位，scrawlController手绘效果处理工具，undoButton为撤消按钮
    protected MagnifierFrameView magnifierView;
    protected ScrawlBase scrawlController;
    private ImageButton undoButton;

    /**
     * A finished stroke is a step: the page's controls (undo, Apply, eraser) follow it.
     */
    @Override
    public void onScrawlApply() {
        refreshUndoButton();
    }

    /**
     * Leaves eraser mode if it is active and returns true; otherwise, including when there is no
     * controller, it returns false and changes nothing.
     */
    public boolean undoEraser() {
        if(scrawlController != null && scrawlController.getScrawlMode() == AbsBaseScrawlGroup.ScrawlMode.ERASER) {
            scrawlController.resetScrawlMode();
            return true;
        }
        return false;
    }

    protected void scrawlUndo() {
        // Undo work runs off the UI thread via ScrawlTask, with the waiting dialog shown first.
        showWaitingDialog();
        TaskRunner.execute(new ScrawlTask(this, "Scraw Undo"));
    }

    protected void refreshUndoButton() {
        // Without a controller the button keeps its current state; otherwise it tracks canUndo.
        if(scrawlController == null) {
            return;
        }
        if(scrawlController.canUndo()) {
            setUndoVisible(true);
        } else {
            setUndoVisible(false);
        }
    }

    /**
     * Registers this fragment as the scrawl listener, so the controller must not be null.
     */
    protected void setGlController(ScrawlBase controller) {
        super.setGlController(controller);
        scrawlController = controller;
        scrawlController.setScrawlListener(this);
    }

    protected void setUndoVisible(boolean show) {
        // Enabled state and visibility move together, so a hidden undo button is also disabled.
        if(null != undoButton) {
            undoButton.setEnabled(show);
            undoButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ibtn_beauty_undo:
                scrawlUndo();
                break;
            default:
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the tool puts the controller back in redraw mode, so the edited image shows
        // rather than the original from a compare press.
        if(scrawlController != null) {
            scrawlController.setShowMode(BaseTuneGroup.ShowMode.SHOW_REDRAW);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        magnifierView = (MagnifierFrameView) view.findViewById(R.id.view_magnifier_frame);
        undoButton = (ImageButton) view.findViewById(R.id.ibtn_beauty_undo);
        undoButton.setOnClickListener(this);
        // The undo button starts hidden until a stroke makes undo possible.
        setUndoVisible(false);
    }

    @Override
    public void onScrawlCancel() {
        refreshUndoButton();
    }

    @Override
    protected void onCompareDown() {
        if(scrawlController != null) {
            scrawlController.showOriginal();
        }
    }

    @Override
    protected void onCompareUp() {
        if(scrawlController != null) {
            scrawlController.showRedraw();
        }
    }

    public void setScrawlMode(AbsBaseScrawlGroup.ScrawlMode mode) {
        if(scrawlController != null) {
            scrawlController.setScrawlMode(mode);
        }
    }
}
