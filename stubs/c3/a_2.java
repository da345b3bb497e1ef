// Stand-in for the ad SDK that MainActivity calls; no registry serves it.
package c3;

/** The reward item. */
public class a_2 {
}
