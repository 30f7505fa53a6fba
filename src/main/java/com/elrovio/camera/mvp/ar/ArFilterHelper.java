/*
 * Drives the bottom panels of the camera screen: each show adds or shows a fragment in its
 * container, makes the container visible and slides it up from its own height to 0, while each
 * hide slides it down and hands the fragment work to an end listener. One int state holds the open
 * panel, and lastShownState remembers the last shown one for restorePanel. Only one slide runs at
 * a time, because starting one ends the one running. The flash state comes from the camera params'
 * flash mode string, and the panels' top margin follows the preview height and picture ratio.
 */
package com.elrovio.camera.mvp.ar;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.RectF;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.group.BaseArGroupFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.CameraFragmentBaseBinding;
import com.elrovio.camera.ActivityCamera;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.renvozo.template.bean.Filter;

import java.util.List;

/**
 * The panels of the camera screen below the preview: AR materials (with their groups, search and
 * GIPHY), filters, beauty and makeup, and movie effects. Shows and hides their fragments with a
 * slide, and keeps which panel is open; the camera screen reads that state under several names.
 */
public class ArFilterHelper {

    /** No panel is open. */
    public static final int STATE_NONE = 0;
    /** The AR material panel is open. */
    public static final int STATE_AR = 1;
    /** The AR material panel was open and has been closed. */
    public static final int STATE_AR_CLOSED = 2;
    /** The filter panel is open. */
    public static final int STATE_FILTER = 3;
    /** The movie effect panel is open. */
    public static final int STATE_MOVIE = 4;
    /** A beauty or makeup panel is open. */
    public static final int STATE_BEAUTY = 5;
    /** The AR search panel is open. */
    public static final int STATE_SEARCH = 7;
    /** The GIPHY panel is open. */
    public static final int STATE_GIPHY = 8;
    /** The AR group panel is open. */
    public static final int STATE_AR_GROUP = 9;

    /**
     * Values of FlashState; updateFlashMode maps the camera's flash mode string onto them.
     */
    public static final int FLASH_OFF = 0;
    public static final int FLASH_ON = 1;
    public static final int FLASH_AUTO = 2;

    /**
     * Milliseconds for both the panel slides and the margin animation.
     */
    private static final long ANIMATION_DURATION = 200L;

    /** The state of the flash button: FLASH_OFF, FLASH_ON or FLASH_AUTO. */
    public @interface FlashState {
    }

    final ActivityCamera activity;
    final Views views;
    /** The camera params; the AR search layout state and AR mode are kept there. */
    final CameraParamsModel arLayout;
    final FilterParamsModel filterParams;
    final FadeTextTip tipView;

    /**
     * The fragment last shown in the bottom container; updatePanels hides it and
     * refreshFilterPanel redraws its view.
     */
    Fragment panelFragment;
    /**
     * Set to the movie or GIPHY fragment just before that panel's hide slide starts.
     */
    Fragment toolFragment;
    Fragment secondFragment;
    Fragment diyFragment;
    Fragment arSearchFragment;
    Fragment arGroupFragment;
    Fragment beautyFragment;
    Fragment makeupFragment;
    Fragment movieFragment;
    Fragment giphyFragment;

    /**
     * Handed to the hide listeners; reset puts it back to 0.
     */
    int currentPosition;
    /**
     * VISIBLE as soon as a show starts and GONE as soon as a hide starts, so during a slide it
     * gives where the panel is going, not what is on screen.
     */
    int panelVisibility = View.GONE;
    /**
     * The preview height from onPreviewSizeChanged; the panels' top margin for every picture ratio
     * but full screen.
     */
    int topMargin;

    /**
     * One of the STATE_ constants; it changes only through setState.
     */
    private int state = STATE_NONE;
    /**
     * The last state other than NONE and AR_CLOSED; the panel restorePanel opens again.
     */
    private int lastShownState = STATE_NONE;
    @FlashState
    private int flashState = FLASH_OFF;
    private boolean diyEnabled;
    private boolean montageVisible;
    private List<?> materials;
    private List<?> videoParts;
    private Filter effect;
    /**
     * The slide started last; slide ends it before starting another and isStateFinished checks it.
     */
    private Animator animator;

