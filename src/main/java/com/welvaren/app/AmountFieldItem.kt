/*
 * Shows a full-width, single-line text field that reads and writes the amount text held in state
 * owned by the caller.
 */
package com.welvaren.app

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

@Composable
internal fun LazyItemScope.AmountFieldItem(amount: MutableState<String>) {
    // Each edit is written straight back to the state as raw text, so any parsing is left to
    // whoever reads it.
    OutlinedTextField(
        value = amount.value,
        onValueChange = { amount.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Amount") },
        singleLine = true
    )
}
