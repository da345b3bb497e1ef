// Stand-in for the ad SDK that MainActivity calls; no registry serves it.
package m2;

/** A load error. */
public class l_2 {
}
