/*
 * Wraps a Jaeger tracer behind OpenTracing so that each reporter tracks at most one open root span
 * and one open child span. The constructor copies the builder settings and sets the static
 * DebugLog flag. When tracing is enabled and no global tracer exists yet, it builds one from the
 * host, port, queue and sampler settings and registers it globally; every span method then uses
 * that global tracer. Call order matters: a root span must be open before a child can start, and
 * getTraceHeaders needs an open child. When disabled, every span method returns at once and
 * getTraceHeaders returns an empty map.
 */
package com.renvozo.mtlab.jaegertrace;

import io.opentracing.Span;

import io.jaegertracing.Configuration;

import java.util.HashMap;
import java.util.Map;

public class TraceReporter {

    /**
     * The open root span; starting another root finishes this one first.
     */
    private Span currentSpan;
    /**
     * The open child of currentSpan; one child is tracked at a time.
     */
    private Span childSpan;

    private String serviceName;
    private String reporterHost;
    private int reporterPort;
    private int queueSize;
    private boolean debug;
    private boolean enabled = true;
    private String samplerType;
    private Number samplerParam;

    public TraceReporter(Builder builder) {
        this.serviceName = builder.serviceName;
        this.reporterHost = builder.reporterHost;
        this.reporterPort = builder.reporterPort;
        this.queueSize = builder.queueSize;
        this.debug = builder.debug;
        // DebugLog.enabled is static and shared, so the last reporter constructed decides whether
        // DebugLog prints.
        DebugLog.enabled = this.debug;
        this.samplerType = builder.samplerType;
        this.samplerParam = builder.samplerParam;
        this.enabled = builder.enabled;
        initTracer();
    }

    /**
     * Called from the constructor; spans use whatever tracer is registered globally.
     */
    private void initTracer() {
        if (!enabled) {
            return;
        }
        // If a tracer is already registered, this instance's host, port, queue and sampler
        // settings are ignored and its spans go to the existing tracer.
        if (io.opentracing.util.GlobalTracer.isRegistered()) {
            return;
        }
        //初始化Tracer
        Configuration config = new Configuration(serviceName);
        Configuration.SenderConfiguration senderConfig = new Configuration.SenderConfiguration();
        senderConfig.withAgentHost(reporterHost);
        senderConfig.withAgentPort(Integer.valueOf(reporterPort));
        Configuration.ReporterConfiguration reporterConfig = new Configuration.ReporterConfiguration().withSender(senderConfig);
        // Caps how many finished spans the reporter buffers before sending; the builder default is
        // 100.
        reporterConfig.withMaxQueueSize(Integer.valueOf(queueSize));
        // With debug on, the Jaeger reporter also logs each span it reports.
        reporterConfig.withLogSpans(Boolean.valueOf(debug));
        config.withReporter(reporterConfig);
        // With the builder defaults ("probabilistic", 1f), every trace is sampled; a param of 0.1
        // would keep about one trace in ten.
        Configuration.SamplerConfiguration samplerConfig = new Configuration.SamplerConfiguration()
                .withType(samplerType)
                .withParam(samplerParam);
        config.withSampler(samplerConfig);
        io.opentracing.util.GlobalTracer.register(config.getTracer());
    }

    public void startSpan(String operateName) {
        if (!isEnabled()) {
            return;
        }
        // Finishing the old root before replacing it means it is reported rather than left open
        // and unreachable.
        if (currentSpan != null) {
            currentSpan.finish();
            currentSpan = null;
        }
        currentSpan = io.opentracing.util.GlobalTracer.get().buildSpan(operateName).start();
    }

    public void startSpanWithTags(String operateName, Map<String, String> paramMap) {
        if (!isEnabled()) {
            return;
        }
        if (currentSpan != null) {
            currentSpan.finish();
            currentSpan = null;
        }
        currentSpan = io.opentracing.util.GlobalTracer.get().buildSpan(operateName).start();
        // A null map is allowed and gives an untagged span.
        if (paramMap != null) {
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                currentSpan.setTag(entry.getKey(), entry.getValue());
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
        currentSpan = io.opentracing.util.GlobalTracer.get().buildSpan(operateName).start();
        currentSpan.setTag("gid", "" + version);
        currentSpan.setTag("uid", "" + serverVersion);
        // Maps sample 0, 1 and 2 to three fixed labels, and any other value, such as 5 or -1, to a
        // fourth. The "" + prefix above turns null versions into the text "null".
        String n = "" + (sample == 0 ? "未知来源" : sample == 1 ? "相册导入" : sample == 2 ? "拍照效果图" : "3拍照原图");
        currentSpan.setTag("picSource", n);
    }

    public void startChildSpan(String operateName) {
        if (!isEnabled()) {
            return;
        }
        // A child needs a parent, so without an open root the call does nothing.
        if (currentSpan == null) {
            return;
        }
        // Replaces the childSpan reference; the previous child, if any, is no longer held here.
        childSpan = io.opentracing.util.GlobalTracer.get().buildSpan(operateName).asChildOf(currentSpan).start();
    }

    public void startChildSpanWithTag(String operateName, String message) {
        if (!isEnabled()) {
            return;
        }
        if (currentSpan == null) {
            return;
        }
        childSpan = io.opentracing.util.GlobalTracer.get().buildSpan(operateName).asChildOf(currentSpan).start();
        // The tag key is the operation name itself: startChildSpanWithTag("upload", "ok") sets the
        // tag upload=ok.
        childSpan.setTag(operateName, message);
    }

    public void startChildSpanWithTags(String operateName, Map<String, String> paramMap) {
        if (!isEnabled()) {
            return;
        }
        if (currentSpan == null) {
            return;
        }
        childSpan = io.opentracing.util.GlobalTracer.get().buildSpan(operateName).asChildOf(currentSpan).start();
        if (paramMap != null) {
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                childSpan.setTag(entry.getKey(), entry.getValue());
            }
        }
    }

    public void finishChildSpan() {
        if (!isEnabled()) {
            return;
        }
        if (childSpan != null) {
            childSpan.finish();
            // Clearing the field stops a second finish and makes getTraceHeaders return an empty
            // map.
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

    public Map<String, String> getTraceHeaders() {
        // A new map on each call; it stays empty when tracing is disabled or no child is open.
        Map<String, String> headers = new HashMap<String, String>();
        if (!isEnabled()) {
            return headers;
        }
        if (childSpan == null) {
            return headers;
        }
        // The TextMapAdapter writes the child's context into headers in HTTP header form, so a
        // request carrying them can continue this trace.
        io.opentracing.util.GlobalTracer.get().inject(childSpan.context(), io.opentracing.propagation.Format.Builtin.HTTP_HEADERS, new io.opentracing.propagation.TextMapAdapter(headers));
        return headers;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The builder defaults are service name "service", queue 100, a probabilistic sampler with
     * param 1, and tracing enabled. Host stays null and port 0 unless set.
     */
    public static class Builder {
        private String serviceName = "service";
        private String reporterHost;
        private int reporterPort;
        private int queueSize = 100;
        private boolean debug;
        private String samplerType = "probabilistic";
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
