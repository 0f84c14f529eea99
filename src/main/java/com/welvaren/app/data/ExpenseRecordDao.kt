/*
 * Room access that streams every expense and inserts new ones.
 */
package com.welvaren.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface ExpenseRecordDao {
    /**
     * Ties on spend time are broken by creation time, both newest first.
     */
    @Query(
        """
        SELECT *
        FROM expense_records
        ORDER BY spentAtMillis DESC, createdAtMillis DESC
        """,
    )
    fun observeAll(): Flow<List<ExpenseRecord>>

    @Insert
    suspend fun insert(record: ExpenseRecord): Long
}
