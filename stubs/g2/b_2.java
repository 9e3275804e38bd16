package g2;

/**
 * Stand-in for the ads SDK's interstitial load callback (the SDK is not served): a() on failure,
 * b() with the loaded ad.
 */
public abstract class b_2 {
    public abstract void a(t1.k_2 loadAdError);

    public abstract void b(a_2 ad);
}
