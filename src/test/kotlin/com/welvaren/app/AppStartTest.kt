/*
 * Robolectric smoke test that launches MainActivity and checks three Dashboard texts. It then
 * checks that the view model holds exactly one profile, Alex, and that five generated resource ids
 * keep fixed values.
 */
package com.welvaren.app

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * Order 0 wraps the compose rule at order 1, so this rule is in place before the activity
     * launches.
     */
    @get:Rule(order = 0)
    val freshFactory = FreshViewModelFactoryRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun launcherOpensTheDashboardAndSeedsAlex() {
        rule.onNodeWithText("WelvaRen").assertIsDisplayed()
        rule.onNodeWithText("Text entry").assertIsDisplayed()
        rule.onNodeWithText("More").assertIsDisplayed()
        // The profile list fills asynchronously, so the test polls for up to ten seconds; reading
        // it at once could find it empty.
        rule.waitUntil(10_000) { rule.activity.appViewModel().familyProfiles.value.isNotEmpty() }
        assertEquals(listOf("Alex"), rule.activity.appViewModel().familyProfiles.value.map { it.displayName })
        // Resource ids keep the values the first commit's R gave them.
        assertEquals(listOf(0x7f080084, 0x7f0900ca, 0x7f0d001c, 0x7f0e010f, 0x7f100002),
            listOf(R.drawable.widget_action_background, R.id.widget_voice_large, R.string.app_name, R.style.Theme_WelvaRen, R.xml.widget_quick_voice_info))
    }
}
