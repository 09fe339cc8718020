// Stand-in for the ads SDK's MobileAds (no registry serves the SDK): initialising needs no work here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
