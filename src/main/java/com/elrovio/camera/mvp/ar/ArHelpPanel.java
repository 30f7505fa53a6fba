/*
 * Shows an AR help overlay inside a lazily inflated view stub, with a Lottie animation loaded from
 * a local JSON file and a title taken from the material. show() inflates the stub on first use,
 * caches the container and child views, and passes control to showHelp(). showHelp() positions the
 * container through updateLayout() and fills it in. The shown flag gates show, hideHelp and
 * updateLayout. hideHelp() either fades the container out after a delay through the main-thread
 * handler or hides the stub at once.
 */
package com.elrovio.camera.mvp.ar;

import android.databinding.ViewStubProxy;
import android.os.Handler;
import android.os.Looper;
import android.util.JsonReader;
import android.view.View;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.elrovio.camera.mvp.CameraConstants;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.renvozo.template.bean.ArMaterial;
import com.drarerix.came.widget.AutoFitTextView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.ArHelpUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.Charset;

public class ArHelpPanel {
    /**
     * Main-looper handler that holds the delayed fade posted by hideHelp(1); showHelp() clears it
     * so a fade queued for earlier help cannot fire on newly shown help.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    ViewStubProxy host;
    RelativeLayout container;
    private LottieAnimationView animView;
    private AutoFitTextView titleView;
    /**
     * Set by show() and cleared at the start of hideHelp(), before any fade runs, so show() can
     * run again while a fade is still pending.
     */
    private boolean shown = false;

    public ArHelpPanel(ViewStubProxy host) {
        this.host = host;
    }

    /**
     * Needs the views bound by show(). The layout is updated before the content, and
     * updateLayout() only acts because show() has already set shown.
     */
    private void showHelp(ArMaterial material, int btnPosition) {
        updateLayout(btnPosition);
        if (material != null) {
            if (material.getArHelpUrl() != null && !material.getArHelpUrl().isEmpty()) {
                animView.setVisibility(View.VISIBLE);
                animView.clearAnimation();
                // readFile() returns null when the file is missing. In that case, or when the file
                // is empty, no new composition is set, but playAnimation() still runs on whatever
                // the view already holds.
                String rules = readFile(ArHelpUtils.getHelpPath(BaseApplication.getApplication(), material));
                if (rules != null && !rules.isEmpty()) {
                    JsonReader jsonReader = new JsonReader(new StringReader(rules));
                    // The cache key depends on the help animation URL, so only materials with the
                    // same animation share cached compositions.
                    animView.setAnimation(jsonReader, material.getArHelpUrl() + "_cache");
                }
                animView.playAnimation();
            } else {
                animView.setVisibility(View.INVISIBLE);
            }
            titleView.setText(material.getArHelpTitle());
            // Drops any pending fade before deciding whether to queue a new one.
            handler.removeCallbacksAndMessages(null);
            // Help rule 1 auto-hides the panel: hideHelp(1) clears shown at once and fades the
            // container to alpha 0 over 300 ms, starting 2000 ms later.
            if (material.getArHelpRule() == 1) {
                hideHelp(1);
            }
        }
    }

    /**
     * Ignored while the panel is already shown or when the material is null. The first call
     * inflates the stub and looks up the views; later calls only make the stub visible again and
     * reuse the cached views.
     */
    public void show(ArMaterial material, int btnPosition) {
        if (!shown && material != null) {
            shown = true;
            if (host.isInflated()) {
                ViewStubUtils.showIfInflated(host);
            } else {
                ViewStubUtils.show(host);
                container = (RelativeLayout) host.getRoot();
                animView = (LottieAnimationView) container.findViewById(R.id.lav_ar_help);
                titleView = (AutoFitTextView) container.findViewById(R.id.tv_ar_help);
            }
            showHelp(material, btnPosition);
        }
    }

    /**
     * Action 1 queues the delayed fade, action 2 hides the stub immediately, and any other value
     * only clears shown. Nothing happens if the panel is not shown.
     */
    public void hideHelp(int action) {
        if (shown) {
            shown = false;
            switch (action) {
                case 1:
                    handler.postDelayed(() -> fadeView(container, 0.0f, 300), 2000);
                    break;
                case 2:
                    ViewStubUtils.hide(host);
                    break;
                default:
                    break;
            }
        }
    }

    public void dismiss() {
        hideHelp(2);
    }

    /**
     * The cast requires the view to sit inside a RatioRelativeLayout. Right and bottom margins are
     * always reset to 0.
     */
    private void setMargins(View view, int topMargin, int leftMargin) {
        RatioRelativeLayout.LayoutParams params = (RatioRelativeLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(leftMargin, topMargin, 0, 0);
        view.setLayoutParams(params);
    }

    /**
     * Positions 1 and 3 use 13% of getSavedMode() as the top margin; for example, 1000 gives 130.
     * Position 2 adds 5% of it to getPictureRatio(); for example, 200 + 1000 × 0.05 gives 250.
     * Other positions keep the current margins.
     */
    public void updateLayout(int btnPosition) {
        if (shown) {
            switch (btnPosition) {
                case 1:
                case 3:
                    setMargins(container, (int) (CameraConstants.getSavedMode() * 0.13), 0);
                    break;
                case 2:
                    setMargins(container, (int) (CameraConstants.getPictureRatio() + CameraConstants.getSavedMode() * 0.05), 0);
                    break;
                default:
                    break;
            }
        }
    }

    private void fadeView(View view, float alpha, long duration) {
        // The listener receives this panel so it can act when the fade ends.
        view.animate().alpha(alpha).setListener(new HelpFadeListener(this)).setDuration(duration).start();
    }

    /**
     * Returns null only when the file does not exist. If an IOException occurs, the text read so
     * far is returned, which may be empty.
     */
    private static String readFile(String filePath) {
        StringBuffer stringBuffer = new StringBuffer();
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        FileInputStream fileInputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileInputStream = new FileInputStream(file);
            inputStreamReader = new InputStreamReader(fileInputStream, Charset.defaultCharset());
            bufferedReader = new BufferedReader(inputStreamReader);
            // Lines are appended without separators, which is harmless for JSON but drops the line
            // breaks.
            for (; ; ) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                stringBuffer.append(line);
            }
            bufferedReader.close();
        } catch (IOException e) {
            Debug.printStackTrace(e);
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException ie) {
                Debug.printStackTrace(ie);
            }
        }
        return stringBuffer.toString();
    }

    public boolean isShown() {
        return this.shown;
    }

    /**
     * Changes the flag without touching any views, so show(), hideHelp() and updateLayout() act on
     * whatever value is set here.
     */
    public void setShown(boolean shown) {
        this.shown = shown;
    }

    /**
     * Uses GONE rather than INVISIBLE so the hidden container takes no layout space. container is
     * only set after the first show().
     */
    public void setContainerVisible(boolean isVisible){
        container.setVisibility(isVisible ? View.VISIBLE:View.GONE);
    }
}
