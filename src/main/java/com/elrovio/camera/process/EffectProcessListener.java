package com.elrovio.camera.process;

public interface EffectProcessListener {
}
