package eu.velromex.client.widget.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.SpannableStringBuilder
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import eu.velromex.client.utils.getDiscountLongTitle
import eu.velromex.client.utils.getDiscountTextBold
import eu.velromex.client.utils.getPriceText
import eu.velromex.library.repository.model.account.DiscountCampaign
import eu.velromex.library.repository.model.order.DriverBid
import eu.velromex.library.repository.model.payment.PaymentMethod
import java.util.concurrent.TimeUnit

/**
 * Details of the reserved pro driver shown on the pre-order card: the car, the pickup time, the
 * minimum price for the chosen payment method and the discounts that apply to it.
 */
class DriverProInfoDialog(
    private val driverBid: DriverBid? = null,
    private val paymentMethod: PaymentMethod? = null,
    private val discountCampaigns: List<DiscountCampaign>? = null,
    private val minPrice: Float = 0f
) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the fragment manager (rotation, restore) it has no bid to show, so it closes.
        if (driverBid == null || paymentMethod == null) {
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val driverBid = driverBid!!
        val paymentMethod = paymentMethod!!
        // Empty parts (no price, no discount) are left out, each part on its own line.
        val lines = listOf(
            SpannableStringBuilder("${TimeUnit.SECONDS.toMinutes(driverBid.pickupTime.toLong())} min"),
            minPrice.getPriceText(context, paymentMethod, important = true),
            paymentMethod.getDiscountTextBold(discountCampaigns),
            SpannableStringBuilder(discountCampaigns.getDiscountLongTitle())
        ).filter { it.isNotBlank() }

        val message = SpannableStringBuilder()
        lines.forEachIndexed { index, line ->
            if (index > 0) message.append("\n")
            message.append(line)
        }

        return AlertDialog.Builder(context)
            .setTitle(driverBid.driver.vehicle?.model ?: "")
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .create()
    }
}
