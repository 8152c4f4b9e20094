/*
 * Renders order history entries in a RecyclerView. Each row shows the order id, the order time
 * split into weekday, hour, month and day, pickup and destination labels and a colored status.
 * Taps pass the order to the optional listener. Items only accumulate through addItems, and the
 * last row hides its separator.
 */
package eu.velromex.client.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import eu.velromex.client.databinding.OrderHistoryItemBinding
import eu.velromex.client.utils.stringResId
import eu.velromex.client.utils.textColorId
import eu.velromex.library.repository.model.history.OrderHistoryItem
import java.util.Calendar
import java.util.Date
import java.util.Locale

class OrdersHistoryAdapter(
    var itemClickListener: ((OrderHistoryItem) -> Unit)? = null
) : RecyclerView.Adapter<OrdersHistoryAdapter.OrdersHistoryViewHolder>() {

    private var mRecyclerView: RecyclerView? = null
    private var items = ArrayList<OrderHistoryItem>()

    init {
        setHasStableIds(true)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    override fun getItemCount(): Int = items.size
    /**
     * Stable ids are the order ids, so each row is keyed by its order rather than its position.
     */
    override fun getItemId(position: Int): Long = items[position].orderId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrdersHistoryViewHolder {
        return OrdersHistoryViewHolder(
            OrderHistoryItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ).listenForClick { pos, _ ->
            if (pos in 0 until items.size)
                itemClickListener?.invoke(items[pos])
        }
    }

    override fun onBindViewHolder(holder: OrdersHistoryViewHolder, position: Int) {
        // The flag is true only for the final row, e.g. position 4 of 5 items.
        holder.bind(items[position], position == itemCount - 1)
    }

    /**
     * Appends entries not already contained, by equals, redraws all rows and returns whether the
     * count grew.
     */
    fun addItems(list: List<OrderHistoryItem>): Boolean {
        val oldItems = itemCount
        list.forEach {
            if (!items.contains(it))
                items.add(it)
        }
        notifyDataSetChanged()
        return itemCount > oldItems
    }

    inner class OrdersHistoryViewHolder(val binding: OrderHistoryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(order: OrderHistoryItem, isLast: Boolean) {
            val locale = Locale.getDefault()
            val calendar = Calendar.getInstance(locale).also {
                // timeStamp is in seconds, so it is multiplied by 1000 for the milliseconds Date
                // expects; 1000L keeps the product a Long.
                it.time = Date(order.timeStamp * 1000L)
            }
            val dayName =
                calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, locale)
            // Day name with its first letter capitalized
            val dayOfWeek = "${dayName?.substring(0, 1)?.uppercase(locale)}${dayName?.substring(1)}"
            // Zero-padded 24-hour time, e.g. 9 and 5 become "09:05".
            val hour =
                String.format(
                    "%1$02d:%2$02d",
                    calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)
                )
            val month =
                calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, locale)
            // Two-digit day of month, e.g. 3 becomes "03".
            val dayOfMonth = String.format("%1$02d", calendar.get(Calendar.DAY_OF_MONTH))
            binding.orderIdTv.text = "#${order.orderId}"
            binding.dayOfWeekTv.text = dayOfWeek
            binding.hourTv.text = hour
            binding.monthTv.text = month
            binding.dayOfMonthTv.text = dayOfMonth
            // Pickup shows the establishment name when it is non-empty, otherwise the plain
            // address.
            order.pickup.let {
                if (!it?.establishment.isNullOrEmpty()) binding.pickupAddrTv.text = it?.establishment
                else binding.pickupAddrTv.text = it?.address
            }
            order.destination.let {
                if (!it?.establishment.isNullOrEmpty()) binding.destAddrTv.text = it?.establishment
                else {
                    // Destination shows "-" when it has neither an establishment name nor a
                    // non-blank address, including when it is null.
                    if (it?.address.isNullOrBlank()) binding.destAddrTv.text = "-"
                    else binding.destAddrTv.text = it?.address
                }
            }
            // Status text and color both derive from the order state through the stringResId and
            // textColorId helpers.
            binding.statusTv.text = binding.root.context.resources.getText(order.state.stringResId())
            binding.statusTv.setTextColor(ContextCompat.getColor(binding.root.context, order.state.textColorId()))
            binding.separator.visibility = if (isLast) View.GONE else View.VISIBLE
        }
    }

}
