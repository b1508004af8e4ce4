package app.billing.db;

import android.database.Cursor;

import app.cache.db.ListConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Maps TaskRecord to and from the task_record table behind the PurchaseRecordDao interface. Writes
 * bind every field by position and reads rebuild each record field by field, so the SQL column
 * lists, the bind positions in both adapters and the constructor argument order in both readers
 * must all change together.
 */
public final class TaskRecordDaoImpl implements PurchaseRecordDao {
    public final l.s.j __db;

    public final l.s.f<TaskRecord> __insertionAdapterOfPurchaseRecord;

    public final l.s.e<TaskRecord> __updateAdapterOfPurchaseRecord;

    /**
     * Shared by both write adapters and both readers. target_country_code only ever holds the
     * string this converter produces, so decodeList must turn that string back into the same list.
     */
    public final ListConverter __listConverter = new ListConverter();

    /**
     * Both adapters are built once here and reused for every insert and update on this instance.
     */
    public TaskRecordDaoImpl(final l.s.j __db) {
        this.__db = __db;
        this.__insertionAdapterOfPurchaseRecord = new l.s.f<TaskRecord>(__db) {
            @Override
            public String c() {
                // INSERT OR REPLACE means a row that conflicts with an existing one replaces it
                // instead of failing the insert. nullif(?, 0) turns a recordId of 0 into NULL, so
                // 0 is never written as a literal id. Any other id, for example 7, is written
                // unchanged.
                return "INSERT OR REPLACE INTO `task_record` (`id`,`email`,`task_id`,`type`,`cycle_type`,`target_gender`,`target_country_code`,`channel_id`,`user_name`,`photo_url`,`introduction`,`subscribe_count`,`video_id`,`video_thumbnail`,`video_title`,`video_length`,`video_published_time`,`video_view_count`,`task_status`,`task_quantity`,`task_progress`,`task_create_time`,`task_completed_time`,`task_operate_user_count`,`task_operate_user_id`,`task_operate_user_email`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void e(final l.u.a.f statement, final TaskRecord value) {
                // Positions 1 to 26 follow the column list above in order. Position 1 feeds the
                // nullif, so a recordId of 0 reaches the table as NULL.
                statement.Z(1, value.recordId);
                // Each nullable text field goes through a separate null branch so it is stored as
                // SQL NULL. The numeric fields are primitives and always bind a value.
                if (value.email == null) {
                    statement.B(2);
                } else {
                    statement.o(2, value.email);
                }
                statement.Z(3, value.taskId);
                statement.Z(4, value.type);
                statement.Z(5, value.cycleType);
                statement.Z(6, value.targetGender);
                // The country list is stored as one string. When the converter returns null, the
                // column is NULL, and the readers pass that null back to decodeList.
                final String _tmp = __listConverter.encodeList(value.targetCountryCode);
                if (_tmp == null) {
                    statement.B(7);
                } else {
                    statement.o(7, _tmp);
                }
                if (value.channelId == null) {
                    statement.B(8);
                } else {
                    statement.o(8, value.channelId);
                }
                if (value.userName == null) {
                    statement.B(9);
                } else {
                    statement.o(9, value.userName);
                }
                if (value.photoUrl == null) {
                    statement.B(10);
                } else {
                    statement.o(10, value.photoUrl);
                }
                if (value.introduction == null) {
                    statement.B(11);
                } else {
                    statement.o(11, value.introduction);
                }
                statement.Z(12, value.subscribeCount);
                if (value.videoId == null) {
                    statement.B(13);
                } else {
                    statement.o(13, value.videoId);
                }
                if (value.videoThumbnail == null) {
                    statement.B(14);
                } else {
                    statement.o(14, value.videoThumbnail);
                }
                if (value.videoTitle == null) {
                    statement.B(15);
                } else {
                    statement.o(15, value.videoTitle);
                }
                statement.Z(16, value.videoLength);
                statement.Z(17, value.videoPublishedTime);
                statement.Z(18, value.videoViewCount);
                statement.Z(19, value.taskStatus);
                statement.Z(20, value.taskQuantity);
                statement.Z(21, value.taskProgress);
                statement.Z(22, value.taskCreateTime);
                statement.Z(23, value.taskCompletedTime);
                statement.Z(24, value.operateUserCount);
                statement.Z(25, value.operateUserId);
                if (value.operateUserEmail == null) {
                    statement.B(26);
                } else {
                    statement.o(26, value.operateUserEmail);
                }
            }
        };
        new AtomicBoolean(false);
        this.__updateAdapterOfPurchaseRecord = new l.s.e<TaskRecord>(__db) {
            @Override
            public String c() {
                // UPDATE OR ABORT means a constraint violation stops this statement and leaves the
                // row unchanged. The 27th placeholder is the WHERE key. A recordId that matches no
                // row changes nothing.
                return "UPDATE OR ABORT `task_record` SET `id` = ?,`email` = ?,`task_id` = ?,`type` = ?,`cycle_type` = ?,`target_gender` = ?,`target_country_code` = ?,`channel_id` = ?,`user_name` = ?,`photo_url` = ?,`introduction` = ?,`subscribe_count` = ?,`video_id` = ?,`video_thumbnail` = ?,`video_title` = ?,`video_length` = ?,`video_published_time` = ?,`video_view_count` = ?,`task_status` = ?,`task_quantity` = ?,`task_progress` = ?,`task_create_time` = ?,`task_completed_time` = ?,`task_operate_user_count` = ?,`task_operate_user_id` = ?,`task_operate_user_email` = ? WHERE `id` = ?";
            }

            @Override
            public void e(final l.u.a.f statement, final TaskRecord value) {
                statement.Z(1, value.recordId);
                if (value.email == null) {
                    statement.B(2);
                } else {
                    statement.o(2, value.email);
                }
                statement.Z(3, value.taskId);
                statement.Z(4, value.type);
                statement.Z(5, value.cycleType);
                statement.Z(6, value.targetGender);
                final String _tmp = __listConverter.encodeList(value.targetCountryCode);
                if (_tmp == null) {
                    statement.B(7);
                } else {
                    statement.o(7, _tmp);
                }
                if (value.channelId == null) {
                    statement.B(8);
                } else {
                    statement.o(8, value.channelId);
                }
                if (value.userName == null) {
                    statement.B(9);
                } else {
                    statement.o(9, value.userName);
                }
                if (value.photoUrl == null) {
                    statement.B(10);
                } else {
                    statement.o(10, value.photoUrl);
                }
                if (value.introduction == null) {
                    statement.B(11);
                } else {
                    statement.o(11, value.introduction);
                }
                statement.Z(12, value.subscribeCount);
                if (value.videoId == null) {
                    statement.B(13);
                } else {
                    statement.o(13, value.videoId);
                }
                if (value.videoThumbnail == null) {
                    statement.B(14);
                } else {
                    statement.o(14, value.videoThumbnail);
                }
                if (value.videoTitle == null) {
                    statement.B(15);
                } else {
                    statement.o(15, value.videoTitle);
                }
                statement.Z(16, value.videoLength);
                statement.Z(17, value.videoPublishedTime);
                statement.Z(18, value.videoViewCount);
                statement.Z(19, value.taskStatus);
                statement.Z(20, value.taskQuantity);
                statement.Z(21, value.taskProgress);
                statement.Z(22, value.taskCreateTime);
                statement.Z(23, value.taskCompletedTime);
                statement.Z(24, value.operateUserCount);
                statement.Z(25, value.operateUserId);
                if (value.operateUserEmail == null) {
                    statement.B(26);
                } else {
                    statement.o(26, value.operateUserEmail);
                }
                // This must be the same recordId bound at position 1. With any other value, the
                // row with that other id would be rewritten to carry this record's id and fields.
                statement.Z(27, value.recordId);
            }
        };
    }

