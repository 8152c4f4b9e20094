/*
 * Opens the address search dialog again in destination mode, making the same call as the first
 * destination action.
 */
package eu.velromex.client.main.order.start

import eu.velromex.client.main.order.address.SearchAddressFragment

internal class ShowDestinationSearchAddressAgainAction(private val fragment: OrderStartFragment) : () -> Unit {
    override fun invoke() =
        fragment.showSearchAddressDialog(addressType = SearchAddressFragment.SelectionType.DESTINATION)
}
