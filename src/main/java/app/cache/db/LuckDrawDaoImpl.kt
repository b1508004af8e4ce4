/*
 * Stores and loads ConfigEntry rows of the luck_draw table through Room on the RoomDatabase passed
 * in. The init block builds two reusable statements once: an insertion adapter that flattens each
 * entry into thirteen bound parameters, and a shared DELETE. The adapter runs the map and list
 * fields through converters. insertAll and deleteAll each open their own transaction, and
 * replaceAll wraps both in an outer one so the delete and the insert commit or roll back together.
 * getAll runs SELECT *, finds each column by name and rebuilds entries with the same converters in
 * reverse.
 */
package app.cache.db

import android.database.Cursor
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.room.util.CursorUtil

/**
 * Implements LuckDrawDao against the given database; all four methods run synchronously on the
 * caller's thread.
 */
public class LuckDrawDaoImpl(
  database: RoomDatabase,
) : LuckDrawDao() {
  private val __db: RoomDatabase

  /**
   * Binds one ConfigEntry into the INSERT OR REPLACE from createQuery and reuses that compiled
   * statement for every item of a list.
   */
  private val __insertionAdapterOfConfigEntry: EntityInsertionAdapter<ConfigEntry>

  /**
   * Turns the title, subtitle and desc maps into strings for storage and back again; the same
   * instance serves bind and getAll, so both directions use one encoding.
   */
  private val __mapConverter: MapConverter = MapConverter()

  /**
   * Encodes targetVersion for the target_version column on insert and decodes it in getAll.
   */
  private val __longListConverter: LongListConverter = LongListConverter()

  /**
   * Handles targetLocale in both directions for the target_locale column.
   */
  private val __stringListConverter: ListConverter = ListConverter()

  /**
   * Pooled DELETE statement; deleteAll must release whatever it acquires so the next caller can
   * reuse it.
   */
  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement

  init {
    __db = database
    __insertionAdapterOfConfigEntry = object : EntityInsertionAdapter<ConfigEntry>(database) {
      // Parameter numbers 1 to 13 follow the column order written in createQuery, so adding or
      // moving a column means changing both in step.
      protected override fun bind(statement: SupportSQLiteStatement, entity: ConfigEntry) {
        statement.bindLong(1, entity.luckDrawId.toLong())
        // A converter result of null is stored as SQL NULL rather than as a string; the same
        // pattern repeats for subtitle, desc, target_version and target_locale.
        val _tmp: String? = __mapConverter.encodeMap(entity.title)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmp)
        }
        val _tmp_1: String? = __mapConverter.encodeMap(entity.subtitle)
        if (_tmp_1 == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmp_1)
        }
        val _tmp_2: String? = __mapConverter.encodeMap(entity.desc)
        if (_tmp_2 == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmp_2)
        }
        statement.bindLong(5, entity.startTime)
        statement.bindLong(6, entity.endTime)
        statement.bindLong(7, entity.showInterval)
        val _tmp_3: String? = __longListConverter.encodeList(entity.targetVersion)
        if (_tmp_3 == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, _tmp_3)
        }
        // Booleans are stored as 1 or 0.
        val _tmp_4: Int = if (entity.versionReversed) 1 else 0
        statement.bindLong(9, _tmp_4.toLong())
        val _tmp_5: String? = __stringListConverter.encodeList(entity.targetLocale)
        if (_tmp_5 == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmp_5)
        }
        val _tmp_6: Int = if (entity.localeReversed) 1 else 0
        statement.bindLong(11, _tmp_6.toLong())
        val _tmp_7: String? = entity.url
        if (_tmp_7 == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, _tmp_7)
        }
        // id goes last to meet nullif(?, 0) in the query: an id of 0 becomes NULL so the database
        // picks the key, while a nonzero id is written as given and, under OR REPLACE, a clashing
        // row is deleted first.
        statement.bindLong(13, entity.id)
      }

      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `luck_draw` (`luck_draw_id`,`title`,`subtitle`,`desc`,`start_time`,`end_time`,`show_interval`,`target_version`,`version_reversed`,`target_locale`,`locale_reversed`,`url`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))"
    }
    __preparedStmtOfDeleteAll = object : SharedSQLiteStatement(database) {
      public override fun createQuery(): String = "DELETE FROM luck_draw"
    }
  }

  /**
   * Inserts every entry in one transaction, so either all rows land or none do.
   */
  public override fun insertAll(item: List<ConfigEntry>) {
    // Room throws here when this blocking call is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfConfigEntry.insert(item)
      __db.setTransactionSuccessful()
    } finally {
      // If setTransactionSuccessful did not run, endTransaction rolls back, so a failing insert
      // leaves the table as it was.
      __db.endTransaction()
    }
  }

  public override fun deleteAll() {
    __db.assertNotSuspendingTransaction()
    // Acquired before the transaction and released in the outer finally after endTransaction, so
    // the pooled statement goes back even when the delete or the commit throws.
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
    __db.beginTransaction()
    try {
      try {
        // No WHERE clause, so every row is removed.
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt)
    }
  }

  // Clears the table and inserts the given entries within one transaction
  public override fun replaceAll(list: List<ConfigEntry>) {
    // This outer transaction makes the ones opened by deleteAll and insertAll nested, so nothing
    // commits until the endTransaction below, and a throwing insertAll also undoes the delete.
    __db.beginTransaction()
    try {
      deleteAll()
      // For an empty list only the delete runs, leaving the table empty.
      if (list.isNotEmpty()) {
        insertAll(list)
      }
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * There is no ORDER BY, so list order is whatever the database returns; an empty table gives an
   * empty list.
   */
  public override fun getAll(): List<ConfigEntry> {
    val _sql: String = "SELECT * FROM luck_draw"
    // Pooled query object with zero bind arguments; the finally below releases it.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    __db.assertNotSuspendingTransaction()
    val _cursorIndexOfLuckDrawId: Int
    val _cursorIndexOfTitle: Int
    val _cursorIndexOfSubtitle: Int
    val _cursorIndexOfDesc: Int
    val _cursorIndexOfStartTime: Int
    val _cursorIndexOfEndTime: Int
    val _cursorIndexOfShowInterval: Int
    val _cursorIndexOfTargetVersion: Int
    val _cursorIndexOfVersionReversed: Int
    val _cursorIndexOfTargetLocale: Int
    val _cursorIndexOfLocaleReversed: Int
    val _cursorIndexOfUrl: Int
    val _cursorIndexOfId: Int
    val _result: MutableList<ConfigEntry>
    // false tells Room not to copy the cursor first, and null means no cancellation signal.
    val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
    try {
      // Columns are located by name, so their position in the table does not matter; a missing
      // column throws here before any row is read.
      _cursorIndexOfLuckDrawId = CursorUtil.getColumnIndexOrThrow(_cursor, "luck_draw_id")
      _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title")
      _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle")
      _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc")
      _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time")
      _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time")
      _cursorIndexOfShowInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "show_interval")
      _cursorIndexOfTargetVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "target_version")
      _cursorIndexOfVersionReversed = CursorUtil.getColumnIndexOrThrow(_cursor, "version_reversed")
      _cursorIndexOfTargetLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "target_locale")
      _cursorIndexOfLocaleReversed = CursorUtil.getColumnIndexOrThrow(_cursor, "locale_reversed")
      _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url")
      _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
      // Presized to the row count.
      _result = ArrayList(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: ConfigEntry
        val _tmpLuckDrawId: Int
        _tmpLuckDrawId = _cursor.getInt(_cursorIndexOfLuckDrawId)
        val _tmpTitle: Map<String, String>?
        val _tmp: String?
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmp = null
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTitle)
        }
        _tmpTitle = __mapConverter.decodeMap(_tmp)
        val _tmpSubtitle: Map<String, String>?
        val _tmp_1: String?
        if (_cursor.isNull(_cursorIndexOfSubtitle)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfSubtitle)
        }
        _tmpSubtitle = __mapConverter.decodeMap(_tmp_1)
        val _tmpDesc: Map<String, String>?
        val _tmp_2: String?
        if (_cursor.isNull(_cursorIndexOfDesc)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfDesc)
        }
        _tmpDesc = __mapConverter.decodeMap(_tmp_2)
        val _tmpStartTime: Long
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime)
        val _tmpEndTime: Long
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime)
        val _tmpShowInterval: Long
        _tmpShowInterval = _cursor.getLong(_cursorIndexOfShowInterval)
        val _tmpTargetVersion: List<Long>?
        val _tmp_3: String?
        if (_cursor.isNull(_cursorIndexOfTargetVersion)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfTargetVersion)
        }
        _tmpTargetVersion = __longListConverter.decodeList(_tmp_3)
        val _tmpVersionReversed: Boolean
        val _tmp_4: Int
        _tmp_4 = _cursor.getInt(_cursorIndexOfVersionReversed)
        // Any nonzero stored value, not only 1, reads back as true.
        _tmpVersionReversed = _tmp_4 != 0
        val _tmpTargetLocale: List<String>?
        val _tmp_5: String?
        if (_cursor.isNull(_cursorIndexOfTargetLocale)) {
          _tmp_5 = null
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfTargetLocale)
        }
        _tmpTargetLocale = __stringListConverter.decodeList(_tmp_5)
        val _tmpLocaleReversed: Boolean
        val _tmp_6: Int
        _tmp_6 = _cursor.getInt(_cursorIndexOfLocaleReversed)
        _tmpLocaleReversed = _tmp_6 != 0
        val _tmpUrl: String?
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
        }
        val _tmpId: Long
        _tmpId = _cursor.getLong(_cursorIndexOfId)
        // Arguments are positional, so their order must match the ConfigEntry constructor.
        _item = ConfigEntry(_tmpLuckDrawId, _tmpTitle, _tmpSubtitle, _tmpDesc, _tmpStartTime,
            _tmpEndTime, _tmpShowInterval, _tmpTargetVersion, _tmpVersionReversed, _tmpTargetLocale,
            _tmpLocaleReversed, _tmpUrl, _tmpId)
        _result.add(_item)
      }
    } finally {
      // Runs even if a row fails to convert, so the cursor is closed and the query returned to the
      // pool.
      _cursor.close()
      _statement.release()
    }
    return _result
  }
}
