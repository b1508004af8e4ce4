package app.billing.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Rows are keyed by signature, so there is one row per purchase signature. Every field has a
 * default, which gives Room a no-argument constructor.
 */
@Entity
data class PurchaseHistory(
    @PrimaryKey var signature : String = "",
    var orderId : String = "",
    var packageName : String = "",
    var productId : String = "",
    var purchaseTime : Long = 0,
    var purchaseState : Int = 0,
    var purchaseToken : String = "",
    var acknowledged : Boolean = false,
    var consumed : Boolean = false,
    var commitServer : Boolean = false,
    var pId : Long = 0,
    var startTime : Long = 0,
    var purchaseDate : String = "",
    var email : String = ""
)
