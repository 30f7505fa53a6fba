package com.elrovio.camera.dialog;

public class ArIpPurchaseDialog {
}
