/*
 * A horizontal strip of capture-mode tabs. Each tab is paired with a mode value in two parallel
 * lists. The selected tab is centered by translating the inner linear layout so that the tab's
 * center sits at the middle of this view. A click and setCameraMode both save the previous mode,
 * set the new one and call updateIndicator. The non-animated path calls the listener's
 * onRatioChange directly. The animated path runs a 300 ms slide and passes onEnd to
 * TabSwitchAnimListener instead. Nothing moves until onSizeChanged has given a non-zero width and
 * height.
 */
package com.elrovio.camera;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.databinding.DataBindingUtil;

import com.elrovio.camera.mvp.CameraConstants;
import com.renvozo.library.device.DeviceUtils;
import com.drarerix.came.comic.widget.StrokeTextView;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.statistics.FacebookAgent;
import com.drarerix.came.statistics.StatisticsTracker;
import com.drarerix.came.util.LayoutUtil;
import com.drarerix.came.util.common.ClickFilter;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.CameraSwitchTabBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：拍摄模式切换。
 * 选中的模式移动到控件中间并高亮显示，颜色随比例样式变化。
 */
public class CameraSwitchTab extends RelativeLayout implements View.OnClickListener {
    private CameraSwitchTabBinding binding;
    //可见TextView列表
    private List<StrokeTextView> tabViews = new ArrayList<>();
    //可见TextView对应的拍摄模式
    private List<Integer> tabModes = new ArrayList<>();
    //记录控件宽高
    private int viewWidth;
    /**
     * Width and height are stored by onSizeChanged. While either is 0, updateIndicator returns
     * early.
     */
    private int viewHeight;
    //拍摄模式
    @CameraConstants.RatioModeDef
    int captureMode = 0;
    //上次的拍摄模式
    int lastCaptureMode = 0;
    /**
     * Set by hideTab, which hides the video tab (strokeTextView4).
     */
    private boolean tabHidden;
    /**
     * Style 3 selects white text with a translucent outline and the full point drawable. Any other
     * value selects black text with no outline.
     */
    private int ratioStyle;
    /**
     * On a click, this listener is asked whether switching is allowed. On the non-animated path it
     * is told when the mode changes.
     */
    CameraPreviewContract modeSwitchListener;

    public CameraSwitchTab(Context context) {
        this(context, null);
    }

