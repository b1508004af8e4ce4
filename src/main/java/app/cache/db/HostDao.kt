package app.cache.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

/**
 * The accepted e-mail domains of the `email_host` table.
 */
@Dao
public abstract class HostDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public abstract fun insertAll(hosts: List<EmailHost>)

  @Query(value = "DELETE FROM email_host")
  public abstract fun deleteAll()

  @Query(value = "SELECT * FROM email_host")
  public abstract fun getAll(): List<EmailHost>

  /**
   * The delete and the insert share one transaction, so a failed insert leaves the old rows in
   * place. An empty list simply clears the table.
   */
  @Transaction
  public open fun replaceAll(list: List<EmailHost>) {
    deleteAll()
    if (list.isNotEmpty()) insertAll(list)
  }
}
