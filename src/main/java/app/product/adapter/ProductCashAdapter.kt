/*
 * Shows a list of products as rows for the cash offers, each with a purchase-quantity badge, an
 * optional give section (icon and quantity), an optional text label and a dollar price. Each bind
 * attaches a CashAttachListener to the row and keeps it in the row's tag, so the next bind of that
 * recycled view can remove it first. When a row is attached to the window, and both the product's
 * categoryLabelAnimation and the adapter's animationEnabled are true, the listener registers
 * one-shot global-layout listeners. These start a light sweep across the label and a wobble of the
 * icon. Row clicks go to the CashItemClickListener with the position bound at that time.
 */
package app.product.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.crash.log.AppLog
import app.cache.db.Product
import app.coin.anim.AnimStartListener
import app.coin.anim.CoinAnimatorListener
import com.welreno.youberup.R
import com.welreno.youberup.databinding.ProductCashItemBinding

/**
 * @Description 产品-充值适配器
 *
 **/
class ProductCashAdapter(
    private var context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callers fill or replace this list directly, and this class has no setter that notifies
     * RecyclerView, so the caller must call the notify methods after changing it.
     */
    var items = ArrayList<Product>()
    var listener: CashItemClickListener? = null
    /**
     * This flag is read when a row attaches to the window, not when it binds, so a change only
     * affects rows that attach after it.
     */
    var animationEnabled: Boolean = false
    override fun getItemCount(): Int {
        return items.size
    }

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever creates CashViewHolder.
        val item = holder as CashViewHolder
        val productEntity = items[position]
        // the tag holds the attach listener from a previous bind
        if (holder.itemView.tag != null) {
            // In this class only the assignment below sets the tag. Removing the old listener
            // stops a recycled view from collecting listeners that would animate for products it
            // no longer shows.
            val attachListener = holder.itemView.tag as View.OnAttachStateChangeListener
            holder.itemView.removeOnAttachStateChangeListener(attachListener)
        }
        item.binding.badgeText.text = productEntity.purchaseQuantity.toString()
        // The give section shows only when giveType is 4 and productCategory is not 0. For
        // categories other than 1, 2 and 3, the icon keeps whatever image it already has.
        if (productEntity.giveType == 4) {
            if (productEntity.productCategory == 0) {
                item.binding.nameText.visibility = View.GONE
                item.binding.iconImage.visibility = View.GONE
                item.binding.descriptionText.visibility = View.GONE
            } else {
                item.binding.nameText.visibility = View.VISIBLE
                item.binding.iconImage.visibility = View.VISIBLE
                item.binding.descriptionText.visibility = View.VISIBLE
                when (productEntity.productCategory) {
                    1, 2 -> {
                        item.binding.iconImage.setImageResource(
                            R.drawable.product_vip_icon
                        )
                    }

                    3 -> {
                        item.binding.iconImage.setImageResource(
                            R.drawable.product_give_coin_icon
                        )
                    }
                }
            }
            // The description text is set even when the section was just hidden.
            item.binding.descriptionText.text = productEntity.giveQuantity.toString()
        } else {
            item.binding.nameText.visibility = View.GONE
            item.binding.iconImage.visibility = View.GONE
            item.binding.descriptionText.visibility = View.GONE
        }
        // The label is drawn in priceText. Type 0, an unknown type (which maps to "") and type 1
        // with an empty custom label all end up hidden.
        if (productEntity.categoryLabelType == 0) {
            item.binding.priceText.visibility = View.GONE
        } else {
            item.binding.priceText.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
            item.binding.priceText.background = ContextCompat.getDrawable(
                context,
                R.drawable.product_label_bg
            )
            val labelText = when (productEntity.categoryLabelType) {
                1 -> productEntity.categoryCustomLabel
                2 -> context.getString(R.string.label_one_time_limited)
                3 -> context.getString(R.string.label_first_bonus)
                4 -> context.getString(R.string.label_time_limited)
                5 -> context.getString(R.string.label_double)
                6 -> context.getString(R.string.label_once_per_day)
                7 -> context.getString(R.string.label_special_offer)
                8 -> context.getString(R.string.label_sweet_price)
                9 -> context.getString(R.string.label_best_price)
                10 -> context.getString(R.string.label_most_popular)
                11 -> context.getString(R.string.label_super_deal)
                12 -> context.getString(R.string.label_limited_time_offer)
                13 -> context.getString(R.string.label_major_discount)
                14 -> context.getString(R.string.label_featured_offer)
                15 -> context.getString(R.string.label_hot_sale)
                else -> ""
            }
            if (labelText.isEmpty()) {
                item.binding.priceText.visibility = View.GONE
            } else {
                item.binding.priceText.visibility = View.VISIBLE
                item.binding.priceText.text = labelText
            }
        }
        // The new listener captures this bind's product. Storing it in the tag lets the next bind
        // remove it.
        val attachListener: View.OnAttachStateChangeListener =
            CashAttachListener(productEntity, this, item)
        holder.itemView.addOnAttachStateChangeListener(attachListener)
        holder.itemView.tag = attachListener
        // The text is "$ " followed by the price's own toString form.
        item.binding.countText.text = "$ " + productEntity.price.toString()

        // The reported position is the one captured at bind time, not the holder's current adapter
        // position.
        holder.itemView.setOnClickListener {
            listener?.onItemClick(
                holder.itemView,
                position
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val inflate = ProductCashItemBinding.inflate(inflater, parent, false)
        return CashViewHolder(inflate)
    }

    class CashViewHolder(val binding: ProductCashItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * This listener holds the product and holder from a single bind. A new one is created on every
     * bind, and the old one is removed through the view tag.
     */
    class CashAttachListener(
        private val product: Product,
        private val adapter: ProductCashAdapter,
        private val holder: CashViewHolder
    ) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            AppLog.d("zx-ProductCoinAdapter",("categoryLabelAnimation product=${product.id},isAnim=${product.categoryLabelAnimation}"))
            // Each attach that passes both checks adds a fresh layout listener. The listener
            // removes itself on its first layout pass, so repeated attaches do not stack
            // callbacks.
            if (product.categoryLabelAnimation) { // 标签动画
                if (adapter.animationEnabled) {
                    val labelView: View = holder.binding.priceText
                    val viewTreeObserver = labelView.viewTreeObserver
                    val globalListener: LabelAnimListener = LabelAnimListener(labelView, holder)
                    viewTreeObserver.addOnGlobalLayoutListener(globalListener)
                } else {
                    holder.binding.priceText.clearAnimation()
                }
            }
            // The icon animation is gated by the same product flag as the label animation.
            if (product.categoryLabelAnimation) {
                if (adapter.animationEnabled) {
                    val iconView: View = holder.binding.iconImage
                    val viewTreeObserver = iconView.viewTreeObserver
                    val globalListener: IconAnimListener = IconAnimListener(iconView, holder)
                    viewTreeObserver.addOnGlobalLayoutListener(globalListener)
                } else {
                    holder.binding.iconImage.clearAnimation()
                }
            }
        }

        override fun onViewDetachedFromWindow(v: View) {
        }

        /**
         * Waits for a layout pass so the label has a measured width before the sweep is sized.
         */
        class LabelAnimListener(
            private val view: View,
            private val holder: CashViewHolder
        ) : ViewTreeObserver.OnGlobalLayoutListener {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            override fun onGlobalLayout() {
                // Global layout fires on every layout pass. Removing the listener first makes the
                // sweep start once per registration.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val lightView = holder.binding.divider
                val labelView = holder.binding.priceText
                // The width is read here because it is only known after layout. For example, a
                // label 120 px wide makes the divider slide from 0 to 120 px over one second.
                val transWidth = labelView.width.toFloat()
                lightView.visibility = View.VISIBLE
                val animator =
                    ObjectAnimator.ofFloat(lightView, "translationX", 0.0f, transWidth)
                animator.duration = 1000L
                val animSet = AnimatorSet()
                animSet.play(animator)
                animSet.addListener(CoinAnimatorListener(transWidth))
                animSet.start()
            }
        }

        class IconAnimListener(
            private val view: View,
            private val holder: CashViewHolder
        ) : ViewTreeObserver.OnGlobalLayoutListener {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this
                )
                val iconView = holder.binding.iconImage
                // The rotation goes through 0, 20, −1, 20 and back to 0 degrees at a linear rate.
                // With repeatCount 3 it plays four times, each taking 500 ms, for about 2 seconds
                // in total.
                val animator = ObjectAnimator.ofFloat(
                    iconView, "rotation",
                    0.0f, 20.0f, -1.0f, 20.0f, 0.0f
                )
                animator.duration = 500L
                animator.interpolator = LinearInterpolator()
                animator.repeatCount = 3

                val animSet = AnimatorSet()
                animSet.play(animator)
                animSet.addListener(AnimStartListener())
                animSet.start()
            }
        }
    }

    /**
     * Implemented by the host to receive row clicks. The view is the clicked row's root.
     */
    interface CashItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
