/*
 * Implements SubDoneDao on the given RoomDatabase. insert runs a prepared INSERT OR REPLACE for
 * one DoneSTask inside a transaction. The two counts each acquire a two-argument RoomSQLiteQuery
 * from Room's pool, read column 0 of the first row, then close the cursor and release the query in
 * finally. This mirrors LikeDoneDaoImpl, with channel_id in place of video_id.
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
public final class SubDoneDaoImpl implements SubDoneDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DoneSTask> __insertionAdapterOfDoneChannelTask;

  public SubDoneDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDoneChannelTask = new EntityInsertionAdapter<DoneSTask>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is bound through nullif as NULL, so new records are not stored as id 0. Any
        // other id is kept and, under OR REPLACE, overwrites a clashing row.
        return "INSERT OR REPLACE INTO `task_sub_done` (`id`,`channel_id`,`youtube_account`,`complete_date`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DoneSTask value) {
        // Positions 1 to 4 match id, channel_id, youtube_account and complete_date in that order.
        stmt.bindLong(1, value.id);
        if (value.channelId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.channelId);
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
  public void insert(DoneSTask task) {
    // Fails fast if called inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDoneChannelTask.insert(task);
      // Only marked successful after the insert returns. If it throws, endTransaction discards the
      // write.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int countByChannelAndAccount(String channelId, String email) {
    final String _sql = "SELECT count(*) FROM task_sub_done WHERE channel_id=? AND youtube_account=?";
    int _argCount = 1;
    _argCount += 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex_0 = 1;
    // A null channelId matches nothing, because channel_id=NULL is never true, so the count is 0.
    if (channelId == null) {
      _statement.bindNull(_argIndex_0);
    } else {
      _statement.bindString(_argIndex_0, channelId);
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
      // count(*) returns a single row. The fallback to 0 applies only if the cursor is empty.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement returns it to Room's query pool, even when
      // reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countByAccountAndDate(String email, String today) {
    final String _sql = "SELECT count(*) FROM task_sub_done WHERE youtube_account=? AND complete_date=?";
    int _argCount = 1;
    _argCount += 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex_0 = 1;
    // The caller must supply a non-null email. Only today has a null branch.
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