    public ArFilterHelper(ActivityCamera activity, CameraFragmentBaseBinding binding, CameraParamsModel cameraParams,
                          FilterParamsModel filterParams, FadeTextTip tipView) {
        this.activity = activity;
        this.views = new Views(binding, cameraParams);
        this.arLayout = cameraParams;
        this.filterParams = filterParams;
        this.tipView = tipView;
        // Takes the flash state without touching the button; refreshFlashIcon, or updateFlashMode
        // with refresh, shows it.
        updateFlashMode(cameraParams, false);
    }

    // ---- state ----

    public int getState() {
        return state;
    }

    public int getPanelState() {
        return state;
    }

    public int getPanelType() {
        return state;
    }

    public int getBottomPanelType() {
        return state;
    }

    public int getArPanelType() {
        return state;
    }

    public int getArState() {
        return state;
    }

    public int getCurrentMode() {
        return state;
    }

    public int getCurrentTab() {
        return state;
    }

    public int getLayoutState() {
        return state;
    }

    /** 0 without AR, 1 with an AR material, 2 with a DIY AR material. */
    public int getArType() {
        // DIY wins: a DIY AR material gives 2 even when isUserAr is also true.
        if (filterParams.isUserDiyAr()) {
            return 2;
        }
        return filterParams.isUserAr() ? 1 : 0;
    }

    public int getFilterVisibility() {
        return state == STATE_FILTER ? View.VISIBLE : View.GONE;
    }

    public int getPanelVisibility() {
        return panelVisibility;
    }

    public boolean isPanelShown() {
        // AR_CLOSED counts as closed, so only states 1, 3, 4, 5, 7, 8 and 9 count as shown.
        return state != STATE_NONE && state != STATE_AR_CLOSED;
    }

    public boolean hasBottomPanel() {
        return isPanelShown();
    }

    /** True when no panel animation is running. */
    public boolean isStateFinished() {
        // Also true before any slide has run, while animator is still null.
        return animator == null || !animator.isRunning();
    }

    /**
     * Moves to another panel position and state; the hide animations end here.
     */
    void switchTo(int position, int previousPosition, int newState) {
        // Goes through setState, so a shown state also becomes the one restorePanel opens again.
        currentPosition = position;
        setState(newState);
    }

    private void setState(int newState) {
        state = newState;
        // Closed states are not remembered, so lastShownState keeps the last panel that was really
        // open.
        if (newState != STATE_NONE && newState != STATE_AR_CLOSED) {
            lastShownState = newState;
        }
    }

    // ---- panels ----

    public void showArPanel(int ratio, FragmentManager fragmentManager) {
        showArPanel(ratio, filterParams, arGroupFragment, fragmentManager);
    }

    public void showArPanel(int ratio, FilterParamsModel filterParams, Fragment arGroupFragment, FragmentManager fragmentManager) {
        showArPanel(ratio, filterParams, arGroupFragment, fragmentManager, 0);
    }

    public void showArPanel(int ratio, FilterParamsModel filterParams, Fragment arGroupFragment,
                            FragmentManager fragmentManager, int priorityRule) {
        // A null argument keeps the group fragment held before, so callers can show the same one
        // again by passing null.
        if (arGroupFragment != null) {
            this.arGroupFragment = arGroupFragment;
        }
        // AR mode 2 while the material panel is open; dismissArPanel and hideArPanel set it back
        // to 1.
        arLayout.setCurrentArMode(2);
        showIn(fragmentManager, this.arGroupFragment, R.id.bottom_fragment_container, views.arGroupView);
        panelFragment = this.arGroupFragment;
        setState(STATE_AR);
    }

