/*
 * Maps OperationSamplingStrategy._Fields ordinals to case numbers, 1 for OPERATION and 2 for
 * PROBABILISTIC_SAMPLING, for a switch to branch on.
 */
package io.jaegertracing.thrift.sampling_manager;

class OperationSamplingStrategyFieldMap {

  static final int[] $SwitchMap$io$jaegertracing$thrift$sampling_manager$OperationSamplingStrategy$_Fields = new int[OperationSamplingStrategy._Fields.values().length];

  static {
    // If a constant is absent at class load, NoSuchFieldError is swallowed and its slot keeps
    // Java's default 0.
    try {
      $SwitchMap$io$jaegertracing$thrift$sampling_manager$OperationSamplingStrategy$_Fields[OperationSamplingStrategy._Fields.OPERATION.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$io$jaegertracing$thrift$sampling_manager$OperationSamplingStrategy$_Fields[OperationSamplingStrategy._Fields.PROBABILISTIC_SAMPLING.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
  }

}
