/*
 * Lists the editing sub-features of the beauty module. Each constant has a title string, an icon
 * value, an integer type, a new-badge flag, and a mode saying whether the icon is shown as an icon
 * font or as an image. The three constructors decide which icon field a constant's second argument
 * goes into. BeautyModuleEntity then copies only the matching field. Enum constants exist once per
 * process, so the setters change a constant for every later reader.
 */
package com.drarerix.came.beautymain.data;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public enum BeautySubModuleEnum {
    /**
     * Every five-argument constant passes false as its last argument. Its second argument
     * therefore goes into drawableId, and it is shown as an image.
     */
    Crop(R.string.beauty_main_crop, 2131232311, 0, false, false),
    Rotate(R.string.beauty_main_rotate, 2131232328, 1, false, false),
    /**
     * Here the image comes from a named drawable rather than a literal value. It is still stored
     * in drawableId, because the last argument is false.
     */
    CropRotate(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.crop_rotate,
            com.drarerix.cameraselfie.sweetface.beauty.plus.R.drawable.beauty_crop_rotation_btn_icon_sel, 42, false, false),
    Brightness(R.string.beauty_main_brightness, 2131232306, 8, false, false),
    Contrast(R.string.beauty_main_contrast, 2131232310, 9, false, false),
    Definition(R.string.beauty_main_definition, 2131232307, 5, false, false),
    Saturation(R.string.beauty_main_saturation, 2131232329, 10, false, false),
    /**
     * The constants whose fourth argument is true start with the new badge shown.
     */
    ColorTemperature(R.string.beauty_main_color_temperature, 2131232308, 11, true, false),
    Halation(R.string.beauty_main_halation, 2131232334, 3, false, false),
    FillLight(R.string.beauty_main_fill_light, 2131232316, 6, false, false),
    HighLight(R.string.beauty_main_high_light, 2131232320, 7, false, false),
    Shadow(R.string.beauty_main_shadow, 2131232330, 12, true, false),
    FadeColor(R.string.beauty_main_fade_color, 2131232315, 13, true, false),
    DeFocus(R.string.beauty_main_de_focus, 2131232304, 2, true, false),
    OneKeyBeauty(R.string.beauty_main_one_key,
            com.drarerix.cameraselfie.sweetface.beauty.plus.R.drawable.beauty_one_key_btn_icon, 19, false, false),
    Smooth(R.string.beauty_main_smooth, 2131232332, 20, false, false),
    Tones(R.string.beauty_main_tones, 2131232333, 21, false, false),
    Acne(R.string.beauty_main_acne,
            2131232303, 22, false, false),
    Slim(R.string.beauty_main_slim, 2131232331, 23, false, false),
    Countouring(R.string.beauty_main_countouring, 2131232309, 24, false, false),
    Taller(R.string.beauty_main_taller, 2131232319, 25, false, false),
    EyeEnlarge(R.string.beauty_main_eyes_enlarge, 2131232327, 26, false, false),
    EyeBrightness(R.string.beauty_main_eyes_brighten, 2131232305, 27, false, false),
    DarkCircles(R.string.beauty_main_dark_circles, 2131232312, 28, false, false),
    TeethWhiten(R.string.beauty_main_beauty_teeth, 2131232336, 29, false, false),
    NoseSwing(R.string.beauty_main_narrow_nose, 2131232323, 30, false, false),
    RemoveWrinkle(R.string.beauty_main_remove_wrinkle, 2131232317, 31, false, false),
    Remold(R.string.beauty_main_remold, 2131232326, 32, false, false),
    /**
     * Three-argument form: 0 goes into iconFontId, and the constant stays in icon font mode. A
     * BeautyModuleEntity copied from it gets iconFontResId 0 with showAsIconFont true.
     */
    FilterEffect(R.string.filter, 0, 34),
    Relight(R.string.beauty_main_relight, 2131232324, 35, true, false),
    /**
     * Four-argument form: the string reference goes into iconFontId, the new badge is on, and icon
     * font mode stays at its default of true.
     */
    AiBeauty(R.string.selfie_ai_beauty,
            com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.if_ai_beauty, 36, true),
    /**
     * Three-argument form, so this second argument is stored in iconFontId and the constant shows
     * in icon font mode.
     */
    AR(R.string.beauty_main_ar,
            com.drarerix.cameraselfie.sweetface.beauty.plus.R.drawable.beauty_main_ar_ic_sel, 38),
    Dispersion(R.string.beauty_main_dispersion, 2131232313, 39, true, false),
    /**
     * Three-argument form as well, so it shows in icon font mode with the new badge off.
     */
    Makeup(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.make_up,
            com.drarerix.cameraselfie.sweetface.beauty.plus.R.drawable.beauty_tab_makeup_ic_sel, 35),
    Particle(R.string.beauty_main_particle, 2131232335, 41, true, false),
    /**
     * Three-argument form, so this second argument goes into iconFontId.
     */
    Adjust(R.string.beauty_main_adjust,
            com.drarerix.cameraselfie.sweetface.beauty.plus.R.drawable.beauty_adjust_btn_icon_sel, 43),
    Magic(R.string.beauty_main_magic, 2131232321, 33, false, false),
    AiEnhance(R.string.beauty_main_ai_enhance, 2131232314, 37, true, false),
    EliminationPen(R.string.beauty_main_elimination_pen, 2131232325, 45, false, false),
    MosaicPen(R.string.beauty_main_mosaic_pen, 2131232322, 44, false, false),
    Frame(R.string.beauty_main_frame, 2131232318, 46, false, false),
    /**
     * Text, sticker and border open in the companion app (BeautyModuleConfig.OPTION_U is 10020).
     */
    Text(R.string.beauty_main_text, R.drawable.ic_beauty_submodule_text, 10018, false, false),
    Sticker(R.string.beauty_main_sticker, R.drawable.ic_beauty_submodule_sticker, 10019, false, false),
    /**
     * The type comes from a constant in BeautyModuleConfig rather than from a literal.
     */
    Border(R.string.beauty_main_border, R.drawable.ic_beauty_submodule_border, BeautyModuleConfig.OPTION_U, false, false);

    /**
     * Set only by the five-argument constructor when icon font mode is off, or later through
     * setDrawableId.
     */
    @DrawableRes
    private int drawableId;
    @StringRes
    private int iconFontId;
    private boolean showNewIcon;
    @StringRes
    private int titleId;
    private int type;
    /**
     * Defaults to true. Only the five-argument constructor and setUseIconFontToShow change it, so
     * three- and four-argument constants show in icon font mode.
     */
    private boolean isUseIconFontToShow = true;

    /**
     * The second argument is stored as the icon font value. The new badge stays false and icon
     * font mode stays true.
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
     * The value passed as drawableId is stored in exactly one field: drawableId when
     * isUseIconFontToShow is false, and iconFontId otherwise.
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
     * These setters change the shared constant itself, so every later caller and every
     * BeautyModuleEntity built afterwards sees the new value.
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

    /**
     * Only the flag changes; no value moves between drawableId and iconFontId. For example, after
     * Crop is switched to icon font mode, an entity copied from it gets iconFontResId 0.
     */
    public void setUseIconFontToShow(boolean useIconFont) {
        this.isUseIconFontToShow = useIconFont;
    }
}
