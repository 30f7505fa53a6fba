package com.drarerix.cameraselfie.sweetface.beauty.plus.setting;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * A Glide Key that never equals any object, itself included, and adds nothing to a disk cache
 * digest. Comparisons against it therefore always fail, and two instances cannot be told apart on
 * disk.
 */
class NonMatchingKey implements Key {
    final ActivitySetting setting;

    NonMatchingKey(ActivitySetting setting) {
        this.setting = setting;
    }

    @Override
    public int hashCode() {
        // Uses the identity hash from Object, which matches equals never treating two instances as
        // equal.
        return super.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override
    public boolean equals(Object obj) {
        return false;
    }
}
