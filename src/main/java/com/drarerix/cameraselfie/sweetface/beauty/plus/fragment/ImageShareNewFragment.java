/*
 * Shows the share sheet after an image is saved: it inflates share_new_fragment through data
 * binding, wires the platform list and the dismiss, next and home buttons, and logs analytics for
 * each action. Which views appear, and how the sheet animates, depend on the inherited shareFrom
 * code and on the hosting activity. SelfieConfirmActivity and MainActivityBeauty each get a
 * ShareLinkHolder, driving a different view with a different source type. While that helper is
 * ready or showing its result, dismiss is intercepted. The helper's own listeners close the sheet
 * through the superclass dismiss, which skips that check.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.elrovio.camera.beauty.SelfieConfirmActivity;
import com.renvozo.library.utils.net.ContextChecker;
import com.drarerix.came.beautymain.activity.MainActivityBeauty;
import com.drarerix.came.beautymain.data.FeatureFlags;
import com.drarerix.came.beautymain.utils.BeautyUtils;
import com.drarerix.came.billing.activity.SubscribeActivity;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.statistics.FirebaseAgent;
import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseShareFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.ShareNewFragmentBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.other.MainClass;

import app.beauty.pref.BeautyPreferences;
import app.beauty.pref.SubscribePrefs;
import app.share.link.ShareLinkHolder;

public class ImageShareNewFragment extends BaseShareFragment implements View.OnClickListener {

    public static final String TAG = "BaseShareFragment";

    ShareNewFragmentBinding binding;

    private View shareLinkProcessView;
    private View shareLinkContainer;

    /**
     * Created in onViewCreated only for the two known host activities; null for any other host,
     * and every use checks for that.
     */
    private ShareLinkHolder shareAnimHelper;

    @Override
    protected void onCloseShare() {
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * In this mode onCreateAnimation supplies no exit animation, and onViewCreated sets
     * containerLayout and exitAnimId instead.
     */
    private boolean isContainerAnimMode(){
        return shareFrom == 9 || shareFrom == 5;
    }

    private void reportShareSource(){
        // The reported source depends on the host activity, with an empty string for any other
        // host.
        AnalyticsAgent.logKeyValueEvent("HDshare_icon","\u6765\u6e90"
                , getActivity() instanceof SelfieConfirmActivity
                ? "\u81ea\u62cd\u4fdd\u5b58\u5206\u4eab\u9875" : getActivity() instanceof MainActivityBeauty
                ? "\u7f8e\u989c\u4fdd\u5b58\u5206\u4eab\u9875" : "");
    }

    @Override
    public void onLoginChanged(boolean isLogin) {
        // Does nothing until onViewCreated has created the helper, which also guarantees the two
        // link views have been looked up.
        if (shareAnimHelper != null ){
            shareAnimHelper.resetView(true);
            if (isLogin){
                if (getActivity() instanceof MainActivityBeauty){
                    binding.rlOther.setVisibility(View.GONE);
                    shareLinkProcessView.setVisibility(View.GONE);
                    shareLinkContainer.setVisibility(View.VISIBLE);
                }else if (getActivity() instanceof SelfieConfirmActivity){
                    binding.rlOther.setVisibility(View.VISIBLE);
                    shareLinkProcessView.setVisibility(View.VISIBLE);
                    shareLinkContainer.setVisibility(View.GONE);
                    // For the selfie host the ad frame is re-anchored below the process view that
                    // has just been made visible.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.flAd.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.share_link_process_view);
                }

                reportShareSource();

            }
        }
    }

    @Override
    public void openSubscribe(String list) {
        SubscribeActivity.startWithSource(activity, list);
    }

    @Override
    public void dismiss() {
        // If the helper is ready, a dismiss request cancels its upload instead of closing the
        // sheet; if the helper is showing a result, the request is ignored.
        if(shareAnimHelper != null){
            if(shareAnimHelper.isReady()){
                shareAnimHelper.cancelUpload();
                return;
            }

            if(shareAnimHelper.isResultShown()){
                return;
            }
        }
        super.dismiss();
    }

    @Override
    public void onShareStart() {
        super.onShareStart();
    }

    @Override
    public void onShareFinish() {
        super.onShareFinish();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; only the dismiss, next and home ids are handled
        // here.
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_dismiss:
            case R.id.btn_dismiss:
                dismiss();
                break;
            case R.id.pv_next:
                if(shareFrom == 16){
                    AnalyticsAgent.logEvent("puzzle_save_share_cont");
                }else{
                    AnalyticsAgent.logEvent("ad_save_beautify_continue");
                    FirebaseAgent.logEvent(activity, "ad_save_beautify_continue");
                }

                // The FeatureFlags start runs only when SubscribePrefs reports not-expired as
                // false, subscribe-active as true, and the predict-spend test preference is on.
                if(!SubscribePrefs.isNotExpired() && SubscribePrefs.isSubscribeActive()) {
                    if (BeautyPreferences.isPredictSpendTest()){
                        FeatureFlags.getInstance().onStart();
                    }
                }
                AnalyticsAgent.logEvent("501");
                goNext();
                break;
            case R.id.pv_home:
                if(shareFrom == 16){
                    AnalyticsAgent.logEvent("puzzle_save_share_back");
                }

                AnalyticsAgent.logEvent("501");
                goHome();
                break;
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Entering always slides up. Leaving slides down, except in container mode, where null
        // means no fragment exit animation.
        if (isContainerAnimMode() && !enter) {
            return null;
        } else {
            int animId = enter ? R.anim.beauty_bottom_menu_up : R.anim.beauty_bottom_menu_down;
            return AnimationUtils.loadAnimation(activity, animId);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.share_new_fragment, container,false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Treated as no ad shown when the activity is null or not a BaseActivity, so the icon-show
        // events are then logged whenever showAdIcon is set.
        boolean isAdShown = activity!=null&&(activity instanceof BaseActivity)&&((BaseActivity)activity).isAdShown();
        if(showAdIcon&&!isAdShown) {
            FirebaseAgent.logEventWithBundle(activity, "ad_selfie_save_icon_show", null);
            AnalyticsAgent.logEventWithParams("ad_selfie_save_icon_show", null);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isContainerAnimMode()) {
            containerLayout = (RelativeLayout) view.findViewById(R.id.rl_container);
            exitAnimId = R.anim.beauty_bottom_menu_down;
        }
        setupView(binding.rvSharePlatform);
        // The default ad view is set up only when the network is unavailable or SubscribePrefs
        // reports not-expired.
        if (ContextChecker.isNetworkAvailable(activity) && !SubscribePrefs.isNotExpired()) {
        } else {
            setupView(binding.rlDefaultAd);
        }
        binding.ivDismiss.setOnClickListener(this);
        binding.btnDismiss.setOnClickListener(this);
        // The title and the next/home button row appear only for shareFrom 3 or 16.
        if (shareFrom == 3 || shareFrom == 16)  {
            binding.tvTitle.setVisibility(View.VISIBLE);
            binding.llButtonContainer.setVisibility(View.VISIBLE);
        } else {
            binding.tvTitle.setVisibility(View.GONE);
            binding.llButtonContainer.setVisibility(View.GONE);
        }
        binding.pvNext.setOnClickListener(this);
        binding.pvHome.setOnClickListener(this);
        // BeautyUtils starts only when saving has finished and sharing is enabled, and it is
        // attached to the activity only for shareFrom 3.
        if(saveFinished){
            if(shareEnabled){
                BeautyUtils.getInstance().start();
                if (shareFrom==3) {BeautyUtils.getInstance().attach(activity);}
            }
        }

        shareLinkProcessView = view.findViewById(R.id.share_link_process_view);
        shareLinkContainer = view.findViewById(R.id.share_link_container);

        // The host decides which view the helper drives and its source type: 4 for the selfie
        // confirm screen, 3 for the main beauty screen.
        if (getActivity() instanceof SelfieConfirmActivity){
            shareAnimHelper = new ShareLinkHolder(shareLinkProcessView, true);
            shareAnimHelper.setSourceType(4);
        } else if (getActivity() instanceof MainActivityBeauty){
            shareAnimHelper = new ShareLinkHolder(shareLinkContainer, true);
            shareAnimHelper.setSourceType(3);
        }

        if(shareAnimHelper != null){
            shareAnimHelper.setDataSource(new ImageShareCallback(this));
            // These call super.dismiss, so the helper can close the sheet without going through
            // the interception in this class's dismiss.
            shareAnimHelper.setActionListener(() -> super.dismiss());
            shareAnimHelper.setFinishListener(() -> super.dismiss());
        }

        // Requests a native ad for the layout container named fl_ad in the host activity.
        MainClass.showNativeWithNameView("native_demo",getActivity(),"fl_ad");
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    public static ImageShareNewFragment newInstance(Bundle bundle){
        ImageShareNewFragment fragment = new ImageShareNewFragment();
        // Passing the bundle through setArguments keeps it across fragment re-creation.
        fragment.setArguments(bundle);
        return fragment;
    }
}
