/*
 * Room entity for one expense, with the amount held as whole cents and the currency defaulting to
 * CAD. New rows default to a manual source and a confirmed review status.
 */
package com.welvaren.app.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The indexes on childProfileId and reviewStatus back lookups by child and by review state.
 */
@Entity(tableName = "expense_records", indices = [Index("childProfileId"), Index("reviewStatus")])
data class ExpenseRecord(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val amountCents: Long,
    val currency: String = "CAD",
    val category: String,
    val merchant: String,
    val childProfileId: Long? = null,
    val childName: String = "",
    val notes: String = "",
    val receiptCaptureRecordId: Long? = null,
    val receiptOcrText: String = "",
    val sourceType: String = "manual",
    val reviewStatus: String = ExpenseReviewStatus.Confirmed,
    val spentAtMillis: Long,
    val createdAtMillis: Long,
    val updatedAtMillis: Long,
)
