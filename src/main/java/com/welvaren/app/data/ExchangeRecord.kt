package com.welvaren.app.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * logEntryId links to log_entries by value only, as MIGRATION_5_6 creates it. The logEntryId index
 * keeps the join in observeAll from scanning the whole table.
 */
@Entity(
    tableName = "exchange_records",
    indices = [Index("logEntryId")],
)
data class ExchangeRecord(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val logEntryId: Long,
    val exchangeType: String,
    val caregiver: String,
    val childName: String,
    val status: String = "",
    val customTitle: String,
    val notes: String,
    val eventAtMillis: Long,
    val timezone: String,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val locationAccuracyMeters: Float? = null,
    val locationProvider: String? = null,
    val createdAtMillis: Long,
    val updatedAtMillis: Long,
)
