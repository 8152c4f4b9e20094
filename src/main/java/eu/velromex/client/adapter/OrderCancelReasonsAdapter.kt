/*
 * Shows cancel-reason strings in a RecyclerView, each as a button's text, and passes the tapped
 * reason to the listener. The list starts from the optional constructor list, grows through
 * addItems or addItem and is emptied by removeAll, and each change redraws every row.
 */
package eu.velromex.client.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import eu.velromex.client.databinding.OrderCancelReasonItemBinding

class OrderCancelReasonsAdapter(reasonsList: List<String>? = null,
        private val itemClickListener: (String) -> Unit
)
    : RecyclerView.Adapter<OrderCancelReasonsAdapter.OrderReasonViewHolder>() {

    private var items = ArrayList<String>()

    init {
        setHasStableIds(true)
        addItems(reasonsList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderReasonViewHolder {
        return OrderReasonViewHolder(
            OrderCancelReasonItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        ).listenForClick { pos, _ ->
            if (pos in 0 until items.size)
                itemClickListener(items[pos])
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = position.toLong()

    override fun onBindViewHolder(holder: OrderReasonViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Appends only strings not yet present, in order; returns true if at least one was added and
     * false for a null list, which changes nothing.
     */
    fun addItems(list: List<String>?): Boolean {
        if (list == null)
            return false
        val oldItems = itemCount
        list.forEach {
            if (!items.contains(it))
                items.add(it)
        }
        notifyDataSetChanged()
        return itemCount > oldItems
    }

    /**
     * Unlike addItems, this adds the string even if it is already listed.
     */
    fun addItem(session: String) {
        items.add(session)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): String? = items.getOrNull(position)

    fun removeAll() {
        items.clear()
        notifyDataSetChanged()
    }

    inner class OrderReasonViewHolder(val binding: OrderCancelReasonItemBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: String){
            binding.reasonBtn.text = item
        }
    }

}
