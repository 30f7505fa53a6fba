/*
 * Builds one JPEG from parts of several local image files and sends its path to the page, but only
 * for a page whose URL passes the white-list check in isBlocking. execute hands parsing to a
 * DrawImageCallback typed to Model. drawImage paints each listed source region onto a canvas of
 * the model's size and saves the canvas as a JPEG. It then adds the path to the shared
 * MTCommandImageBase64GetScript.pagePaths set and posts either code 0 with the path or error 110
 * to the page's handler.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import com.renvozo.library.utils.bitmap.BitmapUtils;
import com.renvozo.library.log.FileUtils;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;
import com.renvozo.webview.utils.WebH5ModuleUtils;
import com.renvozo.webview.utils.WebViewFileUtils;
import com.renvozo.webview.utils.WebViewUtils;

import java.util.List;

public class MTCommandDrawImageScript extends BaseScript {
    public static final String NAME = "drawImage";

    public MTCommandDrawImageScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    @Override
    public boolean execute() {
        // A page that is not on the white list gets no reply, though execute still returns true.
        if (!isBlocking()) {
            WebViewUtils.logWarning("MTScript", "current url is not in WHITE LIST.");
            return true;
        }

        parseParams(new DrawImageCallback(this, Model.class));
        return true;
    }

    /** Only a page on the white list may use this command. */
    @Override
    public boolean isBlocking() {
        CommonWebView webView = getWebView();
        return webView != null && WebH5ModuleUtils.isUrlAllowed(webView.getUrl());
    }

    @Override
    public boolean isSynchronous() {
        return false;
    }

    protected void drawImage(Model model) {
        // Bitmap.createBitmap throws IllegalArgumentException when width or height is zero or
        // negative, so the model must carry a positive size.
        Bitmap bitmap = Bitmap.createBitmap(model.width, model.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<Model.DrawImageModel> modelList = model.data;
        Paint paint = new Paint();
        if (modelList != null && !modelList.isEmpty()) {
            for (Model.DrawImageModel m : modelList) {
                // An entry whose file is missing or cannot be decoded is skipped without a
                // message, and its area keeps the canvas's initial transparent pixels.
                if (!FileUtils.isFileExist(m.url)) {
                    continue;
                }
                Bitmap b = BitmapUtils.loadBitmap(m.url);
                if (b == null) {
                    continue;
                }

                // Each rect is an origin plus a size: sx 10, sy 20, swidth 100, sheight 50 gives
                // left 10, top 20, right 110, bottom 70. drawBitmap scales that region to fill
                // dRectF, so unequal sizes stretch the image.
                RectF sRectF = new RectF((float) m.sx,
                        (float) m.sy,
                        (float) (m.sx + m.swidth),
                        (float) (m.sy + m.sheight));

                RectF dRectF = new RectF((float) m.dx,
                        (float) m.dy,
                        (float) (m.dx + m.dwidth),
                        (float) (m.dy + m.dheight));

                canvas.drawBitmap(b, new Rect((int) sRectF.left,
                        (int) sRectF.top,
                        (int) sRectF.right,
                        (int) sRectF.bottom), dRectF, paint);

                // Each source bitmap is released right after it is drawn, so only one is held at a
                // time.
                BitmapUtils.release(b);
            }
        }
        String path = WebViewFileUtils.createImageFilePath();
        // The canvas is released whatever the save result, and the JPEG step drops the alpha
        // channel.
        boolean r = BitmapUtils.saveBitmap(bitmap, path, Bitmap.CompressFormat.JPEG);
        BitmapUtils.release(bitmap);

        if (r) {
            // Registering the path in the shared set lets the page read the image back through
            // getImageBase64.
            MTCommandImageBase64GetScript.pagePaths.add(path);
            evaluateJs(JsScriptFactory.buildPostMessageScript(getHandler(), "{code: 0, img:'" + path + "'}"));
        } else {
            evaluateJs(JsScriptFactory.buildResultScript(getHandler(), 110));
        }
    }

    /**
     * Canvas size and draw list parsed from the page's JSON. Entries are painted in list order, so
     * a later entry covers an earlier one where they overlap.
     */
    public static class Model implements UnProguard {
        public int width;
        public int height;
        public List<DrawImageModel> data;

        /**
         * One region (sx, sy, swidth, sheight) of the file at url, mapped onto the region (dx, dy,
         * dwidth, dheight) of the canvas.
         */
        public static class DrawImageModel implements UnProguard {
            public int sx;
            public int sy;
            public int swidth;
            public int sheight;
            public String url;
            public int dx;
            public int dy;
            public int dwidth;
            public int dheight;
        }
    }
}
