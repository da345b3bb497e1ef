/*
 * Main screen that hosts fragments in the content container and a navigation drawer whose menu
 * items are routed by their label text. A toolbar icon switches between the drawer toggle and a
 * back arrow through showTitle. Every touch first passes through a gesture detector, and a double
 * tap on the home fragment speaks the current time through TextToSpeech. An object kept in
 * rewardedAd is requested at creation and again after each use. Choosing settings may call
 * rewardedAd.c first, and settings then open from rewardedCallback only if the listener given to
 * that call has set pendingSettings.
 */
package com.prilavex.leddigitalclock.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavex.leddigitalclock.AppLedDigitalClocks;
import com.prilavex.leddigitalclock.R;
import com.prilavex.leddigitalclock.setting.SettingActivity;
import com.prilavex.leddigitalclock.widget.CustomTextview;

import base.BaseActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import utils.AppHelper;
import utils.SharedPrefs;

import m2.f_2;
import m2.k_2;
import m2.l_2;
import m2.p_2;

import adapter.MenuAdapter;
import feedback.FeedbackFragment;
import home.HomeFragment;

public class MainActivity extends BaseActivity implements MenuAdapter.MenuListener {

    /**
     * Locked closed while back navigation is shown, and unlocked again when it is turned off.
     */
    DrawerLayout drawerLayout;
    private RecyclerView menuRecyclerView;
    private CustomTextview titleView;
    private ActionBarDrawerToggle drawerToggle;
    private ImageView pushupsImageView;
    /**
     * Null until load callback b delivers an object. Reset to null by load callback a and by
     * rewardedCallback.b.
     */
    private c3.b_2 rewardedAd;

    /**
     * Set by the listener passed to rewardedAd.c in onMenuItemSelected. Cleared by
     * rewardedCallback.b, which then opens settings.
     */
    private boolean pendingSettings = false;
    /**
     * Keeps setBackNavigation from attaching the back click listener again while back mode is
     * already on.
     */
    private boolean navIconShown;

