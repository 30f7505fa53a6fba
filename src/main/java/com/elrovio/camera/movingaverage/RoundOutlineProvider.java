package com.elrovio.camera.movingaverage;

public class RoundOutlineProvider {
}
