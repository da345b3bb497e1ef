/*
 * Static helpers shared by activities, widgets and the job: scheduling the widget refresh job,
 * formatting the clock time by the 12-hour preference, and choosing and applying the app language.
 * The dialog writes the language to SharedPrefs, and applyLanguage reads it back when each
 * activity attaches its base context, so the recreate after the write is what makes the choice
 * take effect.
 */
package utils;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;

import androidx.appcompat.app.AlertDialog;

import com.prilavex.leddigitalclock.R;
import com.prilavex.leddigitalclock.job.JobScheduleService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AppHelper {
    /**
     * One fixed id means each scheduleJob replaces the pending job instead of adding another.
     */
    private static final int JOB_ID = 1;
    /** The languages that the app ships strings for. */
    private static final String[] LANGUAGES = {"en", "es"};

    /** One-shot: JobScheduleService schedules itself again on each run. */
    public static void scheduleJob(Context context) {
        // The job may run no sooner than 60 s and must run by 65 s, so the widgets refresh roughly
        // once a minute.
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, JobScheduleService.class))
                .setMinimumLatency(60000).setOverrideDeadline(65000).build();
        ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(job);
    }

    public static String currentTime(Context context) {
        // Defaults to 12-hour when the key was never stored. Locale.US keeps digits and the AM/PM
        // marker the same in any app language: at 14:05 this gives "02:05 PM" or "14:05".
        String pattern = SharedPrefs.getInstance().get(context.getString(R.string.prefKeyis12Hr), true) ? "hh:mm a" : "HH:mm";
        return new SimpleDateFormat(pattern, Locale.US).format(Calendar.getInstance().getTime());
    }

    public static void showLanguageDialog(final Activity activity) {
        String[] names = new String[LANGUAGES.length];
        // Each name is written in its own language, for example "es" shows as "español", so the
        // list reads the same whatever language is active.
        for (int i = 0; i < names.length; i++) {
            Locale locale = new Locale(LANGUAGES[i]);
            names[i] = locale.getDisplayLanguage(locale);
        }
        new AlertDialog.Builder(activity).setTitle(R.string.menu_language).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the row index, and it indexes LANGUAGES directly because names was
                // filled in the same order.
                SharedPrefs.getInstance().put(activity.getString(R.string.prefKeyLanguage), LANGUAGES[which]);
                // recreate runs attachBaseContext again, so this activity switches language at
                // once; other activities get it when they are next created.
                activity.recreate();
            }
        }).show();
    }

    public static Context applyLanguage(Context context) {
        String language = SharedPrefs.getInstance().get(context.getString(R.string.prefKeyLanguage), "");
        // With nothing stored, the default comes back and the context is returned as is, leaving
        // the system language in force.
        if (language.isEmpty()) return context;
        Configuration config = new Configuration(context.getResources().getConfiguration());
        // Copies the current configuration so only the locale changes; the new locale lives in the
        // returned context, which is why BaseActivity passes the result on to super.
        config.setLocale(new Locale(language));
        return context.createConfigurationContext(config);
    }
}
