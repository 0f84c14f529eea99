package com.welvaren.app

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.welvaren.app.data.FamilyProfile
import com.welvaren.app.data.ProfileRole

/**
 * Every family profile with its role and buttons to edit it or set its photo; below them, one
 * button per role starts a new profile of that role.
 */
@Composable
internal fun ProfilesScreen(viewModel: WelvaRenViewModel, profiles: List<FamilyProfile>) {
    LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item { Text("Family profiles", style = MaterialTheme.typography.headlineSmall) }
        // The list comes newest edit first, as the DAO orders it.
        items(profiles, key = { it.id }) { profile ->
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(profile.displayName, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
                Text(ProfileRole.label(profile.role), style = MaterialTheme.typography.bodyMedium)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    GlassOutlinedButton(onClick = { viewModel.editProfile(profile.id) }, modifier = Modifier.weight(1f)) { Text("Edit") }
                    GlassOutlinedButton(onClick = { viewModel.openProfilePhoto(profile.id) }, modifier = Modifier.weight(1f)) { Text("Photo") }
                }
            }
        }
        item { Text("Add profile", style = MaterialTheme.typography.titleMedium) }
        items(ProfileRole.values) { role ->
            GlassButton(onClick = { viewModel.createProfile(role) }, modifier = Modifier.fillMaxWidth()) {
                Text("Add ${ProfileRole.label(role)}")
            }
        }
    }
}

/**
 * Edits one profile, or a new one when profile is null. The field states are keyed on the profile
 * id, so opening another profile starts from its own stored values; a new profile starts with the
 * role it was created for.
 */
@Composable
internal fun EditProfileScreen(viewModel: WelvaRenViewModel, profile: FamilyProfile?) {
    val id = profile?.id
    val role = remember(id) { mutableStateOf(profile?.role ?: viewModel.newProfileRole) }
    val displayName = remember(id) { mutableStateOf(profile?.displayName.orEmpty()) }
    val birthDate = remember(id) { mutableStateOf(profile?.birthDate.orEmpty()) }
    val schoolName = remember(id) { mutableStateOf(profile?.schoolName.orEmpty()) }
    val schoolStartTime = remember(id) { mutableStateOf(profile?.schoolStartTime.orEmpty()) }
    val schoolEndTime = remember(id) { mutableStateOf(profile?.schoolEndTime.orEmpty()) }
    val favoriteFoods = remember(id) { mutableStateOf(profile?.favoriteFoods.orEmpty()) }
    val studyHabits = remember(id) { mutableStateOf(profile?.studyHabits.orEmpty()) }
    val notes = remember(id) { mutableStateOf(profile?.notes.orEmpty()) }
    val phoneNumber = remember(id) { mutableStateOf(profile?.phoneNumber.orEmpty()) }
    val identifyingDescription = remember(id) { mutableStateOf(profile?.identifyingDescription.orEmpty()) }
    val allergies = remember(id) { mutableStateOf(profile?.allergies.orEmpty()) }
    val medications = remember(id) { mutableStateOf(profile?.medications.orEmpty()) }
    val medicalNeeds = remember(id) { mutableStateOf(profile?.medicalNeeds.orEmpty()) }
    val emergencyNotes = remember(id) { mutableStateOf(profile?.emergencyNotes.orEmpty()) }

    LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item { Text(if (profile == null) "New profile" else "Edit profile", style = MaterialTheme.typography.headlineSmall) }
        item { EditProfileRoleItem(role) }
        item { with(EditProfileDisplayNameItem(displayName)) { invoke() } }
        item { with(EditProfileBirthDateItem(birthDate)) { invoke() } }
        item { with(EditProfileSchoolNameItem(schoolName)) { invoke() } }
        item { ProfileTextField(schoolStartTime, "School start time") }
        item { ProfileTextField(schoolEndTime, "School end time") }
        item { ProfileTextField(favoriteFoods, "Favourite foods") }
        item { ProfileTextField(studyHabits, "Study habits") }
        item { ProfileTextField(notes, "Notes") }
        item { ProfileTextField(phoneNumber, "Phone") }
        item { IdentifyingDescriptionItem(identifyingDescription) }
        item { AllergiesItem(allergies) }
        item { MedicationsItem(medications) }
        item { MedicalNeedsItem(medicalNeeds) }
        item { EmergencyNotesItem(emergencyNotes) }
        item {
            with(
                EditProfileSaveItem(
                    viewModel, profile, role, displayName, birthDate, schoolName, schoolStartTime, schoolEndTime,
                    favoriteFoods, studyHabits, notes, phoneNumber, identifyingDescription, allergies, medications,
                    medicalNeeds, emergencyNotes
                )
            ) { invoke() }
        }
    }
}

/** A plain full-width field for the profile texts that have no item of their own. */
@Composable
private fun ProfileTextField(state: MutableState<String>, label: String) {
    OutlinedTextField(
        value = state.value,
        onValueChange = { state.value = it },
        label = { Text(label) },
        modifier = Modifier.fillMaxWidth()
    )
}

/**
 * The photo stored for a profile, if any, and Pick, which opens the image picker; the picked image
 * is copied by saveProfilePhoto and this screen shows the copy.
 */
