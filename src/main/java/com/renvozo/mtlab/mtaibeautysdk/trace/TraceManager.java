/*
 * Keeps one main span, one side span and one child span in fields and drives them through the
 * OpenTracing GlobalTracer. init registers a Jaeger tracer once, sampling with the rate stored
 * under SAMPLER_KEY, and every start and finish method first checks that same stored rate and does
 * nothing when it is not above zero. Starting a main or side span finishes whatever that slot
 * held, while child spans are built as children of the current main span. getTraceHeaders exports
 * the current child span's context as HTTP headers. PrefUtils.init must run before any call here,
 * since isEnabled reads preferences.
 */
package com.renvozo.mtlab.mtaibeautysdk.trace;

import com.renvozo.mtlab.mtaibeautysdk.utils.PrefUtils;

import io.opentracing.Span;
import io.opentracing.propagation.Format;
import io.opentracing.util.GlobalTracer;

import io.jaegertracing.Configuration;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TraceManager {

    /**
     * Current top-level span, replaced by startTrace, startSpan and startPictureSpan and parent of
     * every child span.
     */
    private Span mainSpan;
    /**
     * Independent slot: child spans never attach to it.
     */
    private Span sideSpan;
    /**
     * Last child of mainSpan, the span whose context getTraceHeaders exports.
     */
    private Span childSpan;

    private TraceManager() {

    }

    private static TraceManager INSTANCE;

    /**
     * Lazily creates the single instance, locking on the class only while it is still null.
     */
    public static TraceManager getInstance() {
        if (INSTANCE == null) {
            synchronized (TraceManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TraceManager();
                }
            }
        }
        return INSTANCE;
    }

    // 采样率大于 0 时才开启追踪
    private boolean isEnabled() {
        // A missing key reads as 0, so tracing stays off until parseConfig has stored a sampling
        // rate.
        return PrefUtils.getFloat(PrefUtils.SAMPLER_KEY, 0) > 0;
    }

    public void init(String serviceName) {
        // Only the first registration takes effect, so a later call with another serviceName is
        // ignored.
        if (GlobalTracer.isRegistered()) {
            return;
        }

        Configuration configuration = new Configuration(serviceName);
        Configuration.SenderConfiguration agentConfig = new Configuration.SenderConfiguration();
        agentConfig.withAgentHost("trace.mtlab.renvozo.com");
        agentConfig.withAgentPort(30728);
        // The reporter queues up to 100 spans for the agent and does not log each span locally.
        configuration.withReporter(new Configuration.ReporterConfiguration()
                .withSender(agentConfig)
                .withMaxQueueSize(100)
                .withLogSpans(false));
        // Probabilistic sampler: a stored rate of 0.1 keeps about one trace in ten. The rate is
        // read once here, so a later change affects isEnabled but not this sampler.
        configuration.withSampler(new Configuration.SamplerConfiguration()
                .withType("probabilistic")
                .withParam(PrefUtils.getFloat(PrefUtils.SAMPLER_KEY, 0f)));
        GlobalTracer.register(configuration.getTracer());
    }

    /**
     * 开启 main span
     */
    public void startTrace(String operationName, Map<String, String> tags) {
        if (!isEnabled()) {
            return;
        }
        // Finishing first means the replaced span is still reported with its end time.
        if (mainSpan != null) {
            mainSpan.finish();
            mainSpan = null;
        }
        mainSpan = GlobalTracer
                .get()
                .buildSpan(operationName)
                .start();
        if (mainSpan == null) {
            return;
        }
        // Null tags means the span starts with no tags; each entry becomes a string tag.
        if (tags != null) {
            Set<Map.Entry<String, String>> entries = tags.entrySet();
            for (Map.Entry<String, String> entry :
                    entries) {
                mainSpan.setTag(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * 开启 main span
     */
    public void startSpan(String operationName) {
        if (!isEnabled()) {
            return;
        }
        // Same as startTrace without tags.
        if (mainSpan != null) {
            mainSpan.finish();
            mainSpan = null;
        }
        mainSpan = GlobalTracer.get()
                .buildSpan(operationName)
                .start();
    }

    /**
     * 开启 side span
     */
    public void startSideSpan(String operationName) {
        if (!isEnabled()) {
            return;
        }
        // Only the next startSideSpan finishes the side span.
        if (sideSpan != null) {
            sideSpan.finish();
            sideSpan = null;
        }
        sideSpan = GlobalTracer.get()
                .buildSpan(operationName)
                .start();
    }

    /**
     * Returns an empty map when tracing is off or no child span is open; otherwise it holds the
     * headers that link an outgoing request to the child span.
     */
    public Map<String, String> getTraceHeaders() {
        Map<String, String> map = new HashMap<>();
        if (isEnabled() && childSpan != null) {
            GlobalTracer.get()
                    .inject(childSpan.context(), Format.Builtin.HTTP_HEADERS, new io.opentracing.propagation.TextMapAdapter(map));
        }
        return map;
    }

    public void startPictureSpan(String operationName, String gid, String uid, int picSource) {
        if (!isEnabled()) {
            return;
        }
        if (mainSpan != null) {
            mainSpan.finish();
            mainSpan = null;
        }
        mainSpan = GlobalTracer.get()
                .buildSpan(operationName)
                .start();
        if (mainSpan != null) {
            // Concatenation turns a null gid or uid into "null" and picSource 3 into "3".
            mainSpan.setTag("gid", gid + "");
            mainSpan.setTag("uid", uid + "");
            mainSpan.setTag("picSource", picSource + "");
        }
    }

    /**
     * 开启 child span
     */
    public void startChildSpan(String operationName) {
        if (!isEnabled()) {
            return;
        }
        // A child needs an open main span as parent, so without one nothing is started and
        // childSpan keeps its old value.
        if (mainSpan == null) {
            return;
        }
        childSpan = GlobalTracer.get()
                .buildSpan(operationName)
                .asChildOf(mainSpan)
                .start();
    }

    public void startTaggedChildSpan(String operationName, String value) {
        if (!isEnabled()) {
            return;
        }
        if (mainSpan == null) {
            return;
        }
        childSpan = GlobalTracer.get()
                .buildSpan(operationName)
                .asChildOf(mainSpan)
                .start();
        if (childSpan == null) {
            return;
        }
        // The operation name doubles as the tag key, e.g. ("upload", "ok") gives span "upload"
        // with tag upload=ok.
        childSpan.setTag(operationName, value);
    }

    public void finishSpan() {
        if (!isEnabled()) {
            return;
        }
        // Clears the slot so later child spans are refused until a new main span starts.
        if (mainSpan != null) {
            mainSpan.finish();
            mainSpan = null;
        }
    }

    /**
     * No sampling check; it only needs an open main span.
     */
    public void setTag(String key, String value) {
        if (mainSpan != null) {
            mainSpan.setTag(key, value);
        }
    }

    public void startChildSpanWithTags(String operationName, Map<String, String> tags) {
        if (!isEnabled()) {
            return;
        }
        if (mainSpan == null) {
            return;
        }
        childSpan = GlobalTracer.get()
                .buildSpan(operationName)
                .asChildOf(mainSpan)
                .start();
        if (childSpan == null) {
            return;
        }
        if (tags != null) {
            Set<Map.Entry<String, String>> entries = tags.entrySet();
            for (Map.Entry<String, String> entry :
                    entries) {
                childSpan.setTag(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Skipped while tracing is disabled, so the slot is only cleared when the rate is above zero.
     */
    public void finishChildSpan() {
        if (!isEnabled()) {
            return;
        }
        if (childSpan != null) {
            childSpan.finish();
            childSpan = null;
        }
    }

    /**
     * Works only while a child span is open.
     */
    public void setChildTag(String key, String value) {
        if (childSpan != null) {
            childSpan.setTag(key, value);
        }
    }
}
