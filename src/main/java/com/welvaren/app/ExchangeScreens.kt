package com.welvaren.app

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.speech.RecognizerIntent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.welvaren.app.data.ExchangeCaregiver
import com.welvaren.app.data.ExchangeRecord
import com.welvaren.app.data.ExchangeType
import com.welvaren.app.data.FamilyProfile
import com.welvaren.app.data.ProfileRole
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Records a new exchange and lists the saved ones, newest first. The five form values go to record
 * as they are; record asks for location when needed and saves.
 */
@Composable
internal fun ExchangeScreen(viewModel: WelvaRenViewModel, exchanges: List<ExchangeRecord>, record: (String, String, String, String, String) -> Unit) {
    val profiles by viewModel.familyProfiles.collectAsState()
    val children = profiles.filter { it.role == ProfileRole.Child }
    val exchangeType = remember { mutableStateOf(ExchangeType.Pickup) }
    // An empty caregiver is "Not specified"; saveExchange stores it as "Unspecified".
    val caregiver = remember { mutableStateOf("") }
    val childName = remember { mutableStateOf("") }
    val customTitle = remember { mutableStateOf("") }
    val notes = remember { mutableStateOf("") }

    LazyColumn(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item { Text("Exchange", style = MaterialTheme.typography.headlineSmall) }
        item { ExchangeTypeItem(exchangeType) }
        item { with(CaregiverSectionItem(caregiver)) { Content() } }
        childSelectionItem(children, viewModel, childName)
        item {
            OutlinedTextField(
                value = customTitle.value,
                onValueChange = { customTitle.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = customTitleFieldLabel
            )
        }
        item { NotesField(notes) }
        item {
            GlassButton(
                onClick = { record(exchangeType.value, caregiver.value, childName.value, customTitle.value, notes.value) },
                modifier = Modifier.fillMaxWidth()
            ) { Text("Save exchange") }
        }
        item { Text("Saved exchanges", style = MaterialTheme.typography.titleMedium) }
        if (exchanges.isEmpty()) {
            item { Text("No exchanges saved yet.", color = MaterialTheme.colorScheme.onSurfaceVariant) }
        }
        items(exchanges, key = { it.id }) { exchange -> ExchangeListItem(viewModel, exchange) }
    }
}

/**
 * One saved exchange: its title (the type when no custom title was given), caregiver, child,
 * status and time, with Edit and Location.
 */
@Composable
private fun LazyItemScope.ExchangeListItem(viewModel: WelvaRenViewModel, exchange: ExchangeRecord) {
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(
            exchange.customTitle.ifBlank { ExchangeType.firstPersonLabel(exchange.exchangeType) },
            style = MaterialTheme.typography.titleSmall
        )
        if (exchange.customTitle.isNotBlank()) Text(ExchangeType.firstPersonLabel(exchange.exchangeType))
        Text("Caregiver: ${exchange.caregiver}")
        if (exchange.childName.isNotBlank()) Text("Child: ${exchange.childName}")
        Text("Status: ${exchange.status.ifBlank { "Not set" }}")
        Text(
            exchangeTimeText(exchange),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            GlassOutlinedButton({ viewModel.editExchange(exchange.id) }, Modifier.weight(1f)) { Text("Edit") }
            GlassOutlinedButton({ viewModel.openExchangeLocation(exchange.id) }, Modifier.weight(1f)) { Text("Location") }
        }
    }
}

/** The exchange time in the timezone it was recorded in, e.g. "Aug 1, 2026 9:30 AM PDT". */
private fun exchangeTimeText(exchange: ExchangeRecord): String =
    DateTimeFormatter.ofPattern("MMM d, yyyy h:mm a z")
        .format(Instant.ofEpochMilli(exchange.eventAtMillis).atZone(ZoneId.of(exchange.timezone)))

/**
 * Edits a saved exchange: type, caregiver, children, status, notes (typed or drafted from speech)
 * and title. The form is filled from the exchange once per id, so a list refresh keeps the edits.
 */
@Composable
internal fun EditExchangeScreen(viewModel: WelvaRenViewModel, exchange: ExchangeRecord?, profiles: List<FamilyProfile>) {
    // Registered on every composition, also without an exchange, so the launcher stays the same.
    val speechLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        finishNoteDraft(result, viewModel)
    }
    if (exchange == null) {
        MissingExchange(viewModel)
        return
    }
    val exchangeType = remember(exchange.id) { mutableStateOf(exchange.exchangeType) }
    // "Unspecified" is shown as the "Not specified" button, which stands for an empty value.
    val caregiver = remember(exchange.id) {
        mutableStateOf(if (exchange.caregiver == ExchangeCaregiver.Unspecified) "" else exchange.caregiver)
    }
    // Children are saved as "Ava, Sam" by SaveExchangeItem; split back into the selected names.
    val selectedChildren = remember(exchange.id) {
        mutableStateOf(exchange.childName.split(",").map { it.trim() }.filter { it.isNotEmpty() }.toSet())
    }
    val status = remember(exchange.id) { mutableStateOf(exchange.status) }
    val customTitle = remember(exchange.id) { mutableStateOf(exchange.customTitle) }
    val notes = remember(exchange.id) { mutableStateOf(exchange.notes) }
    val children = profiles.filter { it.role == ProfileRole.Child }

    LazyColumn(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item { Text("Edit exchange", style = MaterialTheme.typography.headlineSmall) }
        item { ExchangeTypeItem(exchangeType) }
        item { with(CaregiverSectionItem(caregiver)) { Content() } }
        item { with(EditExchangeChildrenItem(children, viewModel, selectedChildren)) { Content() } }
        item { StatusItemContent(viewModel, status)(this) }
        item { NotesItemContent(speechLauncher, notes, viewModel, customTitle)(this) }
        item { SaveExchangeItem(viewModel, exchange, exchangeType, caregiver, selectedChildren, status, customTitle, notes) }
    }
}

