// Stand-in for the unserved ad SDK.
package m2;

/** The ad request, made by {@code new f_2.a_2().c()}. */
public class f_2 {
    public static class a_2 {
        public f_2 c() {
            return new f_2();
        }
    }
}
