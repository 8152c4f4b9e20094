/*
 * Lists saved favourite addresses in a RecyclerView, reporting a tap through itemSelected and a
 * delete choice from a long-press popup through itemDeleted. addItems appends only addresses not
 * already present and redraws the whole list. Each bound row keeps its own address, so both
 * listeners receive that row's current item.
 */
package eu.velromex.client.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu

import androidx.recyclerview.widget.RecyclerView

import eu.velromex.client.R
import eu.velromex.client.databinding.FavouriteAddressItemBinding
import eu.velromex.library.repository.model.account.FavouriteAddress

class FavouriteAddressesAdapter(
    var itemSelected: ((FavouriteAddress) -> Unit)? = null,
    var itemDeleted: ((FavouriteAddress) -> Unit)? = null
) :
    RecyclerView.Adapter<FavouriteAddressesAdapter.FavouriteAddressViewHolder>() {

    private val items = mutableListOf<FavouriteAddress>()
    private var mRecyclerView: RecyclerView? = null

    init {
        setHasStableIds(true)
    }

    fun addItems(list: List<FavouriteAddress>): Boolean {
        var newItemsAdded = false
        // contains relies on FavouriteAddress equality, so an equal address already listed is
        // skipped; the result reports whether anything new was appended.
        for (item in list) {
            if (!this.items.contains(item)) {
                this.items.add(item)
                newItemsAdded = true
            }
        }
        // Redraws every row even when nothing was added, which also refreshes the separator on the
        // row that used to be last.
        notifyDataSetChanged()
        return newItemsAdded
    }

    fun clearItems() {
        this.items.clear()
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // Stable id taken from the address hashCode, widened to Long.
        return items[position].hashCode().toLong()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FavouriteAddressViewHolder {
        val binding =
            FavouriteAddressItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FavouriteAddressViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FavouriteAddressViewHolder, position: Int) {
        // Only the final row is told it is last, so it alone hides its separator.
        holder.bind(items[position], position == itemCount - 1)
    }

    inner class FavouriteAddressViewHolder(val binding: FavouriteAddressItemBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnLongClickListener {

        /**
         * Assigned on each bind before the row is shown, so the long-press handler registered once
         * in init reads the row's current address.
         */
        private lateinit var favAddress: FavouriteAddress

        init {
            binding.root.setOnLongClickListener(this)
        }

        fun bind(address: FavouriteAddress, isLast: Boolean) {

            this.favAddress = address

            binding.root.setOnClickListener {
                itemSelected?.invoke(favAddress)
            }

            binding.nameTv.text = favAddress.name
            binding.addressTv.text = favAddress.address.address

            binding.notesTv.text = favAddress.notes
            // Blank or whitespace-only notes hide the notes line.
            binding.notesTv.visibility = if (favAddress.notes.isNotBlank()) View.VISIBLE else View.GONE

            binding.separator.visibility = if (isLast) View.GONE else View.VISIBLE
        }

        override fun onLongClick(v: View?): Boolean {
            val popup = PopupMenu(v?.context, v)
            popup.inflate(R.menu.menu_delete_fav_address)
            // Any item chosen in this popup menu triggers the delete callback.
            popup.setOnMenuItemClickListener {
                itemDeleted?.invoke(favAddress)
                return@setOnMenuItemClickListener true
            }
            popup.show()
            // Returning true consumes the long press, so the row's click listener does not also
            // fire.
            return true
        }
    }
}