/**
 * The notes field waiting for the speech recognizer's answer. Only one recognizer runs at a time,
 * so one holder is enough; startNoteDraft sets it and finishNoteDraft clears it.
 */
private var noteDraftTarget: MutableState<String>? = null

/**
 * Opens the speech recognizer for a free-form note. Its answer comes back to the screen's
 * speechLauncher, whose callback (finishNoteDraft) writes the drafted sentence into notesDelegate.
 */
internal fun startNoteDraft(speechLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>, viewModel: WelvaRenViewModel, notesDelegate: MutableState<String>) {
    val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        .putExtra(RecognizerIntent.EXTRA_PROMPT, "Describe the exchange")
    noteDraftTarget = notesDelegate
    try {
        speechLauncher.launch(intent)
    } catch (e: ActivityNotFoundException) {
        // No speech recognizer is installed: the notes stay as they are.
        noteDraftTarget = null
        viewModel.appMessage = "Speech recognition is not available on this device."
    }
}

/**
 * Turns the recognizer's best result into a note sentence (draftExchangeNote) and adds it to the
 * waiting notes, on a new line after any text already there. A cancel or an empty result changes
 * nothing.
 */
private fun finishNoteDraft(result: ActivityResult, viewModel: WelvaRenViewModel) {
    val notes = noteDraftTarget ?: return
    noteDraftTarget = null
    if (result.resultCode != Activity.RESULT_OK) return
    val spoken = result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull() ?: return
    val sentence = viewModel.draftExchangeNote(spoken)
    if (sentence.isEmpty()) return
    notes.value = if (notes.value.isBlank()) sentence else "${notes.value.trimEnd()}\n$sentence"
}

/**
 * Where the exchange was recorded: the stored fix, or a note that none was recorded (permission
 * refused or no last known location).
 */
@Composable
internal fun ExchangeLocationScreen(viewModel: WelvaRenViewModel, exchange: ExchangeRecord?) {
    LazyColumn(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item { Text("Exchange location", style = MaterialTheme.typography.headlineSmall) }
        if (exchange == null) {
            item { MissingExchange(viewModel) }
        } else {
            item {
                Text(
                    exchange.customTitle.ifBlank { ExchangeType.firstPersonLabel(exchange.exchangeType) },
                    style = MaterialTheme.typography.titleMedium
                )
                Text(exchangeTimeText(exchange), style = MaterialTheme.typography.bodySmall)
            }
            val latitude = exchange.latitude
            val longitude = exchange.longitude
            if (latitude == null || longitude == null) {
                item { Text("No location was recorded for this exchange.") }
            } else {
                item {
                    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text("Latitude: $latitude")
                        Text("Longitude: $longitude")
                        exchange.locationAccuracyMeters?.let { Text("Accuracy: $it m") }
                        exchange.locationProvider?.let { Text("Provider: $it") }
                    }
                }
            }
            item {
                GlassOutlinedButton({ viewModel.navigate(AppScreen.Exchange) }, Modifier.fillMaxWidth()) {
                    Text("Back to exchanges")
                }
            }
        }
    }
}

/** Shown when the selected exchange is no longer in the list. */
@Composable
private fun MissingExchange(viewModel: WelvaRenViewModel) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("This exchange is no longer available.")
        GlassOutlinedButton({ viewModel.navigate(AppScreen.Exchange) }, Modifier.fillMaxWidth()) {
            Text("Back to exchanges")
        }
    }
}

/**
 * The exchange status buttons the edit screen offers: add a label (blank and case-insensitive
 * duplicates are ignored by addExchangeStatus) or remove one. They are kept in preferences.
 */
@Composable
internal fun CustomButtonsScreen(viewModel: WelvaRenViewModel) {
    val newStatus = remember { mutableStateOf("") }
    LazyColumn(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item { Text("Custom buttons", style = MaterialTheme.typography.headlineSmall) }
        item {
            Text(
                "Status buttons offered when you edit an exchange.",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        item {
            OutlinedTextField(
                value = newStatus.value,
                onValueChange = { newStatus.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("New status") },
                singleLine = true
            )
        }
        item {
            GlassButton(
                onClick = {
                    viewModel.addExchangeStatus(newStatus.value)
                    newStatus.value = ""
                },
                modifier = Modifier.fillMaxWidth()
            ) { Text("Add") }
        }
        items(viewModel.exchangeStatuses) { status ->
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(status, modifier = Modifier.weight(1f))
                GlassOutlinedButton({ viewModel.removeExchangeStatus(status) }) { Text("Remove") }
            }
        }
    }
}
