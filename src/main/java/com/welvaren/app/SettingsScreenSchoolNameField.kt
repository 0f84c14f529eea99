/*
 * Single-line, full-width field for the school name. Its MutableState is the one the Save button
 * reads when saving.
 */
package com.welvaren.app

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

@Composable
internal fun SettingsScreenSchoolNameField(schoolNameDelegate: MutableState<String>) {
    // Typing updates the state immediately, and persistence waits for Save.
    OutlinedTextField(
        value = schoolNameDelegate.value,
        onValueChange = { schoolNameDelegate.value = it },
        label = { Text("School Name") },
        modifier = Modifier.fillMaxWidth(),
        singleLine = true
    )
}
