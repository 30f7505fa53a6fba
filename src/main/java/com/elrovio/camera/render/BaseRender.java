package com.elrovio.camera.render;

public class BaseRender {
}
