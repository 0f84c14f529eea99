/*
 * Creates a version 1 database by hand before the app starts, then lets the app open it so Room
 * runs every migration. It checks that the old row is shown on the Timeline, reads back the
 * defaults the migrations filled in, and confirms the final schema version.
 */
package com.welvaren.app

import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onNodeWithText
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseUpgradeTest {
    @get:Rule(order = 0)
    val freshFactory = FreshViewModelFactoryRule()

    /** A version 1 database file: only log_entries, holding one row, before the app first opens it. */
    @get:Rule(order = 1)
    val version1 = object : ExternalResource() {
        override fun before() {
            // The path comes from getDatabasePath, so the file sits in the app's databases
            // directory under the name welvaren.db.
            val file = ApplicationProvider.getApplicationContext<Context>().getDatabasePath("welvaren.db")
            // A fresh test sandbox may not have the databases directory yet, and opening the file
            // would fail without it.
            file.parentFile?.mkdirs()
            SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
                db.execSQL(
                    "CREATE TABLE log_entries (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, timestampMillis INTEGER NOT NULL, " +
                        "timezone TEXT NOT NULL, category TEXT NOT NULL, childName TEXT NOT NULL, title TEXT NOT NULL, " +
                        "notes TEXT NOT NULL, createdAtMillis INTEGER NOT NULL)"
                )
                db.execSQL(
                    "INSERT INTO log_entries (timestampMillis, timezone, category, childName, title, notes, createdAtMillis) " +
                        "VALUES (1700000000000, 'Europe/Paris', 'School', 'Mia', 'Entry from version one', 'Kept', 1700000000000)"
                )
                // Setting the version writes SQLite's user_version, which Room reads as the schema
                // version to migrate from.
                db.version = 1
            }
        }
    }

    @get:Rule(order = 2)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun versionOneDatabaseOpensThroughEveryMigrationAndItsRowShowsOnTheTimeline() {
        rule.onNodeWithText("Timeline").performClick()
        // substring matching lets the row be found even when its title is shown inside longer
        // text.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Entry from version one", substring = true).fetchSemanticsNodes().isNotEmpty() }
        val database = (rule.activity.application as WelvaRenApplication).database
        // The table was created empty with AUTOINCREMENT, so the one inserted row has id 1.
        val entry = runBlocking { database.logEntryDao().findById(1) }!!
        // The migrations' defaults: updatedAt from createdAt, exact time, created zone from the zone.
        assertEquals(1700000000000, entry.updatedAtMillis)
        assertEquals("exact", entry.eventTimeConfidence)
        assertEquals("Europe/Paris", entry.createdTimezone)
        // The starting version 1 must be carried to 11, so the chain of migrations covers every
        // step from 1 to 11.
        assertEquals(11, database.openHelper.readableDatabase.version)
    }
}
