/*
 * When a menu item is clicked, saves the image under the web view's last hit test. data:image URLs
 * are decoded from their base64 part; other strings are parsed as URLs and downloaded.
 */
package com.renvozo.webview.core;

import android.text.TextUtils;
import android.view.MenuItem;

import com.renvozo.webview.download.DownloadHelper;
import com.renvozo.webview.mtscript.ImageBase64Saver;

import java.net.URL;

class MenuItemClickHandler implements MenuItem.OnMenuItemClickListener {

	CommonWebView webView;

	public boolean onMenuItemClick(MenuItem menu) {

		String strData = null;
		try {
			strData = webView.getHitTestResult().getExtra();
			if (!TextUtils.isEmpty(strData)) {
				if (strData.startsWith("data:image")) {
					String[] split = strData.split("base64,");
					// Requires exactly one "base64," marker; otherwise nothing is saved.
					if (split.length == 2) {
						ImageBase64Saver.saveBase64ImageWithToast(split[1]);
					}
				} else {
					String imagePath = new URL(strData).toString();
					DownloadHelper.saveImage(imagePath);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any exception, including a bad URL, is swallowed, and the click is always reported as
		// handled.
		return true;
	}

}
