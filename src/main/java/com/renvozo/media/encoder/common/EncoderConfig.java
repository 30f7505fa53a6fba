package com.renvozo.media.encoder.common;

/**
 * Holds no fields or methods, so nothing here reads or carries encoder settings.
 */
public class EncoderConfig {
}
