package io.jaegertracing.thrift.sampling_manager;

class RateLimitingSamplingStrategyFieldMap {

  static final int[] $SwitchMap$io$jaegertracing$thrift$sampling_manager$RateLimitingSamplingStrategy$_Fields = new int[RateLimitingSamplingStrategy._Fields.values().length];

  static {
    // A missing constant is tolerated, leaving its slot at 0.
    try {
      $SwitchMap$io$jaegertracing$thrift$sampling_manager$RateLimitingSamplingStrategy$_Fields[RateLimitingSamplingStrategy._Fields.MAX_TRACES_PER_SECOND.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
  }

}
