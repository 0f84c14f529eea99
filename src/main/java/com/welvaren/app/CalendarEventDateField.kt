/*
 * Supplies a lazy list item, as a composable function object, that renders a full-width
 * single-line outlined text field for an event date, reading and writing the caller's shared state
 * so edits outlive this composable.
 */
package com.welvaren.app

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

internal class CalendarEventDateField(
    private val date: MutableState<String>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        OutlinedTextField(
            value = date.value,
            onValueChange = { date.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(text = stringResource(R.string.calendar_event_field_date_label)) },
            singleLine = true,
        )
    }
}
