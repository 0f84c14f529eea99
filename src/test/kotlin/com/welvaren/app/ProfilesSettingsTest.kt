/*
 * Exercises the family profile editor, the Emergency ID screen and the settings form through
 * MainActivity's Compose UI, checking the stored results on the activity's view model. The helpers
 * scroll the one scrollable container to a node before clicking or typing, so items below the fold
 * can be reached. openSettings waits for profiles to load, returns home on the UI thread, then
 * presses Settings, so each flow starts from the Dashboard. One test launches a second activity to
 * show a new view model instance sees the saved settings.
 */
package com.welvaren.app

import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onNodeWithText
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ActivityScenario
import java.awt.image.BufferedImage
import java.io.File
import java.time.ZoneId
import javax.imageio.ImageIO
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class ProfilesSettingsTest {
    @get:Rule(order = 0)
    val freshFactory = FreshViewModelFactoryRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private val vm get() = rule.activity.appViewModel()
    /**
     * Null until a profile named exactly Mia exists; callers use it as a wait condition and, once
     * non-null, to read her fields.
     */
    private fun mia() = vm.familyProfiles.value.find { it.displayName == "Mia" }

    private fun click(text: String) {
        // Assumes exactly one node on screen has a scroll action; onNode fails if there are none
        // or several.
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(text))
        rule.onNodeWithText(text).performClick()
    }

    private fun type(label: String, text: String) {
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(label))
        // Clearing first makes the typed text replace the field's value instead of being added to
        // it.
        rule.onNodeWithText(label).performTextClearance()
        rule.onNodeWithText(label).performTextInput(text)
    }

    /** Home, then the More section's "Settings" button. */
    private fun openSettings() {
        // At least one profile must exist before the flows begin; later checks expect 1 profile
        // before Mia is added and 2 after.
        rule.waitUntil(10_000) { vm.familyProfiles.value.isNotEmpty() }
        // backHome changes view model state, so it runs on the UI thread.
        rule.runOnUiThread { vm.backHome() }
        rule.onNodeWithText("Settings").performClick()
    }

    @Test
    fun childProfileIsCreatedEditedGivenAPhotoAndListedOnTheEmergencyId() {
        openSettings()
        click("Family profiles")
        rule.onNodeWithText("Alex").assertIsDisplayed()
        click("Add Child")
        // Add Child opens with the Child role already selected; it is stored as lowercase "child".
        rule.onNode(hasText("Child") and isSelected()).assertExists()
        type("Display name", "Mia")
        type("Allergies", "peanuts")
        click("Save")
        // Saving returns to the Profiles list; both conditions are polled because the write
        // finishes after the click.
        rule.waitUntil(10_000) { mia() != null && vm.screen == AppScreen.Profiles }
        assertEquals("child", mia()!!.role)
        assertEquals("peanuts", mia()!!.allergies)

        // Mia is the newest edit, so her buttons come first.
        rule.onAllNodesWithText("Edit")[0].performClick()
        // The editor opens with Mia's stored values filled in.
        rule.onNodeWithText("Mia").assertExists()
        type("School", "Oak")
        click("Save")
        // Changing only the school keeps her allergies and updates the same record, so the count
        // stays at 2.
        rule.waitUntil(10_000) { mia()?.schoolName == "Oak" && vm.screen == AppScreen.Profiles }
        assertEquals("peanuts", mia()!!.allergies)
        assertEquals(2, vm.familyProfiles.value.size)

        // Index 0 is Mia's Photo button, by the same newest-first order as the Edit buttons.
        rule.onAllNodesWithText("Photo")[0].performClick()
        rule.onNodeWithText("No photo yet").assertIsDisplayed()
        val picked = File(rule.activity.cacheDir, "picked.png")
        // An 8 by 8 RGB PNG written with ImageIO gives the picker a real image file.
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picked)
        click("Pick photo")
        val request = shadowOf(rule.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        assertEquals("image/*", request.intent.type)
        // The picked file is returned on the UI thread as a file uri.
        rule.runOnUiThread {
            shadowOf(rule.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        }
        // Waits for both the stored path and the message, which ends with "photo updated.".
        rule.waitUntil(10_000) { mia()!!.photoUri.isNotBlank() && vm.appMessage.endsWith("photo updated.") }
        val copy = File(mia()!!.photoUri)
        // The photo is copied into filesDir/profile_photos byte for byte, and photoUri holds the
        // copy's path.
        assertEquals(File(rule.activity.filesDir, "profile_photos"), copy.parentFile)
        assertArrayEquals(picked.readBytes(), copy.readBytes())
        rule.onNodeWithContentDescription("Mia photo").assertIsDisplayed()
        rule.onNodeWithText("No photo yet").assertDoesNotExist()

        openSettings()
        click("Emergency ID")
        // The Emergency ID lists Mia's allergies and shows her photo.
        rule.onNodeWithText("Allergies: peanuts").assertIsDisplayed()
        rule.onNodeWithContentDescription("Mia photo").assertIsDisplayed()
        click("Close")
        // Closing the Emergency ID while unlocked returns to the Dashboard.
        assertEquals(AppScreen.Dashboard, vm.screen)
    }

    @Test
    fun aBlankNameCannotBeSaved() {
        openSettings()
        click("Family profiles")
        click("Add Child")
        // Save stays disabled for an empty name and for a name of only spaces.
        rule.onNodeWithText("Save").assertIsNotEnabled()
        type("Display name", "   ")
        rule.onNodeWithText("Save").assertIsNotEnabled()
        // The view model refuses it too, whoever calls it.
        rule.runOnUiThread {
            vm.saveProfile(null, "child", "  ", "", "", "", "", "", "", "", "", "", "", "", "", "")
        }
        // The view model refuses the spaces-only name with a message, stays on EditProfile and
        // adds nothing, leaving the one starting profile.
        assertEquals("Profile name is required.", vm.appMessage)
        assertEquals(AppScreen.EditProfile, vm.screen)
        assertEquals(1, vm.familyProfiles.value.size)
    }

    @Test
    fun settingsSurviveARestart() {
        openSettings()
        // Timezone and children names are free-text settings fields that Save stores.
        type("Timezone", "Europe/Paris")
        type("Children Names", "Mia, Leo")
        click("Save")
        rule.onNodeWithText("Settings saved.").assertIsDisplayed()
        // Kept so the second activity can be shown to get a different view model.
        val first = vm
        // A second MainActivity is launched; use closes its scenario after the checks.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val second = activity.appViewModel()
                assertNotSame(first, second)
                assertEquals("Europe/Paris", second.defaultTimezone)
                // eventTimezone follows the saved default timezone.
                assertEquals("Europe/Paris", second.eventTimezone())
                assertEquals("Mia, Leo", second.childrenNames)
            }
        }
    }

    @Test
    fun anUnknownTimezoneFallsBackToTheDeviceZone() {
        openSettings()
        // "Mars/Base" is not a zone id the platform knows, so the stored timezone falls back to
        // ZoneId.systemDefault's id.
        type("Timezone", "Mars/Base")
        click("Save")
        val device = ZoneId.systemDefault().id
        rule.waitUntil(10_000) { vm.defaultTimezone == device }
        // The field now shows the zone that was stored.
        rule.onNode(hasText("Timezone") and hasText(device)).assertExists()
    }
}
