package io.jaegertracing.thrift.sampling_manager;

class SamplingStrategyResponseFieldMap {

  static final int[] $SwitchMap$io$jaegertracing$thrift$sampling_manager$SamplingStrategyResponse$_Fields = new int[SamplingStrategyResponse._Fields.values().length];

  static {
    // Separate try blocks keep one absent constant from stopping the rest; that constant's slot
    // stays 0.
    try {
      $SwitchMap$io$jaegertracing$thrift$sampling_manager$SamplingStrategyResponse$_Fields[SamplingStrategyResponse._Fields.STRATEGY_TYPE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$io$jaegertracing$thrift$sampling_manager$SamplingStrategyResponse$_Fields[SamplingStrategyResponse._Fields.PROBABILISTIC_SAMPLING.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$io$jaegertracing$thrift$sampling_manager$SamplingStrategyResponse$_Fields[SamplingStrategyResponse._Fields.RATE_LIMITING_SAMPLING.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$io$jaegertracing$thrift$sampling_manager$SamplingStrategyResponse$_Fields[SamplingStrategyResponse._Fields.OPERATION_SAMPLING.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
  }

}
