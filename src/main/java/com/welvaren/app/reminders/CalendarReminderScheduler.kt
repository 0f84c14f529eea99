package com.welvaren.app.reminders

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.welvaren.app.data.CalendarEvent

/**
 * One alarm per event, reminderMinutes before it starts. The alarm's PendingIntent is keyed on the
 * event id, so scheduling an event again replaces its alarm and cancel finds it by id alone.
 */
object CalendarReminderScheduler {
    internal const val EXTRA_EVENT_ID = "com.welvaren.app.reminders.EVENT_ID"
    internal const val EXTRA_TITLE = "com.welvaren.app.reminders.TITLE"
    internal const val EXTRA_STARTS_AT = "com.welvaren.app.reminders.STARTS_AT"

    /**
     * Sets the alarm when the reminder is on and its time is still ahead; otherwise removes any
     * alarm the event had. `set` is inexact but needs no exact-alarm permission.
     */
    fun schedule(context: Context, event: CalendarEvent) {
        val triggerAtMillis = event.startsAtMillis - event.reminderMinutes * 60_000L
        if (!event.reminderEnabled || triggerAtMillis <= System.currentTimeMillis()) {
            cancel(context, event.id)
            return
        }
        val intent = reminderIntent(context)
            .putExtra(EXTRA_EVENT_ID, event.id)
            .putExtra(EXTRA_TITLE, event.title)
            .putExtra(EXTRA_STARTS_AT, event.startsAtMillis)
        alarmManager(context).set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent(context, event.id, intent))
    }

    fun cancel(context: Context, id: Long) {
        alarmManager(context).cancel(pendingIntent(context, id, reminderIntent(context)))
    }

    private fun reminderIntent(context: Context) = Intent(context, CalendarReminderReceiver::class.java)

    // Extras take no part in matching a PendingIntent: the request code and the receiver do.
    private fun pendingIntent(context: Context, id: Long, intent: Intent): PendingIntent =
        PendingIntent.getBroadcast(context, id.toInt(), intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

    private fun alarmManager(context: Context) = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
}
