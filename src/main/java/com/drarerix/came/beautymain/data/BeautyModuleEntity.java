/*
 * Serializable model for one entry in the beauty module list. It can be built empty and filled
 * through setters, or copied from a BeautySubModuleEnum constant. Its title is resolved when it is
 * read: an explicit text title wins over the string resource.
 */
package com.drarerix.came.beautymain.data;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;

import java.io.Serializable;

public class BeautyModuleEntity implements Serializable {
    /**
     * Not set by the enum-copying constructor; it is set only through setId.
     */
    private String id;
    @StringRes
    private int titleId;
    private String title;
    /**
     * Filled from the enum only when the entry shows as an image; otherwise it stays 0.
     */
    @DrawableRes
    private int drawableResId;
    @DrawableRes
    private int drawableFullResId;
    /**
     * Filled from the enum only when the entry shows in icon font mode; otherwise it stays 0.
     */
    @StringRes
    private int iconFontResId;
    private boolean showAsIconFont;
    private boolean showNewIcon;
    private boolean disable;
    private int type;

    public BeautyModuleEntity() {
    }

    public int getDrawableFullResId() {
        return this.drawableFullResId;
    }

    public int getDrawableResId() {
        return this.drawableResId;
    }

    public int getIconFontResId() {
        return this.iconFontResId;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Returns a non-empty title text as it is. Otherwise a titleId of 0 gives null, and any other
     * titleId is looked up through the application's getString. For example, with title "" and
     * titleId 0, the result is null.
     */
    public String getTitle() {
        return TextUtils.isEmpty(this.title) ?
                (this.titleId == 0 ? null : BaseApplication.getApplication().getString(this.titleId))
                : this.title;
    }

    public int getTitleId() {
        return this.titleId;
    }

    public int getType() {
        return this.type;
    }

    public boolean isDisable() {
        return false;
    }

    public boolean isShowAsIconFont() {
        return this.showAsIconFont;
    }

    public boolean isShowNewIcon() {
        return this.showNewIcon;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public void setDrawableFullResId(int drawableFullResId) {
        this.drawableFullResId = drawableFullResId;
    }

    public void setDrawableResId(int drawableResId) {
        this.drawableResId = drawableResId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShowNewIcon(boolean showNewIcon) {
        this.showNewIcon = showNewIcon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Copies a constant's title, type, new-badge flag and display mode. Only one of iconFontResId
     * and drawableResId is taken, depending on isUseIconFontToShow. For example, Crop sets
     * drawableResId and leaves iconFontResId at 0. The id, text title, full drawable and disable
     * flag stay at their defaults.
     */
    public BeautyModuleEntity(BeautySubModuleEnum moduleEnum) {
        this.titleId = moduleEnum.getTitleId();
        if (moduleEnum.isUseIconFontToShow()) {
            this.iconFontResId = moduleEnum.getIconFontId();
        } else {
            this.drawableResId = moduleEnum.getDrawableId();
        }
        this.showAsIconFont = moduleEnum.isUseIconFontToShow();
        this.showNewIcon = moduleEnum.isShowNewIcon();
        this.type = moduleEnum.getType();
    }
}
