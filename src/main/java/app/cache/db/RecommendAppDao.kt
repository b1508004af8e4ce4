package app.cache.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

/**
 * The recommended apps of the `recommend_apps` table.
 */
@Dao
public abstract class RecommendAppDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public abstract fun insertAll(apps: List<RecommendApp>)

  @Query(value = "DELETE FROM recommend_apps")
  public abstract fun deleteAll()

  @Query(value = "SELECT * FROM recommend_apps")
  public abstract fun getAll(): List<RecommendApp>

  /**
   * The delete and the insert share one transaction, so a failed insert leaves the old rows in
   * place. An empty list simply clears the table.
   */
  @Transaction
  public open fun replaceAll(list: List<RecommendApp>) {
    deleteAll()
    if (list.isNotEmpty()) insertAll(list)
  }
}
