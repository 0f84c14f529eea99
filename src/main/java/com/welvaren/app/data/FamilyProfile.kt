/*
 * A Room entity storing one family member's profile as a row of mostly free-text fields. Every
 * text field defaults to an empty string, so callers set only what they know. An id of 0 lets Room
 * assign the key on insert.
 */
package com.welvaren.app.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The index on role speeds up queries that filter by role, but it does not make role unique.
 */
@Entity(tableName = "family_profiles", indices = [Index("role")])
data class FamilyProfile(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val role: String,
    val displayName: String,
    val birthDate: String = "",
    val schoolName: String = "",
    val schoolStartTime: String = "",
    val schoolEndTime: String = "",
    val favoriteFoods: String = "",
    val studyHabits: String = "",
    val notes: String = "",
    val phoneNumber: String = "",
    val identifyingDescription: String = "",
    val allergies: String = "",
    val medications: String = "",
    val medicalNeeds: String = "",
    val emergencyNotes: String = "",
    val photoUri: String = "",
    val createdAtMillis: Long,
    val updatedAtMillis: Long,
)
