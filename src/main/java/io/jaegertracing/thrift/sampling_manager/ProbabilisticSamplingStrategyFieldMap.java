package io.jaegertracing.thrift.sampling_manager;

class ProbabilisticSamplingStrategyFieldMap {

  static final int[] $SwitchMap$io$jaegertracing$thrift$sampling_manager$ProbabilisticSamplingStrategy$_Fields = new int[ProbabilisticSamplingStrategy._Fields.values().length];

  static {
    // A missing constant is tolerated, leaving its slot at 0.
    try {
      $SwitchMap$io$jaegertracing$thrift$sampling_manager$ProbabilisticSamplingStrategy$_Fields[ProbabilisticSamplingStrategy._Fields.SAMPLING_RATE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
  }

}
