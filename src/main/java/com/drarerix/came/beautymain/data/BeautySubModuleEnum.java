package com.drarerix.came.beautymain.data;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import androidxs.appcompat.R;

/**
 * The sub-modules of the beauty screen. Each holds a title resource, an icon resource and an
 * integer type.
 */
public enum BeautySubModuleEnum {
    /**
     * Five-argument entries pass false as the last argument, so their second argument is stored as
     * drawableId.
     */
    Crop(R.style.Widget_AppCompat_Button_ButtonBar_AlertDialog, 2131232311, 0, false, false),
    Rotate(R.style.Widget_AppCompat_ButtonBar, 2131232328, 1, false, false),
    CropRotate(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.crop_rotate,
            com.drarerix.cameraselfie.sweetface.beauty.plus.R.drawable.beauty_crop_rotation_btn_icon_sel, 42, false, false),
    Brightness(R.style.Widget_AppCompat_ActionButton, 2131232306, 8, false, false),
    Contrast(R.style.Widget_AppCompat_ActionButton_Overflow, 2131232310, 9, false, false),
    Definition(R.style.Widget_AppCompat_Button, 2131232307, 5, false, false),
    Saturation(R.style.Widget_AppCompat_Light_SearchView, 2131232329, 10, false, false),
    ColorTemperature(R.style.Widget_AppCompat_ActionButton_CloseMode, 2131232308, 11, true, false),
    Halation(R.style.Widget_AppCompat_Light_ActionButton_CloseMode, 2131232334, 3, false, false),
    FillLight(R.style.Widget_AppCompat_Light_ActionBar_TabView, 2131232316, 6, false, false),
    HighLight(R.style.Widget_AppCompat_Light_ActionButton_Overflow, 2131232320, 7, false, false),
    Shadow(R.style.Widget_AppCompat_ListMenuView, 2131232330, 12, true, false),
    FadeColor(R.style.Widget_AppCompat_Light_ActionBar_TabText_Inverse, 2131232315, 13, true, false),
    DeFocus(R.style.Widget_AppCompat_PopupMenu_Overflow, 2131232304, 2, true, false),
    OneKeyBeauty(androidxs.core.R.style.Widget_Compat_NotificationActionContainer,
            com.drarerix.cameraselfie.sweetface.beauty.plus.R.drawable.beauty_one_key_btn_icon, 19, false, false),
    Smooth(R.style.Widget_AppCompat_ListView_DropDown, 2131232332, 20, false, false),
    Tones(R.style.Widget_AppCompat_SeekBar_Discrete, 2131232333, 21, false, false),
    Acne(com.google.android.material.R.style.ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense,
            2131232303, 22, false, false),
    Slim(R.style.Widget_AppCompat_ListPopupWindow, 2131232331, 23, false, false),
    Countouring(R.style.Widget_AppCompat_ActionMode, 2131232309, 24, false, false),
    Taller(R.style.Widget_AppCompat_SearchView_ActionBar, 2131232319, 25, false, false),
    EyeEnlarge(R.style.Widget_AppCompat_Light_ActionBar_TabText, 2131232327, 26, false, false),
    EyeBrightness(R.style.Widget_AppCompat_Light_ActionBar_TabBar_Inverse, 2131232305, 27, false, false),
    DarkCircles(R.style.Widget_AppCompat_AutoCompleteTextView, 2131232312, 28, false, false),
    TeethWhiten(R.style.Widget_AppCompat_ActionBar_TabView, 2131232336, 29, false, false),
    NoseSwing(R.style.Widget_AppCompat_Light_ActivityChooserView, 2131232323, 30, false, false),
    RemoveWrinkle(R.style.Widget_AppCompat_Light_PopupMenu_Overflow, 2131232317, 31, false, false),
    Remold(R.style.Widget_AppCompat_Light_ListView_DropDown, 2131232326, 32, false, false),
    /**
     * Three-argument entries keep the default isUseIconFontToShow = true, so their second argument
     * is the icon-font id.
     */
    FilterEffect(R.style.Widget_AppCompat_RatingBar_Small, 0, 34),
    Relight(R.style.Widget_AppCompat_Light_ListPopupWindow, 2131232324, 35, true, false),
    /**
     * The four-argument constructor also keeps the icon-font default.
     */
    AiBeauty(R.style.RtlOverlay_Widget_AppCompat_Search_DropDown_Query,
            com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.if_ai_beauty, 36, true),
    AR(R.style.Widget_AppCompat_PopupWindow,
            com.drarerix.cameraselfie.sweetface.beauty.plus.R.drawable.beauty_main_ar_ic_sel, 38),
    Dispersion(R.style.Widget_AppCompat_Button_Borderless, 2131232313, 39, true, false),
    /**
     * Makeup and Relight both use type 35, so type does not tell these two entries apart.
     */
    Makeup(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.make_up,
            com.drarerix.cameraselfie.sweetface.beauty.plus.R.drawable.beauty_tab_makeup_ic_sel, 35),
    Particle(R.style.Widget_AppCompat_Light_DropDownItem_Spinner, 2131232335, 41, true, false),
    Adjust(R.style.Widget_AppCompat_ActionBar,
            com.drarerix.cameraselfie.sweetface.beauty.plus.R.drawable.beauty_adjust_btn_icon_sel, 43),
    Magic(R.style.Widget_AppCompat_SearchView, 2131232321, 33, false, false),
    AiEnhance(R.style.Widget_AppCompat_ActionBar_Solid, 2131232314, 37, true, false),
    EliminationPen(R.style.Widget_AppCompat_Light_ActionBar_Solid, 2131232325, 45, false, false),
    MosaicPen(R.style.Widget_AppCompat_Light_ActionMode_Inverse, 2131232322, 44, false, false),
    Frame(R.style.Widget_AppCompat_Light_ActionButton, 2131232318, 46, false, false);

