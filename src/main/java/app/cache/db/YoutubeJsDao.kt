package app.cache.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

/**
 * The player-script versions of the `youtube_js` table.
 */
@Dao
public abstract class YoutubeJsDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public abstract fun insertAll(scripts: List<YoutubeJs>)

  @Query(value = "DELETE FROM youtube_js")
  public abstract fun deleteAll()

  @Query(value = "SELECT * FROM youtube_js")
  public abstract fun getAll(): List<YoutubeJs>

  /**
   * The delete and the insert share one transaction, so a failed insert leaves the old rows in
   * place. An empty list simply clears the table.
   */
  @Transaction
  public open fun replaceAll(list: List<YoutubeJs>) {
    deleteAll()
    if (list.isNotEmpty()) insertAll(list)
  }
}
