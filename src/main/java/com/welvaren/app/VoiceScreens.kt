/*
 * Turns spoken notes into reviewed timeline events in stages: a hold-to-record box saves a
 * microphone recording as a voice log, the transcript screen passes typed words to the view model,
 * and the review queue lists pending proposals, each of which can be confirmed, edited or
 * rejected. The recorder exists only inside one press gesture: startRecording hands back a running
 * MediaRecorder, and the press handler stops, releases and then saves or deletes its file. The
 * edit form keeps its own copies of a proposal's fields and sends them back in one
 * saveProposalEdits call.
 */
package com.welvaren.app

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.welvaren.app.data.*
import java.io.File
import kotlin.math.roundToInt

/**
 * Records while Record is pressed and held. The microphone permission is asked for first; on
 * release the audio file is saved as a voice log and the transcript draft opens.
 */
@Composable
internal fun VoiceCaptureScreen(viewModel: WelvaRenViewModel) {
    // Used for the permission check and as a pointerInput key, so a new context restarts the
    // gesture handler.
    val context = LocalContext.current
    // Seeded from the current grant on first composition; after that only the launcher's result
    // changes it.
    var micAllowed by remember {
        mutableStateOf(context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
    }
    // Launching shows the system dialog; a denial stores false, and the Allow button stays in
    // place.
    val micPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        micAllowed = granted
    }
    // True only between a successful start and the release; it drives the box colour and label.
    var recording by remember { mutableStateOf(false) }
    LazyColumn(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item {
            Text("Voice log", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
            Text(
                "The audio stays on this device. Nothing enters the timeline until you review it.",
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        // Exactly one control shows here: the permission button until the microphone is granted,
        // then the hold box.
        item {
            if (!micAllowed) {
                GlassButton(
                    onClick = { micPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO) },
                    modifier = Modifier.fillMaxWidth()
                ) { Text("Allow microphone") }
            } else {
                // A plain box, not a button: a button's own click handling would take the press
                // before this hold gesture sees it.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(120.dp)
                        .background(
                            if (recording) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary,
                            RoundedCornerShape(16.dp)
                        )
                        .semantics(mergeDescendants = true) { role = Role.Button }
                        .pointerInput(viewModel, context) {
                            // onPress runs as a suspending block once per press and returns only
                            // after the finger lifts or the gesture is cancelled, so the whole
                            // record, stop and save sequence happens inside this one call.
                            detectTapGestures(onPress = {
                                val file = viewModel.createAudioFile()
                                val recorder = runCatching { startRecording(context, file) }.getOrElse {
                                    // startRecording releases its own recorder before rethrowing,
                                    // so no recorder is left to release here.
                                    viewModel.appMessage = "Recording could not start."
                                    // Leaves the press handler before recording is set, so the box
                                    // keeps its idle look.
                                    return@detectTapGestures
                                }
                                recording = true
                                try {
                                    // Returns false instead of true when the gesture is cancelled,
                                    // and the finally block also runs if this coroutine is
                                    // cancelled (for example when the pointerInput keys change),
                                    // so every started recording is stopped and released, and a
                                    // cancelled hold is still saved when stop succeeds.
                                    tryAwaitRelease()
                                } finally {
                                    // Cleared before stopping so the box returns to its idle look
                                    // at once.
                                    recording = false
                                    // stop throws when no audio was captured yet (a very short
                                    // press); that file is dropped, not saved.
                                    val captured = runCatching { recorder.stop() }.isSuccess
                                    // Released whether or not stop succeeded; the recorder cannot
                                    // be used again after this.
                                    recorder.release()
                                    // Only a recording that stopped cleanly reaches the view model
                                    // as a voice log.
                                    if (captured) viewModel.saveRecordedAudio(file) else file.delete()
                                }
                            })
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        if (recording) "Recording… release to save" else "Hold to record",
                        color = MaterialTheme.colorScheme.onPrimary,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
            }
        }
        item {
            // A bound function reference: the same view model gives an equal onClick on each
            // recomposition.
            GlassOutlinedButton(onClick = viewModel::openReviewQueue, modifier = Modifier.fillMaxWidth()) {
                Text("Review queue")
            }
        }
    }
}

/**
 * Starts a microphone recording (MPEG-4 with AAC) into file. createAudioFile only names the file,
 * so its folder is made here.
 */
private fun startRecording(context: Context, file: File): MediaRecorder {
    // The result of mkdirs is ignored, since it is also false when the folder already exists; a
    // folder that cannot be made makes prepare or start throw, which the caller reports.
    file.parentFile?.mkdirs()
    // The Context constructor exists from API 31 (S), where the no-argument one is deprecated;
    // older devices have only the latter.
    val recorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(context) else @Suppress("DEPRECATION") MediaRecorder()
    // MediaRecorder enforces this order: source, then output format, then encoder and output file,
    // then prepare, then start; a call out of order throws IllegalStateException.
    try {
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        recorder.setOutputFile(file.absolutePath)
        recorder.prepare()
        recorder.start()
    } catch (error: Exception) {
        // Frees the native recorder on any failure so it does not keep the microphone, then
        // rethrows to the caller's runCatching.
        recorder.release()
        throw error
    }
    // Returned already recording; the caller owns stop and release.
    return recorder
}

/**
 * The words of the saved recording, typed or pasted, become the transcript that the review draft
 * is made from.
 */
@Composable
internal fun TranscriptDraftScreen(viewModel: WelvaRenViewModel) {
    // Not keyed and not saved, so the text lasts only while this screen stays composed; leaving
    // and coming back starts it empty.
    val transcript = remember { mutableStateOf("") }
    LazyColumn(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item {
            Text("Transcript draft", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
            Text(
                "Type or paste what was said. A spoken correction (\"no, actually …\") replaces the earlier wording.",
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        // Multi-line at a fixed 180.dp, so a long transcript scrolls inside the field.
        item {
            OutlinedTextField(
                value = transcript.value,
                onValueChange = { transcript.value = it },
                modifier = Modifier.fillMaxWidth().height(180.dp),
                label = { Text("Transcript") }
            )
        }
        item {
            // Sends the text exactly as typed, with no check here, even when blank.
            GlassButton(onClick = { viewModel.submitTranscript(transcript.value) }, modifier = Modifier.fillMaxWidth()) {
                Text("Create review draft")
            }
        }
    }
}

/**
 * Every proposal still pending review, newest first. Only Confirm puts an event on the timeline;
 * Reject keeps the audio and transcripts.
 */
@Composable
internal fun ReviewQueueScreen(viewModel: WelvaRenViewModel, proposals: List<ProposedEvent>) {
    LazyColumn(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        item {
            Text("Review queue", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
            // The header item stays when the list is empty, so this message sits under the title.
            if (proposals.isEmpty()) Text("No proposed events are waiting for review.")
        }
        // Keyed by proposal id, so confirming or rejecting one removes only its item while the
        // others keep their place.
        items(proposals, key = { it.id }) { proposal -> ProposalItem(viewModel, proposal) }
    }
}

/**
 * One pending proposal: what was understood, how sure the draft is, and the words it came from.
 */
@Composable
private fun ProposalItem(viewModel: WelvaRenViewModel, proposal: ProposedEvent) {
    Text(proposal.eventType, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
    // A blank name shows as "not matched" rather than an empty label.
    Text("Child: ${proposal.childName.ifBlank { "not matched" }}")
    Text("Title: ${proposal.title}")
    // Formatted in the timezone stored with the proposal, not the event timezone the audit log
    // uses.
    Text("Time: ${viewModel.formatEntryTime(proposal.interpretedAtMillis, proposal.timezone)}")
    // The score is a fraction: 0.876 becomes 87.6 and rounds to 88%, and 0.834 gives 83%.
    Text("Confidence: ${(proposal.confidenceScore * 100).roundToInt()}%")
    Text("Source: \"${proposal.sourceQuote}\"", color = MaterialTheme.colorScheme.onSurfaceVariant)
    // Blank notes mean nothing was flagged, so they are left out.
    if (proposal.uncertaintyNotes.isNotBlank()) Text("Uncertain: ${proposal.uncertaintyNotes}", color = MaterialTheme.colorScheme.error)
    if (proposal.correctionNotes.isNotBlank()) Text("Correction: ${proposal.correctionNotes}", color = MaterialTheme.colorScheme.error)
    Spacer(Modifier.height(8.dp))
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The three actions share the row equally, and each passes only the proposal id, not the
        // values shown above.
        GlassButton(onClick = { viewModel.confirmProposal(proposal.id) }, modifier = Modifier.weight(1f)) { Text("Confirm") }
        GlassOutlinedButton(onClick = { viewModel.editProposal(proposal.id) }, modifier = Modifier.weight(1f)) { Text("Edit") }
        GlassOutlinedButton(onClick = { viewModel.rejectProposal(proposal.id) }, modifier = Modifier.weight(1f)) { Text("Reject") }
    }
}

/**
 * Edits a pending proposal's type, child, title and notes before it is confirmed. The form starts
 * from the proposal's values and is kept per proposal id.
 */
@Composable
internal fun EditProposalScreen(viewModel: WelvaRenViewModel, proposal: ProposedEvent?, profiles: List<FamilyProfile>) {
    // Returns before any form state is remembered, so the fields below are created only when a
    // proposal exists.
    if (proposal == null) {
        // The proposal was confirmed, rejected or never existed.
        LazyColumn(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            item { Text("This proposal is no longer waiting for review.") }
            item {
                GlassOutlinedButton(onClick = viewModel::openReviewQueue, modifier = Modifier.fillMaxWidth()) {
                    Text("Back to review queue")
                }
            }
        }
        return
    }
    // Keyed on the id: opening another proposal reseeds all four fields, but a later change to
    // this proposal's stored values does not reach a form that is already open.
    val eventType = remember(proposal.id) { mutableStateOf(proposal.eventType) }
    val childName = remember(proposal.id) { mutableStateOf(proposal.childName) }
    val title = remember(proposal.id) { mutableStateOf(proposal.title) }
    val notes = remember(proposal.id) { mutableStateOf(proposal.notes) }
    // Only child profiles are offered as choices for the child.
    val children = profiles.filter { it.role == ProfileRole.Child }
    LazyColumn(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item {
            Text("Edit proposed event", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
            Text("Source: \"${proposal.sourceQuote}\"", color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        item {
            // A type outside the timeline categories (e.g. "General") leaves every button
            // unselected and is kept unless one is picked.
            Text("Type", fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.height(8.dp))
            CalendarButtonGrid(sampleCategories, eventType.value) { eventType.value = it }
        }
        // Given the filtered children and the same childName state that Save sends.
        childSelectionItem(children, viewModel, childName)
        item {
            OutlinedTextField(
                value = title.value,
                onValueChange = { title.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Title") }
            )
        }
        item { NotesField(notes) }
        item {
            // Sends all four fields with the id, whether or not they were changed.
            GlassButton(
                onClick = { viewModel.saveProposalEdits(proposal.id, eventType.value, childName.value, title.value, notes.value) },
                modifier = Modifier.fillMaxWidth()
            ) { Text("Save changes") }
        }
        item {
            // Leaves without saving; unsaved edits are lost once this screen leaves composition.
            GlassOutlinedButton(onClick = viewModel::openReviewQueue, modifier = Modifier.fillMaxWidth()) {
                Text("Back to review queue")
            }
        }
    }
}
