/*
 * Shows a full-width text field bound to a location string that the caller owns. The remembered
 * setter writes each edit straight into that state and is rebuilt only when a different state
 * object is passed in.
 */
package com.welvaren.app

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
internal fun LazyItemScope.LocationField(location: MutableState<String>) {
    val onChange = remember(location) {
        { value: String -> location.value = value }
    }
    OutlinedTextField(
        value = location.value,
        onValueChange = onChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Type a place") },
    )
}