    public CameraSwitchTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraSwitchTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateViews(context);
    }

    @CameraConstants.RatioModeDef
    public int getCaptureMode() {
        return captureMode;
    }

    private void inflateViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.camera_switch_tab, this, false);
        addView(binding.getRoot());
        //设置所有的TextView为Tab，依次为视频(2)、拍照(0)、时间轴(3)、动漫(1)
        tabViews.add(binding.strokeTextView4);
        tabModes.add(2);
        tabViews.add(binding.strokeTextView1);
        tabModes.add(0);
        tabViews.add(binding.strokeTextView3);
        tabModes.add(3);
        tabViews.add(binding.strokeTextView2);
        tabModes.add(1);
        // The comic tab is gone but stays last in both lists, so it adds nothing to the offsets of
        // the tabs before it, and mode 1 still maps to index 3.
        binding.strokeTextView2.setVisibility(GONE);
        //注册点击监听器
        for (TextView tv : tabViews) {
            tv.setOnClickListener(this);
        }
        //布局完成后定位到当前拍摄模式
        binding.strokeTextView1.post(
            () -> updateIndicator(false, true));
        if (tabHidden) {
            binding.strokeTextView4.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated clicks are dropped before any state changes.
        if (ClickFilter.isFastClick()) return;
        //监听方拦截时不切换
        if (modeSwitchListener != null && !modeSwitchListener.isRatioChangeEnabled()) {
            return;
        }
        @CameraConstants.RatioModeDef final int mode;
        // The mode comes from the clicked view's id. Any id other than video, comic or movie, such
        // as the photo tab, maps to 0.
        switch (view.getId()) {
            //视频
            case R.id.tv_video:
                FacebookAgent.logEvent(view.getContext(), "camera click video");
                mode = 2;
                break;
            //动漫
            case R.id.tv_comic:
                FacebookAgent.logEvent(view.getContext(), "camera click anime");
                mode = 1;
                break;
            //时间轴
            case R.id.tv_movie:
                mode = 3;
                break;
            default: // 照片
                mode = 0;
                break;
        }
        // The old mode is saved before captureMode changes, so updateIndicator and the listener
        // can see both values.
        lastCaptureMode = captureMode;
        captureMode = mode;
        updateIndicator(true, true);
        // Analytics fire only on a real change. Tapping the current tab still re-centers the strip
        // but logs nothing.
        if (mode != lastCaptureMode) {
            if (mode == 1) {
                AnalyticsAgent.logEventWithParams("selfie_anime", null);
                StatisticsTracker.getInstance().logEvent("210");
            } else if (mode == 3) {
                AnalyticsAgent.logEvent("selfie_movie");
                StatisticsTracker.getInstance().logEvent("212");
            }else if (mode == 2) {
                StatisticsTracker.getInstance().logEvent("211");
            }else if (mode == 0) {
                StatisticsTracker.getInstance().logEvent("215");
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // A bounds change re-centers without animation and with onEnd false.
            updateIndicator(false, false);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    public void setCameraMode(@CameraConstants.RatioModeDef int cameraMode) {
        // A switch from code: there is no click filter, no listener veto and no analytics, and the
        // strip jumps without animation.
        lastCaptureMode = captureMode;
        captureMode = cameraMode;
        updateIndicator(false, true);
    }

    public void setOnCameraModeSwitchListener(CameraPreviewContract listener) {
        modeSwitchListener = listener;
    }

    public void setRatioStyle(int ratioStyle) {
        this.ratioStyle = ratioStyle;
        updateTabColors();
        if (ratioStyle == 3) {
            binding.imageView.setImageResource(R.drawable.camera_switch_tab_point_full);
        } else {
            binding.imageView.setImageResource(R.drawable.camera_switch_tab_point);
        }
    }

    public void setShortScreen(boolean shortScreen) {
        if (shortScreen) {
            LayoutUtil.setViewSize(binding.imageView, DeviceUtils.dpToPxInt(5.0F));
            LayoutUtil.setViewWidth(binding.relativeLayout, DeviceUtils.dpToPxInt(30.0F));
        } else {
            LayoutUtil.setViewSize(binding.imageView, DeviceUtils.dpToPxInt(9.0F));
            LayoutUtil.setViewWidth(binding.relativeLayout, DeviceUtils.dpToPxInt(37.0F));
        }
    }

    public void hideTab() {
        tabHidden = true;
        if (binding != null) {
            binding.strokeTextView4.setVisibility(GONE);
        }
    }

    private void updateIndicator(boolean needAnim, boolean onEnd) {
        //尺寸未确定时不处理
        if (viewWidth == 0 || viewHeight == 0) return;
        // A mode with no tab in tabModes leaves the strip and the colors unchanged.
        int index = tabModes.indexOf(captureMode);
        if (index < 0) return;
        //计算选中项中心到左侧的距离
        int currIndentWidth = 0;
        for (int i = 0; i < index; i++) {
            TextView view = tabViews.get(i);
            currIndentWidth += view.getWidth();
        }
        currIndentWidth += tabViews.get(index).getWidth() / 2;
        // Example: with viewWidth 600 and tabs 100, 120 and 110 wide, choosing the third (mode 3)
        // gives 100 + 120 + 55 = 275, so off = 300 - 275 = 25.
        int off = viewWidth / 2 - currIndentWidth;
        if (needAnim) {
            binding.linearLayout.animate().translationX(off).setDuration(300).setListener(new TabSwitchAnimListener(this, onEnd)).start();
        } else {
            // The listener hears of a change only when the last and current modes differ.
            if (lastCaptureMode != captureMode && null != modeSwitchListener) {
                modeSwitchListener.onRatioChange(lastCaptureMode, captureMode, onEnd);
            }
            binding.linearLayout.setTranslationX(off);
        }
        updateTabColors();
    }

    private void updateTabColors() {
        //当前已选中的index
        int index = tabModes.indexOf(captureMode);
        if (index < 0) return;
        for (int i = 0; i < tabViews.size(); i++) {
            StrokeTextView tv = tabViews.get(i);
            // The selected tab is fully opaque and the others are half transparent. Text and
            // outline colors depend only on ratioStyle.
            tv.setAlpha(i == index ? 1.0f : 0.5f);
            if (ratioStyle == 3) {
                tv.setTextColor(Color.WHITE);
                tv.setOutlineTextColor(0x33000000);
            } else {
                tv.setTextColor(Color.BLACK);
                tv.setOutlineTextColor(Color.TRANSPARENT);
            }
        }
    }
}
