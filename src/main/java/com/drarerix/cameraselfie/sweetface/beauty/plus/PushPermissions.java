/*
 * Holds the package-scoped C2D_MESSAGE permission name as a string constant.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

public final class PushPermissions {
    public final static class PushPermissionNames {
        public static final String C2D_MESSAGE_PERMISSION = "com.drarerix.cameraselfie.sweetface.beauty.plus.permission.C2D_MESSAGE";
    }
}
