/*
 * Stores and reads rows of the task_info table through Room, mapping each row to a Task built from
 * twenty-two columns. Writes go through two adapters created once in the constructor: the
 * insertion adapter binds every Task field to an INSERT OR REPLACE statement, and the deletion
 * adapter binds only the id. insert and delete each wrap their adapter call in a transaction of
 * their own. The four SELECT methods each run one pooled query, walk the cursor row by row and
 * build Task objects with the same column-reading code, and getActiveTasks filters the result of
 * getAllTasks in memory. The shared ListConverter turns the target country list into one text
 * column on write and back into a list on read, so both directions must stay in step.
 */
package app.billing.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.cache.db.ListConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A blocking Room DAO: every query and write runs on the calling thread. All four fields are final
 * and set during construction, so the adapters and converter are shared by every call on this
 * instance.
 */
public final class TaskDaoImpl implements HistoryRecordDao {

  /**
   * Every statement and transaction runs against this database. The adapters are built on the same
   * instance, so their statements run inside the transactions that insert and delete open here.
   */
  public final RoomDatabase database;

  /**
   * Holds the insert statement for reuse; Room compiles createQuery on first use and calls bind
   * with each Task before executing it.
   */
  public final EntityInsertionAdapter<Task> insertionAdapter;

  /**
   * Deletes by primary key only; no other Task field plays any part in choosing the row to remove.
   */
  public final EntityDeletionOrUpdateAdapter<Task> deletionAdapter;

  /**
   * Turns the List<String> of target country codes into one text value for column 6, and back
   * again on every read. The bind method and all four read loops share this single instance, so
   * its encoding and decoding must match.
   */
  public final ListConverter converter = new ListConverter();

