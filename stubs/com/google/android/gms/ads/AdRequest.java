// Stand-in for the ads SDK's AdRequest (no registry serves the SDK): a request carries nothing here.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
