package t1;

/**
 * Stand-in for the ads SDK's load error (the SDK is not served).
 */
public class k_2 extends a_2 {
    /** Code 3 is the SDK's "no fill". */
    public static k_2 noFill() {
        return new k_2(3, "com.google.android.gms.ads", "No fill.");
    }

    public k_2(int code, String domain, String message) {
        super(code, domain, message);
    }
}
