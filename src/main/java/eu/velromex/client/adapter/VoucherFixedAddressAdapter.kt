/*
 * Lists fixed addresses for vouchers under a text filter. setItems keeps a copy sorted by
 * establishment in originalItems and shows all of it through filterItems(""); filterItems rebuilds
 * items, the displayed list, from that copy each time, so filters never narrow one another. Row
 * taps are turned into an Address by position in onCreateViewHolder and passed to
 * itemClickListener.
 */
package eu.velromex.client.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import eu.velromex.client.ClientApplication
import eu.velromex.client.R
import eu.velromex.client.databinding.FixedAddressItemBinding
import eu.velromex.library.repository.model.order.Address
import eu.velromex.library.utils.removeNonSpacingMarks

class VoucherFixedAddressAdapter(
    var itemClickListener: ((address: Address) -> Unit)? = null
) : RecyclerView.Adapter<VoucherFixedAddressAdapter.VoucherFixedAddressViewHolder>() {

    private var mRecyclerView: RecyclerView? = null

    private var items: ArrayList<Address> = arrayListOf()
    private var originalItems: ArrayList<Address> = arrayListOf()

    init {
        setHasStableIds(true)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    override fun getItemCount(): Int = items.size

    /**
     * Ids come from hashCode, so two equal addresses get the same id.
     */
    override fun getItemId(position: Int): Long = items[position].hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoucherFixedAddressViewHolder {
        val binding = FixedAddressItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val view = VoucherFixedAddressViewHolder(binding)

        view.listenForClick { pos, _ ->
            if (pos in items.indices)
                itemClickListener?.invoke(items[pos])
        }

        return view
    }

    override fun onBindViewHolder(holder: VoucherFixedAddressViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun setItems(addresses: List<Address>) {
        originalItems.clear()
        // sortedBy places addresses with a null establishment before all others.
        originalItems.addAll(addresses.sortedBy { it.establishment })
        filterItems("")
    }

    fun filterItems(filter: String) {
        items.clear()
        // An empty or all-space filter matches every address, since any string contains the empty
        // one.
        val typed = filter.trim().removeNonSpacingMarks()
        items.addAll(originalItems.filter {
            // The stored text and the filter both go through removeNonSpacingMarks. The filter is also
            // trimmed, and the comparison ignores case.
            val establishment = it.establishment?.removeNonSpacingMarks() ?: ""
            val address = it.address.removeNonSpacingMarks()
            establishment.contains(typed, ignoreCase = true) || address.contains(typed, ignoreCase = true)
        })
        notifyDataSetChanged()
    }

    inner class VoucherFixedAddressViewHolder(val binding: FixedAddressItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(address: Address) {
            // A null or zero destinationTariffId marks a business address, shown with no price;
            // any other value shows the tariff truncated to whole LEI, e.g. 42.7 gives 42.
            val business = address.destinationTariffId == null || address.destinationTariffId == 0

            if (business) {
                binding.addrIv.setImageDrawable(ClientApplication.resourceProvider.getDrawable(R.drawable.ic_business))
                binding.priceTv.visibility = View.GONE
            } else {
                binding.addrIv.setImageDrawable(ClientApplication.resourceProvider.getDrawable(R.drawable.ic_location))
                binding.priceTv.text = "${binding.root.context.getString(R.string.estimated_price2)} ${address.tariff?.toInt()} LEI"
                binding.priceTv.visibility = View.VISIBLE
            }

            // With a blank establishment the address becomes the title and the second line is
            // hidden.
            if (address.establishment.isNullOrBlank()) {
                binding.nameTv.text = address.address
                binding.addressTv.visibility = View.GONE
            } else {
                binding.nameTv.text = address.establishment
                binding.addressTv.text = address.address
                binding.addressTv.visibility = View.VISIBLE
            }
        }
    }
}
