/*
 * Lists partners in a RecyclerView, each with a message, a logo and a background color. A tap
 * passes a partner URL chosen by the app language to the optional listener. addItems appends
 * partners not already present and redraws the whole list.
 */
package eu.velromex.client.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import eu.velromex.client.databinding.PartnerItemBinding
import eu.velromex.client.utils.Language
import eu.velromex.client.utils.UiUtils
import eu.velromex.library.repository.model.partner.PartnerItem

class PartnersAdapter(
    var itemClickListener: ((String) -> Unit)? = null
) : RecyclerView.Adapter<PartnersAdapter.PartnerItemViewHolder>() {

    private var mRecyclerView: RecyclerView? = null
    private var items = ArrayList<PartnerItem>()

    init {
        setHasStableIds(true)
    }

    fun addItems(list: List<PartnerItem>): Boolean {
        val oldItems = itemCount
        list.forEach {
            if (!items.contains(it))
                items.add(it)
        }
        notifyDataSetChanged()
        return itemCount > oldItems
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    override fun getItemId(position: Int): Long {
        // Stable ids are each item's hashCode widened to Long.
        return items[position].hashCode().toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartnerItemViewHolder {
        // Clicks are handled by the root view listener set in bind()
        return PartnerItemViewHolder(
            PartnerItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ).listenForClick { _, _ -> }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
        holder: PartnerItemViewHolder,
        position: Int
    ) {
        holder.bind(items[position])
    }

    inner class PartnerItemViewHolder(val binding: PartnerItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(partner: PartnerItem) {
            binding.description.text = partner.message
            // partner.logo is used as a drawable resource id and partner.background as a color
            // int.
            binding.logo.setImageDrawable(ContextCompat.getDrawable(binding.root.context, partner.logo))
            binding.layoutImage.setBackgroundColor(partner.background)
            // The listener is reset on every bind, so it captures the partner now shown in this
            // reused holder.
            binding.root.setOnClickListener {
                // Romanian sends the ro URL, any other language the en URL, and a null language
                // sends nothing.
                when(UiUtils.getAppLanguage(it.context)) {
                    null -> Unit
                    Language.Romana -> itemClickListener?.invoke(partner.url.ro)
                    else -> itemClickListener?.invoke(partner.url.en)
                }
            }
        }

    }
}
