/*
 * Shows a full-width notes field with a fixed height of 130 dp. Its text lives in a MutableState
 * that the caller owns, and each change is written back to it.
 */
package com.welvaren.app

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.NotesField(notes: MutableState<String>) {
    // The setter is remembered with notes as its key, so it is reused until a different state
    // object is passed in.
    val onChange = remember(notes) {
        { value: String -> notes.value = value }
    }
    OutlinedTextField(
        value = notes.value,
        onValueChange = onChange,
        modifier = Modifier
            .fillMaxWidth()
            .height(130.dp),
        label = { Text("Notes") },
    )
}
