/*
 * Upgrades the Room database one schema version at a time, from 1 up to 11, by running raw SQL on
 * the open database. Each object handles exactly one step, and Room chains the steps it is given
 * in ascending order. A database at version 3 therefore runs 3→4 through 10→11, and each step may
 * rely on what earlier steps made, such as capture_records created in 1→2 before 2→3 alters it.
 * Columns added as NOT NULL carry a DEFAULT because SQLite refuses to add a NOT NULL column
 * without one, and existing rows take that default. After migrate returns, Room checks the tables
 * against its entity definitions, so names, types, nullability and indices here must match them.
 */
package com.welvaren.app.data

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * log_entries is only altered here, never created, so it must already exist at version 1 or the
 * first ALTER throws and the upgrade aborts. The other tables are created fresh, and CREATE TABLE
 * IF NOT EXISTS leaves an existing table of the same name untouched even if its columns differ.
 */
val MIGRATION_1_2 = object : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE log_entries ADD COLUMN serverId TEXT")
        // SQLite needs the default to add a NOT NULL column, so every existing row gets 0 here,
        // and the UPDATE at the end of this block replaces it.
        db.execSQL("ALTER TABLE log_entries ADD COLUMN updatedAtMillis INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE log_entries ADD COLUMN deletedAtMillis INTEGER")
        // Existing log rows are marked pending_create, the same starting value CaptureRecord gives
        // syncState.
        db.execSQL("ALTER TABLE log_entries ADD COLUMN syncState TEXT NOT NULL DEFAULT 'pending_create'")
        db.execSQL("ALTER TABLE log_entries ADD COLUMN lastSyncedAtMillis INTEGER")
        // This must run after the ADD COLUMN. At this point every old row holds 0, so each one is
        // matched: a row with createdAtMillis 1700000000000 ends with updatedAtMillis
        // 1700000000000.
        db.execSQL("UPDATE log_entries SET updatedAtMillis = createdAtMillis WHERE updatedAtMillis = 0")

        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS user_accounts (
                id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                serverId TEXT,
                displayName TEXT NOT NULL,
                email TEXT NOT NULL,
                passwordVerifier TEXT NOT NULL,
                createdAtMillis INTEGER NOT NULL,
                updatedAtMillis INTEGER NOT NULL,
                syncState TEXT NOT NULL,
                lastSyncedAtMillis INTEGER
            )
            """.trimIndent(),
        )
        // The unique index makes SQLite reject a second row with the same email, so inserting a
        // duplicate fails with a constraint error. Under SQLite's default binary comparison,
        // emails that differ only in letter case count as different.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_user_accounts_email ON user_accounts(email)")

        // The table is created without mimeType and byteSize; MIGRATION_2_3 adds both as nullable
        // columns, matching the nullable fields on CaptureRecord.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS capture_records (
                id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                serverId TEXT,
                type TEXT NOT NULL,
                title TEXT NOT NULL,
                status TEXT NOT NULL,
                localUri TEXT,
                notes TEXT NOT NULL,
                createdAtMillis INTEGER NOT NULL,
                updatedAtMillis INTEGER NOT NULL,
                syncState TEXT NOT NULL,
                lastSyncedAtMillis INTEGER
            )
            """.trimIndent(),
        )

        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS report_records (
                id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                serverId TEXT,
                reportType TEXT NOT NULL,
                title TEXT NOT NULL,
                status TEXT NOT NULL,
                createdAtMillis INTEGER NOT NULL,
                updatedAtMillis INTEGER NOT NULL,
                syncState TEXT NOT NULL,
                lastSyncedAtMillis INTEGER
            )
            """.trimIndent(),
        )

        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS audit_records (
                id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                eventType TEXT NOT NULL,
                message TEXT NOT NULL,
                createdAtMillis INTEGER NOT NULL,
                syncState TEXT NOT NULL
            )
            """.trimIndent(),
        )
    }
}

val MIGRATION_2_3 = object : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE capture_records ADD COLUMN mimeType TEXT")
        db.execSQL("ALTER TABLE capture_records ADD COLUMN byteSize INTEGER")
        // body is NOT NULL, so reports saved before version 3 read back an empty string.
        db.execSQL("ALTER TABLE report_records ADD COLUMN body TEXT NOT NULL DEFAULT ''")
    }
}

