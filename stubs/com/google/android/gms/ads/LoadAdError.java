package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's load error (the SDK is not served).
 */
public class LoadAdError extends AdError {
    /** Code 3 is the SDK's "no fill". */
    public static LoadAdError noFill() {
        return new LoadAdError(3, "com.google.android.gms.ads", "No fill.");
    }

    public LoadAdError(int code, String domain, String message) {
        super(code, domain, message);
    }
}
