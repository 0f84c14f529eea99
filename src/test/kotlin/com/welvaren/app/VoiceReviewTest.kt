/*
 * Tests the voice path from recording through transcript draft to review queue, and the local
 * draft extraction rules on their own. record() follows the Dashboard's voice action, grants the
 * microphone through the permission result, and presses then releases Record to reach the
 * transcript draft. submit() then types a transcript and creates a review draft, waiting until
 * proposals are pending. Checks read rows straight from the SQLite tables behind the application's
 * database, and the last test calls LocalDraftExtractionProvider directly with a fixed clock, zone
 * and child list.
 */
package com.welvaren.app

import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onNodeWithText
import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.welvaren.app.ai.ExtractionContext
import com.welvaren.app.ai.LocalDraftExtractionProvider
import com.welvaren.app.data.EventTimeConfidence
import java.io.File
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class VoiceReviewTest {
    @get:Rule(order = 0)
    val freshFactory = FreshViewModelFactoryRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private val vm get() = rule.activity.appViewModel()
    /**
     * Raw SQL access, used to check rows the view model doesn't expose.
     */
    private val sql get() = (rule.activity.application as WelvaRenApplication).database.openHelper.readableDatabase

    /**
     * Returns column 0 of the first row as text, so a COUNT comes back as "1"; an empty result
     * fails at getString because moveToFirst's result is ignored.
     */
    private fun firstValue(query: String): String = sql.query(query).use { it.moveToFirst(); it.getString(0) }

    /** Opens Voice as the Dashboard's voice action does, allows the microphone, holds Record. */
    private fun record() {
        rule.onNodeWithText("Voice").performClick()
        rule.onNodeWithText("Allow microphone").performClick()
        val request = shadowOf(rule.activity).lastRequestedPermission
        // The request must ask for RECORD_AUDIO alone.
        assertArrayEquals(arrayOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions)
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        rule.runOnUiThread {
            // The grant is delivered through the activity on the UI thread, as the system would.
            rule.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        }
        // Press and release target two nodes because the label changes while recording; the
        // release saves the recording.
        rule.onNodeWithText("Hold to record").performTouchInput { down(center) }
        rule.onNodeWithText("Recording… release to save").performTouchInput { up() }
        rule.waitUntil(10_000) { vm.screen == AppScreen.TranscriptDraft }
    }

    private fun submit(transcript: String) {
        record()
        // The draft screen has exactly one editable field, which takes the transcript.
        rule.onNode(hasSetTextAction()).performTextInput(transcript)
        rule.onNodeWithText("Create review draft").performClick()
        rule.waitUntil(10_000) { vm.screen == AppScreen.ReviewQueue && vm.pendingProposedEvents.value.isNotEmpty() }
    }

    /**
     * Settings with Mia as the only child name, so transcripts mentioning her get childName "Mia".
     */
    private fun childrenAreMia() = rule.runOnUiThread { vm.saveSettings("America/Vancouver", "British Columbia", "", "Mia", "", "") }

    @Test
    fun holdingRecordSavesAVoiceLogAndOpensTheTranscriptDraft() {
        // Recording alone gives one voice log row, with audio under filesDir/captures/audio, and
        // no timeline entry.
        record()
        rule.onNodeWithText("Transcript draft").assertIsDisplayed()
        assertEquals("1", firstValue("SELECT COUNT(*) FROM voice_logs"))
        val audio = File(firstValue("SELECT audioUri FROM voice_logs"))
        assertEquals(File(rule.activity.filesDir, "captures/audio"), audio.parentFile)
        assertTrue(audio.parentFile!!.isDirectory)
        assertTrue(vm.entries.value.isEmpty())
    }

    @Test
    fun correctedTranscriptGivesOnePickupForMiaAndConfirmAddsAnEntryNeedingVerification() {
        childrenAreMia()
        // The words after "no actually" replace the earlier statement: the proposal quotes only
        // the corrected part, records a correction note, and its uncertainty notes mention
        // "approximate".
        submit("I dropped off Mia at 3, no actually I picked up Mia around 4")
        val proposal = vm.pendingProposedEvents.value.single()
        assertEquals("Pickup", proposal.eventType)
        assertEquals("Mia", proposal.childName)
        assertEquals("I picked up Mia around 4", proposal.sourceQuote)
        assertTrue(proposal.correctionNotes.isNotBlank())
        assertTrue("approximate" in proposal.uncertaintyNotes)
        rule.onNodeWithText("Correction:", substring = true).assertIsDisplayed()
        rule.onNodeWithText("Confirm").performClick()
        rule.waitUntil(10_000) { vm.pendingProposedEvents.value.isEmpty() && vm.entries.value.isNotEmpty() }
        val entry = vm.entries.value.single()
        // A confirmed proposal that carried uncertainty notes becomes an entry whose time needs
        // verification.
        assertEquals(EventTimeConfidence.NeedsVerification, entry.eventTimeConfidence)
        assertEquals("Pickup" to "Mia", entry.category to entry.childName)
        rule.onNodeWithText("No proposed events are waiting for review.").assertIsDisplayed()
    }

    @Test
    fun rejectKeepsTheVoiceLogAndTranscripts() {
        submit("Picked up the kids")
        rule.onNodeWithText("Reject").performClick()
        rule.waitUntil(10_000) { vm.pendingProposedEvents.value.isEmpty() }
        // Rejecting only marks the proposal "rejected"; the voice log and both transcript rows
        // stay, and no entry is made.
        assertEquals("rejected", firstValue("SELECT reviewStatus FROM proposed_events"))
        assertEquals("1", firstValue("SELECT COUNT(*) FROM voice_logs"))
        assertEquals("2", firstValue("SELECT COUNT(*) FROM transcripts")) // raw and cleaned
        assertTrue(vm.entries.value.isEmpty())
    }

    @Test
    fun editChangesTheTitleAndAGoneProposalLeadsBack() {
        submit("Picked up the kids")
        rule.onNodeWithText("Edit").performClick()
        // Targets the editable field labelled Title and replaces its whole value.
        rule.onNode(hasText("Title") and hasSetTextAction()).performTextReplacement("Collected after practice")
        rule.onNodeWithText("Save changes").performClick()
        rule.waitUntil(10_000) { vm.screen == AppScreen.ReviewQueue && vm.pendingProposedEvents.value.single().title == "Collected after practice" }
        rule.onNodeWithText("Title: Collected after practice").assertIsDisplayed()

        // -1 matches no proposal, so the editor shows the not-waiting message with a way back.
        rule.runOnUiThread { vm.editProposal(-1) }
        rule.onNodeWithText("This proposal is no longer waiting for review.").assertIsDisplayed()
        rule.onNodeWithText("Back to review queue").performClick()
        rule.waitUntil(10_000) { vm.screen == AppScreen.ReviewQueue }
    }

    @Test
    fun withNothingFlaggedTheScoreDecidesExactOrApproximate() {
        childrenAreMia()
        submit("Picked up Mia")
        // Two proposals with no notes: "Picked up Mia" (Pickup, 0.82 by the last test) and "Mia
        // had a good day" (General, 0.55).
        rule.runOnUiThread { vm.submitTranscript("Mia had a good day") }
        rule.waitUntil(10_000) { vm.pendingProposedEvents.value.size == 2 }
        rule.onAllNodesWithText("Confirm")[0].performClick()
        rule.waitUntil(10_000) { vm.pendingProposedEvents.value.size == 1 }
        rule.onNodeWithText("Confirm").performClick()
        rule.waitUntil(10_000) { vm.entries.value.size == 2 }
        val byType = vm.entries.value.associate { it.category to it.eventTimeConfidence }
        // With nothing flagged, the score alone decides: 0.82 gives Exact and 0.55 gives
        // Approximate.
        assertEquals(mapOf("Pickup" to EventTimeConfidence.Exact, "General" to EventTimeConfidence.Approximate), byType)
    }

    @Test
    fun localDraftRules() = runBlocking {
        val provider = LocalDraftExtractionProvider()
        val zone = ZoneId.of("America/Vancouver")
        // Daylight saving starts this day, so "a day earlier" is 23 hours, not 24.
        val now = ZonedDateTime.of(2024, 3, 10, 12, 0, 0, 0, zone)
        // The context holds the zone id, the known child names and a fixed "now" in epoch
        // milliseconds.
        val context = ExtractionContext(zone.id, listOf("Mia"), now.toInstant().toEpochMilli())
        // Each phrase must yield exactly one proposal.
        suspend fun draft(text: String) = provider.extract(text, context).proposals.single()

        val yesterday = draft("Dropped off Mia yesterday")
        assertEquals("Drop-off", yesterday.eventType)
        // "yesterday" resolves to the same local clock time one calendar day back, not a fixed 24
        // hours earlier, and is noted as relative time.
        assertEquals(ZonedDateTime.of(2024, 3, 9, 12, 0, 0, 0, zone).toInstant().toEpochMilli(), yesterday.interpretedAtMillis)
        assertTrue("Relative time" in yesterday.uncertaintyNotes)
        // "today" keeps the context's now unchanged.
        assertEquals(context.nowMillis, draft("Dropped off Mia today").interpretedAtMillis)

        // Any note caps the score at 0.68, even for General; a General event with nothing flagged gets 0.55.
        val general = draft("Had a quiet afternoon")
        // Unmatched text gets the General type, a generic title, no child name and a "not matched"
        // note.
        assertEquals(listOf("General", "Voice log event", ""), listOf(general.eventType, general.title, general.childName))
        assertTrue("not matched" in general.uncertaintyNotes)
        assertEquals(0.68, general.confidenceScore, 0.0)
        assertEquals(0.55, draft("Mia had a good day").confidenceScore, 0.0)

        // A correction word with nothing after it keeps the whole text, still noted as corrected.
        val trailing = draft("Picked up Mia, actually")
        // The correction word ends the text, so there is nothing to keep after it and the quote
        // stays whole.
        assertEquals("Picked up Mia, actually", trailing.sourceQuote)
        assertTrue(trailing.correctionNotes.isNotBlank())
        // The correction note alone holds the score at 0.68, while the same sentence without it
        // scores 0.82.
        assertEquals(0.68, trailing.confidenceScore, 0.0)
        assertEquals(0.82, draft("Picked up Mia").confidenceScore, 0.0)
    }
}
