/*
 * Room access to user_accounts: count returns the row total, findByEmail returns the single match
 * or null, and insert returns the new row id.
 */
package com.welvaren.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface UserAccountDao {
    @Query("SELECT COUNT(*) FROM user_accounts")
    suspend fun count(): Int

    @Query("SELECT * FROM user_accounts WHERE email = :email LIMIT 1")
    suspend fun findByEmail(email: String): UserAccount?

    @Insert
    suspend fun insert(account: UserAccount): Long
}
