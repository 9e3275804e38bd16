package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's request (the SDK is not served): an empty request that the stand-in
 * loaders take.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
