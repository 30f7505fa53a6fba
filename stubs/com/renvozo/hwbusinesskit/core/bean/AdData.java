// Stand-in for the ad SDK's ad: there is no ad service here.
package com.renvozo.hwbusinesskit.core.bean;

public class AdData {
}
