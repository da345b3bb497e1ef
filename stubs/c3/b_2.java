// Stand-in for the unserved ad SDK.
package c3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import m2.f_2;
import m2.k_2;
import m2.p_2;

/** A rewarded ad. A load answers "loaded" later on the main thread; showing calls shown, reward, dismissed. */
public class b_2 {
    private k_2 callback;

    public static void a(Context context, String adUnitId, f_2 request, final c_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.b(new b_2());
            }
        });
    }

    public void b(k_2 callback) {
        this.callback = callback;
    }

    public void c(Activity activity, p_2 listener) {
        callback.e();
        listener.a(new a_2());
        callback.b();
    }
}
