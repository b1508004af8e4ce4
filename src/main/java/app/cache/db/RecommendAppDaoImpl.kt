/*
 * Implements RecommendAppDao's reads and writes for recommend_apps. Inserts bind each RecommendApp
 * by position, with appDesc encoded to JSON text. getAll decodes rows back by column name.
 * replaceAll wraps the base class's deleteAll and insertAll in one outer transaction, so their own
 * transactions nest inside it and the table changes only if both parts succeed.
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
 * Room-style implementation of RecommendAppDao for the `recommend_apps` table.
 */
public class RecommendAppDaoImpl(
  database: RoomDatabase,
) : RecommendAppDao() {
  private val __db: RoomDatabase = database

  private val __mapConverter: MapConverter = MapConverter()

  /**
   * The binding order from 1 to 7 must follow the column list in createQuery, with id last so that
   * it lines up with the nullif placeholder.
   */
  private val __insertionAdapterOfRecommendApp: EntityInsertionAdapter<RecommendApp> =
      object : EntityInsertionAdapter<RecommendApp>(database) {
    protected override fun bind(statement: SupportSQLiteStatement, entity: RecommendApp) {
      statement.bindString(1, entity.appName)
      statement.bindString(2, entity.pkgName)
      statement.bindString(3, entity.appIcon)
      // The map is written as one JSON object, for example {"en":"Fast"}, and getAll parses that
      // text back into a map.
      statement.bindString(4, __mapConverter.encodeMap(entity.appDesc)!!)
      statement.bindLong(5, if (entity.gotoGp) 1L else 0L)
      statement.bindString(6, entity.clickUrl)
      // An id of 0 becomes NULL through the nullif, so SQLite assigns a new id. Any other id
      // replaces the row that already has it.
      statement.bindLong(7, entity.id)
    }

    // nullif maps id 0 to NULL so SQLite generates the id.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `recommend_apps` (`app_name`,`pkg_name`,`app_icon`,`app_desc`,`goto_gp`,`click_url`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))"
  }

  /**
   * A single compiled DELETE shared between calls and handed out through acquire and release.
   */
  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement =
      object : SharedSQLiteStatement(database) {
    public override fun createQuery(): String = "DELETE FROM recommend_apps"
  }

  public override fun insertAll(apps: List<RecommendApp>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfRecommendApp.insert(apps)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override fun deleteAll() {
    __db.assertNotSuspendingTransaction()
    // The statement is acquired outside the transaction and released in the outermost finally, so
    // it is returned even when the delete or the commit throws.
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
   * The outer transaction keeps readers from seeing the table empty between the delete and the
   * insert.
   */
  public override fun replaceAll(list: List<RecommendApp>) {
    __db.beginTransaction()
    try {
      super.replaceAll(list)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Runs a parameterless SELECT and builds one RecommendApp per row, in the order the cursor
   * returns them.
   */
  public override fun getAll(): List<RecommendApp> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM recommend_apps", 0)
    __db.assertNotSuspendingTransaction()
    // The false argument means the cursor is not copied, and null means no cancellation signal is
    // passed.
    val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
    try {
      // Indices are looked up by name, so the column order of SELECT * does not matter. A missing
      // column throws here.
      val _cursorIndexOf0 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name")
      val _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg_name")
      val _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_icon")
      val _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_desc")
      val _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(_cursor, "goto_gp")
      val _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(_cursor, "click_url")
      val _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
      // getCount sizes the list up front, so it does not need to grow while rows are added.
      val _result: MutableList<RecommendApp> = ArrayList(_cursor.getCount())
      while (_cursor.moveToNext()) {
        // app_desc has to hold the JSON object text written at insert, because a NULL there
        // reaches the !! and malformed text makes JSONObject throw. A goto_gp value of 0 reads
        // back as false, and any other value reads back as true.
        _result.add(RecommendApp(
            _cursor.getString(_cursorIndexOf0),
            _cursor.getString(_cursorIndexOf1),
            _cursor.getString(_cursorIndexOf2),
            __mapConverter.decodeMap(_cursor.getString(_cursorIndexOf3))!!,
            _cursor.getInt(_cursorIndexOf4) != 0,
            _cursor.getString(_cursorIndexOf5),
            _cursor.getLong(_cursorIndexOf6)))
      }
      return _result
    } finally {
      // The cursor is closed and the query is released back to Room's pool even if building a row
      // throws.
      _cursor.close()
      _statement.release()
    }
  }
}
