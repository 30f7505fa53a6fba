/*
 * Mutable holder that only groups public fields: strings, two bundles, a string list, a location,
 * advertising-id info, a Ti and a JSON object.
 */
package com.google.android.gms.internal.ads;

import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@Kh
public final class Ii {
    public zzasi i;
    @Nullable public String e;
    @Nullable public String f;
    @Nullable public Bundle a;
    @Nullable public Bundle b;
    public boolean l;
    /**
     * Starts empty rather than null.
     */
    @Nullable public List<String> c = new ArrayList<>();
    @Nullable public String g;
    @Nullable public Location location;
    @Nullable public AdvertisingIdClient.Info advertisingIdInfo;
    public Ti j;
    /**
     * Starts empty so entries can be added without a null check.
     */
    public JSONObject k = new JSONObject();
}
