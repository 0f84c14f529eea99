package com.welvaren.app.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A local account; passwordVerifier holds the salted PBKDF2 string, never the password.
 */
@Entity(tableName = "user_accounts", indices = [Index(value = ["email"], unique = true)])
data class UserAccount(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val serverId: String? = null,
    val displayName: String,
    val email: String,
    val passwordVerifier: String,
    val createdAtMillis: Long,
    val updatedAtMillis: Long,
    val syncState: String = SyncState.PendingCreate,
    val lastSyncedAtMillis: Long? = null,
)
