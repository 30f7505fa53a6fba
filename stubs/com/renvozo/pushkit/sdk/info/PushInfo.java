// Stand-in for the push service SDK's message.
package com.renvozo.pushkit.sdk.info;

import java.io.Serializable;

public class PushInfo implements Serializable {
}
