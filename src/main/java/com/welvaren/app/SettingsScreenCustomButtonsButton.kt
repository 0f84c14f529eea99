/*
 * Draws the Settings row that opens the custom buttons screen, inside a lazy list item, by handing
 * GlassOutlinedButton a remembered SettingsScreenCustomButtonsAction that calls openCustomButtons.
 */
package com.welvaren.app

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class SettingsScreenCustomButtonsButton(private val viewModel: WelvaRenViewModel) {
    /**
     * Needs a LazyItemScope receiver, so it can only be called from a lazy list item's content.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
            // Full-width row at a fixed 56.dp; the remembered handler is replaced only when
            // viewModel changes.
            GlassOutlinedButton(onClick = remember(viewModel) { SettingsScreenCustomButtonsAction(viewModel) }, modifier = Modifier
                .fillMaxWidth()
                .height(56.dp), content = { Text("Custom buttons") })
    }
}
