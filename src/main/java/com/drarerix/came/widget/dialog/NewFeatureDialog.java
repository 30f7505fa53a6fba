/*
 * A non-cancelable dialog that shows a new feature with a heading, text and a picture, GIF or
 * video, and asks the user to choose between two buttons whose interested / not-interested labels
 * swap at random. Callers configure it through Builder, whose build copies each value into the
 * dialog's setters, and onCreate reads those fields once, so they must be set before the dialog is
 * first shown. onCreate binds the views, decides the label order and starts media loading. Picking
 * the interested button reveals a try-it button that opens deepLink, while the other choice
 * dismisses the dialog. startCountdown animates the countdown view for five seconds and hands the
 * end of the animation to AnimationEndListener.
 */
package com.drarerix.came.widget.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvozo.library.device.DeviceUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.came.util.ResourceUtils;
import com.drarerix.came.widget.AutoFitTextView;
import com.drarerix.came.widget.CircleImageView;
import com.drarerix.came.widget.CountDownView;
import com.drarerix.came.widget.PressImageView;
import com.drarerix.came.widget.PressTextView;
import com.drarerix.came.widget.VideoPlayView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.UrlUtil;

public class NewFeatureDialog extends Dialog implements View.OnClickListener {

  /**
   * onNotInterested is called from the tv_not_interest click branch just before the dialog
   * dismisses.
   */
  public interface NewFeatureListener {
    void onNotInterested();

    void onCountdownFinished();
    void onChoice(boolean chosen);
  }

  private int imageResId;
  private String videoUrl;
  private String mediaPath;
  private String imageUrl;
  private String heading;
  private String content;
  private NewFeatureListener listener;
  /**
   * Must be set before the dialog is shown, because onCreate calls activity.getResources() for the
   * button icons. It is also the context used to open the deep link.
   */
  Activity activity;
  private int styleCode;
  private String deepLink;


  private PressImageView pressImageView;

  private AutoFitTextView headingView;
  private AutoFitTextView contentView;

  PressTextView formerButton;
  PressTextView latterButton;
  /**
   * True only when the tapped button was the one carrying the interested label.
   */
  private boolean choiceMade;
  private PressTextView tryItButton;
  PressTextView skipButton;

  CircleImageView imageView;
  private View rootView;
  private TextView hintView;
  private TextView tipView;

  private ScrollView scrollView;


  private VideoPlayView videoView;

  private ImageView gifView;
  private RatioRelativeLayout ratioLayout;

  CountDownView countDownView;

  /**
   * Used both as the animation duration and as the range it counts through, so one animated unit
   * equals one millisecond.
   */
  private static final int COUNTDOWN_MS = 5000;
  private static final int DEFAULT_DELAY_MS = 3000;

  /**
   * Becomes true in onCreate, and the scroll view's touch listener returns its negation.
   */
  private boolean initialized = false;

  private boolean showVideo = false;

  /**
   * Created with no Looper argument, so it posts to the looper of the thread that constructed the
   * dialog. The playback callbacks use it to hide the placeholder image.
   */
  private Handler handler = new Handler();

  /**
   * Mode 1 is set before playback starts. When the player invokes the callback, the placeholder
   * imageView is hidden so the video shows through.
   */
  private void playVideo(String mediaPath) {
    videoView.setMode(1);
    videoView.playVideo(mediaPath, () -> {
      NewFeatureDialog.this.handler.post(() -> {
        NewFeatureDialog.this.imageView.setVisibility(View.GONE);
      });
    });
  }

  /**
   * Shows the bundled resource first, then plays imageUrl as video if one was given, hiding the
   * resource once playback calls back.
   */
  private void showImage() {
    imageView.setImageResource(imageResId);
    if (!TextUtils.isEmpty(imageUrl)) {
      videoView.playVideo(imageUrl, () -> {
        handler.post(() -> {
          imageView.setVisibility(View.GONE);
        });
      });
    }
  }

  /**
   * Picks a path by the ending of imageUrl. For example, "promo.gif" loads a placeholder from
   * videoUrl and animates the GIF through Glide, a ".mp4" URL loads the same placeholder and plays
   * the video, and anything else is loaded as a still image. An empty imageUrl leaves the resource
   * image set by onCreate.
   */
  private void loadMedia() {
    if (!TextUtils.isEmpty(imageUrl)) {
      // endsWith is case-sensitive, so "clip.MP4" falls through to the still-image branch.
      if (imageUrl.endsWith(".mp4")) {
        ImageLoader.getInstance().loadContextImageSimple(getContext(), imageView, videoUrl);
        playVideo(imageUrl);
      } else if (imageUrl.endsWith(".gif")) {
        ImageLoader.getInstance().loadContextImageSimple(getContext(), imageView, videoUrl);
        loadGif(imageUrl);
      } else  {
        ImageLoader.getInstance().loadContextImageSimple(getContext(), imageView, imageUrl);
      }
    }
  }

