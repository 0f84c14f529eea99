/*
 * Checks the activity shell around single screens: camera launches and results, the camera
 * permission request, the dark theme, and the home-screen widgets' click intents. Camera tests act
 * as the camera app, writing bytes to the file behind the EXTRA_OUTPUT uri and then dispatching
 * the result through the activity's result registry. Widget tests create both widget providers in
 * the shadow AppWidgetManager, click each button to capture the intent it starts, and hand that
 * intent either to a freshly started MainActivity or, as a new intent, to one already running.
 */
package com.welvaren.app

import android.Manifest.permission.CAMERA
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.provider.MediaStore.ACTION_IMAGE_CAPTURE
import android.view.View
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.TextLayoutResult
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity.IntentForResult

@RunWith(RobolectricTestRunner::class)
class ShellAndWidgetsTest {
    @get:Rule(order = 0)
    val freshFactory = FreshViewModelFactoryRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private val app get() = rule.activity.application

    /** The next intent started for a result, once the UI has settled. */
    private fun started(activity: Activity): IntentForResult? =
        rule.waitForIdle().let { shadowOf(activity).nextStartedActivityForResult }

    /** The camera app's part: writes the file behind the uri, then answers. */
    private fun answer(request: IntentForResult, bytes: String?) {
        // The capture intent must carry an output uri from the app's FileProvider authority.
        val uri = request.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.welvaren.app.fileprovider", uri.authority)
        // With bytes, the file at filesDir joined with the uri's path gets that text; with null,
        // nothing is written.
        bytes?.let { File(app.filesDir, uri.path!!).writeText(it) }
        // A null body stands for a cancelled camera, any text for a successful one.
        val code = if (bytes == null) Activity.RESULT_CANCELED else Activity.RESULT_OK
        // dispatchResult goes through the current activity's registry by request code, so the
        // answer also reaches an activity recreated since the launch.
        rule.runOnUiThread { rule.activity.activityResultRegistry.dispatchResult(request.requestCode, code, null) }
    }

    @Test
    fun cameraResultsSavePhotoAndVideoOnlyOnSuccess() {
        // With CAMERA granted, the photo action goes straight to the camera instead of a
        // permission request.
        shadowOf(app).grantPermissions(CAMERA)
        val viewModel = rule.activity.appViewModel()
        // This first photo request is answered as cancelled and must save nothing.
        rule.runOnUiThread { viewModel.handleWidgetAction("photo") }
        answer(started(rule.activity)!!, null)
        rule.runOnUiThread { viewModel.handleWidgetAction("photo") }
        val photo = started(rule.activity)!!
        assertEquals(ACTION_IMAGE_CAPTURE, photo.intent.action)
        // Once the camera is launched, no widget action is left pending.
        assertNull(viewModel.pendingWidgetAction)
        rule.activityRule.scenario.recreate() // as when rotated while the camera is open
        // The answer arrives after recreation and must still be saved: "jpeg" is 4 bytes.
        answer(photo, "jpeg")

        // Video from the Dashboard's quick action.
        rule.onNodeWithText("Video").performClick()
        // The Dashboard's Video action must start ACTION_VIDEO_CAPTURE; "mp4!!" gives 5 bytes.
        answer(started(rule.activity)!!.also { assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, it.intent.action) }, "mp4!!")

