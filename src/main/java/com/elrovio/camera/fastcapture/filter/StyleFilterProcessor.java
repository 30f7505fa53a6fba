package com.elrovio.camera.fastcapture.filter;

public class StyleFilterProcessor {
}
