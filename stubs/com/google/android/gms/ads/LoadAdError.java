// Stand-in for the ad SDK, which is not served here: only the members this app calls, no network.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
