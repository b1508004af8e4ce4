/*
 * Describes one row of the product table and maps each property to a snake_case column.
 * product_countries holds a list, so storing it depends on the list converter that ProductDaoImpl
 * uses.
 */
package app.cache.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "product")
public data class Product(
  @ColumnInfo(name = "product_id")
  public var productId: Long,
  @ColumnInfo(name = "gp_product_id")
  public var gpProductId: String,
  @ColumnInfo(name = "product_type")
  public var productType: Int,
  @ColumnInfo(name = "cycle_type")
  public var cycleType: Int,
  @ColumnInfo(name = "payment_type")
  public var paymentType: Int,
  @ColumnInfo(name = "price")
  public var price: Double,
  @ColumnInfo(name = "discount")
  public var discount: Double,
  @ColumnInfo(name = "purchase_quantity")
  public var purchaseQuantity: Long,
  @ColumnInfo(name = "promote_sale_type")
  public var promoteSaleType: Int,
  @ColumnInfo(name = "promote_label_type")
  public var promoteLabelType: Int,
  @ColumnInfo(name = "promote_custom_label")
  public var promoteCustomLabel: String,
  @ColumnInfo(name = "product_category")
  public var productCategory: Int,
  @ColumnInfo(name = "category_label_type")
  public var categoryLabelType: Int,
  @ColumnInfo(name = "category_custom_label")
  public var categoryCustomLabel: String,
  @ColumnInfo(name = "category_label_animation")
  public var categoryLabelAnimation: Boolean,
  @ColumnInfo(name = "start_time")
  public var startTime: Long,
  @ColumnInfo(name = "end_time")
  public var endTime: Long,
  @ColumnInfo(name = "product_countries")
  public val countries: List<String>,
  @ColumnInfo(name = "country_reversed")
  public var countryReversed: Boolean,
  @ColumnInfo(name = "give_type")
  public var giveType: Int,
  @ColumnInfo(name = "give_quantity")
  public var giveQuantity: Int,
  @PrimaryKey(autoGenerate = true)
  @ColumnInfo(name = "id")
  public var id: Long,
)
