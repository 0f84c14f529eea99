/*
 * Renders a 100 dp tall, full-width text field for an identifying description inside a lazy list
 * item, keeping its text in a string state that the caller supplies and owns.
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
fun LazyItemScope.IdentifyingDescriptionItem(identifyingDescriptionState: MutableState<String>)
{
    var identifyingDescription by identifyingDescriptionState
    // onValueChange stores exactly what the field reports, including an empty string when cleared;
    // nothing validates or trims it, so any checks belong where the state is read.
    OutlinedTextField(value = identifyingDescription, onValueChange = { identifyingDescription = it }, label = { Text(
        text = stringResource(id = R.string.identifying_description),
        fontSize = 12.sp
    ) },
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp)
    )
}
