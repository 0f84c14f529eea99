/*
 * Hosts the Compose UI for the shared view model and hands any widget action string from the
 * launching intent, or from a later one, to the view model, which picks the screen.
 */
package com.welvaren.app

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity

class MainActivity : FragmentActivity() {
    private val viewModel: WelvaRenViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.handleWidgetAction(intent.getStringExtra("com.welvaren.app.WIDGET_ACTION"))
        setContent { WelvaRenApp(viewModel) }
    }
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later reads of intent see this action rather than the
        // first launch's.
        setIntent(intent)
        viewModel.handleWidgetAction(intent.getStringExtra("com.welvaren.app.WIDGET_ACTION"))
    }
}
