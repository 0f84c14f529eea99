/*
 * Renders a full-width emergency contacts and notes text field, fixed at 100 dp tall, inside a
 * lazy list item, and writes each edit back to a string state the caller owns.
 */
package com.welvaren.app

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun LazyItemScope.EmergencyNotesItem(emergencyNotesState: MutableState<String>)
{
    // Reading through this delegate subscribes the composable to the state, so a change made by
    // the caller also redraws the field.
    var emergencyNotes by emergencyNotesState
    OutlinedTextField(value = emergencyNotes, onValueChange = { emergencyNotes = it }, label = { Text(
        text = stringResource(id = R.string.emergency_contacts_notes),
        fontSize = 12.sp
    ) },
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp)
    )
}
