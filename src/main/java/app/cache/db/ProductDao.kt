/*
 * Declares Room access to the product table, with replaceAll built from the other two operations.
 */
package app.cache.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
public abstract class ProductDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public abstract fun insertAll(products: List<Product>)

  @Query(value = "DELETE FROM product")
  public abstract fun deleteAll()

  @Query(value = "SELECT * FROM product")
  public abstract fun getAll(): List<Product>

  /**
   * Runs the delete and insert as one unit; an empty list only clears the table.
   */
  @Transaction
  public open fun replaceAll(list: List<Product>) {
    deleteAll()
    if (list.isNotEmpty()) insertAll(list)
  }
}
