/*
 * Turns up to two named events into trace spans through the shared TraceManager, starting them as
 * soon as the object is built. The first name opens a root span, passing its parameters to
 * startTrace when there are any. The second name opens a child span, likewise with its parameters
 * when present. The caller closes them with start (child), stop (root) or reportAuto (both, only
 * when autoReport is set). The tracked, silent, sampled and enabled flags are only stored and read
 * back.
 */
package com.renvozo.mtlab.mtaibeautysdk.request;

import android.text.TextUtils;

import com.renvozo.mtlab.mtaibeautysdk.trace.TraceManager;

public class StatEvent {
    private String eventName;
    private String altEventName;
    private ParamMap eventParams;
    private ParamMap altEventParams;
    private boolean tracked;
    private boolean autoReport;
    private boolean silent;
    private boolean sampled;
    private boolean enabled;

    /**
     * Fields are copied before reportEvent runs because it reads them; building therefore has the
     * side effect of opening spans.
     */
    public StatEvent(Builder builder) {
        this.eventName = builder.eventName;
        this.altEventName = builder.altEventName;
        this.eventParams = builder.eventParams;
        this.altEventParams = builder.altEventParams;
        this.tracked = builder.tracked;
        this.autoReport = builder.autoReport;
        this.silent = builder.silent;
        this.sampled = builder.sampled;
        this.enabled = builder.enabled;
        reportEvent();
    }

    private void reportEvent() {
        //第一个event
        if (!TextUtils.isEmpty(eventName)) {
            // A null ParamMap, a null inner map and an empty map all take the untagged path; e.g.
            // a ParamMap built with no add calls uses startSpan.
            if (eventParams == null || eventParams.getParams() == null || eventParams.getParams().size() == 0) {
                TraceManager.getInstance().startSpan(eventName);
            }else {
                TraceManager.getInstance().startTrace(eventName,eventParams.getParams());
            }
        }
        //第二个event
        if (!TextUtils.isEmpty(altEventName)) {
            // This check is independent of the first event, so a child span is requested even when
            // eventName is empty.
            if (altEventParams == null || altEventParams.getParams() == null || altEventParams.getParams().size() == 0) {
                TraceManager.getInstance().startChildSpan(altEventName);
            }else {
                TraceManager.getInstance().startChildSpanWithTags(altEventName,altEventParams.getParams());
            }
        }
    }

    public void start(){
        // Closes only the child span; the root stays open until stop or reportAuto.
        TraceManager.getInstance().finishChildSpan();
    }

    public void stop(){
        TraceManager.getInstance().finishSpan();
    }

    public void reportAuto(){
        if (autoReport) {
            // The child is closed before the root so it ends within its parent; nothing happens
            // unless autoReport was set.
            TraceManager.getInstance().finishChildSpan();
            TraceManager.getInstance().finishSpan();
        }
    }

    public boolean isSampled() {
        return sampled;
    }

    public boolean isAutoReport() {
        return autoReport;
    }

    public boolean isSilent() {
        return silent;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isTracked() {
        return tracked;
    }

    public static class Builder{
        private String eventName;
        private String altEventName;
        private ParamMap eventParams;
        private ParamMap altEventParams;
        private boolean tracked;
        private boolean autoReport;
        private boolean silent;
        private boolean sampled;
        /**
         * enabled defaults to true, while every other flag defaults to false.
         */
        private boolean enabled = true;

        public Builder(){
        }

        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder setAltEventName(String altEventName) {
            this.altEventName = altEventName;
            return this;
        }

        public Builder setEventParams(ParamMap eventParams) {
            this.eventParams = eventParams;
            return this;
        }

        public Builder setAltEventParams(ParamMap altEventParams) {
            this.altEventParams = altEventParams;
            return this;
        }

        public Builder setTracked(boolean tracked) {
            this.tracked = tracked;
            return this;
        }

        public Builder setAutoReport(boolean autoReport) {
            this.autoReport = autoReport;
            return this;
        }

        public Builder setSilent(boolean silent) {
            this.silent = silent;
            return this;
        }

        public Builder setSampled(boolean sampled) {
            this.sampled = sampled;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public StatEvent build(){
            return new StatEvent(this);
        }
    }
}