@Composable
internal fun ProfilePhotoScreen(viewModel: WelvaRenViewModel, profile: FamilyProfile?, pickPhoto: () -> Unit) {
    val photo = rememberProfilePhoto(profile?.photoUri)
    LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item { Text(profile?.displayName ?: "Profile photo", style = MaterialTheme.typography.headlineSmall) }
        item {
            if (photo != null) {
                Image(photo, "${profile?.displayName} photo", Modifier.fillMaxWidth().height(240.dp), contentScale = ContentScale.Fit)
            } else {
                Text("No photo yet", style = MaterialTheme.typography.bodyMedium)
            }
        }
        // Without a profile there is nothing to attach a photo to.
        item {
            GlassButton(onClick = pickPhoto, modifier = Modifier.fillMaxWidth().height(56.dp), enabled = profile != null) {
                Text("Pick photo")
            }
        }
        item {
            GlassOutlinedButton(onClick = { viewModel.openProfiles() }, modifier = Modifier.fillMaxWidth()) {
                Text("Back to profiles")
            }
        }
    }
}

/**
 * Decodes the photo file once per path. A blank path, or a file that is gone or not an image,
 * gives null.
 */
@Composable
private fun rememberProfilePhoto(path: String?): ImageBitmap? = remember(path) {
    path?.takeIf { it.isNotBlank() }?.let { BitmapFactory.decodeFile(it) }?.asImageBitmap()
}

/**
 * What someone helping the family needs at a glance: each profile's photo, name, role and the
 * identification and medical details that are filled in. Also opened from the Locked screen, and
 * Close goes back to wherever that was.
 */
@Composable
internal fun FamilyIdentificationScreen(viewModel: WelvaRenViewModel, profiles: List<FamilyProfile>) {
    LazyColumn(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        item { Text("Family / Emergency ID", style = MaterialTheme.typography.headlineSmall) }
        items(profiles, key = { it.id }) { profile ->
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                rememberProfilePhoto(profile.photoUri)?.let { photo ->
                    Image(photo, "${profile.displayName} photo", Modifier.size(120.dp), contentScale = ContentScale.Crop)
                    Spacer(Modifier.height(4.dp))
                }
                Text(profile.displayName, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
                Text(ProfileRole.label(profile.role), style = MaterialTheme.typography.bodyMedium)
                // Empty details are left out rather than shown as blank lines.
                IdentificationLine(stringResource(R.string.identifying_description), profile.identifyingDescription)
                IdentificationLine("Birth date", profile.birthDate)
                IdentificationLine("Phone", profile.phoneNumber)
                IdentificationLine(stringResource(R.string.allergies), profile.allergies)
                IdentificationLine(stringResource(R.string.medications), profile.medications)
                IdentificationLine(stringResource(R.string.personal_medical_needs), profile.medicalNeeds)
                IdentificationLine(stringResource(R.string.emergency_contacts_notes), profile.emergencyNotes)
            }
        }
        item {
            GlassButton(onClick = { viewModel.closeEmergencyIdentification() }, modifier = Modifier.fillMaxWidth().height(56.dp)) {
                Text("Close")
            }
        }
    }
}

@Composable
private fun IdentificationLine(label: String, value: String) {
    if (value.isNotBlank()) Text("$label: $value", style = MaterialTheme.typography.bodyMedium)
}

/**
 * Case settings and the way to the family profiles, the ID screens and the custom buttons. Each
 * field starts from the saved value and is keyed on it, so after Save the fields show what was
 * stored: trimmed text, and the device zone where the timezone was not a valid zone id.
 */
@Composable
internal fun SettingsScreen(viewModel: WelvaRenViewModel) {
    val timezone = remember(viewModel.defaultTimezone) { mutableStateOf(viewModel.defaultTimezone) }
    val region = remember(viewModel.region) { mutableStateOf(viewModel.region) }
    val parentNames = remember(viewModel.parentNames) { mutableStateOf(viewModel.parentNames) }
    val childrenNames = remember(viewModel.childrenNames) { mutableStateOf(viewModel.childrenNames) }
    val schoolName = remember(viewModel.schoolName) { mutableStateOf(viewModel.schoolName) }
    val courtFileNumber = remember(viewModel.courtFileNumber) { mutableStateOf(viewModel.courtFileNumber) }

    LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item { Text("Settings", style = MaterialTheme.typography.headlineSmall) }
        item {
            OutlinedTextField(
                value = timezone.value,
                onValueChange = { timezone.value = it },
                label = { Text("Timezone") },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true
            )
        }
        item { SettingsScreenRegionField(region) }
        item { SettingsScreenParentNamesField(parentNames) }
        item { SettingsScreenChildrenNamesField(childrenNames) }
        item { SettingsScreenSchoolNameField(schoolName) }
        item { SettingsScreenCourtFileNumberField(courtFileNumber) }
        item { SettingsScreenSaveButton(viewModel, timezone, region, parentNames, childrenNames, schoolName, courtFileNumber) }
        item {
            GlassOutlinedButton(
                onClick = SettingsScreenOpenProfilesReference(viewModel),
                modifier = Modifier.fillMaxWidth().height(56.dp)
            ) { Text("Family profiles") }
        }
        item { with(SettingsScreenFamilyIdButton(viewModel)) { invoke() } }
        item { with(SettingsScreenEmergencyIdButton(viewModel)) { invoke() } }
        item { with(SettingsScreenCustomButtonsButton(viewModel)) { invoke() } }
    }
}
