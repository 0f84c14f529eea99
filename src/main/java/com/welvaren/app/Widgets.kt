package com.welvaren.app

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

/** Home-screen widget with four buttons: voice, photo, exchange and expenses. */
class QuickActionsWidget : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val views = RemoteViews(context.packageName, R.layout.widget_quick_actions)
        views.setOnClickPendingIntent(R.id.widget_voice, openMainActivity(context, "voice"))
        views.setOnClickPendingIntent(R.id.widget_photo, openMainActivity(context, "photo"))
        views.setOnClickPendingIntent(R.id.widget_exchange, openMainActivity(context, "exchange"))
        views.setOnClickPendingIntent(R.id.widget_expenses, openMainActivity(context, "expenses"))
        appWidgetManager.updateAppWidget(appWidgetIds, views)
    }
}

/** Home-screen widget with one large button that opens the Voice screen. */
class QuickVoiceWidget : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val views = RemoteViews(context.packageName, R.layout.widget_quick_voice)
        views.setOnClickPendingIntent(R.id.widget_voice_large, openMainActivity(context, "voice"))
        appWidgetManager.updateAppWidget(appWidgetIds, views)
    }
}

private val widgetActions = listOf("voice", "photo", "exchange", "expenses")

/**
 * Opens MainActivity with the widget action in its extra. Extras do not tell PendingIntents apart,
 * so each action has its own request code; a running MainActivity gets it in onNewIntent.
 */
private fun openMainActivity(context: Context, action: String): PendingIntent {
    val intent = Intent(context, MainActivity::class.java)
        .putExtra("com.welvaren.app.WIDGET_ACTION", action)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    return PendingIntent.getActivity(
        context, widgetActions.indexOf(action), intent,
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )
}
