/*
 * Shows a short-lived panel that describes the selected filter: a group tag on a colored rounded
 * background, explanation text, the filter name, a divider line and a paid icon. The constructor
 * hides the root, wraps each child it finds in a ViewAnimator, and starts InitFilterTask, which
 * replaces nameProvider and then sets ready. Until ready is set, showFilter does nothing.
 * showFilter fills the views through bindFilter, slides them in, and unless the filter is pinned
 * posts HideViewsRunnable 1500 ms later to fade them out and clear visible. setMode moves the
 * panel's top margin.
 */
package com.elrovio.camera.mvp.ar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.beauty.pref.SubscribePrefs;
import com.elrovio.camera.face.FilterUtils;
import com.elrovio.camera.mvp.explain.FilterCategoryMapper;
import com.elrovio.camera.mvp.explain.FilterResolver;
import com.elrovio.camera.mvp.widget.ViewAnimator;
import com.renvozo.library.device.DeviceUtils;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterExplain;
import com.renvozo.template.bean.FilterGroup;
import com.drarerix.came.util.BillingUtil;
import com.drarerix.came.util.LayoutUtil;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class FilterInfoPanel {
    private static final int SHOW_DURATION = 500;

    /**
     * Default resolver, used until InitFilterTask replaces it from a background thread.
     */
    FilterResolver nameProvider = new FilterCategoryMapper();

    private static final int HIDE_DURATION = 500;
    private static final int DEFAULT_DELAY = 1000;
    /**
     * Extra delay before the divider slides in, after the other parts.
     */
    private static final int SHORT_GAP = 100;
    ViewAnimator<TextView> groupNameView;
    ViewAnimator<ImageView> freeIconView;
    ViewAnimator<TextView> filterNameTipView;
    ViewAnimator<TextView> explainView;
    ViewAnimator<View> lineView;

    /**
     * Starts at 1, so setMode(1, ...) changes nothing until another mode has been set.
     */
    private int mode = 1;
    private Handler handler = new Handler(Looper.getMainLooper());
    Context context;
    private View root;
    private GradientDrawable background;
    /**
     * Set by showFilter and cleared by HideViewsRunnable; isShowing reports it.
     */
    boolean visible = false;
    private boolean pinned = false;

    /**
     * Volatile because the background task writes it and the UI thread reads it.
     */
    volatile boolean ready = false;

    public FilterInfoPanel(Context context, View rootView) {
        this.context = context;
        this.root = rootView;
        this.root.setVisibility(View.GONE);
        this.background = new GradientDrawable();
        // One drawable is shared by every bind; bindFilter only changes its color.
        this.background.setCornerRadius(DeviceUtils.dpToPx(7.0F));
        initViews();
        loadNameProvider();
    }

    private void loadNameProvider() {
        // Runs off the UI thread; showFilter stays inert until the task sets ready.
        TaskRunner.execute(new InitFilterTask(this,"initNameProvider"));
    }

    private void initViews() {
        TextView groupName = root.findViewById(R.id.tv_group_name);
        if (groupName != null) {
            groupNameView = new ViewAnimator<>(groupName);
        }
        ImageView tvFree = root.findViewById(R.id.tv_free);
        BillingUtil.loadImage(context, tvFree, SubscribePrefs.getCornerMarkerCircleUrl(), R.drawable.filter_explain_vip_icon);
        if (tvFree != null) {
            freeIconView = new ViewAnimator<>(tvFree);
        }
        TextView tvFilterTip = root.findViewById(R.id.tv_filter_name_tip);
        if (tvFilterTip != null) {
            filterNameTipView = new ViewAnimator<>(tvFilterTip);
        }
        TextView explain = root.findViewById(R.id.tv_filter_explain);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) explain.getLayoutParams();
        // Example: a 1080 px short side gives an 810 px wide explanation.
        int width = (int) (DeviceUtils.getScreenShortSide() * 3F / 4f);
        layoutParams.width = width;
        explain.setLayoutParams(layoutParams);
        if (explain != null) {
            this.explainView = new ViewAnimator<>(explain);
        }
        View line = root.findViewById(R.id.v_line);
        if (line != null) {
            this.lineView = new ViewAnimator<>(line);
        }
    }


    public boolean isShowing() {
        return visible;
    }

    public void showView() {
        LayoutUtil.show(root);
    }

    private void applyMode(ViewAnimator<?> view, int duration, @ViewAnimator.AnimDirection int direction, int delay) {
        if (view == null) { return; }
        view.slideIn(direction, duration, delay);
    }

    /**
     * Mode 2 puts the panel 10 dp below maxBottom but never above 76 dp; other modes use 76 dp.
     * Example at density 3: a maxBottom of 150 gives 180, raised to 228; a maxBottom of 400 gives
     * 430.
     */
    public void setMode(int mode, int maxBottom) {
        if (this.mode != mode) {
            this.mode = mode;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) root.getLayoutParams();
            int mostTop = DeviceUtils.dpToPxInt(76.0F);
            int top = 0;
            if (mode == 2) {
                top = maxBottom + DeviceUtils.dpToPxInt(10.0F);
                if (top < mostTop) {
                    top = mostTop;
                }
            } else {
                top = mostTop;
            }
            params.topMargin = top;
            root.setLayoutParams(params);
        }
    }

    public boolean isPinned() {
        return pinned;
    }

    /**
     * Skips views that were not found in the layout.
     */
    final void setShown(ViewAnimator<?> view, int duration) {
        if (view == null) { return; }
        view.fadeOutWithCallback(duration, true);
    }

    public void hideView() {
        LayoutUtil.hide(root);
    }

    public void showFilter(Filter filter, FilterGroup group, boolean persist, boolean transformOnly) {
        // Returns early when the provider is not ready, when binding fails (bindFilter has already
        // hidden the root), or when there is no root.
        if (!ready) { return; }
        if (!bindFilter(filter , group)) { return; }
        if (root == null) { return; }
        pinned = persist;
        root.setAlpha(1f);
        root.setVisibility(View.VISIBLE);
        // Cancels a running root fade and any scheduled hide, so each new filter restarts the 1500
        // ms timer.
        root.animate().cancel();
        handler.removeCallbacksAndMessages(null);
        
        // Parts use direction 3 when transformOnly is true and 4 otherwise; the explanation always
        // uses 2, and the divider uses the same 3 or 4 but starts SHORT_GAP later.
        transition(groupNameView, SHOW_DURATION, transformOnly ? 3 : 4, 0);
        transition(explainView, SHOW_DURATION, 2, 0);
        transition(filterNameTipView, SHOW_DURATION, transformOnly ? 3 : 4, 0);
        transition(freeIconView, SHOW_DURATION, transformOnly ? 3 : 4, 0);
        applyMode(lineView, SHOW_DURATION, !transformOnly ? 4 : 3, SHORT_GAP);
        visible = true;
        // A pinned panel gets no auto-hide until a later unpinned showFilter.
        if (persist) { return; }
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new HideViewsRunnable(this), 1500);
    }

    private void transition(ViewAnimator<?> view, int duration, @ViewAnimator.AnimDirection int direction, int delay) {
        if (view == null) { return; }
        view.slideInAnimated(direction, duration, delay);
    }


    void setHidden(ViewAnimator<?> view, int duration) {
        if (view == null) { return; }
        view.fadeOutWithCallback(duration, false);

    }

    /** Whether the paid mark of the filter shows. */
    public boolean isPaidTagShown() {
        return freeIconView != null && freeIconView.getView() != null
                && freeIconView.getView().getVisibility() == View.VISIBLE;
    }

    public void hidePaidTag() {
        setFreeIconVisible(false);
    }

    public void setFreeIconVisible(boolean visible){
        if (freeIconView == null || freeIconView.getView() == null) { return; }
        if (visible){
            LayoutUtil.show(freeIconView.getView());
        } else {
            LayoutUtil.hide(freeIconView.getView());
        }
    }

    /**
     * Fills the views from the FilterExplain that nameProvider resolves. It returns false and
     * hides the root when the filter, the group or the explanation is missing. Example: filter id
     * 0 with no group gets a blank group 0; both ids must be non-zero for the tag and explanation
     * to show, so that case shows only the name, the divider and the paid-icon check.
     */
    public boolean bindFilter(Filter filter , FilterGroup group) {
        // the original filter has no group; treat it as group 0
        if (filter != null && filter.getFilterId() == 0 && group == null) {
            FilterGroup blank = new FilterGroup();
            blank.setNumber(0);
            group = blank;
        }
        if (filter == null || group == null) {
            hideView();
            return false;
        }
        String filterName = filter.getName();
        int groupNumber = group.getNumber();
        int filterNumber = filter.getFilterId();

        FilterExplain explain = nameProvider.resolve(context, group, filter);
        if (explain == null) {
            hideView();
            return false;
        }
        if (groupNameView != null && groupNameView.getView() != null) {
            if (filterNumber != 0 && groupNumber != 0) {
                LayoutUtil.show(groupNameView.getView());
                groupNameView.getView().setText("#" + explain.getName());
                try {
                    // When the color string cannot be parsed, the exception is caught and the
                    // fixed fallback color below is used.
                    int colorInt = Color.parseColor(explain.getColor());
                    background.setColor(colorInt);
                } catch (Exception e) {
                    e.printStackTrace();
                    background.setColor(0x97B1CF);
                }

                groupNameView.getView().setBackground(background);

            } else {
                LayoutUtil.hide(groupNameView.getView());
            }
        }
        if (lineView != null && lineView.getView() != null){
            LayoutUtil.show(lineView.getView());
        }
        if (explainView != null && explainView.getView() != null) {
            if (filterNumber != 0 && groupNumber != 0) {
                LayoutUtil.show(explainView.getView());
                explainView.getView().setText(explain.getCode());
            } else {
                LayoutUtil.hide(explainView.getView());
            }
        }
        if (filterNameTipView != null && filterNameTipView.getView() != null){
            LayoutUtil.show(filterNameTipView.getView());
            filterNameTipView.getView().setText(filterName);
        }
        if (freeIconView != null && freeIconView.getView() != null) {
            // Paid status is looked up by the group number only.
            setFreeIconVisible(FilterUtils.isPaidById(context, groupNumber));

        }
        return true;
    }


}