  /**
   * True means the former button carries the interested label and the latter carries not
   * interested.
   */
  private boolean interested = false;

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_close:
        dismiss();
        break;
      case R.id.ps_feature_former: {
        chooseOption(true);
        break;
      }
      case R.id.ps_feature_latter: {
        chooseOption(false);
        break;
      }
      case R.id.tv_feature_tryit: {
        // The deep link is opened only when both the activity and the link are present. The dialog
        // is dismissed either way.
        if (activity != null && !TextUtils.isEmpty(deepLink)) {
          Uri uri = Uri.parse(deepLink);
          UrlUtil.open(activity, uri);
        }
        dismiss();
        break;
      }
      case R.id.tv_feature_skip: {
        dismiss();
        break;
      }
      case R.id.tv_not_interest: {
        if (listener != null) {
          listener.onNotInterested();
        }
        dismiss();
        break;
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LayoutInflater inflater = LayoutInflater.from(getContext());
    View view = inflater.inflate(R.layout.dialog_new_feature_test, null, false);
    // The width is fixed at 295 dp converted to pixels, and the height wraps the content.
    setContentView(view, new RelativeLayout.LayoutParams(DeviceUtils.dpToPxInt(295), ViewGroup.LayoutParams.WRAP_CONTENT));
    // With both flags off, neither the back key nor an outside touch closes the dialog, so only
    // the buttons dismiss it.
    setCanceledOnTouchOutside(false);
    setCancelable(false);
    headingView = view.findViewById(R.id.iv_feature_title);
    contentView = view.findViewById(R.id.tv_feature_content);
    imageView = view.findViewById(R.id.iv_new_feature);
    scrollView = view.findViewById(R.id.content_scroll);
    videoView = view.findViewById(R.id.dialog_video_view);
    gifView = view.findViewById(R.id.iv_show);
    countDownView = view.findViewById(R.id.cdv_count);

    formerButton = view.findViewById(R.id.ps_feature_former);
    latterButton = view.findViewById(R.id.ps_feature_latter);
    tryItButton = view.findViewById(R.id.tv_feature_tryit);
    skipButton = view.findViewById(R.id.tv_feature_skip);

    // Both choice buttons start half transparent.
    formerButton.setAlpha(0.5f);
    latterButton.setAlpha(0.5f);

    formerButton.setOnClickListener(this);
    latterButton.setOnClickListener(this);
    tryItButton.setOnClickListener(this);
    skipButton.setOnClickListener(this);

    // Randomly decide which of the two buttons stands for "interested"
    double random = Math.random() * 100;
    // Math.random() is in [0,1), so random is in [0,100). For example, 0.37 gives 37, which is
    // below 50, so interested becomes true, and each branch is taken about half the time.
    if (random < 50) {
      interested = true;
    } else {
      interested = false;
    }

    // Text and top icon are chosen from the same flag for each button, so a button's label and
    // icon always match. The latter button always gets the opposite pair from the former.
    formerButton.setText(ResourceUtils.getString(interested ? R.string.d_score_interest : R.string.d_score_not_interest));
    formerButton.setCompoundDrawablesWithIntrinsicBounds(null, ResourceUtils.getDrawable(activity.getResources(), interested ? R.drawable.dialog_new_feature_test_interest : R.drawable.dialog_new_feature_test_notinterest), null, null);
    latterButton.setText(ResourceUtils.getString(interested ? R.string.d_score_not_interest : R.string.d_score_interest));
    latterButton.setCompoundDrawablesWithIntrinsicBounds(null, ResourceUtils.getDrawable(activity.getResources(), interested ? R.drawable.dialog_new_feature_test_notinterest : R.drawable.dialog_new_feature_test_interest), null, null);

    initialized = true;
    // An empty heading or content leaves the layout's default text in place.
    if (!TextUtils.isEmpty(heading)) {
      headingView.setText(heading);
    }
    if (!TextUtils.isEmpty(content)) {
      contentView.setText(content);
    }
    // The resource image is set before any media loads, so it acts as the placeholder until a
    // playback callback hides it.
    imageView.setImageResource(imageResId);
    if (showVideo) {
      loadMedia();
    } else {
      showImage();
    }
    // initialized is already true at this point, so the listener returns false and the ScrollView
    // handles touches normally.
    scrollView.setOnTouchListener((v, event) -> !initialized);
    // Runs whatever showVideo is set to, so imageUrl is always handed to playVideo here as well.
    videoView.playVideo(imageUrl, () -> handler.post(() -> imageView.setVisibility(View.GONE)));
  }

  /**
   * The choice counts as interested when the former button is tapped while interested is true, or
   * the latter while it is false. For example, with interested false, tapping the latter gives
   * true: the try-it button appears and both choice buttons are hidden. Any other tap dismisses.
   */
  private void chooseOption(boolean former) {
    choiceMade = (former && interested) || (!former && !interested);
    if (choiceMade) {
      tryItButton.setVisibility(View.VISIBLE);
      formerButton.setVisibility(View.GONE);
      latterButton.setVisibility(View.GONE);
    } else {
      dismiss();
    }
  }

