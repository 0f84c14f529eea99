/*
 * Renders a full-width outlined text field for medications in a lazy list item, reading and
 * writing a string state owned by the caller.
 */
package com.welvaren.app

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

@Composable
fun LazyItemScope.MedicationsItem(medicationsState: MutableState<String>)
{
    var medications by medicationsState
    // The label is taken from a string resource and drawn at 12 sp, and the field keeps its
    // default height.
    OutlinedTextField(value = medications, onValueChange = { medications = it }, label = { Text(
        text = stringResource(id = R.string.medications),
        fontSize = 12.sp
    ) },
        modifier = Modifier
            .fillMaxWidth()
    )
}
