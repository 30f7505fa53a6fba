/*
 * Connects the camera screen's view tree to typed fields. The static tables give each view id, and
 * each of three included layouts, a slot in a 185-entry array. mapBindings fills that array from
 * the root view, and the private constructor casts each slot into the base class's fields,
 * wrapping ViewStubs in ViewStubProxy objects. Pending work is tracked in mDirtyFlags under this
 * object's lock: invalidateAll and changes reported by the top include set bits, and
 * executeBindings clears them. executeBindings then runs the three included bindings, followed by
 * any stub bindings that have been inflated.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class CameraFragmentBinding extends CameraFragmentBaseBinding {

    /**
     * Sized 185 to match the binding slot count passed to mapBindings, so slot indices 0 through 184
     * are valid.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            new ViewDataBinding.IncludedLayouts(185);
    /**
     * Filled once in the static block below and read in the code shown only by the mapBindings
     * call in the public constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root view. Inside it, the layouts camera_fragment_top, camera_bottom_bar
        // and camera_filter_bar are bound as nested bindings at slots 3, 180 and 181, so
        // mapBindings stores binding objects there instead of views. The three arrays are read by
        // position and must keep the same length and order. For example, index 1 gives the name
        // camera_bottom_bar, slot 180 and R.layout.camera_bottom_bar, and the constructor later
        // casts bindings[180] to CameraBottomBarBinding.
        sIncludes.setIncludes(
                0,
                new String[]{"camera_fragment_top", "camera_bottom_bar", "camera_filter_bar"},
                new int[]{3, 180, 181},
                new int[]{R.layout.camera_fragment_top, R.layout.camera_bottom_bar, R.layout.camera_filter_bar}
        );
        // Maps each plain view id to its slot. Slots 0, 3, 180 and 181 never appear because they
        // are the root and the three includes. For example, R.id.mSurfaceLayout maps to 2, so the
        // constructor reads that view from bindings[2] and passes it on as a View.
        sViewsWithIds = new SparseIntArray();
        // Numbering starts at 1 because slot 0 is taken by the root, which is found without an id
        // entry.
        sViewsWithIds.put(R.id.vs_filter_explain, 1);
        sViewsWithIds.put(R.id.mSurfaceLayout, 2);
        // Slot 3 is skipped because the camera_fragment_top include occupies it.
        sViewsWithIds.put(R.id.mMTCameraLayout, 4);
        sViewsWithIds.put(R.id.mFocusView, 5);
        sViewsWithIds.put(R.id.mFaceView, 6);
        sViewsWithIds.put(R.id.face_detect_view, 7);
        sViewsWithIds.put(R.id.iv_montage_face_rect, 8);
        sViewsWithIds.put(R.id.tv_montage_no_face_tip, 9);
        sViewsWithIds.put(R.id.fl_ar_core_container, 10);
        sViewsWithIds.put(R.id.vpClickBarrier, 11);
        sViewsWithIds.put(R.id.mFastPictureAnimView, 12);
        sViewsWithIds.put(R.id.v_bottom_click_barrier, 13);
        sViewsWithIds.put(R.id.v_ar_core_click_barrier, 14);
        sViewsWithIds.put(R.id.mTimingIV, 15);
        sViewsWithIds.put(R.id.mRlViewPort, 16);
        sViewsWithIds.put(R.id.tv_no_support_video, 17);
        sViewsWithIds.put(R.id.mTvInputFps, 18);
        sViewsWithIds.put(R.id.mTvOutputFps, 19);
        sViewsWithIds.put(R.id.mTvArId, 20);
        sViewsWithIds.put(R.id.last_frame_image, 21);
        sViewsWithIds.put(R.id.id_card_cover, 22);
        sViewsWithIds.put(R.id.moving_average_tip, 23);
        sViewsWithIds.put(R.id.mVWhiteCover, 24);
        sViewsWithIds.put(R.id.mVFillLight, 25);
        // Ids such as vs_edit_text name ViewStub elements, and the constructor wraps their slot
        // (26 here) in a ViewStubProxy instead of casting it to a View.
        sViewsWithIds.put(R.id.vs_edit_text, 26);
        sViewsWithIds.put(R.id.vs_location, 27);
        sViewsWithIds.put(R.id.vs_left_free_count, 28);
        sViewsWithIds.put(R.id.tv_camera_tips, 29);
        sViewsWithIds.put(R.id.rl_ar_core_tips, 30);
        sViewsWithIds.put(R.id.tv_ar_core_tips, 31);
        sViewsWithIds.put(R.id.lav_ar_core, 32);
        sViewsWithIds.put(R.id.v_black_cover, 33);
        sViewsWithIds.put(R.id.seekBarContainer2, 34);
        sViewsWithIds.put(R.id.mExportSb, 35);
        sViewsWithIds.put(R.id.rl_ar_container, 36);
        sViewsWithIds.put(R.id.interceptView, 37);
        sViewsWithIds.put(R.id.bottom_fragment_container, 38);
        sViewsWithIds.put(R.id.camera_table_new, 39);
        sViewsWithIds.put(R.id.v_line_new, 40);
        sViewsWithIds.put(R.id.tv_collect_tips, 41);
        sViewsWithIds.put(R.id.rl_giphy_fragment_container, 42);
        sViewsWithIds.put(R.id.vs_ar_help, 43);
        sViewsWithIds.put(R.id.rl_ar_search_fragment_container, 44);
        sViewsWithIds.put(R.id.rl_movie_container, 45);
        sViewsWithIds.put(R.id.mFlBottomBar, 46);
        sViewsWithIds.put(R.id.mRlCameraBar, 47);
        sViewsWithIds.put(R.id.mCameraButton, 48);
        sViewsWithIds.put(R.id.rl_camera_animation_view, 49);
        sViewsWithIds.put(R.id.pv_camera, 50);
        sViewsWithIds.put(R.id.mIvMovieFilter, 51);
        sViewsWithIds.put(R.id.mIvAr, 52);
        sViewsWithIds.put(R.id.mTvMontageAlbum, 53);
        sViewsWithIds.put(R.id.red_dot, 54);
        sViewsWithIds.put(R.id.mIvFilter, 55);
        sViewsWithIds.put(R.id.sp_center, 56);
        sViewsWithIds.put(R.id.iv_delete_video, 57);
        sViewsWithIds.put(R.id.iv_video_finish, 58);
        sViewsWithIds.put(R.id.camera_switch_tab, 59);
        sViewsWithIds.put(R.id.bpv_recording_progress, 60);
        sViewsWithIds.put(R.id.piv_h5, 61);
        sViewsWithIds.put(R.id.mVideo2GifTip, 62);
        sViewsWithIds.put(R.id.mCbArDiySwitch, 63);
        sViewsWithIds.put(R.id.mCbArMusic, 64);
        sViewsWithIds.put(R.id.montage_dress_up_enter, 65);
        sViewsWithIds.put(R.id.montage_enter_red_dot, 66);
        sViewsWithIds.put(R.id.ll_montage_dress_tip, 67);
        sViewsWithIds.put(R.id.ll_makeup_level, 68);
        sViewsWithIds.put(R.id.vs_paid_filter, 69);
        sViewsWithIds.put(R.id.rl_ar_makeup, 70);
        sViewsWithIds.put(R.id.ll_ar_ic_container, 71);
        sViewsWithIds.put(R.id.cb_ar_markup, 72);
        sViewsWithIds.put(R.id.cb_ar_beauty, 73);
        sViewsWithIds.put(R.id.ar_makeup_seek_bar, 74);
        sViewsWithIds.put(R.id.tv_ar_level_tips, 75);
        sViewsWithIds.put(R.id.mCancelArTip, 76);
        sViewsWithIds.put(R.id.vs_ar_core_paint, 77);
        sViewsWithIds.put(R.id.mVClickBarrier, 78);
        sViewsWithIds.put(R.id.mLlBeautyTips, 79);
        sViewsWithIds.put(R.id.vs_movie_guide, 80);
        sViewsWithIds.put(R.id.rl_album_mask, 81);
        sViewsWithIds.put(R.id.v_album_mask, 82);
        sViewsWithIds.put(R.id.iv_album_animation, 83);
        sViewsWithIds.put(R.id.iv_argiphy_delete, 84);
        sViewsWithIds.put(R.id.ar_pop_container, 85);
        sViewsWithIds.put(R.id.image_container, 86);
        sViewsWithIds.put(R.id.arPopView, 87);
        sViewsWithIds.put(R.id.loading_dialog, 88);
        sViewsWithIds.put(R.id.popView_indicator_left, 89);
        sViewsWithIds.put(R.id.movingFragmentContainer, 90);
        sViewsWithIds.put(R.id.montageFragmentContainer, 91);
        sViewsWithIds.put(R.id.tv_montage_save, 92);
        sViewsWithIds.put(R.id.montage_back, 93);
        sViewsWithIds.put(R.id.mv_fragment, 94);
        sViewsWithIds.put(R.id.ar_bottom_mask, 95);
        sViewsWithIds.put(R.id.ar_entrance_layout, 96);
        sViewsWithIds.put(R.id.ar_entry_layout, 97);
        sViewsWithIds.put(R.id.ar_gesture_layer, 98);
        sViewsWithIds.put(R.id.ar_giphy_button, 99);
        sViewsWithIds.put(R.id.ar_guide_layout, 100);
        sViewsWithIds.put(R.id.ar_material_tip, 101);
        sViewsWithIds.put(R.id.ar_offset_panel, 102);
        sViewsWithIds.put(R.id.ar_top_bar, 103);
        sViewsWithIds.put(R.id.beauty_button, 104);
        sViewsWithIds.put(R.id.beauty_layout, 105);
        sViewsWithIds.put(R.id.bottom_control_layout, 106);
        sViewsWithIds.put(R.id.bottom_layout, 107);
        sViewsWithIds.put(R.id.camera_view, 108);
        sViewsWithIds.put(R.id.diy_hint_view, 109);
        sViewsWithIds.put(R.id.dress_up_loading_view, 110);
        sViewsWithIds.put(R.id.fast_capture_tip, 111);
        sViewsWithIds.put(R.id.filter_mask, 112);
        sViewsWithIds.put(R.id.filter_tab_bar, 113);
        sViewsWithIds.put(R.id.gallery_background, 114);
        sViewsWithIds.put(R.id.gallery_mask, 115);
        sViewsWithIds.put(R.id.gallery_panel, 116);
        sViewsWithIds.put(R.id.grid_tip_view, 117);
        sViewsWithIds.put(R.id.item_opera_view, 118);
        sViewsWithIds.put(R.id.iv_filter_new, 119);
        sViewsWithIds.put(R.id.light_hint, 120);
        sViewsWithIds.put(R.id.light_hint_view, 121);
        sViewsWithIds.put(R.id.loading_cover, 122);
        sViewsWithIds.put(R.id.montage_adjust_layout, 123);
        sViewsWithIds.put(R.id.montage_entry, 124);
        sViewsWithIds.put(R.id.montage_material_layout, 125);
        sViewsWithIds.put(R.id.montage_tip, 126);
        sViewsWithIds.put(R.id.montage_title_layout, 127);
        sViewsWithIds.put(R.id.more_button, 128);
        sViewsWithIds.put(R.id.moving_average_icon, 129);
        sViewsWithIds.put(R.id.music_icon, 130);
        sViewsWithIds.put(R.id.offset_wheel, 131);
        sViewsWithIds.put(R.id.preview_mask, 132);
        sViewsWithIds.put(R.id.search_mask, 133);
        sViewsWithIds.put(R.id.shot_layout, 134);
        sViewsWithIds.put(R.id.shutter_touch_area, 135);
        sViewsWithIds.put(R.id.side_panel, 136);
        sViewsWithIds.put(R.id.splash_mask, 137);
        sViewsWithIds.put(R.id.timer_tip, 138);
        sViewsWithIds.put(R.id.tool_button, 139);
        sViewsWithIds.put(R.id.top_panel, 140);
        sViewsWithIds.put(R.id.touch_layer, 141);
        sViewsWithIds.put(R.id.v_ar_text, 142);
        sViewsWithIds.put(R.id.v_face_rect_mask, 143);
        sViewsWithIds.put(R.id.video_tip_view, 144);
        sViewsWithIds.put(R.id.delete_button, 145);
        sViewsWithIds.put(R.id.max_level_button, 146);
        sViewsWithIds.put(R.id.min_level_button, 147);
        sViewsWithIds.put(R.id.shutter_icon, 148);
        sViewsWithIds.put(R.id.lighten_tip, 149);
        sViewsWithIds.put(R.id.full_screen_button, 150);
        sViewsWithIds.put(R.id.mode_animation_icon, 151);
        sViewsWithIds.put(R.id.operation_image, 152);
        sViewsWithIds.put(R.id.bubble_text, 153);
        sViewsWithIds.put(R.id.hint_text, 154);
        sViewsWithIds.put(R.id.brightness_seek_bar, 155);
        sViewsWithIds.put(R.id.grid_button, 156);
        // Slots 157 through 179 are all stubs, and each one is wrapped in a ViewStubProxy and
        // registered with this binding in the constructor.
        sViewsWithIds.put(R.id.ar_group_stub, 157);
        sViewsWithIds.put(R.id.ar_guide_stub, 158);
        sViewsWithIds.put(R.id.ar_hint_stub, 159);
        sViewsWithIds.put(R.id.ar_material_stub, 160);
        sViewsWithIds.put(R.id.ar_tip_stub, 161);
        sViewsWithIds.put(R.id.camera_switch_tip, 162);
        sViewsWithIds.put(R.id.camera_tip_stub, 163);
        sViewsWithIds.put(R.id.diy_guide_stub, 164);
        sViewsWithIds.put(R.id.effect_stub, 165);
        sViewsWithIds.put(R.id.entry_button_stub, 166);
        sViewsWithIds.put(R.id.filter_edit_stub, 167);
        sViewsWithIds.put(R.id.filter_guide_stub, 168);
        sViewsWithIds.put(R.id.filter_hint_stub, 169);
        sViewsWithIds.put(R.id.guide_stub, 170);
        sViewsWithIds.put(R.id.loading_stub, 171);
        sViewsWithIds.put(R.id.menu_stub, 172);
        sViewsWithIds.put(R.id.mode_switch_stub, 173);
        sViewsWithIds.put(R.id.overlay_stub, 174);
        sViewsWithIds.put(R.id.popup_stub, 175);
        sViewsWithIds.put(R.id.press_tip_layout, 176);
        sViewsWithIds.put(R.id.press_tip_stub, 177);
        sViewsWithIds.put(R.id.quiz_layout, 178);
        // After slot 179 the numbering jumps to 182 because slots 180 and 181 hold the bottom bar
        // and filter bar includes.
        sViewsWithIds.put(R.id.tip_stub, 179);
        sViewsWithIds.put(R.id.beauty_panel, 182);
        sViewsWithIds.put(R.id.overlay_view, 183);
        // 184 is the highest slot, which is why both the IncludedLayouts size and the mapBindings
        // count are 185. Adding a view means taking slot 185 and raising both of those numbers
        // together.
        sViewsWithIds.put(R.id.anim_container_stub, 184);
    }
    /**
     * Bit 0x1 records a change reported by the top include, and bit 0x2 is set by invalidateAll.
     * The starting value of -1 is replaced with 0x2 by the invalidateAll call at the end of the
     * constructor. Later reads and writes happen inside synchronized(this).
     */
    private long mDirtyFlags = -1L;

    /**
     * The 185 here must equal the IncludedLayouts size and exceed the highest slot index used, or
     * mapBindings would fill an array too short for index 184.
     */
    public CameraFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // view is the inflated root of the layout. mapBindings walks it once, matching ids against
        // sViewsWithIds and include tags against sIncludes, and returns the filled slot array that
        // the private constructor unpacks.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 185, sIncludes, sViewsWithIds));
    }

    /**
     * bindings holds one entry per slot, indexed exactly as in the static tables. A slot whose
     * view was not found stays null, and casting that null does not throw.
     */
    private CameraFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the base constructor's parameter order, and each cast must
        // match the element in the layout, or construction fails with a ClassCastException. The 1
        // is the local field count, which matches the single id handled in onFieldChange. Stub
        // slots hold raw ViewStub instances and are wrapped in ViewStubProxy so they can be
        // inflated later. Slots 3, 180 and 181 are cast to binding types because setIncludes
        // placed bindings there.
        super(bindingComponent, root, 1
                , (com.drarerix.came.widget.UpDownSeekBar) bindings[74]
                , (android.support.constraint.ConstraintLayout) bindings[85]
                , (android.widget.ImageView) bindings[87]
                , (android.widget.RelativeLayout) bindings[38]
                , (com.elrovio.camera.BreathePointView) bindings[60]
                , (com.elrovio.camera.CameraSwitchTab) bindings[59]
                , (android.widget.LinearLayout) bindings[39]
                , (android.widget.CheckBox) bindings[73]
                , (android.widget.CheckBox) bindings[72]
                , (com.elrovio.camera.facerecognition.FaceDetectView) bindings[7]
                , (android.widget.FrameLayout) bindings[10]
                , (android.view.View) bindings[22]
                , (android.widget.RelativeLayout) bindings[86]
                , (android.view.View) bindings[37]
                , (android.widget.ImageView) bindings[83]
                , (com.drarerix.came.widget.PressImageView) bindings[84]
                , (com.drarerix.came.widget.PressImageView) bindings[57]
                , (android.widget.ImageView) bindings[8]
                , (com.drarerix.came.widget.PressImageView) bindings[58]
                , (android.widget.ImageView) bindings[21]
                , (com.airbnb.lottie.LottieAnimationView) bindings[32]
                , (android.widget.LinearLayout) bindings[71]
                , (android.widget.LinearLayout) bindings[68]
                , (android.widget.LinearLayout) bindings[67]
                , (android.widget.ProgressBar) bindings[88]
                , (com.elrovio.camera.CameraButton) bindings[48]
                , new ViewStubProxy((android.view.ViewStub) bindings[76])
                , (android.widget.CheckBox) bindings[63]
                , (android.widget.CheckBox) bindings[64]
                , (com.drarerix.came.widget.BreathVerticalSeekBar) bindings[35]
                , (com.elrovio.camera.SimpleFaceView) bindings[6]
                , (android.view.View) bindings[12]
                , (android.widget.RelativeLayout) bindings[46]
                , (com.elrovio.camera.mvp.SimpleFocusView) bindings[5]
                , (android.widget.ImageView) bindings[52]
                , (com.drarerix.came.widget.IconFrontView) bindings[55]
                , (com.drarerix.came.widget.IconFrontView) bindings[51]
                , new ViewStubProxy((android.view.ViewStub) bindings[79])
                , (com.renvozo.library.camera.MTCameraLayout) bindings[4]
                , (CameraBindingBase) bindings[3]
                , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[47]
                , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[0]
                , (android.widget.RelativeLayout) bindings[16]
                , (android.view.View) bindings[2]
                , new ViewStubProxy((android.view.ViewStub) bindings[15])
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[18]
                , (com.drarerix.came.widget.PressAutoFitTextView) bindings[53]
                , (android.widget.TextView) bindings[19]
                , (android.view.View) bindings[78]
                , new ViewStubProxy((android.view.ViewStub) bindings[25])
                , (android.view.View) bindings[24]
                , new ViewStubProxy((android.view.ViewStub) bindings[62])
                , (com.drarerix.came.widget.PressImageView) bindings[93]
                , (android.widget.FrameLayout) bindings[65]
                , (android.view.View) bindings[66]
                , (android.widget.FrameLayout) bindings[91]
                , (android.widget.TextView) bindings[23]
                , (android.widget.FrameLayout) bindings[90]
                , (android.widget.FrameLayout) bindings[94]
                , (com.drarerix.came.widget.PressImageView) bindings[61]
                , (android.widget.ImageView) bindings[89]
                , (com.drarerix.came.widget.PressImageView) bindings[50]
                , (android.widget.ImageView) bindings[54]
                , (android.widget.RelativeLayout) bindings[81]
                , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[36]
                , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[30]
                , (android.widget.RelativeLayout) bindings[70]
                , (android.widget.RelativeLayout) bindings[44]
                , (android.widget.RelativeLayout) bindings[49]
                , (android.widget.RelativeLayout) bindings[42]
                , (android.widget.RelativeLayout) bindings[45]
                , (com.drarerix.came.widget.VerticalSeekBarWrapper) bindings[34]
                , (android.widget.Space) bindings[56]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[75]
                , (android.widget.TextView) bindings[29]
                , (com.elrovio.camera.widget.BreathTextView) bindings[41]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[92]
                , new ViewStubProxy((android.view.ViewStub) bindings[17])
                , (android.view.View) bindings[82]
                , (android.view.View) bindings[14]
                , (android.view.View) bindings[33]
                , (android.view.View) bindings[13]
                , (android.view.View) bindings[40]
                , (android.view.View) bindings[11]
                , new ViewStubProxy((android.view.ViewStub) bindings[77])
                , new ViewStubProxy((android.view.ViewStub) bindings[43])
                , new ViewStubProxy((android.view.ViewStub) bindings[26])
                , (android.view.View) bindings[1]
                , new ViewStubProxy((android.view.ViewStub) bindings[28])
                , new ViewStubProxy((android.view.ViewStub) bindings[27])
                , new ViewStubProxy((android.view.ViewStub) bindings[80])
                , new ViewStubProxy((android.view.ViewStub) bindings[69])
                , (android.view.View) bindings[95]
                , (android.view.View) bindings[96]
                , (android.view.View) bindings[97]
                , (android.view.View) bindings[98]
                , (android.view.View) bindings[99]
                , (android.view.View) bindings[100]
                , (android.view.View) bindings[101]
                , (android.view.View) bindings[102]
                , (android.view.View) bindings[103]
                , (android.view.View) bindings[104]
                , (android.view.View) bindings[105]
                , (android.view.View) bindings[106]
                , (android.view.View) bindings[107]
                , (android.view.View) bindings[108]
                , (android.view.View) bindings[109]
                , (android.view.View) bindings[110]
                , (android.view.View) bindings[111]
                , (android.view.View) bindings[112]
                , (android.view.View) bindings[113]
                , (android.view.View) bindings[114]
                , (android.view.View) bindings[115]
                , (android.view.View) bindings[116]
                , (android.view.View) bindings[117]
                , (android.view.View) bindings[118]
                , (android.view.View) bindings[119]
                , (android.view.View) bindings[120]
                , (android.view.View) bindings[121]
                , (android.view.View) bindings[122]
                , (android.view.View) bindings[123]
                , (android.view.View) bindings[124]
                , (android.view.View) bindings[125]
                , (android.view.View) bindings[126]
                , (android.view.View) bindings[127]
                , (android.view.View) bindings[128]
                , (android.view.View) bindings[129]
                , (android.view.View) bindings[130]
                , (android.view.View) bindings[131]
                , (android.view.View) bindings[132]
                , (android.view.View) bindings[133]
                , (android.view.View) bindings[134]
                , (android.view.View) bindings[135]
                , (android.view.View) bindings[136]
                , (android.view.View) bindings[137]
                , (android.view.View) bindings[138]
                , (android.view.View) bindings[139]
                , (android.view.View) bindings[140]
                , (android.view.View) bindings[141]
                , (android.view.View) bindings[142]
                , (android.view.View) bindings[143]
                , (android.view.View) bindings[144]
                , (android.view.View) bindings[145]
                , (android.view.View) bindings[146]
                , (android.view.View) bindings[147]
                , (android.view.View) bindings[148]
                , (android.view.View) bindings[149]
                , (android.widget.ImageView) bindings[150]
                , (android.widget.ImageView) bindings[151]
                , (android.widget.ImageView) bindings[152]
                , (android.widget.TextView) bindings[153]
                , (android.widget.TextView) bindings[154]
                , (android.widget.SeekBar) bindings[155]
                , (com.drarerix.came.widget.PressImageView) bindings[156]
                , new ViewStubProxy((android.view.ViewStub) bindings[157])
                , new ViewStubProxy((android.view.ViewStub) bindings[158])
                , new ViewStubProxy((android.view.ViewStub) bindings[159])
                , new ViewStubProxy((android.view.ViewStub) bindings[160])
                , new ViewStubProxy((android.view.ViewStub) bindings[161])
                , new ViewStubProxy((android.view.ViewStub) bindings[162])
                , new ViewStubProxy((android.view.ViewStub) bindings[163])
                , new ViewStubProxy((android.view.ViewStub) bindings[164])
                , new ViewStubProxy((android.view.ViewStub) bindings[165])
                , new ViewStubProxy((android.view.ViewStub) bindings[166])
                , new ViewStubProxy((android.view.ViewStub) bindings[167])
                , new ViewStubProxy((android.view.ViewStub) bindings[168])
                , new ViewStubProxy((android.view.ViewStub) bindings[169])
                , new ViewStubProxy((android.view.ViewStub) bindings[170])
                , new ViewStubProxy((android.view.ViewStub) bindings[171])
                , new ViewStubProxy((android.view.ViewStub) bindings[172])
                , new ViewStubProxy((android.view.ViewStub) bindings[173])
                , new ViewStubProxy((android.view.ViewStub) bindings[174])
                , new ViewStubProxy((android.view.ViewStub) bindings[175])
                , new ViewStubProxy((android.view.ViewStub) bindings[176])
                , new ViewStubProxy((android.view.ViewStub) bindings[177])
                , new ViewStubProxy((android.view.ViewStub) bindings[178])
                , new ViewStubProxy((android.view.ViewStub) bindings[179])
                , (CameraBottomBarBinding) bindings[180]
                , (CameraFilterBarBinding) bindings[181]
                , (android.view.View) bindings[182]
                , (android.view.View) bindings[183]
                , new ViewStubProxy((android.view.ViewStub) bindings[184])
        );
        // Registering this binding as the container of each stub proxy means that when a stub is
        // inflated, its layout is bound with this binding's component. The resulting binding is
        // then returned by getBinding(), which executeBindings checks.
        this.mCancelArTip.setContainingBinding(this);
        this.mLlBeautyTips.setContainingBinding(this);
        // Clears the tag on rootLayout now that mapBindings has used it to place the view in its
        // slot.
        this.rootLayout.setTag(null);
        this.mTimingIV.setContainingBinding(this);
        this.mVFillLight.setContainingBinding(this);
        this.mVideo2GifTip.setContainingBinding(this);
        this.tvNoSupportVideo.setContainingBinding(this);
        this.vsArCorePaint.setContainingBinding(this);
        this.vsArHelp.setContainingBinding(this);
        this.vsEditText.setContainingBinding(this);
        this.vsLeftFreeCount.setContainingBinding(this);
        this.vsLocation.setContainingBinding(this);
        this.vsMovieGuide.setContainingBinding(this);
        this.vsPaidFilter.setContainingBinding(this);
        this.arGroupStub.setContainingBinding(this);
        this.arGuideStub.setContainingBinding(this);
        this.arHintStub.setContainingBinding(this);
        this.arMaterialStub.setContainingBinding(this);
        this.arTipStub.setContainingBinding(this);
        this.cameraSwitchTip.setContainingBinding(this);
        this.cameraTipStub.setContainingBinding(this);
        this.diyGuideStub.setContainingBinding(this);
        this.effectStub.setContainingBinding(this);
        this.entryButtonStub.setContainingBinding(this);
        this.filterEditStub.setContainingBinding(this);
        this.filterGuideStub.setContainingBinding(this);
        this.filterHintStub.setContainingBinding(this);
        this.guideStub.setContainingBinding(this);
        this.loadingStub.setContainingBinding(this);
        this.menuStub.setContainingBinding(this);
        this.modeSwitchStub.setContainingBinding(this);
        this.overlayStub.setContainingBinding(this);
        this.popupStub.setContainingBinding(this);
        // pressTipLayout and quizLayout occupy stub slots 176 and 178 and were wrapped as proxies
        // like the rest, so they need the same registration.
        this.pressTipLayout.setContainingBinding(this);
        this.pressTipStub.setContainingBinding(this);
        this.quizLayout.setContainingBinding(this);
        this.tipStub.setContainingBinding(this);
        // animContainerStub is the proxy for slot 184, the last stub after the two includes and
        // two plain views at 180 to 183.
        this.animContainerStub.setContainingBinding(this);
        // Stores this binding on the root view, so DataBindingUtil.getBinding(root) can return it
        // later.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so executeBindings runs once after
        // construction even though nothing has changed yet.
        invalidateAll();
    }

    /**
     * Passes the owner to the three includes so their observable data follows the same lifecycle
     * as this binding. Bindings inflated later from stubs are not given the owner here.
     */
    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.cameraFragmentTop.setLifecycleOwner(lifecycleOwner);
        this.bottomBar.setLifecycleOwner(lifecycleOwner);
        this.filterBarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Takes the dirty bits and clears them under the lock, so a change that arrives while bindings
     * are running sets fresh bits and schedules another pass instead of being lost. It then runs
     * the nested bindings in turn: the three includes first, then each stub's binding.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The includes are created together with this binding, so they are run without a null
        // check.
        ViewDataBinding.executeBindingsOn(this.cameraFragmentTop);
        ViewDataBinding.executeBindingsOn(this.bottomBar);
        ViewDataBinding.executeBindingsOn(this.filterBarBinding);
        // getBinding() returns null until the stub has been inflated, so a stub that has not yet
        // been shown is skipped. The same check repeats for every stub below.
        if (this.mCancelArTip.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.mCancelArTip.getBinding());
        }
        if (this.mLlBeautyTips.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.mLlBeautyTips.getBinding());
        }
        if (this.mTimingIV.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.mTimingIV.getBinding());
        }
        if (this.mVFillLight.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.mVFillLight.getBinding());
        }
        if (this.mVideo2GifTip.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.mVideo2GifTip.getBinding());
        }
        if (this.tvNoSupportVideo.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.tvNoSupportVideo.getBinding());
        }
        if (this.vsArCorePaint.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.vsArCorePaint.getBinding());
        }
        if (this.vsArHelp.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.vsArHelp.getBinding());
        }
        if (this.vsEditText.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.vsEditText.getBinding());
        }
        if (this.vsLeftFreeCount.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.vsLeftFreeCount.getBinding());
        }
        if (this.vsLocation.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.vsLocation.getBinding());
        }
        if (this.vsMovieGuide.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.vsMovieGuide.getBinding());
        }
        if (this.vsPaidFilter.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.vsPaidFilter.getBinding());
        }
        if (this.arGroupStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.arGroupStub.getBinding());
        }
        if (this.arGuideStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.arGuideStub.getBinding());
        }
        if (this.arHintStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.arHintStub.getBinding());
        }
        if (this.arMaterialStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.arMaterialStub.getBinding());
        }
        if (this.arTipStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.arTipStub.getBinding());
        }
        if (this.cameraSwitchTip.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.cameraSwitchTip.getBinding());
        }
        if (this.cameraTipStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.cameraTipStub.getBinding());
        }
        if (this.diyGuideStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.diyGuideStub.getBinding());
        }
        if (this.effectStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.effectStub.getBinding());
        }
        if (this.entryButtonStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.entryButtonStub.getBinding());
        }
        if (this.filterEditStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.filterEditStub.getBinding());
        }
        if (this.filterGuideStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.filterGuideStub.getBinding());
        }
        if (this.filterHintStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.filterHintStub.getBinding());
        }
        if (this.guideStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.guideStub.getBinding());
        }
        if (this.loadingStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.loadingStub.getBinding());
        }
        if (this.menuStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.menuStub.getBinding());
        }
        if (this.modeSwitchStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.modeSwitchStub.getBinding());
        }
        if (this.overlayStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.overlayStub.getBinding());
        }
        if (this.popupStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.popupStub.getBinding());
        }
        if (this.pressTipLayout.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.pressTipLayout.getBinding());
        }
        if (this.pressTipStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.pressTipStub.getBinding());
        }
        if (this.quizLayout.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.quizLayout.getBinding());
        }
        if (this.tipStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.tipStub.getBinding());
        }
        if (this.animContainerStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.animContainerStub.getBinding());
        }
    }

    /**
     * Returns true when this binding's own flags are nonzero or when the top include reports
     * pending work. The bottom bar, the filter bar and the stub bindings are not asked.
     */
    @Override
    public boolean hasPendingBindings() {
        // The flag read is locked to match the writers in invalidateAll and onChangeTopInclude.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.cameraFragmentTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Replaces the flags with 0x2 instead of adding to them, so a pending 0x1 is absorbed into the
     * full rebind. For example, 0x1 becomes 0x2. The three includes are invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        this.cameraFragmentTop.invalidateAll();
        this.bottomBar.invalidateAll();
        this.filterBarBinding.invalidateAll();
        // Schedules the pass instead of running it now. Several invalidations that arrive before
        // the next frame share a single executeBindings call.
        requestRebind();
    }

    /**
     * The library calls this when an observed field reports a change, and the return value tells
     * it whether a rebind is needed. Local id 0 is the top include; any other id returns false and
     * leaves the flags unchanged.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTopInclude((CameraBindingBase) object, fieldId);
        }
        return false;
    }

    /**
     * fieldId comes from the include's own property ids, and only 0 is handled. It sets bit 0x1
     * and returns true so a rebind is requested. For example, flags of 0x2 after invalidateAll
     * become 0x3.
     */
    private boolean onChangeTopInclude(CameraBindingBase TopInclude, int fieldId) {
        switch (fieldId) {
            // 0 means every property of the included binding changed
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        // A change to one named property of the include sets no bit here and asks for no rebind.
        return false;
    }
}
