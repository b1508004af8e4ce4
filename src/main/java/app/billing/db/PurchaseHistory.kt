package app.billing.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Rows are keyed by orderId, the table's order_id, so there is one row per order. Every field has a
 * default, which gives Room a no-argument constructor.
 */
@Entity
data class PurchaseHistory(
    @JvmField var signature : String = "",
    @PrimaryKey @JvmField var orderId : String = "",
    @JvmField var packageName : String = "",
    @JvmField var productId : String = "",
    @JvmField var purchaseTime : Long = 0,
    @JvmField var purchaseState : Int = 0,
    @JvmField var purchaseToken : String = "",
    @JvmField var acknowledged : Boolean = false,
    @JvmField var consumed : Boolean = false,
    @JvmField var commitServer : Boolean = false,
    @JvmField var pId : Long = 0,
    @JvmField var startTime : Long = 0,
    @JvmField var purchaseDate : String = "",
    @JvmField var email : String = ""
)
