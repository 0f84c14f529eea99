/*
 * Shows calendar events as a time-sorted list and as an add-or-edit form. List rows format each
 * event in its own stored zone through zoneOf, while the form reads and writes times in
 * viewModel.eventTimezone(). The form keeps its fields in state keyed by the event id and parses
 * the date and times only when Save is pressed. It converts them to epoch millis and passes
 * everything to saveCalendarEvent. Moving between screens happens only through view-model calls
 * such as addCalendarEvent, editCalendarEvent and openCalendar.
 */
package com.welvaren.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.welvaren.app.data.CalendarEvent
import com.welvaren.app.data.CalendarEventType
import com.welvaren.app.data.FamilyProfile
import com.welvaren.app.data.ProfileRole
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * This matches ISO_LOCAL_DATE, which the form parses with on save, so a date shown by the form
 * parses back unchanged.
 */
private val dateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd")
/**
 * Used both to show and to parse times. HH needs two digits, so "09:30" parses and "9:30" does
 * not.
 */
private val timeFormat = DateTimeFormatter.ofPattern("HH:mm")

/** A stored zone that no longer parses shows in the device zone. */
private fun zoneOf(id: String): ZoneId = runCatching { ZoneId.of(id) }.getOrDefault(ZoneId.systemDefault())

/**
 * Every event, earliest start first, with its date and times in the zone it was saved in. Each
 * row opens the edit screen for that event; Add opens an empty one.
 */
@Composable
internal fun CalendarScreen(viewModel: WelvaRenViewModel, events: List<CalendarEvent>) {
    LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item { Text("Calendar", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold) }
        item {
            GlassButton(onClick = { viewModel.addCalendarEvent() }, modifier = Modifier.fillMaxWidth()) {
                Text("Add event")
            }
        }
        if (events.isEmpty()) {
            item { Text("No events yet.", color = MaterialTheme.colorScheme.onSurfaceVariant) }
        }
        // sortedBy returns a sorted copy, and events that start at the same instant keep their
        // input order. Ids serve as item keys, and LazyColumn rejects duplicate keys, so ids must
        // be unique.
        items(events.sortedBy { it.startsAtMillis }, key = { it.id }) { event ->
            val zone = zoneOf(event.timezone)
            val start = Instant.ofEpochMilli(event.startsAtMillis).atZone(zone)
            // The end is formatted in the same zone, but only its time is shown. An event from
            // 23:00 to 01:00 the next day shows as 23:00–01:00.
            val end = Instant.ofEpochMilli(event.endsAtMillis).atZone(zone)
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(event.title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                    // When the stored zone did not parse, zone.id here is the device zone that
                    // zoneOf fell back to.
                    Text("${dateFormat.format(start)} ${timeFormat.format(start)}–${timeFormat.format(end)} (${zone.id})")
                    Text(event.eventType, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    if (event.childNames.isNotBlank()) Text("Children: ${event.childNames}")
                    if (event.location.isNotBlank()) Text("Location: ${event.location}")
                    GlassOutlinedButton(onClick = { viewModel.editCalendarEvent(event.id) }) { Text("Edit") }
                }
            }
        }
    }
}

/**
 * Adds a new event (event is null) or edits one. The date and times are typed as text and read in
 * the default timezone when saving; text that does not parse saves nothing and says so in the app
 * message. Delete and "Add to device calendar" act on the stored event, so they show only for one.
 */