    /** Closes the AR material panel under a beauty or makeup panel just shown in the same container. */
    public void dismissArPanel() {
        // Hidden with no slide, because the beauty or makeup panel now fills the same bottom
        // container.
        if (arGroupFragment != null && arGroupFragment.isAdded()) {
            activity.getSupportFragmentManager().beginTransaction().hide(arGroupFragment).commitAllowingStateLoss();
        }
        views.arSearchView.setVisibility(View.GONE);
        arLayout.setCurrentArMode(1);
    }

    public void hideArPanel(int ratio, FragmentManager fragmentManager) {
        panelFragment = arGroupFragment;
        hidePanel(views.arGroupView, new HideFragmentListener(this, fragmentManager, currentPosition));
        arLayout.setCurrentArMode(1);
        // The state changes at once, before the slide ends; isStateFinished tells whether the
        // slide is still running.
        setState(STATE_AR_CLOSED);
    }

    public void showArGroupPanel(int ratio, FragmentManager fragmentManager) {
        showArGroup(currentPosition, filterParams, arGroupFragment, fragmentManager);
    }

    public void showGroupPanel(int ratio, Fragment arGroupFragment, FilterParamsModel filterParams,
                               FragmentManager fragmentManager, boolean fromSearch) {
        showGroupFragment(ratio, arGroupFragment, filterParams, fragmentManager, fromSearch);
    }

    /**
     * Leaves the search panel for the AR groups; the groups show once the search has slid away.
     */
    public void showGroupFragment(int ratio, Fragment arGroupFragment, FilterParamsModel filterParams,
                                  FragmentManager fragmentManager, boolean fromSearch) {
        // Only a search panel that is still visible is slid away first; otherwise the groups show
        // at once, with no animation to wait for.
        if (fromSearch && arSearchFragment != null && !arSearchFragment.isHidden()) {
            hidePanel(views.arSearchView.view, new ArGroupHideListener(this, fragmentManager, true,
                    (BaseArGroupFragment) arGroupFragment, currentPosition, filterParams));
        } else {
            showArGroup(currentPosition, filterParams, arGroupFragment, fragmentManager);
        }
    }

    void showArGroup(int position, FilterParamsModel filterParams, Fragment arGroupFragment, FragmentManager fragmentManager) {
        if (arGroupFragment != null) {
            this.arGroupFragment = arGroupFragment;
        }
        currentPosition = position;
        showIn(fragmentManager, this.arGroupFragment, R.id.bottom_fragment_container, views.arGroupView);
        setState(STATE_AR_GROUP);
    }

    public void setArGroupFragment(Fragment arGroupFragment) {
        this.arGroupFragment = arGroupFragment;
    }

    public void showSearchPanel(int ratio, Fragment searchFragment, FragmentManager fragmentManager) {
        showFragment(ratio, searchFragment, fragmentManager);
    }

    /** Shows the AR search over the groups. */
    public void showFragment(int ratio, Fragment searchFragment, FragmentManager fragmentManager) {
        // Kept so collapse, updatePanels and showGroupFragment can find and hide it later.
        arSearchFragment = searchFragment;
        // Layout state 1 marks the search as open in the camera params.
        arLayout.setArSearchLayoutState(1);
        showIn(fragmentManager, searchFragment, R.id.rl_ar_search_fragment_container, views.arSearchView.view);
        setState(STATE_SEARCH);
    }

    /** Shows a beauty, makeup or filter fragment in the bottom panel. */
    public void showFragment(int ratio, FragmentManager fragmentManager, Fragment fragment) {
        // Runs before showIn, so when the other of beauty and makeup is open its hide slide starts
        // first; the slide showIn starts next ends that hide slide at once, which runs its
        // FragmentHideListener straight away.
        hideOthersInPanel(fragmentManager, fragment);
        // Any fragment that is not a MakeupFragment is stored as the beauty fragment.
        if (isMakeup(fragment)) {
            makeupFragment = fragment;
        } else {
            beautyFragment = fragment;
        }
        showIn(fragmentManager, fragment, R.id.bottom_fragment_container, views.panelView);
        panelFragment = fragment;
        setState(STATE_BEAUTY);
    }

