/*
 * Drives the Calendar screens through the UI and checks the reminder alarms that saves, edits and
 * deletes leave in Robolectric's AlarmManager shadow. It also covers the notification a fired
 * alarm posts, the insert intent for the device calendar, and how bad input is handled. Expected
 * times come from millis in the view model's event zone, so they match however the device clock is
 * set. addDentist adds a 09:30–10:00 appointment with a 30 min reminder and waits until the view
 * model lists it and is back on Calendar.
 */
package com.welvaren.app

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.CalendarContract
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The tall screen keeps the form's fields and buttons inside the viewport, so these tests click
 * them without scrolling.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class CalendarTest {
    @get:Rule(order = 0)
    val freshFactory = FreshViewModelFactoryRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * These are getters, so every use reads the current activity's view model and the current
     * alarm list instead of a snapshot.
     */
    private val vm get() = rule.activity.appViewModel()
    private val zone get() = ZoneId.of(vm.eventTimezone())
    private val alarms get() = shadowOf(rule.activity.getSystemService(AlarmManager::class.java)).scheduledAlarms
    /**
     * Example: day 2030-05-14 with "09:00" gives that wall-clock moment in the event zone, as
     * epoch milliseconds.
     */
    private fun millis(day: LocalDate, time: String) = ZonedDateTime.of(day, LocalTime.parse(time), zone).toInstant().toEpochMilli()

    /**
     * A field is found by its label text. It is cleared first, so a value left from an earlier
     * attempt in the same form is replaced, not appended to.
     */
    private fun type(label: String, text: String) {
        rule.onNode(hasSetTextAction() and hasText(label)).performTextClearance()
        rule.onNode(hasSetTextAction() and hasText(label)).performTextInput(text)
    }

    private fun fillDentist(date: String, start: String, end: String) {
        type("Title", "Dentist")
        type("Date (YYYY-MM-DD)", date)
        type("Start (HH:MM)", start)
        type("End (HH:MM)", end)
    }

    // From the Dashboard through the More section's "Calendar" button.
    private fun addDentist(day: LocalDate) {
        rule.onNodeWithText("Calendar").performClick()
        rule.onNodeWithText("Add event").performClick()
        fillDentist(day.toString(), "09:30", "10:00")
        rule.onNodeWithText("Appointment").performClick()
        rule.onNodeWithText("30 min").performClick()
        rule.onNodeWithText("Save event").performClick()
        // The event row is written asynchronously, so the wait needs both the row and the return
        // to the Calendar screen before the caller checks the list.
        rule.waitUntil(10_000) { vm.calendarEvents.value.any { it.title == "Dentist" } && vm.screen == AppScreen.Calendar }
    }

    private fun grantNotifications() = shadowOf(rule.activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    @Test
    fun dentistIsListedWithAnAlarmAtNineThatPostsANotification() {
        // Ten days ahead keeps the reminder time in the future, so the scheduler sets an alarm
        // instead of cancelling.
        val day = LocalDate.now(zone).plusDays(10)
        addDentist(day)
        // The reminder asked for the notification permission.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(rule.activity).nextStartedActivity.action)
        rule.onNodeWithText("Dentist").assertExists()
        rule.onNodeWithText("$day 09:30–10:00 (${zone.id})").assertExists()
        rule.onNodeWithText("Appointment").assertExists()
        // 09:30 minus the 30 min reminder is 09:00. The single-element list also shows that only
        // one alarm was set.
        assertEquals(listOf(millis(day, "09:00")), alarms.map { it.triggerAtMs })

        // The permission is granted only now, after the request was checked, so the notification
        // posted next is not dropped.
        grantNotifications()
        // operation is the PendingIntent the scheduler registered. Sending it broadcasts to the
        // reminder receiver, and idling the main looper runs onReceive before the posted
        // notifications are read.
        alarms.single().operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        val notification = shadowOf(rule.activity.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Dentist", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
    }

    @Test
    fun editingKeepsTheIdAndMovesTheAlarmAndDeletingCancelsIt() {
        grantNotifications()
        val day = LocalDate.now(zone).plusDays(3)
        addDentist(day)
        // single() also checks that the add created exactly one event.
        val id = vm.calendarEvents.value.single().id
        rule.onNodeWithText("Edit").performClick()
        type("Start (HH:MM)", "11:00")
        type("End (HH:MM)", "11:30")
        rule.onNodeWithText("Save event").performClick()
        rule.waitUntil(10_000) { vm.calendarEvents.value.single().startsAtMillis == millis(day, "11:00") && vm.screen == AppScreen.Calendar }
        assertEquals(id, vm.calendarEvents.value.single().id)
        // The new start, 11:00, minus 30 min is 10:30. There is still one alarm because the
        // PendingIntent is keyed on the unchanged id, so the old 09:00 alarm was replaced.
        assertEquals(listOf(millis(day, "10:30")), alarms.map { it.triggerAtMs })

        rule.onNodeWithText("Edit").performClick()
        rule.onNodeWithText("Delete event").performClick()
        rule.waitUntil(10_000) { vm.calendarEvents.value.isEmpty() }
        // Deleting cancels the alarm by event id, so the list is empty again.
        assertTrue(alarms.isEmpty())
    }

    @Test
    fun addToDeviceCalendarStartsAnInsertWithTheEventTimes() {
        grantNotifications()
        val day = LocalDate.now(zone).plusDays(5)
        addDentist(day)
        rule.onNodeWithText("Edit").performClick()
        rule.onNodeWithText("Add to device calendar").performClick()
        val intent = shadowOf(rule.activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, intent.action)
        // Begin and end come from the event's stored times in its zone, not from the text fields
        // as typed.
        assertEquals(millis(day, "09:30"), intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
        assertEquals(millis(day, "10:00"), intent.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0))
    }

    @Test
    fun anUnparseableDateSavesNothingAndAPassedReminderSetsNoAlarm() {
        grantNotifications()
        rule.onNodeWithText("Calendar").performClick()
        rule.onNodeWithText("Add event").performClick()
        // "14/05/2030" is not YYYY-MM-DD, so parsing fails before anything is saved.
        fillDentist("14/05/2030", "09:30", "10:00")
        rule.onNodeWithText("30 min").performClick()
        rule.onNodeWithText("Save event").performClick()
        rule.onNodeWithText("Enter the date as YYYY-MM-DD and the times as HH:MM.").assertExists()
        // The failed save keeps the user on the edit screen with its fields, and the 30 min
        // choice, still set.
        assertEquals(AppScreen.EditCalendarEvent, vm.screen)

        // Starts in ten minutes: its 30 min reminder time has passed, so it is saved without an alarm.
        val soon = ZonedDateTime.now(zone).plusMinutes(10)
        // Seconds are dropped, so the start is nine to ten minutes ahead. Start and end are the
        // same minute. The 30 min reminder picked before the failed save is not picked again.
        val time = "%02d:%02d".format(soon.hour, soon.minute)
        fillDentist(soon.toLocalDate().toString(), time, time)
        rule.onNodeWithText("Save event").performClick()
        rule.waitUntil(10_000) { vm.calendarEvents.value.size == 1 && vm.screen == AppScreen.Calendar }
        assertTrue(alarms.isEmpty())
    }
}
