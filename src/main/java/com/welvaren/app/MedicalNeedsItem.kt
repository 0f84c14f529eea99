/*
 * Renders a full-width outlined text field for personal medical needs in a lazy list item, bound
 * both ways to a string state the caller creates and holds.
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

/**
 * The LazyItemScope receiver means this can only be called from an item block of a lazy list.
 */
@Composable
fun LazyItemScope.MedicalNeedsItem(medicalNeedsState: MutableState<String>)
{
    var medicalNeeds by medicalNeedsState
    OutlinedTextField(value = medicalNeeds, onValueChange = { medicalNeeds = it }, label = { Text(
        text = stringResource(id = R.string.personal_medical_needs),
        fontSize = 12.sp
    ) },
        modifier = Modifier
            .fillMaxWidth()
    )
}
