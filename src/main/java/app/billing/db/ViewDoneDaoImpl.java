/*
 * Stores DoneVTask records in task_view_done and reads them back as whole objects rather than
 * counts. insert writes all five columns in one transaction. Both queries bind two strings,
 * resolve each column position by name once, then build one DoneVTask per row in cursor order. The
 * cursor and pooled query are released in finally, including when a column lookup throws.
 */
package app.billing.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs ViewDoneDao's queries against the RoomDatabase passed to the constructor and maps rows to
 * DoneVTask.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ViewDoneDaoImpl implements ViewDoneDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DoneVTask> __insertionAdapterOfDoneVideoTask;

  public ViewDoneDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDoneVideoTask = new EntityInsertionAdapter<DoneVTask>(__db) {
      @Override
      public String createQuery() {
        // nullif maps an id of 0 to NULL, so unsaved tasks get no explicit id. A nonzero id is
        // kept and, under OR REPLACE, replaces a clashing row.
        return "INSERT OR REPLACE INTO `task_view_done` (`id`,`video_id`,`email`,`done_count`,`complete_date`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DoneVTask value) {
        // Positions 1 to 5 follow the column list. done_count is bound as a long with no null
        // case, since it is a primitive.
        stmt.bindLong(1, value.id);
        if (value.videoId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.videoId);
        }
        if (value.email == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.email);
        }
        stmt.bindLong(4, value.doneCount);
        if (value.completedDate == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.completedDate);
        }
      }
    };
    new AtomicBoolean(false);
    new AtomicBoolean(false);
  }

  @Override
  public void insert(DoneVTask task) {
    // Room throws if this runs inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDoneVideoTask.insert(task);
      // Skipped when the insert throws, so endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DoneVTask> getByVideoAndEmail(String videoId, String email) {
    final String _sql = "SELECT * FROM task_view_done WHERE video_id=? AND email=?";
    // Two placeholders: videoId at 1, email at 2.
    int _argCount = 1;
    _argCount += 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex_0 = 1;
    // Null arguments bind as NULL, which never satisfies an = comparison. getByVideoAndEmail(null,
    // "a@b") therefore returns an empty list.
    if (videoId == null) {
      _statement.bindNull(_argIndex_0);
    } else {
      _statement.bindString(_argIndex_0, videoId);
    }
    int _argIndex_1 = 2;
    if (email == null) {
      _statement.bindNull(_argIndex_1);
    } else {
      _statement.bindString(_argIndex_1, email);
    }
    __db.assertNotSuspendingTransaction();
    // false asks Room not to copy the cursor into memory; null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws IllegalArgumentException if the column is absent from the result. Doing
      // the lookups before the loop means each name is resolved once, not once per row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfDoneCount = CursorUtil.getColumnIndexOrThrow(_cursor, "done_count");
      final int _cursorIndexOfCompletedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_date");
      // Presized to the row count. With no matching rows the method returns an empty list, never
      // null.
      final List<DoneVTask> _result = new ArrayList<DoneVTask>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DoneVTask _item;
        final long _tmpId;
        // id and done_count are read without an isNull check, unlike the three string columns.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpVideoId;
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _tmpVideoId = null;
        } else {
          _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final int _tmpDoneCount;
        _tmpDoneCount = _cursor.getInt(_cursorIndexOfDoneCount);
        final String _tmpCompletedDate;
        if (_cursor.isNull(_cursorIndexOfCompletedDate)) {
          _tmpCompletedDate = null;
        } else {
          _tmpCompletedDate = _cursor.getString(_cursorIndexOfCompletedDate);
        }
        // Argument order must match the DoneVTask constructor: id, videoId, email, doneCount,
        // completedDate.
        _item = new DoneVTask(_tmpId,_tmpVideoId,_tmpEmail,_tmpDoneCount,_tmpCompletedDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DoneVTask> getByEmailAndDate(String email, String today) {
    final String _sql = "SELECT * FROM task_view_done WHERE email=? AND complete_date=?";
    int _argCount = 1;
    _argCount += 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex_0 = 1;
    // email must be non-null; only today has a null branch.
    _statement.bindString(_argIndex_0, email);
    int _argIndex_1 = 2;
    if (today == null) {
      _statement.bindNull(_argIndex_1);
    } else {
      _statement.bindString(_argIndex_1, today);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfDoneCount = CursorUtil.getColumnIndexOrThrow(_cursor, "done_count");
      final int _cursorIndexOfCompletedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_date");
      // Each matching row becomes one element. Two records for the same email and date yield a
      // two-element list.
      final List<DoneVTask> _result = new ArrayList<DoneVTask>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DoneVTask _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpVideoId;
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _tmpVideoId = null;
        } else {
          _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final int _tmpDoneCount;
        _tmpDoneCount = _cursor.getInt(_cursorIndexOfDoneCount);
        final String _tmpCompletedDate;
        if (_cursor.isNull(_cursorIndexOfCompletedDate)) {
          _tmpCompletedDate = null;
        } else {
          _tmpCompletedDate = _cursor.getString(_cursorIndexOfCompletedDate);
        }
        _item = new DoneVTask(_tmpId,_tmpVideoId,_tmpEmail,_tmpDoneCount,_tmpCompletedDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
