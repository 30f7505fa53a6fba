/*
 * Routes mtcommand: URLs to script objects. openUrl parses the string into a Uri. parseCommand
 * accepts it only when the scheme equals "mtcommand" exactly, and createCommand picks a BaseScript
 * subclass from the host, ignoring case. openUri then attaches the bridge and runs execute. A
 * synchronous command whose class was seen less than 500 ms earlier is swallowed instead. The
 * timestamps live in one static map shared by every caller and guarded by the class lock of
 * isRapidRepeat.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.webview.callback.CommonWebViewBridge;
import com.renvozo.webview.core.CommonWebView;

import java.util.HashMap;
import java.util.Map;

public class MTCommandDispatcher {

	public static final String SCHEME = "mtcommand";

	public static boolean openUrl(Activity activity, String commandUrl, CommonWebViewBridge commonWebViewBridge) {
		// Overload for callers without a web view; the command is created with a null
		// CommonWebView.
		return openUrl(activity, null, commandUrl, commonWebViewBridge);
	}

	/**
	 * Keyed by command class name. Entries are only added or overwritten, so the map holds one
	 * timestamp per distinct synchronous command class.
	 */
	private static Map<String, Long> lastClickTimes = new HashMap<String, Long>();

	/**
	 * Reports whether this key was last seen 0 to 499 ms ago. For example, calls at 1000, 1300 and
	 * 1900 ms give false, true, false, because the third is measured against 1300 and not 1000.
	 */
	public static synchronized boolean isRapidRepeat(String key) {
		boolean isRapidRepeat = false;
		Long lastClickTime = lastClickTimes.get(key);
		if (lastClickTime != null) {
			long current = System.currentTimeMillis();
			long diffTime = current - lastClickTime;
			// The lower bound means a clock moved backwards past the stored time is not treated as
			// a repeat.
			if (0 <= diffTime && diffTime < 500) {
				isRapidRepeat = true;
			}
		}
		// Stored even when the call is a repeat, so calls arriving every 400 ms keep being
		// suppressed indefinitely.
		lastClickTimes.put(key, System.currentTimeMillis());
		return isRapidRepeat;
	}

	public static boolean openUrl(Activity activity, CommonWebView webView, String commandUrl, CommonWebViewBridge commonWebViewBridge) {
		// Null or empty input returns false without parsing.
		if (!TextUtils.isEmpty(commandUrl)) {
			return openUri(activity, webView, Uri.parse(commandUrl), commonWebViewBridge);
		}
		return false;
	}

	public static boolean openUri(Activity activity, CommonWebView webView, Uri uri, CommonWebViewBridge commonWebViewBridge) {
		boolean result = false;
		BaseScript command = parseCommand(activity, webView, uri);
		if (command != null) {
			command.setScriptHandler(commonWebViewBridge);
			boolean isSynchronous = command.isSynchronous();
			// Only synchronous commands are checked. A swallowed repeat returns true as if
			// handled. Asynchronous commands never record a timestamp.
			if (isSynchronous && isRapidRepeat(command.getClass().getName())) {
				result = true;
			} else {
				result = command.execute();
			}
		}
		return result;
	}

	private static BaseScript createCommand(Activity activity, CommonWebView webView, Uri uri) {
		BaseScript command = null;

		String host = uri.getHost();
		// A URI such as "mtcommand:" with no host yields no command, so openUri returns false.
		if(TextUtils.isEmpty(host)){
			return null;
		}

		// Hosts are matched ignoring case, in this order, first match wins. An unrecognised host
		// leaves command null and openUri returns false.
		if (host.equalsIgnoreCase("closeWebview")) {
			command = new CloseWebviewScript(activity, webView, uri);
		} else if (host.equalsIgnoreCase("getNetwork")) {
			command = new GetNetworkScript(activity, webView, uri);
		} else if (host.equalsIgnoreCase("getproxy") || host.equalsIgnoreCase("postproxy") || host.equalsIgnoreCase("mtgetproxy") || host.equalsIgnoreCase("mtpostproxy")) {
			command = new MTCommandRequestProxyScript(activity, webView, uri);
		} else if (host.equalsIgnoreCase("localstorageget") || host.equalsIgnoreCase("localstorageset")) {
			command = new MTCommandStorageScript(activity, webView, uri);
		} else if (host.equalsIgnoreCase("openapp")) {
			command = new MTCommandOpenAppScript(activity, webView, uri);
		} else if (host.equalsIgnoreCase(MTCommandCheckAppInstalledScript.COMMAND_NAME)) {
			command = new MTCommandCheckAppInstalledScript(activity, webView, uri);
		} else if (host.equalsIgnoreCase("link")) {
			command = new MTCommandOpenWebViewScript(activity, webView, uri);
		} else if (host.equalsIgnoreCase(MTCommandCountScript.COMMAND_NAME)) {
			command = new MTCommandCountScript(activity, webView, uri);
		} else if (host.equalsIgnoreCase("sharePageInfo")) {
			command = new MTCommandSharePageInfoScript(activity, webView, uri);
		} else if (host.equalsIgnoreCase(MTCommandDownloadImageScript.COMMAND_NAME)) {
			command = new MTCommandDownloadImageScript(activity, webView, uri);
		} else if (host.equalsIgnoreCase(MTCommandDownloadModularScript.COMMAND_NAME)) {
			command = new MTCommandDownloadModularScript(activity, webView, uri);
		} else if (host.equalsIgnoreCase("loading")) {
			command = new MTCommandLoadingScript(activity, webView, uri);
		} else if (host.equalsIgnoreCase("goBack")) {
			command = new GoBackScript(activity, webView, uri);
		} else if (host.equalsIgnoreCase("getImageBase64")) {
			command = new MTCommandImageBase64GetScript(activity, webView, uri);
		} else if (host.equalsIgnoreCase("openPhotoLibrary")) {
			command = new MTCommandOpenAlbumScript(activity, webView, uri);
		} else if (host.equalsIgnoreCase("openCamera")) {
			command = new MTCommandOpenCameraScript(activity, webView, uri);
		} else if (host.equalsIgnoreCase("sharePhoto")) {
			command = new MTCommandSharePhotoScript(activity, webView, uri);
		} else if (host.equalsIgnoreCase(MTCommandBouncesEnabledScript.COMMAND_NAME)) {
			command = new MTCommandBouncesEnabledScript(activity, webView, uri);
        } else if (host.equalsIgnoreCase("drawImage")) {
			command = new MTCommandDrawImageScript(activity, webView, uri);
		} else if (host.equalsIgnoreCase(MTCommandCountPageScript.COMMAND_NAME)) {
			command = new MTCommandCountPageScript(activity, webView, uri);
		} else if (host.equalsIgnoreCase(MTCommandBroadcastScript.COMMAND_NAME)) {
			command = new MTCommandBroadcastScript(activity, webView, uri);
		} else if (host.equalsIgnoreCase("setTitle")) {
			command = new MTCommandSetTitleScript(activity, webView, uri);
		} else {
			command = null;
		}

		return command;
	}

	public static boolean isMtCommandUrl(String url) {
		return !TextUtils.isEmpty(url) && url.startsWith(MTCommandDispatcher.SCHEME);
	}

	/**
	 * @return the MeituCommand Object if any, otherwise null.
	 */
	public static BaseScript parseCommand(Activity activity, CommonWebView webView, Uri uri) {
		BaseScript command = null;
		boolean isMeituCommandSchema = false;

		// A null uri gives a null scheme and therefore no command.
		String scheme = uri == null ? null : uri.getScheme();
		isMeituCommandSchema = scheme != null && MTCommandDispatcher.SCHEME.equals(scheme);

		if (isMeituCommandSchema) {
			command = createCommand(activity, webView, uri);
		}

		return command;
	}
}
