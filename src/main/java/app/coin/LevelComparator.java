package app.coin;

import java.util.Comparator;

import app.cache.db.Product;
import kotlin.comparisons.ComparisonsKt;

/**
 * <p>意图：任务等级比较器
 * <p>功能：按等级升序比较，等级 0 按 4 参与比较
 */
public final class LevelComparator<T> implements Comparator<T> {
  /**
   * Throws ClassCastException unless both items are Products.
   */
  @Override public final int compare(T t1, T t2) {
    Product p1 = (Product)t1;
    int i1 = p1.getProductCategory();
    // Category 0 sorts as 4. For example, categories 0, 2 and 5 give keys 4, 2 and 5, so the order
    // is 2, 0, 5.
    int l1 = i1 == 0? i1 + 4 : i1;
    Product p2 = (Product)t2;
    int i2 = p2.getProductCategory();
    int l2 = i2 == 0? i2 + 4 : i2;
    return ComparisonsKt.compareValues(l1, l2);
  }
}
