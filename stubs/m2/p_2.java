// Stand-in for the unserved ad SDK.
package m2;

/** Hears that the user earned the reward. */
public interface p_2 {
    void a(c3.a_2 rewardItem);
}
