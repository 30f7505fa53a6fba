package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.renvozo.webview.R;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import java.util.HashMap;

public class MTCommandOpenAlbumScript extends BaseScript {
    public static final int REQUEST_PICK_IMAGE = 681;
    public static final String NAME = "openPhotoLibrary";
    static String lastUrl = "0";
    static int lastWidth;
    static int lastHeight;

    public MTCommandOpenAlbumScript(Activity activity, CommonWebView webView,
                                    Uri uri) {
        super(activity, webView, uri);
    }

    public static String getLastUrl() {
        return lastUrl;
    }

    @Override
    public boolean execute() {
        parseParams(new OpenAlbumCallback(this, Model.class));
        return true;
    }

    @Override
    public boolean isSynchronous() {
        return true;
    }

    private void openAlbum(Model model) {
        lastHeight = model.height;
        lastWidth = model.width;
        lastUrl = getHandler();
        Activity activity = getActivity();
        if(activity == null) {
            return;
        }
        if(scriptHandler != null && scriptHandler.isAllowedUrl(activity, buildParams(model.data))) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.meitu_webview_choose_file)),
                REQUEST_PICK_IMAGE);
    }

    public static class Model implements UnProguard {
        public int width;
        public int height;
        public HashMap data;
    }
}
