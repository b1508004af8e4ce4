package app.cache.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

/**
 * The lucky draws of the `luck_draw` table.
 */
@Dao
public abstract class LuckDrawDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public abstract fun insertAll(item: List<ConfigEntry>)

  @Query(value = "DELETE FROM luck_draw")
  public abstract fun deleteAll()

  @Query(value = "SELECT * FROM luck_draw")
  public abstract fun getAll(): List<ConfigEntry>

  /**
   * The delete and the insert share one transaction, so a failed insert leaves the old rows in
   * place. An empty list simply clears the table.
   */
  @Transaction
  public open fun replaceAll(list: List<ConfigEntry>) {
    deleteAll()
    if (list.isNotEmpty()) insertAll(list)
  }
}
