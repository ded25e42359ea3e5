/*
 * Stand-in for the StartApp ad SDK, which no registry here serves: showAd shows no ad, so the
 * screens that call it on pause can pause.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {
    public static void showAd(Context context) {
    }
}
