package com.elrovio.camera;

public class ArMaterialPurchaseDialog {
}
