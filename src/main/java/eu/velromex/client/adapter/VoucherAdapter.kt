/*
 * Shows vouchers in a RecyclerView with at most one row marked active. addItems appends only
 * vouchers not already held (by equals), and selectItem stores the chosen voucher's index in
 * selectedPosition; bind compares each row's position with it to set the selected state and the
 * button's activate or active label. A tap on the activate button always reaches
 * activateClickListener and marks the row active unless the voucher is Floating.
 */
package eu.velromex.client.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import eu.velromex.client.R
import eu.velromex.client.databinding.VoucherItemBinding
import eu.velromex.library.repository.model.payment.Voucher
import eu.velromex.library.repository.model.payment.VoucherType
import eu.velromex.library.utils.TimeUtils

class VoucherAdapter(
    var activateClickListener: ((voucher: Voucher) -> Unit)? = null,
    var shareClickListener: ((voucher: Voucher) -> Unit)? = null,
) : RecyclerView.Adapter<VoucherAdapter.VoucherViewHolder>() {

    private var mRecyclerView: RecyclerView? = null
    private var items: ArrayList<Voucher> = arrayListOf()
    private var selectedPosition = -1

    init {
        setHasStableIds(true)
    }

    /**
     * Returns true only if at least one new voucher was added; a null list returns false without
     * notifying. E.g. 3 held plus [b, d] with b already held gives 4 > 3, so true.
     */
    fun addItems(list: List<Voucher>?): Boolean {
        val oldSize = this.itemCount

        list ?: return false
        list.forEach {
            if (!items.contains(it)) {
                items.add(it)
            }
        }

        notifyDataSetChanged()
        return this.itemCount > oldSize
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    override fun getItemCount(): Int = items.size

    /**
     * Stable ids are on, so voucher ids need to be distinct for rows to be told apart.
     */
    override fun getItemId(position: Int): Long = items[position].id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoucherViewHolder {
        val binding = VoucherItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VoucherViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VoucherViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    fun selectItem(voucher: Voucher) {
        // indexOf gives -1 for a voucher not in the list, which leaves no row selected.
        selectedPosition = items.indexOf(voucher)
        notifyDataSetChanged()
    }

    inner class VoucherViewHolder(val binding: VoucherItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(voucher: Voucher, position: Int) {
            val ctx = binding.root.context

            binding.root.isSelected = position == selectedPosition

            binding.voucherTv.text = voucher.notes?.uppercase() ?: ""
            // toInt truncates, so a value of 25.9 shows as 25 LEI.
            binding.priceTv.text = "${voucher.value.toInt()} LEI"

            binding.activateBtn.setOnClickListener {
                activateClickListener?.invoke(voucher)
                if (voucher.type != VoucherType.Floating) {
                    selectItem(voucher)
                }
            }

            binding.activateBtn.isSelected = position == selectedPosition
            binding.activateBtn.background = ContextCompat.getDrawable(ctx, R.drawable.sel_activate_voucher_btn)
            binding.activateBtn.text = ctx.getString(if (position == selectedPosition) R.string.voucher_active else R.string.voucher_activate)

            voucher.expiration?.let {
                // expiration is read as seconds and scaled to milliseconds for TimeUtils; when it
                // is null the validity text is not set here.
                binding.vaidityTv.text = "${binding.root.context.getString(R.string.valid_until)} ${TimeUtils.getFormattedDate(it.toLong() * 1000)}"
            }
        }
    }
}
