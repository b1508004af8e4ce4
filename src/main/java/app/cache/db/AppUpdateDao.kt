package app.cache.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

/**
 * The app updates of the `app_update` table.
 */
@Dao
public abstract class AppUpdateDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public abstract fun insertAll(updates: List<UpdateInfo>)

  @Query(value = "DELETE FROM app_update")
  public abstract fun deleteAll()

  @Query(value = "SELECT * FROM app_update")
  public abstract fun getAll(): List<UpdateInfo>

  /**
   * The delete and the insert share one transaction, so a failed insert leaves the old rows in
   * place. An empty list simply clears the table.
   */
  @Transaction
  public open fun replaceAll(list: List<UpdateInfo>) {
    deleteAll()
    if (list.isNotEmpty()) insertAll(list)
  }
}
