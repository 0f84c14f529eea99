/*
 * Renders the school name row of a profile edit list as a full-width outlined text field, bound
 * two-way to a string state that the caller supplies.
 */
package com.welvaren.app

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

internal class EditProfileSchoolNameItem(private val schoolName: MutableState<String>) {
    @Composable
    operator fun LazyItemScope.invoke() {
            // Each edit replaces the shared state's value with the typed text, and every
            // composable that reads the state recomposes, including this field.
            OutlinedTextField(
                value = schoolName.value,
                onValueChange = { schoolName.value = it },
                label = { Text("School") },
                modifier = Modifier.fillMaxWidth(),
            )
    }
}
