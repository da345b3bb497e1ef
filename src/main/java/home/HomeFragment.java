/*
 * Shows the current time in a large red CustomTextview and refreshes it once a second while the
 * fragment is resumed. A single Runnable reposts itself on a main-thread Handler: onResume starts
 * the chain by running it directly, and onPause removes it, so the view is not updated while
 * paused.
 */
package home;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.prilavex.leddigitalclock.widget.CustomTextview;

import utils.AppHelper;

public class HomeFragment extends Fragment {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CustomTextview clockView;
    /**
     * The format is read again on every tick, so a change to the 12-hour preference shows within a
     * second without a restart, which MainActivityTest relies on.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            clockView.setText(AppHelper.currentTime(requireContext()));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        clockView = new CustomTextview(inflater.getContext());
        clockView.setGravity(Gravity.CENTER);
        clockView.setTextSize(64);
        clockView.setTextColor(Color.RED);
        return clockView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running directly shows the time at once instead of after a one-second wait, and posts
        // the next tick.
        tick.run();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes every pending post of tick; left running, a tick after detach would call
        // requireContext, which throws once there is no context.
        handler.removeCallbacks(tick);
    }
}
