// Stand-in for Google Mobile Ads' SDK entry: there are no adapters to start, so it is complete.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls back at once on the calling thread, unlike the SDK, which reports completion
        // later.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
