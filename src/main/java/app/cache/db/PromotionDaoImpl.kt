/*
 * Writes and clears rows of the promotion table through Room's insertion adapter and a shared
 * DELETE statement, turning the map and list fields into text columns with the converters.
 * insertAll and deleteAll each run in their own transaction. replaceAll opens an outer transaction
 * around the base class's delete-then-insert, so both inner transactions nest inside it and a
 * throw from either one rolls back the whole replacement.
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
 * Room-style implementation of PromotionDao for the `promotion` table.
 */
public class PromotionDaoImpl(
  database: RoomDatabase,
) : PromotionDao() {
  private val __db: RoomDatabase = database

  private val __mapConverter: MapConverter = MapConverter()

  private val __longListConverter: LongListConverter = LongListConverter()

  private val __stringListConverter: ListConverter = ListConverter()

  /**
   * Values are bound by position, so the order here must match the column list in createQuery,
   * from title at 1 through id at 10.
   */
  private val __insertionAdapterOfPromotion: EntityInsertionAdapter<Promotion> =
      object : EntityInsertionAdapter<Promotion>(database) {
    protected override fun bind(statement: SupportSQLiteStatement, entity: Promotion) {
      // encodeMap gives null only for a null map, and the !! turns that case into an exception
      // instead of binding NULL.
      statement.bindString(1, __mapConverter.encodeMap(entity.title)!!)
      statement.bindString(2, __mapConverter.encodeMap(entity.desc)!!)
      statement.bindString(3, entity.url)
      statement.bindLong(4, entity.startTime)
      statement.bindLong(5, entity.endTime)
      statement.bindString(6, __longListConverter.encodeList(entity.targetVersionList)!!)
      // Booleans are stored as 1 or 0.
      statement.bindLong(7, if (entity.targetVersionReversed) 1L else 0L)
      statement.bindString(8, __stringListConverter.encodeList(entity.targetLocaleList)!!)
      statement.bindLong(9, if (entity.targetLocaleReversed) 1L else 0L)
      // With the nullif in the query, id 0 inserts a new row, while id 5 replaces any existing row
      // whose id is 5.
      statement.bindLong(10, entity.id)
    }

    // nullif maps id 0 to NULL so SQLite generates the id.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `promotion` (`title`,`desc`,`url`,`start_time`,`end_time`,`target_version`,`version_reversed`,`target_locale`,`locale_reversed`,`id`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0))"
  }

  /**
   * One compiled DELETE that is reused across calls through acquire and release.
   */
  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement =
      object : SharedSQLiteStatement(database) {
    public override fun createQuery(): String = "DELETE FROM promotion"
  }

  public override fun insertAll(promotions: List<Promotion>) {
    // Room's check that this blocking call is not made inside a transaction started by suspending
    // code.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfPromotion.insert(promotions)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override fun deleteAll() {
    __db.assertNotSuspendingTransaction()
    // The statement is acquired before the transaction and released in the outer finally, so it
    // goes back to the shared slot even if the delete or endTransaction throws.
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

  public override fun replaceAll(list: List<Promotion>) {
    // There is no suspending-transaction check here, because deleteAll and insertAll each run that
    // check themselves.
    __db.beginTransaction()
    try {
      super.replaceAll(list)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }
}
