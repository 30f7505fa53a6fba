package com.teldalio.android.gms.internal.ads;

final class Ij {
}
