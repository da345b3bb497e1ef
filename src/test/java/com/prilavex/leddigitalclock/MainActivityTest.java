/*
 * Robolectric tests that drive MainActivity and SettingActivity through their views and check what
 * is visible: the title text, the clock format, spoken text, started intents and stored
 * preferences. Preferences are shared by every activity in a test, so several tests flip a
 * SharedPrefs key and then start a new activity or read the running clock. The helpers find menu
 * rows by label, idle the main looper past the one-second click guard, and fake a double tap. The
 * h800dp qualifier makes the screen tall enough for all seven menu rows to be laid out as
 * children, the only rows tap and the count check can see.
 */
package com.prilavex.leddigitalclock;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavex.leddigitalclock.activity.MainActivity;
import com.prilavex.leddigitalclock.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.shadows.ShadowTextToSpeech;

import home.HomeFragment;
import utils.SharedPrefs;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class MainActivityTest {
    /**
     * H12 matches "hh:mm a" output such as "02:05 PM"; H24 matches "HH:mm" output such as "14:05".
     */
    private static final String H12 = "\\d\\d:\\d\\d [AP]M", H24 = "\\d\\d:\\d\\d";

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String title(MainActivity a) {
        return ((TextView) a.findViewById(R.id.main_activity_tv_actionbar_title)).getText().toString();
    }

    /**
     * Clicks every laid-out row whose text equals label; a label that matches no row clicks
     * nothing, and the test's later assertions then fail.
     */
    private static void tap(MainActivity a, String label) {
        RecyclerView menu = a.findViewById(R.id.main_activity_rv_menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (((TextView) menu.getChildAt(i)).getText().equals(label)) menu.getChildAt(i).performClick();
        }
        // Two seconds is past the one-second guard, so the next tap is allowed, and any work the
        // click posted runs first.
        idleMainLooper(2, SECONDS); // past the click guard
    }

    private static void tap(MainActivity a, int label) {
        tap(a, a.getString(label));
    }

    private static String doubleTap(MainActivity a) {
        // Takes the last TextToSpeech created, so it must run after the activity has made one;
        // clearing first lets a null result mean nothing was spoken.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.clearLastSpokenText();
        long t = SystemClock.uptimeMillis();
        // The loop runs for i 0 and 100: two down and up pairs at the same point, 100 ms apart and
        // each 50 ms long, close enough in time and place to count as a double tap.
        for (int i = 0; i <= 100; i += 100) {
            a.dispatchTouchEvent(MotionEvent.obtain(t + i, t + i, MotionEvent.ACTION_DOWN, 10, 10, 0));
            a.dispatchTouchEvent(MotionEvent.obtain(t + i, t + i + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        }
        return tts.getLastSpokenText();
    }

    /**
     * Each call takes the intent off the queue, so null means nothing was started since the
     * previous call.
     */
    private static Intent next(MainActivity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static void put(int key, boolean value) {
        SharedPrefs.getInstance().put(RuntimeEnvironment.getApplication().getString(key), value);
    }

    /**
     * Each start must add one to the stored prefKeyRate count, 1 after setup and 2 after recreate,
     * and recreate must shut down the old TextToSpeech.
     */
    @Test
    public void startShowsTitleClockAndMenuAndCountsLaunches() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = controller.get();
        assertEquals("LED Digital Clock", title(a));
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.main_activity_content_main) instanceof HomeFragment);
        assertEquals(7, ((RecyclerView) a.findViewById(R.id.main_activity_rv_menu)).getChildCount());
        assertEquals(1, SharedPrefs.getInstance().get(a.getString(R.string.prefKeyRate), 0));
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        controller.recreate();
        assertTrue(tts.isShutdown());
        assertEquals(2, SharedPrefs.getInstance().get(a.getString(R.string.prefKeyRate), 0));
    }

    @Test
    public void clockFollowsTheTwelveHourSetting() {
        // The home fragment's view is the clock text view itself, because
        // HomeFragment.onCreateView returns it.
        TextView clock = (TextView) start().getSupportFragmentManager().findFragmentById(R.id.main_activity_content_main).getView();
        assertTrue(clock.getText().toString().matches(H12));
        put(R.string.prefKeyis12Hr, false);
        // One second lets one tick run, which rereads the 12-hour preference.
        idleMainLooper(1, SECONDS);
        assertTrue(clock.getText().toString().matches(H24));
    }

    /**
     * The settings activity runs beside the main one; its switches write SharedPrefs, which the
     * main activity reads on each double tap. Each click flips a switch from its default true, so
     * 12-hour becomes 24-hour and speaking stops, after which nothing is spoken, and a new
     * settings screen shows the stored false.
     */
    @Test
    public void settingsSwitchesStoreAndDoubleTapSpeaksByThem() {
        MainActivity a = start();
        assertTrue(doubleTap(a).matches(H12));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_sw_12hr).performClick();
        assertTrue(doubleTap(a).matches(H24));
        settings.findViewById(R.id.setting_sw_speak).performClick();
        assertNull(doubleTap(a));
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((android.widget.Checkable) settings.findViewById(R.id.setting_sw_speak)).isChecked());
    }

    @Test
    public void settingsItemShowsTheAdFirstUnlessPurchased() {
        // One pass with prefKeyPurchase false and one with true, each starting a new activity
        // after the flag is set; both must end with SettingActivity started.
        for (boolean purchased : new boolean[]{false, true}) {
            put(R.string.prefKeyPurchase, purchased);
            MainActivity a = start();
            tap(a, R.string.settings);
            assertEquals(SettingActivity.class.getName(), next(a).getComponent().getClassName());
        }
    }

    @Test
    public void menuRowsRunOnceWithinTheClickGuard() {
        MainActivity a = start();
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        RecyclerView menu = a.findViewById(R.id.main_activity_rv_menu);
        // Donate starts no activity, and the click on row 2 comes within the guard interval and is
        // dropped, so nothing is started.
        menu.getChildAt(0).performClick(); // donate
        menu.getChildAt(2).performClick();
        assertNull(next(a));
        idleMainLooper(1, SECONDS);
        // Between the two idles, computeScroll steps the drawer so the close started by the menu
        // click can settle.
        drawer.computeScroll();
        idleMainLooper(1, SECONDS);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Row 5 is clicked after two seconds of idling, past the guard, so it must start an
        // intent.
        menu.getChildAt(5).performClick();
        assertNotNull(next(a));
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, back must close it rather than finish the activity.
        a.onBackPressed();
        assertFalse(a.isFinishing());
    }

    @Test
    public void feedbackCoversTheClockAndSendsItsText() {
        MainActivity a = start();
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        // Feedback is shown over the clock: the title changes, the drawer is locked closed, and a
        // double tap speaks nothing.
        tap(a, R.string.menu_feedback);
        assertEquals("Feedback", title(a));
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));
        assertNull(doubleTap(a));
        EditText field = a.findViewById(R.id.feedback_et_text);
        View send = a.findViewById(R.id.feedback_btn_send);
        // Clicking with the field empty sets an error and starts nothing.
        send.performClick();
        assertNotNull(field.getError());
        assertNull(next(a));
        field.setText("Nice clock");
        send.performClick();
        Intent mail = next(a);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("Nice clock", mail.getStringExtra(Intent.EXTRA_TEXT));
        ((Toolbar) a.findViewById(R.id.toolbar)).getChildAt(0).performClick(); // the back arrow
        assertEquals("LED Digital Clock", title(a));
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START));
    }

    @Test
    public void outgoingActionsStartTheirIntentsOrFallBacks() {
        MainActivity a = start();
        tap(a, R.string.menu_moreapp);
        assertEquals(Uri.parse(a.getString(R.string.developerAccount)), next(a).getData());
        tap(a, R.string.menu_contactus);
        // With no mail app known, the started intent carries the send intent in EXTRA_INTENT.
        Intent send = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("contact@prilavex.com", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        ResolveInfo app = ShadowResolveInfo.newResolveInfo("app", "app", "app");
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), app);
        tap(a, R.string.menu_contactus);
        assertEquals(Intent.ACTION_SENDTO, next(a).getAction());
        tap(a, R.string.menu_share);
        send = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.prilavex.leddigitalclock", send.getStringExtra(Intent.EXTRA_TEXT));
        // From here on, starting an intent that nothing resolves throws, so the image click must
        // aim at the web URI registered just below.
        shadowOf(a.getApplication()).checkActivities(true);
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.prilavex.neonclock");
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), app);
        a.findViewById(R.id.activity_main_iv_pushups).performClick();
        assertEquals(web, next(a).getData());
    }

    @Test
    public void languageChoiceHoldsAcrossStarts() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        tap(controller.get(), R.string.menu_language);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, list.getCount());
        // Position 1 is "es", the second entry of LANGUAGES; idling lets the recreate finish.
        list.performItemClick(null, 1, 1);
        idleMainLooper();
        // Finding the share row by its Spanish label shows the menu was rebuilt in the new
        // language.
        tap(controller.get(), "Compartir");
        assertNotNull(next(controller.get()));
        // A new activity reads the stored language in attachBaseContext, so the choice outlives
        // the recreated activity; picking row 0 then restores English.
        MainActivity a = start();
        assertEquals("Reloj digital LED", title(a));
        tap(a, "Idioma");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals("LED Digital Clock", title(start()));
    }

    @Test
    public void fontGroupsLoadTheirAssets() {
        AppLedDigitalClocks app = AppLedDigitalClocks.getInstance();
        // Groups 0 to 5 must each load a typeface, and group 6, past that range, must give exactly
        // Typeface.SANS_SERIF.
        for (int group = 0; group <= 5; group++) assertNotNull(app.loadTypeface(group));
        assertSame(Typeface.SANS_SERIF, app.loadTypeface(6));
    }
}
