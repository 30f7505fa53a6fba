package com.elrovio.camera;

public class PaidFilterCallback {
}
