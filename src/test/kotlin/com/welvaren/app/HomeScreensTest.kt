/*
 * Drives MainActivity's Compose UI under Robolectric through the dashboard, text entry, report and
 * file-import flows, checking both what is shown and the state held by the activity's view model.
 * The order-0 rule clears the cached view model factory and FileProvider roots before the order-1
 * Compose rule launches the activity, so each test gets its own Application and database. Each
 * test acts through visible text, then polls view model fields such as appMessage, screen, entries
 * or captures, because saves finish asynchronously before the UI shows them.
 */
package com.welvaren.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.welvaren.app.data.EventTimeConfidence
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A 400 by 2000 dp window: the tests here assert nodes as displayed without scrolling to them
 * first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class HomeScreensTest {
    /**
     * Order 0 runs before the Compose rule launches MainActivity, so the static factory is already
     * cleared when `by viewModels()` first runs.
     */
    @get:Rule(order = 0)
    val freshFactory = FreshViewModelFactoryRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * A getter, not a stored value: each access asks the current activity's ViewModelProvider for
     * the instance its `by viewModels()` made.
     */
    private val viewModel get() = rule.activity.appViewModel()

    /**
     * onNodeWithText matches the whole text by default and fails if no node or several nodes show
     * it.
     */
    private fun click(text: String) = rule.onNodeWithText(text).performClick()

    @Test
    fun dashboardShowsQuickActionsMoreAndCaptures() {
        // Every label must be on screen at once, and a fresh database has no captures, hence "No
        // captures yet.".
        listOf("Photo", "Video", "Voice", "Exchange", "Text entry", "Timeline", "Captures", "Review queue",
            "Quick note", "Emergency lock", "More", "Reports", "Upload files", "No captures yet.")
            .forEach { rule.onNodeWithText(it).assertIsDisplayed() }
        click("Quick note")
        // The note is saved off the click; waitUntil polls up to 10 seconds for the confirmation
        // before the list is checked.
        rule.waitUntil(10_000) { viewModel.appMessage == "Note saved." }
        rule.onNodeWithText("Note capture").assertIsDisplayed()
        rule.onNodeWithText("Note · Saved locally").assertIsDisplayed()
        // The About page's back button must return the view model to the Dashboard screen.
        click("About WelvaRen")
        rule.onNodeWithText("Back to Dashboard").performClick()
        assertEquals(AppScreen.Dashboard, viewModel.screen)
    }

    @Test
    fun textEntryIsRefusedBlankAndSavedToTheTimeline() {
        click("School event")
        rule.onNodeWithText("Add a quick school event. You can organize details later.").assertIsDisplayed()
        // With the title still empty, saving must keep the TextEntry screen and add nothing;
        // waitForIdle lets any save work settle before the checks.
        click("Save entry")
        rule.waitForIdle()
        assertEquals(AppScreen.TextEntry, viewModel.screen)
        assertTrue(viewModel.entries.value.isEmpty())

        // Picks the Medical category and Approximate time confidence chips, which the saved entry
        // must carry.
        click("Medical")
        click("Approximate")
        rule.onNodeWithText("Title").performTextInput("Clinic visit")
        rule.onNodeWithText("Notes").performTextInput("Checkup ran late")
        click("Save entry")
        // A successful save both stores the entry and moves to the Timeline, so the wait needs
        // both.
        rule.waitUntil(10_000) { viewModel.screen == AppScreen.Timeline && viewModel.entries.value.isNotEmpty() }
        val entry = viewModel.entries.value.single()
        assertEquals(EventTimeConfidence.Approximate, entry.eventTimeConfidence)
        // The shown time is whatever formatEntryTime makes of the stored timestamp and timezone,
        // so the test formats it the same way instead of hard-coding a clock.
        listOf(viewModel.formatEntryTime(entry.timestampMillis, entry.timezone), "Medical", "Clinic visit",
            "Checkup ran late", "Time: Approximate")
            .forEach { rule.onNodeWithText(it).assertIsDisplayed() }
    }

    @Test
    fun courtSummaryWritesAReportThatListsTheEntries() {
        // Adds the entry straight through the view model, skipping the form; the save also moves
        // the screen to Timeline, which the wait relies on.
        viewModel.addEntry("Pickup", "", "Late pickup", "Forty minutes late", EventTimeConfidence.Exact)
        rule.waitUntil(10_000) { viewModel.screen == AppScreen.Timeline && viewModel.entries.value.isNotEmpty() }
        click("Home")
        click("Reports")
        click("Court Summary")
        // The confirmation carries the entry count, here 1.
        rule.waitUntil(10_000) { viewModel.appMessage == "Court Summary created with 1 entries." }
        rule.onNodeWithText("Draft generated locally").assertIsDisplayed()
        // Reports are written as files under filesDir/reports; listFiles returns null when that
        // directory is missing, which the !! turns into a failure.
        val files = File(rule.activity.filesDir, "reports").listFiles()!!.toList()
        assertEquals(1, files.size)
        val body = files.single().readText()
        // The body carries the report name, the count, a "category | title" line and the notes.
        assertTrue(body.contains("Court Summary") && body.contains("Entries: 1"))
        assertTrue(body.contains("Pickup | Late pickup") && body.contains("Notes: Forty minutes late"))
    }

    @Test
    fun importedFileIsCopiedAndListed() {
        // The source is placed in cacheDir and handed over as a file uri, the way a picker result
        // would be.
        val source = File(rule.activity.cacheDir, "letter.txt").apply { writeText("School letter") }

        click("Upload files")
        click("Choose file")
        // peek reads the picker request without removing it, and receiveResult answers that same
        // intent with the file uri.
        val request = shadowOf(rule.activity).peekNextStartedActivityForResult().intent
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        shadowOf(rule.activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(source)))

        // After the import the view returns to the Dashboard with one capture.
        rule.waitUntil(10_000) { viewModel.screen == AppScreen.Dashboard && viewModel.captures.value.isNotEmpty() }
        // A file uri has no display name: the copy gets a timestamped one.
        val capture = viewModel.captures.value.single()
        assertTrue(capture.title.startsWith("import_"))
        // The copy sits under captures/imports with the source's text, and the capture's localUri
        // is that copy's absolute path, not the picked uri.
        val copies = File(rule.activity.filesDir, "captures/imports").listFiles()!!.toList()
        assertEquals(listOf("School letter"), copies.map { it.readText() })
        assertEquals(capture.localUri, copies.single().absolutePath)
        rule.onNodeWithText(capture.title).assertIsDisplayed()
        // The Dashboard lists the capture as an Import kept locally.
        rule.onNodeWithText("Import · Imported locally").assertIsDisplayed()
        click("Timeline")
        // The import also adds an "Imported file" timeline entry whose text names the capture's
        // title.
        rule.onNodeWithText("Imported file").assertIsDisplayed()
        rule.onNodeWithText("${capture.title} imported as Import and preserved locally.").assertIsDisplayed()
    }
}
