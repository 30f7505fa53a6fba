/*
 * Declares everything callers do with the web view of one ad. It joins the host, interaction,
 * JavaScript-sending, state-change and overlay-launching interfaces. It adds access to the view
 * and its contexts, content loading, events and messages sent into the page, gmsg handlers keyed
 * by command, two overlay slots, a string-keyed cache, size and orientation, and lifecycle and
 * state queries. Only the declarations are given here, so the order of calls an implementation
 * needs cannot be read from it.
 */
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.internal.AdController;
import com.google.android.gms.ads.internal.AdInteractionListener;
import com.google.android.gms.ads.internal.gmsg.GmsgHandler;
import com.google.android.gms.ads.internal.overlay.OverlayController;
import com.google.android.gms.common.util.Predicate;
import com.google.android.gms.dynamic.WrappedObject;

import java.util.Map;

import org.json.JSONObject;

/**
 * The web view an ad is shown in, with its view, its content and JavaScript, its overlays, its
 * message handlers and its state.
 */
public interface AdWebView extends WebViewHost, AdInteractionListener, JsSender, StateChangeListener, OverlayLauncher {

    Context getContext();

    Context getAdContext();

    void updateContext(Context context);

    Activity getActivity();

    View getView();

    WebView getWebView();

    int getViewWidth();

    int getViewHeight();

    void setBackgroundColor(int color);

    void setTransparentBackground();

    void setOnClickListener(View.OnClickListener listener);

    View.OnClickListener getOnClickListener();

    void setOnTouchListener(View.OnTouchListener listener);

    WebViewClient getWebViewClient();

    void setWebViewClient(WebViewClient client);

    void setWebChromeClient(WebChromeClient client);

    void loadUrl(String url);

    void loadData(String data, String mimeType, String encoding);

    /**
     * The fullest of the three loading calls; it also takes a base URL for relative links and a
     * history URL.
     */
    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    void stopLoading();

    String getOriginUrl();

    void setOriginUrl(String url);

    /**
     * Two ways to send an event into the page: a map of parameters, or a JSONObject that is
     * already built.
     */
    void emit(String eventName, Map<String, ?> params);

    void emitJson(String eventName, JSONObject data);

    void sendMessage(String first, String second, String third);

    /**
     * Handlers are kept per command string. The wildcard type lets a handler written for any
     * supertype of AdWebView be registered.
     */
    void registerHandler(String command, GmsgHandler<? super AdWebView> handler);

    void unregisterHandler(String command, GmsgHandler<? super AdWebView> handler);

    /**
     * Removes the handlers of one command that the predicate selects, not one named handler as
     * unregisterHandler does.
     */
    void unregisterHandlers(String command, Predicate<GmsgHandler<? super AdWebView>> filter);

    /**
     * The primary and secondary overlays each have their own getter and setter, so setting one
     * leaves the other as it was.
     */
    OverlayController getAdOverlay();

    void setOverlay(OverlayController overlay);

    OverlayController getSecondaryOverlay();

    void setSecondaryOverlay(OverlayController overlay);

    WrappedObject getWrappedObject();

    void setWrappedObject(WrappedObject wrappedObject);

    WebViewLifecycleHelper getLifecycleHelper();

    AdController getController();

    ClientBridge getClientBridge();

    void setClientBridge(ClientBridge bridge);

    SignalCollector getSignals();

    AdConfig getAdConfig();

    SdkInfo getSdkInfo();

    ContentMetrics getMetrics();

    AdViewSize getAdSize();

    void setAdSize(AdViewSize size);

    WebViewReadyListener getReadyListener();

    void setReadyListener(WebViewReadyListener listener);

    /**
     * Entries are looked up by the same string key that putCachedEntry stored them under.
     */
    CachedEntry getCachedEntry(String key);

    void putCachedEntry(String key, CachedEntry entry);

    int getRequestedOrientation();

    void setRequestedOrientation(int orientation);

    void setDisplayMode(int mode);

    void setFullscreen(boolean fullscreen);

    void setPaused(boolean paused);

    void setMuted(boolean muted);

    void setInteractive(boolean interactive);

    void setCloseEnabled(boolean enabled);

    void showTestAdLabel();

    void activate();

    void onPause();

    void onResume();

    void notifyLoaded();

    void notifyShown();

    void notifyHidden();

    void notifyClosed();

    void cleanup();

    void destroy();

    boolean isReady();

    boolean isInteractive();

    boolean isAttached();

    boolean isFullyLoaded();

    boolean isDestroyed();

    boolean isUserVisible();
}