    final GestureDetector.OnDoubleTapListener doubleTapListener = new GestureDetector.OnDoubleTapListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {

            // Acts only on the ACTION_UP of the second tap, so the time is spoken once per double
            // tap. It also needs the speak preference, which defaults to true.
            if (e.getAction() != MotionEvent.ACTION_UP || !SharedPrefs.getInstance().get(MainActivity.this.getString(R.string.prefKeyisSpeak), true)) {
                return false;
            }
            final Fragment fragment = MainActivity.this.getSupportFragmentManager().findFragmentById(R.id.main_activity_content_main);
            // Speech happens only while the home fragment fills the content container.
            if (fragment != null && fragment instanceof HomeFragment) {
                DateFormat df;
                // The 12-hour preference defaults to true. For example, 14:05 is spoken as "02:05
                // PM", or as "14:05" with the preference off. Locale.US keeps the AM/PM text
                // fixed.
                if (SharedPrefs.getInstance().get(MainActivity.this.getString(R.string.prefKeyis12Hr), true))
                    df = new SimpleDateFormat("hh:mm a", Locale.US);
                else df = new SimpleDateFormat("HH:mm", Locale.US);
                String currentTime = df.format(Calendar.getInstance().getTime());
                // QUEUE_FLUSH drops any time still being spoken, so quick repeated double taps do
                // not pile up.
                tts.speak(currentTime, TextToSpeech.QUEUE_FLUSH, null);
                Log.e("Time", currentTime);
            }
            // The result is ignored, because dispatchTouchEvent discards what the detector
            // returns.
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            return false;
        }
    };
    /**
     * Every callback is empty. The detector's constructor takes an OnGestureListener, and the real
     * work is in doubleTapListener.
     */
    final GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {

            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            return false;
        }
    };
    private GestureDetectorCompat gestureDetector;
    private TextToSpeech tts;

    /**
     * With enable true, the drawer is locked closed and the hamburger gives way to an up arrow
     * whose click runs onBackPressed. With false, that is reversed. getSupportActionBar is
     * non-null only after initViews has called setSupportActionBar.
     */
    private void setBackNavigation(boolean enable) {

        if (enable) {


            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawerToggle.setDrawerIndicatorEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            if (!navIconShown) {
                drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainActivity.this.onBackPressed();
                    }
                });
                navIconShown = true;
            }
        } else {


            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            drawerToggle.setDrawerIndicatorEnabled(true);
            // Clearing the listener hands taps on the icon back to the drawer toggle.
            drawerToggle.setToolbarNavigationClickListener(null);

            navIconShown = false;
        }
    }

    /**
     * First tries ACTION_SENDTO with mailto data, so only mail apps match. If none resolves, it
     * falls back to a plain-text ACTION_SEND chooser with the same address, subject and body. Any
     * exception is only printed.
     */
    private void sendContactEmail() {

        try {


            Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
            mailIntent.setData(Uri.parse(getString(R.string.mailto)));
            String emailID = getString(R.string.contact_mail);
            mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailID});
            String mailSubject = getString(R.string.msg_subject);
            mailIntent.putExtra(Intent.EXTRA_SUBJECT, mailSubject);
            String emailBody = getString(R.string.msg_extra_body);
            mailIntent.putExtra(Intent.EXTRA_TEXT, emailBody);
            // Checking resolveActivity first avoids ActivityNotFoundException when no mail app is
            // installed.
            if (mailIntent.resolveActivity(getPackageManager()) != null) {


                startActivity(mailIntent);
            } else {


                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");

                String emailID2 = getString(R.string.contact_mail);
                sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailID2});
                String mailSubject2 = getString(R.string.msg_subject);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, mailSubject2);
                String emailBody2 = getString(R.string.msg_extra_body);
                sendIntent.putExtra(Intent.EXTRA_TEXT, emailBody2);
                startActivity(Intent.createChooser(sendIntent, getString(R.string.send_email)));


            }

        } catch (Exception e) {


            e.printStackTrace();
        }
    }

    /**
     * Builds a request with f_2.a_2().c() and passes it, with the rewardedid resource, to
     * c3.b_2.a. Callback a clears rewardedAd, and callback b stores the result and attaches
     * rewardedCallback.
     */
    private void loadRewardedAd() {
        f_2 adRequest = new f_2.a_2().c();
        c3.b_2.a(this, getResources().getString(R.string.rewardedid), adRequest, new c3.c_2() {
            @Override
            public void a(l_2 loadAdError) {
                rewardedAd = null;
            }

            @Override
            public void b(c3.b_2 ad) {
                rewardedAd = ad;
                rewardedAd.b(rewardedCallback);
            }
        });
    }

    /**
     * b() drops the used object and starts a new load. It opens settings only when pendingSettings
     * was set first. e() does nothing.
     */
    k_2 rewardedCallback = new k_2() {

        @Override
        public void b() {
            rewardedAd = null;
            loadRewardedAd();
            if (pendingSettings) {
                pendingSettings = false;
                openSettings();
            }
        }

        @Override
        public void e() {
        }
    };

    /**
     * The shared text is the rateUrl resource followed by this package name. Failures are only
     * printed.
     */
    private void shareApp() {

        try {


            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");

            String shareMessage = getString(R.string.rateUrl) + getPackageName();
            String mailSubject = getString(R.string.app_name);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, mailSubject);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(sendIntent, getString(R.string.sharevia)));

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * The detector sees every touch before any view does, so a double tap anywhere counts. Every
     * event still goes to super, so child views keep working. gestureDetector must already exist,
     * which initViews ensures during onCreate.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Fragments call this to set the toolbar title and choose between drawer and back-arrow mode.
     */
    public void showTitle(int resId, boolean ifBackEnable) {

        titleView.setText(getString(resId));
        setBackNavigation(ifBackEnable);

    }

    /**
     * Order matters here. The toolbar must become the support action bar before the drawer toggle
     * and setBackNavigation use it. The home fragment is loaded only after the menu is set up.
     */
    public void initViews() {
        gestureDetector = new GestureDetectorCompat(this, gestureListener);
        gestureDetector.setOnDoubleTapListener(doubleTapListener);
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // onInit runs asynchronously after construction, so tts is already assigned when
                // it is read here.
                if (status != TextToSpeech.ERROR) {
                    // Any language, country or variant match keeps the device locale, else
                    // English. After ERROR no language is set.
                    if (tts.isLanguageAvailable(Locale.getDefault()) >= TextToSpeech.LANG_AVAILABLE) {
                        tts.setLanguage(Locale.getDefault());
                    } else {
                        tts.setLanguage(Locale.ENGLISH);
                    }
                }
            }
        });

        pushupsImageView = findView(R.id.activity_main_iv_pushups);

        titleView = findView(R.id.main_activity_tv_actionbar_title);

        Toolbar toolbar = findViewById(R.id.toolbar);


        setSupportActionBar(toolbar);

        drawerLayout = findViewById(R.id.drawer_layout);




        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);
        // Aligns the toggle icon with the drawer's current open or closed state.
        drawerToggle.syncState();


        menuRecyclerView = findView(R.id.main_activity_rv_menu);
        menuRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        menuRecyclerView.setLayoutManager(layoutManager);
        MenuAdapter menuAdapter = new MenuAdapter(this, this);
        menuRecyclerView.setAdapter(menuAdapter);


        loadFragment(new HomeFragment());

        // Taps on the image are routed to this activity's onClick.
        pushupsImageView.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, and only otherwise leaves or pops the screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else super.onBackPressed();
    }

    @Override
    public void onClick(View clickedView) {

        // After the base handling, the image opens the marketurl link for the neon resource. If no
        // app handles it, the rateUrl link is used instead.
        super.onClick(clickedView);
        if (clickedView == pushupsImageView) {


            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.marketurl) + getString(R.string.neon))));
            } catch (ActivityNotFoundException e) {


                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.rateUrl) + getString(R.string.neon))));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);



        // Launch counter with a default of 0, so the first launch stores 1.
        int count = SharedPrefs.getInstance().get(getString(R.string.prefKeyRate), 0);
        SharedPrefs.getInstance().put(getString(R.string.prefKeyRate), ++count);



        initViews();

        // Requested at startup, so an object may already be held when settings is chosen.
        loadRewardedAd();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the speech engine created in initViews.
        tts.shutdown();
    }

    void openSettings() {

        // Uses the application instance as the intent context, then plays a slide-in transition.
        startActivity(new Intent(AppLedDigitalClocks.getInstance(), SettingActivity.class));
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    @Override
    public void onMenuItemSelected(String item) {

        // Returns early when isClickAllowed reports false.
        if (!isClickAllowed()) return;

        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        // Items are matched to string resources by label, ignoring case, so labels and resources
        // must agree in the current language.
        if (item.equalsIgnoreCase(getString(R.string.menu_donate))) {
            // The donate item has no action here.
        } else if (item.equalsIgnoreCase(getString(R.string.settings))) {


            // Shows the held object only when one exists and the purchase flag, default false, is
            // unset. Otherwise it requests a new one and opens settings at once.
            if (rewardedAd != null && !SharedPrefs.getInstance().get(getString(R.string.prefKeyPurchase), false)) {
                rewardedAd.c(MainActivity.this, new p_2() {
                    @Override
                    public void a(c3.a_2 rewardItem) {

                        // Settings do not open here; rewardedCallback.b opens them later by
                        // reading this flag.
                        pendingSettings = true;
                    }
                });
            } else {
                loadRewardedAd();
                openSettings();
            }


        } else if (item.equalsIgnoreCase(getString(R.string.menu_moreapp))) {


            try {
                // If no app can open the developer link, the error is only printed.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.developerAccount))));
            } catch (ActivityNotFoundException e2) {
                e2.printStackTrace();
            }


        } else if (item.equalsIgnoreCase(getString(R.string.menu_feedback))) {
            // The current fragment is handed to addFragment along with the feedback screen.
            Fragment curfragment = getSupportFragmentManager().findFragmentById(R.id.main_activity_content_main);
            addFragment(new FeedbackFragment(), curfragment);
        } else if (item.equalsIgnoreCase(getString(R.string.menu_contactus))) {
            sendContactEmail();
        } else if (item.equalsIgnoreCase(getString(R.string.menu_share))) {
            shareApp();
        } else if (item.equalsIgnoreCase(getString(R.string.menu_language))) {
            AppHelper.showLanguageDialog(this);
        }
    }
}
