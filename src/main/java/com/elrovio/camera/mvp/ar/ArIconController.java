/*
 * Chooses and displays the AR button icon from a stored config bean. The icon is either a
 * placeholder drawable, a remote image loaded with Glide, or a local frame animation built by
 * ArIconApngTask. The constructor also resolves an AR group id from the same bean for callers of
 * getArId(). The animation and iconView fields are package-visible so the task can fill and
 * display them. getIconDir and getIconPath define where those local frames are expected.
 */
package com.elrovio.camera.mvp.ar;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.renvozo.library.utils.DigestUtil;
import com.renvozo.room.database.ArDatabaseFactory;
import com.renvozo.template.bean.ArMaterialGroup;
import com.drarerix.came.push.bean.BaseKeyBean;
import com.drarerix.came.push.bean.StringKeyBean;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.common.MathUtils;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.renvozo.library.device.DeviceUtils;
import app.beauty.pref.ArMaterialConfig;

import java.io.File;

public class ArIconController {
    /**
     * Main-looper handler whose queued work is dropped by cancelPending().
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Written by ArIconApngTask and read on the UI thread. It stays null until the first
     * successful local build.
     */
    AnimationDrawable animation;
    ImageView iconView;
    /**
     * Remains -1 unless the constructor finds a valid new group.
     */
    private int arId = -1;

    /**
     * arId is set only when the bean's groupNumber parses to a positive number that differs from
     * the stored icon group number and exists in the AR database. For example, "12" against a
     * stored 7 gives 12 if group 12 is found; "abc" parses to -1 and is ignored.
     */
    public ArIconController(ImageView iconView) {
        this.iconView = iconView;
        BaseKeyBean bean = ArMaterialConfig.getArButtonPictureBean(this.iconView.getContext());
        if (bean != null && !TextUtils.isEmpty(bean.groupNumber)) {
            int arGropNumber = MathUtils.parseInt(bean.groupNumber, -1);
            if (arGropNumber > 0 && arGropNumber != ArMaterialConfig.getArIconGroupNumber(this.iconView.getContext())) {
                ArMaterialGroup group = ArDatabaseFactory.getDatabase(this.iconView.getContext()).queryById(Integer.valueOf(arGropNumber));
                if (group != null) {
                    this.arId = arGropNumber;
                }
            }
        }
    }

    public void cancelPending() {
        this.handler.removeCallbacksAndMessages(null);
    }

    // lets ArIconApngTask apply the placeholder icon
    static void showPlaceholder(ArIconController controller, CameraParamsModel paramsModel) {
        controller.showPlaceholder(paramsModel);
    }

    public int getArId() {
        return this.arId;
    }

    /**
     * Does nothing if either the view or the context is null. Value type 4 loads an http or https
     * URL, type 5 builds local frames in the background, and a missing bean, a bad URL or any
     * other type shows the placeholder.
     */
    public void show(Context context, CameraParamsModel paramsModel) {
        if (this.iconView != null && context != null) {
            StringKeyBean bean = ArMaterialConfig.getArButtonPictureBean(context);
            if (bean == null) {
                showPlaceholder(paramsModel);
                return;
            }
            int valueType = MathUtils.parseInt(bean.valueType, 0);
            if (valueType == 4) {
                if (TextUtils.isEmpty(bean.value) || (!URLUtil.isHttpUrl(bean.value) && !URLUtil.isHttpsUrl(bean.value))) {
                    showPlaceholder(paramsModel);
                } else {
                    loadRemoteIcon(context, bean.value, paramsModel);
                }
            } else if (valueType == 5) {
                loadLocalApngIcons(context, bean, paramsModel);
            } else {
                showPlaceholder(paramsModel);
            }
        }
    }

    private void showPlaceholder(CameraParamsModel paramsModel) {
        // Picture ratio 3 selects the full-screen variant; a null model or any other ratio uses
        // the regular one.
        if (paramsModel == null || paramsModel.getPictureRatio() != 3) {
            this.iconView.setImageResource(R.drawable.camera_ar_iv_ic_in_b_sel);
        } else {
            this.iconView.setImageResource(R.drawable.camera_ar_full_iv_ic_in_b_sel);
        }
    }

    /**
     * Uses the same placeholder choice as showPlaceholder() while loading. The image is cached on
     * disk as source data and requested as a 35 dp square, center-cropped.
     */
    private void loadRemoteIcon(Context context, String url, CameraParamsModel paramsModel) {
        int holderId;
        if (paramsModel == null || paramsModel.getPictureRatio() != 3) {
            holderId = R.drawable.camera_ar_iv_ic_in_b_sel;
        } else {
            holderId = R.drawable.camera_ar_full_iv_ic_in_b_sel;
        }
        RequestOptions options = new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA).centerCrop()
                .override(DeviceUtils.dpToPxInt(context, 35.0F)).placeholder(holderId);
        ImageLoader.getInstance().loadContextImage(context, this.iconView, url, options);
    }

    private void loadLocalApngIcons(Context context, StringKeyBean bean, CameraParamsModel paramsModel) {
        // Frame decoding and plist parsing run through TaskRunner. The task posts its result or
        // placeholder back to the UI thread.
        TaskRunner.execute(new ArIconApngTask(this, "LoadApngDrawables", context, bean, paramsModel));
    }

    /**
     * Falls back to a fixed path under external storage when the app-specific external directory
     * is unavailable and getExternalFilesDir returns null.
     */
    public static String getIconDir(@NonNull Context context) {
        File file = context.getExternalFilesDir("ar_icon");
        if (file == null) {
            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/Android/data/com.drarerix.cameraselfie.sweetface.beauty.plus/ar_icon");
        }
        return file.getPath();
    }

    public static String getIconPath(Context context, StringKeyBean bean) {
        // Each distinct bean value gets its own folder, named by the hash of that value.
        return getIconDir(context) + "/" + DigestUtil.hashString(bean.value);
    }
}