val MIGRATION_3_4 = object : Migration(3, 4) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Every existing log row becomes "exact", the value of EventTimeConfidence.Exact.
        db.execSQL("ALTER TABLE log_entries ADD COLUMN eventTimeConfidence TEXT NOT NULL DEFAULT 'exact'")
        db.execSQL("ALTER TABLE log_entries ADD COLUMN createdTimezone TEXT NOT NULL DEFAULT ''")
        // Every row was just given '', so each one copies its own timezone value. This needs
        // timezone to be non-null in every row, because writing NULL into the NOT NULL column
        // would fail the statement and the migration.
        db.execSQL("UPDATE log_entries SET createdTimezone = timezone WHERE createdTimezone = ''")
    }
}

val MIGRATION_4_5 = object : Migration(4, 5) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Links here (captureRecordId, voiceLogId, rawTranscriptId, extractionId,
        // confirmedLogEntryId) are plain INTEGER columns with no FOREIGN KEY clause. SQLite
        // therefore neither checks that the referenced row exists nor removes dependent rows when
        // it is deleted; the indices below only speed lookups by those ids.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS voice_logs (
                id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                captureRecordId INTEGER NOT NULL,
                audioUri TEXT NOT NULL,
                status TEXT NOT NULL,
                createdAtMillis INTEGER NOT NULL,
                updatedAtMillis INTEGER NOT NULL
            )
            """.trimIndent(),
        )
        db.execSQL("CREATE INDEX IF NOT EXISTS index_voice_logs_captureRecordId ON voice_logs(captureRecordId)")

        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS transcripts (
                id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                voiceLogId INTEGER NOT NULL,
                transcriptType TEXT NOT NULL,
                content TEXT NOT NULL,
                provider TEXT NOT NULL,
                createdAtMillis INTEGER NOT NULL
            )
            """.trimIndent(),
        )
        db.execSQL("CREATE INDEX IF NOT EXISTS index_transcripts_voiceLogId ON transcripts(voiceLogId)")

        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS ai_extractions (
                id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                voiceLogId INTEGER NOT NULL,
                rawTranscriptId INTEGER NOT NULL,
                provider TEXT NOT NULL,
                model TEXT NOT NULL,
                interpretation TEXT NOT NULL,
                createdAtMillis INTEGER NOT NULL
            )
            """.trimIndent(),
        )
        db.execSQL("CREATE INDEX IF NOT EXISTS index_ai_extractions_voiceLogId ON ai_extractions(voiceLogId)")

        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS proposed_events (
                id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                extractionId INTEGER NOT NULL,
                voiceLogId INTEGER NOT NULL,
                eventType TEXT NOT NULL,
                childName TEXT NOT NULL,
                title TEXT NOT NULL,
                notes TEXT NOT NULL,
                sourceQuote TEXT NOT NULL,
                originalWording TEXT NOT NULL,
                interpretedAtMillis INTEGER NOT NULL,
                timezone TEXT NOT NULL,
                confidenceScore REAL NOT NULL,
                uncertaintyNotes TEXT NOT NULL,
                correctionNotes TEXT NOT NULL,
                reviewStatus TEXT NOT NULL,
                reviewedAtMillis INTEGER,
                confirmedLogEntryId INTEGER,
                createdAtMillis INTEGER NOT NULL
            )
            """.trimIndent(),
        )
        // Indexing reviewStatus lets queries that filter on one review state avoid scanning the
        // whole table.
        db.execSQL("CREATE INDEX IF NOT EXISTS index_proposed_events_reviewStatus ON proposed_events(reviewStatus)")
        db.execSQL("CREATE INDEX IF NOT EXISTS index_proposed_events_voiceLogId ON proposed_events(voiceLogId)")
    }
}

val MIGRATION_5_6 = object : Migration(5, 6) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS exchange_records (
                id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                logEntryId INTEGER NOT NULL,
                exchangeType TEXT NOT NULL,
                caregiver TEXT NOT NULL,
                childName TEXT NOT NULL,
                customTitle TEXT NOT NULL,
                notes TEXT NOT NULL,
                eventAtMillis INTEGER NOT NULL,
                timezone TEXT NOT NULL,
                createdAtMillis INTEGER NOT NULL,
                updatedAtMillis INTEGER NOT NULL
            )
            """.trimIndent(),
        )
        // Exchanges point at a log row only through this indexed integer; nothing in the schema
        // ties them together.
        db.execSQL("CREATE INDEX IF NOT EXISTS index_exchange_records_logEntryId ON exchange_records(logEntryId)")
    }
}

val MIGRATION_6_7 = object : Migration(6, 7) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS family_profiles (
                id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                role TEXT NOT NULL,
                displayName TEXT NOT NULL,
                birthDate TEXT NOT NULL,
                schoolName TEXT NOT NULL,
                schoolStartTime TEXT NOT NULL,
                schoolEndTime TEXT NOT NULL,
                favoriteFoods TEXT NOT NULL,
                studyHabits TEXT NOT NULL,
                notes TEXT NOT NULL,
                createdAtMillis INTEGER NOT NULL,
                updatedAtMillis INTEGER NOT NULL
            )
            """.trimIndent(),
        )
        db.execSQL("CREATE INDEX IF NOT EXISTS index_family_profiles_role ON family_profiles(role)")
    }
}

