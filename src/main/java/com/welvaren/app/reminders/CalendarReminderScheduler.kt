package com.welvaren.app.reminders

import android.content.Context
import com.welvaren.app.data.CalendarEvent

// Placeholder until the calendar group is written.
object CalendarReminderScheduler {
    fun schedule(context: Context, event: CalendarEvent) {}
    fun cancel(context: Context, id: Long) {}
}
