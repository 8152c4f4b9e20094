/*
 * Fills an address autocomplete dropdown from its own list and bypasses ArrayAdapter's internal
 * storage. getItem, getCount and getItemId are overridden to read that list. setItems swaps the
 * list reference without notifying, so the caller must notify afterwards. clearResults empties the
 * list and notifies. getView inflates a new row on each call and ignores convertView. It uses a
 * two-line layout for points of interest and establishments and a single line otherwise.
 */
package eu.velromex.client.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.google.android.libraries.places.api.model.Place
import eu.velromex.client.ClientApplication
import eu.velromex.client.R
import eu.velromex.client.databinding.SuggestionItemBinding

class SuggestionAddressAdapter(context: Context) : ArrayAdapter<SuggestionAddress>(context, R.layout.suggestion_item) {
    private var addressesItems: ArrayList<SuggestionAddress> = ArrayList()

    /**
     * The caller's list object is kept as is, so a later clearResults also empties that caller's
     * list.
     */
    fun setItems(items: ArrayList<SuggestionAddress>) {
        addressesItems = items
    }

    override fun getItem(position: Int): SuggestionAddress {
        return addressesItems[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding= SuggestionItemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        val suggestion = addressesItems[position]

        // A null type list matches neither check and falls through to the single-line branch.
        if (suggestion.type?.contains(Place.Type.POINT_OF_INTEREST) == true || suggestion.type?.contains(
                Place.Type.ESTABLISHMENT) == true) {
            binding.addrIv.setImageDrawable(ClientApplication.resourceProvider.getDrawable(
                R.drawable.ic_location))
            binding.nameTv.text = suggestion.mainDisplayName
            binding.addressTv.text = suggestion.secondaryDisplayName
            binding.addressTv.visibility = View.VISIBLE
        } else {
            binding.addrIv.setImageDrawable(ClientApplication.resourceProvider.getDrawable(R.drawable.ic_directions))
            // With main "Oak Road" and secondary "Lyon", the row reads "Oak Road, Lyon". With no
            // secondary name, it shows just "Oak Road".
            binding.nameTv.text = if (suggestion.secondaryDisplayName == null) suggestion.mainDisplayName
                else suggestion.mainDisplayName + ", " + suggestion.secondaryDisplayName
            binding.addressTv.visibility = View.GONE
        }

        return binding.root
    }

    override fun getCount() = addressesItems.size

    fun clearResults() {
        addressesItems.clear()
        notifyDataSetChanged()
    }

    /**
     * Ids are plain positions, so a row's id changes whenever the list is replaced.
     */
    override fun getItemId(position: Int): Long = position.toLong()
}
