/*
 * Runs the splash screen that shows a start-up ad and then sends the user onward. initViews wires
 * the two skip areas. initData attaches one observer to each view-model LiveData and then passes
 * the launch intent to the view model. From then on the view model drives the screen by posting
 * values: it shows the consent dialog, switches between the skip areas, opens links, or moves to
 * home, to home with a push payload, or to the camera. The waitingForWebReturn flag decides
 * whether a finish signal goes home or only resets the launched flag.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.start;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovio.camera.ActivityCamera;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.push.NotificationBarPush;
import com.drarerix.came.util.DeviceUtil;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.cameraselfie.sweetface.beauty.plus.ActivityHome;
import com.drarerix.cameraselfie.sweetface.beauty.plus.GdprDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.BaseVMActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.UrlUtil;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebActivity;

import app.beauty.pref.ActivityTracker;

import java.lang.ref.WeakReference;

public class ActivityStartUpAdvert extends BaseVMActivity<StartupAdvertViewModel> implements View.OnClickListener {
   /**
    * onDestroy unregisters this receiver only when both it and localBroadcastManager are non-null,
    * so a screen that never registered one skips the call.
    */
   FinishReceiver finishReceiver;
   private RelativeLayout skipTopLayout;
   private TextView skipTopText;
   private RelativeLayout skipBottomLayout;
   private TextView skipBottomText;
   /**
    * Raised by openWebPage just before WebActivity starts, read by proceedToHome, and cleared
    * again in onResume.
    */
   private boolean waitingForWebReturn;
   LocalBroadcastManager localBroadcastManager;

   private void startCameraActivity() {
      Intent cameraIntent = new Intent(this, ActivityCamera.class);
      // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP reuses an existing
      // camera instance instead of stacking a new one.
      cameraIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      this.startActivity(cameraIntent);
      // Finishing right after the start keeps the splash out of the back stack, so back from the
      // camera does not return here.
      this.finish();
   }

   private void proceedToHome() {
      // While a web page opened from the ad is pending, a finish signal only clears the flag and
      // posts false to the launched flag instead of leaving for home.
      if(this.waitingForWebReturn) {
         this.waitingForWebReturn = false;
         this.viewModel.getLaunchedFlag().postValue(Boolean.valueOf(false));
      } else {
         this.startActivityAndFinish(new Intent(this, ActivityHome.class));
      }

   }

   private void registerLocalReceiver() {
      // Called only on the pre-Lollipop path of startActivityAndFinish, where this activity stays
      // open after starting home.
      TaskRunner.execute(new ReceiverRegisterTask(this, "registerLocalReceiver"));
   }

   private void showHwAdShadowBg() {
      View ivShadow = this.findViewById(R.id.iv_hwbusiness_ad_shadow_bg);
      View ivBg = this.findViewById(R.id.iv_hwbusiness_ad_background);
      if(ivShadow != null) {
         ivShadow.setVisibility(View.VISIBLE);
      }

      if(ivBg != null) {
         ivBg.setVisibility(View.GONE);
      }

   }

   /**
    * Exactly one skip area is visible after this call; showTopSkip is the mirror case.
    */
   private void showBottomSkip() {
      this.skipTopLayout.setVisibility(View.GONE);
      this.skipBottomLayout.setVisibility(View.VISIBLE);
   }

   /**
    * Agreeing and rejecting both lead to the same call, so the splash ad is requested whichever
    * button is pressed; the view model gets the activity only through a WeakReference.
    */
   private void showAgreementDialog() {
      (new GdprDialog(this)).setAgreeCallback(() -> viewModel.showSplashAd(new WeakReference(ActivityStartUpAdvert.this))).setRejectCallback(() -> viewModel.showSplashAd(new WeakReference(ActivityStartUpAdvert.this))).show();
   }

   private void showTopSkip() {
      this.skipTopLayout.setVisibility(View.VISIBLE);
      this.skipBottomLayout.setVisibility(View.GONE);
   }

   private void openUri(String uri) {
      UrlUtil.openUri(this, Uri.parse(uri));
   }

   private void openWebPage(String url) {
      // When ActivityTracker says to skip web pages, the splash ends through finishAndReport
      // instead of opening WebActivity; otherwise the flag is raised first, which changes how
      // proceedToHome treats the next finish signal.
      if(ActivityTracker.shouldSkipWebPage(this)) {
         this.viewModel.finishAndReport();
      } else {
         this.waitingForWebReturn = true;
         Intent intent = new Intent(this, WebActivity.class);
         intent.putExtra("url", url);
         this.startActivity(intent);
      }

   }

   /**
    * The same text goes to both labels, so whichever skip area is visible shows it.
    */
   private void setSkipText(String text) {
      this.skipTopText.setText(text);
      this.skipBottomText.setText(text);
   }

   /**
    * Only the top skip area is enabled or disabled here; the bottom area keeps its current enabled
    * state.
    */
   private void setSkipEnabled(boolean enabled) {
      this.skipTopLayout.setEnabled(enabled);
   }

   @Override
   protected void initData() {
      // Every observer is bound to this activity's lifecycle, and handleIntent runs last, after
      // all of them are attached.
      this.viewModel.getHomeTrigger().observe(this, new StartupAdvertObserver(this));
      this.viewModel.getInterstitialShown().observe(this, (v) -> {
         this.showAgreementDialog();
      });
      this.viewModel.getGoHomeSignal().observe(this, (v) -> {
         this.finish();
      });
      this.viewModel.getWebLink().observe(this, (s) -> {
         this.openExternalUrl(s);
      });
      this.viewModel.getSchemeLink().observe(this, (s) -> {
         this.openWebPage(s);
      });
      this.viewModel.getAdLink().observe(this, (s) -> {
         this.setSkipText(s);
      });
      this.viewModel.getBannerVisible().observe(this, (v) -> {
         this.showHwAdShadowBg();
      });
      this.viewModel.getShouldFallback().observe(this, (v) -> {
         this.showBottomSkip();
      });
      this.viewModel.getAdClosed().observe(this, (v) -> {
         this.showTopSkip();
      });
      // This signal and getSplashFinished both go through proceedToHome, so both respect
      // waitingForWebReturn.
      this.viewModel.getBrowserFallback().observe(this, (v) -> {
         this.proceedToHome();
      });
      this.viewModel.getNotificationPush().observe(this, (s) -> {
         this.openHomeWithPush(s);
      });
      this.viewModel.getSplashFinished().observe(this, (v) -> {
         this.proceedToHome();
      });
      this.viewModel.getOpenCameraSignal().observe(this, (v) -> {
         this.startCameraActivity();
      });
      this.viewModel.getDeepLinkUrl().observe(this, (s) -> {
         this.openUri(s);
      });
      this.viewModel.getAdCompleted().observe(this, (v) -> {
         // The posted value is unboxed, so it must be non-null.
         this.setSkipEnabled(v.booleanValue());
      });
      this.viewModel.handleIntent(this.getIntent(), new WeakReference(this));
   }

   @Override
   protected int getLayoutId() {
      return R.layout.activity_splash;
   }

   @Override
   protected void initViews() {
      this.statusBarEnabled = false;
      this.skipTopText = (TextView)this.findViewById(R.id.tv_start_ad_skip_in_top);
      this.skipBottomText = (TextView)this.findViewById(R.id.tv_start_ad_skip_in_bottom);
      this.skipTopLayout = (RelativeLayout)this.findViewById(R.id.rl_start_ad_skip_in_top);
      this.skipTopLayout.setOnClickListener(this);
      this.skipBottomLayout = (RelativeLayout)this.findViewById(R.id.rl_start_ad_skip_in_bottom);
      this.skipBottomLayout.setOnClickListener(this);
      this.findViewById(R.id.nativeAdView);
   }

   @Override
   public void finish() {
      super.finish();
      // Every finish path, including view-model signals and FinishReceiver, gets the same fade-out
      // exit animation.
      this.overridePendingTransition(0, R.anim.alpha_out);
   }

   @Override
   public void onClick(View v) {
      // Both skip areas end the splash the same way, through finishAndReport.
      switch(v.getId()) {
      case R.id.rl_start_ad_skip_in_bottom:
         this.viewModel.finishAndReport();
         break;
      case R.id.rl_start_ad_skip_in_top:
         this.viewModel.finishAndReport();
         break;
      default:
         ;
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // A launch intent that carries this flag bit makes the screen finish right after the base
      // onCreate.
      if((this.getIntent().getFlags() & 4194304) != 0) {
         this.finish();
      }

   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      if(this.finishReceiver != null && this.localBroadcastManager != null) {
         this.localBroadcastManager.unregisterReceiver(this.finishReceiver);
      }

   }

   @Override
   protected void onRestart() {
      super.onRestart();
   }

   @Override
   protected void onResume() {
      super.onResume();
      // Coming back to this screen, including from WebActivity, clears the pending-web flag, so
      // the next finish signal goes home.
      this.waitingForWebReturn = false;
   }

   private void openExternalUrl(String url) {
      // Any failure to parse the URI or start the VIEW intent, such as no app handling it, is
      // logged and swallowed, and the splash stays in place.
      try {
         Uri uri = Uri.parse(url);
         Intent intent = new Intent("android.intent.action.VIEW");
         intent.setData(uri);
         this.startActivity(intent);
      } catch (Exception e) {
         Debug.printStackTrace(e);
      }

   }

   private void startActivityAndFinish(Intent intent) {
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      // Both extras are set before the version branch, so home always receives the region flag and
      // a false sale switch.
      intent.putExtra("isChina", DeviceUtil.isInChina(BaseApplication.getApplication()));
      BaseApplication.getApplication();
      intent.putExtra("isIapSaleOffSwitch", false);
      this.overridePendingTransition(0, R.anim.alpha_out);
      // Below Lollipop this activity stays alive after starting home, forwarding
      // start_main_process only when the incoming intent holds 8887, and it relies on a
      // FinishReceiver broadcast to close. From Lollipop on it finishes right after starting home.
      if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
         if(this.getIntent().getIntExtra("start_main_process", 0) == 8887) {
            intent.putExtra("start_main_process", 8887);
         }

         this.registerLocalReceiver();
         this.startActivity(intent);
      } else {
         this.startActivity(intent);
         this.finish();
      }

   }

   /**
    * The push payload travels as the EXTRA_SCHEME extra and gets the same flags and extras as a
    * plain home launch.
    */
   private void openHomeWithPush(NotificationBarPush notification) {
      Intent intent = new Intent(this, ActivityHome.class);
      intent.putExtra("EXTRA_SCHEME", notification);
      this.startActivityAndFinish(intent);
   }

   /**
    * Ends the outer activity on any broadcast it receives, whatever that intent holds.
    */
   class FinishReceiver extends BroadcastReceiver {
      @Override
      public void onReceive(Context context, Intent intent) {
         ActivityStartUpAdvert.this.finish();
      }
   }
}
