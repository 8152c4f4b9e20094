package eu.velromex.client.adapter

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter

/**
 * An ArrayAdapter whose filter never narrows the list, so an AutoCompleteTextView always drops down
 * every entry, whatever text the field holds.
 */
class NoFilterArrayAdapter(context: Context, resource: Int, private val items: List<String>) :
    ArrayAdapter<String>(context, resource, items) {

    private val noFilter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults =
            FilterResults().apply {
                values = items
                count = items.size
            }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            notifyDataSetChanged()
        }
    }

    override fun getFilter(): Filter = noFilter
}