  /**
   * Private, so instances come only from Builder.build. It always applies the arDialog style.
   */
  private NewFeatureDialog(@NonNull Context context) {
    super(context, R.style.arDialog);
  }

  /**
   * The Glide request is tied to the dialog's context, and GlideImageLoadListener receives this
   * dialog to react to the load result.
   */
  private void loadGif(String gifPath) {
    Glide.with(getContext())
            .asGif()
            .load(gifPath)
            .listener(new GlideImageLoadListener(this))
            .into(gifView);
  }


  public void setImageRes(int imageRes) {
    this.imageResId = imageRes;
  }

  /**
   * Null or empty input is ignored and keeps the previous value. setHeading, setImageUrl and
   * setContent follow the same rule.
   */
  public void setVideoUrl(String videoUrl) {
    if (videoUrl != null && !videoUrl.isEmpty()) {
      this.videoUrl = videoUrl;
    }
  }

  public void setHeading(String heading) {
    if (heading != null && !heading.isEmpty()) {
      this.heading = heading;
    }
  }

  /**
   * Unlike the text setters, this stores null or empty values as given, and onClick checks for
   * them.
   */
  public void setDeepLink(String deepLink) {
    this.deepLink = deepLink;
  }

  public void setImageUrl(String imageUrl) {
    if (!TextUtils.isEmpty(imageUrl)) {
      this.imageUrl = imageUrl;
    }
  }

  /**
   * Animates 0 to 5000 over 5000 ms and shows the remaining time, 5000 minus the value. For
   * example, an animated value of 1200 shows 3800. Each call starts a separate animator.
   */
  public void startCountdown() {
    ValueAnimator animator = ValueAnimator.ofInt(0, COUNTDOWN_MS);
    animator.setDuration(COUNTDOWN_MS);
    animator.addUpdateListener(animation -> {
      int value = (int) animation.getAnimatedValue();
      countDownView.setCurrentTime(COUNTDOWN_MS - value);
    });
    animator.addListener(new AnimationEndListener(this));
    animator.start();
  }

  public void setContent(String content) {
    if (content != null && !content.isEmpty()) {
      this.content = content;
    }
  }

  public void setShowVideo(boolean showVideo) {
    this.showVideo = showVideo;
  }

  public void setListener(NewFeatureListener listener) {
    this.listener = listener;
  }

  public void setActivity(Activity activity) {
    this.activity = activity;
  }

  public void setStyle(int style) {
    this.styleCode = style;
  }

  /**
   * Holds the values until build. Its setters store input unchanged, and the filtering of null or
   * empty strings happens in the dialog's own setters.
   */
  public static class Builder {

    private int imageResId;
    private String videoUrl;
    private String imageUrl;
    private String heading;
    private String deepLink;
    private String content;
    private NewFeatureListener listener;
    private boolean showVideo;
    private Activity activity;
    private int styleCode;

    public Builder setContent(String content) {
      this.content = content;
      return this;
    }

    public Builder setImageRes(int imageResId) {
      this.imageResId = imageResId;
      return this;
    }

    public Builder setVideoUrl(String videoUrl) {
      this.videoUrl = videoUrl;
      return this;
    }

    public Builder setImageUrl(String imageUrl) {
      // Logs the incoming URL under the "dev" tag before storing it.
      Debug.log("dev", "play url 1=" + imageUrl);
      this.imageUrl = imageUrl;
      return this;
    }


    public Builder setHeading(String heading) {
      this.heading = heading;
      return this;
    }
    public Builder setListener(NewFeatureListener listener) {
      this.listener = listener;
      return this;
    }

    public Builder setDeepLink(String deepLink) {
      Debug.log("dev", "deepLink = " + deepLink);
      this.deepLink = deepLink;
      return this;
    }

    public Builder setShowVideo(boolean showVideo) {
      this.showVideo = showVideo;
      return this;
    }

    public Builder setActivity(Activity activity) {
      this.activity = activity;
      return this;
    }

    public Builder setStyle(int styleCode) {
      this.styleCode = styleCode;
      return this;
    }

    /**
     * Each dialog setter is called once. Builder strings left unset or empty therefore stay null
     * in the dialog, and onCreate skips them.
     */
    public NewFeatureDialog build(Context context) {
      NewFeatureDialog dialog = new NewFeatureDialog(context);
      dialog.setHeading(heading);
      dialog.setContent(content);
      dialog.setImageRes(imageResId);
      dialog.setListener(listener);
      dialog.setVideoUrl(videoUrl);
      dialog.setShowVideo(showVideo);
      dialog.setImageUrl(imageUrl);
      dialog.setActivity(activity);
      dialog.setStyle(styleCode);
      dialog.setDeepLink(deepLink);
      return dialog;
    }
  }
}
