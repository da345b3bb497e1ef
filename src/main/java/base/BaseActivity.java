/*
 * Base for the app's activities: it wraps the base context so the stored language applies, hides
 * the toolbar's built-in title, throttles clicks with one timestamp per instance, and swaps
 * fragments in the main content container. Subclasses call isClickAllowed at the top of their
 * click handlers, and each allowed call moves the window forward.
 */
package base;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.prilavex.leddigitalclock.R;

import utils.AppHelper;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    private static final long CLICK_INTERVAL = 1000;
    /**
     * Starting below zero lets the first click pass: elapsedRealtime is never negative, so now
     * minus this is at least CLICK_INTERVAL.
     */
    private long lastClickTime = -CLICK_INTERVAL;

    /** Applies the stored language to every activity of the app as it is created. */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(AppHelper.applyLanguage(base));
    }

    /** The toolbar shows the app's own title view, not the action bar's title. */
    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        // Needs a non-null toolbar; with null, super leaves no support action bar for this call.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * The generic return lets callers write SwitchCompat view = findView(id) with the type
     * inferred and no cast.
     */
    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    @Override
    public void onClick(View view) {
    }

    /** Refuses a click that comes within CLICK_INTERVAL of the last allowed one. */
    protected boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        // Example: last allowed click at 5000 ms, a click at 5600 gives 600 < 1000 and is refused
        // without moving lastClickTime; one at 6000 passes and becomes the new mark.
        if (now - lastClickTime < CLICK_INTERVAL) return false;
        lastClickTime = now;
        return true;
    }

    public void loadFragment(Fragment fragment) {
        // Replace without a back stack entry, so back does not bring the previous fragment back.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_activity_content_main, fragment).commit();
    }

    /** Adds the fragment over current on the back stack, so back returns to current. */
    public void addFragment(Fragment fragment, Fragment current) {
        // Hiding rather than removing keeps current's view alive, and popping the entry undoes
        // both the add and the hide.
        getSupportFragmentManager().beginTransaction().hide(current)
                .add(R.id.main_activity_content_main, fragment).addToBackStack(null).commit();
    }
}
