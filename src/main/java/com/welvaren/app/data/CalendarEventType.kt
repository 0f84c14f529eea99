/*
 * String constants for calendar event types, with values listing all four in order.
 */
package com.welvaren.app.data

object CalendarEventType {
    const val Event = "Event"
    const val Appointment = "Appointment"
    const val School = "School"
    const val Activity = "Activity"

    val values = listOf(Event, Appointment, School, Activity)
}
