/*
 * Application subclass that owns the app-wide Room database file welvaren.db; opening an older
 * file runs the listed migrations one after another from its stored version.
 */
package com.welvaren.app

import android.app.Application
import androidx.room.Room
import com.welvaren.app.data.WelvaRenDatabase
import com.welvaren.app.data.MIGRATION_1_2
import com.welvaren.app.data.MIGRATION_2_3
import com.welvaren.app.data.MIGRATION_3_4
import com.welvaren.app.data.MIGRATION_4_5
import com.welvaren.app.data.MIGRATION_5_6
import com.welvaren.app.data.MIGRATION_6_7
import com.welvaren.app.data.MIGRATION_7_8
import com.welvaren.app.data.MIGRATION_8_9
import com.welvaren.app.data.MIGRATION_9_10
import com.welvaren.app.data.MIGRATION_10_11

class WelvaRenApplication : Application() {
    /**
     * By lazy builds the database only on first read; its default synchronized mode gives
     * concurrent first reads one shared instance.
     */
    val database by lazy {
        Room.databaseBuilder(applicationContext, WelvaRenDatabase::class.java, "welvaren.db")
            .addMigrations(
                MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6,
                MIGRATION_6_7, MIGRATION_7_8, MIGRATION_8_9, MIGRATION_9_10, MIGRATION_10_11
            )
            .build()
    }
}