    @Override
    public void insert(final TaskRecord purchase) {
        __db.b();
        __db.c();
        // The write runs inside try, after c(). n() is reached only when the adapter call returns
        // without throwing, and f() runs on every path, including a failed write.
        try {
            __insertionAdapterOfPurchaseRecord.g(purchase);
            __db.n();
        } finally {
            __db.f();
        }
    }

    @Override
    public void update(final TaskRecord purchase) {
        __db.b();
        __db.c();
        // Same ordering as insert: n() only after the update returns normally, and f() always.
        try {
            __updateAdapterOfPurchaseRecord.f(purchase);
            __db.n();
        } finally {
            __db.f();
        }
    }

    @Override
    public List<TaskRecord> getByEmail(final String email) {
        final l.s.l_2 _statement = l.s.l_2.D("SELECT * FROM task_record WHERE email=?", 1);
        int _argIndex = 1;
        // A null email binds NULL, and in SQL `email = NULL` is never true. So a null argument
        // returns an empty list, even when rows have a NULL email.
        if (email == null) {
            _statement.B(_argIndex);
        } else {
            _statement.o(_argIndex, email);
        }
        __db.b();
        final Cursor _cursor = l.s.p.b_2.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = l.b.a.l_2.e.z(_cursor, "id");
            final int _cursorIndexOfEmail = l.b.a.l_2.e.z(_cursor, "email");
            final int _cursorIndexOfTaskId = l.b.a.l_2.e.z(_cursor, "task_id");
            final int _cursorIndexOfType = l.b.a.l_2.e.z(_cursor, "type");
            final int _cursorIndexOfCycleType = l.b.a.l_2.e.z(_cursor, "cycle_type");
            final int _cursorIndexOfTargetGender = l.b.a.l_2.e.z(_cursor, "target_gender");
            final int _cursorIndexOfTargetCountryCode = l.b.a.l_2.e.z(_cursor, "target_country_code");
            final int _cursorIndexOfChannelId = l.b.a.l_2.e.z(_cursor, "channel_id");
            final int _cursorIndexOfUserName = l.b.a.l_2.e.z(_cursor, "user_name");
            final int _cursorIndexOfPhotoUrl = l.b.a.l_2.e.z(_cursor, "photo_url");
            final int _cursorIndexOfIntroduction = l.b.a.l_2.e.z(_cursor, "introduction");
            final int _cursorIndexOfSubscribeCount = l.b.a.l_2.e.z(_cursor, "subscribe_count");
            final int _cursorIndexOfVideoId = l.b.a.l_2.e.z(_cursor, "video_id");
            final int _cursorIndexOfVideoThumbnail = l.b.a.l_2.e.z(_cursor, "video_thumbnail");
            final int _cursorIndexOfVideoTitle = l.b.a.l_2.e.z(_cursor, "video_title");
            final int _cursorIndexOfVideoLength = l.b.a.l_2.e.z(_cursor, "video_length");
            final int _cursorIndexOfVideoPublishedTime = l.b.a.l_2.e.z(_cursor, "video_published_time");
            final int _cursorIndexOfVideoViewCount = l.b.a.l_2.e.z(_cursor, "video_view_count");
            final int _cursorIndexOfTaskStatus = l.b.a.l_2.e.z(_cursor, "task_status");
            final int _cursorIndexOfTaskQuantity = l.b.a.l_2.e.z(_cursor, "task_quantity");
            final int _cursorIndexOfTaskProgress = l.b.a.l_2.e.z(_cursor, "task_progress");
            final int _cursorIndexOfTaskCreateTime = l.b.a.l_2.e.z(_cursor, "task_create_time");
            final int _cursorIndexOfTaskCompletedTime = l.b.a.l_2.e.z(_cursor, "task_completed_time");
            final int _cursorIndexOfOperateUserCount = l.b.a.l_2.e.z(_cursor, "task_operate_user_count");
            final int _cursorIndexOfOperateUserId = l.b.a.l_2.e.z(_cursor, "task_operate_user_id");
            final int _cursorIndexOfOperateUserEmail = l.b.a.l_2.e.z(_cursor, "task_operate_user_email");
            // Sized from the cursor's row count up front, for example 12 for twelve matching rows.
            final List<TaskRecord> _result = new ArrayList<TaskRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TaskRecord _item;
                final int _tmpId;
                // id is read as an int, while task_id, the counts and the times are read as long.
                // Stored ids must therefore fit in 32 bits to come back unchanged.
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
                // This runs even when the column is NULL, in which case decodeList receives null.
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
                // The argument order must match the TaskRecord constructor's parameter order.
                // Swapping two fields of the same type would compile and silently mix them up.
                _item = new TaskRecord(_tmpId,_tmpEmail,_tmpTaskId,_tmpType,_tmpCycleType,_tmpTargetGender,_tmpTargetCountryCode_1,_tmpChannelId,_tmpUserName,_tmpPhotoUrl,_tmpIntroduction,_tmpSubscribeCount,_tmpVideoId,_tmpVideoThumbnail,_tmpVideoTitle,_tmpVideoLength,_tmpVideoPublishedTime,_tmpVideoViewCount,_tmpTaskStatus,_tmpTaskQuantity,_tmpTaskProgress,_tmpTaskCreateTime,_tmpTaskCompletedTime,_tmpOperateUserCount,_tmpOperateUserId,_tmpOperateUserEmail);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed whether the loop finishes or throws.
            _cursor.close();
            _statement.L();
        }
    }

    @Override
    public TaskRecord getById(final long videoId) {
        final l.s.l_2 _statement = l.s.l_2.D("SELECT * FROM task_record WHERE task_id=? LIMIT 1", 1);
        int _argIndex = 1;
        _statement.Z(_argIndex, videoId);
        __db.b();
        final Cursor _cursor = l.s.p.b_2.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = l.b.a.l_2.e.z(_cursor, "id");
            final int _cursorIndexOfEmail = l.b.a.l_2.e.z(_cursor, "email");
            final int _cursorIndexOfTaskId = l.b.a.l_2.e.z(_cursor, "task_id");
            final int _cursorIndexOfType = l.b.a.l_2.e.z(_cursor, "type");
            final int _cursorIndexOfCycleType = l.b.a.l_2.e.z(_cursor, "cycle_type");
            final int _cursorIndexOfTargetGender = l.b.a.l_2.e.z(_cursor, "target_gender");
            final int _cursorIndexOfTargetCountryCode = l.b.a.l_2.e.z(_cursor, "target_country_code");
            final int _cursorIndexOfChannelId = l.b.a.l_2.e.z(_cursor, "channel_id");
            final int _cursorIndexOfUserName = l.b.a.l_2.e.z(_cursor, "user_name");
            final int _cursorIndexOfPhotoUrl = l.b.a.l_2.e.z(_cursor, "photo_url");
            final int _cursorIndexOfIntroduction = l.b.a.l_2.e.z(_cursor, "introduction");
            final int _cursorIndexOfSubscribeCount = l.b.a.l_2.e.z(_cursor, "subscribe_count");
            final int _cursorIndexOfVideoId = l.b.a.l_2.e.z(_cursor, "video_id");
            final int _cursorIndexOfVideoThumbnail = l.b.a.l_2.e.z(_cursor, "video_thumbnail");
            final int _cursorIndexOfVideoTitle = l.b.a.l_2.e.z(_cursor, "video_title");
            final int _cursorIndexOfVideoLength = l.b.a.l_2.e.z(_cursor, "video_length");
            final int _cursorIndexOfVideoPublishedTime = l.b.a.l_2.e.z(_cursor, "video_published_time");
            final int _cursorIndexOfVideoViewCount = l.b.a.l_2.e.z(_cursor, "video_view_count");
            final int _cursorIndexOfTaskStatus = l.b.a.l_2.e.z(_cursor, "task_status");
            final int _cursorIndexOfTaskQuantity = l.b.a.l_2.e.z(_cursor, "task_quantity");
            final int _cursorIndexOfTaskProgress = l.b.a.l_2.e.z(_cursor, "task_progress");
            final int _cursorIndexOfTaskCreateTime = l.b.a.l_2.e.z(_cursor, "task_create_time");
            final int _cursorIndexOfTaskCompletedTime = l.b.a.l_2.e.z(_cursor, "task_completed_time");
            final int _cursorIndexOfOperateUserCount = l.b.a.l_2.e.z(_cursor, "task_operate_user_count");
            final int _cursorIndexOfOperateUserId = l.b.a.l_2.e.z(_cursor, "task_operate_user_id");
            final int _cursorIndexOfOperateUserEmail = l.b.a.l_2.e.z(_cursor, "task_operate_user_email");
            final TaskRecord _result;
            // With no matching row the result is null, so callers must handle a null return.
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
                _result = new TaskRecord(_tmpId,_tmpEmail,_tmpTaskId,_tmpType,_tmpCycleType,_tmpTargetGender,_tmpTargetCountryCode_1,_tmpChannelId,_tmpUserName,_tmpPhotoUrl,_tmpIntroduction,_tmpSubscribeCount,_tmpVideoId,_tmpVideoThumbnail,_tmpVideoTitle,_tmpVideoLength,_tmpVideoPublishedTime,_tmpVideoViewCount,_tmpTaskStatus,_tmpTaskQuantity,_tmpTaskProgress,_tmpTaskCreateTime,_tmpTaskCompletedTime,_tmpOperateUserCount,_tmpOperateUserId,_tmpOperateUserEmail);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed on every path, including when building the record throws.
            _cursor.close();
            _statement.L();
        }
    }
}
