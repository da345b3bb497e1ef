// Stand-in for the unserved ad SDK.
package c3;

/** The load callback: a() when the load fails, b() with the loaded ad. */
public interface c_2 {
    void a(m2.l_2 loadAdError);

    void b(b_2 ad);
}
