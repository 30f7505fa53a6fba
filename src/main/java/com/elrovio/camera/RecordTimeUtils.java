package com.elrovio.camera;

public class RecordTimeUtils {
}
