/*
 * Holds all UI state and turns user actions into Room writes: captures, entries, exchanges,
 * profiles, reports and review steps are inserted or updated through the DAOs, and many of them
 * also append an audit record. Screens read the DAO flows as StateFlows and change pages by
 * setting screen, while the selected proposal, exchange, profile and calendar-event ids tell the
 * edit screens which row to load. Voice evidence moves in order: saveRecordedAudio stores the file
 * and sets currentVoiceLogId, submitTranscript turns the transcript into proposals, and
 * confirmProposal promotes one into a timeline entry. Case settings, exchange statuses and the PIN
 * live in a private SharedPreferences file mirrored into Compose state. The locked flag blocks
 * navigation until unlock or biometricUnlock clears it.
 */
package com.welvaren.app

import android.app.Application
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.welvaren.app.ai.ExtractionContext
import com.welvaren.app.ai.LocalDraftExtractionProvider
import com.welvaren.app.data.AIExtractionRecord
import com.welvaren.app.data.AuditRecord
import com.welvaren.app.data.CalendarEvent
import com.welvaren.app.data.CaptureRecord
import com.welvaren.app.data.EventTimeConfidence
import com.welvaren.app.data.ExchangeRecord
import com.welvaren.app.data.ExchangeType
import com.welvaren.app.data.ExpenseRecord
import com.welvaren.app.data.FamilyProfile
import com.welvaren.app.data.LogEntry
import com.welvaren.app.data.ProfileRole
import com.welvaren.app.data.ProposedEvent
import com.welvaren.app.data.ReportRecord
import com.welvaren.app.data.TranscriptRecord
import com.welvaren.app.data.UserAccount
import com.welvaren.app.data.VoiceLog
import com.welvaren.app.reminders.CalendarReminderScheduler
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import java.io.File
import java.math.BigDecimal
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class WelvaRenViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The cast supplies the Room database; running under any other Application class fails with a
     * ClassCastException when the view model is constructed.
     */
    internal val app = application as WelvaRenApplication
    private val database = app.database
    internal val entryDao = database.logEntryDao()
    private val accountDao = database.userAccountDao()
    private val captureDao = database.captureRecordDao()
    private val reportDao = database.reportRecordDao()
    private val auditDao = database.auditRecordDao()
    private val aiReviewDao = database.aiReviewDao()
    /**
     * One instance serves every submitTranscript call and turns transcripts into draft proposals.
     */
    private val extractionProvider = LocalDraftExtractionProvider()

    internal val exchangeDao = database.exchangeRecordDao()

    internal val profileDao = database.familyProfileDao()
    internal val expenseDao = database.expenseRecordDao()

    internal val calendarEventDao = database.calendarEventDao()

    /**
     * Each DAO flow stays collected while a screen observes it and for 5 seconds after the last
     * observer leaves, so a quick configuration change does not restart the query. Until the first
     * database emission the value is an empty list.
     */
    val entries = entryDao.observeEntries()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
    val captures = captureDao.observeRecent()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
    val reports = reportDao.observeReports()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
    val auditRecords = auditDao.observeRecent()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
    val pendingProposedEvents = aiReviewDao.observePendingEvents()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
    val exchangeRecords = exchangeDao.observeAll()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
    val familyProfiles = profileDao.observeAll()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
    val expenses = expenseDao.observeAll()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
    val calendarEvents = calendarEventDao.observeAll()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * Because this is true, init skips the account-count check, and logout keeps the fixed user on
     * the dashboard instead of opening the Auth screen.
     */
    val singleUserTestingMode = true
    var screen by mutableStateOf(AppScreen.Dashboard)
        internal set
    var authMode by mutableStateOf(AuthMode.Login)
        private set
    /**
     * This starts with a name, so the app opens as signed in without going through login.
     */
    var currentUserName by mutableStateOf<String?>("Alex")
        private set
    var authMessage by mutableStateOf("")
        private set
    var appMessage by mutableStateOf("")
        internal set
    var darkMode by mutableStateOf(false)
        private set
    var locked by mutableStateOf(false)
        private set
    /**
     * saveRecordedAudio sets this and submitTranscript reads it; submitTranscript does nothing
     * while it is null. It is not cleared after a submission, so a second transcript attaches to
     * the same voice log.
     */
    var currentVoiceLogId by mutableStateOf<Long?>(null)
        private set
    var selectedProposalId by mutableStateOf<Long?>(null)
        private set
    var selectedExchangeId by mutableStateOf<Long?>(null)
        private set
    var selectedProfileId by mutableStateOf<Long?>(null)
        private set
    var selectedCalendarEventId by mutableStateOf<Long?>(null)
        internal set
    var newProfileRole by mutableStateOf("child")
        private set
    /**
     * Set when a "Receipt" media capture is saved; clearReceiptDraft resets it together with the
     * OCR text and the suggested amount.
     */
    var lastReceiptCaptureId by mutableStateOf<Long?>(null)
        private set
    /**
     * Reads "Scanning receipt..." while recognition runs, then the recognized text or a failure
     * message.
     */
    var receiptOcrText by mutableStateOf("")
        private set
    var receiptAmountSuggestion by mutableStateOf("")
        private set

    /**
     * Only "photo" sets this; it stays set until consumeWidgetAction clears it.
     */
    var pendingWidgetAction by mutableStateOf<String?>(null)
        private set


    /**
     * Unknown or null actions, and every action while locked, are ignored. "photo" stays on the
     * dashboard and leaves a pending action until consumeWidgetAction clears it.
     */
    fun handleWidgetAction(action: String?) {
        if (locked) return
        when (action) {
            "voice" -> {
                screen = AppScreen.VoiceCapture
            }
            "photo" -> {
                screen = AppScreen.Dashboard
                pendingWidgetAction = "photo"
            }

            "exchange" -> {
                screen = AppScreen.Exchange
            }

            "expenses" -> {
                screen = AppScreen.Expenses
            }

        }
    }

    /**
     * Clearing the action stops the same "photo" request from being handled a second time.
     */
    fun consumeWidgetAction() {
        pendingWidgetAction = null
    }
    /**
     * Kotlin runs property initializers in textual order, so this must stay above every state
     * property that reads settings during construction.
     */
    private val settings = app.getSharedPreferences("welvaren_settings", Context.MODE_PRIVATE)

    /**
     * The stored value is not checked here; eventTimezone validates it on every use and falls back
     * to the device zone.
     */
    var defaultTimezone by mutableStateOf(settings.getString("defaultTimezone", "America/Vancouver") ?: "America/Vancouver")
        private set



    var region by mutableStateOf(settings.getString("region", "British Columbia") ?: "British Columbia")
        private set

    var parentNames by mutableStateOf(settings.getString("parentNames", "") ?: "")
        private set
    var childrenNames by mutableStateOf(settings.getString("childrenNames", "") ?: "")
        private set
    var schoolName by mutableStateOf(settings.getString("schoolName", "") ?: "")
        private set
    var courtFileNumber by mutableStateOf(settings.getString("courtFileNumber", "") ?: "")
        private set

    /**
     * This default is used only when no PIN has been saved; saveSecurityPin overwrites both the
     * state and the stored value.
     */
    var securityPin by mutableStateOf(settings.getString("securityPin", "1973") ?: "1973")
        private set
    var exchangeStatuses by mutableStateOf(loadExchangeStatuses())
        private set
    /**
     * The profile seed runs only when the profile table is empty, so the profile screens have one
     * "user" entry on first run.
     */
    init {
        if (!singleUserTestingMode) {
            viewModelScope.launch { authMode = if (accountDao.count() == 0) AuthMode.Register else AuthMode.Login }
        }
        viewModelScope.launch {
            if (profileDao.count() == 0) {
                val now = System.currentTimeMillis()
                profileDao.insert(FamilyProfile(
                    role = "user",
                    displayName = "Alex",
                    createdAtMillis = now,
                    updatedAtMillis = now
                ))
            }
        }
    }

    /**
     * Switching modes clears any earlier auth message, so an error from one form does not show on
     * the other.
     */
    fun toggleAuthMode() { authMessage = ""; authMode = if (authMode == AuthMode.Login) AuthMode.Register else AuthMode.Login }
    fun toggleDarkMode() { darkMode = !darkMode }
    fun clearMessage() { appMessage = "" }

    /**
     * Every field is trimmed. A timezone ZoneId cannot parse, such as "Mars/Base", is replaced by
     * the device zone before it is stored. The Compose state changes at once, while apply writes
     * the preferences file in the background.
     */
    fun saveSettings(timezone: String, region: String, parentNames: String, childrenNames: String, schoolName: String, courtFileNumber: String) {
        val cleanTimezone = timezone.trim()
        defaultTimezone = if (isValidZone(cleanTimezone)) cleanTimezone else ZoneId.systemDefault().id

        this.region = region.trim()

        this.parentNames = parentNames.trim()
        this.childrenNames = childrenNames.trim()
        this.schoolName = schoolName.trim()
        this.courtFileNumber = courtFileNumber.trim()
        settings.edit()
            .putString("defaultTimezone", this.defaultTimezone)

            .putString("region", this.region)

            .putString("parentNames", this.parentNames)
            .putString("childrenNames", this.childrenNames)
            .putString("schoolName", this.schoolName)
            .putString("courtFileNumber", this.courtFileNumber)
            .apply()
        appMessage = "Settings saved."
        viewModelScope.launch { audit("settings_saved", "Case settings updated") }
    }

    fun startSchoolEvent() {
        appMessage = "Add a quick school event. You can organize details later."
        screen = AppScreen.TextEntry
    }

    fun startParentingRequest() {
        appMessage = "Add a parenting-time request. You can link evidence later."
        screen = AppScreen.TextEntry
    }


    fun openCalendar() { screen = AppScreen.Calendar }

    /**
     * A null selection tells the edit screen to create a new event instead of loading one.
     */
    fun addCalendarEvent() {
        selectedCalendarEventId = null
        screen = AppScreen.EditCalendarEvent
    }

    fun editCalendarEvent(id: Long) {
        selectedCalendarEventId = id
        screen = AppScreen.EditCalendarEvent
    }

    fun openCustomButtons() { screen = AppScreen.CustomButtons }

    /**
     * Duplicates are checked without regard to case, so adding "late" when "Late" exists does
     * nothing.
     */
    fun addExchangeStatus(label: String) {
        val clean = label.trim()
        if (clean.isBlank()) return
        if (exchangeStatuses.any { it.equals(clean, ignoreCase = true) }) return
        exchangeStatuses = exchangeStatuses + clean
        saveExchangeStatuses()
    }

    /**
     * Removal needs an exact, case-sensitive match; if the label is absent the list stays the same
     * but is still saved.
     */
    fun removeExchangeStatus(label: String) {
        exchangeStatuses = exchangeStatuses - label
        saveExchangeStatuses()
    }

    /**
     * The four defaults appear only when the key has never been written. A saved empty string,
     * left after every status is removed, loads as an empty list. A label containing '|' loads
     * back as separate labels, because '|' is the separator.
     */
    private fun loadExchangeStatuses(): List<String> {
        val saved = settings.getString("exchangeStatuses", null)
        return if (saved == null) listOf("On time", "Late", "Cancelled", "No show")
        else saved.split("|").filter { it.isNotBlank() }
    }

    private fun saveExchangeStatuses() {
        settings.edit().putString("exchangeStatuses", exchangeStatuses.joinToString("|")).apply()
    }


    /**
     * The lookup decides whether the event is created or updated, and the audit type follows that
     * choice.
     */
    fun saveCalendarEvent(
        id: Long?,
        eventType: String,
        title: String,
        notes: String,
        location: String,
        childNames: String,
        startsAtMillis: Long,
        endsAtMillis: Long,
        reminderMinutes: Int,
        reminderEnabled: Boolean
    ) {
        viewModelScope.launch {
            // If the id no longer exists, existing is null and the event is inserted as a new row.
            val existing = id?.let { calendarEventDao.findById(it) }
            saveCalendarEventBody(existing?.id, eventType, title, notes, location, childNames, startsAtMillis, endsAtMillis, reminderMinutes, reminderEnabled)
            audit(if (existing == null) "calendar_event_created" else "calendar_event_updated", "Calendar event ${title.trim()}")
        }
    }

    /**
     * The reminder is cancelled by event id before the row is deleted. Then the selection is reset
     * and the user returns to the calendar.
     */
    fun deleteCalendarEvent(event: CalendarEvent) {
        viewModelScope.launch {
            CalendarReminderScheduler.cancel(app, event.id)
            calendarEventDao.delete(event)
            selectedCalendarEventId = null
            appMessage = "${event.title} deleted."
            screen = AppScreen.Calendar
        }
    }

    /**
     * Event times use the configured case timezone. Creation times use the device zone, so a
     * record keeps both when the device is elsewhere.
     */
    internal fun eventTimezone(): String = if (isValidZone(defaultTimezone)) defaultTimezone else ZoneId.systemDefault().id
    internal fun createdTimezone(): String = ZoneId.systemDefault().id
    /**
     * ZoneId.of throws for unknown or malformed ids; runCatching turns that into false.
     */
    private fun isValidZone(value: String): Boolean = runCatching { ZoneId.of(value) }.isSuccess

    /**
     * The checks here run before any database work. A blank name or email, or a password shorter
     * than 6 characters, only sets authMessage. The duplicate check uses the trimmed email as
     * typed.
     */
    fun register(displayName: String, email: String, password: String) {
        val name = displayName.trim()
        val cleanEmail = email.trim()
        if (name.isBlank() || cleanEmail.isBlank() || password.length < 6) {
            authMessage = "Enter a name, email, and password with at least 6 characters."
            return
        }
        viewModelScope.launch {
            if (accountDao.findByEmail(cleanEmail) != null) {
                authMessage = "An account already exists for that email."
                return@launch
            }
            val now = System.currentTimeMillis()
            // The verifier saved here is the salted PBKDF2 string from passwordHash, never the
            // password itself.
            accountDao.insert(UserAccount(displayName = name, email = cleanEmail, passwordVerifier = passwordHash(password), createdAtMillis = now, updatedAtMillis = now))
            currentUserName = name
            authMessage = ""
            screen = AppScreen.Dashboard
            audit("account_registered", "Local account created for $cleanEmail")
        }
    }

    /**
     * An unknown email and a wrong password give the same message. A successful login also clears
     * the lock.
     */
    fun login(email: String, password: String) {
        val cleanEmail = email.trim()
        viewModelScope.launch {
            val account = accountDao.findByEmail(cleanEmail)
            if (account == null || !passwordMatches(cleanEmail, password, account.passwordVerifier)) {
                authMessage = "Email or password is incorrect."
                return@launch
            }
            currentUserName = account.displayName
            authMessage = ""
            locked = false
            screen = AppScreen.Dashboard
            audit("login", "Local login for $cleanEmail")
        }
    }

    /**
     * In single-user mode the fixed user is restored and the app stays on the dashboard. Otherwise
     * the user is cleared and the login form opens.
     */
    fun logout() {
        if (singleUserTestingMode) {
            currentUserName = "Alex"
            locked = false
            screen = AppScreen.Dashboard
            appMessage = "Single-user testing mode is active."
            return
        }
        currentUserName = null
        locked = false
        screen = AppScreen.Auth
        authMode = AuthMode.Login
    }
    /**
     * Both navigation helpers do nothing while locked; only unlock, biometricUnlock or login leave
     * the Locked screen.
     */
    fun navigate(target: AppScreen) { if (!locked) screen = target }
    fun backHome() { if (!locked) screen = AppScreen.Dashboard }
    /**
     * The audit insert runs in a coroutine, but the lock state and screen change at once.
     */
    fun emergencyLock() { locked = true; screen = AppScreen.Locked; viewModelScope.launch { audit("emergency_lock", "Emergency lock activated") } }
    /**
     * The input must equal the stored PIN exactly; a mismatch changes nothing and sets no message.
     */
    fun unlock(password: String) { if (password == securityPin) { locked = false; screen = AppScreen.Dashboard; viewModelScope.launch { audit("unlock", "Application unlocked") } } }
    /**
     * No check is made here, so callers invoke this only after system authentication has
     * succeeded.
     */
    fun biometricUnlock() {
        locked = false
        screen = AppScreen.Dashboard
        viewModelScope.launch { audit("biometric_unlock", "Application unlocked with system authentication") }
    }

    /**
     * Non-digits are dropped before the length check: "12-34" becomes "1234" and is saved, while
     * "12a" becomes "12" and is rejected.
     */
    fun saveSecurityPin(pin: String) {
        val clean = pin.filter { it.isDigit() }
        if (clean.length < 4) {
            appMessage = "PIN must contain at least 4 digits."
            return
        }
        securityPin = clean
        settings.edit().putString("securityPin", clean).apply()
        appMessage = "Security PIN updated."
    }
    /**
     * This only builds a timestamped path under captures/audio; it does not create the directory,
     * unlike createMediaFile.
     */
    fun createAudioFile(): File {
        val fileName = "voice_${System.currentTimeMillis()}.m4a"
        return File(app.filesDir, "captures/audio/$fileName")
    }

    /**
     * A capture row is written first and its id links the new voice log. Storing that log's id in
     * currentVoiceLogId is what lets the TranscriptDraft screen submit a transcript.
     */
    fun saveRecordedAudio(file: File) {
        viewModelScope.launch {
            val now = System.currentTimeMillis()
            val captureId = captureDao.insert(CaptureRecord(
                type = "Voice", title = "Voice recording", status = "Awaiting transcript review",
                localUri = file.absolutePath, mimeType = "audio/mp4", byteSize = file.length(),
                notes = "Original audio preserved locally. No official timeline event exists until review confirmation.",
                createdAtMillis = now, updatedAtMillis = now
            ))
            val voiceLogId = aiReviewDao.insertVoiceLog(VoiceLog(captureRecordId = captureId, audioUri = file.absolutePath, createdAtMillis = now, updatedAtMillis = now))
            currentVoiceLogId = voiceLogId
            audit("voice_recorded", "Voice source saved as ${file.name}; awaiting transcript review")
            appMessage = "Audio saved. Add or paste the transcript for review."
            screen = AppScreen.TranscriptDraft
        }
    }

    /**
     * Blank text and a missing voice log both return silently, with nothing written.
     */
    fun submitTranscript(rawTranscript: String) {
        val voiceLogId = currentVoiceLogId ?: return
        val raw = rawTranscript.trim()
        if (raw.isBlank()) return
        viewModelScope.launch {
            val now = System.currentTimeMillis()
            // The raw transcript is stored before extraction, and the extraction record refers to
            // its id.
            val rawTranscriptId = aiReviewDao.insertTranscript(TranscriptRecord(voiceLogId = voiceLogId, transcriptType = "raw", content = raw, provider = "user_entered", createdAtMillis = now))
            // The comma-separated setting becomes a clean list: "A, , B" gives [A, B].
            val sourceChildren = childrenNames.split(',').map { it.trim() }.filter { it.isNotBlank() }
            val extraction = extractionProvider.extract(
                raw,
                ExtractionContext(
                    timezone = eventTimezone(),
                    childNames = sourceChildren,
                    nowMillis = now
                )
            )
            // Both transcript versions are kept on the same voice log, told apart by
            // transcriptType.
            aiReviewDao.insertTranscript(TranscriptRecord(voiceLogId = voiceLogId, transcriptType = "cleaned", content = extraction.cleanedTranscript, provider = extraction.provider, createdAtMillis = now))
            val extractionId = aiReviewDao.insertExtraction(AIExtractionRecord(voiceLogId = voiceLogId, rawTranscriptId = rawTranscriptId, provider = extraction.provider, model = extraction.model, interpretation = extraction.interpretation, createdAtMillis = now))
            // Each proposal refers to the extraction and the voice log and gets the current case
            // timezone; none enters the timeline until confirmProposal.
            extraction.proposals.forEach { proposal ->
                aiReviewDao.insertProposedEvent(ProposedEvent(
                    extractionId = extractionId, voiceLogId = voiceLogId, eventType = proposal.eventType,
                    childName = proposal.childName, title = proposal.title, notes = proposal.notes,
                    sourceQuote = proposal.sourceQuote, originalWording = proposal.originalWording,
                    interpretedAtMillis = proposal.interpretedAtMillis, timezone = eventTimezone(),
                    confidenceScore = proposal.confidenceScore, uncertaintyNotes = proposal.uncertaintyNotes,
                    correctionNotes = proposal.correctionNotes, createdAtMillis = now
                ))
            }
            audit("transcript_extracted", "Created ${extraction.proposals.size} proposed event(s) for voice log $voiceLogId")
            appMessage = "Review the extracted event before it enters the timeline."
            screen = AppScreen.ReviewQueue
        }
    }
    fun openReviewQueue() { screen = AppScreen.ReviewQueue }
    fun editProposal(id: Long) { selectedProposalId = id; screen = AppScreen.EditProposal }
    /**
     * A blank event type or title keeps the old value, while the child name and notes can be
     * cleared. Any edit sets the review status back to "pending".
     */
    fun saveProposalEdits(id: Long, eventType: String, childName: String, title: String, notes: String) {
        viewModelScope.launch {
            val current = aiReviewDao.findProposedEvent(id) ?: return@launch
            aiReviewDao.updateProposedEvent(current.copy(
                eventType = eventType.trim().ifBlank { current.eventType },
                childName = childName.trim(),
                title = title.trim().ifBlank { current.title },
                notes = notes.trim(),
                reviewStatus = "pending"
            ))
            selectedProposalId = null
            audit("proposal_edited", "Proposed event $id edited")
            screen = AppScreen.ReviewQueue
        }
    }
    /**
     * Only the proposal's status and review time change; the voice log, transcripts and extraction
     * stay in place.
     */
    fun rejectProposal(id: Long) {
        viewModelScope.launch {
            val current = aiReviewDao.findProposedEvent(id) ?: return@launch
            aiReviewDao.updateProposedEvent(current.copy(reviewStatus = "rejected", reviewedAtMillis = System.currentTimeMillis()))
            audit("proposal_rejected", "Proposed event $id rejected; source retained")
            appMessage = "Proposal rejected. Original audio and transcript were retained."
        }
    }
    fun confirmProposal(id: Long) {
        viewModelScope.launch {
            val proposal = aiReviewDao.findProposedEvent(id) ?: return@launch
            val now = System.currentTimeMillis()
            // Uncertainty notes always win: any note gives "needs_verification". Without notes, a
            // score of 0.6 gives "approximate" and 0.8 gives "exact".
            val certainty = if (proposal.uncertaintyNotes.isNotBlank()) "needs_verification" else if (proposal.confidenceScore < 0.75) "approximate" else "exact"
            // The timeline entry keeps the proposal's interpreted time and timezone, not the time
            // of confirmation.
            val logEntryId = entryDao.insert(LogEntry(
                timestampMillis = proposal.interpretedAtMillis,
                timezone = proposal.timezone,
                eventTimeConfidence = certainty,
                category = proposal.eventType,
                childName = proposal.childName,
                title = proposal.title,
                notes = proposal.notes + "\n\nSource: voice log #${proposal.voiceLogId}, extraction #${proposal.extractionId}.",
                createdAtMillis = now,
                createdTimezone = createdTimezone(),
                updatedAtMillis = now
            ))
            // The proposal records the new entry id, so each confirmed event points to the
            // timeline row it created.
            aiReviewDao.updateProposedEvent(proposal.copy(reviewStatus = "confirmed", reviewedAtMillis = now, confirmedLogEntryId = logEntryId))
            audit("proposal_confirmed", "Proposed event $id promoted to timeline entry $logEntryId")
            appMessage = "Confirmed event added to the timeline."
        }


    }

    fun quickVoiceCapture() {
        appMessage = "Tap and hold Record on the Voice screen to save audio."
        screen = AppScreen.VoiceCapture
    }

    fun openExpenses() { screen = AppScreen.Expenses }

    fun openBankStatementImport() {
        appMessage = "Choose a bank statement file. It will be preserved for staged transaction review."
        screen = AppScreen.Import
    }

    /**
     * Recognition runs asynchronously, so the caller continues while these state fields still hold
     * the scanning placeholder. The recognizer is closed when the task completes, after either
     * success or failure.
     */
    private fun scanReceipt(file: File) {
        receiptOcrText = "Scanning receipt..."
        receiptAmountSuggestion = ""
        val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
        recognizer.process(InputImage.fromFilePath(app, Uri.fromFile(file)))
            .addOnSuccessListener { result ->
                receiptOcrText = result.text.trim()
                // The suggestion is empty when no amount is found, and the message then omits a
                // total.
                receiptAmountSuggestion = extractReceiptTotal(result.text)
                appMessage = if (receiptAmountSuggestion.isBlank()) {
                    "Receipt scanned. Review the text before saving."
                } else {
                    "Receipt scanned. Suggested total: $${receiptAmountSuggestion}"
                }
            }
            .addOnFailureListener {
                receiptOcrText = "Receipt text could not be recognized."
            }
            .addOnCompleteListener { recognizer.close() }
    }

    private fun extractReceiptTotal(text: String): String {
        // Matches an optional "$" followed by digits, a '.' or ',' separator and exactly two
        // digits. A comma separator is turned into a dot, so "12,50" is read as 12.50, while
        // thousands commas before a '.' are dropped, so "1,234.50" is read as 1234.50.
        val currencyPattern = Regex("""(?:\$\s*)?(\d{1,3}(?:,\d{3})+\.\d{2}|\d+[.,]\d{2})""")
        // Any line containing "total" counts, so "Subtotal 10.00" and "TOTAL $12,50" both give
        // candidates; the larger, 12.50, is returned.
        val totalLines = text.lines().filter { it.contains("total", ignoreCase = true) }
        // If no line mentions a total, only the last 8 lines are scanned, and the largest amount
        // there wins.
        val candidates = totalLines.ifEmpty { text.lines().takeLast(8) }
        return candidates
            .flatMap { line -> currencyPattern.findAll(line).map { it.groupValues[1].let { v -> if ('.' in v) v.replace(",", "") else v.replace(",", ".") } }.toList() }
            .mapNotNull { it.toBigDecimalOrNull() }
            .maxOrNull()
            ?.setScale(2)
            ?.toPlainString()
            .orEmpty()
    }

    fun clearReceiptDraft() {
        lastReceiptCaptureId = null
        receiptOcrText = ""
        receiptAmountSuggestion = ""
    }

    /**
     * The amount is checked before any coroutine starts; an amount of zero or below, or one that
     * cannot be parsed, only sets a message.
     */
    fun saveExpense(
        amountText: String,
        category: String,
        merchant: String,
        childProfileId: Long?,
        notes: String
    ) {
        // Commas are treated only as thousands separators: "$1,234.50" becomes 1234.50.
        val amount = amountText.trim().replace("$", "").replace(",", "").toBigDecimalOrNull()
        if (amount == null || amount <= BigDecimal.ZERO) {
            appMessage = "Enter a valid expense amount."
            return
        }

        viewModelScope.launch {
            saveExpenseBody(childProfileId, amount, category, merchant, notes)
            screen = AppScreen.Expenses
        }
    }

    fun openProfiles() {
        screen = AppScreen.Profiles
    }

    /**
     * A null selection with a preset role tells the edit screen to create a new profile; unknown
     * roles become "other".
     */
    fun createProfile(role: String) {
        selectedProfileId = null
        newProfileRole = if (role in ProfileRole.values) role else "other"
        screen = AppScreen.EditProfile
    }

    fun editProfile(id: Long) {
        selectedProfileId = id
        screen = AppScreen.EditProfile
    }

    fun openFamilyIdentification() {
        screen = AppScreen.FamilyIdentification
    }

    /**
     * Unlike navigate, this works while locked, so emergency identification can be shown from the
     * Locked screen.
     */
    fun openEmergencyIdentification() {
        screen = AppScreen.FamilyIdentification
    }

    fun closeEmergencyIdentification() {
        // Closing returns to the Locked screen if the app is still locked, so the lock is not
        // bypassed.
        screen = if (locked) AppScreen.Locked else AppScreen.Dashboard
    }

    fun openProfilePhoto(id: Long) {
        selectedProfileId = id
        screen = AppScreen.ProfilePhoto
    }

    /**
     * The picked image is copied into app storage under a name with the profile id and a
     * timestamp. If the stream cannot be opened, the profile is left unchanged.
     */
    fun saveProfilePhoto(uri: Uri) {
        val id = selectedProfileId ?: return
        viewModelScope.launch {
            val currentProfile = profileDao.findById(id) ?: return@launch
            val directory = File(app.filesDir, "profile_photos").apply { mkdirs() }
            val file = File(directory, "profile_${id}_${System.currentTimeMillis()}.jpg")
            app.contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { output -> input.copyTo(output) }
            } ?: return@launch

            profileDao.update(
                currentProfile.copy(
                    photoUri = file.absolutePath,
                    updatedAtMillis = System.currentTimeMillis()
                )
            )
            appMessage = "${currentProfile.displayName} photo updated."
            screen = AppScreen.ProfilePhoto
        }
    }

    /**
     * This overload rebuilds the whole row from the form. It rejects a blank name, and if the
     * given id no longer exists it returns to Profiles.
     */
    fun saveProfile(
        id: Long?,
        role: String,
        displayName: String,
        birthDate: String,
        schoolName: String,
        schoolStartTime: String,
        schoolEndTime: String,
        favoriteFoods: String,
        studyHabits: String,
        notes: String,
        phoneNumber: String,
        identifyingDescription: String,
        allergies: String,
        medications: String,
        medicalNeeds: String,
        emergencyNotes: String
    ) {
        val cleanName = displayName.trim()
        if (cleanName.isBlank()) {
            appMessage = "Profile name is required."
            return
        }

        viewModelScope.launch {
            val now = System.currentTimeMillis()
            val existing = id?.let { profileDao.findById(it) }
            if (id != null && existing == null) {
                appMessage = "Profile no longer exists."
                screen = AppScreen.Profiles
                selectedProfileId = null
                return@launch
            }
            // Photo and creation time are carried over from the stored row. Favorite foods, study
            // habits and school times are stored as given, without trimming.
            val profile = FamilyProfile(
                id = id ?: 0L,
                role = if (role in ProfileRole.values) role else "other",
                displayName = cleanName,
                favoriteFoods = favoriteFoods,
                studyHabits = studyHabits,
                schoolStartTime = schoolStartTime,
                schoolEndTime = schoolEndTime,
                photoUri = existing?.photoUri.orEmpty(),
                birthDate = birthDate.trim(),
                schoolName = schoolName.trim(),
                notes = notes.trim(),
                phoneNumber = phoneNumber.trim(),
                identifyingDescription = identifyingDescription.trim(),
                allergies = allergies.trim(),
                medications = medications.trim(),
                medicalNeeds = medicalNeeds.trim(),
                emergencyNotes = emergencyNotes.trim(),
                createdAtMillis = existing?.createdAtMillis ?: now,
                updatedAtMillis = now
            )
            // For a new profile the id comes from the insert; for an update the given id is
            // reused.
            val savedId = if (id == null) profileDao.insert(profile) else {
                profileDao.update(profile)
                id
            }
            selectedProfileId = null
            appMessage = "$cleanName saved."
            audit("profile_saved", "Family profile $savedId saved")
            screen = AppScreen.Profiles
        }
    }

    /**
     * This overload differs from the one above in parameter order, role before id, so callers pick
     * it by position. Callers must pass a name that is already clean, because it is stored as
     * given. A missing id is treated as a new profile instead of an error.
     */
    fun saveProfile(
    role: String,
    id: Long?,
    cleanName: String,
    birthDate: String,
    schoolName: String,
    schoolStartTime: String,
    schoolEndTime: String,
    favoriteFoods: String,
    studyHabits: String,
    notes: String,
    phoneNumber: String,
    identifyingDescription: String,
    allergies: String,
    medications: String,
    medicalNeeds: String,
    emergencyNotes: String,
) {
    viewModelScope.launch {
    val now = System.currentTimeMillis()
    val cleanRole = role.takeIf { it in ProfileRole.values } ?: "other"
    val existing = id?.let { profileDao.findById(it) }
    // Updating through copy keeps the stored photo and creation time.
    if (existing != null) {
        profileDao.update(
            existing.copy(
                role = cleanRole,
                displayName = cleanName,
                birthDate = birthDate.trim(),
                schoolName = schoolName.trim(),
                schoolStartTime = schoolStartTime.trim(),
                schoolEndTime = schoolEndTime.trim(),
                favoriteFoods = favoriteFoods.trim(),
                studyHabits = studyHabits.trim(),
                notes = notes.trim(),
                phoneNumber = phoneNumber.trim(),
                identifyingDescription = identifyingDescription.trim(),
                allergies = allergies.trim(),
                medications = medications.trim(),
                medicalNeeds = medicalNeeds.trim(),
                emergencyNotes = emergencyNotes.trim(),
                updatedAtMillis = now,
            ),
        )
        audit("profile_updated", "$cleanName profile updated")
    } else {
        profileDao.insert(
            FamilyProfile(
                role = cleanRole,
                displayName = cleanName,
                birthDate = birthDate.trim(),
                schoolName = schoolName.trim(),
                schoolStartTime = schoolStartTime.trim(),
                schoolEndTime = schoolEndTime.trim(),
                favoriteFoods = favoriteFoods.trim(),
                studyHabits = studyHabits.trim(),
                notes = notes.trim(),
                phoneNumber = phoneNumber.trim(),
                identifyingDescription = identifyingDescription.trim(),
                allergies = allergies.trim(),
                medications = medications.trim(),
                medicalNeeds = medicalNeeds.trim(),
                emergencyNotes = emergencyNotes.trim(),
                createdAtMillis = now,
                updatedAtMillis = now,
            ),
        )
        audit("profile_created", "$cleanName profile created")
    }
    selectedProfileId = null
    appMessage = "$cleanName profile saved."
    screen = AppScreen.Profiles
    }
}

    /**
     * Unknown exchange types become "Pickup" and a blank caregiver becomes "Unspecified" before
     * the record is saved.
     */
    fun saveExchange(exchangeType: String, caregiver: String, childName: String = "", customTitle: String = "", notes: String = "", latitude: Double? = null, longitude: Double? = null, locationAccuracyMeters: Float? = null, locationProvider: String? = null) {
        val cleanType = if (exchangeType in ExchangeType.values) exchangeType else "Pickup"
        val cleanCaregiver = caregiver.trim().ifBlank { "Unspecified" }
        viewModelScope.launch {
            saveExchangeBody(customTitle, cleanType, childName, cleanCaregiver, notes, latitude, longitude, locationAccuracyMeters, locationProvider)
            screen = AppScreen.Dashboard
        }
    }

    /**
     * Whitespace is collapsed, the first letter is capitalized and a period is added if no end
     * mark exists: "  picked up   at school " becomes "Picked up at school.".
     */
    fun draftExchangeNote(spokenText: String): String {
        val clean = spokenText.trim().replace(Regex("""\s+"""), " ")
        if (clean.isBlank()) return ""
        val sentence = clean.replaceFirstChar { char ->
            if (char.isLowerCase()) char.titlecase() else char.toString()
        }
        return if (sentence.endsWith('.') || sentence.endsWith('!') || sentence.endsWith('?')) {
            sentence
        } else {
            "$sentence."
        }
    }

    fun openExchangeLocation(id: Long) {
        selectedExchangeId = id
        screen = AppScreen.ExchangeLocation
    }

    fun editExchange(id: Long) {
        selectedExchangeId = id
        screen = AppScreen.EditExchange
    }

    /**
     * Changes go to both the exchange row and its linked timeline entry, which is rebuilt from the
     * same values.
     */
    fun updateExchange(
        id: Long,
        exchangeType: String,
        caregiver: String,
        childName: String,
        status: String,
        customTitle: String,
        notes: String
    ) {
        viewModelScope.launch {
            val current = exchangeDao.findById(id) ?: return@launch
            // An unknown type keeps the current type instead of falling back to "Pickup".
            val type = if (exchangeType in ExchangeType.values) exchangeType else current.exchangeType
            val caregiverName = caregiver.trim().ifBlank { "Unspecified" }
            // With no custom title, "Pickup" with caregiver Sam gives "Pickup with Sam", and with
            // an unspecified caregiver just "Pickup".
            val title = customTitle.trim().ifBlank {
                if (caregiverName == "Unspecified") type else "$type with $caregiverName"
            }
            // Each part starts on a new line only when something came before it, e.g. "Status:
            // Late" followed by the notes, with no caregiver line.
            val timelineNotes = buildString {
                if (caregiverName != "Unspecified") append("Parent/caregiver: $caregiverName")
                if (status.isNotBlank()) {
                    if (isNotEmpty()) append("\n")
                    append("Status: ${status.trim()}")
                }
                if (notes.isNotBlank()) {
                    if (isNotEmpty()) append("\n")
                    append(notes.trim())
                }
            }
            val now = System.currentTimeMillis()
            exchangeDao.update(current.copy(
                exchangeType = type,
                caregiver = caregiverName,
                childName = childName.trim(),
                status = status.trim(),
                customTitle = customTitle.trim(),
                notes = notes.trim(),
                updatedAtMillis = now
            ))
            // The timeline entry is marked "pending_update"; if the linked entry is gone, only the
            // exchange row changes.
            entryDao.findById(current.logEntryId)?.let { entry ->
                entryDao.update(entry.copy(
                    category = type,
                    childName = childName.trim(),
                    title = title,
                    notes = timelineNotes,
                    updatedAtMillis = now,
                    syncState = "pending_update"
                ))
            }
            selectedExchangeId = null
            audit("exchange_updated", "Exchange $id updated")
            appMessage = "$title updated."
            screen = AppScreen.Exchange
        }
    }

    /**
     * A capture row and a matching timeline entry are written together; the "Exchange" type is
     * filed under "Pickup" and every other type under "Other".
     */
    fun quickCapture(type: String) {
        viewModelScope.launch {
            val now = System.currentTimeMillis()
            captureDao.insert(CaptureRecord(type = type, title = "$type capture", status = "Saved locally", createdAtMillis = now, updatedAtMillis = now))
            entryDao.insert(LogEntry(timestampMillis = now, timezone = eventTimezone(), category = if (type == "Exchange") "Pickup" else "Other", childName = "", title = "$type capture", notes = "$type capture saved locally.", createdAtMillis = now, createdTimezone = createdTimezone(), updatedAtMillis = now))
            audit("capture", "$type capture saved locally")
            appMessage = "$type saved."
            screen = AppScreen.Dashboard
        }
    }

    fun saveMediaCapture(file: File, type: String, mimeType: String) {
        viewModelScope.launch {
            val now = System.currentTimeMillis()
            val captureId = captureDao.insert(CaptureRecord(
                type = type,
                title = "$type evidence",
                status = "Saved locally",
                localUri = file.absolutePath,
                mimeType = mimeType,
                byteSize = file.length(),
                notes = "Original $type evidence preserved locally.",
                createdAtMillis = now,
                updatedAtMillis = now
            ))
            // OCR starts in the background without blocking; the timeline entry below is written
            // without waiting for the scan result.
            if (type == "Receipt") {
                lastReceiptCaptureId = captureId
                scanReceipt(file)
            }
            entryDao.insert(LogEntry(
                timestampMillis = now,
                timezone = eventTimezone(),
                category = if (type == "Receipt") "Expense receipt" else "Other",
                childName = "",
                title = "$type evidence",
                notes = "$type evidence saved locally: ${file.name}",
                createdAtMillis = now,
                createdTimezone = createdTimezone(),
                updatedAtMillis = now
            ))
            audit("media_capture", "$type evidence saved as ${file.name}")
            appMessage = "$type saved."
            // Receipts open the expense screen, where the OCR text and suggested amount are shown.
            screen = if (type == "Receipt") AppScreen.Expenses else AppScreen.Dashboard
        }
    }

    /**
     * The type is lowercased for both the folder and the name: "Photo" with "jpg" gives
     * captures/photo/photo_<millis>.jpg.
     */
    fun createMediaFile(type: String, extension: String): File {
        val directory = File(app.filesDir, "captures/${type.lowercase()}")
        if (!directory.exists()) directory.mkdirs()
        return File(directory, "${type.lowercase()}_${System.currentTimeMillis()}.$extension")
    }

    /**
     * The file is copied into app storage before it is recorded. The capture and the timeline
     * entry both note where it came from, and bank statements are marked for transaction review.
     */
    fun importFile(uri: Uri, importType: String = "Import") {
        viewModelScope.launch {
            val resolver = app.contentResolver
            // The provider's display name is used when it exists; otherwise a timestamped fallback
            // name is used.
            val displayName = resolver.query(uri, null, null, null, null)?.use { cursor ->
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (cursor.moveToFirst() && nameIndex >= 0) cursor.getString(nameIndex) else null
            } ?: "import_${System.currentTimeMillis()}"
            val mimeType = resolver.getType(uri) ?: "application/octet-stream"
            // Every character outside letters, digits, '.', '_' and '-' becomes '_': "my file
            // (1).pdf" becomes "my_file__1_.pdf".
            val safeName = displayName.replace(Regex("""[^A-Za-z0-9._-]"""), "_")
            val output = File(app.filesDir, "captures/imports/${System.currentTimeMillis()}_$safeName")
            output.parentFile?.mkdirs()
            // If the stream cannot be opened, nothing is copied, and File.length then reports 0
            // bytes for the record.
            resolver.openInputStream(uri)?.use { input -> output.outputStream().use { input.copyTo(it) } }
            val now = System.currentTimeMillis()
            captureDao.insert(CaptureRecord(type = importType, title = displayName, status = if (importType == "Bank statement") "Awaiting transaction review" else "Imported locally", localUri = output.absolutePath, mimeType = mimeType, byteSize = output.length(), notes = "Original file copied into Parentime local storage.", createdAtMillis = now, updatedAtMillis = now))
            entryDao.insert(LogEntry(timestampMillis = now, timezone = eventTimezone(), category = "Other", childName = "", title = if (importType == "Bank statement") "Imported bank statement" else "Imported file", notes = "$displayName imported as $importType and preserved locally.", createdAtMillis = now, createdTimezone = createdTimezone(), updatedAtMillis = now))
            audit("file_import", "$displayName imported as $importType")
            appMessage = "Imported $displayName."
            screen = if (importType == "Bank statement") AppScreen.Expenses else AppScreen.Dashboard
        }
    }

    /**
     * An entry with both title and notes blank is ignored. An unknown time-confidence value is
     * stored as "exact", and the timestamp is taken before the coroutine starts.
     */
    fun addEntry(category: String, childName: String, title: String, notes: String, timeConfidence: String) { if (title.isBlank() && notes.isBlank()) return; val now = System.currentTimeMillis(); viewModelScope.launch { entryDao.insert(LogEntry(timestampMillis = now, timezone = eventTimezone(), eventTimeConfidence = if (timeConfidence in EventTimeConfidence.values) timeConfidence else "exact", category = category, childName = childName.trim(), title = title.trim(), notes = notes.trim(), createdAtMillis = now, createdTimezone = createdTimezone(), updatedAtMillis = now)); audit("text_entry", "Text entry saved"); appMessage = "Entry saved."; screen = AppScreen.Timeline } }
    /**
     * The report uses whatever entries last collected, which is the empty initial list before the
     * first emission. The body is stored both in the database and as a text file named from the
     * report id and the cleaned type.
     */
    fun createReport(type: String) { viewModelScope.launch { val now = System.currentTimeMillis(); val sourceEntries = entries.value; val body = buildReportBody(type, sourceEntries); val reportId = reportDao.insert(ReportRecord(title = type, reportType = type, status = "Draft generated locally", body = body, createdAtMillis = now, updatedAtMillis = now)); val directory = File(app.filesDir, "reports"); if (!directory.exists()) directory.mkdirs(); File(directory, "report_${reportId}_${safeFileName(type)}.txt").writeText(body); audit("report_created", "$type report draft created"); appMessage = "$type created with ${sourceEntries.size} entries." } }

    /**
     * The header gives the creation time in the case timezone, and each entry is printed in its
     * own stored timezone. Empty child and notes lines are left out, and an empty source list adds
     * a placeholder line.
     */
    private fun buildReportBody(type: String, sourceEntries: List<LogEntry>): String {
        val created = DateTimeFormatter.ofPattern("MMM d, yyyy h:mm a z").format(Instant.now().atZone(ZoneId.of(eventTimezone())))
        val lines = mutableListOf(
            "Parentime $type",
            "Every Moment Matters",
            "Created: $created",
            "Entries: ${sourceEntries.size}",
            ""
        )
        sourceEntries.forEach { entry ->
            val time = formatEntryTime(entry.timestampMillis, entry.timezone)
            lines += "- $time | ${entry.category} | ${entry.title.ifBlank { "Untitled" }}"
            if (entry.childName.isNotBlank()) lines += "  Child: ${entry.childName}"
            if (entry.notes.isNotBlank()) lines += "  Notes: ${entry.notes}"
            lines += ""
        }
        if (sourceEntries.isEmpty()) lines += "No entries available for this report yet."
        return lines.joinToString("\n")
    }

    /**
     * Every caller awaits this insert, so callers order it after their own writes.
     */
    internal suspend fun audit(type: String, message: String) { auditDao.insert(AuditRecord(eventType = type, message = message, createdAtMillis = System.currentTimeMillis())) }
    // Hex-encoded SHA-256 of "lowercased email:password".
    private fun verifier(email: String, password: String): String { val bytes = MessageDigest.getInstance("SHA-256").digest("${email.lowercase()}:$password".toByteArray()); return bytes.joinToString("") { "%02x".format(it) } }

    /**
     * This count is written into each new verifier, so passwordMatches reads the count from the
     * stored string rather than this field.
     */
    private val passwordIterations = 120_000

    // Salted PBKDF2 verifier stored as "pbkdf2$iterations$saltHex$hashHex".
    private fun passwordHash(password: String): String {
        // A fresh 16-byte random salt per password makes equal passwords produce different
        // verifiers.
        val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val hash = pbkdf2(password, salt, passwordIterations)
        // The dollar signs are escaped, so the result is "pbkdf2$120000$" followed by 32 hex
        // characters of salt, "$", and 64 hex characters of the 32-byte hash.
        return "pbkdf2\$$passwordIterations\$${salt.joinToString("") { "%02x".format(it) }}\$${hash.joinToString("") { "%02x".format(it) }}"
    }

    /**
     * This asks for a 256-bit key, which is 32 bytes. The password characters held by the spec are
     * cleared in finally, even if key generation throws.
     */
    private fun pbkdf2(password: String, salt: ByteArray, iterations: Int): ByteArray {
        val spec = PBEKeySpec(password.toCharArray(), salt, iterations, 256)
        return try {
            SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded
        } finally {
            spec.clearPassword()
        }
    }

    /**
     * A missing verifier never matches. A four-part "pbkdf2" string is checked by recomputing
     * PBKDF2 with its own iterations and salt. Any other string is compared with the email-based
     * SHA-256 verifier.
     */
    private fun passwordMatches(email: String, password: String, stored: String?): Boolean {
        if (stored == null) return false
        val parts = stored.split('$')
        if (parts.size == 4 && parts[0] == "pbkdf2") {
            // A non-numeric or non-positive count, or hex that will not parse, returns false
            // instead of throwing.
            val iterations = parts[1].toIntOrNull()?.takeIf { it > 0 } ?: return false
            val salt = runCatching { parts[2].chunked(2).map { it.toInt(16).toByte() }.toByteArray() }.getOrNull() ?: return false
            val expected = runCatching { parts[3].chunked(2).map { it.toInt(16).toByte() }.toByteArray() }.getOrNull() ?: return false
            // MessageDigest.isEqual compares the whole arrays in time that does not depend on
            // where they first differ.
            return MessageDigest.isEqual(pbkdf2(password, salt, iterations), expected)
        }
        // Both sides are hex strings, compared as bytes; the email is lowercased inside verifier.
        return MessageDigest.isEqual(verifier(email, password).toByteArray(), stored.toByteArray())
    }
    /**
     * Runs of anything other than a-z and 0-9 collapse to one underscore and edge underscores are
     * trimmed: "Court Summary!" becomes "court_summary".
     */
    private fun safeFileName(value: String): String = value.lowercase().replace(Regex("[^a-z0-9]+"), "_").trim('_')
    /**
     * A stored timezone that cannot be parsed falls back to the device zone instead of failing the
     * format.
     */
    internal fun formatEntryTime(timestampMillis: Long, timezone: String): String {
        val zone = runCatching { ZoneId.of(timezone) }.getOrDefault(ZoneId.systemDefault())
        return Instant.ofEpochMilli(timestampMillis).atZone(zone).format(DateTimeFormatter.ofPattern("MMM d, yyyy h:mm a z"))
    }
}
