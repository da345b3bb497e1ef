// Stand-in for the unserved ad SDK.
package m2;

/** The full-screen callback: b() when the ad is dismissed, e() when it shows. */
public interface k_2 {
    void b();

    void e();
}
