/*
 * Gives typed access to the views of the activity_subscribe layout and offers static factories to
 * inflate it or bind an existing view tree. Its fields cover a close container, a back container
 * and button, seven feature icons, plan and benefit containers with their RatioRelativeLayout
 * cards, two RotateTextView badges, a title, groups of price, note and plan texts, a trial text
 * and an InfinitePageRecyclerView. Each inflate or bind overload either fills in
 * DataBindingUtil.getDefaultComponent() and delegates, or calls the library with
 * R.layout.activity_subscribe and casts the result.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.drarerix.came.widget.AutoFitTextView;
import com.drarerix.came.widget.RotateTextView;
import com.drarerix.came.widget.infiniteview.InfinitePageRecyclerView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * Abstract, so a concrete subclass supplies the resolved views through the protected constructor;
 * callers get instances from the static factories.
 */
public abstract class SubscribeActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout closeContainer;
  @NonNull
  public final FrameLayout backContainer;
  @NonNull
  public final ImageButton backButton;
  /**
   * featureIcon1 through featureIcon7 are separate fields with no array behind them, so code that
   * walks them in order must name each one.
   */
  @NonNull
  public final ImageView featureIcon1;
  @NonNull
  public final ImageView featureIcon2;
  @NonNull
  public final ImageView featureIcon3;
  @NonNull
  public final ImageView featureIcon4;
  @NonNull
  public final ImageView featureIcon5;
  @NonNull
  public final ImageView featureIcon6;
  @NonNull
  public final ImageView featureIcon7;
  @NonNull
  public final LinearLayout planContainer;
  @NonNull
  public final RatioRelativeLayout monthlyPlanCard;
  @NonNull
  public final RatioRelativeLayout yearlyPlanCard;
  @NonNull
  public final LinearLayout benefitContainer;
  @NonNull
  public final RatioRelativeLayout benefitCardLeft;
  @NonNull
  public final RatioRelativeLayout benefitCardRight;
  @NonNull
  public final RotateTextView badgeText1;
  @NonNull
  public final RotateTextView badgeText2;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final AutoFitTextView priceText1;
  @NonNull
  public final AutoFitTextView priceText2;
  @NonNull
  public final AutoFitTextView priceText3;
  @NonNull
  public final AutoFitTextView priceText4;
  @NonNull
  public final AutoFitTextView priceText5;
  @NonNull
  public final TextView noteText1;
  @NonNull
  public final TextView noteText2;
  @NonNull
  public final TextView noteText3;
  /**
   * priceTextExtra sits after the note texts in both field and constructor order, not beside
   * priceText1 to priceText5.
   */
  @NonNull
  public final AutoFitTextView priceTextExtra;
  @NonNull
  public final TextView trialText;
  @NonNull
  public final AutoFitTextView planText1;
  @NonNull
  public final AutoFitTextView planText2;
  @NonNull
  public final AutoFitTextView planText3;
  @NonNull
  public final AutoFitTextView planText4;
  @NonNull
  public final AutoFitTextView planText5;
  @NonNull
  public final AutoFitTextView planText6;
  @NonNull
  public final InfinitePageRecyclerView planPager;

  /**
   * Hands the component, root and observed-field count to ViewDataBinding, then copies all 36
   * views into fields. A subclass must pass them in exactly this order; same-typed neighbours such
   * as monthlyPlanCard and yearlyPlanCard, or the six plan texts, would still compile if swapped
   * and bind the wrong view.
   */
  protected SubscribeActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout closeContainer, FrameLayout backContainer, ImageButton backButton,
      ImageView featureIcon1, ImageView featureIcon2, ImageView featureIcon3,
      ImageView featureIcon4, ImageView featureIcon5, ImageView featureIcon6,
      ImageView featureIcon7, LinearLayout planContainer, RatioRelativeLayout monthlyPlanCard,
      RatioRelativeLayout yearlyPlanCard, LinearLayout benefitContainer,
      RatioRelativeLayout benefitCardLeft, RatioRelativeLayout benefitCardRight,
      RotateTextView badgeText1, RotateTextView badgeText2, TextView titleText,
      AutoFitTextView priceText1, AutoFitTextView priceText2, AutoFitTextView priceText3,
      AutoFitTextView priceText4, AutoFitTextView priceText5, TextView noteText1,
      TextView noteText2, TextView noteText3, AutoFitTextView priceTextExtra, TextView trialText,
      AutoFitTextView planText1, AutoFitTextView planText2, AutoFitTextView planText3,
      AutoFitTextView planText4, AutoFitTextView planText5, AutoFitTextView planText6,
      InfinitePageRecyclerView planPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeContainer = closeContainer;
    this.backContainer = backContainer;
    this.backButton = backButton;
    this.featureIcon1 = featureIcon1;
    this.featureIcon2 = featureIcon2;
    this.featureIcon3 = featureIcon3;
    this.featureIcon4 = featureIcon4;
    this.featureIcon5 = featureIcon5;
    this.featureIcon6 = featureIcon6;
    this.featureIcon7 = featureIcon7;
    this.planContainer = planContainer;
    this.monthlyPlanCard = monthlyPlanCard;
    this.yearlyPlanCard = yearlyPlanCard;
    this.benefitContainer = benefitContainer;
    this.benefitCardLeft = benefitCardLeft;
    this.benefitCardRight = benefitCardRight;
    this.badgeText1 = badgeText1;
    this.badgeText2 = badgeText2;
    this.titleText = titleText;
    this.priceText1 = priceText1;
    this.priceText2 = priceText2;
    this.priceText3 = priceText3;
    this.priceText4 = priceText4;
    this.priceText5 = priceText5;
    this.noteText1 = noteText1;
    this.noteText2 = noteText2;
    this.noteText3 = noteText3;
    this.priceTextExtra = priceTextExtra;
    this.trialText = trialText;
    this.planText1 = planText1;
    this.planText2 = planText2;
    this.planText3 = planText3;
    this.planText4 = planText4;
    this.planText5 = planText5;
    this.planText6 = planText6;
    this.planPager = planPager;
  }

  @NonNull
  public static SubscribeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component shortcut for the four-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static SubscribeActivityBinding bind(@NonNull View view) {
    // Binds a view tree already inflated from activity_subscribe, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SubscribeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast assumes the library's binding for activity_subscribe is a SubscribeActivityBinding.
    return (SubscribeActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_subscribe, root, attachToRoot, component);
  }

  @NonNull
  public static SubscribeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent via the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SubscribeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false returns the root detached, leaving its placement to the
    // caller.
    return (SubscribeActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_subscribe, null, false, component);
  }

  @Deprecated
  public static SubscribeActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves through ViewDataBinding's static bind keyed on activity_subscribe.
    return (SubscribeActivityBinding)bind(component, view, R.layout.activity_subscribe);
  }
}
