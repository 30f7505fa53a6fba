package io.jaegertracing.thrift.sampling_manager;

class SamplingManagerFieldMap {

  static final int[] $SwitchMap$io$jaegertracing$thrift$sampling_manager$SamplingManager$getSamplingStrategy_result$_Fields = new int[SamplingManager.getSamplingStrategy_result._Fields.values().length];

  /**
   * Not set at its declaration; the static block assigns it once the result table has been filled.
   */
  static final int[] $SwitchMap$io$jaegertracing$thrift$sampling_manager$SamplingManager$getSamplingStrategy_args$_Fields;

  static {
    try {
      $SwitchMap$io$jaegertracing$thrift$sampling_manager$SamplingManager$getSamplingStrategy_result$_Fields[SamplingManager.getSamplingStrategy_result._Fields.SUCCESS.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    // Must be allocated before the write below, or that indexed store would fail on a null array.
    $SwitchMap$io$jaegertracing$thrift$sampling_manager$SamplingManager$getSamplingStrategy_args$_Fields = new int[SamplingManager.getSamplingStrategy_args._Fields.values().length];
    try {
      $SwitchMap$io$jaegertracing$thrift$sampling_manager$SamplingManager$getSamplingStrategy_args$_Fields[SamplingManager.getSamplingStrategy_args._Fields.SERVICE_NAME.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
  }

}
