/*
 * Persists task_record rows for the PurchaseRecordDao contract through Room. The constructor
 * builds two statement adapters that serve the writes, and two queries serve the reads. insert and
 * update each wrap one adapter call in a transaction on the shared database. getByEmail and
 * getById each take a pooled query, walk a cursor and turn each row into a Record. One
 * ListConverter instance serves all four paths: it turns the targetCountryCode list into a single
 * text column on the way in and back into a list on the way out.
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
 * Maps Record to and from the task_record table behind the PurchaseRecordDao interface. Writes
 * bind every field by position and reads rebuild each record field by field, so the SQL column
 * lists, the bind positions in both adapters and the constructor argument order in both readers
 * must all change together.
 */
public final class TaskRecordDaoImpl implements PurchaseRecordDao {
    /**
     * Database handle used by every method here, both to open and close write transactions and to
     * run the read queries.
     */
    public final RoomDatabase __db;

    /**
     * Prepared-statement wrapper behind insert; its SQL comes from createQuery and its parameters
     * from bind, both defined in the constructor.
     */
    public final EntityInsertionAdapter<Record> __insertionAdapterOfPurchaseRecord;

    /**
     * Prepared-statement wrapper behind update; it binds the same 26 fields as the insert adapter
     * plus the id a 27th time for the WHERE clause.
     */
    public final EntityDeletionOrUpdateAdapter<Record> __updateAdapterOfPurchaseRecord;

    /**
     * Shared by both adapters (encodeList) and both readers (decodeList), so the text format
     * stored in target_country_code is the one this instance writes and reads back.
     */
    public final ListConverter __listConverter = new ListConverter();

