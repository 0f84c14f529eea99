/*
 * Renders the birth date row of a profile edit list as a full-width outlined text field, bound
 * two-way to a string state that the caller creates and owns.
 */
package com.welvaren.app

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

internal class EditProfileBirthDateItem(private val birthDate: MutableState<String>) {
    @Composable
    operator fun LazyItemScope.invoke() {
            // Each keystroke writes the typed text into the shared state exactly as entered, and
            // any composable reading that state recomposes with it.
            OutlinedTextField(
                value = birthDate.value,
                onValueChange = { birthDate.value = it },
                label = { Text("Birth date") },
                modifier = Modifier.fillMaxWidth(),
            )
    }
}
