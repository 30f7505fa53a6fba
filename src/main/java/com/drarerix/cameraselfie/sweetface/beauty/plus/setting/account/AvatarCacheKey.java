/*
 * A Glide cache key that adds nothing to the disk-cache digest and hashes by identity. It compares
 * unequal to every object, itself included.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

class AvatarCacheKey implements Key {
    final AccountInfoActivity activity;

    AvatarCacheKey(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    @Override
    public boolean equals(Object o) {
        return false;
    }
}
