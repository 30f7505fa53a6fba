/*
 * Carries theme choices for account screens: visibility flags, int resource ids for icons and
 * colours, and a navigation height. The constructor is private, so instances come from
 * Builder.build, which copies each builder field through this class's setters. Those setters stay
 * public, so a built config can still be changed afterwards. Int fields keep 0 until set, which
 * Android treats as no resource. Builder defaults decide the result, so fullScreen comes out true
 * unless setFullScreen(false) is called on the builder or on the config.
 */
package com.renvozo.library.account.util;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

/**
 * 主题配置属性
 *
 */
public class ThemeConfig {
    /**
     * The title shows by default, matching the builder's default.
     */
    private boolean titleVisible = true;

    private boolean dividerEnabled;
    /**
     * false here, but build always overwrites it with the builder value, which defaults to true.
     */
    private boolean fullScreen;


    /**
     * Builder setters mark most of these as colour or drawable resource ids; each stays 0 when
     * never set.
     */
    private int moreIcon;
    private int leftIcon;
    private int rightIcon;
    private int titleIcon;
    private int titleBackground;
    private int backIcon;
    private int tintColor;
    private int closeIcon;
    private int bottomBackground;
    private int buttonIcon;
    private int progressColor;
    private int dividerColor;
    private int maskColor;
    private int closeColor;
    private int titleTextColor;
    private int backgroundIcon;
    private int buttonTextColor;
    private int buttonColor;
    private int statusBarColor;

    /**
     * These three flags are public as well as having setters and getters, so code may assign them
     * directly with the same effect.
     */
    public boolean backVisible = false;
    public boolean closeVisible = false;
    public boolean shadowVisible = true;

    /**
     * A height value rather than a resource id, copied from the builder without any conversion.
     */
    private int navigationHeight;

