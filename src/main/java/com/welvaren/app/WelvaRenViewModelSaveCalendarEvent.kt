/*
 * Saves a calendar event from form values, inserting a new row or updating the one already loaded
 * in calendarEvents, then schedules its reminder and returns the UI to the calendar screen.
 */
package com.welvaren.app

import com.welvaren.app.data.CalendarEvent
import com.welvaren.app.reminders.CalendarReminderScheduler

internal suspend fun WelvaRenViewModel.saveCalendarEventBody(
    id: Long?,
    eventType: String,
    title: String,
    notes: String,
    location: String,
    childNames: String,
    startsAtMillis: Long,
    endsAtMillis: Long,
    reminderMinutes: Int,
    reminderEnabled: Boolean
) {
    val now = System.currentTimeMillis()
    // An id with no match in the loaded list yields null, so the event is inserted as new.
    val existing = id?.let { wanted -> calendarEvents.value.firstOrNull { it.id == wanted } }
    // An end before the start is raised to it: start 1000 and end 500 store end 1000.
    val event = CalendarEvent(
        id = existing?.id ?: 0,
        eventType = eventType,
        title = title.trim(),
        notes = notes.trim(),
        location = location.trim(),
        childNames = childNames.trim(),
        startsAtMillis = startsAtMillis,
        endsAtMillis = endsAtMillis.coerceAtLeast(startsAtMillis),
        timezone = eventTimezone(),
        reminderMinutes = reminderMinutes,
        reminderEnabled = reminderEnabled,
        createdAtMillis = existing?.createdAtMillis ?: now,
        updatedAtMillis = now
    )
    // A new event takes the id that insert returns, and an updated one keeps its own.
    val id = if (existing == null) {
        calendarEventDao.insert(event)
    } else {
        calendarEventDao.update(event)
        event.id
    }
    // The scheduler gets the copy carrying the real id, not the 0 a new event was built with.
    val saved = event.copy(id = id)
    CalendarReminderScheduler.schedule(app, saved)
    selectedCalendarEventId = null
    appMessage = "${saved.title} saved to Parentime calendar."
    screen = AppScreen.Calendar
}
