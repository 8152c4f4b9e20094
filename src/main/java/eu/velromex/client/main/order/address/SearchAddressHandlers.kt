package eu.velromex.client.main.order.address

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import eu.velromex.client.adapter.SuggestionAddress
import eu.velromex.client.utils.UiUtils
import eu.velromex.library.repository.model.order.Address
import timber.log.Timber

/**
 * A tap on a voucher fixed address posts it as the result, like every other selection path, and
 * dismisses the search.
 */
internal fun voucherDestinationsHandler(fragment: SearchAddressFragment): (Address) -> Unit = { address ->
    UiUtils.vibrateClick(fragment.requireActivity().applicationContext)
    fragment.setFragmentResult(fragment.requestKey, bundleOf("extra.address" to address))
    fragment.dismiss()
}

/**
 * Shows the predictions of the latest query in the suggestion list.
 */
internal fun getAutoCompleteResultHandler(fragment: SearchAddressFragment): (ArrayList<SuggestionAddress>) -> Unit = { suggestions ->
    fragment.suggestionAddressAdapter.setItems(suggestions)
    fragment.suggestionAddressAdapter.notifyDataSetChanged()
}

/**
 * A failed load only leaves the recent list hidden.
 */
internal fun listenForRecentAddressesErrorHandler(throwable: Throwable) {
    Timber.e(throwable)
}