@Composable
internal fun EditCalendarEventScreen(
    viewModel: WelvaRenViewModel,
    event: CalendarEvent?,
    profiles: List<FamilyProfile>,
    requestNotificationPermission: () -> Unit,
    addToCalendar: (CalendarEvent) -> Unit
) {
    // The form is filled in the same zone it is saved in, so saving unchanged fields keeps the
    // event's times.
    val zone = ZoneId.of(viewModel.eventTimezone())
    // Null for a new event, which leaves the date and time fields empty.
    val start = event?.let { Instant.ofEpochMilli(it.startsAtMillis).atZone(zone) }
    val end = event?.let { Instant.ofEpochMilli(it.endsAtMillis).atZone(zone) }
    // Keyed by event id: opening another event resets every field, while recomposition for the
    // same event keeps typed text.
    val title = remember(event?.id) { mutableStateOf(event?.title ?: "") }
    val date = remember(event?.id) { mutableStateOf(start?.let { dateFormat.format(it) } ?: "") }
    val startTime = remember(event?.id) { mutableStateOf(start?.let { timeFormat.format(it) } ?: "") }
    val endTime = remember(event?.id) { mutableStateOf(end?.let { timeFormat.format(it) } ?: "") }
    val eventType = remember(event?.id) { mutableStateOf(event?.eventType ?: CalendarEventType.Event) }
    val selectedChildren = remember(event?.id) {
        // Stored names such as "Ava, Sam" are split back into a set. Blank pieces and surrounding
        // spaces are dropped.
        mutableStateOf(event?.childNames?.split(",")?.map { it.trim() }?.filter { it.isNotBlank() }?.toSet() ?: emptySet())
    }
    val location = remember(event?.id) { mutableStateOf(event?.location ?: "") }
    val notes = remember(event?.id) { mutableStateOf(event?.notes ?: "") }
    val reminderEnabled = remember(event?.id) { mutableStateOf(event?.reminderEnabled ?: false) }
    // A new event starts with a 30-minute reminder lead time, with the reminder off.
    val reminderMinutes = remember(event?.id) { mutableStateOf(event?.reminderMinutes ?: 30) }
    // Only Child profiles are offered for selection.
    val children = profiles.filter { it.role == ProfileRole.Child }

    LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item {
            Text(
                if (event == null) "Add event" else "Edit event",
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold
            )
        }
        // Each field class is invoked with this LazyItemScope as its receiver.
        item { CalendarEventTitleField(title)(this) }
        item { CalendarEventDateField(date)(this) }
        item { CalendarEventTimeFields(startTime, endTime)(this) }
        item { Text("Times are in ${zone.id}.", color = MaterialTheme.colorScheme.onSurfaceVariant) }
        item {
            Text("Type", fontWeight = FontWeight.Bold)
            CalendarButtonGrid(CalendarEventType.values, eventType.value) { eventType.value = it }
        }
        item { ChildrenItemContent(children, viewModel, selectedChildren) }
        item { LocationField(location) }
        item { NotesField(notes) }
        item { ReminderField(reminderEnabled, reminderMinutes) }
        item {
            GlassButton(
                onClick = {
                    val day = runCatching { LocalDate.parse(date.value.trim(), DateTimeFormatter.ISO_LOCAL_DATE) }.getOrNull()
                    val from = runCatching { LocalTime.parse(startTime.value.trim(), timeFormat) }.getOrNull()
                    val to = runCatching { LocalTime.parse(endTime.value.trim(), timeFormat) }.getOrNull()
                    if (day == null || from == null || to == null) {
                        // Any of the three values failing to parse leaves the form as it is and
                        // saves nothing.
                        viewModel.appMessage = "Enter the date as YYYY-MM-DD and the times as HH:MM."
                    } else {
                        // The permission is requested before saving only when the reminder is on.
                        // The save does not wait for the answer.
                        if (reminderEnabled.value) requestNotificationPermission()
                        // Both instants use the same day in the form's zone. For example, with
                        // zone UTC, 09:30 becomes that day's midnight millis plus 34,200,000.
                        // Children are sorted and joined with ", " so the form can split them
                        // again, and a new event sends a null id.
                        viewModel.saveCalendarEvent(
                            event?.id,
                            eventType.value,
                            title.value,
                            notes.value,
                            location.value,
                            selectedChildren.value.sorted().joinToString(", "),
                            ZonedDateTime.of(day, from, zone).toInstant().toEpochMilli(),
                            ZonedDateTime.of(day, to, zone).toInstant().toEpochMilli(),
                            reminderMinutes.value,
                            reminderEnabled.value
                        )
                    }
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("Save event")
            }
        }
        // Shown only for a stored event, because both actions need one.
        if (event != null) {
            item {
                GlassOutlinedButton(onClick = { addToCalendar(event) }, modifier = Modifier.fillMaxWidth()) {
                    Text("Add to device calendar")
                }
            }
            item {
                GlassOutlinedButton(onClick = { viewModel.deleteCalendarEvent(event) }, modifier = Modifier.fillMaxWidth()) {
                    Text("Delete event")
                }
            }
        }
        item {
            // Returns to the list without saving; typed edits are lost.
            GlassOutlinedButton(onClick = { viewModel.openCalendar() }, modifier = Modifier.fillMaxWidth()) {
                Text("Back to calendar")
            }
        }
    }
}
