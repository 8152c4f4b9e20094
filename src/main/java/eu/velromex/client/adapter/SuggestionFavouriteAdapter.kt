/*
 * Supplies rows for a list of saved addresses from its own list rather than ArrayAdapter's
 * storage; count, items and views all read addressesItems, which setItems swaps in and
 * clearResults empties. A non-blank name gets the favourite icon and that name as title, otherwise
 * the recent icon is used.
 */
package eu.velromex.client.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import eu.velromex.client.ClientApplication
import eu.velromex.client.R
import eu.velromex.client.databinding.SuggestionItemBinding
import eu.velromex.library.repository.model.account.FavouriteAddress

class SuggestionFavouriteAdapter(context: Context) : ArrayAdapter<FavouriteAddress>(context, R.layout.suggestion_item) {
    private var addressesItems: ArrayList<FavouriteAddress> = arrayListOf()

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it show up here and
     * clearResults also empties the caller's list.
     */
    fun setItems(items: ArrayList<FavouriteAddress>) {
        addressesItems = items
    }

    override fun getCount(): Int = addressesItems.size

    override fun getItem(position: Int): FavouriteAddress? = addressesItems[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = SuggestionItemBinding.inflate(LayoutInflater.from(context), parent, false)
        val item = addressesItems[position]

        if (item.name.isNullOrBlank()) {
            binding.addrIv.setImageDrawable(ClientApplication.resourceProvider.getDrawable(R.drawable.ic_recent))
            // Without an establishment the address moves up to the title and the second line is
            // blanked, so the same text is not shown twice.
            if (item.address.establishment.isNullOrBlank()) {
                binding.nameTv.text = item.address.address
                binding.addressTv.text = ""
            } else {
                binding.nameTv.text = item.address.establishment
                binding.addressTv.text = item.address.address
            }
        } else {
            binding.addrIv.setImageDrawable(ClientApplication.resourceProvider.getDrawable(R.drawable.ic_favs))
            binding.nameTv.text = item.name
            binding.addressTv.text = item.address.address
        }

        return binding.root
    }

    fun clearResults() {
        addressesItems.clear()
        notifyDataSetChanged()
    }
}
