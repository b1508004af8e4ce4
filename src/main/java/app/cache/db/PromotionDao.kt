/*
 * Abstract store for promotions whose replaceAll deletes everything, then inserts only a non-empty
 * list.
 */
package app.cache.db

public abstract class PromotionDao {
  public abstract fun insertAll(promotions: List<Promotion>)

  public abstract fun deleteAll()

  public open fun replaceAll(list: List<Promotion>) {
    deleteAll()
    if (list.isNotEmpty()) insertAll(list)
  }
}
