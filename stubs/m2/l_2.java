// Stand-in for the unserved ad SDK.
package m2;

/** A load error. */
public class l_2 {
}
