/*
 * Carries out ProductDao against a RoomDatabase. Product objects are flattened into 22 bound
 * parameters for an INSERT OR REPLACE, deleted through a pooled DELETE statement, and rebuilt from
 * a SELECT * cursor. The init block builds the insertion adapter and the delete statement once,
 * and the write methods reuse them. replaceAll opens an outer transaction and hands off to the
 * base class, whose deleteAll and insertAll calls dispatch back to the overrides here, so both
 * steps commit together. Only product_countries goes through a converter; booleans are stored as 1
 * or 0.
 */
package app.cache.db

import android.database.Cursor
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.room.util.CursorUtil

/**
 * All four methods run synchronously on the calling thread.
 */
public class ProductDaoImpl(
  database: RoomDatabase,
) : ProductDao() {
  private val __db: RoomDatabase

  /**
   * Reuses one compiled INSERT across every product in a list.
   */
  private val __insertionAdapterOfProduct: EntityInsertionAdapter<Product>

  /**
   * Encodes countries on insert and decodes product_countries in getAll; one instance keeps both
   * directions consistent.
   */
  private val __stringListConverter: ListConverter = ListConverter()

  /**
   * Shared DELETE statement; deleteAll returns it to the pool in a finally.
   */
  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement

  init {
    __db = database
    __insertionAdapterOfProduct = object : EntityInsertionAdapter<Product>(database) {
      // Parameter numbers 1 to 22 follow the column list in createQuery, so a new column needs
      // both updated in step.
      protected override fun bind(statement: SupportSQLiteStatement, entity: Product) {
        statement.bindLong(1, entity.productId)
        val _tmp: String? = entity.gpProductId
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmp)
        }
        statement.bindLong(3, entity.productType.toLong())
        statement.bindLong(4, entity.cycleType.toLong())
        statement.bindLong(5, entity.paymentType.toLong())
        // price and discount are bound as doubles and read back with getDouble in getAll.
        statement.bindDouble(6, entity.price)
        statement.bindDouble(7, entity.discount)
        statement.bindLong(8, entity.purchaseQuantity)
        statement.bindLong(9, entity.promoteSaleType.toLong())
        statement.bindLong(10, entity.promoteLabelType.toLong())
        val _tmp_1: String? = entity.promoteCustomLabel
        if (_tmp_1 == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, _tmp_1)
        }
        statement.bindLong(12, entity.productCategory.toLong())
        statement.bindLong(13, entity.categoryLabelType.toLong())
        val _tmp_2: String? = entity.categoryCustomLabel
        if (_tmp_2 == null) {
          statement.bindNull(14)
        } else {
          statement.bindString(14, _tmp_2)
        }
        // true is stored as 1 and false as 0; the same holds for countryReversed.
        val _tmp_3: Int = if (entity.categoryLabelAnimation) 1 else 0
        statement.bindLong(15, _tmp_3.toLong())
        statement.bindLong(16, entity.startTime)
        statement.bindLong(17, entity.endTime)
        // The country list is stored as one string produced by the converter; a null result is
        // stored as NULL.
        val _tmp_4: String? = __stringListConverter.encodeList(entity.countries)
        if (_tmp_4 == null) {
          statement.bindNull(18)
        } else {
          statement.bindString(18, _tmp_4)
        }
        val _tmp_5: Int = if (entity.countryReversed) 1 else 0
        statement.bindLong(19, _tmp_5.toLong())
        statement.bindLong(20, entity.giveType.toLong())
        statement.bindLong(21, entity.giveQuantity.toLong())
        // Pairs with nullif(?, 0): a new Product with id 0 binds NULL and gets a fresh key, while
        // one with id 7 replaces the row whose id is 7.
        statement.bindLong(22, entity.id)
      }

      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `product` (`product_id`,`gp_product_id`,`product_type`,`cycle_type`,`payment_type`,`price`,`discount`,`purchase_quantity`,`promote_sale_type`,`promote_label_type`,`promote_custom_label`,`product_category`,`category_label_type`,`category_custom_label`,`category_label_animation`,`start_time`,`end_time`,`product_countries`,`country_reversed`,`give_type`,`give_quantity`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))"
    }
    __preparedStmtOfDeleteAll = object : SharedSQLiteStatement(database) {
      public override fun createQuery(): String = "DELETE FROM product"
    }
  }

  /**
   * All products go in under one transaction; a failure on any item rolls back the whole batch.
   */
  public override fun insertAll(products: List<Product>) {
    // Room throws if this blocking call is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfProduct.insert(products)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override fun deleteAll() {
    __db.assertNotSuspendingTransaction()
    // Acquired before beginTransaction and released in the outer finally after endTransaction, so
    // the pooled statement is returned even if the delete or the commit throws.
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
   * The base implementation runs deleteAll, then insertAll for a non-empty list. Their own
   * transactions nest inside this one, so nothing commits until the endTransaction below, and a
   * failed insert also undoes the delete.
   */
  public override fun replaceAll(list: List<Product>) {
    __db.beginTransaction()
    try {
      super.replaceAll(list)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Returns every row with no ORDER BY, so callers get no guaranteed order; an empty table yields
   * an empty list.
   */
  public override fun getAll(): List<Product> {
    val _sql: String = "SELECT * FROM product"
    // Pooled query with zero bind arguments; the finally below returns it.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    __db.assertNotSuspendingTransaction()
    val _cursorIndexOfProductId: Int
    val _cursorIndexOfGpProductId: Int
    val _cursorIndexOfProductType: Int
    val _cursorIndexOfCycleType: Int
    val _cursorIndexOfPaymentType: Int
    val _cursorIndexOfPrice: Int
    val _cursorIndexOfDiscount: Int
    val _cursorIndexOfPurchaseQuantity: Int
    val _cursorIndexOfPromoteSaleType: Int
    val _cursorIndexOfPromoteLabelType: Int
    val _cursorIndexOfPromoteCustomLabel: Int
    val _cursorIndexOfProductCategory: Int
    val _cursorIndexOfCategoryLabelType: Int
    val _cursorIndexOfCategoryCustomLabel: Int
    val _cursorIndexOfCategoryLabelAnimation: Int
    val _cursorIndexOfStartTime: Int
    val _cursorIndexOfEndTime: Int
    val _cursorIndexOfCountries: Int
    val _cursorIndexOfCountryReversed: Int
    val _cursorIndexOfGiveType: Int
    val _cursorIndexOfGiveQuantity: Int
    val _cursorIndexOfRowId: Int
    val _result: MutableList<Product>
    // The cursor is used directly rather than copied, and no cancellation signal is passed.
    val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
    try {
      // Lookup by name throws before any row is read if the result lacks any of the 22 columns.
      _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id")
      _cursorIndexOfGpProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "gp_product_id")
      _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type")
      _cursorIndexOfCycleType = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle_type")
      _cursorIndexOfPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_type")
      _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price")
      _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount")
      _cursorIndexOfPurchaseQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_quantity")
      _cursorIndexOfPromoteSaleType = CursorUtil.getColumnIndexOrThrow(_cursor, "promote_sale_type")
      _cursorIndexOfPromoteLabelType = CursorUtil.getColumnIndexOrThrow(_cursor, "promote_label_type")
      _cursorIndexOfPromoteCustomLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "promote_custom_label")
      _cursorIndexOfProductCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "product_category")
      _cursorIndexOfCategoryLabelType = CursorUtil.getColumnIndexOrThrow(_cursor, "category_label_type")
      _cursorIndexOfCategoryCustomLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "category_custom_label")
      _cursorIndexOfCategoryLabelAnimation = CursorUtil.getColumnIndexOrThrow(_cursor, "category_label_animation")
      _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time")
      _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time")
      _cursorIndexOfCountries = CursorUtil.getColumnIndexOrThrow(_cursor, "product_countries")
      _cursorIndexOfCountryReversed = CursorUtil.getColumnIndexOrThrow(_cursor, "country_reversed")
      _cursorIndexOfGiveType = CursorUtil.getColumnIndexOrThrow(_cursor, "give_type")
      _cursorIndexOfGiveQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "give_quantity")
      _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
      // Sized to the row count up front.
      _result = ArrayList(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: Product
        val _tmpProductId: Long
        _tmpProductId = _cursor.getLong(_cursorIndexOfProductId)
        val _tmpGpProductId: String?
        if (_cursor.isNull(_cursorIndexOfGpProductId)) {
          _tmpGpProductId = null
        } else {
          _tmpGpProductId = _cursor.getString(_cursorIndexOfGpProductId)
        }
        val _tmpProductType: Int
        _tmpProductType = _cursor.getInt(_cursorIndexOfProductType)
        val _tmpCycleType: Int
        _tmpCycleType = _cursor.getInt(_cursorIndexOfCycleType)
        val _tmpPaymentType: Int
        _tmpPaymentType = _cursor.getInt(_cursorIndexOfPaymentType)
        val _tmpPrice: Double
        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice)
        val _tmpDiscount: Double
        _tmpDiscount = _cursor.getDouble(_cursorIndexOfDiscount)
        val _tmpPurchaseQuantity: Long
        _tmpPurchaseQuantity = _cursor.getLong(_cursorIndexOfPurchaseQuantity)
        val _tmpPromoteSaleType: Int
        _tmpPromoteSaleType = _cursor.getInt(_cursorIndexOfPromoteSaleType)
        val _tmpPromoteLabelType: Int
        _tmpPromoteLabelType = _cursor.getInt(_cursorIndexOfPromoteLabelType)
        val _tmpPromoteCustomLabel: String?
        if (_cursor.isNull(_cursorIndexOfPromoteCustomLabel)) {
          _tmpPromoteCustomLabel = null
        } else {
          _tmpPromoteCustomLabel = _cursor.getString(_cursorIndexOfPromoteCustomLabel)
        }
        val _tmpProductCategory: Int
        _tmpProductCategory = _cursor.getInt(_cursorIndexOfProductCategory)
        val _tmpCategoryLabelType: Int
        _tmpCategoryLabelType = _cursor.getInt(_cursorIndexOfCategoryLabelType)
        val _tmpCategoryCustomLabel: String?
        if (_cursor.isNull(_cursorIndexOfCategoryCustomLabel)) {
          _tmpCategoryCustomLabel = null
        } else {
          _tmpCategoryCustomLabel = _cursor.getString(_cursorIndexOfCategoryCustomLabel)
        }
        val _tmpCategoryLabelAnimation: Boolean
        val _tmp: Int
        _tmp = _cursor.getInt(_cursorIndexOfCategoryLabelAnimation)
        // Any nonzero integer reads back as true.
        _tmpCategoryLabelAnimation = _tmp != 0
        val _tmpStartTime: Long
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime)
        val _tmpEndTime: Long
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime)
        val _tmpCountries: List<String>?
        val _tmp_1: String?
        if (_cursor.isNull(_cursorIndexOfCountries)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCountries)
        }
        // A NULL product_countries passes null to the converter; its return value decides whether
        // the !! below succeeds.
        _tmpCountries = __stringListConverter.decodeList(_tmp_1)
        val _tmpCountryReversed: Boolean
        val _tmp_2: Int
        _tmp_2 = _cursor.getInt(_cursorIndexOfCountryReversed)
        _tmpCountryReversed = _tmp_2 != 0
        val _tmpGiveType: Int
        _tmpGiveType = _cursor.getInt(_cursorIndexOfGiveType)
        val _tmpGiveQuantity: Int
        _tmpGiveQuantity = _cursor.getInt(_cursorIndexOfGiveQuantity)
        val _tmpRowId: Long
        _tmpRowId = _cursor.getLong(_cursorIndexOfRowId)
        // The !! on gpProductId, promoteCustomLabel, categoryCustomLabel and countries throws
        // NullPointerException for a row holding null there. That ends the whole read, after the
        // finally closes the cursor.
        _item = Product(_tmpProductId, _tmpGpProductId!!, _tmpProductType, _tmpCycleType,
            _tmpPaymentType, _tmpPrice, _tmpDiscount, _tmpPurchaseQuantity, _tmpPromoteSaleType,
            _tmpPromoteLabelType, _tmpPromoteCustomLabel!!, _tmpProductCategory,
            _tmpCategoryLabelType, _tmpCategoryCustomLabel!!, _tmpCategoryLabelAnimation,
            _tmpStartTime, _tmpEndTime, _tmpCountries!!, _tmpCountryReversed, _tmpGiveType,
            _tmpGiveQuantity, _tmpRowId)
        _result.add(_item)
      }
    } finally {
      // Runs even when a row throws, so the cursor is closed and the query returned to the pool.
      _cursor.close()
      _statement.release()
    }
    return _result
  }
}
