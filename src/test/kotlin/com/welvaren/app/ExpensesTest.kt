/*
 * Drives the Expenses screen through the view model and UI and reads results back from Room. It
 * covers amount parsing and rejection, a receipt photo recognised into a suggested total and
 * linked to the next expense, and a picked bank statement copied into app storage to await review.
 * The camera and file pickers are played through ShadowActivity results. waitFor idles the main
 * looper on every poll, because the listeners and database results these steps wait on are
 * delivered there.
 */
package com.welvaren.app

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class ExpensesTest {
    @get:Rule(order = 0)
    val freshFactory = FreshViewModelFactoryRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private val vm get() = rule.activity.appViewModel()
    private val db get() = (rule.activity.application as WelvaRenApplication).database

    /**
     * Reads the first value the DAO's flow emits, blocking, so each call is a fresh snapshot.
     */
    private fun expenses() = runBlocking { db.expenseRecordDao().observeAll().first() }
    /**
     * The capture list comes from the view model's state, not straight from the database.
     */
    private fun captures() = vm.captures.value

    /** Runs the main looper (where Task listeners and Room results land) until [done]. */
    private fun waitFor(done: () -> Boolean) = rule.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); done() }

    // Through the expenses widget's action, as MainActivity hands it to the view model.
    private fun openExpenses() {
        // The seeded profile must exist first; acting before it appears could lose the widget
        // action's screen change.
        waitFor { vm.familyProfiles.value.isNotEmpty() }
        rule.runOnUiThread { vm.handleWidgetAction("expenses") }
        // The "Photo receipt" button confirms the Expenses screen is showing.
        rule.onNodeWithText("Photo receipt").assertIsDisplayed()
    }

    private fun typeAmount(text: String) {
        rule.onNodeWithText("Amount").performTextClearance()
        rule.onNodeWithText("Amount").performTextInput(text)
    }

    @Test
    fun savesAnExpenseForAChildAndRefusesBadAmounts() {
        waitFor { vm.familyProfiles.value.isNotEmpty() }
        // The save is followed by Profiles; opening Expenses before that screen appears could be
        // overridden by it.
        rule.runOnUiThread { vm.saveProfile(null, "child", "Mia", "", "", "", "", "", "", "", "", "", "", "", "", "") }
        // The save ends on the Profiles screen; open Expenses only after it.
        waitFor { vm.screen == AppScreen.Profiles && vm.familyProfiles.value.any { it.displayName == "Mia" } }
        openExpenses()

        // Non-numeric "abc" and a zero amount are both refused with the same message. Each message
        // is dismissed before the next try.
        for (bad in listOf("abc", "0")) {
            typeAmount(bad)
            rule.onNodeWithText("Save expense").performClick()
            rule.onNodeWithText("Enter a valid expense amount.").assertIsDisplayed()
            rule.onNodeWithText("Dismiss").performClick()
        }
        // waitForIdle lets any pending work finish, so an empty table really means nothing was
        // saved.
        rule.waitForIdle()
        assertTrue(expenses().isEmpty())

        // The dollar sign and thousands comma are stripped: "$1,234.50" is stored as 123450 cents.
        // It is shown below as "1234.50 CAD", without the comma.
        typeAmount("$1,234.50")
        rule.onNodeWithText("Groceries").performClick()
        rule.onNodeWithText("Merchant").performTextInput("Market")
        rule.onNodeWithText("Mia").performClick()
        rule.onNodeWithText("Save expense").performClick()
        waitFor { expenses().isNotEmpty() }
        val saved = expenses().single()
        val mia = vm.familyProfiles.value.single { it.displayName == "Mia" }
        // CAD was never chosen in the form, so it is the currency the save fills in. The child is
        // linked by both profile id and name.
        assertEquals(listOf(123450L, "CAD", "Groceries", "Market", mia.id, "Mia"),
            listOf(saved.amountCents, saved.currency, saved.category, saved.merchant, saved.childProfileId, saved.childName))
        rule.onNodeWithText("1234.50 CAD").assertIsDisplayed()
    }

    @Test
    fun receiptPhotoIsRecognisedAndLinkedToTheNextExpense() {
        // Granting the camera permission up front lets "Photo receipt" go straight to the capture
        // intent.
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.CAMERA)
        openExpenses()
        rule.onNodeWithText("Photo receipt").performClick()
        rule.waitForIdle()

        // Play the camera app: draw the receipt into the file the app handed over.
        val shadow = shadowOf(rule.activity)
        val request = shadow.nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.action)
        // The app passes a content Uri for the photo. The test writes the image to the file of
        // that name under filesDir/captures/receipt, where the assertion below expects the
        // capture's localUri.
        val output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        val photo = File(rule.activity.filesDir, "captures/receipt/${output.lastPathSegment}")
        // There are two amounts on purpose: the suggestion must take 1020.15 from the TOTAL line,
        // not the 1,018.40 subtotal.
        writeReceipt(photo, "Subtotal 1,018.40", "TOTAL $1,020.15")
        // The result carries no data Intent, because with EXTRA_OUTPUT the photo is in the file,
        // not in the result.
        rule.runOnUiThread { shadow.receiveResult(request.intent, Activity.RESULT_OK, null) }

        // Text recognition ends asynchronously, so the test waits for a non-empty suggestion. The
        // suggestion is "1020.15", with no comma, and becomes 102015 cents once used.
        waitFor { vm.receiptAmountSuggestion.isNotEmpty() }
        assertEquals("1020.15", vm.receiptAmountSuggestion)
        assertTrue(vm.receiptOcrText, vm.receiptOcrText.contains("TOTAL"))
        val receipt = captures().single { it.type == "Receipt" }
        // The capture row stores the photo's absolute file path as its localUri.
        assertEquals(photo.absolutePath, receipt.localUri)

        rule.onNodeWithText("Suggested total: $1020.15").assertIsDisplayed()
        rule.onNodeWithText("Use suggested total").performClick()
        rule.onNodeWithText("Save expense").performClick()
        waitFor { expenses().isNotEmpty() }
        val saved = expenses().single()
        assertEquals(102015L, saved.amountCents)
        // The expense links to the receipt's capture row and keeps the recognised text.
        assertEquals(receipt.id, saved.receiptCaptureRecordId)
        assertTrue(saved.receiptOcrText.contains("TOTAL"))
        rule.onNodeWithText("with receipt").assertIsDisplayed()
    }

    @Test
    fun pickedStatementIsCopiedAndAwaitsReview() {
        openExpenses()
        rule.onNodeWithText("Import bank statement").performClick()
        rule.waitForIdle()
        val shadow = shadowOf(rule.activity)
        val request = shadow.nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // The statement is written to cacheDir, so the copy checked below has to come from a
        // different directory.
        val statement = File(rule.activity.cacheDir, "statement.csv").apply { writeText("2024-05-01,Market,-20.15\n") }
        rule.runOnUiThread { shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(statement))) }

        waitFor { captures().any { it.type == "Bank statement" } }
        val capture = captures().single { it.type == "Bank statement" }
        assertEquals("Awaiting transaction review", capture.status)
        // The content is copied unchanged, and the copy sits directly in
        // filesDir/captures/imports.
        assertEquals(statement.readText(), File(capture.localUri).readText())
        assertEquals(File(rule.activity.filesDir, "captures/imports"), File(capture.localUri).parentFile)
        // The import ends back on the Expenses screen.
        waitFor { vm.screen == AppScreen.Expenses }
        rule.onNodeWithText("Import bank statement").assertIsDisplayed()
    }

    /** A white JPEG with each line in large black letters, as a photographed receipt. */
    private fun writeReceipt(file: File, vararg lines: String) {
        // Headless mode lets AWT draw images without a display on the test machine.
        System.setProperty("java.awt.headless", "true")
        // Height is 140 plus 120 per line, so two lines give 380 px. Baselines fall at 110 and
        // 230, leaving margin under the last line.
        val image = BufferedImage(900, 140 + 120 * lines.size, BufferedImage.TYPE_INT_RGB)
        with(image.createGraphics()) {
            color = Color.WHITE
            fillRect(0, 0, image.width, image.height)
            color = Color.BLACK
            font = Font(Font.SANS_SERIF, Font.PLAIN, 56)
            lines.forEachIndexed { i, line -> drawString(line, 40, 110 + 120 * i) }
            dispose()
        }
        // The image is RGB with no alpha, which the JPEG writer accepts. write returns false when
        // no writer handles the format.
        assertTrue(ImageIO.write(image, "jpg", file))
    }
}
