/*
 * Puts an ad web view inside a FrameLayout and forwards nearly every AdWebView call to it, so the
 * wrapper can be added to a layout in the delegate's place. The constructor adds the delegate's
 * view as a child and creates a WebViewLifecycleHelper that activate and onPause notify before
 * forwarding. Sizes and getView come from the wrapper itself, not the delegate. Several calls cast
 * the delegate to other interfaces, so the delegate must implement those too. destroy either
 * destroys the delegate at once or hands the wrapped object to a releaser and schedules a delayed
 * destroy on the main thread.
 */
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.impl.R;
import com.google.android.gms.ads.internal.AdController;
import com.google.android.gms.ads.internal.AdInteractionListener;
import com.google.android.gms.ads.internal.AdRuntime;
import com.google.android.gms.ads.internal.gmsg.GmsgHandler;
import com.google.android.gms.ads.internal.overlay.OverlayController;
import com.google.android.gms.ads.internal.overlay.OverlayInfo;
import com.google.android.gms.common.util.Predicate;
import com.google.android.gms.dynamic.WrappedObject;

import java.util.Map;

import org.json.JSONObject;

/**
 * 将 AdWebView 放入 FrameLayout 中，并把调用转发给被包装的对象
 */
@PublicApi
public final class AdWebViewWrapper extends FrameLayout implements AdWebView {

    /**
     * Every forwarded call goes to this object; its view is the first child added by the
     * constructor.
     */
    final AdWebView delegate;        //被包装的 WebView

    /**
     * Built once per wrapper and returned by getLifecycleHelper; only activate and onPause notify
     * it.
     */
    private final WebViewLifecycleHelper lifecycleHelper;        //生命周期辅助对象

    public AdWebViewWrapper(AdWebView delegate) {
        // The wrapper takes the delegate's own view context, so both views share one context.
        super(delegate.getContext());
        this.delegate = delegate;
        // The helper gets the delegate's ad context and this wrapper twice, so it observes the
        // wrapper rather than the bare delegate.
        this.lifecycleHelper = new WebViewLifecycleHelper(delegate.getAdContext(), this, this);
        // Android throws if a view already has a parent, so the delegate's view must not be
        // attached elsewhere before the wrapper is built.
        addView(this.delegate.getView());
    }

    @Override
    public final OverlayController getSecondaryOverlay() {
        return this.delegate.getSecondaryOverlay();
    }

    @Override
    public final void setWrappedObject(WrappedObject debugSignalsSupplier) {
        this.delegate.setWrappedObject(debugSignalsSupplier);
    }

    @Override
    public final void setTransparentBackground() {
        // The same colour value 0 is applied to the wrapper and to the delegate, since a
        // background on either layer would otherwise show through.
        int glue = 0;
        this.setBackgroundColor(glue);
        this.delegate.setBackgroundColor(glue);
    }

    /**
     * Uses the wrapper's own measured height, which is 0 until the wrapper has been measured, not
     * the delegate's.
     */
    @Override
    public final int getViewHeight() {
        return this.getMeasuredHeight();
    }

    @Override
    public final String getHostLabel() {
        // The delegate must also implement WebViewHost, or this cast throws ClassCastException;
        // the same holds for every WebViewHost call below.
        return ((WebViewHost)this.delegate).getHostLabel();
    }

    @Override
    public final void refreshHost() {
        ((WebViewHost)this.delegate).refreshHost();
    }

    @Override
    public final WebViewLifecycleHelper getLifecycleHelper() {
        return this.lifecycleHelper;
    }

    @Override
    public final HostState getHostState() {
        return ((WebViewHost)this.delegate).getHostState();
    }

    @Override
    public final int getViewWidth() {
        return this.getMeasuredWidth();
    }

    @Override
    public final void resetHost() {
        ((WebViewHost)this.delegate).resetHost();
    }

    /**
     * Casts the delegate to AdInteractionListener, so a delegate without that interface throws
     * here and in onInteractionEnd.
     */
    @Override
    public final void onInteractionStart() {
        ((AdInteractionListener)this.delegate).onInteractionStart();
    }

