package com.google.android.gms.common.internal;

import android.content.Context;
import android.content.Intent;

/**
 * Requests for binding a service of the platform services.
 */
final class ServiceBinding {

    private ServiceBinding() {
    }

    /** The service to bind, by action and package, and the bind flags; equal requests share one binding. */
    static final class Request {
        private final String action;
        private final String packageName;
        private final int flags;

        Request(String action, String packageName, int flags) {
            this.action = Preconditions.checkNotEmpty(action, "action must not be empty");
            this.packageName = packageName;
            this.flags = flags;
        }

        Intent getBindIntent(Context context) {
            return new Intent(action).setPackage(packageName);
        }

        int getFlags() {
            return flags;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof Request)) {
                return false;
            }
            Request request = (Request) other;
            return action.equals(request.action) && Objects.equal(packageName, request.packageName) && flags == request.flags;
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(action, packageName, flags);
        }
    }
}
