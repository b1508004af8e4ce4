/*
 * Implements YoutubeJsDao for the youtube_js table. Writes go through a positional insertion
 * adapter and a shared DELETE statement, each inside its own transaction. getAll maps every row
 * back to a YoutubeJs by column name. replaceAll opens an outer transaction around the base
 * class's delete-then-insert, so a failure in either step leaves the old rows in place.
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
 * Room-style implementation of YoutubeJsDao for the `youtube_js` table.
 */
public class YoutubeJsDaoImpl(
  database: RoomDatabase,
) : YoutubeJsDao() {
  private val __db: RoomDatabase = database

  private val __insertionAdapterOfYoutubeJs: EntityInsertionAdapter<YoutubeJs> =
      object : EntityInsertionAdapter<YoutubeJs>(database) {
    // In this table id comes first, so position 1 is the one wrapped in nullif, and the order must
    // stay aligned with createQuery.
    protected override fun bind(statement: SupportSQLiteStatement, entity: YoutubeJs) {
      statement.bindLong(1, entity.id)
      // version is an Int, widened to Long for bindLong and read back with getInt.
      statement.bindLong(2, entity.version.toLong())
      statement.bindString(3, entity.downloadUrl)
      statement.bindString(4, entity.path)
    }

    // nullif maps id 0 to NULL so SQLite generates the id.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `youtube_js` (`id`,`version`,`download_url`,`path`) VALUES (nullif(?, 0),?,?,?)"
  }

  /**
   * One compiled DELETE that acquire and release hand out again on each call.
   */
  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement =
      object : SharedSQLiteStatement(database) {
    public override fun createQuery(): String = "DELETE FROM youtube_js"
  }

  public override fun insertAll(scripts: List<YoutubeJs>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfYoutubeJs.insert(scripts)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * The statement is released in the outermost finally, after the transaction has ended, whether
   * or not the delete throws.
   */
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
   * Both steps of the base class join this transaction, so emptying the table and refilling it
   * commit together or not at all.
   */
  public override fun replaceAll(list: List<YoutubeJs>) {
    __db.beginTransaction()
    try {
      super.replaceAll(list)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Reads the whole table and builds one YoutubeJs per row, using a pooled RoomSQLiteQuery with no
   * arguments.
   */
  public override fun getAll(): List<YoutubeJs> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM youtube_js", 0)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
    try {
      // Columns are found by name rather than by position, and a missing column throws before any
      // row is read.
      val _cursorIndexOf0 = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "version")
      val _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url")
      val _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "path")
      val _result: MutableList<YoutubeJs> = ArrayList(_cursor.getCount())
      while (_cursor.moveToNext()) {
        // Constructor arguments follow YoutubeJs's declaration order: id, version, download_url
        // and path.
        _result.add(YoutubeJs(
            _cursor.getLong(_cursorIndexOf0),
            _cursor.getInt(_cursorIndexOf1),
            _cursor.getString(_cursorIndexOf2),
            _cursor.getString(_cursorIndexOf3)))
      }
      return _result
    } finally {
      // The cursor is closed and the statement is returned to the pool even when reading a row
      // fails.
      _cursor.close()
      _statement.release()
    }
  }
}