val MIGRATION_7_8 = object : Migration(7, 8) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // childProfileId and receiptCaptureRecordId are the only nullable columns, so an expense
        // may have no linked profile or capture. Every other field must be supplied on insert
        // because none has a default.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS expense_records (
                id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                amountCents INTEGER NOT NULL,
                currency TEXT NOT NULL,
                category TEXT NOT NULL,
                merchant TEXT NOT NULL,
                childProfileId INTEGER,
                childName TEXT NOT NULL,
                notes TEXT NOT NULL,
                receiptCaptureRecordId INTEGER,
                sourceType TEXT NOT NULL,
                reviewStatus TEXT NOT NULL,
                spentAtMillis INTEGER NOT NULL,
                createdAtMillis INTEGER NOT NULL,
                updatedAtMillis INTEGER NOT NULL
            )
            """.trimIndent(),
        )
        db.execSQL("CREATE INDEX IF NOT EXISTS index_expense_records_childProfileId ON expense_records(childProfileId)")
        db.execSQL("CREATE INDEX IF NOT EXISTS index_expense_records_reviewStatus ON expense_records(reviewStatus)")
    }
}

val MIGRATION_8_9 = object : Migration(8, 9) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // These columns are nullable with no default, so exchanges saved before version 9 have
        // null coordinates, accuracy and provider.
        db.execSQL("ALTER TABLE exchange_records ADD COLUMN latitude REAL")
        db.execSQL("ALTER TABLE exchange_records ADD COLUMN longitude REAL")
        db.execSQL("ALTER TABLE exchange_records ADD COLUMN locationAccuracyMeters REAL")
        db.execSQL("ALTER TABLE exchange_records ADD COLUMN locationProvider TEXT")
    }
}

val MIGRATION_9_10 = object : Migration(9, 10) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Each column added in this step is NOT NULL with an empty-string default, so rows from
        // earlier versions read back '' rather than null.
        db.execSQL("ALTER TABLE exchange_records ADD COLUMN status TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE family_profiles ADD COLUMN phoneNumber TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE family_profiles ADD COLUMN identifyingDescription TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE family_profiles ADD COLUMN photoUri TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE family_profiles ADD COLUMN allergies TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE family_profiles ADD COLUMN medications TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE family_profiles ADD COLUMN medicalNeeds TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE family_profiles ADD COLUMN emergencyNotes TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE expense_records ADD COLUMN receiptOcrText TEXT NOT NULL DEFAULT ''")
        // reminderEnabled is INTEGER because SQLite has no boolean type; Room stores a Kotlin
        // Boolean as 0 or 1.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS calendar_events (
                id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                eventType TEXT NOT NULL,
                title TEXT NOT NULL,
                notes TEXT NOT NULL,
                location TEXT NOT NULL,
                childNames TEXT NOT NULL,
                startsAtMillis INTEGER NOT NULL,
                endsAtMillis INTEGER NOT NULL,
                timezone TEXT NOT NULL,
                reminderMinutes INTEGER NOT NULL,
                reminderEnabled INTEGER NOT NULL,
                createdAtMillis INTEGER NOT NULL,
                updatedAtMillis INTEGER NOT NULL
            )
            """.trimIndent(),
        )
        // The index on start time serves queries that filter or sort events by startsAtMillis.
        db.execSQL("CREATE INDEX IF NOT EXISTS index_calendar_events_startsAtMillis ON calendar_events(startsAtMillis)")
    }
}

val MIGRATION_10_11 = object : Migration(10, 11) {
    // Adding nullable columns without defaults rewrites no existing rows, so this step cannot fail
    // on old data as long as log_entries exists.
    override fun migrate(db: SupportSQLiteDatabase) {
        // ExchangeRecordDao.observeAll orders by these; rows written before them read as null.
        db.execSQL("ALTER TABLE log_entries ADD COLUMN startedAtMillis INTEGER")
        db.execSQL("ALTER TABLE log_entries ADD COLUMN completedAtMillis INTEGER")
    }
}
