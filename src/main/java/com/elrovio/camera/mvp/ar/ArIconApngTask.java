/*
 * Builds a looping frame animation for the AR button from image files listed in a plist and hands
 * it to ArIconController's image view. It runs as a NamedTask off the UI thread and reads the
 * plist under the controller's per-bean icon folder. It stores the resulting AnimationDrawable on
 * the controller and then posts the display step to the activity's UI thread. Any path that does
 * not reach that post, including a missing plist, an empty list or an exception, falls back to the
 * controller's placeholder icon.
 */
package com.elrovio.camera.mvp.ar;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import com.elrovio.camera.ActivityCamera;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.renvozo.core.parse.MteDict;
import com.renvozo.core.parse.MtePlistParser;
import com.renvozo.library.log.FileUtils;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.push.bean.StringKeyBean;
import com.drarerix.came.util.task.NamedTask;

import java.util.ArrayList;
import java.util.List;

class ArIconApngTask extends NamedTask {
        final ArIconController controller;
        final Context context;
        final StringKeyBean bean;
        final CameraParamsModel paramsModel;

        ArIconApngTask(ArIconController controller, String name, Context context, StringKeyBean bean, CameraParamsModel paramsModel) {
            super(name);
            this.controller = controller;
            this.context = context;
            this.bean = bean;
            this.paramsModel = paramsModel;
        }

        @Override
        public void execute() {
            // Only an ActivityCamera context is handled, because the activity is needed for
            // runOnUiThread. With any other context the task does nothing, not even the
            // placeholder.
            if (this.context instanceof ActivityCamera) {
                ActivityCamera activity = (ActivityCamera) this.context;
                // set once the animated icon has been handed to the UI thread; otherwise the placeholder is shown
                boolean shown = false;
                try {
                    // Frames live in an ar_icon subfolder of the directory ArIconController
                    // derives from the bean's value, next to ar_icon_config.plist, which names
                    // them.
                    String iconDir = ArIconController.getIconPath(this.context, this.bean) + "/ar_icon";
                    String configFileName = "ar_icon_config.plist";
                    String plistPath = iconDir + "/" + configFileName;
                    if (!FileUtils.exists(plistPath)) {
                        return;
                    }
                    MteDict iconConfig = new MtePlistParser().parse(plistPath, null);
                    List<String> iconFiles = new ArrayList<>();
                    // Entries are taken by index in plist order and cast to String. A non-string
                    // entry throws, is caught below, and ends in the placeholder.
                    if (!(iconConfig == null || iconConfig.size() <= 0)) {
                        for (int i = 0; i < iconConfig.size(); i++) {
                            iconFiles.add((String) iconConfig.objectForIndex(i));
                        }
                    }
                    if (iconFiles.isEmpty()) {
                        return;
                    }
                    // The animation is built once and kept on the controller. Later runs reuse it
                    // even if the bean now points elsewhere.
                    if (controller.animation == null) {
                        controller.animation = new AnimationDrawable();
                        for (int i = 0; i < iconFiles.size(); i++) {
                            Drawable drawable = Drawable.createFromPath(iconDir + "/" + iconFiles.get(i));
                            // Every frame lasts 50 ms except the last, which holds for 3000 ms.
                            // With 10 files, one cycle is 9 × 50 + 3000 = 3450 ms. Files that fail
                            // to decode are skipped without affecting the other durations.
                            int duration = 50;
                            if (i == iconFiles.size() - 1) {
                                duration = 3000;
                            }
                            if (drawable != null) {
                                controller.animation.addFrame(drawable, duration);
                            }
                        }
                    }
                    controller.animation.setOneShot(false);
                    // Set before posting so the finally block does not also post the placeholder.
                    shown = true;
                    activity.runOnUiThread(() -> {
                        // Clearing first makes the ImageView accept the drawable again even when
                        // it is already showing the same instance.
                        controller.iconView.setImageDrawable(null);
                        controller.iconView.setImageDrawable(controller.animation);
                        if (!controller.animation.isRunning()) {
                            controller.animation.start();
                        }
                    });
                } catch (Throwable th) {
                    Debug.printStackTrace(th);
                } finally {
                    if (!shown) {
                        activity.runOnUiThread(() -> ArIconController.showPlaceholder(controller, this.paramsModel));
                    }
                }
            }
        }
    }
