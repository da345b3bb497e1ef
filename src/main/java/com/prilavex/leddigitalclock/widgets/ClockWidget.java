/*
 * Each subclass only fixes a font group number, and all drawing happens in draw, which is reached
 * both by the system's update and by a broadcast with the action update_all_widgets. onUpdate also
 * schedules the refresh job, while the broadcast path only redraws the ids it carries. Every draw
 * builds a fresh bitmap sized to the text and pushes it to all given ids in one call.
 */
package com.prilavex.leddigitalclock.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.RemoteViews;

import com.prilavex.leddigitalclock.AppLedDigitalClocks;
import com.prilavex.leddigitalclock.R;

import utils.AppHelper;

/**
 * Draws the current time in the font of its group into each of its widgets. A widget cannot set a
 * typeface, so the time is drawn into a bitmap.
 */
public abstract class ClockWidget extends AppWidgetProvider {
    private final int fontGroup;

    protected ClockWidget(int fontGroup) {
        this.fontGroup = fontGroup;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // super.onReceive runs first so standard widget broadcasts still reach onUpdate; for this
        // action the sender must put the ids in EXTRA_APPWIDGET_IDS, since only those ids are
        // redrawn.
        if ("update_all_widgets".equals(intent.getAction())) {
            draw(context, AppWidgetManager.getInstance(context), intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] ids) {
        draw(context, manager, ids);
        // Every system update reschedules the job under the same id, so several placed widgets
        // still leave one pending job, which WidgetTest checks.
        AppHelper.scheduleJob(context);
    }

    private void draw(Context context, AppWidgetManager manager, int[] ids) {
        String time = AppHelper.currentTime(context);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(AppLedDigitalClocks.getInstance().loadTypeface(fontGroup));
        paint.setTextSize(96);
        paint.setColor(Color.RED);
        // Example: text measuring 300 px gives a 308 x 128 bitmap, with 4 px on each side because
        // drawing starts at x 4, and 28 px below the baseline at y 100.
        Bitmap bitmap = Bitmap.createBitmap((int) paint.measureText(time) + 8, 128, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(time, 4, 100, paint);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_clock);
        views.setImageViewBitmap(R.id.widget_iv_time, bitmap);
        // The bitmap holds no text, so the time is also set as the content description; WidgetTest
        // reads it there to check what was drawn.
        views.setContentDescription(R.id.widget_iv_time, time);
        manager.updateAppWidget(ids, views);
    }
}
