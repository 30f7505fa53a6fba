package com.renvozo.mtlab.jaegertrace;

import g.a.d_2;

import io.jaegertracing.Configuration;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds at most one top-level span and one child span at a time; starting a new one finishes the
 * previous top-level span first.
 */
public class TraceReporter {

    private d_2 currentSpan;
    private d_2 childSpan;

    private String serviceName;
    private String reporterHost;
    private int reporterPort;
    private int queueSize;
    private boolean debug;
    /**
     * Every public span method returns early when this is false, so a disabled reporter never
     * touches the global tracer.
     */
    private boolean enabled = true;
    private String samplerType;
    private Number samplerParam;

    public TraceReporter(Builder builder) {
        this.serviceName = builder.serviceName;
        this.reporterHost = builder.reporterHost;
        this.reporterPort = builder.reporterPort;
        this.queueSize = builder.queueSize;
        this.debug = builder.debug;
        // Sets a static flag, so the last reporter built decides logging for the whole process.
        DebugLog.enabled = this.debug;
        this.samplerType = builder.samplerType;
        this.samplerParam = builder.samplerParam;
        this.enabled = builder.enabled;
    }

    /**
     * Nothing in the shown code calls this, so spans use whatever tracer is already registered
     * globally.
     */
    private void initTracer() {
        if (!enabled) {
            return;
        }
        // Returns early if a global tracer is already registered, so a second reporter never
        // replaces the first one's configuration.
        if (io.opentracing.util.GlobalTracer.c()) {
            return;
        }
        //初始化Tracer
        Configuration config = new Configuration(serviceName);
        Configuration.d_2 senderConfig = new Configuration.d_2();
        senderConfig.a(reporterHost);
        senderConfig.a(Integer.valueOf(reporterPort));
        Configuration.b_2 reporterConfig = new Configuration.b_2().a(senderConfig);
        reporterConfig.a(Integer.valueOf(queueSize));
        reporterConfig.a(Boolean.valueOf(debug));
        config.a(reporterConfig);
        Configuration.c_2 samplerConfig = new Configuration.c_2()
                .b(samplerType)
                .a(samplerParam);
        config.a(samplerConfig);
        io.opentracing.util.GlobalTracer.a(config.h());
    }

    public void startSpan(String operateName) {
        if (!isEnabled()) {
            return;
        }
        // Finishing before replacing keeps an earlier span from being left open and never
        // reported.
        if (currentSpan != null) {
            currentSpan.finish();
            currentSpan = null;
        }
        currentSpan = io.opentracing.util.GlobalTracer.b().d(operateName).start();
    }

    public void startSpanWithTags(String operateName, Map<String, String> paramMap) {
        if (!isEnabled()) {
            return;
        }
        if (currentSpan != null) {
            currentSpan.finish();
            currentSpan = null;
        }
        currentSpan = io.opentracing.util.GlobalTracer.b().d(operateName).start();
        if (paramMap != null) {
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                currentSpan.a(entry.getKey(), entry.getValue());
            }
        }
    }

    public void startImageSpan(String operateName, String version, String serverVersion, int sample) {
        if (!isEnabled()) {
            return;
        }
        if (currentSpan != null) {
            currentSpan.finish();
            currentSpan = null;
        }
        currentSpan = io.opentracing.util.GlobalTracer.b().d(operateName).start();
        // Prefixing with an empty string turns a null argument into the text "null" instead of
        // failing.
        currentSpan.a("gid", "" + version);
        currentSpan.a("uid", "" + serverVersion);
        // Values 0, 1 and 2 map to their own labels; every other value, including negatives, falls
        // into the last label.
        String n = "" + (sample == 0 ? "未知来源" : sample == 1 ? "相册导入" : sample == 2 ? "拍照效果图" : "3拍照原图");
        currentSpan.a("picSource", n);
    }

    public void startChildSpan(String operateName) {
        if (!isEnabled()) {
            return;
        }
        // A child span needs a parent, so without a current span the call does nothing and
        // childSpan keeps its old value.
        if (currentSpan == null) {
            return;
        }
        // Overwrites childSpan without finishing it, so call finishChildSpan before starting
        // another child.
        childSpan = io.opentracing.util.GlobalTracer.b().d(operateName).a(currentSpan).start();
    }

    public void startChildSpanWithTag(String operateName, String message) {
        if (!isEnabled()) {
            return;
        }
        if (currentSpan == null) {
            return;
        }
        childSpan = io.opentracing.util.GlobalTracer.b().d(operateName).a(currentSpan).start();
        // The operation name is also used as the tag key.
        childSpan.a(operateName, message);
    }

    public void startChildSpanWithTags(String operateName, Map<String, String> paramMap) {
        if (!isEnabled()) {
            return;
        }
        if (currentSpan == null) {
            return;
        }
        childSpan = io.opentracing.util.GlobalTracer.b().d(operateName).a(currentSpan).start();
        if (paramMap != null) {
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                childSpan.a(entry.getKey(), entry.getValue());
            }
        }
    }

    public void finishChildSpan() {
        if (!isEnabled()) {
            return;
        }
        if (childSpan != null) {
            childSpan.finish();
            childSpan = null;

        }
    }

    public void finishSpan() {
        if (!isEnabled()) {
            return;
        }
        if (currentSpan != null) {
            currentSpan.finish();
            currentSpan = null;
        }
    }

    /**
     * Always returns a new mutable map; it is empty when disabled or when no child span is open,
     * so headers come from the child span, not the top-level one.
     */
    public Map<String, String> getTraceHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        if (!isEnabled()) {
            return headers;
        }
        if (childSpan == null) {
            return headers;
        }
        io.opentracing.util.GlobalTracer.b().a(childSpan.context(), io.opentracing.propagation.Format.a_3.b, new io.opentracing.propagation.TextMapAdapter(headers));
        return headers;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static class Builder {
        private String serviceName = "service";
        private String reporterHost;
        private int reporterPort;
        private int queueSize = 100;
        private boolean debug;
        private String samplerType = "probabilistic";
        /**
         * With the probabilistic sampler, 1 means every trace is sampled.
         */
        private Number samplerParam = 1f;
        private boolean enabled = true;

        public Builder setServiceName(String serviceName) {
            this.serviceName = serviceName;
            return this;
        }

        public Builder setReporterHost(String reporterHost) {
            this.reporterHost = reporterHost;
            return this;
        }

        public Builder setReporterPort(int reporterPort) {
            this.reporterPort = reporterPort;
            return this;
        }

        public Builder setQueueSize(int queueSize) {
            this.queueSize = queueSize;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setSamplerType(String samplerType) {
            this.samplerType = samplerType;
            return this;
        }

        public Builder setSamplerParam(Number samplerParam) {
            this.samplerParam = samplerParam;
            return this;
        }

        public TraceReporter build() {
            return new TraceReporter(this);
        }
    }
}
