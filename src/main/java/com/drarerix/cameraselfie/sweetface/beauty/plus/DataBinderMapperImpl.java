/*
 * Turns a layout resource id plus an inflated root view into the matching ViewDataBinding for this
 * app's layouts, and answers the reverse lookups the data binding library asks for. getDataBinder
 * maps the R.layout id to an internal id from 1 to 71 through layoutIdsByCode, then divides by 50
 * to pick one of two switch methods. Each case accepts the view only when its tag equals the
 * expected "layout/<name>_0" string. getLayoutId maps such a tag back to its R.layout id, and
 * convertBrIdToString maps a small property id to its name. All tables are static, filled once in
 * static initializers and only read afterwards.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.ActivityAccountInfoBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.ActivityAccountLoginBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.ActivityLocationSearchBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.ActivityMyPageAlbumBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.AdjustPanelViewBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.AiBeautyLoadingBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.AlbumPreviewBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.AlbumPreviewBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.ArEditTextBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.ArMakeupFragmentBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.BeautyBottomBarBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.BeautyFilterFragmentBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.BeautyMakeupItemBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.BlurEffectBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.CameraBeautyActivityBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.CameraBeautyBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.CameraFragmentBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.CameraSettingQualityBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.CameraSwitchTabBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.CameraTopBarBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.CropRotateFragmentBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.DateYearBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.DialogAiBeautyGuideBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.DialogArShareBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.DialogComparePhotoShowBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.DialogFilterRecommendBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.DialogGdprBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.DialogModifyInfoBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.DialogNewFeatureTestBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.DialogTipBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.FilterBannerPurchaseBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.FragmentBeautyBodyFaceBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.FragmentBeautyMakeupBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.FragmentMontageAdjustBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.FragmentMontageMaterialBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.FragmentMovieEffectBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.FragmentMovingAverageBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.HomeActivityGroupBBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.ItemAlbumPhotoBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.ItemBigPhotoBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.ItemMakeupGroupBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.ItemMaterialBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.ItemPhotoCountBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.ItemPreviewPhotoBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.LayoutBatchEditBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.MagicPenBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.MakeupBeautyBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.MontageItemBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.MontageMultipleFaceDialogBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.MovieIapDialogBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.MovieTipBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.MultipleFaceBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.MyPageAlbumItemBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.NearbyItemTitleBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.PlatformItemBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.ProgressBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.PuzzleActivityBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.SanrioPurchaseBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.ScoreDialogBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.SelectPhotoBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.SelfieConfirmBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.ShareBarBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.ShareListBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.ShareNewFragmentBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.SkinToneConfirmDialogBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.TabBarBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.VipPurchaseBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.ShareHeaderBindingImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.WebShareDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The data binding runtime calls this mapper with a layout id and the view inflated from that
 * layout. The class keeps no instance fields, so every instance reads the same static tables and
 * behaves the same. Adding a layout takes four edits that must agree: a new constant, a put into
 * layoutIdsByCode, a case in the group method that matches the constant's value, and a tag entry
 * in InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The internal ids run 1 to 71 with no gaps or repeats, though they are declared out of order.
   * Each value must stay unique and on the correct side of 50, because the value alone picks the
   * group method in getDataBinder.
   */
  private static final int LAYOUT_DIALOG_GDPR = 27;

  /**
   * Value 28 routes to inflateLayoutsGroupOne, since (28 - 1) / 50 = 0. Its case builds a
   * MontageItemBindingImpl: the binding class name and the layout name need not agree, and only
   * the tag string is checked against the view.
   */
  private static final int LAYOUT_DIALOG_MONTAGE_MATERIAL_LOADING = 28;

  /**
   * Value 29 sits in group one and is checked against the tag
   * "layout/dialog_montage_multiple_face_0".
   */
  private static final int LAYOUT_DIALOG_MONTAGE_MULTIPLE_FACE = 29;

  private static final int LAYOUT_DIALOG_NEW_FEATURE_TEST = 30;

  private static final int LAYOUT_DIALOG_PHOTO_PROGRESS = 31;

  /**
   * Value 32 is in group one. Its case builds a ShareBarBindingImpl for the dialog_referral1
   * layout, so a search by class name will not find this layout.
   */
  private static final int LAYOUT_DIALOG_REFERRAL1 = 32;

  private static final int LAYOUT_DIALOG_SHARE = 33;

  private static final int LAYOUT_DIALOG_SKIN_TONE = 34;

  private static final int LAYOUT_DIALOG_TIP = 35;

  private static final int LAYOUT_DIALOG_WEB_SHARE = 36;

  /**
   * Value 37 routes to group one. The tag it is checked against is spelled
   * "feature_dialog_scrore", and that spelling must stay the same in the case, in the R.layout
   * name and in the reverse lookup.
   */
  private static final int LAYOUT_FEATURE_DIALOG_SCORE = 37;

  private static final int LAYOUT_FILTER_IAP_DIALOG = 38;

  private static final int LAYOUT_FRAGMENT_AI_BEAUTY = 39;

  private static final int LAYOUT_FRAGMENT_AR_TEXT_EDIT = 40;

  private static final int LAYOUT_FRAGMENT_BEAUTY_BODY_FACE = 41;

  private static final int LAYOUT_FRAGMENT_BEAUTY_MAKEUP = 42;

  private static final int LAYOUT_FRAGMENT_BIG_PHOTO = 43;

  private static final int LAYOUT_FRAGMENT_MAKEUP = 44;

  private static final int LAYOUT_FRAGMENT_MONTAGE_ADJUST = 45;

  private static final int LAYOUT_FRAGMENT_MONTAGE_MATERIAL = 46;

  private static final int LAYOUT_FRAGMENT_MOVIE_EFFECT = 47;

  private static final int LAYOUT_FRAGMENT_MOVING_AVERAGE = 48;

  /**
   * Value 49 is the last but one id in group one: (49 - 1) / 50 = 0.
   */
  private static final int LAYOUT_HOME_ACTIVITY_GROUP_B = 49;

  /**
   * Value 50 is the highest id group one can hold, because (50 - 1) / 50 = 0. If it were
   * renumbered to 51 it would be sent to inflateLayoutsGroupTwo, which has no case for it, and
   * getDataBinder would return null for item_album_photo.
   */
  private static final int LAYOUT_ITEM_ALBUM_PHOTO = 50;

  /**
   * Value 1 is the smallest internal id. Zero is not usable, because SparseIntArray.get returns 0
   * for an unregistered key and getDataBinder reads any value that is not above 0 as "not one of
   * ours".
   */
  private static final int LAYOUT_ACTIVITY_ACCOUNT_INFO = 1;

  /**
   * Value 51 is the first id of group two: (51 - 1) / 50 = 1. Declaring it between 50 and 2 has no
   * effect, because only the numeric value decides routing.
   */
  private static final int LAYOUT_ITEM_BIG_PHOTO = 51;

  /**
   * Value 2 is checked in group one against "layout/activity_account_login_0".
   */
  private static final int LAYOUT_ACTIVITY_ACCOUNT_LOGIN = 2;

  private static final int LAYOUT_ITEM_MAKEUP_GROUP = 52;

  private static final int LAYOUT_ACTIVITY_ALBUM_PREVIEW = 3;

  private static final int LAYOUT_ITEM_MAKEUP_ITEM = 53;

  /**
   * Value 4 routes to group one. Its case constructs CameraSettingQualityBindingImpl for the
   * activity_image_quality layout.
   */
  private static final int LAYOUT_ACTIVITY_IMAGE_QUALITY = 4;

  /**
   * Value 54 routes to group two ((54 - 1) / 50 = 1), where its case builds
   * AdjustPanelViewBindingImpl.
   */
  private static final int LAYOUT_ITEM_MONTAGE_ADJUST_PAGE = 54;

  private static final int LAYOUT_ACTIVITY_LOCATION_SEARCH = 5;

  private static final int LAYOUT_ITEM_MY_PAGE_ALBUM = 55;

  private static final int LAYOUT_ACTIVITY_MY_PAGE_ALBUM = 6;

  private static final int LAYOUT_ITEM_PHOTO_COUNT = 56;

  private static final int LAYOUT_ACTIVITY_SELECT_PHOTO = 7;

  private static final int LAYOUT_ITEM_PHOTO_DATE = 57;

  private static final int LAYOUT_ACTIVITY_SELFIECONFIRM = 8;

  private static final int LAYOUT_ITEM_PREVIEW_PHOTO = 58;

  /**
   * Value 9 routes to group one. Its case constructs VipPurchaseBinding for the activity_subscribe
   * layout, a class without the Impl suffix.
   */
  private static final int LAYOUT_ACTIVITY_SUBSCRIBE = 9;

  /**
   * Value 59 routes to group two, where the tag "layout/layout_batch_edit_0" is expected.
   */
  private static final int LAYOUT_LAYOUT_BATCH_EDIT = 59;

  private static final int LAYOUT_AI_BEAUTY_CONTAINER = 10;

  private static final int LAYOUT_LAYOUT_BATCH_EDIT_SWITCH_TAB = 60;

  private static final int LAYOUT_AR_SANRIO_PURCHASE = 11;

  private static final int LAYOUT_LAYOUT_CAMERA_MOVIE_GUIDE = 61;

  private static final int LAYOUT_BEAUTY_AR_EFFECTS_FRAGMENT = 12;

  private static final int LAYOUT_LAYOUT_MULTI_FACE = 62;

  private static final int LAYOUT_BEAUTY_CROP_ROTATE_FRAGMENT = 13;

  /**
   * Value 63 routes to group two. Its case builds MagicPenBinding for the mosaic_activity layout.
   */
  private static final int LAYOUT_MOSAIC_ACTIVITY = 63;

  private static final int LAYOUT_BEAUTY_EFFECT_NEW_FRAGMENT = 14;

  private static final int LAYOUT_MOVIE_BLUR_LIST_FRAGMENT = 64;

  private static final int LAYOUT_BEAUTY_MAKEUP_ITEM = 15;

  private static final int LAYOUT_MOVIE_IAP_DIALOG = 65;

  private static final int LAYOUT_BEAUTY_MAKEUP_TAB_ITEM = 16;

  private static final int LAYOUT_NEARBY_ITEM = 66;

  private static final int LAYOUT_CAMERA_BEAUTY_ACTIVITY = 17;

  /**
   * Value 67 routes to group two: (67 - 1) / 50 = 1.
   */
  private static final int LAYOUT_PUZZLE_ACTIVITY = 67;

  private static final int LAYOUT_CAMERA_FRAGMENT_TOP = 18;

  private static final int LAYOUT_SHARE_NEW_FRAGMENT = 68;

  private static final int LAYOUT_CAMERA_MOVIE_ACTIVITY = 19;

  /**
   * Value 69 routes to group two, where the view_process_share_link layout is bound to
   * ShareHeaderBindingImpl.
   */
  private static final int LAYOUT_VIEW_PROCESS_SHARE_LINK = 69;

  private static final int LAYOUT_CAMERA_MVP_ACTIVITY = 20;

  /**
   * Value 70 belongs to camera_filter_bar. It is registered among the camera layouts but numbered
   * after all the others, so it lands in group two even though its neighbours by name are in group
   * one.
   */
  private static final int LAYOUT_CAMERA_FILTER_BAR = 70;

  /**
   * Value 71 is the largest id: (71 - 1) / 50 = 1 sends it to group two. Ids up to 100 would also
   * reach group two. A value of 101 gives offset 2, which getDataBinder's switch does not handle,
   * so it would return null.
   */
  private static final int LAYOUT_CAMERA_BOTTOM_BAR = 71;

  /**
   * Value 21 is declared after 70 and 71, but declaration order is irrelevant. (21 - 1) / 50 = 0
   * keeps camera_switch_tab in group one.
   */
  private static final int LAYOUT_CAMERA_SWITCH_TAB = 21;

  private static final int LAYOUT_DIALOG_AI_BEAUTY_GUIDE = 22;

  private static final int LAYOUT_DIALOG_AR_SHARE = 23;

  private static final int LAYOUT_DIALOG_COMPARE_PHOTO_SHOW = 24;

  private static final int LAYOUT_DIALOG_FILTER_RECOMMEND = 25;

  /**
   * Value 26 routes to group one. Its case builds DialogModifyInfoBindingImpl for
   * dialog_fr_modify_info.
   */
  private static final int LAYOUT_DIALOG_FR_MODIFY_INFO = 26;

  /**
   * Maps each R.layout id to the internal id used by the switch statements. The initial capacity
   * of 71 equals the number of put calls below.
   */
  private static final SparseIntArray layoutIdsByCode = new SparseIntArray(71);

  static {
    // Each put uses the layout's R.layout id as key and its internal id as value. A second put
    // with the same key replaces the earlier value, so two layouts must never share a resource id
    // here. Nothing checks that the internal values are distinct; the switch methods depend on
    // that.
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.activity_account_info, LAYOUT_ACTIVITY_ACCOUNT_INFO);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.activity_account_login, LAYOUT_ACTIVITY_ACCOUNT_LOGIN);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.activity_album_preview, LAYOUT_ACTIVITY_ALBUM_PREVIEW);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.activity_image_quality, LAYOUT_ACTIVITY_IMAGE_QUALITY);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.activity_location_search, LAYOUT_ACTIVITY_LOCATION_SEARCH);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.activity_my_page_album, LAYOUT_ACTIVITY_MY_PAGE_ALBUM);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.activity_select_photo, LAYOUT_ACTIVITY_SELECT_PHOTO);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.activity_selfieconfirm, LAYOUT_ACTIVITY_SELFIECONFIRM);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.activity_subscribe, LAYOUT_ACTIVITY_SUBSCRIBE);
    // Internal id 10: the ai_beauty_container_layout resource reaches group one and is bound as
    // AiBeautyLoadingBinding.
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.ai_beauty_container_layout, LAYOUT_AI_BEAUTY_CONTAINER);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.ar_sanrio_purchase_layout, LAYOUT_AR_SANRIO_PURCHASE);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.beauty_ar_effects_fragment, LAYOUT_BEAUTY_AR_EFFECTS_FRAGMENT);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.beauty_crop_rotate_fragment, LAYOUT_BEAUTY_CROP_ROTATE_FRAGMENT);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.beauty_effect_new_fragment, LAYOUT_BEAUTY_EFFECT_NEW_FRAGMENT);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.beauty_makeup_item, LAYOUT_BEAUTY_MAKEUP_ITEM);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.beauty_makeup_tab_item, LAYOUT_BEAUTY_MAKEUP_TAB_ITEM);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.camera_beauty_activity, LAYOUT_CAMERA_BEAUTY_ACTIVITY);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.camera_fragment_top, LAYOUT_CAMERA_FRAGMENT_TOP);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.camera_movie_activity, LAYOUT_CAMERA_MOVIE_ACTIVITY);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.camera_mvp_activity, LAYOUT_CAMERA_MVP_ACTIVITY);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.camera_switch_tab, LAYOUT_CAMERA_SWITCH_TAB);
    // camera_filter_bar is put here between camera_switch_tab (21) and the dialogs, yet its value
    // is 70. Routing follows the value, not the position in this block, so it is handled by
    // inflateLayoutsGroupTwo.
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.camera_filter_bar, LAYOUT_CAMERA_FILTER_BAR);
    // camera_bottom_bar maps to 71, the top of the range, and is likewise served by group two.
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.camera_bottom_bar, LAYOUT_CAMERA_BOTTOM_BAR);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.dialog_ai_beauty_guide, LAYOUT_DIALOG_AI_BEAUTY_GUIDE);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.dialog_ar_share, LAYOUT_DIALOG_AR_SHARE);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.dialog_compare_photo_show, LAYOUT_DIALOG_COMPARE_PHOTO_SHOW);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.dialog_filter_recommend, LAYOUT_DIALOG_FILTER_RECOMMEND);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.dialog_fr_modify_info, LAYOUT_DIALOG_FR_MODIFY_INFO);
    // dialog_gdpr maps to 27. The constant is the first declared in the class, but nothing depends
    // on declaration order.
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.dialog_gdpr, LAYOUT_DIALOG_GDPR);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.dialog_montage_material_loading, LAYOUT_DIALOG_MONTAGE_MATERIAL_LOADING);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.dialog_montage_multiple_face, LAYOUT_DIALOG_MONTAGE_MULTIPLE_FACE);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.dialog_new_feature_test, LAYOUT_DIALOG_NEW_FEATURE_TEST);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.dialog_photo_progress, LAYOUT_DIALOG_PHOTO_PROGRESS);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.dialog_referral1, LAYOUT_DIALOG_REFERRAL1);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.dialog_share, LAYOUT_DIALOG_SHARE);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.dialog_skin_tone, LAYOUT_DIALOG_SKIN_TONE);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.dialog_tip, LAYOUT_DIALOG_TIP);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.dialog_web_share, LAYOUT_DIALOG_WEB_SHARE);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.feature_dialog_scrore, LAYOUT_FEATURE_DIALOG_SCORE);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.filter_iap_dialog, LAYOUT_FILTER_IAP_DIALOG);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.fragment_ai_beauty, LAYOUT_FRAGMENT_AI_BEAUTY);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.fragment_ar_text_edit, LAYOUT_FRAGMENT_AR_TEXT_EDIT);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.fragment_beauty_body_face, LAYOUT_FRAGMENT_BEAUTY_BODY_FACE);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.fragment_beauty_makeup, LAYOUT_FRAGMENT_BEAUTY_MAKEUP);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.fragment_big_photo, LAYOUT_FRAGMENT_BIG_PHOTO);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.fragment_makeup, LAYOUT_FRAGMENT_MAKEUP);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.fragment_montage_adjust, LAYOUT_FRAGMENT_MONTAGE_ADJUST);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.fragment_montage_material, LAYOUT_FRAGMENT_MONTAGE_MATERIAL);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.fragment_movie_effect, LAYOUT_FRAGMENT_MOVIE_EFFECT);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.fragment_moving_average, LAYOUT_FRAGMENT_MOVING_AVERAGE);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.home_activity_group_b, LAYOUT_HOME_ACTIVITY_GROUP_B);
    // item_album_photo maps to 50, the last id that still routes to group one.
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.item_album_photo, LAYOUT_ITEM_ALBUM_PHOTO);
    // item_big_photo maps to 51, the first id routed to group two.
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.item_big_photo, LAYOUT_ITEM_BIG_PHOTO);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.item_makeup_group, LAYOUT_ITEM_MAKEUP_GROUP);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.item_makeup_item, LAYOUT_ITEM_MAKEUP_ITEM);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.item_montage_adjust_page, LAYOUT_ITEM_MONTAGE_ADJUST_PAGE);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.item_my_page_album, LAYOUT_ITEM_MY_PAGE_ALBUM);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.item_photo_count, LAYOUT_ITEM_PHOTO_COUNT);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.item_photo_date, LAYOUT_ITEM_PHOTO_DATE);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.item_preview_photo, LAYOUT_ITEM_PREVIEW_PHOTO);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.layout_batch_edit, LAYOUT_LAYOUT_BATCH_EDIT);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.layout_batch_edit_switch_tab, LAYOUT_LAYOUT_BATCH_EDIT_SWITCH_TAB);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.layout_camera_movie_guide, LAYOUT_LAYOUT_CAMERA_MOVIE_GUIDE);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.layout_multi_face, LAYOUT_LAYOUT_MULTI_FACE);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.mosaic_activity, LAYOUT_MOSAIC_ACTIVITY);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.movie_blur_list_fragment, LAYOUT_MOVIE_BLUR_LIST_FRAGMENT);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.movie_iap_dialog, LAYOUT_MOVIE_IAP_DIALOG);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.nearby_item, LAYOUT_NEARBY_ITEM);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.puzzle_activity, LAYOUT_PUZZLE_ACTIVITY);
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.share_new_fragment, LAYOUT_SHARE_NEW_FRAGMENT);
    // The 71st and final put matches the initial capacity of the array. A new layout that is
    // missing here makes layoutIdsByCode.get return 0, and getDataBinder then returns null without
    // looking at the tag.
    layoutIdsByCode.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.view_process_share_link, LAYOUT_VIEW_PROCESS_SHARE_LINK);
  }

  /**
   * Builds the binding for internal ids 1 to 50. For each id the view's tag must equal the one
   * string for that layout; a match constructs the binding over the given view, and any other tag
   * throws IllegalArgumentException naming the layout and the received tag. The caller has already
   * rejected a null tag.
   */
  private ViewDataBinding inflateLayoutsGroupOne(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
	// A switch on constant ints compiles to a direct jump, so the out-of-order declarations and
	// case order do not affect lookup.
	switch(internalId) {
      case  LAYOUT_ACTIVITY_ACCOUNT_INFO:
        // The literal is the receiver of equals, so a non-String tag object simply compares false
        // and reaches the throw below.
        if ("layout/activity_account_info_0".equals(tag)) {
          return new ActivityAccountInfoBindingImpl(bindingComponent, view);
        }
        // String concatenation calls the tag's toString, so the message shows whatever object the
        // view carried, e.g. "Received: layout/activity_account_info_1" for a tag with another
        // suffix.
        throw new IllegalArgumentException("The tag for activity_account_info is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITY_ACCOUNT_LOGIN:
        if ("layout/activity_account_login_0".equals(tag)) {
          return new ActivityAccountLoginBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_account_login is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITY_ALBUM_PREVIEW:
        if ("layout/activity_album_preview_0".equals(tag)) {
          // activity_album_preview gets AlbumPreviewBindingImpl, while fragment_big_photo further
          // down gets AlbumPreviewBinding. These are two separate classes, and swapping them would
          // bind a layout to the wrong view fields.
          return new AlbumPreviewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_album_preview is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITY_IMAGE_QUALITY:
        if ("layout/activity_image_quality_0".equals(tag)) {
          return new CameraSettingQualityBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_image_quality is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITY_LOCATION_SEARCH:
        if ("layout/activity_location_search_0".equals(tag)) {
          return new ActivityLocationSearchBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_location_search is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITY_MY_PAGE_ALBUM:
        if ("layout/activity_my_page_album_0".equals(tag)) {
          return new ActivityMyPageAlbumBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_page_album is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITY_SELECT_PHOTO:
        if ("layout/activity_select_photo_0".equals(tag)) {
          return new SelectPhotoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_photo is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITY_SELFIECONFIRM:
        if ("layout/activity_selfieconfirm_0".equals(tag)) {
          return new SelfieConfirmBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_selfieconfirm is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITY_SUBSCRIBE:
        if ("layout/activity_subscribe_0".equals(tag)) {
          // The subscribe layout is bound with VipPurchaseBinding. The constructor signature is
          // the same (component, view) shape used in every case.
          return new VipPurchaseBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_subscribe is invalid. Received: " + tag);
      case  LAYOUT_AI_BEAUTY_CONTAINER:
        if ("layout/ai_beauty_container_layout_0".equals(tag)) {
          return new AiBeautyLoadingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for ai_beauty_container_layout is invalid. Received: " + tag);
      case  LAYOUT_AR_SANRIO_PURCHASE:
        if ("layout/ar_sanrio_purchase_layout_0".equals(tag)) {
          return new SanrioPurchaseBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for ar_sanrio_purchase_layout is invalid. Received: " + tag);
      case  LAYOUT_BEAUTY_AR_EFFECTS_FRAGMENT:
        if ("layout/beauty_ar_effects_fragment_0".equals(tag)) {
          return new ArMakeupFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for beauty_ar_effects_fragment is invalid. Received: " + tag);
      case  LAYOUT_BEAUTY_CROP_ROTATE_FRAGMENT:
        if ("layout/beauty_crop_rotate_fragment_0".equals(tag)) {
          return new CropRotateFragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for beauty_crop_rotate_fragment is invalid. Received: " + tag);
      case  LAYOUT_BEAUTY_EFFECT_NEW_FRAGMENT:
        if ("layout/beauty_effect_new_fragment_0".equals(tag)) {
          return new BeautyFilterFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for beauty_effect_new_fragment is invalid. Received: " + tag);
      case  LAYOUT_BEAUTY_MAKEUP_ITEM:
        if ("layout/beauty_makeup_item_0".equals(tag)) {
          return new BeautyMakeupItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for beauty_makeup_item is invalid. Received: " + tag);
      case  LAYOUT_BEAUTY_MAKEUP_TAB_ITEM:
        if ("layout/beauty_makeup_tab_item_0".equals(tag)) {
          return new PlatformItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for beauty_makeup_tab_item is invalid. Received: " + tag);
      case  LAYOUT_CAMERA_BEAUTY_ACTIVITY:
        if ("layout/camera_beauty_activity_0".equals(tag)) {
          return new CameraBeautyActivityBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for camera_beauty_activity is invalid. Received: " + tag);
      case  LAYOUT_CAMERA_FRAGMENT_TOP:
        if ("layout/camera_fragment_top_0".equals(tag)) {
          return new CameraTopBarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for camera_fragment_top is invalid. Received: " + tag);
      case  LAYOUT_CAMERA_MOVIE_ACTIVITY:
        if ("layout/camera_movie_activity_0".equals(tag)) {
          // camera_movie_activity produces a CameraBeautyBinding, and camera_mvp_activity below
          // produces a CameraFragmentBinding; the layout names and class names do not line up.
          return new CameraBeautyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for camera_movie_activity is invalid. Received: " + tag);
      case  LAYOUT_CAMERA_MVP_ACTIVITY:
        if ("layout/camera_mvp_activity_0".equals(tag)) {
          return new CameraFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for camera_mvp_activity is invalid. Received: " + tag);
      case  LAYOUT_CAMERA_SWITCH_TAB:
        if ("layout/camera_switch_tab_0".equals(tag)) {
          return new CameraSwitchTabBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for camera_switch_tab is invalid. Received: " + tag);
      case  LAYOUT_DIALOG_AI_BEAUTY_GUIDE:
        if ("layout/dialog_ai_beauty_guide_0".equals(tag)) {
          return new DialogAiBeautyGuideBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_ai_beauty_guide is invalid. Received: " + tag);
      case  LAYOUT_DIALOG_AR_SHARE:
        if ("layout/dialog_ar_share_0".equals(tag)) {
          return new DialogArShareBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_ar_share is invalid. Received: " + tag);
      case  LAYOUT_DIALOG_COMPARE_PHOTO_SHOW:
        if ("layout/dialog_compare_photo_show_0".equals(tag)) {
          return new DialogComparePhotoShowBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_compare_photo_show is invalid. Received: " + tag);
      case  LAYOUT_DIALOG_FILTER_RECOMMEND:
        if ("layout/dialog_filter_recommend_0".equals(tag)) {
          return new DialogFilterRecommendBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_filter_recommend is invalid. Received: " + tag);
      case  LAYOUT_DIALOG_FR_MODIFY_INFO:
        if ("layout/dialog_fr_modify_info_0".equals(tag)) {
          return new DialogModifyInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fr_modify_info is invalid. Received: " + tag);
      case  LAYOUT_DIALOG_GDPR:
        // Only the exact tag "layout/dialog_gdpr_0" is accepted. A layout variant tagged with
        // another suffix, such as _1, would fail here.
        if ("layout/dialog_gdpr_0".equals(tag)) {
          return new DialogGdprBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_gdpr is invalid. Received: " + tag);
      case  LAYOUT_DIALOG_MONTAGE_MATERIAL_LOADING:
        if ("layout/dialog_montage_material_loading_0".equals(tag)) {
          // The dialog_montage_material_loading layout is bound with MontageItemBindingImpl.
          return new MontageItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_montage_material_loading is invalid. Received: " + tag);
      case  LAYOUT_DIALOG_MONTAGE_MULTIPLE_FACE:
        if ("layout/dialog_montage_multiple_face_0".equals(tag)) {
          return new MontageMultipleFaceDialogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_montage_multiple_face is invalid. Received: " + tag);
      case  LAYOUT_DIALOG_NEW_FEATURE_TEST:
        if ("layout/dialog_new_feature_test_0".equals(tag)) {
          return new DialogNewFeatureTestBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_new_feature_test is invalid. Received: " + tag);
      case  LAYOUT_DIALOG_PHOTO_PROGRESS:
        if ("layout/dialog_photo_progress_0".equals(tag)) {
          return new ProgressBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_photo_progress is invalid. Received: " + tag);
      case  LAYOUT_DIALOG_REFERRAL1:
        if ("layout/dialog_referral1_0".equals(tag)) {
          // dialog_referral1 is bound with ShareBarBindingImpl.
          return new ShareBarBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_referral1 is invalid. Received: " + tag);
      case  LAYOUT_DIALOG_SHARE:
        if ("layout/dialog_share_0".equals(tag)) {
          return new ShareListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_share is invalid. Received: " + tag);
      case  LAYOUT_DIALOG_SKIN_TONE:
        if ("layout/dialog_skin_tone_0".equals(tag)) {
          return new SkinToneConfirmDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_skin_tone is invalid. Received: " + tag);
      case  LAYOUT_DIALOG_TIP:
        if ("layout/dialog_tip_0".equals(tag)) {
          return new DialogTipBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_tip is invalid. Received: " + tag);
      case  LAYOUT_DIALOG_WEB_SHARE:
        if ("layout/dialog_web_share_0".equals(tag)) {
          return new WebShareDialogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_web_share is invalid. Received: " + tag);
      case  LAYOUT_FEATURE_DIALOG_SCORE:
        // The extra spaces after new do not change anything. The tag spelling here must equal the
        // key used in InnerLayoutIdLookup.
        if ("layout/feature_dialog_scrore_0".equals(tag)) {
          return new   ScoreDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for feature_dialog_scrore is invalid. Received: " + tag);
      case  LAYOUT_FILTER_IAP_DIALOG:
        if ("layout/filter_iap_dialog_0".equals(tag)) {
          return new FilterBannerPurchaseBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for filter_iap_dialog is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENT_AI_BEAUTY:
        if ("layout/fragment_ai_beauty_0".equals(tag)) {
          // fragment_ai_beauty is bound with BeautyBottomBarBinding.
          return new BeautyBottomBarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ai_beauty is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENT_AR_TEXT_EDIT:
        if ("layout/fragment_ar_text_edit_0".equals(tag)) {
          return new ArEditTextBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ar_text_edit is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENT_BEAUTY_BODY_FACE:
        if ("layout/fragment_beauty_body_face_0".equals(tag)) {
          return new FragmentBeautyBodyFaceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_beauty_body_face is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENT_BEAUTY_MAKEUP:
        if ("layout/fragment_beauty_makeup_0".equals(tag)) {
          return new FragmentBeautyMakeupBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_beauty_makeup is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENT_BIG_PHOTO:
        if ("layout/fragment_big_photo_0".equals(tag)) {
          // fragment_big_photo uses AlbumPreviewBinding, the class without the Impl suffix.
          return new AlbumPreviewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_big_photo is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENT_MAKEUP:
        if ("layout/fragment_makeup_0".equals(tag)) {
          return new MakeupBeautyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_makeup is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENT_MONTAGE_ADJUST:
        if ("layout/fragment_montage_adjust_0".equals(tag)) {
          return new FragmentMontageAdjustBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_montage_adjust is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENT_MONTAGE_MATERIAL:
        if ("layout/fragment_montage_material_0".equals(tag)) {
          return new FragmentMontageMaterialBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_montage_material is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENT_MOVIE_EFFECT:
        if ("layout/fragment_movie_effect_0".equals(tag)) {
          return new FragmentMovieEffectBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_movie_effect is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENT_MOVING_AVERAGE:
        if ("layout/fragment_moving_average_0".equals(tag)) {
          return new FragmentMovingAverageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_moving_average is invalid. Received: " + tag);
      case  LAYOUT_HOME_ACTIVITY_GROUP_B:
        if ("layout/home_activity_group_b_0".equals(tag)) {
          return new HomeActivityGroupBBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_activity_group_b is invalid. Received: " + tag);
      // Id 50 is the last case this method holds; ids 51 and above are never passed here by
      // getDataBinder.
      case  LAYOUT_ITEM_ALBUM_PHOTO:
        if ("layout/item_album_photo_0".equals(tag)) {
          return new ItemAlbumPhotoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_album_photo is invalid. Received: " + tag);
    }
    // Reached only when internalId matches no case. Given the routing in getDataBinder, that
    // happens only if an id from 1 to 50 has no case above.
    return null;
  }

  /**
   * Builds the binding for internal ids 51 to 71, with the same accept-or-throw rule on the tag as
   * inflateLayoutsGroupOne.
   */
  private ViewDataBinding inflateLayoutsGroupTwo(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
	// Holds ids 51 to 71. An id placed here must be at least 51, or getDataBinder routes it to
	// inflateLayoutsGroupOne instead.
	switch(internalId) {
      // Id 71 comes first even though it is the largest. Case order in a switch does not matter,
      // as long as each value appears once.
      case  LAYOUT_CAMERA_BOTTOM_BAR:
        if ("layout/camera_bottom_bar_0".equals(tag)) {
          // The class is written with its full package name because it is not imported at the top
          // of the file.
          return new com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.CameraBottomBarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for camera_bottom_bar is invalid. Received: " + tag);
      case  LAYOUT_CAMERA_FILTER_BAR:
        if ("layout/camera_filter_bar_0".equals(tag)) {
          // Also fully qualified, for the same reason as the bottom bar case.
          return new com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.CameraFilterBarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for camera_filter_bar is invalid. Received: " + tag);
      case  LAYOUT_ITEM_BIG_PHOTO:
        if ("layout/item_big_photo_0".equals(tag)) {
          return new ItemBigPhotoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_big_photo is invalid. Received: " + tag);
      case  LAYOUT_ITEM_MAKEUP_GROUP:
        if ("layout/item_makeup_group_0".equals(tag)) {
          return new ItemMakeupGroupBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_makeup_group is invalid. Received: " + tag);
      case  LAYOUT_ITEM_MAKEUP_ITEM:
        if ("layout/item_makeup_item_0".equals(tag)) {
          // item_makeup_item is bound with ItemMaterialBinding, not a class named after the
          // layout.
          return new ItemMaterialBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_makeup_item is invalid. Received: " + tag);
      case  LAYOUT_ITEM_MONTAGE_ADJUST_PAGE:
        if ("layout/item_montage_adjust_page_0".equals(tag)) {
          return new AdjustPanelViewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_montage_adjust_page is invalid. Received: " + tag);
      case  LAYOUT_ITEM_MY_PAGE_ALBUM:
        if ("layout/item_my_page_album_0".equals(tag)) {
          return new MyPageAlbumItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_my_page_album is invalid. Received: " + tag);
      case  LAYOUT_ITEM_PHOTO_COUNT:
        if ("layout/item_photo_count_0".equals(tag)) {
          return new ItemPhotoCountBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_photo_count is invalid. Received: " + tag);
      case  LAYOUT_ITEM_PHOTO_DATE:
        if ("layout/item_photo_date_0".equals(tag)) {
          // item_photo_date is bound with DateYearBindingImpl.
          return new DateYearBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_photo_date is invalid. Received: " + tag);
      case  LAYOUT_ITEM_PREVIEW_PHOTO:
        if ("layout/item_preview_photo_0".equals(tag)) {
          return new ItemPreviewPhotoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_preview_photo is invalid. Received: " + tag);
      case  LAYOUT_LAYOUT_BATCH_EDIT:
        if ("layout/layout_batch_edit_0".equals(tag)) {
          return new LayoutBatchEditBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_batch_edit is invalid. Received: " + tag);
      case  LAYOUT_LAYOUT_BATCH_EDIT_SWITCH_TAB:
        if ("layout/layout_batch_edit_switch_tab_0".equals(tag)) {
          // layout_batch_edit_switch_tab is bound with TabBarBinding.
          return new TabBarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_batch_edit_switch_tab is invalid. Received: " + tag);
      case  LAYOUT_LAYOUT_CAMERA_MOVIE_GUIDE:
        if ("layout/layout_camera_movie_guide_0".equals(tag)) {
          // layout_camera_movie_guide is bound with MovieTipBinding.
          return new MovieTipBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_camera_movie_guide is invalid. Received: " + tag);
      case  LAYOUT_LAYOUT_MULTI_FACE:
        if ("layout/layout_multi_face_0".equals(tag)) {
          return new MultipleFaceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_multi_face is invalid. Received: " + tag);
      case  LAYOUT_MOSAIC_ACTIVITY:
        if ("layout/mosaic_activity_0".equals(tag)) {
          return new MagicPenBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mosaic_activity is invalid. Received: " + tag);
      case  LAYOUT_MOVIE_BLUR_LIST_FRAGMENT:
        if ("layout/movie_blur_list_fragment_0".equals(tag)) {
          // movie_blur_list_fragment is bound with BlurEffectBinding.
          return new BlurEffectBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for movie_blur_list_fragment is invalid. Received: " + tag);
      case  LAYOUT_MOVIE_IAP_DIALOG:
        if ("layout/movie_iap_dialog_0".equals(tag)) {
          return new MovieIapDialogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for movie_iap_dialog is invalid. Received: " + tag);
      case  LAYOUT_NEARBY_ITEM:
        if ("layout/nearby_item_0".equals(tag)) {
          // nearby_item is bound with NearbyItemTitleBinding.
          return new NearbyItemTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for nearby_item is invalid. Received: " + tag);
      case  LAYOUT_PUZZLE_ACTIVITY:
        if ("layout/puzzle_activity_0".equals(tag)) {
          return new PuzzleActivityBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for puzzle_activity is invalid. Received: " + tag);
      case  LAYOUT_SHARE_NEW_FRAGMENT:
        if ("layout/share_new_fragment_0".equals(tag)) {
          return new ShareNewFragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for share_new_fragment is invalid. Received: " + tag);
      case  LAYOUT_VIEW_PROCESS_SHARE_LINK:
        if ("layout/view_process_share_link_0".equals(tag)) {
          return new ShareHeaderBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_process_share_link is invalid. Received: " + tag);
    }
    // Reached only for an id routed here that has no case. Every id from 51 to 71 has one, so
    // currently registered layouts never reach this line.
    return null;
  }

  /**
   * Entry point for a single inflated root view. An unknown layout id gives null. A known id with
   * an untagged view throws RuntimeException, and a known id with a wrong tag throws
   * IllegalArgumentException from the group method. Otherwise it returns a new binding object
   * wrapping the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // find which method will have it. -1 is necessary because first id starts with 1;
    
    int internalId = layoutIdsByCode.get(layoutId);
    
    // SparseIntArray.get yields 0 for a key it does not hold, and internal ids start at 1, so this
    // test separates layouts registered here from all others. Those others fall through to the
    // final return null.
    if(internalId > 0) {
      // The tag is read only after the id is known. A view from a layout this mapper does not
      // handle is therefore never required to carry a tag.
      Object tag = view.getTag();
      // A null tag would make every equals test false and only produce a vaguer
      // IllegalArgumentException, so it is rejected here with its own message.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Splits ids into blocks of 50. For internalId 1: (1 - 1) / 50 = 0. For 50: 49 / 50 = 0. For
      // 51: 50 / 50 = 1. For 71: 70 / 50 = 1. Without the minus one, 50 would give 1 and be sent
      // to the wrong group.
      int offset = ((internalId - 1) / 50);
      // Only offsets 0 and 1 have a method. Any larger offset leaves the switch and ends at the
      // final return null.
      switch(offset) {
        // Group one handles internal ids 1 to 50.
        case 0: { return inflateLayoutsGroupOne(bindingComponent, view, internalId, tag); }
        // Group two handles internal ids 51 to 71.
        case 1: { return inflateLayoutsGroupTwo(bindingComponent, view, internalId, tag); }
      }
      
    }
    // Returned for layout ids not in layoutIdsByCode, and for offsets without a group method.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Returns before views[0] is read, since indexing an empty array would throw
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
        return null;
    }
    int internalId = layoutIdsByCode.get(layoutId);
    if(internalId > 0) {
        Object tag = views[0].getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }
    }
    return null;
  }
  /**
   * Reverse of the tag check: turns a tag string such as "layout/dialog_tip_0" into the
   * R.layout.dialog_tip id. Null and unknown tags both give 0, which is never a registered key
   * here.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap would accept a null key, but no null key is stored, so the early return gives the
    // same 0 without the lookup.
    if (tag == null) {
      return 0;
    }
    // The holder class is first touched here, so its static table is filled on the first call, not
    // when the outer class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test must come before unboxing. Returning tmpVal directly would throw
    // NullPointerException for a tag like "layout/dialog_tip_1" that has no entry.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding property id to its name through InnerBrLookup, for example 7 to "title".
   * SparseArray.get returns null for an id with no entry, such as 13, and that null is passed
   * straight to the caller.
   */
  @Override
  public String convertBrIdToString(int id) {
    return InnerBrLookup.sKeys.get(id);
  }

  /**
   * Lists the other mappers the runtime should also consult, after this one, for layouts it does
   * not know. A new list is built on each call, sized for its single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
      ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
      // The fully qualified name is needed because this class has the same simple name,
      // DataBinderMapperImpl.
      result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
      return result;
  }

  /**
   * Kept in a nested static class so that Java initializes the 71-entry map on its first use in
   * getLayoutId, not when the outer class is loaded.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The keys must be exactly the tag strings compared in the group methods. The values are the
     * same R.layout ids used as keys in layoutIdsByCode. The capacity of 71 equals the number of
     * entries.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(71);

    static {
      // The key must be the exact text each group method compares against. A key that drifts from
      // its case, even by one letter, makes getLayoutId return 0 for a tag that getDataBinder
      // still accepts.
      sKeys.put("layout/activity_account_info_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.activity_account_info);
      sKeys.put("layout/activity_account_login_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.activity_account_login);
      sKeys.put("layout/activity_album_preview_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.activity_album_preview);
      sKeys.put("layout/activity_image_quality_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.activity_image_quality);
      sKeys.put("layout/activity_location_search_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.activity_location_search);
      sKeys.put("layout/activity_my_page_album_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.activity_my_page_album);
      sKeys.put("layout/activity_select_photo_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.activity_select_photo);
      sKeys.put("layout/activity_selfieconfirm_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.activity_selfieconfirm);
      sKeys.put("layout/activity_subscribe_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.activity_subscribe);
      sKeys.put("layout/ai_beauty_container_layout_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.ai_beauty_container_layout);
      sKeys.put("layout/ar_sanrio_purchase_layout_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.ar_sanrio_purchase_layout);
      sKeys.put("layout/beauty_ar_effects_fragment_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.beauty_ar_effects_fragment);
      sKeys.put("layout/beauty_crop_rotate_fragment_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.beauty_crop_rotate_fragment);
      sKeys.put("layout/beauty_effect_new_fragment_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.beauty_effect_new_fragment);
      sKeys.put("layout/beauty_makeup_item_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.beauty_makeup_item);
      sKeys.put("layout/beauty_makeup_tab_item_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.beauty_makeup_tab_item);
      sKeys.put("layout/camera_beauty_activity_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.camera_beauty_activity);
      sKeys.put("layout/camera_fragment_top_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.camera_fragment_top);
      sKeys.put("layout/camera_movie_activity_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.camera_movie_activity);
      sKeys.put("layout/camera_mvp_activity_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.camera_mvp_activity);
      // camera_bottom_bar and camera_filter_bar are listed here in the reverse of their order in
      // layoutIdsByCode. Insertion order does not matter in a HashMap.
      sKeys.put("layout/camera_bottom_bar_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.camera_bottom_bar);
      sKeys.put("layout/camera_filter_bar_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.camera_filter_bar);
      sKeys.put("layout/camera_switch_tab_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.camera_switch_tab);
      sKeys.put("layout/dialog_ai_beauty_guide_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.dialog_ai_beauty_guide);
      sKeys.put("layout/dialog_ar_share_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.dialog_ar_share);
      sKeys.put("layout/dialog_compare_photo_show_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.dialog_compare_photo_show);
      sKeys.put("layout/dialog_filter_recommend_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.dialog_filter_recommend);
      sKeys.put("layout/dialog_fr_modify_info_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.dialog_fr_modify_info);
      sKeys.put("layout/dialog_gdpr_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.dialog_gdpr);
      sKeys.put("layout/dialog_montage_material_loading_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.dialog_montage_material_loading);
      sKeys.put("layout/dialog_montage_multiple_face_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.dialog_montage_multiple_face);
      sKeys.put("layout/dialog_new_feature_test_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.dialog_new_feature_test);
      sKeys.put("layout/dialog_photo_progress_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.dialog_photo_progress);
      sKeys.put("layout/dialog_referral1_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.dialog_referral1);
      sKeys.put("layout/dialog_share_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.dialog_share);
      sKeys.put("layout/dialog_skin_tone_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.dialog_skin_tone);
      sKeys.put("layout/dialog_tip_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.dialog_tip);
      sKeys.put("layout/dialog_web_share_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.dialog_web_share);
      // The key keeps the "scrore" spelling so that it matches the tag compared in
      // inflateLayoutsGroupOne.
      sKeys.put("layout/feature_dialog_scrore_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.feature_dialog_scrore);
      sKeys.put("layout/filter_iap_dialog_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.filter_iap_dialog);
      sKeys.put("layout/fragment_ai_beauty_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.fragment_ai_beauty);
      sKeys.put("layout/fragment_ar_text_edit_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.fragment_ar_text_edit);
      sKeys.put("layout/fragment_beauty_body_face_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.fragment_beauty_body_face);
      sKeys.put("layout/fragment_beauty_makeup_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.fragment_beauty_makeup);
      sKeys.put("layout/fragment_big_photo_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.fragment_big_photo);
      sKeys.put("layout/fragment_makeup_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.fragment_makeup);
      sKeys.put("layout/fragment_montage_adjust_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.fragment_montage_adjust);
      sKeys.put("layout/fragment_montage_material_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.fragment_montage_material);
      sKeys.put("layout/fragment_movie_effect_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.fragment_movie_effect);
      sKeys.put("layout/fragment_moving_average_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.fragment_moving_average);
      sKeys.put("layout/home_activity_group_b_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.home_activity_group_b);
      // The value is R.layout.item_album_photo, the key that layoutIdsByCode maps to internal id
      // 50.
      sKeys.put("layout/item_album_photo_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.item_album_photo);
      sKeys.put("layout/item_big_photo_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.item_big_photo);
      sKeys.put("layout/item_makeup_group_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.item_makeup_group);
      sKeys.put("layout/item_makeup_item_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.item_makeup_item);
      sKeys.put("layout/item_montage_adjust_page_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.item_montage_adjust_page);
      sKeys.put("layout/item_my_page_album_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.item_my_page_album);
      sKeys.put("layout/item_photo_count_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.item_photo_count);
      sKeys.put("layout/item_photo_date_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.item_photo_date);
      sKeys.put("layout/item_preview_photo_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.item_preview_photo);
      sKeys.put("layout/layout_batch_edit_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.layout_batch_edit);
      sKeys.put("layout/layout_batch_edit_switch_tab_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.layout_batch_edit_switch_tab);
      sKeys.put("layout/layout_camera_movie_guide_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.layout_camera_movie_guide);
      sKeys.put("layout/layout_multi_face_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.layout_multi_face);
      sKeys.put("layout/mosaic_activity_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.mosaic_activity);
      sKeys.put("layout/movie_blur_list_fragment_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.movie_blur_list_fragment);
      sKeys.put("layout/movie_iap_dialog_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.movie_iap_dialog);
      sKeys.put("layout/nearby_item_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.nearby_item);
      sKeys.put("layout/puzzle_activity_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.puzzle_activity);
      sKeys.put("layout/share_new_fragment_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.share_new_fragment);
      // The 71st entry, matching the initial capacity and the number of layoutIdsByCode entries.
      sKeys.put("layout/view_process_share_link_0", com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.view_process_share_link);
    }
  }

  /**
   * Like InnerLayoutIdLookup, this holder is initialized on first use, in convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Thirteen entries are put below, keys 0 through 12 with no gaps, so a valid id passed to
     * convertBrIdToString lies from 0 to 12.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(14);

    static {
      // Id 0 is the "_all" entry, placed before the named properties, which start at 1.
      sKeys.put(0, "_all");
      // Ids 1 and 2 name the negative text and its listener. Ids 8 and 10 name the positive pair.
      sKeys.put(1, "negativeText");
      sKeys.put(2, "negativeListener");
      sKeys.put(3, "showColorPlusLoading");
      // Ids 3 and 9 name the two showColorPlus flags. Their names come back exactly as stored,
      // with the same case.
      sKeys.put(4, "isA");
      sKeys.put(5, "cancelClickListener");
      // Id 6 names referralClickListener. Any id placed in a layout's binding must have an entry
      // here, or convertBrIdToString returns null for it.
      sKeys.put(6, "referralClickListener");
      sKeys.put(7, "title");
      sKeys.put(8, "positiveText");
      sKeys.put(9, "showColorPlusSwitch");
      sKeys.put(10, "positiveListener");
      sKeys.put(11, "content");
      // Id 12, the last entry, names the enabled property. A new property needs the next free id,
      // 13.
      sKeys.put(12, "enabled");
    }
  }
}