    @Override
    public final void onInteractionEnd() {
        ((AdInteractionListener)this.delegate).onInteractionEnd();
    }

    /**
     * Forwards under a different method name, emitMap, on the delegate's JsEmitter side.
     */
    @Override
    public final void emit(String eventName, Map<String, ?> params) {
        ((JsEmitter)this.delegate).emitMap(eventName, params);
    }

    @Override
    public final void unregisterHandler(String command, GmsgHandler<? super AdWebView> handler) {
        this.delegate.unregisterHandler(command, handler);
    }

    /**
     * The lifecycle helper is told first, so it sees the activation before the delegate reacts to
     * it.
     */
    @Override
    public final void activate() {
        this.lifecycleHelper.onActivated();
        this.delegate.activate();
    }

    @Override
    public final boolean isReady() {
        return this.delegate.isReady();
    }

    @Override
    public final boolean isInteractive() {
        return this.delegate.isInteractive();
    }

    /**
     * Chooses between an immediate destroy and a delayed one, depending on whether the delegate
     * holds a wrapped object.
     */
    @Override
    public final void destroy() {
        WrappedObject debugSignalsSupplier = this.getWrappedObject();
        // With a wrapped object, the object is handed to the view releaser, and destroying waits
        // for the task posted below.
        if (debugSignalsSupplier != null) {
            AdRuntime.getViewReleaser().release(debugSignalsSupplier);
            Handler handler = MainThreadUtils.mainHandler;
            // The task is given this wrapper, not the delegate, and runs later on the main
            // handler's thread.
            DelayedDestroyTask destroyTask = new DelayedDestroyTask(this);
            LoginPendingRequest<Integer> delayFlag = AccountsRequestCallback.destroyDelayMs;
            // The delay in milliseconds is read from the flag store on every call, so changing the
            // flag affects later destroys; a flag value of 0 still posts the task instead of
            // running it inline.
            Integer delayMs = FlagValues.getInstance().get(delayFlag);
            handler.postDelayed(destroyTask, (long)delayMs.intValue());
        } else {
            // Without a wrapped object, nothing is released and the delegate is destroyed right
            // away.
            this.delegate.destroy();
        }
    }

    @Override
    public final boolean isAttached() {
        return this.delegate.isAttached();
    }

    @Override
    public final boolean isFullyLoaded() {
        return this.delegate.isFullyLoaded();
    }

    @Override
    public final WebViewClient getWebViewClient() {
        return this.delegate.getWebViewClient();
    }

    @Override
    public final android.view.View.OnClickListener getOnClickListener() {
        return this.delegate.getOnClickListener();
    }

    @Override
    public final int getRequestedOrientation() {
        return this.delegate.getRequestedOrientation();
    }

    /**
     * Returns the wrapper instead of the delegate's view, so anything that adds getView() to a
     * layout adds the wrapper together with the web view inside it.
     */
    @Override
    public final android.view.View getView() {
        return this;
    }

    @Override
    public final WebView getWebView() {
        return this.delegate.getWebView();
    }

    @Override
    public final void setDisplayMode(int mode) {
        this.delegate.setDisplayMode(mode);
    }

    @Override
    public final SignalCollector getSignals() {
        return this.delegate.getSignals();
    }

    @Override
    public final AdConfig getAdConfig() {
        return this.delegate.getAdConfig();
    }

    @Override
    public final boolean isDestroyed() {
        return this.delegate.isDestroyed();
    }

    @Override
    public final WrappedObject getWrappedObject() {
        return this.delegate.getWrappedObject();
    }

    @Override
    public final SdkInfo getSdkInfo() {
        return this.delegate.getSdkInfo();
    }

    @Override
    public final boolean isUserVisible() {
        return this.delegate.isUserVisible();
    }

    @Override
    public final void loadData(String data, String mimeType, String encoding) {
        this.delegate.loadData(data, mimeType, encoding);
    }

