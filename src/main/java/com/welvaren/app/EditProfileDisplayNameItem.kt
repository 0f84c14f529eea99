/*
 * Renders the display name row of a profile edit list as a full-width outlined text field whose
 * text lives in a string state owned by the caller.
 */
package com.welvaren.app

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

internal class EditProfileDisplayNameItem(private val displayName: MutableState<String>) {
    @Composable
    operator fun LazyItemScope.invoke() {
            // Edits go straight into the shared state, so a save row built with the same state
            // object sees each change at once and can enable or disable itself.
            OutlinedTextField(
                value = displayName.value,
                onValueChange = { displayName.value = it },
                label = { Text("Display name") },
                modifier = Modifier.fillMaxWidth(),
            )
    }
}