    public void showFilterPanel(int ratio, FragmentManager fragmentManager, Fragment fragment) {
        hideOthersInPanel(fragmentManager, fragment);
        secondFragment = fragment;
        showIn(fragmentManager, fragment, R.id.bottom_fragment_container, views.panelView);
        panelFragment = fragment;
        setState(STATE_FILTER);
    }

    public void hideFilterPanel(int ratio, FragmentManager fragmentManager) {
        hidePanel(views.panelView, new HideFragmentListener(this, fragmentManager, currentPosition));
        setState(STATE_NONE);
    }

    public void showGiphyPanel(int ratio, Fragment fragment, FragmentManager fragmentManager,
                               boolean transparent, String searchKey) {
        giphyFragment = fragment;
        // A null key keeps the search key saved earlier.
        if (searchKey != null) {
            arLayout.setArGiphySearchKey(searchKey);
        }
        // The GIPHY container shows at half opacity when transparent is asked for.
        views.giphyView.setAlpha(transparent ? 0.5f : 1f);
        showIn(fragmentManager, fragment, R.id.rl_giphy_fragment_container, views.giphyView);
        setState(STATE_GIPHY);
    }

    public void showMovieEffect(int ratio, FilterParamsModel filterParams, Fragment fragment, FragmentManager fragmentManager) {
        movieFragment = fragment;
        showIn(fragmentManager, fragment, R.id.rl_movie_container, views.movieView);
        setState(STATE_MOVIE);
    }

    public void hideMovieEffect(FragmentManager fragmentManager) {
        toolFragment = movieFragment;
        hidePanel(views.movieView, new ShowPanelListener(this, fragmentManager, currentPosition));
        setState(STATE_NONE);
    }

    /** Closes every panel before the dress-up (montage) panels cover the bottom. */
    public void updatePanels(int ratio, FragmentManager fragmentManager) {
        // Hides without slides: every added, visible panel fragment goes into one transaction, and
        // each container is made GONE at once.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : new Fragment[]{panelFragment, arGroupFragment, arSearchFragment, giphyFragment, movieFragment}) {
            if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
        // commitAllowingStateLoss lets this run after the activity saved its state; the hide may
        // then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
        for (View view : new View[]{views.panelView, views.arGroupView, views.arSearchView.view, views.giphyView, views.movieView}) {
            view.setVisibility(View.GONE);
        }
        panelVisibility = View.GONE;
        // lastShownState is left as it was, so restorePanel can still open the panel again; reset
        // clears it.
        setState(STATE_NONE);
    }

