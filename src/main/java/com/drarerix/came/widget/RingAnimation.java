/*
 * Animates one spin cycle of the progress ring. It updates the ring's colour and trims from the
 * ring's starting values and rotates both the ring and ProgressDrawable. While finishing is set,
 * it only applies the finish translation.
 */
package com.drarerix.came.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class RingAnimation extends Animation {

    final ProgressDrawable drawable;

    final ProgressDrawable.ProgressRing ring;


    RingAnimation(ProgressDrawable drawable, ProgressDrawable.ProgressRing ring) {
        this.drawable = drawable;
        this.ring = ring;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        if (drawable.finishing) {
            drawable.applyFinishTranslation(interpolatedTime, this.ring);
            return;
        }
        float minProgressArc = drawable.getMinProgressArc(this.ring);
        float startingEndTrim = this.ring.getStartingEndTrim();
        float startingStartTrim = this.ring.getStartingStartTrim();
        float startingRotation = this.ring.getStartingRotation();
        drawable.updateRingColor(interpolatedTime, this.ring);
        // The first half of the cycle moves the start trim, the second half the end trim.
        if (interpolatedTime <= 0.5F) {
            // Each half rescales its time to the range 0 to 1 before applying the interpolator, so
            // t 0.25 gives 0.5. The trim moves by at most 0.8 minus the minimum arc.
            startingStartTrim += (0.8F - minProgressArc) * ProgressDrawable.INTERPOLATOR.getInterpolation(interpolatedTime / 0.5F);
            this.ring.setStartTrim(startingStartTrim);
        }
        if (interpolatedTime > 0.5F) {
            startingEndTrim += (0.8F - minProgressArc) * ProgressDrawable.INTERPOLATOR.getInterpolation((interpolatedTime - 0.5F) / 0.5F);
            this.ring.setEndTrim(startingEndTrim);
        }
        this.ring.setRotation(startingRotation + 0.25F * interpolatedTime);
        // Each cycle adds 216 degrees, and rotationCount steps once per repeat, so the angle stays
        // continuous: count 0 at t 1 and count 1 at t 0 both give 216.
        drawable.setRotation((216.0F * interpolatedTime + 1080.0F * (drawable.rotationCount / 5.0F)));
    }
}
