/*
 * Stores and reads rows of the youtube_history table as SearchHistory objects through one
 * RoomDatabase. The constructor builds three statement adapters: insert-or-replace, delete by id,
 * and update by id. Each adapter binds entity fields to positional parameters, and insert, update
 * and delete each run one adapter inside its own transaction. The four readers acquire a
 * RoomSQLiteQuery, bind their arguments, and run it with DBUtil.query. They map rows to
 * SearchHistory by column name, then close the cursor and release the query in a finally block.
 * The bind methods depend on parameter position matching the column lists in the SQL strings,
 * while the readers look columns up by name and so do not depend on column order.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Implements SearchHistoryDao for the youtube_history table only. Each instance works against the
 * single database passed to its constructor, and holds no other state besides that database and
 * the three write adapters.
 */
public final class YoutubeHistoryDaoImpl implements SearchHistoryDao {
    /**
     * The database every method uses: the writes open transactions on it, and the reads pass it to
     * DBUtil.query.
     */
    public final RoomDatabase __db;

    /**
     * Built once in the constructor and reused by every insert call, so the INSERT text is created
     * a single time per instance.
     */
    public final EntityInsertionAdapter<SearchHistory> __insertionAdapterOfSearchHistory;

    /**
     * Matches a row by id alone; every other field of the record passed to delete plays no part in
     * which row is removed.
     */
    public final EntityDeletionOrUpdateAdapter<SearchHistory> __deletionAdapterOfSearchHistory;

    /**
     * Rewrites all sixteen columns of the row whose id equals the record's id, keeping the key
     * itself unchanged.
     */
    public final EntityDeletionOrUpdateAdapter<SearchHistory> __updateAdapterOfSearchHistory;