        // waitForIdle inside the condition lets pending UI work run between polls.
        rule.waitUntil(10_000) { rule.waitForIdle(); viewModel.captures.value.any { it.type == "Video" } }
        // Sorted by type so saving order doesn't matter; sizes are the lengths of "jpeg" (4) and
        // "mp4!!" (5), and the cancelled photo adds nothing.
        assertEquals(
            listOf(Triple("Photo", "image/jpeg", 4L), Triple("Video", "video/mp4", 5L)),
            viewModel.captures.value.map { Triple(it.type, it.mimeType, it.byteSize) }.sortedBy { it.first }
        )
        // The photo capture must be reachable in the scrolling list.
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Photo evidence"))
    }

    @Test
    fun photoWaitsForCameraPermission() {
        val activity = rule.activity
        rule.runOnUiThread { activity.appViewModel().handleWidgetAction("photo") }
        // Without CAMERA granted, the first thing started is the system permission request, not
        // the camera.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started(activity)!!.intent.action)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(CAMERA), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(CAMERA)
        // Granting and delivering the permission result lets the waiting photo action launch the
        // camera.
        rule.runOnUiThread { activity.onRequestPermissionsResult(request.requestCode, arrayOf(CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED)) }
        assertEquals(ACTION_IMAGE_CAPTURE, started(activity)!!.intent.action)
    }

    @Test
    fun darkModeSwitchesTheTheme() {
        // Reads the title's resolved text colour from its layout result through the
        // GetTextLayoutResult semantics action.
        fun titleColor() = mutableListOf<TextLayoutResult>().also {
            rule.onNodeWithText("WelvaRen").fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(it)
        }.single().layoutInput.style.color
        // The theme starts light; the Dark mode switch on the Captures screen must switch it to
        // the dark scheme.
        assertEquals(lightColorScheme().onBackground, titleColor())
        rule.onNodeWithText("Captures").performClick()
        rule.onNodeWithText("Dark mode").performClick()
        assertEquals(darkColorScheme().onBackground, titleColor())
    }

    /** Each widget button's click intent, after the providers' update. */
    private fun widgetIntents(): Map<String, Intent> {
        // Creating each widget in the shadow manager returns its view after the provider's update.
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        val actions = manager.getViewFor(manager.createWidget(QuickActionsWidget::class.java, R.layout.widget_quick_actions))
        val voice = manager.getViewFor(manager.createWidget(QuickVoiceWidget::class.java, R.layout.widget_quick_voice))
        // Clicking a button starts an activity; nextStartedActivity on the application returns
        // that intent.
        fun click(view: View?, id: Int): Intent =
            view!!.findViewById<View>(id)!!.performClick().let { shadowOf(app).nextStartedActivity }
        // Both voice buttons, small and large, are expected to lead to VoiceCapture.
        return mapOf(
            "voice" to click(actions, R.id.widget_voice), "photo" to click(actions, R.id.widget_photo),
            "exchange" to click(actions, R.id.widget_exchange), "expenses" to click(actions, R.id.widget_expenses),
            "large voice" to click(voice, R.id.widget_voice_large)
        )
    }

    /**
     * "photo" has no entry because it is checked by the camera intent instead of a screen.
     */
    private val screens = mapOf(
        "voice" to AppScreen.VoiceCapture, "exchange" to AppScreen.Exchange,
        "expenses" to AppScreen.Expenses, "large voice" to AppScreen.VoiceCapture
    )

    /** Where the widget action [name] took the activity: its screen, or the camera intent. */
    private fun reached(activity: MainActivity, name: String) = if (name == "photo") {
        assertEquals(ACTION_IMAGE_CAPTURE, started(activity)!!.intent.action)
    } else {
        // The widget name is the assertion message, so a failure shows which button missed.
        assertEquals(name, screens[name], activity.appViewModel().screen)
    }

    /** A MainActivity started with [intent], destroyed after [block] so its recomposer stops. */
    private fun withMainActivity(intent: Intent?, block: (ActivityController<MainActivity>) -> Unit) {
        // setup takes the activity through create, start and resume.
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // Destroying in finally stops the recomposer even when the block throws.
        try { block(controller) } finally { controller.pause().stop().destroy() }
    }

    @Test
    fun widgetButtonsOpenTheirScreenOrTheCamera() {
        // CAMERA is granted so "photo" opens the camera rather than a permission request.
        shadowOf(app).grantPermissions(CAMERA)
        for ((name, intent) in widgetIntents()) {
            // Every widget button targets MainActivity.
            assertEquals(MainActivity::class.java.name, intent.component!!.className)
            // Each intent starts its own activity, destroyed before the next.
            withMainActivity(intent) { reached(it.get(), name) }
        }
    }

    @Test
    fun widgetIntentReachesARunningMainActivity() {
        shadowOf(app).grantPermissions(CAMERA)
        // One running activity gets every intent through newIntent, in turn.
        withMainActivity(null) { controller ->
            for ((name, intent) in widgetIntents()) reached(controller.newIntent(intent).get(), name)
        }
    }
}
