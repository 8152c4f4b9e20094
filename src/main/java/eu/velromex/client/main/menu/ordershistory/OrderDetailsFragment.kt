package eu.velromex.client.main.menu.ordershistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.findNavControllerSafely
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import eu.velromex.client.BaseFragment
import eu.velromex.client.databinding.FragmentOrderDetailsBinding
import eu.velromex.client.utils.UiUtils
import eu.velromex.client.utils.Utils
import eu.velromex.client.utils.canBeRated
import eu.velromex.client.utils.destinationAddress
import eu.velromex.client.utils.fareCost
import eu.velromex.client.utils.formattedString
import eu.velromex.client.utils.paymentTitle
import eu.velromex.client.utils.pickupAddress
import eu.velromex.client.utils.stringResId
import eu.velromex.client.utils.textColorId
import eu.velromex.client.widget.CheckableButton
import eu.velromex.library.repository.model.payment.PaymentType
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Shows one past order, from the history list or at the end of a trip. A finished order that has
 * no rating yet can be rated here, and an order paid by card can get a tip.
 */
class OrderDetailsFragment : BaseFragment() {

    companion object {
        /**
         * Tip amounts in lei for the four tip buttons, in their layout order.
         */
        private val TIPS = intArrayOf(5, 10, 15, 20)
    }

    private lateinit var binding: FragmentOrderDetailsBinding
    private val viewModel: OrderDetailsViewModel by viewModels()
    private val args: OrderDetailsFragmentArgs by navArgs()

    private val tipButtons: List<CheckableButton>
        get() = listOf(binding.btnTips1, binding.btnTips2, binding.btnTips3, binding.btnTips4)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel.orderItem = args.orderItem
        viewModel.sourceType = args.sourceType

        binding = FragmentOrderDetailsBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startListenForWaitingDialog(viewModel)
        showOrder()
        setupReview()

        compositeDisposable.add(viewModel.reviewResultSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.first) findNavControllerSafely()?.navigateUp()
                else UiUtils.showInfoDialog(message = result.second?.localizedMessage, fragment = this)
            }, { it.printStackTrace() }))
    }

    private fun showOrder() {
        val order = viewModel.orderItem
        with(binding) {
            requestTv.text = "#${order.orderId}"
            // timeStamp is in seconds.
            dateTv.text = Utils.getFormattedDateTime(order.timeStamp * 1000L, true)
            pickupTv.text = order.pickupAddress()
            destTv.text = order.destinationAddress()
            costTv.text = String.format("LEI %.2f", order.fareCost())
            paymentTypeTv.text = order.paymentTitle()
            statusTv.text = getString(order.state.stringResId())
            statusTv.setTextColor(ContextCompat.getColor(requireContext(), order.state.textColorId()))

            carAssignedLl.isVisible = order.driver != null
            order.driver?.let { driver ->
                driverNameTv.text = listOfNotNull(driver.firstName, driver.lastName).joinToString(" ")
                carInfoTv.text = driver.vehicle.formattedString()
            }

            // A tip already given is shown; without one the line is hidden.
            val givenTips = order.fare?.tips ?: 0
            orderTipsTv.isVisible = givenTips > 0
            orderTipsTv.text = "LEI $givenTips"
        }
    }

    private fun setupReview() {
        val order = viewModel.orderItem
        with(binding) {
            val rated = order.rating != null
            val canRate = !rated && order.state.canBeRated()

            // A given rating is shown read-only; an order that cannot be rated shows no rating.
            layoutRating.isVisible = rated || canRate
            ratingBar.setIsIndicator(!canRate)
            order.rating?.let { ratingBar.rating = it.toFloat() }
            submitBtn.isVisible = canRate

            // Tips are charged to the card, so they are offered only for card orders.
            layoutTips.isVisible = canRate && order.paymentType == PaymentType.Card
            tipButtons.forEachIndexed { index, button ->
                button.text = "LEI ${TIPS[index]}"
                button.setOnClickListener {
                    // At most one tip is chosen: checking one unchecks the others.
                    if (button.isChecked) tipButtons.filter { it != button }.forEach { it.isChecked = false }
                }
            }

            submitBtn.isEnabled = ratingBar.rating > 0
            ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
                submitBtn.isEnabled = rating > 0
            }
            submitBtn.setOnClickListener {
                val tipIndex = tipButtons.indexOfFirst { it.isChecked }
                val tips = if (layoutTips.isVisible && tipIndex >= 0) TIPS[tipIndex] else 0
                this@OrderDetailsFragment.viewModel.sendReview(ratingBar.rating.toInt(), tips)
            }
        }
    }
}
