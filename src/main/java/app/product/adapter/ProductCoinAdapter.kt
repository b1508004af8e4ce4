/*
 * Binds products to rows for coins or diamonds, showing a quantity, a unit and icon chosen by
 * productType, an optional give line, an integer price and an optional label. Quantities of 100000
 * and above go through NumberFormatter. The label comes from the discount when it lies strictly
 * between 0 and 1, and otherwise from the promotion fields when promoteSaleType is 1. Clicking a
 * row notifies the listener and records selectedPosition. Each bind marks its root as selected
 * when its position matches. setItems copies a new list in and rebinds every row.
 */
package app.product.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.cache.db.Product
import app.share.NumberFormatter
import com.welreno.youberup.R
import com.welreno.youberup.databinding.ProductCoinItemBinding

/**
 * @Description 产品-金币/钻石适配器
 *
 **/
class ProductCoinAdapter(
    var context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items = ArrayList<Product>()
    var listener: CoinItemClickListener? = null
    /**
     * A value of −1 means no row is selected. The click handler changes it without notifying the
     * adapter, so other rows update their selected state only when they are next bound.
     */
    var selectedPosition = -1
    override fun getItemCount(): Int {
        return items.size
    }

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = holder as CoinViewHolder
        val productEntity = items[position]

        // Formatting applies only when giveType is non-zero. For example, 150000 with giveType 0
        // shows the raw "150000".
        if (productEntity.giveType != 0 && productEntity.purchaseQuantity >= 100000) { //格式
            item.countText.text = NumberFormatter.formatCount(productEntity.purchaseQuantity)
        } else {
            item.countText.text = productEntity.purchaseQuantity.toString()
        }
        // For productType values other than 1, 2 and 3, the icon and unit keep what the recycled
        // view last showed.
        when (productEntity.productType) {
            1 -> {
                item.icon.setImageResource(R.drawable.product_diamond_icon)
                item.countUnitText.text = context.getString(R.string.product_diamond)
            }

            2 -> {
                item.icon.setImageResource(R.drawable.product_diamond_icon2)
                item.countUnitText.text = context.getString(R.string.product_diamond2)
            }

            3 -> {
                item.icon.setImageResource(R.drawable.product_coin_icon)
                item.countUnitText.text = context.getString(R.string.product_coin)
            }
        }
        // For giveType values outside 0 to 3, the give line keeps its earlier visibility and text.
        when (productEntity.giveType) {
            0 -> {
                item.giveLayout.visibility = View.GONE
            }

            1, 2, 3 -> {
                // The give unit follows giveType, not productType: 1 uses the first diamond unit,
                // 2 the second, and 3 coins.
                val giveCountUnit = if (productEntity.giveType == 1) {
                    context.getString(R.string.product_diamond)
                } else if (productEntity.giveType == 2) {
                    context.getString(R.string.product_diamond2)
                } else {
                    context.getString(R.string.product_coin)
                }

                item.giveLayout.visibility = View.VISIBLE
                var giveQuantityStr = ""
                if (productEntity.giveQuantity >= 100000) {
                    giveQuantityStr = NumberFormatter.formatCount(productEntity.giveQuantity.toLong())
                } else {
                    giveQuantityStr = productEntity.giveQuantity.toString()
                }
                item.giveText.text = giveQuantityStr + " " + giveCountUnit
            }
        }


        // If price has a fractional part, toInt drops it, so 9.99 shows as 9.
        item.priceText.text = productEntity.price.toInt().toString()
        // A discount takes precedence over any promotion. For example, 0.8 becomes 80 and fills
        // label_discount with "80%".
        if (productEntity.discount > 0 && productEntity.discount < 1) {
            item.labelText.background = ContextCompat.getDrawable(
                context,
                R.drawable.product_label_coin_bg
            )
            item.labelText.visibility = View.VISIBLE
            item.labelText.text = context.getString(
                R.string.label_discount,
                ((productEntity.discount * 100).toInt()).toString() + "%"
            )
        } else if (productEntity.promoteSaleType == 1) {
            // Only promoteLabelType 2 gets the second background. Every other type, including 0
            // (which hides the label), gets the first one.
            if (productEntity.promoteLabelType == 2) {
                item.labelText.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.product_label_coin_bg2
                )
            } else {
                item.labelText.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.product_label_coin_bg
                )
            }

            // For values above 6, the label's visibility and text are left as they were.
            when (productEntity.promoteLabelType) {
                0 -> item.labelText.visibility = View.GONE
                1 -> {
                    if (productEntity.promoteCustomLabel.isEmpty()) {
                        item.labelText.visibility = View.GONE
                    } else {
                        item.labelText.visibility = View.VISIBLE
                        item.labelText.text = productEntity.promoteCustomLabel
                    }
                }

                2 -> {
                    item.labelText.visibility = View.VISIBLE
                    item.labelText.text = context.getString(R.string.product_recommended)
                }

                3 -> {
                    item.labelText.visibility = View.VISIBLE
                    item.labelText.text = context.getString(R.string.label_most_popular)
                }

                4 -> {
                    item.labelText.visibility = View.VISIBLE
                    item.labelText.text = context.getString(R.string.product_label_best)
                }

                5 -> {
                    item.labelText.visibility = View.VISIBLE
                    item.labelText.text = context.getString(R.string.product_label_for_newcomers)
                }

                6 -> {
                    item.labelText.visibility = View.VISIBLE
                    item.labelText.text = context.getString(R.string.product_label_top_seller)
                }
            }
        } else {
            item.labelText.visibility = View.GONE
        }

        // The listener is called before selectedPosition changes, so it still sees the old
        // selection, and the position used is the one captured at bind time.
        holder.itemView.setOnClickListener {
            listener?.onItemClick(holder.itemView, position)
            selectedPosition = position
        }
        item.root.isSelected = selectedPosition == position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val inflate = ProductCoinItemBinding.inflate(inflater, parent, false)
        return CoinViewHolder(inflate)
    }

    /**
     * The field names differ from the layout ids: countText is amountText, countUnitText is the
     * layout's countText, giveText is descriptionText, and labelText is titleText.
     */
    class CoinViewHolder(binding: ProductCoinItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val root = binding.overlayLayout
         val icon = binding.iconImage
         val countText = binding.amountText
         val countUnitText = binding.countText
         val giveLayout = binding.giveLayout
         val giveText = binding.descriptionText
         val priceText = binding.priceText
         val labelText = binding.titleText
    }


    interface CoinItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    /**
     * Copies the given products into this adapter's own list, so later changes to the caller's
     * list are not seen. It then rebinds every row.
     */
    fun setItems(products: MutableList<Product>) {
        items.clear()
        if (!products.isEmpty()) {
            items.addAll(products)
        }
        notifyDataSetChanged()
    }
}