    /**
     * Builds the three write adapters once from the given database; the read methods instead build
     * and release a fresh query on each call.
     */
    public YoutubeHistoryDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfSearchHistory = new EntityInsertionAdapter<SearchHistory>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, which lets SQLite assign a fresh key
                // when id is an integer primary key. Any other id is stored as given. OR REPLACE
                // means that a row clashing on a unique constraint, such as the same id, is
                // removed first and then replaced. For example, id 0 produces a new row, while id
                // 7 overwrites an existing row 7 or creates it if absent.
                return "INSERT OR REPLACE INTO `youtube_history` (`id`,`type`,`search_url`,`channel_id`,`name`,`photo`,`hd_photo`,`introduction`,`subscribe_count`,`video_id`,`thumbnail`,`title`,`length`,`published_time`,`view_count`,`update_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                    SearchHistory entity) {
                // Parameters 1 to 16 follow the column order in the INSERT list, so adding or
                // moving a column in the SQL means moving its binding here as well. id is bound as
                // a plain long, and the nullif in the SQL does the 0-to-NULL step.
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.type);
                // Each String field is checked for null first, and a null goes in through bindNull
                // so the column stores SQL NULL. bindString is reached only with a real value, and
                // an empty string is stored as an empty string rather than NULL.
                if (entity.searchUrl == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.searchUrl);
                }
                if (entity.channelId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.channelId);
                }
                if (entity.name == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.name);
                }
                if (entity.photo == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.photo);
                }
                if (entity.hdPhoto == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.hdPhoto);
                }
                if (entity.introduction == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.introduction);
                }
                // Numeric fields are bound with bindLong and have no NULL branch, so the row
                // always receives the number the entity holds at this point.
                statement.bindLong(9, entity.subscribeCount);
                if (entity.videoId == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.videoId);
                }
                if (entity.thumbnail == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.thumbnail);
                }
                if (entity.title == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.title);
                }
                // The last four parameters are length, publishedTime, viewCount and updateTime.
                // updateTime is the column that getAll and findByType sort on, with the newest
                // first.
                statement.bindLong(13, entity.length);
                statement.bindLong(14, entity.publishedTime);
                statement.bindLong(15, entity.viewCount);
                statement.bindLong(16, entity.updateTime);
            }
        };
        // The delete adapter's statement has a single parameter, so only the record's id affects
        // which row goes.
        this.__deletionAdapterOfSearchHistory = new EntityDeletionOrUpdateAdapter<SearchHistory>(database) {
            @Override
            public String createQuery() {
                // If no row has this id, the statement removes nothing and raises no error.
                return "DELETE FROM `youtube_history` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                    SearchHistory entity) {
                // The record's id is the only value bound here, filling the single parameter in
                // the WHERE clause.
                statement.bindLong(1, entity.id);
            }
        };
        // The update adapter sets every column from the record and locates the row by the record's
        // own id.
        this.__updateAdapterOfSearchHistory = new EntityDeletionOrUpdateAdapter<SearchHistory>(database) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT makes a constraint violation stop this statement with an error,
                // rather than replacing or skipping rows. The WHERE parameter is number 17, placed
                // after the sixteen SET values. Because the row is matched by id, a record whose
                // id matches no row updates nothing.
                return "UPDATE OR ABORT `youtube_history` SET `id` = ?,`type` = ?,`search_url` = ?,`channel_id` = ?,`name` = ?,`photo` = ?,`hd_photo` = ?,`introduction` = ?,`subscribe_count` = ?,`video_id` = ?,`thumbnail` = ?,`title` = ?,`length` = ?,`published_time` = ?,`view_count` = ?,`update_time` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                    SearchHistory entity) {
                // Parameters 1 to 16 mirror the insert binding, except that id goes in raw with no
                // nullif. A record with id 0 therefore targets only a row that actually has id 0,
                // and does not create a new one.
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.type);
                if (entity.searchUrl == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.searchUrl);
                }
                if (entity.channelId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.channelId);
                }
                if (entity.name == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.name);
                }
                if (entity.photo == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.photo);
                }
                if (entity.hdPhoto == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.hdPhoto);
                }
                if (entity.introduction == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.introduction);
                }
                statement.bindLong(9, entity.subscribeCount);
                if (entity.videoId == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.videoId);
                }
                if (entity.thumbnail == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.thumbnail);
                }
                if (entity.title == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.title);
                }
                statement.bindLong(13, entity.length);
                statement.bindLong(14, entity.publishedTime);
                statement.bindLong(15, entity.viewCount);
                statement.bindLong(16, entity.updateTime);
                // id again for the WHERE clause
                statement.bindLong(17, entity.id);
            }
        };
    }

    /**
     * Writes one record inside its own transaction, so a failure part-way through the statement
     * leaves the table as it was.
     */
    @Override
    public void insert(final SearchHistory record) {
        this.__db.assertNotSuspendingTransaction();
        // beginTransaction is paired with endTransaction in finally, so the transaction always
        // ends even if the adapter throws.
        this.__db.beginTransaction();
        try {
            // No row id comes back to the caller. A record inserted with id 0 gets its key only in
            // the table, and the record object passed in keeps id 0.
            this.__insertionAdapterOfSearchHistory.insert(record);
            // The transaction is marked successful only after the insert returns. If insert
            // throws, this line is skipped and endTransaction rolls the change back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Rewrites the stored row that has the same id as the record, using the same transaction
     * pattern as insert.
     */
    @Override
    public void update(final SearchHistory record) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle's count of changed rows is not used. An id with no matching row therefore
            // changes nothing and reports nothing to the caller.
            this.__updateAdapterOfSearchHistory.handle(record);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Removes the row whose id equals record.id. It commits only when handle returns normally, and
     * the finally block ends the transaction in every case.
     */
    @Override
    public void delete(final SearchHistory record) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // As with update, the number of deleted rows is dropped, so deleting an already absent
            // record is silent.
            this.__deletionAdapterOfSearchHistory.handle(record);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns every row, newest update_time first. An empty table gives an empty list, never null.
     */
    @Override
    public List<SearchHistory> getAll() {
        // DESC ordering means rows with update_time 300, 100 and 200 come back in the order 300,
        // 200, 100. The order among rows with equal update_time is not specified by the query.
        final String _sql = "SELECT * FROM youtube_history ORDER BY update_time DESC";
        // The second argument is the number of bind parameters, which is zero here. The acquired
        // query is released in finally once the cursor is done.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        // The false and null arguments mean the cursor is not copied and no cancellation signal is
        // passed. The cursor is read directly and closed below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up once, before the loop, by name. getColumnIndexOrThrow
            // throws if a column is missing, so a schema without one of these sixteen columns
            // fails here rather than mid-row.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfSearchUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "search_url");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
            final int _cursorIndexOfHdPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "hd_photo");
            final int _cursorIndexOfIntroduction = CursorUtil.getColumnIndexOrThrow(_cursor, "introduction");
            final int _cursorIndexOfSubscribeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe_count");
            final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
            final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
            final int _cursorIndexOfPublishedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "published_time");
            final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
            // The list is presized to the cursor's row count, so it does not grow while rows are
            // added.
            final List<SearchHistory> _result = new ArrayList<SearchHistory>(_cursor.getCount());
            // The cursor starts before the first row. moveToNext both advances and ends the loop,
            // returning false after the last row or at once for an empty result.
            while(_cursor.moveToNext()) {
                final SearchHistory _item;
                final long _tmpId;
                // id and type are read with no NULL check, mirroring the write side, where these
                // two values are always bound as numbers.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpSearchUrl;
                // Each nullable text column is tested with isNull first, so a SQL NULL comes back
                // as Java null and matches the bindNull used when writing.
                if (_cursor.isNull(_cursorIndexOfSearchUrl)) {
                    _tmpSearchUrl = null;
                } else {
                    _tmpSearchUrl = _cursor.getString(_cursorIndexOfSearchUrl);
                }
                final String _tmpChannelId;
                if (_cursor.isNull(_cursorIndexOfChannelId)) {
                    _tmpChannelId = null;
                } else {
                    _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpPhoto;
                if (_cursor.isNull(_cursorIndexOfPhoto)) {
                    _tmpPhoto = null;
                } else {
                    _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
                }
                final String _tmpHdPhoto;
                if (_cursor.isNull(_cursorIndexOfHdPhoto)) {
                    _tmpHdPhoto = null;
                } else {
                    _tmpHdPhoto = _cursor.getString(_cursorIndexOfHdPhoto);
                }
                final String _tmpIntroduction;
                if (_cursor.isNull(_cursorIndexOfIntroduction)) {
                    _tmpIntroduction = null;
                } else {
                    _tmpIntroduction = _cursor.getString(_cursorIndexOfIntroduction);
                }
                final long _tmpSubscribeCount;
                // subscribe_count is read with getLong, matching the bindLong used for parameter 9
                // on insert and update.
                _tmpSubscribeCount = _cursor.getLong(_cursorIndexOfSubscribeCount);
                final String _tmpVideoId;
                if (_cursor.isNull(_cursorIndexOfVideoId)) {
                    _tmpVideoId = null;
                } else {
                    _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
                }
                final String _tmpThumbnail;
                if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                    _tmpThumbnail = null;
                } else {
                    _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final long _tmpLength;
                _tmpLength = _cursor.getLong(_cursorIndexOfLength);
                final long _tmpPublishedTime;
                _tmpPublishedTime = _cursor.getLong(_cursorIndexOfPublishedTime);
                final long _tmpViewCount;
                _tmpViewCount = _cursor.getLong(_cursorIndexOfViewCount);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                // The sixteen values are passed in table column order. This order must match the
                // SearchHistory constructor's parameter order, because all the string arguments
                // share one type and a swap would not fail to compile.
                _item = new SearchHistory(_tmpId,_tmpType,_tmpSearchUrl,_tmpChannelId,_tmpName,_tmpPhoto,_tmpHdPhoto,_tmpIntroduction,_tmpSubscribeCount,_tmpVideoId,_tmpThumbnail,_tmpTitle,_tmpLength,_tmpPublishedTime,_tmpViewCount,_tmpUpdateTime);
                _result.add(_item);
            }
            // Returned while still inside try, so the finally block below closes the cursor and
            // releases the query before the caller sees the list.
            return _result;
        } finally {
            // Runs whether mapping succeeds or throws, so a bad row never leaves the cursor open
            // or the query held.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the first row matching both type and channel, or null when none does. A null channel
     * is bound as NULL, and channel_id=NULL is never true in SQL, so that case always returns
     * null.
     */
    @Override
    public SearchHistory find(final int type, final String channel) {
        // LIMIT 1 with no ORDER BY means that, when several rows share a type and channel, the
        // query does not say which of them is returned.
        final String _sql = "SELECT * FROM youtube_history WHERE type=? AND channel_id=? LIMIT 1";
        // Two parameters are declared here, and the type and channel bindings below fill positions
        // 1 and 2 in that order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        _argIndex = 2;
        // A null channel goes in through bindNull rather than bindString, following the same null
        // rule as the entity binders above.
        if (channel == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, channel);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfSearchUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "search_url");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
            final int _cursorIndexOfHdPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "hd_photo");
            final int _cursorIndexOfIntroduction = CursorUtil.getColumnIndexOrThrow(_cursor, "introduction");
            final int _cursorIndexOfSubscribeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe_count");
            final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
            final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
            final int _cursorIndexOfPublishedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "published_time");
            final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
            final SearchHistory _result;
            // moveToFirst returns false on an empty result, which sends control to the null
            // branch. Otherwise, only that first row is mapped.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpSearchUrl;
                if (_cursor.isNull(_cursorIndexOfSearchUrl)) {
                    _tmpSearchUrl = null;
                } else {
                    _tmpSearchUrl = _cursor.getString(_cursorIndexOfSearchUrl);
                }
                final String _tmpChannelId;
                if (_cursor.isNull(_cursorIndexOfChannelId)) {
                    _tmpChannelId = null;
                } else {
                    _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpPhoto;
                if (_cursor.isNull(_cursorIndexOfPhoto)) {
                    _tmpPhoto = null;
                } else {
                    _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
                }
                final String _tmpHdPhoto;
                if (_cursor.isNull(_cursorIndexOfHdPhoto)) {
                    _tmpHdPhoto = null;
                } else {
                    _tmpHdPhoto = _cursor.getString(_cursorIndexOfHdPhoto);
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
                final String _tmpThumbnail;
                if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                    _tmpThumbnail = null;
                } else {
                    _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final long _tmpLength;
                _tmpLength = _cursor.getLong(_cursorIndexOfLength);
                final long _tmpPublishedTime;
                _tmpPublishedTime = _cursor.getLong(_cursorIndexOfPublishedTime);
                final long _tmpViewCount;
                _tmpViewCount = _cursor.getLong(_cursorIndexOfViewCount);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _result = new SearchHistory(_tmpId,_tmpType,_tmpSearchUrl,_tmpChannelId,_tmpName,_tmpPhoto,_tmpHdPhoto,_tmpIntroduction,_tmpSubscribeCount,_tmpVideoId,_tmpThumbnail,_tmpTitle,_tmpLength,_tmpPublishedTime,_tmpViewCount,_tmpUpdateTime);
            } else {
                // No match is reported as null rather than an exception, so callers must check the
                // result.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the most recently updated row of the given type, or null if that type has no rows.
     */
    @Override
    public SearchHistory findByType(final int type) {
        // For example, if rows of type 2 have update_time 100 and 250, the row with 250 is
        // returned. A type with no rows yields an empty cursor and so null.
        final String _sql = "SELECT * FROM youtube_history WHERE type=? ORDER BY update_time DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // type is the only parameter and is bound as a long. An int widens to long with no loss.
        _statement.bindLong(_argIndex, type);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfSearchUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "search_url");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
            final int _cursorIndexOfHdPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "hd_photo");
            final int _cursorIndexOfIntroduction = CursorUtil.getColumnIndexOrThrow(_cursor, "introduction");
            final int _cursorIndexOfSubscribeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe_count");
            final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
            final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
            final int _cursorIndexOfPublishedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "published_time");
            final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
            final SearchHistory _result;
            // At most one row exists because of LIMIT 1, so moveToFirst is enough and no loop is
            // needed.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpSearchUrl;
                if (_cursor.isNull(_cursorIndexOfSearchUrl)) {
                    _tmpSearchUrl = null;
                } else {
                    _tmpSearchUrl = _cursor.getString(_cursorIndexOfSearchUrl);
                }
                final String _tmpChannelId;
                if (_cursor.isNull(_cursorIndexOfChannelId)) {
                    _tmpChannelId = null;
                } else {
                    _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpPhoto;
                if (_cursor.isNull(_cursorIndexOfPhoto)) {
                    _tmpPhoto = null;
                } else {
                    _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
                }
                final String _tmpHdPhoto;
                if (_cursor.isNull(_cursorIndexOfHdPhoto)) {
                    _tmpHdPhoto = null;
                } else {
                    _tmpHdPhoto = _cursor.getString(_cursorIndexOfHdPhoto);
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
                final String _tmpThumbnail;
                if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                    _tmpThumbnail = null;
                } else {
                    _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final long _tmpLength;
                _tmpLength = _cursor.getLong(_cursorIndexOfLength);
                final long _tmpPublishedTime;
                _tmpPublishedTime = _cursor.getLong(_cursorIndexOfPublishedTime);
                final long _tmpViewCount;
                _tmpViewCount = _cursor.getLong(_cursorIndexOfViewCount);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _result = new SearchHistory(_tmpId,_tmpType,_tmpSearchUrl,_tmpChannelId,_tmpName,_tmpPhoto,_tmpHdPhoto,_tmpIntroduction,_tmpSubscribeCount,_tmpVideoId,_tmpThumbnail,_tmpTitle,_tmpLength,_tmpPublishedTime,_tmpViewCount,_tmpUpdateTime);
            } else {
                // Reached only when no row has this type.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns all rows with this channel_id, of every type, in no order set by the query. An
     * unknown channel gives an empty list.
     */
    @Override
    public List<SearchHistory> get(final String channelId) {
        // There is no ORDER BY here, unlike getAll, so callers needing the newest first must sort
        // the list themselves.
        final String _sql = "SELECT * FROM youtube_history WHERE channel_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null channelId binds NULL, and because channel_id=NULL matches no row, the result is
        // then an empty list rather than null.
        if (channelId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, channelId);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfSearchUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "search_url");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
            final int _cursorIndexOfHdPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "hd_photo");
            final int _cursorIndexOfIntroduction = CursorUtil.getColumnIndexOrThrow(_cursor, "introduction");
            final int _cursorIndexOfSubscribeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe_count");
            final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
            final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
            final int _cursorIndexOfPublishedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "published_time");
            final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
            // The list is sized from the cursor's row count and is empty, not null, when nothing
            // matches.
            final List<SearchHistory> _result = new ArrayList<SearchHistory>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SearchHistory _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpSearchUrl;
                if (_cursor.isNull(_cursorIndexOfSearchUrl)) {
                    _tmpSearchUrl = null;
                } else {
                    _tmpSearchUrl = _cursor.getString(_cursorIndexOfSearchUrl);
                }
                final String _tmpChannelId;
                if (_cursor.isNull(_cursorIndexOfChannelId)) {
                    _tmpChannelId = null;
                } else {
                    _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpPhoto;
                if (_cursor.isNull(_cursorIndexOfPhoto)) {
                    _tmpPhoto = null;
                } else {
                    _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
                }
                final String _tmpHdPhoto;
                if (_cursor.isNull(_cursorIndexOfHdPhoto)) {
                    _tmpHdPhoto = null;
                } else {
                    _tmpHdPhoto = _cursor.getString(_cursorIndexOfHdPhoto);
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
                final String _tmpThumbnail;
                if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                    _tmpThumbnail = null;
                } else {
                    _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final long _tmpLength;
                _tmpLength = _cursor.getLong(_cursorIndexOfLength);
                final long _tmpPublishedTime;
                _tmpPublishedTime = _cursor.getLong(_cursorIndexOfPublishedTime);
                final long _tmpViewCount;
                _tmpViewCount = _cursor.getLong(_cursorIndexOfViewCount);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                // The same sixteen-argument, column-ordered construction as in getAll is used, so
                // a change to the column list must be repeated in all four readers.
                _item = new SearchHistory(_tmpId,_tmpType,_tmpSearchUrl,_tmpChannelId,_tmpName,_tmpPhoto,_tmpHdPhoto,_tmpIntroduction,_tmpSubscribeCount,_tmpVideoId,_tmpThumbnail,_tmpTitle,_tmpLength,_tmpPublishedTime,_tmpViewCount,_tmpUpdateTime);
                _result.add(_item);
            }
            // The list is returned from inside try, so the cursor and query are released by
            // finally before the caller uses it.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