    /**
     * Public setters let a config change after build; each one only stores its argument, with no
     * validation.
     */
    public void setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
    }

    /**
     * setShadowVisible and the public shadowVisible field write the same state; shadows default to
     * on.
     */
    public void setShadowVisible(boolean shadowVisible) {
        this.shadowVisible = shadowVisible;
    }

    /**
     * Returns the colour resource id copied from the builder, or 0 if it was never set.
     */
    public int getStatusBarColor() {
        return statusBarColor;
    }

    public void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    /**
     * The back button is hidden by default; this setter and setCloseVisible mirror their public
     * fields.
     */
    public void setBackVisible(boolean backVisible) {
        this.backVisible = backVisible;
    }

    public void setCloseVisible(boolean closeVisible) {
        this.closeVisible = closeVisible;
    }

    public void setDividerEnabled(boolean dividerEnabled) {
        this.dividerEnabled = dividerEnabled;
    }

    public int getTintColor() {
        return tintColor;
    }

    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
    }

    public int getCloseColor() {
        return closeColor;
    }

    public void setCloseColor(int closeColor) {
        this.closeColor = closeColor;
    }

    /**
     * Holds what Builder.setBackgroundIcon marks as a drawable resource id.
     */
    public int getBackgroundIcon() {
        return backgroundIcon;
    }

    public void setBackgroundIcon(int backgroundIcon) {
        this.backgroundIcon = backgroundIcon;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public int getButtonTextColor() {
        return buttonTextColor;
    }

    public void setButtonTextColor(int buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }


    public int getButtonIcon() {
        return buttonIcon;
    }

    public void setButtonIcon(int buttonIcon) {
        this.buttonIcon = buttonIcon;
    }

    public int getCloseIcon() {
        return closeIcon;
    }

    public void setCloseIcon(int closeIcon) {
        this.closeIcon = closeIcon;
    }


    public int getBackIcon() {
        return backIcon;
    }

    public void setBackIcon(int backIcon) {
        this.backIcon = backIcon;
    }

    public int getTitleIcon() {
        return titleIcon;
    }

    public void setTitleIcon(int titleIcon) {
        this.titleIcon = titleIcon;
    }

    public int getLeftIcon() {
        return leftIcon;
    }

    public void setLeftIcon(int leftIcon) {
        this.leftIcon = leftIcon;
    }

    public int getRightIcon() {
        return rightIcon;
    }

    public void setRightIcon(int rightIcon) {
        this.rightIcon = rightIcon;
    }

    public int getTitleBackground() {
        return titleBackground;
    }

    public void setTitleBackground(int titleBackground) {
        this.titleBackground = titleBackground;
    }

    public int getMoreIcon() {
        return moreIcon;
    }

    public void setMoreIcon(int moreIcon) {
        this.moreIcon = moreIcon;
    }

    public int getBottomBackground() {
        return bottomBackground;
    }

    public void setBottomBackground(int bottomBackground) {
        this.bottomBackground = bottomBackground;
    }


    public boolean isTitleVisible() {
        return titleVisible;
    }

    public boolean isShadowVisible() {
        return shadowVisible;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isBackVisible() {
        return backVisible;
    }

    public boolean isCloseVisible() {
        return closeVisible;
    }

    public boolean isDividerEnabled() {
        return dividerEnabled;
    }

    /**
     * Private so outside code must go through Builder, whose build method creates every instance.
     */
    private ThemeConfig() {
    }

    /**
     * Returned exactly as given to the builder or to setNavigationHeight.
     */
    public int getNavigationHeight() {
        return navigationHeight;
    }

    public void setNavigationHeight(int navigationHeight) {
        this.navigationHeight = navigationHeight;
    }

    public int getButtonColor() {
        return buttonColor;
    }

    public void setButtonColor(int buttonColor) {
        this.buttonColor = buttonColor;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public int getMaskColor() {
        return maskColor;
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    /**
     * 构建者
     *
     */
    public final static class Builder {
        /**
         * Collects theme values through chained setters; each setter stores its argument and
         * returns this builder, so the calls can be written as one expression.
         */
        private boolean titleVisible = true;

        private boolean dividerEnabled;
        /**
         * Defaults to true, unlike the config field, so a built config is full-screen unless this
         * is turned off.
         */
        private boolean fullScreen = true;


        private int moreIcon;
        private int leftIcon;
        private int rightIcon;
        private int titleIcon;
        private int titleBackground;
        private int backIcon;
        private int tintColor;
        private int closeIcon;
        private int bottomBackground;
        private int buttonIcon;
        private int dividerColor;
        private int maskColor;
        private int closeColor;
        private int progressColor;
        private int titleTextColor;
        private int backgroundIcon;
        private int buttonTextColor;
        private int buttonColor;
        private int statusBarColor;

        /**
         * Public like the config's flags; assigning them directly before build has the same effect
         * as calling their setters.
         */
        public boolean backVisible = false;
        public boolean closeVisible = false;
        public boolean shadowVisible = true;

        /**
         * Copied unchanged into the config, and stays 0 when never set.
         */
        private int navigationHeight;

        /**
         * Overrides the default of a visible title.
         */
        public Builder setTitleVisible(boolean titleVisible) {
            this.titleVisible = titleVisible;
            return this;
        }

        public Builder setShadowVisible(boolean shadowVisible) {
            this.shadowVisible = shadowVisible;
            return this;
        }

        public Builder setStatusBarColor(@ColorRes int statusBarColor) {
            this.statusBarColor = statusBarColor;
            return this;
        }

        /**
         * Back and close buttons start hidden, and the shadow starts shown.
         */
        public Builder setBackVisible(boolean backVisible) {
            this.backVisible = backVisible;
            return this;
        }

        public Builder setCloseVisible(boolean closeVisible) {
            this.closeVisible = closeVisible;
            return this;
        }

        public Builder setDividerEnabled(boolean dividerEnabled) {
            this.dividerEnabled = dividerEnabled;
            return this;
        }


        public Builder setTintColor(@ColorRes int tintColor) {
            this.tintColor = tintColor;
            return this;
        }

        public Builder setCloseColor(@ColorRes int closeColor) {
            this.closeColor = closeColor;
            return this;
        }

        public Builder setBackgroundIcon(@DrawableRes int backgroundIcon) {
            this.backgroundIcon = backgroundIcon;
            return this;
        }

        public Builder setTitleTextColor(@ColorRes int titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        public Builder setButtonTextColor(@ColorRes int buttonTextColor) {
            this.buttonTextColor = buttonTextColor;
            return this;
        }

        public Builder setButtonIcon(@DrawableRes int buttonIcon) {
            this.buttonIcon = buttonIcon;
            return this;
        }

        public Builder setRightIcon(@ColorRes int rightIcon) {
            this.rightIcon = rightIcon;
            return this;
        }

        /**
         * There is no resource annotation here, so lint checks nothing about the argument.
         */
        public Builder setLeftIcon(int leftIcon) {
            this.leftIcon = leftIcon;
            return this;
        }

        public Builder setTitleIcon(@DrawableRes int titleIcon) {
            this.titleIcon = titleIcon;
            return this;
        }

        public Builder setCloseIcon(int closeIcon) {
            this.closeIcon = closeIcon;
            return this;
        }

        public Builder setMoreIcon(@DrawableRes int moreIcon) {
            this.moreIcon = moreIcon;
            return this;
        }

        public Builder setTitleBackground(@ColorRes int titleBackground) {
            this.titleBackground = titleBackground;
            return this;
        }

        public Builder setBackIcon(@ColorRes int backIcon) {
            this.backIcon = backIcon;
            return this;
        }

        public Builder setBottomBackground(@ColorRes int bottomBackground) {
            this.bottomBackground = bottomBackground;
            return this;
        }


        /**
         * 设置虚拟按键高度
         *
         * @param navigationHeight
         * @return
         */
        public Builder setNavigationHeight(@ColorRes int navigationHeight) {
            // Stored as given; the builder applies no conversion or bound, so negative values are
            // kept too.
            this.navigationHeight = navigationHeight;
            return this;
        }

        /**
         * 设置按键背景颜色
         *
         * @param buttonColor
         * @return
         */
        public Builder setButtonColor(@ColorRes int buttonColor) {
            this.buttonColor = buttonColor;
            return this;
        }

        /**
         * 设置全屏
         *
         * @param fullScreen
         * @return
         */
        public Builder setFullScreen(boolean fullScreen) {
            // Passing false is the only way to get a non-full-screen config from build.
            this.fullScreen = fullScreen;
            return this;
        }


        /**
         * 设置分割线颜色
         *
         * @param dividerColor
         * @return
         */
        public Builder setDividerColor(@ColorRes int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /**
         * 设置蒙层颜色
         *
         * @param maskColor
         * @return
         */
        public Builder setMaskColor(@ColorRes int maskColor) {
            this.maskColor = maskColor;
            return this;
        }

        /**
         * 设置进度条颜色
         *
         * @param progressColor
         * @return
         */
        public Builder setProgressColor(@ColorRes int progressColor) {
            this.progressColor = progressColor;
            return this;
        }

        /**
         * Creates a new ThemeConfig on each call and copies every builder field into it. The
         * values are ints and booleans, so later builder changes do not reach configs already
         * built, and one builder can produce several configs.
         */
        public ThemeConfig build() {
            // The order of the setter calls below does not matter, because each one writes its own
            // field.
            ThemeConfig config = new ThemeConfig();
            config.setBackVisible(backVisible);
            config.setShadowVisible(shadowVisible);
            config.setCloseVisible(closeVisible);
            config.setCloseIcon(closeIcon);
            config.setBackIcon(backIcon);
            config.setDividerEnabled(dividerEnabled);
            config.setTitleIcon(titleIcon);
            config.setMoreIcon(moreIcon);
            config.setTitleBackground(titleBackground);
            config.setBottomBackground(bottomBackground);
            config.setLeftIcon(leftIcon);
            config.setRightIcon(rightIcon);
            config.setTitleVisible(titleVisible);
            config.setButtonColor(buttonColor);
            config.setButtonTextColor(buttonTextColor);
            config.setStatusBarColor(statusBarColor);
            config.setBackgroundIcon(backgroundIcon);
            config.setTitleTextColor(this.titleTextColor);
            config.setProgressColor(progressColor);
            config.setDividerColor(dividerColor);
            config.setTintColor(tintColor);
            config.setMaskColor(maskColor);
            config.setCloseColor(closeColor);
            config.setButtonIcon(buttonIcon);
            config.setFullScreen(fullScreen);
            config.setNavigationHeight(navigationHeight);
            return config;
        }
    }
}
