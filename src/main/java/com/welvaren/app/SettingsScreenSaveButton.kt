/*
 * On click, the button reads six caller-owned MutableState values and passes them to the view
 * model in one call. These state objects should be the same instances bound to the matching text
 * fields, so the values sent match what the user sees.
 */
package com.welvaren.app

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Full-width, 56dp tall "Save" button on the Settings screen, built on the
 * shared [GlassButton]. Saves the current field values via
 * [WelvaRenViewModel.saveSettings].
 */
@Composable
internal fun SettingsScreenSaveButton(
    viewModel: WelvaRenViewModel,
    timezoneDelegate: MutableState<String>,
    regionDelegate: MutableState<String>,
    parentNamesDelegate: MutableState<String>,
    childrenNamesDelegate: MutableState<String>,
    schoolNameDelegate: MutableState<String>,
    courtFileNumberDelegate: MutableState<String>
) {
    // Values are read inside the click lambda rather than at composition, so each click sends the
    // latest text.
    GlassButton(
        onClick = {
            viewModel.saveSettings(
                timezone = timezoneDelegate.value,
                region = regionDelegate.value,
                parentNames = parentNamesDelegate.value,
                childrenNames = childrenNamesDelegate.value,
                schoolName = schoolNameDelegate.value,
                courtFileNumber = courtFileNumberDelegate.value
            )
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
    ) {
        Text("Save")
    }
}
