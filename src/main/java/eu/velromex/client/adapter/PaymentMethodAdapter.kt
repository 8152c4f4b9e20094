/*
 * Shows payment methods in a RecyclerView and reports taps and delete requests through the
 * constructor callbacks. The adapter tracks one selected row by index. addItems merges new methods
 * without duplicates and moves Cash to the front. selectItem sets the selected index, which bind
 * reads to check that row and to ignore taps on it. Cards get a long-press popup that calls
 * itemDeleted, and expired cards are greyed out and cannot be tapped. Every change calls
 * notifyDataSetChanged, so all rows rebind.
 */
package eu.velromex.client.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import eu.velromex.client.R
import eu.velromex.client.databinding.PaymentMethodItemBinding
import eu.velromex.client.utils.getDiscountShortTitle
import eu.velromex.client.utils.getIcon
import eu.velromex.client.utils.getTitle
import eu.velromex.library.repository.model.account.DiscountCampaign
import eu.velromex.library.repository.model.payment.Card
import eu.velromex.library.repository.model.payment.Cash
import eu.velromex.library.repository.model.payment.PaymentMethod

/**
 * The callbacks are vars, so they can be set after construction. discount is read on every bind,
 * and when it is null the discount text is set to null.
 */
class PaymentMethodAdapter(
        var itemSelected: ((PaymentMethod) -> Unit)? = null,
        var itemDeleted: ((PaymentMethod) -> Unit)?= null,
        val discount: List<DiscountCampaign>?= null
) : RecyclerView.Adapter<PaymentMethodAdapter.PaymentMethodViewHolder>() {

    /**
     * Duplicates are judged by equals, through contains in addItems and removeItem.
     */
    private var items = ArrayList<PaymentMethod>()
    private var mRecyclerView : RecyclerView? = null
    /**
     * This is an index into items, starting at 0 so the first row is checked before any selectItem
     * call. It becomes -1 when selectItem gets a non-Cash method that is not in the list, and then
     * no row matches.
     */
    private var selectedPosition = 0
    init {
        // Stable ids need getItemId to give each row a fixed id, which it takes from the card id
        // or the hashCode.
        setHasStableIds(true)
    }

    /**
     * Returns true only if at least one method was not already present. A null list returns false
     * before any notify.
     */
    fun addItems(list: List<PaymentMethod>?) : Boolean {
        var refresh = false
        if (list == null) {
            return refresh
        }
        for(paymentMethod in list) {
            if (!items.contains(paymentMethod)) {
                items.add(paymentMethod)
                refresh = true
            }
        }
        if (items.size > 1) {
            // Cash goes first
            items.sortBy { it !is Cash }
        }

        // This runs even when nothing was added or reordered.
        notifyDataSetChanged()
        return  refresh
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    override fun getItemCount(): Int = items.size

    /**
     * Cards use their own id, and every other method uses its hashCode widened to Long.
     */
    override fun getItemId(position: Int) : Long{
        val item = items[position]
        return if (item is Card) {
            item.id
        } else {
            item.hashCode().toLong()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodViewHolder {
        val binding = PaymentMethodItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return PaymentMethodViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PaymentMethodViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    fun removeItem(paymentMethod: PaymentMethod) {
        if (items.contains(paymentMethod)) {
            items.remove(paymentMethod)
        }
        notifyDataSetChanged()
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    inner class PaymentMethodViewHolder(val binding: PaymentMethodItemBinding) : RecyclerView.ViewHolder(binding.root), View.OnLongClickListener {
        private lateinit var paymentMethod: PaymentMethod
        /**
         * Keeps the layout's original title colours so bind can restore them on a recycled view
         * that an expired card greyed out.
         */
        private val defaultTitleColors = binding.tvMethod.textColors

        init {
            binding.root.setOnLongClickListener(this)
        }

        fun bind(paymentMethod: PaymentMethod, position: Int) {
            this.paymentMethod = paymentMethod
            val context = binding.root.context
            binding.root.isSelected = position == selectedPosition

            // The listener holds the position from bind time. Tapping a row only calls
            // itemSelected, and the checked row moves only when the caller then calls selectItem.
            binding.root.setOnClickListener {
                if (position != selectedPosition) {
                    itemSelected?.let { it(paymentMethod) }
                }
            }

            binding.run {
                iconIv.setImageDrawable(ContextCompat.getDrawable(context, paymentMethod.getIcon()))
                tvMethod.text = paymentMethod.getTitle()
                checkBox.isChecked = selectedPosition == position
                discountTv.text = discount?.getDiscountShortTitle(paymentMethod)
                // These two resets undo the expired-card styling a recycled view may still carry.
                tvMethod.setTextColor(defaultTitleColors)
                tvExpire.visibility = View.GONE

                if (paymentMethod is Card) {
                    binding.root.isLongClickable = true
                    if (paymentMethod.isExpired) {
                        // This clears the listener set just above, so an expired card can never be
                        // selected.
                        binding.root.setOnClickListener(null)
                        binding.tvMethod.setTextColor(ContextCompat.getColor(context, R.color.gray_translucid))
                        binding.tvExpire.text = context.resources.getString(R.string.card_expired)
                        binding.tvExpire.visibility = View.VISIBLE
                    } else {
                        binding.tvExpire.visibility = View.GONE
                    }
                } else {
                    binding.root.isLongClickable = false
                }
            }
        }

        /**
         * Only card rows are long-clickable, so this runs only for cards. Choosing any menu item
         * passes the method from the last bind to itemDeleted.
         */
        override fun onLongClick(view: View?): Boolean {
            val menu = PopupMenu(view?.context, view)
            menu.inflate(R.menu.menu_delete_card)
            menu.setOnMenuItemClickListener {
                itemDeleted?.run { invoke(paymentMethod) }
                true
            }
            menu.show()
            return true
        }
    }

    /**
     * indexOf returns -1 for a method that is absent. Cash is pinned to 0, the front slot that
     * addItems sorts it into.
     */
    fun selectItem(paymentMethod: PaymentMethod) {
        selectedPosition = items.indexOf(paymentMethod)
        if (paymentMethod is Cash) {
            selectedPosition = 0
        }
        notifyDataSetChanged()
    }
}
