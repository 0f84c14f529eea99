/*
 * Renders the save button at the end of a profile edit list. It holds the string states that the
 * field rows edit and reads them only when clicked. It then passes all of them, with the existing
 * profile's id if there is one, to the view model's save call.
 */
package com.welvaren.app

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.welvaren.app.data.FamilyProfile

/**
 * Every state here is only read and never written, so the field rows remain the only places where
 * these values change.
 */
internal class EditProfileSaveItem(
    private val viewModel: WelvaRenViewModel,
    private val profile: FamilyProfile?,
    private val role: MutableState<String>,
    private val displayName: MutableState<String>,
    private val birthDate: MutableState<String>,
    private val schoolName: MutableState<String>,
    private val schoolStartTime: MutableState<String>,
    private val schoolEndTime: MutableState<String>,
    private val favoriteFoods: MutableState<String>,
    private val studyHabits: MutableState<String>,
    private val notes: MutableState<String>,
    private val phoneNumber: MutableState<String>,
    private val identifyingDescription: MutableState<String>,
    private val allergies: MutableState<String>,
    private val medications: MutableState<String>,
    private val medicalNeeds: MutableState<String>,
    private val emergencyNotes: MutableState<String>
) {
    @Composable
    operator fun LazyItemScope.invoke() {
            // The sixteen arguments are passed by position, so their order must match
            // saveProfile's parameters; a null profile gives a null id. Values are read at click
            // time, so the latest typed text is saved. The button is disabled while the display
            // name is empty or only whitespace, such as "  ".
            GlassButton(
                onClick = { viewModel.saveProfile(profile?.id, role.value, displayName.value, birthDate.value, schoolName.value, schoolStartTime.value, schoolEndTime.value, favoriteFoods.value, studyHabits.value, notes.value, phoneNumber.value, identifyingDescription.value, allergies.value, medications.value, medicalNeeds.value, emergencyNotes.value) },
                modifier = Modifier.fillMaxWidth().height(58.dp),
                enabled = displayName.value.isNotBlank(),
                content = { Text("Save") },
            )
    }
}
