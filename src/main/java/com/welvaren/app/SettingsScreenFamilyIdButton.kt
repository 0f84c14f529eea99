/*
 * Draws a full-width, 56 dp outlined "Family ID" button inside a lazy list item. Its click
 * callback is a SettingsScreenFamilyIdAction built from the held view model.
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

class SettingsScreenFamilyIdButton(private val viewModel: WelvaRenViewModel) {
    @Composable
    operator fun LazyItemScope.invoke() {
            // Keying remember on viewModel reuses the same action object across recompositions and
            // builds a new one only when the view model instance changes.
            GlassOutlinedButton(onClick = remember(viewModel) { SettingsScreenFamilyIdAction(viewModel) }, modifier = Modifier
                .fillMaxWidth()
                .height(56.dp), content = { Text("Family ID") })
    }
}
