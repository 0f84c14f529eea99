/*
 * Full-width editable field for children's names, bound directly to a caller-owned MutableState.
 * Edits stay in that state until the Save button reads it.
 */
package com.welvaren.app

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

@Composable
internal fun SettingsScreenChildrenNamesField(childrenNamesDelegate: MutableState<String>) {
    // No singleLine flag is set, so entries may wrap across several lines.
    OutlinedTextField(
        value = childrenNamesDelegate.value,
        onValueChange = { childrenNamesDelegate.value = it },
        label = { Text("Children Names") },
        modifier = Modifier.fillMaxWidth()
    )
}
