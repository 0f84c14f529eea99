/*
 * Supplies a lazy list item that lays out start and end time inputs side by side in one row, each
 * bound to its own caller-owned state holder. The two fields split the row width equally, with 8
 * dp between them.
 */
package com.welvaren.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

internal class CalendarEventTimeFields(
    private val startTime: MutableState<String>,
    private val endTime: MutableState<String>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Top alignment keeps the two fields' top edges level if their heights ever differ.
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            OutlinedTextField(
                value = startTime.value,
                onValueChange = { startTime.value = it },
                modifier = Modifier.weight(1f),
                label = { Text(text = stringResource(R.string.calendar_event_field_start_time_label)) },
                singleLine = true,
            )
            OutlinedTextField(
                value = endTime.value,
                onValueChange = { endTime.value = it },
                modifier = Modifier.weight(1f),
                label = { Text(text = stringResource(R.string.calendar_event_field_end_time_label)) },
                singleLine = true,
            )
        }
    }
}
