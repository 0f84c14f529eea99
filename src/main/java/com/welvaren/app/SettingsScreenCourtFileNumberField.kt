/*
 * Full-width single-line field for the court file number, bound to a caller-owned MutableState
 * that the Save button later reads.
 */
package com.welvaren.app

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

@Composable
internal fun SettingsScreenCourtFileNumberField(courtFileNumberDelegate: MutableState<String>) {
    // Each keystroke replaces the state's value, which recomposes this field with the new text.
    OutlinedTextField(
        value = courtFileNumberDelegate.value,
        onValueChange = { courtFileNumberDelegate.value = it },
        label = { Text("Court File Number") },
        modifier = Modifier.fillMaxWidth(),
        singleLine = true
    )
}
