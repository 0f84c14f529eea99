/*
 * Draws a full-width, 56 dp outlined "Emergency ID" button inside a lazy list item. A click runs
 * SettingsScreenEmergencyIdAction, which calls openEmergencyIdentification on the held view model.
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

class SettingsScreenEmergencyIdButton(private val viewModel: WelvaRenViewModel) {
    @Composable
    operator fun LazyItemScope.invoke() {
            // Keying remember on viewModel keeps one action instance across recompositions, so
            // onClick stays stable until the view model changes.
            GlassOutlinedButton(onClick = remember(viewModel) { SettingsScreenEmergencyIdAction(viewModel) }, modifier = Modifier
                .fillMaxWidth()
                .height(56.dp), content = { Text("Emergency ID") })
    }
}
