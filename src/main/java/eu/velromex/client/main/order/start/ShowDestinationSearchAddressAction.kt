/*
 * Function object that opens the fragment's address search dialog for choosing the destination
 * address.
 */
package eu.velromex.client.main.order.start

import eu.velromex.client.main.order.address.SearchAddressFragment

internal class ShowDestinationSearchAddressAction(private val fragment: OrderStartFragment) : () -> Unit {
    override fun invoke() =
        fragment.showSearchAddressDialog(addressType = SearchAddressFragment.SelectionType.DESTINATION)
}
