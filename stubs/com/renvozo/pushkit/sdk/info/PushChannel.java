// Stand-in for the push service SDK's channels.
package com.renvozo.pushkit.sdk.info;

public enum PushChannel {
    FCM
}
