// Stand-in for the ad SDK that MainActivity calls; no registry serves it.
package m2;

/** Hears that the user earned the reward. */
public interface p_2 {
    void a(c3.a_2 rewardItem);
}
