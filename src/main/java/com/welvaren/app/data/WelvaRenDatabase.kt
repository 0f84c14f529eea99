/*
 * Declares the app's Room database with its thirteen entity tables. It exposes one DAO per area,
 * and the AI review DAO is built by hand rather than generated.
 */
package com.welvaren.app.data

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * Room checks the schema against this version number, so changing any listed entity needs a higher
 * version. With exportSchema set to false, no schema file is written.
 */
@Database(
    entities = [
        LogEntry::class,
        CalendarEvent::class,
        VoiceLog::class,
        TranscriptRecord::class,
        AIExtractionRecord::class,
        ProposedEvent::class,
        ExpenseRecord::class,
        ReportRecord::class,
        AuditRecord::class,
        FamilyProfile::class,
        CaptureRecord::class,
        ExchangeRecord::class,
        UserAccount::class,
    ],
    version = 11,
    exportSchema = false,
)
abstract class WelvaRenDatabase : RoomDatabase() {
    abstract fun logEntryDao(): LogEntryDao
    abstract fun calendarEventDao(): CalendarEventDao
    /**
     * Concrete, so Room generates no second implementation: the hand-written AIReviewDao_Impl
     * serves the AI review tables.
     */
    private val aiReviewDaoImpl: AIReviewDao by lazy { AIReviewDao_Impl(this) }
    /**
     * Each call returns the same instance, which is created on first use.
     */
    fun aiReviewDao(): AIReviewDao = aiReviewDaoImpl
    abstract fun expenseRecordDao(): ExpenseRecordDao
    abstract fun reportRecordDao(): ReportRecordDao
    abstract fun auditRecordDao(): AuditRecordDao
    abstract fun familyProfileDao(): FamilyProfileDao
    abstract fun captureRecordDao(): CaptureRecordDao
    abstract fun exchangeRecordDao(): ExchangeRecordDao
    abstract fun userAccountDao(): UserAccountDao
}
