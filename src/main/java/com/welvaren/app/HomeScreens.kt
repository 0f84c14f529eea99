/*
 * Builds the dashboard and the simpler screens (text entry, timeline, reports, import, about).
 * Each is a LazyColumn that draws the lists handed in by its caller in the order given and turns
 * taps into WelvaRenViewModel calls. Screen changes go through navigate, backHome or the view
 * model's open methods, and camera, video and file picking are lambdas from the shell. The form
 * screens keep their values in remembered state and hand them to the view model only when Save is
 * tapped.
 */
package com.welvaren.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.NoteAdd
import androidx.compose.material.icons.filled.Checklist
import androidx.compose.material.icons.filled.EditNote
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material.icons.filled.Timeline
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.welvaren.app.data.*

/** The report types the Reports screen offers; each lists every timeline entry. */
private val reportTypes = listOf("Court Summary", "Timeline Report")

/**
 * The home screen: quick actions, the More section, a way to About, and the captures newest first.
 */
@Composable
internal fun DashboardScreen(viewModel: WelvaRenViewModel, captures: List<CaptureRecord>, takePhoto: () -> Unit, takeVideo: () -> Unit) {
    // The theme colours are read once and shared by all actions: primary for Photo, Video and
    // Voice, secondary for the three navigation actions, tertiary for Captures, Review queue and
    // Quick note, and error for Emergency lock.
    val colors = MaterialTheme.colorScheme
    // The list order is the grid order. Photo and Video pass the shell's launchers through as they
    // are, and the rest wrap view model calls in lambdas.
    val actions = listOf(
        DashboardAction("Photo", Icons.Default.PhotoCamera, colors.primary, takePhoto),
        DashboardAction("Video", Icons.Default.Videocam, colors.primary, takeVideo),
        DashboardAction("Voice", Icons.Default.Mic, colors.primary) { viewModel.quickVoiceCapture() },
        DashboardAction("Exchange", Icons.Default.SwapHoriz, colors.secondary) { viewModel.navigate(AppScreen.Exchange) },
        DashboardAction("Text entry", Icons.Default.EditNote, colors.secondary) { viewModel.navigate(AppScreen.TextEntry) },
        DashboardAction("Timeline", Icons.Default.Timeline, colors.secondary) { viewModel.navigate(AppScreen.Timeline) },
        // The Security screen lists the evidence captures.
        DashboardAction("Captures", Icons.Default.Folder, colors.tertiary) { viewModel.navigate(AppScreen.Security) },
        DashboardAction("Review queue", Icons.Default.Checklist, colors.tertiary) { viewModel.openReviewQueue() },
        // A dated marker: a "Note capture" row and a timeline entry, with nothing to fill in.
        DashboardAction("Quick note", Icons.AutoMirrored.Filled.NoteAdd, colors.tertiary) { viewModel.quickCapture("Note") },
        DashboardAction("Emergency lock", Icons.Default.Lock, colors.error) { viewModel.emergencyLock() }
    )
    LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item {
            Text("Quick actions", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(10.dp))
            // Two actions per row, each half the width.
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // chunked(2) turns the ten actions into five full rows. If the count becomes odd,
                // the last chunk holds a single action.
                actions.chunked(2).forEach { row ->
                    Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                        row.forEach { action -> DashboardActionButton(action, Modifier.weight(1f)) }
                        // The spacer fills the empty half, so a lone last button keeps half the
                        // width instead of stretching across the row.
                        if (row.size == 1) Spacer(Modifier.weight(1f))
                    }
                }
            }
        }
        // The More section is built from the view model, and its Content is drawn with the section
        // as receiver.
        item { with(MoreSectionItem(viewModel)) { Content() } }
        item {
            GlassOutlinedButton(onClick = { viewModel.navigate(AppScreen.About) }, modifier = Modifier.fillMaxWidth()) {
                Text("About WelvaRen")
            }
        }
        item { Text("Recent captures", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold) }
        // The placeholder is an extra item. With an empty list, the items call below adds nothing,
        // so only this line shows.
        if (captures.isEmpty()) {
            item { Text("No captures yet.", style = MaterialTheme.typography.bodyMedium) }
        }
        // Rows are keyed on the capture id, so Compose keeps each row's identity when new captures
        // arrive at the top. LazyColumn refuses duplicate keys, so ids must be unique within the
        // list.
        items(captures, key = { it.id }) { capture ->
            Column(Modifier.fillMaxWidth()) {
                Text(capture.title, style = MaterialTheme.typography.titleSmall)
                Text("${capture.type} · ${capture.status}", style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

/** One quick action: its icon in the action's color, then its label. */
@Composable
private fun DashboardActionButton(action: DashboardAction, modifier: Modifier = Modifier) {
    // A fixed height gives every grid button the same size, whatever its label.
    GlassOutlinedButton(onClick = action.onClick, modifier = modifier.height(58.dp)) {
        // The icon has no content description because the label text beside it already names the
        // action.
        Icon(action.icon, null, tint = action.color, modifier = Modifier.size(20.dp))
        Spacer(Modifier.width(6.dp))
        Text(action.label)
    }
}

/**
 * A dated text entry: category, child, title, notes and how sure the time is. addEntry saves
 * nothing when title and notes are both blank, and opens the Timeline after a save.
 */
@Composable
internal fun TextEntryScreen(viewModel: WelvaRenViewModel, profiles: List<FamilyProfile>) {
    // The form starts on the first sample category. sampleCategories must not be empty, or first()
    // throws NoSuchElementException.
    val category = remember { mutableStateOf(sampleCategories.first()) }
    // The child is kept as a plain name string. childSelectionItem writes it from the children
    // offered below.
    val childName = remember { mutableStateOf("") }
    val title = remember { mutableStateOf("") }
    val notes = remember { mutableStateOf("") }
    // Entries default to an exact time. TimeConfidenceItem lets the user pick another confidence.
    val timeConfidence = remember { mutableStateOf(EventTimeConfidence.Exact) }
    // Only profiles with the Child role are offered in the child picker.
    val children = profiles.filter { it.role == ProfileRole.Child }
    LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item { Text("Text entry", style = MaterialTheme.typography.titleLarge) }
        item {
            Text("Category", fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.height(8.dp))
            CalendarButtonGrid(options = sampleCategories, selected = category.value) { category.value = it }
        }
        // This is called in the list scope rather than inside item, so it adds its own list items
        // to the column.
        childSelectionItem(children, viewModel, childName)
        item {
            OutlinedTextField(
                value = title.value,
                onValueChange = { title.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Title") },
                singleLine = true
            )
        }
        item { NotesField(notes) }
        item { TimeConfidenceItem(timeConfidence) }
        item {
            // All five states are read when Save is tapped, so addEntry gets exactly what is on
            // screen at that moment.
            GlassButton(
                onClick = { viewModel.addEntry(category.value, childName.value, title.value, notes.value, timeConfidence.value) },
                modifier = Modifier.fillMaxWidth().height(54.dp)
            ) { Text("Save entry") }
        }
    }
}

/**
 * Entries newest first, as the view model hands them over; each time is shown in the zone it was
 * recorded in.
 */
@Composable
internal fun TimelineScreen(viewModel: WelvaRenViewModel, entries: List<LogEntry>) {
    LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item { Text("Timeline", style = MaterialTheme.typography.titleLarge) }
        if (entries.isEmpty()) {
            item { Text("No entries yet.", style = MaterialTheme.typography.bodyMedium) }
        }
        items(entries, key = { it.id }) { entry ->
            Column(Modifier.fillMaxWidth()) {
                // formatEntryTime gets the entry's own stored timezone, not the current setting.
                Text(viewModel.formatEntryTime(entry.timestampMillis, entry.timezone), style = MaterialTheme.typography.labelMedium)
                Text(entry.category, style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.primary)
                // An entry saved with notes but no title shows as "Untitled".
                Text(entry.title.ifBlank { "Untitled" }, style = MaterialTheme.typography.titleMedium)
                if (entry.childName.isNotBlank()) Text("Child: ${entry.childName}", style = MaterialTheme.typography.bodyMedium)
                if (entry.notes.isNotBlank()) Text(entry.notes, style = MaterialTheme.typography.bodyMedium)
                // The stored confidence value is turned into display text by
                // EventTimeConfidence.label.
                Text("Time: ${EventTimeConfidence.label(entry.eventTimeConfidence)}", style = MaterialTheme.typography.bodySmall)
                // The divider closes each entry, with 12 dp of space above it.
                HorizontalDivider(Modifier.padding(top = 12.dp))
            }
        }
    }
}

/**
 * Each report type button writes a report of the current timeline (a row and a text file under
 * filesDir/reports); the reports made so far are listed newest first.
 */
@Composable
internal fun ReportsScreen(viewModel: WelvaRenViewModel, reports: List<ReportRecord>) {
    LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item { Text("Reports", style = MaterialTheme.typography.titleLarge) }
        item {
            Text("A report lists every timeline entry with its time, category, child and notes.", style = MaterialTheme.typography.bodyMedium)
        }
        // There is one button per report type, two in all. The type string is passed unchanged to
        // createReport.
        items(reportTypes) { type ->
            GlassButton(onClick = { viewModel.createReport(type) }, modifier = Modifier.fillMaxWidth()) { Text(type) }
        }
        item { Text("Created reports", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold) }
        if (reports.isEmpty()) {
            item { Text("No reports yet.", style = MaterialTheme.typography.bodyMedium) }
        }
        // Reports are keyed on their id, so ids must be unique in the list, as for captures on the
        // dashboard.
        items(reports, key = { it.id }) { report ->
            Column(Modifier.fillMaxWidth()) {
                Text(report.title, style = MaterialTheme.typography.titleSmall)
                Text(report.status, style = MaterialTheme.typography.bodySmall)
                // Creation times are formatted in the view model's current event timezone.
                // Timeline entries, by contrast, use the zone stored with each entry.
                Text(
                    "Created ${viewModel.formatEntryTime(report.createdAtMillis, viewModel.eventTimezone())}",
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

/**
 * The file picker is the shell's importAction; the picked file is copied by importFile.
 */
@Composable
internal fun ImportScreen(viewModel: WelvaRenViewModel, importAction: () -> Unit) {
    LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item { Text("Upload files", style = MaterialTheme.typography.titleLarge) }
        item {
            Text(
                "Pick any file, such as a letter, a screenshot or a statement. A copy is kept in this app's own storage, " +
                    "listed with your captures and dated on the timeline. The original stays where it is.",
                style = MaterialTheme.typography.bodyMedium
            )
        }
        item {
            // The button only runs the shell's picker. This screen copies nothing itself.
            GlassButton(onClick = importAction, modifier = Modifier.fillMaxWidth().height(54.dp)) { Text("Choose file") }
        }
    }
}

/**
 * Shows a fixed description of what the app records and says all records stay on the device. The
 * single button returns to the dashboard through backHome.
 */
@Composable
internal fun AboutScreen(viewModel: WelvaRenViewModel) {
    LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item { Text("About WelvaRen", style = MaterialTheme.typography.titleLarge) }
        item {
            Text(
                "WelvaRen keeps a dated record of family matters: text entries, voice logs, photos and videos, " +
                    "child exchanges, expenses, calendar events, family profiles and reports. Every record stays " +
                    "on this device; nothing is sent anywhere.",
                style = MaterialTheme.typography.bodyMedium
            )
        }
        item {
            // backHome is used here rather than navigate, so leaving About goes through the same
            // path as the other home returns.
            GlassOutlinedButton(onClick = { viewModel.backHome() }, modifier = Modifier.fillMaxWidth()) { Text("Back to Dashboard") }
        }
    }
}
