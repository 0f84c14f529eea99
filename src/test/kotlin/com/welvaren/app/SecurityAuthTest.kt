/*
 * Covers the emergency lock, PIN changes, device unlock, and account registration and login, all
 * driven through MainActivity's Compose UI and the activity's view model. The lock is reached from
 * the Dashboard's Captures action; while locked, navigation and widget actions must not leave the
 * lock screen, and only the stored PIN or a successful biometric prompt unlocks. Account tests
 * read the user row straight from the application's database, both to inspect how a password is
 * stored and to plant an older SHA-256 verifier that login must still accept.
 */
package com.welvaren.app

import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.welvaren.app.data.UserAccount
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBiometricPrompt

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class SecurityAuthTest {
    @get:Rule(order = 0)
    val freshFactory = FreshViewModelFactoryRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private val vm get() = rule.activity.appViewModel()

    // From the Dashboard's "Captures" action, which opens the Security screen.
    private fun lockFromSecurityScreen() {
        rule.onNodeWithText("Captures").performClick()
        rule.onNodeWithText("Emergency lock").performClick()
        // Confirms the lock screen is up before each test goes on.
        rule.onNodeWithText("Locked").assertIsDisplayed()
    }

    /**
     * Clears, then types, so earlier input in the field is replaced.
     */
    private fun type(label: String, text: String) {
        rule.onNodeWithText(label).performTextClearance()
        rule.onNodeWithText(label).performTextInput(text)
    }

    @Test
    fun lockIgnoresNavigationAndOnlyTheStoredPinUnlocks() {
        // The default PIN is read from the view model instead of being written into the test.
        val defaultPin = vm.securityPin
        lockFromSecurityScreen()
        // Each call would normally change the screen or start an action; while locked, all three
        // must leave it on Locked.
        rule.runOnUiThread { vm.navigate(AppScreen.Settings); vm.backHome(); vm.handleWidgetAction("exchange") }
        assertEquals(AppScreen.Locked, vm.screen)
        // A PIN other than the stored one leaves locked true and the lock screen shown.
        type("PIN", "0000")
        rule.onNodeWithText("Unlock").performClick()
        assertTrue(vm.locked)
        rule.onNodeWithText("Locked").assertIsDisplayed()
        // The stored PIN unlocks and returns to the Dashboard.
        type("PIN", defaultPin)
        rule.onNodeWithText("Unlock").performClick()
        assertEquals(false, vm.locked)
        assertEquals(AppScreen.Dashboard, vm.screen)
    }

    @Test
    fun newPinKeepsItsDigitsShortPinIsRefusedAndTheLogListsIt() {
        // A five-byte file saved as a photo capture gives the Security screen a capture line,
        // shown later as "5 bytes".
        val photo = File(rule.activity.filesDir, "test_photo.jpg").apply { writeBytes(ByteArray(5)) }
        rule.runOnUiThread { vm.saveMediaCapture(photo, "Photo", "image/jpeg") }
        rule.waitUntil(10_000) { vm.appMessage == "Photo saved." }
        rule.onNodeWithText("Captures").performClick()
        // Non-digits are dropped: "12-34" is stored as "1234".
        type("New PIN", "12-34")
        rule.onNodeWithText("Save PIN").performClick()
        assertEquals("1234", vm.securityPin)
        // "12" has only two digits, so it is refused with a message and the PIN stays 1234.
        type("New PIN", "12")
        rule.onNodeWithText("Save PIN").performClick()
        rule.onNodeWithText("PIN must contain at least 4 digits.").assertIsDisplayed()
        assertEquals("1234", vm.securityPin)
        // Locking and unlocking with 1234 shows the new PIN took effect.
        rule.onNodeWithText("Emergency lock").performClick()
        type("PIN", "1234")
        rule.onNodeWithText("Unlock").performClick()
        assertEquals(false, vm.locked)
        rule.onNodeWithText("Captures").performClick()
        // Audit records are written asynchronously; the wait for the unlock record comes before
        // the log texts are checked.
        rule.waitUntil(10_000) { vm.auditRecords.value.any { it.eventType == "unlock" } }
        // The log shows the lock and unlock events, and the capture list shows the photo with
        // type, storage and size.
        rule.onNodeWithText("Emergency lock activated").assertIsDisplayed()
        rule.onNodeWithText("Application unlocked").assertIsDisplayed()
        rule.onNodeWithText("Photo evidence").assertIsDisplayed()
        rule.onNodeWithText("Photo · Saved locally · 5 bytes").assertIsDisplayed()
    }

    @Test
    fun onlyThePromptsSuccessUnlocks() {
        // Clears any prompt left in the shadow by an earlier test.
        ShadowBiometricPrompt.reset()
        lockFromSecurityScreen()
        // Tapping starts a BiometricPrompt; idling the main looper lets it be posted before the
        // wait.
        rule.onNodeWithText("Unlock with device").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        rule.waitUntil(10_000) { ShadowBiometricPrompt.getCurrentPrompt() != null }
        // An error result, here with the text "Cancelled", must leave the app locked.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(10, "Cancelled")
        shadowOf(Looper.getMainLooper()).idle()
        rule.waitForIdle()
        assertTrue(vm.locked)
        rule.onNodeWithText("Unlock with device").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        rule.waitUntil(10_000) { ShadowBiometricPrompt.getCurrentPrompt() != null }
        // Only this success callback unlocks and returns to the Dashboard.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        shadowOf(Looper.getMainLooper()).idle()
        rule.waitUntil(10_000) { !vm.locked }
        assertEquals(AppScreen.Dashboard, vm.screen)
    }

    @Test
    fun emergencyIdOpensFromTheLockAndClosesBackToIt() {
        lockFromSecurityScreen()
        // Emergency ID can be opened from the lock screen.
        rule.onNodeWithText("Emergency ID").performClick()
        assertEquals(AppScreen.FamilyIdentification, vm.screen)
        // backHome is tried first; Close must still land on Locked with locked true, so neither
        // leaves the lock.
        rule.runOnUiThread { vm.backHome() }
        rule.onNodeWithText("Close").performClick()
        rule.onNodeWithText("Locked").assertIsDisplayed()
        assertTrue(vm.locked)
    }

    @Test
    fun registerThenLoginChecksThePassword() {
        rule.runOnUiThread { vm.navigate(AppScreen.Auth) }
        rule.onNodeWithText("New here? Register").performClick()
        type("Name", "Sam")
        type("Email", "sam@example.com")
        // Five characters is below the six-character minimum, so registration is refused with the
        // message below.
        type("Password", "abcde")
        rule.onNodeWithText("Register").performClick()
        rule.onNodeWithText("Enter a name, email, and password with at least 6 characters.").assertIsDisplayed()
        type("Password", "abcdef")
        rule.onNodeWithText("Register").performClick()
        // Registration signs in and goes to the Dashboard.
        rule.waitUntil(10_000) { vm.screen == AppScreen.Dashboard }
        // Reads the stored row directly; runBlocking is needed because the DAO call suspends.
        val stored = runBlocking { database().userAccountDao().findByEmail("sam@example.com") }!!.passwordVerifier
        // The verifier carries the pbkdf2 prefix and never contains the plain password.
        assertTrue(stored.startsWith("pbkdf2\$120000\$") && "abcdef" !in stored)

        // Back on Auth, toggleAuthMode switches the form to Login.
        rule.runOnUiThread { vm.navigate(AppScreen.Auth); vm.toggleAuthMode() }
        type("Email", "sam@example.com")
        // A password one character off is refused with a message, not a crash or a sign-in.
        type("Password", "abcdeg")
        rule.onNodeWithText("Login").performClick()
        rule.waitUntil(10_000) { vm.authMessage.isNotEmpty() }
        rule.onNodeWithText("Email or password is incorrect.").assertIsDisplayed()
        type("Password", "abcdef")
        rule.onNodeWithText("Login").performClick()
        rule.waitUntil(10_000) { vm.screen == AppScreen.Dashboard }
        // The signed-in name comes from the stored account.
        assertEquals("Sam", vm.currentUserName)
    }

    @Test
    fun legacySha256VerifierStillMatches() {
        // Hex SHA-256 of "lowercased email:password", the form stored before PBKDF2.
        val legacy = MessageDigest.getInstance("SHA-256").digest("lee@example.com:secret1".toByteArray())
            .joinToString("") { "%02x".format(it) }
        runBlocking {
            // The email is stored mixed-case while the digest used the lowercased email, so login
            // must match after lowercasing it.
            database().userAccountDao().insert(UserAccount(displayName = "Lee", email = "Lee@Example.com", passwordVerifier = legacy, createdAtMillis = 0, updatedAtMillis = 0))
        }
        rule.runOnUiThread { vm.navigate(AppScreen.Auth) }
        type("Email", "Lee@Example.com")
        // "Secret1" differs from the hashed "secret1" only in case; the password is not
        // lowercased, so this attempt fails first.
        type("Password", "Secret1")
        rule.onNodeWithText("Login").performClick()
        rule.waitUntil(10_000) { vm.authMessage.isNotEmpty() }
        type("Password", "secret1")
        rule.onNodeWithText("Login").performClick()
        rule.waitUntil(10_000) { vm.screen == AppScreen.Dashboard }
        assertEquals("Lee", vm.currentUserName)
    }

    /**
     * The database held by WelvaRenApplication, read and written directly by the account tests.
     */
    private fun database() = (rule.activity.application as WelvaRenApplication).database
}
