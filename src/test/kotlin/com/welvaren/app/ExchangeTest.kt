/*
 * Drives the Exchange flow through the view model and UI, reading results straight from Room.
 * openExchangeWithMia first adds a child profile and waits for the Profiles screen, then opens
 * Exchange through the widget action path. Saves are checked with and without location permission,
 * using a GPS fix faked in the LocationManager shadow. The tests also cover editing status and
 * notes from a speech result, the shortcut to Family profiles when no child profile exists, and
 * custom status labels that persist across a new activity.
 */
package com.welvaren.app

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.speech.RecognizerIntent
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ActivityScenario
import com.welvaren.app.data.ExchangeRecord
import com.welvaren.app.data.ProfileRole
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The tall screen shows more of the form, but click still scrolls, because some targets can lie
 * below the viewport.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class ExchangeTest {
    @get:Rule(order = 0)
    val freshFactory = FreshViewModelFactoryRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private val vm get() = rule.activity.appViewModel()
    private val db get() = (rule.activity.application as WelvaRenApplication).database

    /**
     * Reads the first value the DAO's flow emits, blocking the test thread, so each call is a
     * fresh snapshot of the table.
     */
    private fun exchanges(): List<ExchangeRecord> = runBlocking { db.exchangeRecordDao().observeAll().first() }

    /**
     * The fix is set as the GPS provider's last known location, with 12 m accuracy and the current
     * time. Its values are the ones the first test expects stored.
     */
    private fun setLastKnownLocation() {
        val manager = rule.activity.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 49.25; longitude = -123.5; accuracy = 12f; time = System.currentTimeMillis()
        })
    }

    /** Mia as a child profile, then the Exchange screen as the "exchange" widget opens it. */
    private fun openExchangeWithMia() {
        // saveProfile is called on the UI thread. Its trailing empty strings leave the other
        // profile fields blank.
        rule.runOnUiThread {
            vm.saveProfile(ProfileRole.Child, null, "Mia", "", "", "", "", "", "", "", "", "", "", "", "", "")
        }
        // saveProfile ends on the Profiles screen: wait for that, not only the row, before leaving.
        rule.waitUntil(10_000) { vm.screen == AppScreen.Profiles && vm.familyProfiles.value.any { it.displayName == "Mia" } }
        // This is the same entry point the "exchange" widget button reaches through MainActivity.
        rule.runOnUiThread { vm.handleWidgetAction("exchange") }
    }

    /**
     * The screen's scrollable container is scrolled until the target is in view, and only then
     * clicked; a click off-screen could fail.
     */
    private fun click(text: String) {
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(text))
        rule.onNodeWithText(text).performClick()
    }

    /** A save ends on the Dashboard once its row is in. */
    private fun saveDadPickupForMia(): ExchangeRecord {
        // The save goes through the view model, skipping the form. The child name is a plain
        // string, and no profile is needed for it.
        rule.runOnUiThread { vm.saveExchange("Pickup", "Dad", "Mia") }
        rule.waitUntil(10_000) { exchanges().isNotEmpty() && vm.screen == AppScreen.Dashboard }
        return exchanges().single()
    }

    @Test
    fun pickupWithLocationPermissionSavesTheFixAndATimelineEntry() {
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        setLastKnownLocation()
        openExchangeWithMia()
        // These clicks pick the Pickup type, the Dad caregiver and the Mia child before saving.
        click("I picked up"); click("Dad"); click("Mia"); click("Save exchange")

        rule.waitUntil(10_000) { exchanges().isNotEmpty() && vm.screen == AppScreen.Dashboard }
        val saved = exchanges().single()
        assertEquals(listOf("Pickup", "Dad", "Mia"), listOf(saved.exchangeType, saved.caregiver, saved.childName))
        // Accuracy is stored as a Float, so it is widened to compare with 12.0. "gps" is the
        // provider name of GPS_PROVIDER.
        assertEquals(listOf(49.25, -123.5, 12.0, "gps"), listOf(saved.latitude, saved.longitude, saved.locationAccuracyMeters?.toDouble(), saved.locationProvider))
        // Each exchange keeps the id of the timeline entry written with it.
        val entry = runBlocking { db.logEntryDao().findById(saved.logEntryId)!! }
        assertEquals("Pickup with Dad", entry.title)
        assertEquals("Mia", entry.childName)

        // The list offers the stored fix on the location screen.
        rule.onNodeWithText("Exchange").performClick()
        click("Location")
        rule.onNodeWithText("Latitude: 49.25").assertIsDisplayed()
        rule.onNodeWithText("Provider: gps").assertIsDisplayed()
    }

    @Test
    fun refusedPermissionSavesWithoutLocationAndTitleFallsBackToType() {
        // No location permission is granted here, so saving asks for it, even though a fix is
        // available.
        setLastKnownLocation()
        openExchangeWithMia()
        click("Save exchange")

        // The save waits for the permission answer; a refusal still saves, without a fix.
        val request = shadowOf(rule.activity).lastRequestedPermission
        rule.runOnUiThread {
            // One denial is built for each requested permission, so the result lines up with the
            // request, whatever it contained.
            rule.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        }
        rule.waitUntil(10_000) { exchanges().isNotEmpty() && vm.screen == AppScreen.Dashboard }
        val saved = exchanges().single()
        assertNull(saved.latitude)
        assertNull(saved.locationProvider)
        // No caregiver was clicked, so the stored caregiver is the "Unspecified" fallback.
        assertEquals("Unspecified", saved.caregiver)
        // No caregiver: the timeline title is the type alone.
        assertEquals("Pickup", runBlocking { db.logEntryDao().findById(saved.logEntryId)!! }.title)

        // The location screen is opened by exchange id; with no fix stored, it shows the fallback
        // text.
        rule.runOnUiThread { vm.openExchangeLocation(saved.id) }
        rule.onNodeWithText("No location was recorded for this exchange.").assertIsDisplayed()
    }

    @Test
    fun editSetsStatusAndTheNoteDraftedFromSpeech() {
        openExchangeWithMia()
        saveDadPickupForMia()
        rule.onNodeWithText("Exchange").performClick()
        click("Edit")
        click("Late")
        click("Draft note from speech")

        val started = shadowOf(rule.activity).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.intent.action)
        assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM, started.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL))
        // Two recognition candidates are returned. The expected note below shows the first one
        // used, with its run of spaces collapsed, a capital letter and a full stop.
        val answer = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("left   late", "lift late"))
        rule.runOnUiThread { shadowOf(rule.activity).receiveResult(started.intent, Activity.RESULT_OK, answer) }
        rule.onNodeWithText("Left late.").assertExists()
        click("SAVE CHANGES")

        // updateExchange returns to the list after writing both the exchange and its entry.
        rule.waitUntil(10_000) { vm.screen == AppScreen.Exchange }
        val saved = exchanges().single()
        assertEquals("Late", saved.status)
        assertEquals("Left late.", saved.notes)
        assertEquals("Mia", saved.childName)
        val entry = runBlocking { db.logEntryDao().findById(saved.logEntryId)!! }
        // The entry's notes join the caregiver, the status and the note on separate lines, in that
        // order.
        assertEquals("Parent/caregiver: Dad\nStatus: Late\nLeft late.", entry.notes)
    }

    @Test
    fun withNoChildProfilesTheEditShortcutOpensFamilyProfiles() {
        // No child profile was added in this test, so the edit screen has no child buttons and
        // offers the shortcut instead.
        val exchange = saveDadPickupForMia()
        rule.runOnUiThread { vm.editExchange(exchange.id) }
        click("Add children in Me & My Kids →")
        assertEquals(AppScreen.Profiles, vm.screen)
        rule.onNodeWithText("Family profiles").assertIsDisplayed()
    }

    @Test
    fun customStatusIsOfferedAndKeptAcrossARestartWithoutDuplicates() {
        val exchange = saveDadPickupForMia()
        rule.runOnUiThread { vm.editExchange(exchange.id) }
        click("Add custom buttons in Settings")

        // "late" differs from the default "Late" only in case, and the expected list shows it was
        // not added a second time.
        for (label in listOf("Rescheduled", "late")) {
            rule.onNodeWithText("New status").performTextInput(label)
            click("Add")
        }
        // The fourth Remove button is the one of the default "No show".
        rule.onAllNodesWithText("Remove")[3].performClick()
        // After the two adds and the removal: the three remaining defaults, then the new label.
        val expected = listOf("On time", "Late", "Cancelled", "Rescheduled")
        assertEquals(expected, vm.exchangeStatuses)

        // Reopening the editor shows the custom label among the offered status buttons.
        rule.runOnUiThread { vm.editExchange(exchange.id) }
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Rescheduled"))
        rule.onNodeWithText("Rescheduled").assertIsDisplayed()

        // A new activity gets a new view model, which reads the labels back from preferences.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { assertEquals(expected, it.appViewModel().exchangeStatuses) }
        }
    }
}
