/*
 * Robolectric tests for the clock widgets and the refresh job. Placing a widget runs onUpdate,
 * which draws and schedules the job; running the job must reschedule it and send update broadcasts
 * only to providers that have widgets. The fields hold the shadow widget manager and the test
 * application's JobScheduler.
 */
package com.prilavex.leddigitalclock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.view.View;

import com.prilavex.leddigitalclock.job.JobScheduleService;
import com.prilavex.leddigitalclock.widgets.MinimalClockFiveWidget;
import com.prilavex.leddigitalclock.widgets.MinimalClockTwoWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
    private final JobScheduler jobs = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);

    private View place(Class<? extends AppWidgetProvider> provider) {
        // createWidget runs the provider's onUpdate for the new id, so the returned view already
        // holds the drawn time.
        return widgets.getViewFor(widgets.createWidget(provider, R.layout.widget_clock)).findViewById(R.id.widget_iv_time);
    }

    private List<Intent> runJob() {
        // Cancelling first means the later count of exactly one pending job shows that the job
        // rescheduled itself, not that onUpdate did.
        jobs.cancelAll();
        // The job is started by hand with null parameters and must return false, meaning no work
        // continues after it returns.
        assertFalse(Robolectric.buildService(JobScheduleService.class).create().get().onStartJob(null));
        // Idling runs what the job posted to the main thread, so the providers' redraws happen
        // before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals(1, jobs.getAllPendingJobs().size());
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    }

    @Test
    public void placedWidgetDrawsTheTimeAndSchedulesTheJob() {
        assertTrue(place(MinimalClockTwoWidget.class).getContentDescription().toString().matches("\\d\\d:\\d\\d [AP]M"));
        assertEquals(1, jobs.getAllPendingJobs().size());
    }

    @Test
    public void jobRefreshesOnlyProvidersWithWidgets() {
        // With no widget placed, the job must send no broadcast at all.
        assertTrue(runJob().isEmpty());
        View two = place(MinimalClockTwoWidget.class), five = place(MinimalClockFiveWidget.class);
        // Clearing the descriptions lets the later non-null checks prove that the broadcasts
        // redrew both widgets.
        two.setContentDescription(null);
        five.setContentDescription(null);
        List<Intent> sent = runJob();
        assertEquals(2, sent.size());
        // The five widget was placed second and got id 2, so the second broadcast must go to its
        // provider and carry only that id.
        assertEquals(MinimalClockFiveWidget.class.getName(), sent.get(1).getComponent().getClassName());
        assertArrayEquals(new int[]{2}, sent.get(1).getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
        assertNotNull(two.getContentDescription());
        assertNotNull(five.getContentDescription());
    }
}
