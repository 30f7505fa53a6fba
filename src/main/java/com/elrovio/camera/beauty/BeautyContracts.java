/*
 * Holds the two interfaces the beauty screen's collaborators talk through. The first exposes photo
 * data, mode, selection and filter state. The second covers image display, loading, editing,
 * saving and purchase prompts on the save side.
 */
package com.elrovio.camera.beauty;

import android.graphics.Bitmap;

import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.renvozo.template.bean.Filter;

import app.beauty.BasePresenter;
import app.beauty.BaseView;

public class BeautyContracts {

    /**
     * The nested interfaces have package access, so only classes in this package can name or
     * implement them, even though their methods are implicitly public.
     */
    interface BeautyView extends BasePresenter {

        SelfiePhotoData getPhotoData();

        Bitmap getPreviewBitmap();

        Bitmap getThumbnail();

        boolean isReady();

        boolean onCreate();

        void dismissDialog();

        void refresh();

        void postRunnable(Runnable r);

        void reloadData();

        void notifyChanged();

        int getMode();

        int getSelectedIndex();

        void setMode(int mode);

        void setSelectedIndex(int index);

        void setBeautyLevel(int index);

        void applyFilter(Filter filter, boolean download);

        boolean hasFace();

        boolean switchState(boolean checked);

        void setProgress(int progress);

    }

    interface SaveView extends BaseView {
        /**
         * ProcessCallback calls this on the UI thread with the effect result bitmap.
         */
        void showImage(Bitmap bitmap);

        void setFilterBitmap(Bitmap bitmap);

        void onSaveFailed();

        void showMessage(String msg);

        void setSaveEnabled(boolean enable);

        /**
         * ProcessCallback sets this only when the effect delivered a non-null preview.
         */
        void setPreview(Bitmap bitmap);

        /**
         * ArEntityTask posts this to the handler when its render fails.
         */
        void showLoading();

        /**
         * ModeSwitchTask and ProcessCallback call this once their work ends, whether or not it
         * succeeded.
         */
        void hideLoading();

        /**
         * ArEntityTask posts this with false after a successful render.
         */
        void setEditable(boolean enable);

        /**
         * ProcessCallback calls this when the effect produced no bitmap.
         */
        void refreshPanel();

        void savePhoto(SelfiePhotoData photoData,
                       boolean isHideWatermark,
                       boolean isReplace,
                       BeautyParams beautyParam);

        void showPurchaseDialog();

        void onBackPressed2();

        void dismissPanel();
    }

}
