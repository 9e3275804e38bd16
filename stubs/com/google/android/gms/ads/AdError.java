package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's error (the SDK is not served): a code, a domain and a message.
 */
public class AdError {
    private final int code;
    private final String domain;
    private final String message;

    public AdError(int code, String domain, String message) {
        this.code = code;
        this.domain = domain;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getDomain() {
        return domain;
    }

    public String getMessage() {
        return message;
    }
}