    @Override
    public final void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
            String historyUrl) {
        this.delegate.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public final void loadUrl(String url) {
        this.delegate.loadUrl(url);
    }

    @Override
    public final OverlayController getAdOverlay() {
        return this.delegate.getAdOverlay();
    }

    @Override
    public final void setPaused(boolean paused) {
        this.delegate.setPaused(paused);
    }

    /**
     * Adds a new label child on each call, so calling this twice stacks two labels.
     */
    @Override
    public final void showTestAdLabel() {
        TextView label = new TextView(this.getContext());
        Resources resources = AdRuntime.getResourceProvider().getResources();
        // The resource provider may return null, in which case the literal text is used.
        String labelText = resources != null ? resources.getString(R.string.s7)
                : "Test Ad";    //资源不可用时的默认文字
        label.setText(labelText);
        label.setTextSize(15.0F);
        label.setTextColor(-1);
        byte b = 5;
        // Five pixels of padding on the left and right, none on the top or bottom.
        label.setPadding(b, 0, b, 0);
        GradientDrawable background = new GradientDrawable();
        background.setShape(0);
        int seekBarProgress = -12303292;
        background.setColor(seekBarProgress);
        float radius = 8.0F;
        background.setCornerRadius(radius);
        // setBackground exists only from API 16, so older versions fall back to
        // setBackgroundDrawable with the same drawable.
        if (Build.VERSION.SDK_INT >= 16) {
            label.setBackground(background);
        } else {
            label.setBackgroundDrawable(background);
        }

        // The label wraps its content and sits at the top, horizontally centred, over the web
        // view.
        this.addView(label,
                new LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        // The label was added after the web view, but bringing it to the front keeps it drawn on
        // top even if children are reordered later.
        this.bringChildToFront(label);
    }

    @Override
    public final void setMuted(boolean muted) {
        this.delegate.setMuted(muted);
    }

    @Override
    public final AdViewSize getAdSize() {
        return this.delegate.getAdSize();
    }

    /**
     * The helper is notified before the delegate pauses.
     */
    @Override
    public final void onPause() {
        this.lifecycleHelper.onPaused();
        this.delegate.onPause();
    }

    /**
     * Only the delegate is resumed; the lifecycle helper gets no matching call here.
     */
    @Override
    public final void onResume() {
        this.delegate.onResume();
    }

    @Override
    public final void setFullscreen(boolean fullscreen) {
        this.delegate.setFullscreen(fullscreen);
    }

    @Override
    public final ClientBridge getClientBridge() {
        return this.delegate.getClientBridge();
    }

    @Override
    public final void setInteractive(boolean interactive) {
        this.delegate.setInteractive(interactive);
    }

    @Override
    public final AdController getController() {
        return this.delegate.getController();
    }

    @Override
    public final void setCloseEnabled(boolean enabled) {
        this.delegate.setCloseEnabled(enabled);
    }

    @Override
    public final String getOriginUrl() {
        return this.delegate.getOriginUrl();
    }

    @Override
    public final ContentMetrics getMetrics() {
        return this.delegate.getMetrics();
    }

    @Override
    public final void setOnClickListener(android.view.View.OnClickListener listener) {
        this.delegate.setOnClickListener(listener);
    }

    @Override
    public final void setOnTouchListener(android.view.View.OnTouchListener listener) {
        this.delegate.setOnTouchListener(listener);
    }

    @Override
    public final void setRequestedOrientation(int orientation) {
        this.delegate.setRequestedOrientation(orientation);
    }

    @Override
    public final void setWebChromeClient(WebChromeClient client) {
        this.delegate.setWebChromeClient(client);
    }

    @Override
    public final void setWebViewClient(WebViewClient client) {
        this.delegate.setWebViewClient(client);
    }

    @Override
    public final void stopLoading() {
        this.delegate.stopLoading();
    }

    @Override
    public final Activity getActivity() {
        return this.delegate.getActivity();
    }

    @Override
    public final void notifyLoaded() {
        this.delegate.notifyLoaded();
    }

    @Override
    public final void notifyClosed() {
        this.delegate.notifyClosed();
    }

    @Override
    public final void setOriginUrl(String url) {
        this.delegate.setOriginUrl(url);
    }

    @Override
    public final void notifyShown() {
        this.delegate.notifyShown();
    }

    @Override
    public final void notifyHidden() {
        this.delegate.notifyHidden();
    }

    @Override
    @Nullable
    public final WebViewReadyListener getReadyListener() {
        return this.delegate.getReadyListener();
    }

    @Override
    public final Context getAdContext() {
        return this.delegate.getAdContext();
    }

    /**
     * Needs the delegate to implement JsEmitter and maps to its emitJsonEvent method.
     */
    @Override
    public final void emitJson(String eventName, JSONObject data) {
        ((JsEmitter)this.delegate).emitJsonEvent(eventName, data);
    }

    @Override
    public final void cleanup() {
        this.delegate.cleanup();
    }

    @Override
    public final void registerHandler(String command, GmsgHandler<? super AdWebView> handler) {
        this.delegate.registerHandler(command, handler);
    }

    /**
     * Needs the delegate to implement JsSender, as does evaluateScript below.
     */
    @Override
    public final void sendJson(String eventName, JSONObject data) {
        ((JsSender)this.delegate).sendJson(eventName, data);
    }

    @Override
    public final void unregisterHandlers(String command, Predicate<GmsgHandler<? super AdWebView>> filter) {
        this.delegate.unregisterHandlers(command, filter);
    }

    @Override
    public final void setSecondaryOverlay(OverlayController overlay) {
        this.delegate.setSecondaryOverlay(overlay);
    }

    /**
     * Goes through the WebViewHost cast, unlike most setters, which use the AdWebView interface
     * directly.
     */
    @Override
    public final void onStateChanged(boolean active, long time) {
        ((WebViewHost)this.delegate).onStateChanged(active, time);
    }

    @Override
    public final CachedEntry getCachedEntry(String key) {
        return ((WebViewHost)this.delegate).getCachedEntry(key);
    }

    @Override
    public final void evaluateScript(String script) {
        ((JsSender)this.delegate).evaluateScript(script);
    }

    /**
     * The third argument may be null and is passed on unchanged.
     */
    @Override
    public final void sendMessage(String first, String second, @android.support.annotation.Nullable String third) {
        this.delegate.sendMessage(first, second, third);
    }

    @Override
    public final void setClientBridge(ClientBridge bridge) {
        this.delegate.setClientBridge(bridge);
    }

    @Override
    public final void updateContext(Context context) {
        this.delegate.updateContext(context);
    }

    @Override
    public final void setOverlay(OverlayController overlay) {
        this.delegate.setOverlay(overlay);
    }

    @Override
    public final void putCachedEntry(String key, CachedEntry entry) {
        this.delegate.putCachedEntry(key, entry);
    }

    /**
     * Needs the delegate to implement StateChangeListener, or the cast throws.
     */
    @Override
    public final void onStateChange(StateChange change) {
        ((StateChangeListener)this.delegate).onStateChange(change);
    }

    @Override
    public final void setReadyListener(@android.support.annotation.Nullable WebViewReadyListener listener) {
        this.delegate.setReadyListener(listener);
    }

    @Override
    public final void setAdSize(AdViewSize size) {
        this.delegate.setAdSize(size);
    }

    @Override
    public final void setHostEnabled(boolean enabled) {
        ((WebViewHost)this.delegate).setHostEnabled(enabled);
    }

    /**
     * Each of the four openOverlay overloads casts the delegate to OverlayLauncher and passes its
     * arguments through unchanged.
     */
    @Override
    public final void openOverlay(OverlayInfo info) {
        ((OverlayLauncher)this.delegate).openOverlay(info);
    }

    @Override
    public final void openOverlay(boolean flag, int type) {
        ((OverlayLauncher)this.delegate).openOverlay(flag, type);
    }

    @Override
    public final void openOverlay(boolean flag, int type, String first) {
        ((OverlayLauncher)this.delegate).openOverlay(flag, type, first);
    }

    @Override
    public final void openOverlay(boolean flag, int type, String first, String second) {
        ((OverlayLauncher)this.delegate).openOverlay(flag, type, first, second);
    }
}
