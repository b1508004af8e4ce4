/*
 * Maps EmailHost objects to rows of email_host and back, on the calling thread. An insertion
 * adapter binds host and id, a pooled shared statement clears the table, and replaceAll runs the
 * inherited delete-then-insert inside one outer transaction.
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
 * Room-style implementation of HostDao for the `email_host` table.
 */
public class HostDaoImpl(
  database: RoomDatabase,
) : HostDao() {
  private val __db: RoomDatabase = database

  /**
   * host is bound first and id second, in the order of the column list in createQuery.
   */
  private val __insertionAdapterOfEmailHost: EntityInsertionAdapter<EmailHost> =
      object : EntityInsertionAdapter<EmailHost>(database) {
    protected override fun bind(statement: SupportSQLiteStatement, entity: EmailHost) {
      statement.bindString(1, entity.host)
      statement.bindLong(2, entity.id)
    }

    // nullif maps id 0 to NULL so SQLite generates the id.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `email_host` (`host`,`id`) VALUES (?,nullif(?, 0))"
  }

  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement =
      object : SharedSQLiteStatement(database) {
    public override fun createQuery(): String = "DELETE FROM email_host"
  }

  public override fun insertAll(hosts: List<EmailHost>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfEmailHost.insert(hosts)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * The pooled statement is taken before the transaction starts and returned in the outer finally,
   * whatever the inner block throws.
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
   * deleteAll and insertAll begin their own transactions inside this one, so their work only takes
   * effect when this one succeeds.
   */
  public override fun replaceAll(list: List<EmailHost>) {
    __db.beginTransaction()
    try {
      super.replaceAll(list)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override fun getAll(): List<EmailHost> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM email_host", 0)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
    try {
      val _cursorIndexOf0 = CursorUtil.getColumnIndexOrThrow(_cursor, "host")
      val _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
      // Each row becomes a new EmailHost, host then id in constructor order; without ORDER BY the
      // rows come in no set order.
      val _result: MutableList<EmailHost> = ArrayList(_cursor.getCount())
      while (_cursor.moveToNext()) {
        _result.add(EmailHost(
            _cursor.getString(_cursorIndexOf0),
            _cursor.getLong(_cursorIndexOf1)))
      }
      return _result
    } finally {
      // Runs even when a row fails to map, so the cursor is closed and the pooled query released.
      _cursor.close()
      _statement.release()
    }
  }
}
