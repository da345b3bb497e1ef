/*
 * Refreshes placed clock widgets, then reschedules itself. For each of five widget provider
 * classes it asks AppWidgetManager for the placed ids. When there is at least one, it sends that
 * provider an explicit "update_all_widgets" broadcast carrying those ids. The five blocks differ
 * only in the provider class. It then schedules the next run through AppHelper.scheduleJob and
 * reports the work as finished.
 */
package com.prilavex.leddigitalclock.job;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;

import com.prilavex.leddigitalclock.widgets.MinimalClockFiveWidget;
import com.prilavex.leddigitalclock.widgets.MinimalClockForWidget;
import com.prilavex.leddigitalclock.widgets.MinimalClockOneWidget;
import com.prilavex.leddigitalclock.widgets.MinimalClockThreeWidget;
import com.prilavex.leddigitalclock.widgets.MinimalClockTwoWidget;

import utils.AppHelper;

public class JobScheduleService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {


        // An empty array means no widget of this kind is placed, and no broadcast is sent.
        int[] ids = AppWidgetManager.getInstance(getApplicationContext()).getAppWidgetIds(new ComponentName(getApplicationContext(), MinimalClockOneWidget.class));
        if (ids.length > 0) {


            // Naming the provider class makes the broadcast explicit, so only that receiver gets
            // it.
            Intent intent = new Intent(JobScheduleService.this, MinimalClockOneWidget.class);
            intent.setAction("update_all_widgets");
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            this.sendBroadcast(intent);
        }
        int[] ids2 = AppWidgetManager.getInstance(getApplicationContext()).getAppWidgetIds(new ComponentName(getApplicationContext(), MinimalClockTwoWidget.class));
        if (ids2.length > 0) {


            Intent intent2 = new Intent(JobScheduleService.this, MinimalClockTwoWidget.class);
            intent2.setAction("update_all_widgets");
            intent2.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids2);
            this.sendBroadcast(intent2);
        }
        int[] ids3 = AppWidgetManager.getInstance(getApplicationContext()).getAppWidgetIds(new ComponentName(getApplicationContext(), MinimalClockThreeWidget.class));
        if (ids3.length > 0) {


            Intent intent3 = new Intent(JobScheduleService.this, MinimalClockThreeWidget.class);
            intent3.setAction("update_all_widgets");
            intent3.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids3);
            this.sendBroadcast(intent3);
        }


        int[] ids4 = AppWidgetManager.getInstance(getApplicationContext()).getAppWidgetIds(new ComponentName(getApplicationContext(), MinimalClockForWidget.class));
        if (ids4.length > 0) {


            Intent intent4 = new Intent(JobScheduleService.this, MinimalClockForWidget.class);
            intent4.setAction("update_all_widgets");
            intent4.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids4);
            this.sendBroadcast(intent4);
        }

        int[] ids5 = AppWidgetManager.getInstance(getApplicationContext()).getAppWidgetIds(new ComponentName(getApplicationContext(), MinimalClockFiveWidget.class));
        if (ids5.length > 0) {


            Intent intent5 = new Intent(JobScheduleService.this, MinimalClockFiveWidget.class);
            intent5.setAction("update_all_widgets");
            intent5.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids5);
            this.sendBroadcast(intent5);
        }

        // Each run schedules the next one, which keeps periodic refreshes going.
        AppHelper.scheduleJob(getApplicationContext());


        // False tells JobScheduler that all work ended in this call. Broadcasts are
        // fire-and-forget, so jobFinished is not needed.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // True asks the scheduler to retry the job if it is stopped while running.
        return true;
    }
}
