/*
 * Shows up to two driver bids in a RecyclerView, each in a standard or premium card chosen by the
 * bid's driver type, and runs one shared countdown that relabels every card's accept button until
 * the accept window closes. addItems stores the payment method used for cost text, starts the
 * countdown if none is running, and appends unseen bids. onBindViewHolder fills a card and keeps a
 * weak reference to its root so the timer can reach bound views without holding them. clearItems
 * empties the list, stops and drops the timer, and forgets the views, so the next addItems begins
 * a fresh countdown.
 */
package eu.velromex.client.adapter

import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import eu.velromex.client.R
import eu.velromex.client.databinding.DriverItemBinding
import eu.velromex.client.databinding.DriverItemPremiumBinding
import eu.velromex.client.utils.DriverType
import eu.velromex.client.utils.getCostEstimateText
import eu.velromex.client.utils.getDriverAvatar
import eu.velromex.client.utils.getDriverType
import eu.velromex.library.repository.model.order.DriverBid
import eu.velromex.library.repository.model.payment.PaymentMethod

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * itemClickListener receives the bid whose accept button was tapped; each click reads it afresh,
 * so it can be replaced or set to null at any time.
 */
class DriverAdapter(var itemClickListener: ((DriverBid) -> Unit)? = null) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Bids in display order; DriverBid equality drives deduplication in addItems and hashCode
     * supplies the stable ids.
     */
    private val items = mutableListOf<DriverBid>()
    private var mRecyclerView: RecyclerView? = null
    /**
     * Replaced on every addItems call and read at bind time, so cards bound later show costs for
     * the latest method.
     */
    private var paymentMethod: PaymentMethod? = null

    /**
     * Non-null while a countdown exists; startCountDownTimer only creates one when this is null,
     * so the timeout passed to later addItems calls has no effect until clearItems resets it.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Roots of bound cards, held weakly so the timer can reach them while collected views simply
     * yield null and are skipped.
     */
    val viewRefs = arrayListOf<WeakReference<View>>()

    init {
        setHasStableIds(true)
    }

    fun addItems(list: List<DriverBid>, acceptTimeout: Int, paymentMethod: PaymentMethod?): Boolean {
        var added = false
        // Index where new bids start, for the insert notification. Example: with one bid shown and
        // three new ones passed, only one is added before the cap, so one item is reported at
        // position 1.
        val firstNew = this.items.size
        this.paymentMethod = paymentMethod
        // Runs before the list is scanned, so even a call that adds nothing starts the accept
        // window if no countdown exists.
        startCountDownTimer(acceptTimeout)
        for (item in list) {
            // Bids already shown are skipped before the cap check, so a repeat never ends the
            // loop.
            if (!this.items.contains(item)) {
                // at most two bids are shown
                if(this.items.size == 2) break
                this.items.add(item)
                added = true
            }
        }
        if (added) {
            notifyItemRangeInserted(firstNew, this.items.size - firstNew)
        }
        return added
    }

    // Counts down the seconds left to accept on every bound accept button, then disables them
    private fun startCountDownTimer(acceptTimeout: Int){
        if (countDownTimer == null) {
            // Ticks once a second for acceptTimeout seconds; the Long literal makes the
            // multiplication happen in Long.
            countDownTimer = object : CountDownTimer(acceptTimeout * 1000L, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    for (viewRef in viewRefs){
                        // Adds one to the whole seconds left so the label never reads zero while
                        // time remains: 29500 ms left shows 30 and 400 ms shows 1.
                        viewRef.get()?.findViewById<TextView>(R.id.acceptDriverButton)?.let { acceptDriverButton ->
                            acceptDriverButton.text = String.format(acceptDriverButton.context.resources.getString(R.string.accept_driver_accept), (millisUntilFinished/1000) + 1)
                        }
                    }
                }

                override fun onFinish() {
                    for (viewRef in viewRefs){
                        viewRef.get()?.findViewById<TextView>(R.id.acceptDriverButton)?.let { acceptDriverButton ->
                            acceptDriverButton.text = acceptDriverButton.context.resources.getText(R.string.accept_driver_expired)
                            acceptDriverButton.isEnabled = false
                        }
                    }
                }
            }
            countDownTimer?.start()
        }
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
        // Cancelling and nulling the timer lets the next addItems start a new countdown with its
        // own timeout.
        countDownTimer?.cancel()
        countDownTimer = null
        viewRefs.clear()
    }

    override fun getItemViewType(position: Int): Int {
        // The driver type's ordinal serves as the view type, which onCreateViewHolder and
        // onBindViewHolder compare against Comfort.
        return items[position].getDriverType().ordinal
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return items[position].hashCode().toLong()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Comfort gets the standard card; every other driver type gets the premium card.
        if(viewType == DriverType.Comfort.ordinal){
            val binding =
                DriverItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DriverViewHolder(binding)
        }else{
            val binding =
                DriverItemPremiumBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DriverPremiumViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Re-derives the view type to pick the matching holder cast, then wraps the bound root for
        // the timer.
        val viewRef: WeakReference<View> = if(getItemViewType(position) == DriverType.Comfort.ordinal){
            (holder as DriverViewHolder).bind(items[position])
            WeakReference(holder.binding.root)
        }else{
            (holder as DriverPremiumViewHolder).bind(items[position])
            WeakReference(holder.binding.root)
        }
        if(!viewRefs.contains(viewRef)){
            viewRefs.add(viewRef)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    inner class DriverViewHolder(val binding: DriverItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(driverBid: DriverBid) {

            binding.makeModelPlateTv.text = "${driverBid.driver.vehicle?.make} ${driverBid.driver.vehicle?.model}"
            // toMinutes truncates: a pickup of 150 s shows 2 min, and anything under 60 s shows 0
            // min.
            binding.timeTv.text = "${TimeUnit.SECONDS.toMinutes(driverBid.pickupTime.toLong())} min"
            binding.driverNameTv.text = driverBid.driver.firstName.toString()
            binding.driverRating.text = driverBid.driver.rating.toString()
            binding.acceptDriverButton.setOnClickListener {
                itemClickListener?.invoke(driverBid)
            }
            // %.2f rounds to two decimals, so a tariff of 2.456 is shown as 2.46.
            val distTariff = String.format("%.2f ron/km", driverBid.driver.distTariff)
            val timeTariff = String.format("%.2f ron/min", driverBid.driver.timeTariff)
            binding.driverTariffTv.text = "$distTariff \u2022 $timeTariff"
            // A zero or negative estimate hides the cost row; the text uses the payment method
            // last given to addItems.
            if(driverBid.costEstimate > 0.0){
                binding.estimatedPriceTv.text = driverBid.getCostEstimateText(binding.root.context, paymentMethod)
                binding.layoutCostEstimate.visibility = View.VISIBLE
            }else{
                binding.layoutCostEstimate.visibility = View.GONE
            }
            // Holders are reused, so this clears a disabled state that the countdown's onFinish
            // may have left from an earlier bid.
            binding.acceptDriverButton.isEnabled = true

            binding.avatarIv.setImageDrawable(driverBid.getDriverAvatar(binding.root.context))

        }
    }

    /**
     * Fills the premium layout with the same fields and rules as DriverViewHolder.
     */
    inner class DriverPremiumViewHolder(val binding: DriverItemPremiumBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(driverBid: DriverBid) {

            binding.makeModelPlateTv.text = "${driverBid.driver.vehicle?.make} ${driverBid.driver.vehicle?.model}"
            binding.timeTv.text = "${TimeUnit.SECONDS.toMinutes(driverBid.pickupTime.toLong())} min"
            binding.driverNameTv.text = driverBid.driver.firstName.toString()
            binding.driverRating.text = driverBid.driver.rating.toString()
            binding.acceptDriverButton.setOnClickListener {
                itemClickListener?.invoke(driverBid)
            }
            val distTariff = String.format("%.2f ron/km", driverBid.driver.distTariff)
            val timeTariff = String.format("%.2f ron/min", driverBid.driver.timeTariff)
            binding.driverTariffTv.text = "$distTariff \u2022 $timeTariff"
            if(driverBid.costEstimate > 0.0){
                binding.estimatedPriceTv.text = driverBid.getCostEstimateText(binding.root.context, paymentMethod)
                binding.layoutCostEstimate.visibility = View.VISIBLE
            }else{
                binding.layoutCostEstimate.visibility = View.GONE
            }
            binding.acceptDriverButton.isEnabled = true

            binding.avatarIv.setImageDrawable(driverBid.getDriverAvatar(binding.root.context))

        }
    }
}
