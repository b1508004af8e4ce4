/*
 * Implements LikeDoneDao against the RoomDatabase passed to the constructor. insert binds a
 * DoneLTask into a prepared INSERT OR REPLACE and runs it inside its own transaction. Each count
 * method binds two strings into a pooled RoomSQLiteQuery, runs it and reads the single count(*)
 * column. The query and cursor are freed in finally on every path, so repeated calls do not leak
 * cursors or pooled statements.
 */
package app.billing.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LikeDoneDaoImpl implements LikeDoneDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DoneLTask> __insertionAdapterOfDoneLongTask;

  public LikeDoneDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDoneLongTask = new EntityInsertionAdapter<DoneLTask>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an unsaved DoneLTask with id 0 is written without
        // an explicit id rather than as row 0. A nonzero id is written as given and, under OR
        // REPLACE, deletes any row it clashes with first.
        return "INSERT OR REPLACE INTO `task_like_done` (`id`,`video_id`,`youtube_account`,`complete_date`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DoneLTask value) {
        stmt.bindLong(1, value.id);
        if (value.videoId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.videoId);
        }
        if (value.youtubeAccount == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.youtubeAccount);
        }
        if (value.completedDate == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.completedDate);
        }
      }
    };
    new AtomicBoolean(false);
    new AtomicBoolean(false);
  }

  @Override
  public void insert(DoneLTask task) {
    // Room throws here if the caller is inside a suspending (coroutine) transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDoneLongTask.insert(task);
      // This line is reached only if the insert did not throw. Otherwise endTransaction rolls the
      // insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int countByVideoAndAccount(String videoId, String email) {
    final String _sql = "SELECT count(*) FROM task_like_done WHERE video_id=? AND youtube_account=?";
    // Two placeholders: videoId at position 1, email at position 2.
    int _argCount = 1;
    _argCount += 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex_0 = 1;
    // A null videoId is bound as NULL. Since video_id=NULL is never true in SQL,
    // countByVideoAndAccount(null, anyEmail) returns 0.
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
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      int _result;
      // count(*) always yields exactly one row, so the 0 branch covers only an empty cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countByAccountAndDate(String email, String today) {
    final String _sql = "SELECT count(*) FROM task_like_done WHERE youtube_account=? AND complete_date=?";
    int _argCount = 1;
    _argCount += 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex_0 = 1;
    // email must be non-null, because it is bound with no null branch, unlike today.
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
      int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
