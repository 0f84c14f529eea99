/*
 * Renders a full-width outlined text field for allergies inside a lazy list item. The text lives
 * in a MutableState that the caller creates and keeps, so each edit lands there directly.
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
fun LazyItemScope.AllergiesItem(allergiesState: MutableState<String>)
{
    var allergies by allergiesState
    // Each keystroke replaces the whole string as reported, with no trimming or checks, and an
    // empty string is kept as is.
    OutlinedTextField(value = allergies, onValueChange = { allergies = it }, label = { Text(
        text = stringResource(id = R.string.allergies),
        fontSize = 12.sp
    ) },
        modifier = Modifier
            .fillMaxWidth()
    )
}
