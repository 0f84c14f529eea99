/*
 * Single-line, full-width field for region or state text, writing every edit straight into the
 * MutableState passed in by the caller.
 */
package com.welvaren.app

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

@Composable
internal fun SettingsScreenRegionField(regionDelegate: MutableState<String>) {
    // The value is stored as typed, with no trimming or validation.
    OutlinedTextField(
        value = regionDelegate.value,
        onValueChange = { regionDelegate.value = it },
        label = { Text("Region/State") },
        modifier = Modifier.fillMaxWidth(),
        singleLine = true
    )
}