  /**
   * Builds both adapters from the given database. Nothing is queried or compiled here; each
   * adapter prepares its statement the first time it is used.
   */
  public TaskDaoImpl(RoomDatabase database) {
    this.database = database;
    // The anonymous adapter reaches converter through the enclosing instance; the field
    // initializer has already run before this constructor body, so bind never sees it unset.
    this.insertionAdapter = new EntityInsertionAdapter<Task>(database) {
      @Override
      public String createQuery() {
        // Binding is positional, so the column list and the twenty-two placeholders must stay in
        // the same order as the bind calls below. nullif(?, 0) turns an id of 0 into NULL, which
        // lets SQLite assign a fresh row id when id is an integer primary key. A nonzero id such
        // as 7 is written as 7 and, through OR REPLACE, overwrites any row already holding id 7
        // instead of failing with a constraint error.
        return "INSERT OR REPLACE INTO `task_info` (`id`,`task_id`,`type`,`cycle_type`,`target_gender`,`target_country_code`,`channel_id`,`user_name`,`photo_url`,`introduction`,`subscribe_count`,`video_id`,`video_thumbnail`,`video_title`,`video_length`,`video_published_time`,`video_view_count`,`priority`,`rewards`,`extra_rewards`,`completed_time`,`cache_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called by the adapter once for each Task written; parameter indexes start at 1, not 0.
      @Override
      public void bind(SupportSQLiteStatement stmt, Task value) {
        // This value feeds nullif, so a new Task carrying id 0 is inserted as a new row rather
        // than stored under id 0.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.taskId);
        // type is stored as a plain integer. getViewTasks, getSubTasks and getLikeTasks select on
        // the values 1, 2 and 3, so the number bound here decides which of them returns this row.
        stmt.bindLong(3, value.type);
        stmt.bindLong(4, value.cycleType);
        stmt.bindLong(5, value.targetGender);
        String _tmp;
        // The list goes through the converter before binding. A null result is stored as SQL NULL
        // at parameter 6, and the read loops hand that NULL back to decodeList as a null string.
        _tmp = converter.encodeList(value.targetCountryCode);
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        // Each nullable String field follows the same rule: null is bound with bindNull, because
        // bindString does not accept null, and any other value is bound as text.
        if (value.channelId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.channelId);
        }
        if (value.userName == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.userName);
        }
        if (value.photoUrl == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.photoUrl);
        }
        if (value.introduction == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.introduction);
        }
        // Counts and times are bound with bindLong; the int fields among them widen to long
        // without loss.
        stmt.bindLong(11, value.subscribeCount);
        if (value.videoId == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.videoId);
        }
        if (value.videoThumbnail == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.videoThumbnail);
        }
        if (value.videoTitle == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.videoTitle);
        }
        stmt.bindLong(15, value.videoLength);
        stmt.bindLong(16, value.videoPublishedTime);
        stmt.bindLong(17, value.videoViewCount);
        stmt.bindLong(18, value.priority);
        stmt.bindLong(19, value.rewards);
        stmt.bindLong(20, value.extraRewards);
        // completedTime is stored exactly as given; getActiveTasks later treats 0 in this column
        // as not completed.
        stmt.bindLong(21, value.completedTime);
        stmt.bindLong(22, value.cacheTime);
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Task>(database) {
      @Override
      public String createQuery() {
        // Matches by id alone; a Task whose id is in no row deletes nothing and raises no error.
        return "DELETE FROM `task_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Task value) {
        // Only the id is bound, so a Task read earlier can be deleted even if its other fields
        // have since changed in memory.
        stmt.bindLong(1, value.id);
      }
    };
    new AtomicBoolean(false);
  }

  @Override
  public void insert(final Task value) {
    // Fails fast when called from inside a suspending Room transaction, which this blocking method
    // cannot take part in.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    // The write runs in its own transaction. Only setTransactionSuccessful marks it for commit, so
    // if the insert throws, endTransaction in finally rolls the row back and the exception still
    // reaches the caller.
    try {
      // Executes the shared statement with the fields bound by bind above; a duplicate id replaces
      // the old row rather than throwing.
      this.insertionAdapter.insert(value);
      this.database.setTransactionSuccessful();
    } finally {
      // Always reached, so the transaction is closed whether the insert succeeded or failed;
      // skipping it would leave the database inside an open transaction.
      this.database.endTransaction();
    }
  }

  @Override
  public void delete(final Task value) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // handle returns how many rows were affected, but the count is dropped here, so a caller
      // cannot tell whether a matching row existed.
      this.deletionAdapter.handle(value);
      // Without this call the endTransaction below would roll the delete back.
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public List<Task> getAllTasks() {
    // No WHERE clause and no ORDER BY: every row comes back, completed or not, in whatever order
    // SQLite produces.
    final String _sql = "SELECT * FROM task_info";
    // Takes a pooled query object with zero bind arguments; it must be released after use, which
    // the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    // false asks Room not to copy the result into memory first, so the cursor reads from the
    // database as the loop advances; null means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, instead of on every row.
      // getColumnIndexOrThrow throws if a name is absent, so renaming a table column without
      // changing these strings fails on the first query.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCycleType = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle_type");
      final int _cursorIndexOfTargetGender = CursorUtil.getColumnIndexOrThrow(_cursor, "target_gender");
      final int _cursorIndexOfTargetCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "target_country_code");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_url");
      final int _cursorIndexOfIntroduction = CursorUtil.getColumnIndexOrThrow(_cursor, "introduction");
      final int _cursorIndexOfSubscribeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe_count");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfVideoThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "video_thumbnail");
      final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "video_title");
      final int _cursorIndexOfVideoLength = CursorUtil.getColumnIndexOrThrow(_cursor, "video_length");
      final int _cursorIndexOfVideoPublishedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "video_published_time");
      final int _cursorIndexOfVideoViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "video_view_count");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfRewards = CursorUtil.getColumnIndexOrThrow(_cursor, "rewards");
      final int _cursorIndexOfExtraRewards = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_rewards");
      final int _cursorIndexOfCompletedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_time");
      final int _cursorIndexOfCacheTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_time");
      // Sized from the row count so the list never grows while filling; an empty table gives an
      // empty list, never null.
      final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
      // The cursor starts before the first row, so each pass reads exactly one row and the loop
      // ends when moveToNext returns false.
      while (_cursor.moveToNext()) {
        final Task _item;
        final int _tmpRowId;
        _tmpRowId = _cursor.getInt(_cursorIndexOfId);
        final long _tmpTaskId;
        _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpCycleType;
        _tmpCycleType = _cursor.getInt(_cursorIndexOfCycleType);
        final int _tmpTargetGender;
        _tmpTargetGender = _cursor.getInt(_cursorIndexOfTargetGender);
        final List<String> _tmpTargetCountryCode;
        final String _tmp;
        // A NULL cell is passed on as null rather than read with getString, so the converter alone
        // decides what a missing country list becomes.
        if (_cursor.isNull(_cursorIndexOfTargetCountryCode)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTargetCountryCode);
        }
        _tmpTargetCountryCode = converter.decodeList(_tmp);
        final String _tmpChannelId;
        // Nullable text columns are checked with isNull first, so a NULL cell yields a null field
        // in the Task instead of whatever getString would return for it.
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final String _tmpPhotoUrl;
        if (_cursor.isNull(_cursorIndexOfPhotoUrl)) {
          _tmpPhotoUrl = null;
        } else {
          _tmpPhotoUrl = _cursor.getString(_cursorIndexOfPhotoUrl);
        }
        final String _tmpIntroduction;
        if (_cursor.isNull(_cursorIndexOfIntroduction)) {
          _tmpIntroduction = null;
        } else {
          _tmpIntroduction = _cursor.getString(_cursorIndexOfIntroduction);
        }
        final long _tmpSubscribeCount;
        // Numeric columns are read without a NULL check; rows written by insert always have them
        // bound with bindLong, so they are never NULL there.
        _tmpSubscribeCount = _cursor.getLong(_cursorIndexOfSubscribeCount);
        final String _tmpVideoId;
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _tmpVideoId = null;
        } else {
          _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
        }
        final String _tmpVideoThumbnail;
        if (_cursor.isNull(_cursorIndexOfVideoThumbnail)) {
          _tmpVideoThumbnail = null;
        } else {
          _tmpVideoThumbnail = _cursor.getString(_cursorIndexOfVideoThumbnail);
        }
        final String _tmpVideoTitle;
        if (_cursor.isNull(_cursorIndexOfVideoTitle)) {
          _tmpVideoTitle = null;
        } else {
          _tmpVideoTitle = _cursor.getString(_cursorIndexOfVideoTitle);
        }
        final long _tmpVideoLength;
        _tmpVideoLength = _cursor.getLong(_cursorIndexOfVideoLength);
        final long _tmpVideoPublishedTime;
        _tmpVideoPublishedTime = _cursor.getLong(_cursorIndexOfVideoPublishedTime);
        final long _tmpVideoViewCount;
        _tmpVideoViewCount = _cursor.getLong(_cursorIndexOfVideoViewCount);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        final int _tmpRewards;
        _tmpRewards = _cursor.getInt(_cursorIndexOfRewards);
        final int _tmpExtraRewards;
        _tmpExtraRewards = _cursor.getInt(_cursorIndexOfExtraRewards);
        final long _tmpCompletedTime;
        _tmpCompletedTime = _cursor.getLong(_cursorIndexOfCompletedTime);
        final long _tmpCacheTime;
        _tmpCacheTime = _cursor.getLong(_cursorIndexOfCacheTime);
        // Arguments are passed in column order. Several neighbours share a type, for example
        // rewards and extraRewards are both int, so swapping two of them would still compile and
        // silently mix their values.
        _item = new Task(_tmpRowId,_tmpTaskId,_tmpType,_tmpCycleType,_tmpTargetGender,_tmpTargetCountryCode,_tmpChannelId,_tmpUserName,_tmpPhotoUrl,_tmpIntroduction,_tmpSubscribeCount,_tmpVideoId,_tmpVideoThumbnail,_tmpVideoTitle,_tmpVideoLength,_tmpVideoPublishedTime,_tmpVideoViewCount,_tmpPriority,_tmpRewards,_tmpExtraRewards,_tmpCompletedTime,_tmpCacheTime);
        _result.add(_item);
      }
      // The list is returned only after the loop; the finally block still runs before the caller
      // receives it.
      return _result;
    } finally {
      // Both steps run even when a column lookup or a Task constructor throws, so neither the
      // cursor nor the pooled query is leaked.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Task> getSubTasks() {
    // Same mapping as getAllTasks, limited to rows whose type column equals 2, the integer insert
    // bound at parameter 3.
    final String _sql = "SELECT * FROM task_info WHERE type=2";
    // The filter value is written into the SQL text itself, so this query still takes zero bind
    // arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    // Opened outside the try; the finally only covers failures that happen after the query has
    // produced a cursor.
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // SELECT * returns the same column set whatever the WHERE clause, so these names match those
      // in getAllTasks exactly.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCycleType = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle_type");
      final int _cursorIndexOfTargetGender = CursorUtil.getColumnIndexOrThrow(_cursor, "target_gender");
      final int _cursorIndexOfTargetCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "target_country_code");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_url");
      final int _cursorIndexOfIntroduction = CursorUtil.getColumnIndexOrThrow(_cursor, "introduction");
      final int _cursorIndexOfSubscribeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe_count");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfVideoThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "video_thumbnail");
      final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "video_title");
      final int _cursorIndexOfVideoLength = CursorUtil.getColumnIndexOrThrow(_cursor, "video_length");
      final int _cursorIndexOfVideoPublishedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "video_published_time");
      final int _cursorIndexOfVideoViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "video_view_count");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfRewards = CursorUtil.getColumnIndexOrThrow(_cursor, "rewards");
      final int _cursorIndexOfExtraRewards = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_rewards");
      final int _cursorIndexOfCompletedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_time");
      final int _cursorIndexOfCacheTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_time");
      // When no stored task has type 2 the loop never runs and an empty list is returned.
      final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Task _item;
        final int _tmpRowId;
        _tmpRowId = _cursor.getInt(_cursorIndexOfId);
        final long _tmpTaskId;
        _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpCycleType;
        _tmpCycleType = _cursor.getInt(_cursorIndexOfCycleType);
        final int _tmpTargetGender;
        _tmpTargetGender = _cursor.getInt(_cursorIndexOfTargetGender);
        final List<String> _tmpTargetCountryCode;
        final String _tmp;
        // The country list is handled here exactly as in getAllTasks: NULL stays null and is
        // handed to the converter.
        if (_cursor.isNull(_cursorIndexOfTargetCountryCode)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTargetCountryCode);
        }
        _tmpTargetCountryCode = converter.decodeList(_tmp);
        final String _tmpChannelId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final String _tmpPhotoUrl;
        if (_cursor.isNull(_cursorIndexOfPhotoUrl)) {
          _tmpPhotoUrl = null;
        } else {
          _tmpPhotoUrl = _cursor.getString(_cursorIndexOfPhotoUrl);
        }
        final String _tmpIntroduction;
        if (_cursor.isNull(_cursorIndexOfIntroduction)) {
          _tmpIntroduction = null;
        } else {
          _tmpIntroduction = _cursor.getString(_cursorIndexOfIntroduction);
        }
        final long _tmpSubscribeCount;
        _tmpSubscribeCount = _cursor.getLong(_cursorIndexOfSubscribeCount);
        final String _tmpVideoId;
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _tmpVideoId = null;
        } else {
          _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
        }
        final String _tmpVideoThumbnail;
        if (_cursor.isNull(_cursorIndexOfVideoThumbnail)) {
          _tmpVideoThumbnail = null;
        } else {
          _tmpVideoThumbnail = _cursor.getString(_cursorIndexOfVideoThumbnail);
        }
        final String _tmpVideoTitle;
        if (_cursor.isNull(_cursorIndexOfVideoTitle)) {
          _tmpVideoTitle = null;
        } else {
          _tmpVideoTitle = _cursor.getString(_cursorIndexOfVideoTitle);
        }
        final long _tmpVideoLength;
        _tmpVideoLength = _cursor.getLong(_cursorIndexOfVideoLength);
        final long _tmpVideoPublishedTime;
        _tmpVideoPublishedTime = _cursor.getLong(_cursorIndexOfVideoPublishedTime);
        final long _tmpVideoViewCount;
        _tmpVideoViewCount = _cursor.getLong(_cursorIndexOfVideoViewCount);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        final int _tmpRewards;
        _tmpRewards = _cursor.getInt(_cursorIndexOfRewards);
        final int _tmpExtraRewards;
        _tmpExtraRewards = _cursor.getInt(_cursorIndexOfExtraRewards);
        final long _tmpCompletedTime;
        _tmpCompletedTime = _cursor.getLong(_cursorIndexOfCompletedTime);
        final long _tmpCacheTime;
        _tmpCacheTime = _cursor.getLong(_cursorIndexOfCacheTime);
        // Rows are built exactly as in getAllTasks; a change to the column set or to the Task
        // constructor must be repeated in all four read loops.
        _item = new Task(_tmpRowId,_tmpTaskId,_tmpType,_tmpCycleType,_tmpTargetGender,_tmpTargetCountryCode,_tmpChannelId,_tmpUserName,_tmpPhotoUrl,_tmpIntroduction,_tmpSubscribeCount,_tmpVideoId,_tmpVideoThumbnail,_tmpVideoTitle,_tmpVideoLength,_tmpVideoPublishedTime,_tmpVideoViewCount,_tmpPriority,_tmpRewards,_tmpExtraRewards,_tmpCompletedTime,_tmpCacheTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed here, not by the caller; the returned Task objects hold plain values and need no
      // open cursor.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Task> getViewTasks() {
    // Limited to rows with type 1; otherwise identical to getAllTasks, including the lack of any
    // ordering.
    final String _sql = "SELECT * FROM task_info WHERE type=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    // The same non-copying, non-cancellable query call as in getAllTasks.
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Index lookups repeat per call; nothing is cached between calls, so each call pays for all
      // twenty-two lookups once.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCycleType = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle_type");
      final int _cursorIndexOfTargetGender = CursorUtil.getColumnIndexOrThrow(_cursor, "target_gender");
      final int _cursorIndexOfTargetCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "target_country_code");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_url");
      final int _cursorIndexOfIntroduction = CursorUtil.getColumnIndexOrThrow(_cursor, "introduction");
      final int _cursorIndexOfSubscribeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe_count");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfVideoThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "video_thumbnail");
      final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "video_title");
      final int _cursorIndexOfVideoLength = CursorUtil.getColumnIndexOrThrow(_cursor, "video_length");
      final int _cursorIndexOfVideoPublishedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "video_published_time");
      final int _cursorIndexOfVideoViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "video_view_count");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfRewards = CursorUtil.getColumnIndexOrThrow(_cursor, "rewards");
      final int _cursorIndexOfExtraRewards = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_rewards");
      final int _cursorIndexOfCompletedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_time");
      final int _cursorIndexOfCacheTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_time");
      // For example, with five stored tasks of which two have type 1, the cursor reports two rows
      // and the list is sized for two.
      final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Task _item;
        final int _tmpRowId;
        _tmpRowId = _cursor.getInt(_cursorIndexOfId);
        final long _tmpTaskId;
        _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpCycleType;
        _tmpCycleType = _cursor.getInt(_cursorIndexOfCycleType);
        final int _tmpTargetGender;
        _tmpTargetGender = _cursor.getInt(_cursorIndexOfTargetGender);
        final List<String> _tmpTargetCountryCode;
        final String _tmp;
        // NULL in the country column is kept as null before decoding, the same rule the other read
        // loops follow.
        if (_cursor.isNull(_cursorIndexOfTargetCountryCode)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTargetCountryCode);
        }
        _tmpTargetCountryCode = converter.decodeList(_tmp);
        final String _tmpChannelId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final String _tmpPhotoUrl;
        if (_cursor.isNull(_cursorIndexOfPhotoUrl)) {
          _tmpPhotoUrl = null;
        } else {
          _tmpPhotoUrl = _cursor.getString(_cursorIndexOfPhotoUrl);
        }
        final String _tmpIntroduction;
        if (_cursor.isNull(_cursorIndexOfIntroduction)) {
          _tmpIntroduction = null;
        } else {
          _tmpIntroduction = _cursor.getString(_cursorIndexOfIntroduction);
        }
        final long _tmpSubscribeCount;
        // Read as a long because insert stored it with bindLong from a long field.
        _tmpSubscribeCount = _cursor.getLong(_cursorIndexOfSubscribeCount);
        final String _tmpVideoId;
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _tmpVideoId = null;
        } else {
          _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
        }
        final String _tmpVideoThumbnail;
        if (_cursor.isNull(_cursorIndexOfVideoThumbnail)) {
          _tmpVideoThumbnail = null;
        } else {
          _tmpVideoThumbnail = _cursor.getString(_cursorIndexOfVideoThumbnail);
        }
        final String _tmpVideoTitle;
        if (_cursor.isNull(_cursorIndexOfVideoTitle)) {
          _tmpVideoTitle = null;
        } else {
          _tmpVideoTitle = _cursor.getString(_cursorIndexOfVideoTitle);
        }
        final long _tmpVideoLength;
        _tmpVideoLength = _cursor.getLong(_cursorIndexOfVideoLength);
        final long _tmpVideoPublishedTime;
        _tmpVideoPublishedTime = _cursor.getLong(_cursorIndexOfVideoPublishedTime);
        final long _tmpVideoViewCount;
        _tmpVideoViewCount = _cursor.getLong(_cursorIndexOfVideoViewCount);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        final int _tmpRewards;
        _tmpRewards = _cursor.getInt(_cursorIndexOfRewards);
        final int _tmpExtraRewards;
        _tmpExtraRewards = _cursor.getInt(_cursorIndexOfExtraRewards);
        final long _tmpCompletedTime;
        _tmpCompletedTime = _cursor.getLong(_cursorIndexOfCompletedTime);
        final long _tmpCacheTime;
        _tmpCacheTime = _cursor.getLong(_cursorIndexOfCacheTime);
        // Identical construction to the other read loops; keep all four in step with the column
        // list in createQuery.
        _item = new Task(_tmpRowId,_tmpTaskId,_tmpType,_tmpCycleType,_tmpTargetGender,_tmpTargetCountryCode,_tmpChannelId,_tmpUserName,_tmpPhotoUrl,_tmpIntroduction,_tmpSubscribeCount,_tmpVideoId,_tmpVideoThumbnail,_tmpVideoTitle,_tmpVideoLength,_tmpVideoPublishedTime,_tmpVideoViewCount,_tmpPriority,_tmpRewards,_tmpExtraRewards,_tmpCompletedTime,_tmpCacheTime);
        _result.add(_item);
      }
      // The list belongs to the caller; later changes to the table do not alter it.
      return _result;
    } finally {
      // Runs even when the query fails midway, so the cursor is closed on every path out of the
      // try.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Task> getLikeTasks() {
    // Limited to rows with type 3; otherwise identical to getAllTasks.
    final String _sql = "SELECT * FROM task_info WHERE type=3";
    // Zero bind arguments again, since the type value sits in the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    // Blocking call: it returns only when the query has produced its cursor.
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // A missing column throws here, before any row is read, so no partly filled list is ever
      // returned.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCycleType = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle_type");
      final int _cursorIndexOfTargetGender = CursorUtil.getColumnIndexOrThrow(_cursor, "target_gender");
      final int _cursorIndexOfTargetCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "target_country_code");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_url");
      final int _cursorIndexOfIntroduction = CursorUtil.getColumnIndexOrThrow(_cursor, "introduction");
      final int _cursorIndexOfSubscribeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe_count");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfVideoThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "video_thumbnail");
      final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "video_title");
      final int _cursorIndexOfVideoLength = CursorUtil.getColumnIndexOrThrow(_cursor, "video_length");
      final int _cursorIndexOfVideoPublishedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "video_published_time");
      final int _cursorIndexOfVideoViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "video_view_count");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfRewards = CursorUtil.getColumnIndexOrThrow(_cursor, "rewards");
      final int _cursorIndexOfExtraRewards = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_rewards");
      final int _cursorIndexOfCompletedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_time");
      final int _cursorIndexOfCacheTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_time");
      // An empty list comes back when no row has type 3.
      final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Task _item;
        final int _tmpRowId;
        _tmpRowId = _cursor.getInt(_cursorIndexOfId);
        final long _tmpTaskId;
        _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpCycleType;
        _tmpCycleType = _cursor.getInt(_cursorIndexOfCycleType);
        final int _tmpTargetGender;
        _tmpTargetGender = _cursor.getInt(_cursorIndexOfTargetGender);
        final List<String> _tmpTargetCountryCode;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfTargetCountryCode)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTargetCountryCode);
        }
        // The decoded list becomes the Task's target country field; no other column goes through
        // the converter.
        _tmpTargetCountryCode = converter.decodeList(_tmp);
        final String _tmpChannelId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final String _tmpPhotoUrl;
        if (_cursor.isNull(_cursorIndexOfPhotoUrl)) {
          _tmpPhotoUrl = null;
        } else {
          _tmpPhotoUrl = _cursor.getString(_cursorIndexOfPhotoUrl);
        }
        final String _tmpIntroduction;
        if (_cursor.isNull(_cursorIndexOfIntroduction)) {
          _tmpIntroduction = null;
        } else {
          _tmpIntroduction = _cursor.getString(_cursorIndexOfIntroduction);
        }
        final long _tmpSubscribeCount;
        _tmpSubscribeCount = _cursor.getLong(_cursorIndexOfSubscribeCount);
        final String _tmpVideoId;
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _tmpVideoId = null;
        } else {
          _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
        }
        final String _tmpVideoThumbnail;
        if (_cursor.isNull(_cursorIndexOfVideoThumbnail)) {
          _tmpVideoThumbnail = null;
        } else {
          _tmpVideoThumbnail = _cursor.getString(_cursorIndexOfVideoThumbnail);
        }
        final String _tmpVideoTitle;
        if (_cursor.isNull(_cursorIndexOfVideoTitle)) {
          _tmpVideoTitle = null;
        } else {
          _tmpVideoTitle = _cursor.getString(_cursorIndexOfVideoTitle);
        }
        final long _tmpVideoLength;
        _tmpVideoLength = _cursor.getLong(_cursorIndexOfVideoLength);
        final long _tmpVideoPublishedTime;
        _tmpVideoPublishedTime = _cursor.getLong(_cursorIndexOfVideoPublishedTime);
        final long _tmpVideoViewCount;
        _tmpVideoViewCount = _cursor.getLong(_cursorIndexOfVideoViewCount);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        final int _tmpRewards;
        _tmpRewards = _cursor.getInt(_cursorIndexOfRewards);
        final int _tmpExtraRewards;
        _tmpExtraRewards = _cursor.getInt(_cursorIndexOfExtraRewards);
        final long _tmpCompletedTime;
        _tmpCompletedTime = _cursor.getLong(_cursorIndexOfCompletedTime);
        final long _tmpCacheTime;
        _tmpCacheTime = _cursor.getLong(_cursorIndexOfCacheTime);
        // Same positional construction as in getAllTasks.
        _item = new Task(_tmpRowId,_tmpTaskId,_tmpType,_tmpCycleType,_tmpTargetGender,_tmpTargetCountryCode,_tmpChannelId,_tmpUserName,_tmpPhotoUrl,_tmpIntroduction,_tmpSubscribeCount,_tmpVideoId,_tmpVideoThumbnail,_tmpVideoTitle,_tmpVideoLength,_tmpVideoPublishedTime,_tmpVideoViewCount,_tmpPriority,_tmpRewards,_tmpExtraRewards,_tmpCompletedTime,_tmpCacheTime);
        _result.add(_item);
      }
      // Returned after the loop; the finally below still closes the cursor first.
      return _result;
    } finally {
      _cursor.close();
      // Returns the query object to Room's pool; after this the statement must not be used again.
      _statement.release();
    }
  }

  /**
   * The cached tasks not yet completed, read through getAllTasks.
   */
  @Override
  public List<Task> getActiveTasks() {
    // Filtering happens in memory after the whole table has been loaded and mapped, so the cost
    // grows with every stored task, completed or not.
    final List<Task> _result = new ArrayList<Task>();
    // getAllTasks runs its own query and has closed its cursor before this loop starts, so no
    // database resource is held while filtering.
    for (Task _item : getAllTasks()) {
      // Only an exact 0 counts as not completed. For example, rows with completed times 0, 0 and
      // any nonzero value give a list of two, in the order getAllTasks returned them.
      if (_item.completedTime == 0) {
        _result.add(_item);
      }
    }
    // A new list is returned; when every task has a nonzero completed time it is empty, not null.
    return _result;
  }
}
