package io.jaegertracing.thrift.sampling_manager;

class PerOperationSamplingStrategiesFieldMap {

  /**
   * Sized from values().length, giving one slot per constant; slots never assigned stay 0.
   */
  static final int[] $SwitchMap$io$jaegertracing$thrift$sampling_manager$PerOperationSamplingStrategies$_Fields = new int[PerOperationSamplingStrategies._Fields.values().length];

  static {
    // Each assignment has its own try, so a NoSuchFieldError on one constant still leaves the
    // others mapped.
    try {
      $SwitchMap$io$jaegertracing$thrift$sampling_manager$PerOperationSamplingStrategies$_Fields[PerOperationSamplingStrategies._Fields.DEFAULT_SAMPLING_PROBABILITY.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$io$jaegertracing$thrift$sampling_manager$PerOperationSamplingStrategies$_Fields[PerOperationSamplingStrategies._Fields.DEFAULT_LOWER_BOUND_TRACES_PER_SECOND.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$io$jaegertracing$thrift$sampling_manager$PerOperationSamplingStrategies$_Fields[PerOperationSamplingStrategies._Fields.PER_OPERATION_STRATEGIES.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$io$jaegertracing$thrift$sampling_manager$PerOperationSamplingStrategies$_Fields[PerOperationSamplingStrategies._Fields.DEFAULT_UPPER_BOUND_TRACES_PER_SECOND.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
  }

}