    /**
     * Slides the open panel away; false when no panel was open.
     */
    public boolean collapse() {
        if (!isPanelShown()) {
            return false;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Each state slides its own container; the state drops to NONE or AR_CLOSED at once, and
        // the listener deals with the fragment when the slide ends.
        switch (state) {
            case STATE_AR:
            // The AR group panel closes like the AR panel and leaves the state at AR_CLOSED.
            case STATE_AR_GROUP:
                hideArPanel(arLayout.getPictureRatio(), fragmentManager);
                break;
            case STATE_MOVIE:
                hideMovieEffect(fragmentManager);
                break;
            case STATE_SEARCH:
                hidePanel(views.arSearchView.view, new ArGroupHideListener(this, fragmentManager, false,
                        null, currentPosition, filterParams));
                setState(STATE_NONE);
                break;
            case STATE_GIPHY:
                toolFragment = giphyFragment;
                hidePanel(views.giphyView, new HideFragmentListener(this, fragmentManager, currentPosition));
                setState(STATE_NONE);
                break;
            // STATE_FILTER and STATE_BEAUTY share the bottom container and both close here.
            default:
                hideFilterPanel(arLayout.getPictureRatio(), fragmentManager);
                break;
        }
        return true;
    }

    /** Opens again the panel that was open last, after a capture hid it. */
    public void restorePanel() {
        // Does nothing before any panel has been shown, or while one is still open.
        if (lastShownState == STATE_NONE || isPanelShown()) {
            return;
        }
        // Example: lastShownState 5 maps through viewOf's default to the bottom container, which
        // slides up from its height to 0.
        View view = viewOf(lastShownState);
        view.setVisibility(View.VISIBLE);
        slide(view, view.getHeight(), 0f, null);
        setState(lastShownState);
    }

    /** Back from the dress-up panels: the layout of the camera params applies again. */
    public void restore() {
        montageVisible = false;
        updateLayout(arLayout);
    }

    public void reset() {
        // Hides everything, then forgets the last panel, so restorePanel does nothing until
        // another panel is shown.
        updatePanels(arLayout.getPictureRatio(), activity.getSupportFragmentManager());
        lastShownState = STATE_NONE;
        currentPosition = 0;
        diyEnabled = false;
    }

    public void setVisible(boolean visible) {
        // Acts on the container of the current state; with no panel open that is the bottom
        // container, through viewOf's default.
        View view = viewOf(state);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Read back from the view, so panelVisibility matches what was just set.
        panelVisibility = view.getVisibility();
    }

    public void setExpanded(boolean expanded) {
        // 1 marks the search height as expanded, which SearchView.isExpanded reads; 0 marks it
        // collapsed.
        arLayout.setArSearchHeightState(expanded ? 1 : 0);
    }

    public void setMontageVisible(boolean visible) {
        montageVisible = visible;
        views.montageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The helper's own DIY, the dress-up one; the DIY switch stays enabled where it shows. */
    public void setDiyEnabled(boolean enabled) {
        diyEnabled = enabled;
    }

    /** Hides the DIY panel; its switch shows again once the panel has slid away. */
    public void setDiyPanelVisible(boolean visible) {
        // Showing, or hiding when the DIY fragment is absent or already hidden, only sets the
        // switch's visibility, and the switch shows only when both visible and diyEnabled are
        // true.
        if (visible || diyFragment == null || diyFragment.isHidden()) {
            views.diyView.setVisibility(visible && diyEnabled ? View.VISIBLE : View.GONE);
            return;
        }
        hidePanel(views.panelView, new DiyHideFragmentListener(this, activity.getSupportFragmentManager(), 0, currentPosition));
    }

    public void setMaterials(List<?> materials) {
        this.materials = materials;
    }

    public void setVideoParts(List<?> videoParts) {
        this.videoParts = videoParts;
    }

    public void updateEffect(Filter effect) {
        this.effect = effect;
    }

    /** Redraws the open filter panel's fragment. */
    public void refreshFilterPanel() {
        // Only while the filter panel is open and its fragment has a view; invalidate only asks
        // for a redraw.
        if (state == STATE_FILTER && panelFragment != null && panelFragment.getView() != null) {
            panelFragment.getView().invalidate();
        }
    }

    public void onRecordStarted() {
        // Hides the current container at once; the state drops to NONE only if a panel counted as
        // shown, and lastShownState stays for restorePanel.
        View view = viewOf(state);
        view.setVisibility(View.GONE);
        if (isPanelShown()) {
            setState(STATE_NONE);
        }
    }

    public void onLightHintClicked() {
        // The same as collapse, with its result dropped.
        collapse();
    }

    // ---- layout ----

    public void updateLayout(CameraParamsModel cameraParams) {
        applyCameraParams(cameraParams);
    }

    /**
     * Places the bottom panels under the preview of the picture ratio: the full screen ratio (3)
     * keeps them over the preview, the others below it.
     */
    public void applyCameraParams(CameraParamsModel cameraParams) {
        // While the dress-up entry shows, the layout is left alone; restore clears the flag and
        // applies the layout again.
        if (montageVisible) {
            return;
        }
        // Example: ratio 3 gives margin 0, so the panels sit over the preview; ratio 1 with
        // topMargin 1440 gives 1440, placing them below it.
        int margin = cameraParams.getPictureRatio() == 3 ? 0 : topMargin;
        layoutMargins(cameraParams.getCameraMode(), margin, 0);
    }

    public void onModeChanged(int lastMode, int mode, boolean materialPanelShown) {
        // Collapses an AR or AR group panel that the new mode does not keep; other panels stay as
        // they are.
        if (!materialPanelShown && (state == STATE_AR || state == STATE_AR_GROUP)) {
            collapse();
        }
        applyCameraParams(arLayout);
    }

    /** The panels start below the preview; the view given is laid out at that height. */
    public void onPreviewSizeChanged(View bottomPanel, int previewHeight) {
        topMargin = previewHeight;
        // Only RelativeLayout parameters get a new top margin; with other parameters the view is
        // left alone, though topMargin is still stored.
        if (bottomPanel.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomPanel.getLayoutParams();
            params.topMargin = arLayout.getPictureRatio() == 3 ? 0 : previewHeight;
            bottomPanel.setLayoutParams(params);
        }
    }

    /** The preview's part of the screen for the ratio, in screen pixels. */
    public RectF getPreviewRect(int ratio) {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        float previewHeight;
        switch (ratio) {
            case 1:
                // Ratio 1 makes the preview 4/3 as tall as it is wide and ratio 2 square; example:
                // a width of 1080 gives 1440 for ratio 1 and 1080 for ratio 2.
                previewHeight = width * 4f / 3f;
                break;
            case 2:
                previewHeight = width;
                break;
            default:
                // Every other ratio, full screen 3 among them, takes the whole screen height.
                previewHeight = height;
                break;
        }
        // Clamped to the screen height, so a 4/3 preview on a short screen does not reach past the
        // bottom.
        return new RectF(0f, 0f, width, Math.min(previewHeight, height));
    }

    /** Animates the top margin of the panels from where it is to the margin given. */
    void layoutMargins(int layoutType, int margin, int extra) {
        View view = views.marginAnimatedView;
        if (!(view.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Runs from 0 to 1; MarginAnimatorUpdater gets the start margin and the target, margin
        // plus extra, to move between.
        ValueAnimator margins = ValueAnimator.ofFloat(0f, 1f);
        margins.setDuration(ANIMATION_DURATION);
        // params.topMargin is read now, so the animation starts from the margin in place at this
        // call.
        margins.addUpdateListener(new MarginAnimatorUpdater(this, params, params.topMargin, margin + extra));
        margins.start();
    }

    // ---- flash ----

    @FlashState
    public int getFlashState() {
        return flashState;
    }

    /** Reads the flash mode of the camera params; with refresh, the flash button shows it. */
    public void updateFlashMode(CameraParamsModel cameraParams, boolean refresh) {
        String mode = cameraParams.getFlashMode();
        // Example: "torch" counts as on, "auto" as auto, and null, "off" or any other string as
        // off.
        if ("auto".equals(mode)) {
            flashState = FLASH_AUTO;
        } else if ("on".equals(mode) || "torch".equals(mode)) {
            flashState = FLASH_ON;
        } else {
            flashState = FLASH_OFF;
        }
        if (refresh) {
            refreshFlashIcon();
        }
    }

    public void refreshFlashIcon() {
        // Off clears both flags, on sets selected and auto sets activated, so the button's
        // drawable states tell the three apart.
        views.flashView.setSelected(flashState == FLASH_ON);
        views.flashView.setActivated(flashState == FLASH_AUTO);
    }

    // ---- fragments and animation ----

    private static boolean isMakeup(Fragment fragment) {
        return fragment instanceof com.elrovio.camera.makeup.MakeupFragment;
    }

    /** Hides the other fragment of the bottom panel; the margins apply once it is gone. */
    private void hideOthersInPanel(FragmentManager fragmentManager, Fragment shown) {
        // Beauty and makeup share the bottom container, so showing one hides the other.
        Fragment other = isMakeup(shown) ? beautyFragment : makeupFragment;
        if (other != null && other != shown && other.isAdded() && !other.isHidden()) {
            // Slides down from 0 to the container's height; FragmentHideListener hides the
            // fragment itself when this slide ends.
            Animator hide = slide(views.panelView, 0f, views.panelView.getHeight(), null);
            hide.addListener(new FragmentHideListener(this, other, fragmentManager, arLayout.getCameraMode()));
        }
    }

    private void showIn(FragmentManager fragmentManager, Fragment fragment, @IdRes int containerId, View container) {
        // With a null fragment the container is still shown and slid up, with no fragment
        // transaction.
        if (fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                // Under its class's name, the tag the camera looks its panels up by.
                transaction.add(containerId, fragment, fragment.getClass().getSimpleName());
            }
            transaction.commitAllowingStateLoss();
        }
        // Made visible before the slide so the move from its height to 0 is seen; a container not
        // yet laid out has height 0 and just appears.
        container.setVisibility(View.VISIBLE);
        panelVisibility = View.VISIBLE;
        slide(container, container.getHeight(), 0f, null);
    }

    private void hidePanel(View container, Animator.AnimatorListener endListener) {
        // Marked GONE as the hide starts, while the container stays on screen during the slide.
        panelVisibility = View.GONE;
        slide(container, 0f, container.getHeight(), endListener);
    }

    private Animator slide(View view, float from, float to, Animator.AnimatorListener listener) {
        // end() jumps the running slide to its final value and fires its end listener, so a
        // previous panel's hide work still runs.
        if (animator != null && animator.isRunning()) {
            animator.end();
        }
        ValueAnimator slide = ValueAnimator.ofFloat(from, to);
        slide.setDuration(ANIMATION_DURATION);
        // Only translationY changes; the view's layout and visibility stay as they are.
        slide.addUpdateListener(animation -> view.setTranslationY((float) animation.getAnimatedValue()));
        if (listener != null) {
            slide.addListener(listener);
        }
        // The newest slide replaces the last one here, which isStateFinished checks.
        animator = slide;
        slide.start();
        return slide;
    }

    private View viewOf(int panelState) {
        switch (panelState) {
            case STATE_AR:
            // All AR states, closed included, map to arGroupView, the same bottom container as
            // panelView.
            case STATE_AR_CLOSED:
            case STATE_AR_GROUP:
                return views.arGroupView;
            case STATE_SEARCH:
                return views.arSearchView.view;
            case STATE_GIPHY:
                return views.giphyView;
            case STATE_MOVIE:
                return views.movieView;
            // NONE, FILTER, BEAUTY and any unknown value fall back to the bottom container.
            default:
                return views.panelView;
        }
    }

    /** The views of the camera screen that the panels move. */
    static class Views {
        final View panelView;
        final SearchView arSearchView;
        final View arGroupView;
        final View giphyView;
        final View movieView;
        final View diyView;
        final View montageView;
        final View flashView;
        final View marginAnimatedView;
        final View widthAnimatedView;

        Views(CameraFragmentBaseBinding binding, CameraParamsModel cameraParams) {
            panelView = binding.bottomFragmentContainer;
            arSearchView = new SearchView(binding.rlArSearchFragmentContainer, cameraParams);
            // The same view as panelView and marginAnimatedView: AR groups, filter, beauty and
            // makeup share one container, and the margin animation moves it.
            arGroupView = binding.bottomFragmentContainer;
            giphyView = binding.rlGiphyFragmentContainer;
            movieView = binding.rlMovieContainer;
            diyView = binding.mCbArDiySwitch;
            montageView = binding.montageDressUpEnter;
            flashView = binding.cameraFragmentTop.mIvFlash;
            marginAnimatedView = binding.bottomFragmentContainer;
            widthAnimatedView = binding.vLineNew;
        }
    }

    /** The AR search panel; expanded when it covers the preview too. */
    static class SearchView {
        final View view;
        final CameraParamsModel cameraParams;

        SearchView(View view, CameraParamsModel cameraParams) {
            this.view = view;
            this.cameraParams = cameraParams;
        }

        boolean isExpanded() {
            // Any non-zero height state counts as expanded; setExpanded writes 1 or 0.
            return cameraParams.getArSearchHeightState() != 0;
        }

        int getVisibility() {
            return view.getVisibility();
        }

        void setVisibility(int visibility) {
            view.setVisibility(visibility);
        }
    }
}
