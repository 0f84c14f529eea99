package com.welvaren.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welvaren.app.data.FamilyProfile
import com.welvaren.app.data.FamilyProfileDao
import com.welvaren.app.data.ProfileRole
import kotlinx.coroutines.launch

class WelvaRenViewModel(private val profileDao: FamilyProfileDao) : ViewModel() {
    fun saveProfile(
    role: String,
    id: Long?,
    cleanName: String,
    birthDate: String,
    schoolName: String,
    schoolStartTime: String,
    schoolEndTime: String,
    favoriteFoods: String,
    studyHabits: String,
    notes: String,
    phoneNumber: String,
    identifyingDescription: String,
    allergies: String,
    medications: String,
    medicalNeeds: String,
    emergencyNotes: String,
) {
    viewModelScope.launch {
    // One timestamp is shared, so a new profile's createdAt equals its updatedAt.
    val now = System.currentTimeMillis()
    // Any role outside ProfileRole.values is stored as "other".
    val cleanRole = role.takeIf { it in ProfileRole.values } ?: "other"
    // A null id, or an id with no stored row, falls through to creating a new profile.
    val existing = id?.let { profileDao.findById(it) }
    if (existing != null) {
        // copy keeps the existing id and createdAt; only updatedAt is refreshed.
        profileDao.update(
            existing.copy(
                role = cleanRole,
                name = cleanName,
                birthDate = birthDate.trim(),
                schoolName = schoolName.trim(),
                schoolStartTime = schoolStartTime.trim(),
                schoolEndTime = schoolEndTime.trim(),
                favoriteFoods = favoriteFoods.trim(),
                studyHabits = studyHabits.trim(),
                notes = notes.trim(),
                phoneNumber = phoneNumber.trim(),
                identifyingDescription = identifyingDescription.trim(),
                allergies = allergies.trim(),
                medications = medications.trim(),
                medicalNeeds = medicalNeeds.trim(),
                emergencyNotes = emergencyNotes.trim(),
                updatedAt = now,
            ),
        )
        // cleanName is stored as passed, while every other text field is trimmed.
        audit("profile_updated", "$cleanName profile updated")
    } else {
        profileDao.insert(
            FamilyProfile(
                role = cleanRole,
                name = cleanName,
                birthDate = birthDate.trim(),
                schoolName = schoolName.trim(),
                schoolStartTime = schoolStartTime.trim(),
                schoolEndTime = schoolEndTime.trim(),
                favoriteFoods = favoriteFoods.trim(),
                studyHabits = studyHabits.trim(),
                notes = notes.trim(),
                phoneNumber = phoneNumber.trim(),
                identifyingDescription = identifyingDescription.trim(),
                allergies = allergies.trim(),
                medications = medications.trim(),
                medicalNeeds = medicalNeeds.trim(),
                emergencyNotes = emergencyNotes.trim(),
                createdAt = now,
                updatedAt = now,
            ),
        )
        audit("profile_created", "$cleanName profile created")
    }
    // Runs after either branch, so both save paths clear the selection and return to the profile
    // list.
    selectedProfileId = null
    appMessage = "$cleanName profile saved."
    screen = AppScreen.Profiles
    }
}

}