    @DrawableRes
    private int drawableId;
    @StringRes
    private int iconFontId;
    private boolean showNewIcon;
    @StringRes
    private int titleId;
    private int type;
    /**
     * Defaults to true. Only the five-argument constructor can change it.
     */
    private boolean isUseIconFontToShow = true;

    /**
     * Leaves showNewIcon false and drawableId 0.
     */
    BeautySubModuleEnum(int titleId, int iconFontId, int type) {
        this.titleId = titleId;
        this.iconFontId = iconFontId;
        this.type = type;
    }

    BeautySubModuleEnum(int titleId, int iconFontId, int type, boolean showNewIcon) {
        this.titleId = titleId;
        this.iconFontId = iconFontId;
        this.type = type;
        this.showNewIcon = showNewIcon;
    }

    /**
     * The second argument is stored in one of two fields, depending on isUseIconFontToShow. The
     * other field stays 0.
     */
    BeautySubModuleEnum(int titleId, int drawableId, int type, boolean showNewIcon, boolean isUseIconFontToShow) {
        this.titleId = titleId;
        if (!isUseIconFontToShow) {
            this.drawableId = drawableId;
        } else {
            this.iconFontId = drawableId;
        }
        this.type = type;
        this.showNewIcon = showNewIcon;
        this.isUseIconFontToShow = isUseIconFontToShow;
    }

    public int getDrawableId() {
        return this.drawableId;
    }

    public int getIconFontId() {
        return this.iconFontId;
    }

    public int getTitleId() {
        return this.titleId;
    }

    public int getType() {
        return this.type;
    }

    public boolean isShowNewIcon() {
        return this.showNewIcon;
    }

    public boolean isUseIconFontToShow() {
        return isUseIconFontToShow;
    }

    /**
     * Setters on an enum change a shared constant for the whole process.
     */
    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setShowNewIcon(boolean showNewIcon) {
        this.showNewIcon = showNewIcon;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUseIconFontToShow(boolean useIconFont) {
        this.isUseIconFontToShow = useIconFont;
    }
}
