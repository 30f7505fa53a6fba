/*
 * Empty package-private class holding no state, with only a no-argument constructor.
 */
package com.elrovio.camera.movingaverage;

class MovingAverageStub {
    MovingAverageStub() {
    }
}