    /**
     * Both adapters must be assigned here, before any call to insert or update, because those
     * methods use the fields directly.
     */
    public TaskRecordDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPurchaseRecord = new EntityInsertionAdapter<Record>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) makes an id of 0 reach the table as NULL instead of 0, while any
                // other id is written as given. With INSERT OR REPLACE, a row that clashes on a
                // uniqueness constraint, such as an existing id, is replaced instead of making the
                // insert fail.
                return "INSERT OR REPLACE INTO `task_record` (`id`,`email`,`task_id`,`type`,`cycle_type`,`target_gender`,`target_country_code`,`channel_id`,`user_name`,`photo_url`,`introduction`,`subscribe_count`,`video_id`,`video_thumbnail`,`video_title`,`video_length`,`video_published_time`,`video_view_count`,`task_status`,`task_quantity`,`task_progress`,`task_create_time`,`task_completed_time`,`task_operate_user_count`,`task_operate_user_id`,`task_operate_user_email`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Record value) {
                // Bound as given; the nullif in the SQL, not this line, handles the 0 case, so for
                // example id 0 is stored as NULL and id 42 as 42.
                statement.bindLong(1, value.id);
                if (value.email == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.email);
                }
                // From here on, int and long fields are widened to long for bindLong; they cannot
                // be null, so they need no null branch.
                statement.bindLong(3, value.taskId);
                statement.bindLong(4, value.type);
                statement.bindLong(5, value.cycleType);
                statement.bindLong(6, value.targetGender);
                // The list becomes one string before binding, and a null result from the converter
                // is stored as a SQL NULL in target_country_code.
                final String _tmp = __listConverter.encodeList(value.targetCountryCode);
                if (_tmp == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp);
                }
                if (value.channelId == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.channelId);
                }
                if (value.userName == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.userName);
                }
                if (value.photoUrl == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.photoUrl);
                }
                if (value.introduction == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.introduction);
                }
                // subscribe_count is a primitive, so it is always bound as a number, unlike the
                // string columns around it.
                statement.bindLong(12, value.subscribeCount);
                if (value.videoId == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.videoId);
                }
                if (value.videoThumbnail == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.videoThumbnail);
                }
                if (value.videoTitle == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.videoTitle);
                }
                // Positions 16 to 25 are all numeric columns bound in the column-list order,
                // running from video_length to task_operate_user_id.
                statement.bindLong(16, value.videoLength);
                statement.bindLong(17, value.videoPublishedTime);
                statement.bindLong(18, value.videoViewCount);
                statement.bindLong(19, value.taskStatus);
                statement.bindLong(20, value.taskQuantity);
                statement.bindLong(21, value.taskProgress);
                statement.bindLong(22, value.taskCreateTime);
                statement.bindLong(23, value.taskCompletedTime);
                statement.bindLong(24, value.operateUserCount);
                statement.bindLong(25, value.operateUserId);
                // The last column, task_operate_user_email, is the only nullable field after
                // position 15.
                if (value.operateUserEmail == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, value.operateUserEmail);
                }
            }
        };
        new AtomicBoolean(false);
        this.__updateAdapterOfPurchaseRecord = new EntityDeletionOrUpdateAdapter<Record>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT makes a constraint clash abort this statement and undo its
                // changes. The WHERE clause picks the row by the 27th parameter, so a record whose
                // id matches no row updates nothing.
                return "UPDATE OR ABORT `task_record` SET `id` = ?,`email` = ?,`task_id` = ?,`type` = ?,`cycle_type` = ?,`target_gender` = ?,`target_country_code` = ?,`channel_id` = ?,`user_name` = ?,`photo_url` = ?,`introduction` = ?,`subscribe_count` = ?,`video_id` = ?,`video_thumbnail` = ?,`video_title` = ?,`video_length` = ?,`video_published_time` = ?,`video_view_count` = ?,`task_status` = ?,`task_quantity` = ?,`task_progress` = ?,`task_create_time` = ?,`task_completed_time` = ?,`task_operate_user_count` = ?,`task_operate_user_id` = ?,`task_operate_user_email` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Record value) {
                // Parameters 1 to 26 follow the same order as the insert adapter; the SET list
                // writes id back to the same value it is matched on.
                statement.bindLong(1, value.id);
                if (value.email == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.email);
                }
                statement.bindLong(3, value.taskId);
                statement.bindLong(4, value.type);
                statement.bindLong(5, value.cycleType);
                statement.bindLong(6, value.targetGender);
                // Encoded exactly as in the insert adapter, so rows written by either path decode
                // the same way in the readers.
                final String _tmp = __listConverter.encodeList(value.targetCountryCode);
                if (_tmp == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp);
                }
                if (value.channelId == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.channelId);
                }
                if (value.userName == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.userName);
                }
                if (value.photoUrl == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.photoUrl);
                }
                if (value.introduction == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.introduction);
                }
                statement.bindLong(12, value.subscribeCount);
                if (value.videoId == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.videoId);
                }
                if (value.videoThumbnail == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.videoThumbnail);
                }
                if (value.videoTitle == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.videoTitle);
                }
                statement.bindLong(16, value.videoLength);
                statement.bindLong(17, value.videoPublishedTime);
                statement.bindLong(18, value.videoViewCount);
                statement.bindLong(19, value.taskStatus);
                statement.bindLong(20, value.taskQuantity);
                statement.bindLong(21, value.taskProgress);
                statement.bindLong(22, value.taskCreateTime);
                statement.bindLong(23, value.taskCompletedTime);
                // Positions 24 to 26 hold the operate-user count, id and email, in the same order
                // as the SET list.
                statement.bindLong(24, value.operateUserCount);
                statement.bindLong(25, value.operateUserId);
                if (value.operateUserEmail == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, value.operateUserEmail);
                }
                // The 27th parameter feeds WHERE `id` = ?; because it is the same value as
                // parameter 1, an update cannot move a row to a different id.
                statement.bindLong(27, value.id);
            }
        };
    }

    /**
     * Runs the insert in its own transaction, so the row is committed only if the adapter call
     * returns normally.
     */
    @Override
    public void insert(final Record purchase) {
        // Room check that the call is not made from inside a suspending transaction before a
        // blocking transaction is opened here.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfPurchaseRecord.insert(purchase);
            // Marking success before endTransaction is what commits the write; if insert throws,
            // this line is skipped and endTransaction in the finally block rolls it back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Same transaction pattern as insert: handle binds the record and runs the UPDATE, and a
     * thrown exception skips setTransactionSuccessful, so the change is rolled back.
     */
    @Override
    public void update(final Record purchase) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The update matches on the record's own id, so the record must come from a row that
            // already exists; otherwise no row is touched.
            __updateAdapterOfPurchaseRecord.handle(purchase);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns every row whose email equals the argument, as a list that may be empty but is built
     * fresh on each call and never null.
     */
    @Override
    public List<Record> getByEmail(final String email) {
        // A pooled one-parameter query; it must be released after use, which the finally block
        // below does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM task_record WHERE email=?", 1);
        int _argIndex = 1;
        // A null email is bound as NULL, and since email = NULL is never true in SQL, a null
        // argument yields an empty list.
        if (email == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, email);
        }
        __db.assertNotSuspendingTransaction();
        // Runs the query without a cancellation signal; the cursor it returns must be closed,
        // which the finally block does.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop, and
            // getColumnIndexOrThrow fails at once if a column is missing from the result instead
            // of reading the wrong one.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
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
            final int _cursorIndexOfTaskStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "task_status");
            final int _cursorIndexOfTaskQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "task_quantity");
            final int _cursorIndexOfTaskProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "task_progress");
            final int _cursorIndexOfTaskCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "task_create_time");
            final int _cursorIndexOfTaskCompletedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "task_completed_time");
            final int _cursorIndexOfOperateUserCount = CursorUtil.getColumnIndexOrThrow(_cursor, "task_operate_user_count");
            final int _cursorIndexOfOperateUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_operate_user_id");
            final int _cursorIndexOfOperateUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "task_operate_user_email");
            // Sized to the row count up front; with zero matching rows the loop body never runs
            // and this empty list is returned.
            final List<Record> _result = new ArrayList<Record>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Record _item;
                final int _tmpId;
                // id is read with getInt, so the Record id is an int even though the adapters bind
                // it with bindLong.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpEmail;
                // Each nullable text column is tested with isNull first, so a SQL NULL becomes a
                // Java null rather than being read as text.
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                    _tmpEmail = null;
                } else {
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                }
                final long _tmpTaskId;
                // Numeric columns are read straight into primitives with no null check, matching
                // the primitive fields the adapters bind.
                _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final int _tmpCycleType;
                _tmpCycleType = _cursor.getInt(_cursorIndexOfCycleType);
                final int _tmpTargetGender;
                _tmpTargetGender = _cursor.getInt(_cursorIndexOfTargetGender);
                final String _tmpTargetCountryCode;
                if (_cursor.isNull(_cursorIndexOfTargetCountryCode)) {
                    _tmpTargetCountryCode = null;
                } else {
                    _tmpTargetCountryCode = _cursor.getString(_cursorIndexOfTargetCountryCode);
                }
                final List<String> _tmpTargetCountryCode_1;
                // The stored text, or null when the column is NULL, is turned back into the list
                // that encodeList produced on write.
                _tmpTargetCountryCode_1 = __listConverter.decodeList(_tmpTargetCountryCode);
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
                // subscribe_count is read as long, matching the bindLong used at position 12 in
                // both adapters.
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
                final int _tmpTaskStatus;
                _tmpTaskStatus = _cursor.getInt(_cursorIndexOfTaskStatus);
                final int _tmpTaskQuantity;
                _tmpTaskQuantity = _cursor.getInt(_cursorIndexOfTaskQuantity);
                final int _tmpTaskProgress;
                _tmpTaskProgress = _cursor.getInt(_cursorIndexOfTaskProgress);
                final long _tmpTaskCreateTime;
                _tmpTaskCreateTime = _cursor.getLong(_cursorIndexOfTaskCreateTime);
                final long _tmpTaskCompletedTime;
                _tmpTaskCompletedTime = _cursor.getLong(_cursorIndexOfTaskCompletedTime);
                final int _tmpOperateUserCount;
                // The operate-user count is read as int and the operate-user id as long, in the
                // same order as the constructor expects them.
                _tmpOperateUserCount = _cursor.getInt(_cursorIndexOfOperateUserCount);
                final long _tmpOperateUserId;
                _tmpOperateUserId = _cursor.getLong(_cursorIndexOfOperateUserId);
                final String _tmpOperateUserEmail;
                if (_cursor.isNull(_cursorIndexOfOperateUserEmail)) {
                    _tmpOperateUserEmail = null;
                } else {
                    _tmpOperateUserEmail = _cursor.getString(_cursorIndexOfOperateUserEmail);
                }
                // The argument order must match the Record constructor's parameter order.
                // Swapping two fields of the same type would compile and silently mix them up.
                _item = new Record(_tmpId,_tmpEmail,_tmpTaskId,_tmpType,_tmpCycleType,_tmpTargetGender,_tmpTargetCountryCode_1,_tmpChannelId,_tmpUserName,_tmpPhotoUrl,_tmpIntroduction,_tmpSubscribeCount,_tmpVideoId,_tmpVideoThumbnail,_tmpVideoTitle,_tmpVideoLength,_tmpVideoPublishedTime,_tmpVideoViewCount,_tmpTaskStatus,_tmpTaskQuantity,_tmpTaskProgress,_tmpTaskCreateTime,_tmpTaskCompletedTime,_tmpOperateUserCount,_tmpOperateUserId,_tmpOperateUserEmail);
                // Rows are added in cursor order; the query has no ORDER BY, so callers should not
                // rely on any particular order.
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even if reading a row throws: the cursor is closed first and the pooled
            // statement is then returned for reuse.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The argument is compared with the task_id column, not video_id, and the method returns null
     * when no row matches.
     */
    @Override
    public Record getById(final long videoId) {
        // LIMIT 1 means at most one row comes back; with several rows sharing a task_id, only the
        // first one SQLite yields is turned into a Record.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM task_record WHERE task_id=? LIMIT 1", 1);
        int _argIndex = 1;
        // task_id is a long column, so the argument is bound with bindLong and never takes the
        // null branch used in getByEmail.
        _statement.bindLong(_argIndex, videoId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Same by-name column lookup as in getByEmail; the two readers must change together if
            // the table's columns change.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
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
            final int _cursorIndexOfTaskStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "task_status");
            final int _cursorIndexOfTaskQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "task_quantity");
            final int _cursorIndexOfTaskProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "task_progress");
            final int _cursorIndexOfTaskCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "task_create_time");
            final int _cursorIndexOfTaskCompletedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "task_completed_time");
            final int _cursorIndexOfOperateUserCount = CursorUtil.getColumnIndexOrThrow(_cursor, "task_operate_user_count");
            final int _cursorIndexOfOperateUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_operate_user_id");
            final int _cursorIndexOfOperateUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "task_operate_user_email");
            final Record _result;
            // moveToFirst returns false on an empty result, which sends control to the branch that
            // returns null.
            if (_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpEmail;
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                    _tmpEmail = null;
                } else {
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                }
                final long _tmpTaskId;
                _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final int _tmpCycleType;
                _tmpCycleType = _cursor.getInt(_cursorIndexOfCycleType);
                final int _tmpTargetGender;
                _tmpTargetGender = _cursor.getInt(_cursorIndexOfTargetGender);
                final String _tmpTargetCountryCode;
                if (_cursor.isNull(_cursorIndexOfTargetCountryCode)) {
                    _tmpTargetCountryCode = null;
                } else {
                    _tmpTargetCountryCode = _cursor.getString(_cursorIndexOfTargetCountryCode);
                }
                final List<String> _tmpTargetCountryCode_1;
                // Decoded with the same shared converter as getByEmail, so both readers return the
                // same list for the same stored text.
                _tmpTargetCountryCode_1 = __listConverter.decodeList(_tmpTargetCountryCode);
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
                final int _tmpTaskStatus;
                _tmpTaskStatus = _cursor.getInt(_cursorIndexOfTaskStatus);
                final int _tmpTaskQuantity;
                _tmpTaskQuantity = _cursor.getInt(_cursorIndexOfTaskQuantity);
                final int _tmpTaskProgress;
                _tmpTaskProgress = _cursor.getInt(_cursorIndexOfTaskProgress);
                final long _tmpTaskCreateTime;
                _tmpTaskCreateTime = _cursor.getLong(_cursorIndexOfTaskCreateTime);
                final long _tmpTaskCompletedTime;
                _tmpTaskCompletedTime = _cursor.getLong(_cursorIndexOfTaskCompletedTime);
                final int _tmpOperateUserCount;
                _tmpOperateUserCount = _cursor.getInt(_cursorIndexOfOperateUserCount);
                final long _tmpOperateUserId;
                _tmpOperateUserId = _cursor.getLong(_cursorIndexOfOperateUserId);
                final String _tmpOperateUserEmail;
                if (_cursor.isNull(_cursorIndexOfOperateUserEmail)) {
                    _tmpOperateUserEmail = null;
                } else {
                    _tmpOperateUserEmail = _cursor.getString(_cursorIndexOfOperateUserEmail);
                }
                // Built with the same argument order as in getByEmail, and that order must match
                // the Record constructor.
                _result = new Record(_tmpId,_tmpEmail,_tmpTaskId,_tmpType,_tmpCycleType,_tmpTargetGender,_tmpTargetCountryCode_1,_tmpChannelId,_tmpUserName,_tmpPhotoUrl,_tmpIntroduction,_tmpSubscribeCount,_tmpVideoId,_tmpVideoThumbnail,_tmpVideoTitle,_tmpVideoLength,_tmpVideoPublishedTime,_tmpVideoViewCount,_tmpTaskStatus,_tmpTaskQuantity,_tmpTaskProgress,_tmpTaskCreateTime,_tmpTaskCompletedTime,_tmpOperateUserCount,_tmpOperateUserId,_tmpOperateUserEmail);
            } else {
                // No row for this task_id, so callers must handle a null result.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released whether a Record, null or an
            // exception leaves the try block.
            _cursor.close();
            _statement.release();
        }
    }
}
