package com.elrovio.camera;

public class PaidSaveCallback {
}
