package com.welvaren.app.reminders

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.format.DateFormat
import androidx.core.app.NotificationCompat
import java.util.Date

/**
 * Receives an event's reminder alarm and posts a notification naming the event and its start
 * time, shown in the device's zone and clock format. Without the notification permission Android
 * drops the notification quietly.
 */
class CalendarReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val id = intent.getLongExtra(CalendarReminderScheduler.EXTRA_EVENT_ID, 0)
        val title = intent.getStringExtra(CalendarReminderScheduler.EXTRA_TITLE).orEmpty()
        val startsAt = intent.getLongExtra(CalendarReminderScheduler.EXTRA_STARTS_AT, 0)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel that exists already changes nothing.
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, "Calendar reminders", NotificationManager.IMPORTANCE_DEFAULT)
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setContentTitle(title)
            .setContentText("Starts at ${DateFormat.getTimeFormat(context).format(Date(startsAt))}")
            .setAutoCancel(true)
            .build()
        // One notification per event: a second reminder for it replaces the first.
        manager.notify(id.toInt(), notification)
    }

    private companion object {
        const val CHANNEL_ID = "calendar_reminders"
    }
}
