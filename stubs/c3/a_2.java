// Stand-in for the unserved ad SDK.
package c3;

/** The reward item. */
public class a_2 {
}
