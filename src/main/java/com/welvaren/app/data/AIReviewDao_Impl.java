/*
 * Stores and reads the records of a voice-to-event review flow in a Room database: voice logs,
 * transcripts, AI extraction records and proposed events. The constructor builds one insertion
 * adapter per table and an update adapter for proposed events; each pairs a fixed SQL string with
 * a bind method that copies entity getters into positional parameters. Each suspending write runs
 * its adapter inside an explicit transaction through CoroutinesRoom.execute and returns the new
 * row id or Unit. The two reads map proposed_events columns back to ProposedEvent by name: one as
 * a Flow that re-queries when that table changes, one as a single lookup that yields null when no
 * row matches.
 */
package com.welvaren.app.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AIReviewDao_Impl implements AIReviewDao {
  // Shared database handle used by every adapter, transaction and query in this class.
  private final RoomDatabase __db;

  // Each adapter compiles its SQL once and reuses the statement across calls, binding a fresh
  // entity each time.
  private final EntityInsertionAdapter<VoiceLog> __insertionAdapterOfVoiceLog;

  private final EntityInsertionAdapter<TranscriptRecord> __insertionAdapterOfTranscriptRecord;

  private final EntityInsertionAdapter<AIExtractionRecord> __insertionAdapterOfAIExtractionRecord;

  private final EntityInsertionAdapter<ProposedEvent> __insertionAdapterOfProposedEvent;

  // Only proposed events get an update path; the other three record types can only be inserted
  // through this class.
  private final EntityDeletionOrUpdateAdapter<ProposedEvent> __updateAdapterOfProposedEvent;

  public AIReviewDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The adapter for voice_logs, whose six bound values follow the column order of the query
    // below.
    this.__insertionAdapterOfVoiceLog = new EntityInsertionAdapter<VoiceLog>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite chooses the key when id is the
        // table's integer primary key. For example, id 0 gets the next row id, while id 7 is
        // inserted as 7. OR ABORT makes a constraint clash, such as an existing row 7, throw and
        // undo this statement.
        return "INSERT OR ABORT INTO `voice_logs` (`id`,`captureRecordId`,`audioUri`,`status`,`createdAtMillis`,`updatedAtMillis`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final VoiceLog entity) {
        // Parameter indices are 1-based and must match the column list position by position;
        // binding the id here is what feeds nullif above.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getCaptureRecordId());
        statement.bindString(3, entity.getAudioUri());
        statement.bindString(4, entity.getStatus());
        statement.bindLong(5, entity.getCreatedAtMillis());
        statement.bindLong(6, entity.getUpdatedAtMillis());
      }
    };
    // Same insertion pattern for transcripts; voiceLogId is stored as a plain long that links the
    // transcript to a voice log row.
    this.__insertionAdapterOfTranscriptRecord = new EntityInsertionAdapter<TranscriptRecord>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Six columns and six placeholders, with the zero-id rule applied to the first.
        return "INSERT OR ABORT INTO `transcripts` (`id`,`voiceLogId`,`transcriptType`,`content`,`provider`,`createdAtMillis`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TranscriptRecord entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getVoiceLogId());
        statement.bindString(3, entity.getTranscriptType());
        statement.bindString(4, entity.getContent());
        statement.bindString(5, entity.getProvider());
        statement.bindLong(6, entity.getCreatedAtMillis());
      }
    };
    // Extraction records carry two links, a voice log id and a raw transcript id, both bound as
    // longs.
    this.__insertionAdapterOfAIExtractionRecord = new EntityInsertionAdapter<AIExtractionRecord>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Seven columns; the zero-id rule and abort-on-conflict behave as for voice logs.
        return "INSERT OR ABORT INTO `ai_extractions` (`id`,`voiceLogId`,`rawTranscriptId`,`provider`,`model`,`interpretation`,`createdAtMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AIExtractionRecord entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getVoiceLogId());
        statement.bindLong(3, entity.getRawTranscriptId());
        statement.bindString(4, entity.getProvider());
        statement.bindString(5, entity.getModel());
        statement.bindString(6, entity.getInterpretation());
        statement.bindLong(7, entity.getCreatedAtMillis());
      }
    };
    // The adapter for proposed_events, the widest table here at eighteen columns, including two
    // nullable ones.
    this.__insertionAdapterOfProposedEvent = new EntityInsertionAdapter<ProposedEvent>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The placeholder count (eighteen) must stay equal to the column count, or the bind calls
        // below would target the wrong columns.
        return "INSERT OR ABORT INTO `proposed_events` (`id`,`extractionId`,`voiceLogId`,`eventType`,`childName`,`title`,`notes`,`sourceQuote`,`originalWording`,`interpretedAtMillis`,`timezone`,`confidenceScore`,`uncertaintyNotes`,`correctionNotes`,`reviewStatus`,`reviewedAtMillis`,`confirmedLogEntryId`,`createdAtMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ProposedEvent entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getExtractionId());
        statement.bindLong(3, entity.getVoiceLogId());
        statement.bindString(4, entity.getEventType());
        statement.bindString(5, entity.getChildName());
        statement.bindString(6, entity.getTitle());
        statement.bindString(7, entity.getNotes());
        statement.bindString(8, entity.getSourceQuote());
        statement.bindString(9, entity.getOriginalWording());
        statement.bindLong(10, entity.getInterpretedAtMillis());
        statement.bindString(11, entity.getTimezone());
        // The confidence score is bound as a double and read back with getDouble, so fractional
        // values survive the round trip.
        statement.bindDouble(12, entity.getConfidenceScore());
        statement.bindString(13, entity.getUncertaintyNotes());
        statement.bindString(14, entity.getCorrectionNotes());
        statement.bindString(15, entity.getReviewStatus());
        // reviewedAtMillis is a nullable Long: an absent value is written as SQL NULL rather than
        // 0, so the queries below read it back as null again.
        if (entity.getReviewedAtMillis() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getReviewedAtMillis());
        }
        // confirmedLogEntryId follows the same null rule, so an event without a linked log entry
        // stores NULL instead of a fake id.
        if (entity.getConfirmedLogEntryId() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getConfirmedLogEntryId());
        }
        statement.bindLong(18, entity.getCreatedAtMillis());
      }
    };
    // Updates a whole proposed event row in place, matched by its id.
    this.__updateAdapterOfProposedEvent = new EntityDeletionOrUpdateAdapter<ProposedEvent>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Every column is overwritten, including id itself, so callers must pass a fully populated
        // event; an id with no matching row changes nothing and raises no error.
        return "UPDATE OR ABORT `proposed_events` SET `id` = ?,`extractionId` = ?,`voiceLogId` = ?,`eventType` = ?,`childName` = ?,`title` = ?,`notes` = ?,`sourceQuote` = ?,`originalWording` = ?,`interpretedAtMillis` = ?,`timezone` = ?,`confidenceScore` = ?,`uncertaintyNotes` = ?,`correctionNotes` = ?,`reviewStatus` = ?,`reviewedAtMillis` = ?,`confirmedLogEntryId` = ?,`createdAtMillis` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ProposedEvent entity) {
        // Parameters 1 to 18 mirror the insert binding exactly, so both paths write the same
        // values for the same entity.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getExtractionId());
        statement.bindLong(3, entity.getVoiceLogId());
        statement.bindString(4, entity.getEventType());
        statement.bindString(5, entity.getChildName());
        statement.bindString(6, entity.getTitle());
        statement.bindString(7, entity.getNotes());
        statement.bindString(8, entity.getSourceQuote());
        statement.bindString(9, entity.getOriginalWording());
        statement.bindLong(10, entity.getInterpretedAtMillis());
        statement.bindString(11, entity.getTimezone());
        statement.bindDouble(12, entity.getConfidenceScore());
        statement.bindString(13, entity.getUncertaintyNotes());
        statement.bindString(14, entity.getCorrectionNotes());
        statement.bindString(15, entity.getReviewStatus());
        if (entity.getReviewedAtMillis() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getReviewedAtMillis());
        }
        if (entity.getConfirmedLogEntryId() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getConfirmedLogEntryId());
        }
        statement.bindLong(18, entity.getCreatedAtMillis());
        // Parameter 19 fills the WHERE clause with the same id bound to parameter 1, so an update
        // never moves a row to a different id.
        statement.bindLong(19, entity.getId());
      }
    };
  }

  // Suspends until the insert finishes and resumes with the row id, with the work run on Room's
  // transaction-capable executor.
  @Override
  public Object insertVoiceLog(final VoiceLog record, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // The explicit transaction makes the insert commit only after setTransactionSuccessful; if
        // the adapter throws, endTransaction rolls back and the exception reaches the calling
        // coroutine.
        __db.beginTransaction();
        try {
          // insertAndReturnId returns the row id of the new row, which for an entity with id 0 is
          // the key SQLite just assigned.
          final Long _result = __insertionAdapterOfVoiceLog.insertAndReturnId(record);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Same transactional insert for a transcript; the returned id is what later extraction records
  // can store as their raw transcript id.
  @Override
  public Object insertTranscript(final TranscriptRecord record,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs the transcripts INSERT and returns the new row id through the continuation.
          final Long _result = __insertionAdapterOfTranscriptRecord.insertAndReturnId(record);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Transactional insert for an extraction record, returning its row id, which proposed events can
  // reference as extractionId.
  @Override
  public Object insertExtraction(final AIExtractionRecord record,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfAIExtractionRecord.insertAndReturnId(record);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Transactional insert for a proposed event, returning its row id; the insert adapter applies
  // the same null handling for reviewedAtMillis and confirmedLogEntryId.
  @Override
  public Object insertProposedEvent(final ProposedEvent record,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfProposedEvent.insertAndReturnId(record);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Writes an edited proposed event back, committing only when the update statement succeeds.
  @Override
  public Object updateProposedEvent(final ProposedEvent record,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows changed, but the count is dropped here, so the
          // caller cannot tell an update of one row from a missing id that changed nothing.
          __updateAdapterOfProposedEvent.handle(record);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns a Flow of all pending proposed events; each collector gets a new list whenever
  // proposed_events changes.
  @Override
  public Flow<List<ProposedEvent>> observePendingEvents() {
    // Only rows whose reviewStatus is exactly 'pending' are returned, newest first; equal
    // timestamps fall back to id. For example, ids 3 and 4 both created at 5000 come out as 4,
    // then 3.
    final String _sql = "SELECT * FROM proposed_events WHERE reviewStatus = 'pending' ORDER BY createdAtMillis DESC, id DESC";
    // The query takes no arguments, so the acquired statement binds nothing.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array tells Room which invalidations trigger a re-run; false means the query
    // runs outside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"proposed_events"}, new Callable<List<ProposedEvent>>() {
      @Override
      @NonNull
      public List<ProposedEvent> call() throws Exception {
        // Each emission opens a new cursor on the shared statement; the false flag skips copying
        // the result into a separate in-memory cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are found by name on every run, so SELECT * keeps working if the
          // column order changes, and a missing column throws instead of reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfExtractionId = CursorUtil.getColumnIndexOrThrow(_cursor, "extractionId");
          final int _cursorIndexOfVoiceLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "voiceLogId");
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
          final int _cursorIndexOfChildName = CursorUtil.getColumnIndexOrThrow(_cursor, "childName");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfSourceQuote = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceQuote");
          final int _cursorIndexOfOriginalWording = CursorUtil.getColumnIndexOrThrow(_cursor, "originalWording");
          final int _cursorIndexOfInterpretedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "interpretedAtMillis");
          final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
          final int _cursorIndexOfConfidenceScore = CursorUtil.getColumnIndexOrThrow(_cursor, "confidenceScore");
          final int _cursorIndexOfUncertaintyNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "uncertaintyNotes");
          final int _cursorIndexOfCorrectionNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "correctionNotes");
          final int _cursorIndexOfReviewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewStatus");
          final int _cursorIndexOfReviewedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewedAtMillis");
          final int _cursorIndexOfConfirmedLogEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmedLogEntryId");
          final int _cursorIndexOfCreatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtMillis");
          // Presized from the row count; when no rows are pending the Flow emits an empty list,
          // not null.
          final List<ProposedEvent> _result = new ArrayList<ProposedEvent>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProposedEvent _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpExtractionId;
            _tmpExtractionId = _cursor.getLong(_cursorIndexOfExtractionId);
            final long _tmpVoiceLogId;
            _tmpVoiceLogId = _cursor.getLong(_cursorIndexOfVoiceLogId);
            final String _tmpEventType;
            _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
            final String _tmpChildName;
            _tmpChildName = _cursor.getString(_cursorIndexOfChildName);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            final String _tmpSourceQuote;
            _tmpSourceQuote = _cursor.getString(_cursorIndexOfSourceQuote);
            final String _tmpOriginalWording;
            _tmpOriginalWording = _cursor.getString(_cursorIndexOfOriginalWording);
            final long _tmpInterpretedAtMillis;
            _tmpInterpretedAtMillis = _cursor.getLong(_cursorIndexOfInterpretedAtMillis);
            final String _tmpTimezone;
            _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
            final double _tmpConfidenceScore;
            _tmpConfidenceScore = _cursor.getDouble(_cursorIndexOfConfidenceScore);
            final String _tmpUncertaintyNotes;
            _tmpUncertaintyNotes = _cursor.getString(_cursorIndexOfUncertaintyNotes);
            final String _tmpCorrectionNotes;
            _tmpCorrectionNotes = _cursor.getString(_cursorIndexOfCorrectionNotes);
            final String _tmpReviewStatus;
            _tmpReviewStatus = _cursor.getString(_cursorIndexOfReviewStatus);
            final Long _tmpReviewedAtMillis;
            // The isNull check matters because getLong returns 0 for a NULL column, which would
            // turn an unset review time into the epoch.
            if (_cursor.isNull(_cursorIndexOfReviewedAtMillis)) {
              _tmpReviewedAtMillis = null;
            } else {
              _tmpReviewedAtMillis = _cursor.getLong(_cursorIndexOfReviewedAtMillis);
            }
            final Long _tmpConfirmedLogEntryId;
            // Same NULL guard for the confirmed log entry link, keeping no link distinct from an
            // id of 0.
            if (_cursor.isNull(_cursorIndexOfConfirmedLogEntryId)) {
              _tmpConfirmedLogEntryId = null;
            } else {
              _tmpConfirmedLogEntryId = _cursor.getLong(_cursorIndexOfConfirmedLogEntryId);
            }
            final long _tmpCreatedAtMillis;
            _tmpCreatedAtMillis = _cursor.getLong(_cursorIndexOfCreatedAtMillis);
            // Arguments must follow the ProposedEvent constructor's parameter order; swapping two
            // fields of the same type would not be caught at compile time.
            _item = new ProposedEvent(_tmpId,_tmpExtractionId,_tmpVoiceLogId,_tmpEventType,_tmpChildName,_tmpTitle,_tmpNotes,_tmpSourceQuote,_tmpOriginalWording,_tmpInterpretedAtMillis,_tmpTimezone,_tmpConfidenceScore,_tmpUncertaintyNotes,_tmpCorrectionNotes,_tmpReviewStatus,_tmpReviewedAtMillis,_tmpConfirmedLogEntryId,_tmpCreatedAtMillis);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every emission, while the statement stays open for the next
          // re-query.
          _cursor.close();
        }
      }

      // The statement is released only when this callable is finalized, because the Flow reuses it
      // for every re-query and cannot free it after one run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Suspends and resumes with the proposed event whose id matches, or with null when there is
  // none.
  @Override
  public Object findProposedEvent(final long id,
      final Continuation<? super ProposedEvent> $completion) {
    // LIMIT 1 stops the scan at the first match; since id is the key, at most one row can match
    // anyway.
    final String _sql = "SELECT * FROM proposed_events WHERE id = ? LIMIT 1";
    // The statement takes one argument, filled with the requested id just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The cancellation signal lets the running query be cancelled when the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // A read-only lookup, so it runs without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ProposedEvent>() {
      @Override
      @Nullable
      public ProposedEvent call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are resolved by name, as in the Flow query, so the mapping does not depend on
          // column order.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfExtractionId = CursorUtil.getColumnIndexOrThrow(_cursor, "extractionId");
          final int _cursorIndexOfVoiceLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "voiceLogId");
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
          final int _cursorIndexOfChildName = CursorUtil.getColumnIndexOrThrow(_cursor, "childName");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfSourceQuote = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceQuote");
          final int _cursorIndexOfOriginalWording = CursorUtil.getColumnIndexOrThrow(_cursor, "originalWording");
          final int _cursorIndexOfInterpretedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "interpretedAtMillis");
          final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
          final int _cursorIndexOfConfidenceScore = CursorUtil.getColumnIndexOrThrow(_cursor, "confidenceScore");
          final int _cursorIndexOfUncertaintyNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "uncertaintyNotes");
          final int _cursorIndexOfCorrectionNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "correctionNotes");
          final int _cursorIndexOfReviewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewStatus");
          final int _cursorIndexOfReviewedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewedAtMillis");
          final int _cursorIndexOfConfirmedLogEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmedLogEntryId");
          final int _cursorIndexOfCreatedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtMillis");
          final ProposedEvent _result;
          // moveToFirst is false on an empty result, which is how a missing id becomes a null
          // return instead of an exception.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpExtractionId;
            _tmpExtractionId = _cursor.getLong(_cursorIndexOfExtractionId);
            final long _tmpVoiceLogId;
            _tmpVoiceLogId = _cursor.getLong(_cursorIndexOfVoiceLogId);
            final String _tmpEventType;
            _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
            final String _tmpChildName;
            _tmpChildName = _cursor.getString(_cursorIndexOfChildName);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            final String _tmpSourceQuote;
            _tmpSourceQuote = _cursor.getString(_cursorIndexOfSourceQuote);
            final String _tmpOriginalWording;
            _tmpOriginalWording = _cursor.getString(_cursorIndexOfOriginalWording);
            final long _tmpInterpretedAtMillis;
            _tmpInterpretedAtMillis = _cursor.getLong(_cursorIndexOfInterpretedAtMillis);
            final String _tmpTimezone;
            _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
            final double _tmpConfidenceScore;
            _tmpConfidenceScore = _cursor.getDouble(_cursorIndexOfConfidenceScore);
            final String _tmpUncertaintyNotes;
            _tmpUncertaintyNotes = _cursor.getString(_cursorIndexOfUncertaintyNotes);
            final String _tmpCorrectionNotes;
            _tmpCorrectionNotes = _cursor.getString(_cursorIndexOfCorrectionNotes);
            final String _tmpReviewStatus;
            _tmpReviewStatus = _cursor.getString(_cursorIndexOfReviewStatus);
            final Long _tmpReviewedAtMillis;
            // The same NULL-to-null mapping as in the Flow query, so both reads return identical
            // objects for the same row.
            if (_cursor.isNull(_cursorIndexOfReviewedAtMillis)) {
              _tmpReviewedAtMillis = null;
            } else {
              _tmpReviewedAtMillis = _cursor.getLong(_cursorIndexOfReviewedAtMillis);
            }
            final Long _tmpConfirmedLogEntryId;
            if (_cursor.isNull(_cursorIndexOfConfirmedLogEntryId)) {
              _tmpConfirmedLogEntryId = null;
            } else {
              _tmpConfirmedLogEntryId = _cursor.getLong(_cursorIndexOfConfirmedLogEntryId);
            }
            final long _tmpCreatedAtMillis;
            _tmpCreatedAtMillis = _cursor.getLong(_cursorIndexOfCreatedAtMillis);
            _result = new ProposedEvent(_tmpId,_tmpExtractionId,_tmpVoiceLogId,_tmpEventType,_tmpChildName,_tmpTitle,_tmpNotes,_tmpSourceQuote,_tmpOriginalWording,_tmpInterpretedAtMillis,_tmpTimezone,_tmpConfidenceScore,_tmpUncertaintyNotes,_tmpCorrectionNotes,_tmpReviewStatus,_tmpReviewedAtMillis,_tmpConfirmedLogEntryId,_tmpCreatedAtMillis);
          } else {
            // No row matched the id, so the caller receives null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // This statement is used once, so it is released right after the cursor closes, unlike
          // the Flow's statement.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reports that this DAO needs no type converters, which matches the bindings above using only
  // longs, doubles, strings and NULL.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
