package com.elrovio.camera;

public class PaidFilterDialog {
}
