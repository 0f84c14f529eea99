/*
 * Supplies a lazy list item showing a full-width outlined text field for an event title, mirroring
 * and updating the caller's shared title state on every keystroke.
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

internal class CalendarEventTitleField(
    private val title: MutableState<String>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Unlike the date and time fields, singleLine is left unset, so the title may wrap onto
        // several lines.
        OutlinedTextField(
            value = title.value,
            onValueChange = { title.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(text = stringResource(R.string.calendar_event_field_title_label)) },
        )
    }
}
