/*
 * Maps UpdateInfo objects to rows of app_update and back, on the calling thread. Inserts go
 * through an insertion adapter whose bind fills thirteen placeholders, with list and map fields
 * turned into text by the converters. getAll copies each cursor row into a new UpdateInfo,
 * decoding with the same converter instances. deleteAll reuses one pooled statement, and
 * replaceAll puts the inherited delete-then-insert inside an outer transaction so both commit
 * together.
 */
package app.cache.db

import android.database.Cursor
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Room-style implementation of AppUpdateDao for the `app_update` table.
 */
public class AppUpdateDaoImpl(
  database: RoomDatabase,
) : AppUpdateDao() {
  private val __db: RoomDatabase = database

  /**
   * One instance of each converter serves both bind and getAll. Encoding and decoding have to
   * match for a row to read back as it was written.
   */
  private val __longListConverter: LongListConverter = LongListConverter()

  private val __stringListConverter: ListConverter = ListConverter()

  private val __mapConverter: MapConverter = MapConverter()

  private val __mapListConverter: MapListConverter = MapListConverter()

  /**
   * Bind indices 1 to 13 follow the column list of createQuery, so a new or moved column needs
   * both changed together.
   */
  private val __insertionAdapterOfUpdateInfo: EntityInsertionAdapter<UpdateInfo> =
      object : EntityInsertionAdapter<UpdateInfo>(database) {
    protected override fun bind(statement: SupportSQLiteStatement, entity: UpdateInfo) {
      statement.bindLong(1, entity.apkVersionCode)
      statement.bindString(2, entity.apkVersionName)
      statement.bindString(3, entity.apkUrl)
      statement.bindString(4, entity.apkMd5)
      statement.bindLong(5, if (entity.gotoGp) 1L else 0L)
      statement.bindLong(6, entity.updateType.toLong())
      // The !! turns a null encoding into a NullPointerException. Inside insertAll that skips
      // setTransactionSuccessful, so rows already inserted from the batch roll back.
      statement.bindString(7, __longListConverter.encodeList(entity.targetVersions)!!)
      statement.bindLong(8, if (entity.targetVersionsReversed) 1L else 0L)
      statement.bindString(9, __stringListConverter.encodeList(entity.targetLocales)!!)
      statement.bindLong(10, if (entity.targetLocalesReversed) 1L else 0L)
      statement.bindString(11, __mapConverter.encodeMap(entity.whatIsNewDesc)!!)
      statement.bindString(12, __mapListConverter.encodeMap(entity.whatIsNewContent)!!)
      statement.bindLong(13, entity.id)
    }

    // nullif maps id 0 to NULL so SQLite generates the id.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `app_update` (`version_code`,`version_name`,`apk_url`,`apk_md5`,`goto_gp`,`update_type`,`target_version`,`version_reversed`,`target_locale`,`locale_reversed`,`what_is_new_desc`,`what_is_new_content`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))"
  }

  /**
   * Compiled once and lent out by acquire; each use has to release it again.
   */
  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement =
      object : SharedSQLiteStatement(database) {
    public override fun createQuery(): String = "DELETE FROM app_update"
  }

  /**
   * One transaction covers the whole list: a failing row undoes the rows before it, and an empty
   * list writes nothing.
   */
  public override fun insertAll(updates: List<UpdateInfo>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfUpdateInfo.insert(updates)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override fun deleteAll() {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
    __db.beginTransaction()
    try {
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt)
    }
  }

  /**
   * super.replaceAll calls deleteAll and insertAll, whose own transactions nest in this one.
   * Nothing commits until this one ends successfully, so an insert that throws brings the deleted
   * rows back.
   */
  public override fun replaceAll(list: List<UpdateInfo>) {
    __db.beginTransaction()
    try {
      super.replaceAll(list)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override fun getAll(): List<UpdateInfo> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM app_update", 0)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
    try {
      // Looks up each column by name and throws if the result lacks it, so a renamed column fails
      // here rather than reading the wrong field.
      val _index = { name: String -> CursorUtil.getColumnIndexOrThrow(_cursor, name) }
      val _cursorIndexOfVersionCode = _index("version_code")
      val _cursorIndexOfVersionName = _index("version_name")
      val _cursorIndexOfApkUrl = _index("apk_url")
      val _cursorIndexOfApkMd5 = _index("apk_md5")
      val _cursorIndexOfGotoGp = _index("goto_gp")
      val _cursorIndexOfUpdateType = _index("update_type")
      val _cursorIndexOfTargetVersion = _index("target_version")
      val _cursorIndexOfVersionReversed = _index("version_reversed")
      val _cursorIndexOfTargetLocale = _index("target_locale")
      val _cursorIndexOfLocaleReversed = _index("locale_reversed")
      val _cursorIndexOfWhatIsNewDesc = _index("what_is_new_desc")
      val _cursorIndexOfWhatIsNewContent = _index("what_is_new_content")
      val _cursorIndexOfId = _index("id")
      val _result: MutableList<UpdateInfo> = ArrayList(_cursor.getCount())
      while (_cursor.moveToNext()) {
        // Arguments follow UpdateInfo's constructor order. A NULL in a list column reaches
        // decodeList as null, which returns null, and !! throws NullPointerException.
        _result.add(UpdateInfo(
            _cursor.getLong(_cursorIndexOfVersionCode),
            _cursor.getString(_cursorIndexOfVersionName),
            _cursor.getString(_cursorIndexOfApkUrl),
            _cursor.getString(_cursorIndexOfApkMd5),
            _cursor.getInt(_cursorIndexOfGotoGp) != 0,
            _cursor.getInt(_cursorIndexOfUpdateType),
            __longListConverter.decodeList(_cursor.getString(_cursorIndexOfTargetVersion))!!,
            _cursor.getInt(_cursorIndexOfVersionReversed) != 0,
            __stringListConverter.decodeList(_cursor.getString(_cursorIndexOfTargetLocale))!!,
            _cursor.getInt(_cursorIndexOfLocaleReversed) != 0,
            __mapConverter.decodeMap(_cursor.getString(_cursorIndexOfWhatIsNewDesc))!!,
            __mapListConverter.decodeMap(_cursor.getString(_cursorIndexOfWhatIsNewContent))!!,
            _cursor.getLong(_cursorIndexOfId)))
      }
      return _result
    } finally {
      // Runs even if building a row throws, so the cursor is closed and the pooled query goes
      // back.
      _cursor.close()
      _statement.release()
    }
  }
}
