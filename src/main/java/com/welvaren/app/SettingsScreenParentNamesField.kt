/*
 * Full-width editable field for parent names, bound to caller-owned state. The same MutableState
 * instance must reach the Save button, or edits are not saved.
 */
package com.welvaren.app

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

@Composable
internal fun SettingsScreenParentNamesField(parentNamesDelegate: MutableState<String>) {
    // Multi-line input is allowed here.
    OutlinedTextField(
        value = parentNamesDelegate.value,
        onValueChange = { parentNamesDelegate.value = it },
        label = { Text("Parent Names") },
        modifier = Modifier.fillMaxWidth()
    )
}
